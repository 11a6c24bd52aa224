/*
 * Exercises the main activity's shell against the local shop server. Each test first seeds the
 * server's store (a newer version, a cart item or an expiring coupon) and then logs in, because
 * the screen builds itself from what it fetches after login. A published version brings up an
 * update dialog under the tag "adsDialog". That dialog either downloads the package and starts the
 * installer, or reports a failed download. Tab clicks swap which of the four tab fragments is
 * visible, and a coupon close to expiry brings up the advert dialog tagged "ads".
 */
package cc.fenvelia.yd.home;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cc.fenvelia.yd.AppTest;
import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.coupon.MyCouponActivity;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.fragment.car.OfterUseFragment;
import cc.fenvelia.yd.ui.fragment.dlg.AdsFragmentDialog;
import cc.fenvelia.yd.ui.fragment.dlg.UpdateFragmentDialog;
import cc.fenvelia.yd.ui.fragment.home.HomeFragment;
import cc.fenvelia.yd.ui.fragment.my.MyFragment;
import cc.fenvelia.yd.ui.fragment.sort.main.SortFragment;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopserver.AppRoutes;
import shopserver.CartRoutes;
import shopserver.HomeRoutes;
import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell: its tabs, the cart badge, the version check with the update's download, the advert dialog. */
public class MainShellJobTest extends AppTest {

    @Before
    public void freshRun() {
        // The static flag outlives any one activity, so without this reset a value set in one test
        // would carry into the next.
        MainActivity.updateLater = false;
    }

    @Test
    public void tabsBadgeAndUpdate() throws Exception {
        // A version 1.1 is newer than the app's 1.0 (the version WebJobTest sees in the centre
        // page's address), so the app should offer it.
        publish("1.1");
        // One line for sku 1004 in account 101's cart, seeded before login so that the badge's "1"
        // comes from the server's cart.
        CartRoutes.CartItem item = new CartRoutes.CartItem();
        item.skuId = 1004;
        item.skuNum = 1;
        item.skuQty = 1;
        CartRoutes.cart(server.store(), server.store().account(101)).add(item);
        // The download writes into the external Download folder read back below, which needs this
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity main = login("13800000001", "123456");
        waitUntil("cart badge", () -> "1".equals(text(main, R.id.card_num)));

        UpdateFragmentDialog update = update(main);
        assertEquals("版本号-> 1.1", text(update.getView(), R.id.myupdate_txt_main_tip));
        assertEquals("版本说明:\n修复已知问题", text(update.getView(), R.id.myupdate_txt_minor_tip));
        update.getView().findViewById(R.id.myupdate_btn_action_1).performClick();
        // The installer intent is started only once the download finishes. peek leaves it queued,
        // so getNextStartedActivity below takes that same intent.
        waitUntil("install", () -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Any APK is a zip archive and so starts with the bytes "PK". This shows a real package
        // was written under the name taken from the version's fileUrl, not an empty or error body.
        byte[] bytes = Files.readAllBytes(new File(android.os.Environment.getExternalStorageDirectory(), "Download/yd-1.1.apk").toPath());
        assertEquals("PK", new String(bytes, 0, 2, "UTF-8"));
        assertFalse(update.isAdded());

        // Each click must leave exactly its own tab visible and the other three hidden or absent.
        click(main, R.id.type);
        assertShown(main, SortFragment.class);
        click(main, R.id.car);
        assertShown(main, OfterUseFragment.class);
        click(main, R.id.my);
        assertShown(main, MyFragment.class);
        click(main, R.id.home);
        assertShown(main, HomeFragment.class);
    }

    @Test
    public void failedDownloadSaysSoAndPutsTheUpdateOff() {
        // Port 1 on the loopback address is not expected to have a listener, so the download
        // fails. The change lands on the record already added to the store, because publish
        // returns that same object.
        publish("2.0").fileUrl = "http://127.0.0.1:1/yd-2.0.apk";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = login("13800000001", "123456");
        UpdateFragmentDialog update = update(main);
        assertEquals(View.VISIBLE, update.getView().findViewById(R.id.myupdate_txt_action_2).getVisibility());
        update.getView().findViewById(R.id.myupdate_btn_action_1).performClick();
        assertToast("下载失败, 原因：未知错误");
        assertFalse(update.isAdded());
        // Resuming the activity again must not bring the dialog back: after a failure the update
        // is put off for the rest of this run.
        main.onResume();
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("adsDialog"));
    }

    @Test
    public void expiringCouponsShowTheAdvertDialog() {
        // Coupon 2 for user 101 expires three days from today, so it counts as expiring and the
        // dialog reports one coupon.
        HomeRoutes.UserCoupon coupon = new HomeRoutes.UserCoupon();
        coupon.couponSeqId = 9100;
        coupon.userId = 101;
        coupon.couponId = 2;
        coupon.validityDate = LocalDate.now().plusDays(3).toString();
        Store store = server.store();
        HomeRoutes.userCoupons(store, store.account(101)).add(coupon);

        MainActivity main = login("13800000001", "123456");
        // The advert dialog uses the tag "ads", not the update dialog's "adsDialog".
        waitUntil("advert dialog", () -> main.getSupportFragmentManager().findFragmentByTag("ads") != null);
        AdsFragmentDialog ads = (AdsFragmentDialog) main.getSupportFragmentManager().findFragmentByTag("ads");
        assertTrue(ads.getDialog().isShowing());
        assertEquals("尊敬的顾客：\n您有1张优惠券即将过期！", text(ads.getView(), R.id.context_coupon));
        ads.getView().findViewById(R.id.coupon_but).performClick();
        assertEquals(MyCouponActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds a version record with platform and appType "1" and a relative fileUrl of
     * download/yd-<number>.apk. For "1.1" that is download/yd-1.1.apk, the name later found in the
     * Download folder.
     */
    private AppRoutes.Version publish(String versionNumber) {
        AppRoutes.Version version = new AppRoutes.Version();
        version.platform = "1";
        version.appType = "1";
        version.versionNumber = versionNumber;
        version.versionDate = LocalDate.now().toString();
        version.comment = "修复已知问题";
        version.fileUrl = "download/yd-" + versionNumber + ".apk";
        AppRoutes.versions(server.store()).add(version);
        return version;
    }

    /**
     * The instanceof check is false while the tag is still unused, so this waits both for the
     * dialog to appear and for it to be the update dialog.
     */
    private static UpdateFragmentDialog update(MainActivity main) {
        waitUntil("update dialog", () -> main.getSupportFragmentManager().findFragmentByTag("adsDialog") instanceof UpdateFragmentDialog);
        return (UpdateFragmentDialog) main.getSupportFragmentManager().findFragmentByTag("adsDialog");
    }

    /**
     * Each tab fragment is tagged with its class name. The assertion message is the tab's simple
     * name, so a failure says which tab was wrong, for example "SortFragment" when it stays
     * visible after a click on the cart tab.
     */
    private static void assertShown(MainActivity main, Class<? extends Fragment> type) {
        FragmentManager fragments = main.getSupportFragmentManager();
        for (Class<?> tab : new Class<?>[]{HomeFragment.class, SortFragment.class, OfterUseFragment.class, MyFragment.class}) {
            Fragment fragment = fragments.findFragmentByTag(tab.getName());
            assertEquals(tab.getSimpleName(), tab == type, fragment != null && fragment.isVisible());
        }
    }
}
