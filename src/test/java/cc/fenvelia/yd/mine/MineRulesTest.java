/*
 * Drives the my-page and push features end to end against the seeded test server, each test
 * starting from the fixtures that MineTest and its parent set up. Most tests log in or open the my
 * page, click through real activities and dialogs, then check what the screen shows and also what
 * the server's store or the local push database now holds. Waits go through waitUntil because the
 * app's network answers arrive asynchronously. Toasts, dialogs, notifications and started intents
 * are read from Robolectric shadows.
 */
package cc.fenvelia.yd.mine;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.push.umeng.PushActivity;
import cc.fenvelia.yd.push.umeng.PushIntentService;
import cc.fenvelia.yd.ui.activity.detail.ProductionDetailActivity;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.server.FeedbackSubmitActivity;
import cc.fenvelia.yd.ui.activity.shopping.pack.PackDetailActivity;
import cc.fenvelia.yd.ui.activity.user.cloud.CloudStoreListActivity;
import cc.fenvelia.yd.ui.activity.user.forget.ForgetActivity;
import cc.fenvelia.yd.ui.activity.user.login.SmsLoginActivity;
import cc.fenvelia.yd.ui.activity.user.manager.UserInfoManagerActivity;
import cc.fenvelia.yd.ui.activity.user.setting.SettingActivity;
import cc.fenvelia.yd.utils.UserUtils;

import java.util.List;

import net.ralroren.base.db.manager.PushMsgDbManger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shopserver.MyRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the mine jobs rest on: push de-duplication and read marks, password and feedback checks, logout, stores, share, live. */
public class MineRulesTest extends MineTest {

    /** A Umeng message pushed twice is stored and notified once; its notification opens the product, marking it read. */
    @Test
    public void umengMessageNotifiedOnceOpensItsProductMarkedRead() {
        login("13800000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent(app, PushIntentService.class).putExtra("body",
                "{\"msg_id\":\"um-1\",\"body\":{\"title\":\"新品到货\",\"text\":\"金龙鱼大豆油\"},\"extra\":{\"type\":\"5\",\"id\":\"1004\"}}");
        // Both starts carry the same message id um-1, and each uses its own startId as two
        // separate deliveries would. Only one notification may come of them.
        Robolectric.buildService(PushIntentService.class, message).create().startCommand(0, 1);
        Robolectric.buildService(PushIntentService.class, message).create().startCommand(0, 2);
        List<Notification> notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, notifications.size());
        // Before the notification is opened, the stored record has no read mark at all: null, not
        // a "0".
        assertNull(PushMsgDbManger.getInstance().retrieverByMsgId("um-1").getIsRead());

        // The notification's content intent is the path a tap would take. Its saved intent
        // launches PushActivity, which hands over to MainActivity, which in turn starts the
        // product detail.
        PushActivity push = open(PushActivity.class, shadowOf(notifications.get(0).contentIntent).getSavedIntent());
        MainActivity target = next(push, MainActivity.class);
        Intent detail = shadowOf(target).getNextStartedActivity();
        assertEquals(ProductionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the message's extra id 1004 as its skuID.
        assertEquals("1004", detail.getStringExtra("skuID"));
        // Following the notification is what sets the record's read mark to "1".
        assertEquals("1", PushMsgDbManger.getInstance().retrieverByMsgId("um-1").getIsRead());
    }

    /** A wrong old password or a mismatched repeat changes nothing and keeps the user logged in. */
    @Test
    public void passwordChangeRefusals() {
        MainActivity main = mine();
        click(main, R.id.change_pwd_tv);
        ForgetActivity change = next(main, ForgetActivity.class);
        // The old password 111111 differs from the 123456 used to log in, so this first attempt
        // must be refused for the old password.
        type(change, R.id.old_pwd_tv, "111111");
        type(change, R.id.new_pwd_tv, "654321");
        type(change, R.id.new_2_pwd_tv, "654321");
        // On this screen logout_tv is the submit button.
        click(change, R.id.logout_tv);
        assertToast("原密码错误");
        // The second attempt corrects the old password but makes the repeat differ (654321 against
        // 654320), so the mismatch check refuses it instead.
        type(change, R.id.old_pwd_tv, "123456");
        type(change, R.id.new_2_pwd_tv, "654320");
        click(change, R.id.logout_tv);
        assertToast("两次密码输入不一致,请修改");
        assertFalse(change.isFinishing());
        // Account 101 holds the logged-in user's data. Its stored password must still be the
        // original after both refusals.
        assertEquals("123456", server.store().account(101).password);
        assertNotNull(UserUtils.getUserInfo());
    }

    /** Logout in the settings forgets the user, opens the login and turns the my page to "not logged in". */
    @Test
    public void logoutFromSettings() {
        MainActivity main = mine();
        click(main, R.id.setting_ima);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.logout_tv);
        next(setting, SmsLoginActivity.class);
        assertNull(UserUtils.getUserInfo());
        // The main activity is still alive behind the login screen, so the wait checks that it
        // reacts to the logout by showing its not-logged-in view.
        waitUntil("my page logged out", () -> main.findViewById(R.id.not_login).getVisibility() == View.VISIBLE);
    }

    /** The store list marks the store logged in; the receiving info is shown and saved. */
    @Test
    public void storeListAndReceivingInfo() {
        MainActivity main = mine();
        click(main, R.id.tv_switch_cloud);
        CloudStoreListActivity stores = next(main, CloudStoreListActivity.class);
        RecyclerView list = stores.findViewById(R.id.recycler_view);
        // The seeded account has exactly one store, and the list fills asynchronously, hence the
        // wait.
        waitUntil("stores", () -> list.getChildCount() == 1);
        // The single row is the store already in use, so its current mark shows and its
        // switch-login action is hidden.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_current).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_select_login).getVisibility());

        click(main, R.id.manager_tv);
        UserInfoManagerActivity info = next(main, UserInfoManagerActivity.class);
        // The receiver field is filled only after loading, so the test waits for the seeded value
        // before replacing it.
        waitUntil("receiver", () -> "张明".equals(text(info, R.id.et_receiver)));
        type(info, R.id.et_receiver, "李娜");
        click(info, R.id.tv_save);
        assertToast("保存成功");
        // The save must reach the server, where it lands in the account's consignee field.
        assertEquals("李娜", server.store().account(101).consignee);
    }

    /** The share dialog keeps the share button off while it is open and shares the page to WeChat. */
    @Test
    public void shareDialogSharesToWeChat() {
        login("13800000001", "123456");
        // WeChat is installed before the page opens, as the share buttons require.
        installWeChat();
        PackDetailActivity pack = open(PackDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PackDetailActivity.class).putExtra("id", "1"));
        click(pack, R.id.share_ima);
        // While the share dialog is open the share button is disabled. It is enabled again once
        // the dialog's choice has been handled and the looper has run.
        assertFalse(pack.findViewById(R.id.share_ima).isEnabled());
        clickInDialog(R.id.share_wechat);
        idle();
        assertTrue(pack.findViewById(R.id.share_ima).isEnabled());
        Intent send = shadowOf(pack).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends with a link built from the pack id "1" that was passed in the
        // intent.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("cmyj/?skuId=1"));
    }

    /** "Contact service" lists the platform and the city's service phone; the one chosen is dialled. */
    @Test
    public void contactDialogDialsTheChosenPhone() {
        MainActivity main = mine();
        click(main, R.id.kefu_tv);
        RecyclerView phones = dialogWith(R.id.recycler_view).findViewById(R.id.recycler_view);
        // Two phone rows are expected: row 0 for the platform and row 1 for the city's service
        // line.
        waitUntil("phones", () -> phones.getChildCount() == 2);
        assertEquals("拨打客服电话:0571-88001234", text(phones.getChildAt(1), R.id.text));
        phones.getChildAt(1).performClick();
        // The dial intent is read from the application's shadow, not the activity's, because it is
        // started through the application context.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number from the row's label becomes a tel: URI for ACTION_DIAL, which opens the
        // dialler without placing the call.
        assertEquals("tel:0571-88001234", dial.getData().toString());
    }

    /** Without a type nothing is sent; the "new product" type asks for the product and its category, and sends it. */
    @Test
    public void newProductFeedbackCarriesItsCategory() {
        login("13800000001", "123456");
        FeedbackSubmitActivity submit = open(FeedbackSubmitActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedbackSubmitActivity.class));
        ViewGroup labels = submit.findViewById(R.id.labels);
        // Both the five type labels and the category block load asynchronously, and a submit made
        // before they arrive would test nothing.
        waitUntil("feedback types and categories", () -> labels.getChildCount() == 5
                && submit.findViewById(R.id.hot_search_linear).getVisibility() == View.VISIBLE);
        click(submit, R.id.registered_tv);
        // With no type chosen, the submit is refused with a toast asking for a problem type.
        assertToast("请选择问题类型");

        // Label index 4 is the new-product type, and choosing it shows the product fields.
        labels.getChildAt(4).performClick();
        assertEquals(View.VISIBLE, submit.findViewById(R.id.production_linear).getVisibility());
        type(submit, R.id.name_ed, "鸡胸肉");
        click(submit, R.id.registered_tv);
        // A product name alone is not enough: the category is required, so this submit asks for a
        // product type.
        assertToast("请选择商品类型");
        click(submit, R.id.leiming_ed);
        RecyclerView categories = dialogWith(R.id.recycler_view).findViewById(R.id.recycler_view);
        waitUntil("categories", () -> categories.getChildCount() > 0);
        // The first category's label is captured before the click, so the field and the server
        // record can be compared with it without naming a fixed category.
        String category = text(categories.getChildAt(0), R.id.text);
        categories.getChildAt(0).performClick();
        assertEquals(category, text(submit, R.id.leiming_ed));
        type(submit, R.id.guige_tv, "1kg/袋");
        click(submit, R.id.registered_tv);
        assertToast("反馈成功");
        // The first feedback of account 101 is the one just sent. Its type and its category id,
        // resolved through the store, must match the chosen label.
        MyRoutes.Feedback sent = MyRoutes.feedbacks(server.store(), server.store().account(101)).get(0);
        assertEquals(MyRoutes.PRODUCT_TYPE, sent.type);
        assertEquals(category, server.store().category(sent.categoryId).name);
    }
}
