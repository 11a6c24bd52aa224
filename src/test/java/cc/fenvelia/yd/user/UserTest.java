package cc.fenvelia.yd.user;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.fenvelia.yd.AppTest;
import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.baidu.BaiduMapActivity;
import cc.fenvelia.yd.ui.activity.user.login.SmsLoginActivity;
import cc.fenvelia.yd.ui.activity.user.registeredDetail.RegisteredDetailActivity;
import cc.fenvelia.yd.weight.SwitchingSuppliersView;
import cc.fenvelia.yd.weight.dlg.CitySelectDialog;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.Collections;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.UserRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user screens' steps the user tests share: login screen, SMS codes, the registration's pickers and the map. */
abstract class UserTest extends AppTest {

    /**
     * Resets the static fix and area after each test. Without this, a LocationClient started in
     * the next test would report this test's fix.
     */
    @After
    public void clearLocation() {
        LocationClient.setFix(null);
        GeoCoder.setArea(null);
    }

    /**
     * An explicit intent aimed at the given screen, made from the application context.
     */
    static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** the login screen, as the welcome screen opens it */
    static SmsLoginActivity smsLogin() {
        return open(SmsLoginActivity.class, intent(SmsLoginActivity.class));
    }

    /** the SMS code the server sent to the phone (what its owner reads) */
    String code(String phone) {
        // The code comes from the server's store, not from the screen, and settle runs before the
        // lookup. A missing code fails the test with the phone number in the message.
        settle();
        String code = UserRoutes.smsCode(server.store(), phone);
        assertTrue("no SMS code for " + phone, code != null);
        return code;
    }

    static long cityOf(Activity activity) {
        // Throws ClassCastException if the view with that id is not a SwitchingSuppliersView.
        return ((SwitchingSuppliersView) activity.findViewById(R.id.switching_suppliers_view)).getCityId();
    }

    /** picks the city (经营商) in the registration's city dialog */
    static void chooseCity(RegisteredDetailActivity detail, String name) {
        click(detail, R.id.tv_customer);
        Dialog dialog = null;
        // Keeps the last CitySelectDialog among the shown dialogs, so the newest one wins. If none
        // is shown, dialog stays null and the next line throws NullPointerException.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown instanceof CitySelectDialog ? shown : dialog;
        }
        RecyclerView cities = dialog.findViewById(R.id.recycler_view);
        // The list may be empty at first, so this waits until the adapter holds at least one city.
        waitUntil("the cities", () -> cities.getAdapter().getItemCount() > 0);
        item(cities, name).performClick();
        idle();
        // Confirms the field now shows the chosen name, so a click that changed nothing fails
        // here.
        assertEquals(name, text(detail, R.id.tv_customer));
    }

    /** the map screen with a location fix at a place in the given (Baidu) city: picks the current place */
    static void pickAddress(RegisteredDetailActivity detail, int cityCode, String address) {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the click that opens the map screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        PoiInfo place = new PoiInfo();
        place.name = "门店";
        place.address = address;
        place.location = new LatLng(30.27, 120.15);
        // Reverse geocoding will answer with this address, city code and one place named 门店, at
        // the same coordinates as the fix below.
        GeoCoder.setArea(new ReverseGeoCodeResult(address, cityCode, Collections.singletonList(place)));
        BDLocation fix = new BDLocation();
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        // Every started client reports this fix on the main thread, and a client started later
        // reports it when start is called.
        LocationClient.setFix(fix);

        click(detail, R.id.tv_map);
        BaiduMapActivity map = next(detail, BaiduMapActivity.class);
        RecyclerView list = map.findViewById(R.id.list_item);
        waitUntil("the places", () -> list.getAdapter().getItemCount() > 0);
        // Items are matched by their whole text, so the label must include the prefix before the
        // place name set above.
        item(list, "[当前位置]门店").performClick();
        idle();
        // Hands the map screen's result back to the registration screen, and idle lets it be
        // applied.
        result(detail, intent(BaiduMapActivity.class), map);
        idle();
    }

    /** opens the picker of the field and takes its first entry: the field's text */
    static String wheel(FragmentActivity activity, int field) {
        click(activity, field);
        // The picker is found by its tag "BottomDialog", first in the wait and then again to get
        // the instance.
        waitUntil("the picker", () -> activity.getSupportFragmentManager().findFragmentByTag("BottomDialog") != null);
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        // Pressing finish without scrolling keeps the first entry, which then appears as the
        // field's text.
        picker.getView().findViewById(R.id.tv_finish).performClick();
        idle();
        return text(activity, field);
    }

    /** the item view of a list that shows the text */
    static View item(RecyclerView list, String text) {
        // Measuring and laying out at 1080×1920 makes the RecyclerView create its child views.
        // Only children that fit on that first screen are searched, so a text further down gives
        // the AssertionError below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (contains(child, text)) {
                return child;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /**
     * Searches depth first for a TextView whose full text equals the given text; a substring is
     * not enough. Views that are neither TextView nor ViewGroup give false.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
