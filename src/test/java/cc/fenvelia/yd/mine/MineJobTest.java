/*
 * End-to-end Robolectric tests of the mine area against the shop server held in server: push
 * messages, customer service and feedback, the my page and settings, invitation and sharing, and
 * live video. Each test logs in directly or through mine(). It drives screens with clicks, typed
 * text and dialog buttons, and follows the activity each screen starts with next(). It then checks
 * both the views and the data the server stored. Helpers build the JPush broadcast, the live deep
 * link and a small photo, and read the live player's address by reflection.
 */
package cc.fenvelia.yd.mine;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.push.jg.MyReceiver;
import cc.fenvelia.yd.push.umeng.PushActivity;
import cc.fenvelia.yd.ui.activity.invite.InviteActivity;
import cc.fenvelia.yd.ui.activity.lvb.LvbActivity;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.message.MessageContentActivity;
import cc.fenvelia.yd.ui.activity.server.FankuiListActivity;
import cc.fenvelia.yd.ui.activity.server.FeedbackSubmitActivity;
import cc.fenvelia.yd.ui.activity.server.ServerCenterActivity;
import cc.fenvelia.yd.ui.activity.user.forget.ForgetActivity;
import cc.fenvelia.yd.ui.activity.user.login.SmsLoginActivity;
import cc.fenvelia.yd.ui.activity.user.setting.SettingActivity;
import cc.fenvelia.yd.ui.activity.user.share.ShareAPPActivity;
import cc.fenvelia.yd.utils.UserUtils;
import cc.fenvelia.yd.weight.live.PlayerView;

import java.io.File;
import java.io.FileOutputStream;

import net.ralroren.base.db.manager.PushMsgDbManger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import shopserver.CartRoutes;
import shopserver.HomeRoutes;
import shopserver.MyRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push, customer service, mine and settings, invite and share, live video. */
public class MineJobTest extends MineTest {

    /** JPush's "notification opened" broadcast stores the message and opens its page. */
    @Test
    public void pushedMessageIsStoredAndOpened() {
        login("13800000001", "123456");
        // With type 6 in the extra, the push leads to the message page, and the message is stored
        // under its push id.
        MainActivity target = pushOpened("jp-1", "配送通知", "明早8点前送达", "{\"type\":\"6\"}");
        assertEquals("配送通知", PushMsgDbManger.getInstance().retrieverByMsgId("jp-1").getTitle());
        MessageContentActivity message = next(target, MessageContentActivity.class);
        assertEquals("配送通知", text(message, R.id.tv_msg_title));
        assertEquals("明早8点前送达", text(message, R.id.content_tv));

        // a live's push opens the live page, and its message is read
        target = pushOpened("jp-2", "直播开始", "粮油专场直播开始了", "{\"type\":\"12\",\"id\":\"1\",\"is_live\":\"true\"}");
        // With type 12, an id and is_live, the push opens the live page instead, and opening it
        // marks the message read ("1").
        LvbActivity live = next(target, LvbActivity.class);
        assertEquals("粮油专场直播", text(live, R.id.name_tv));
        assertEquals("https://live.example/cnhotgb/1.flv", playing(live));
        assertEquals("1", PushMsgDbManger.getInstance().retrieverByMsgId("jp-2").getIsRead());
    }

    /** JPush's "notification opened" broadcast through MyReceiver and PushActivity: the main screen it opens */
    private static MainActivity pushOpened(String msgId, String title, String alert, String extra) {
        Application app = RuntimeEnvironment.getApplication();
        // setClass makes the broadcast explicit for MyReceiver. The extras use JPush's own keys
        // for id, title, alert and extra.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setClass(app, MyReceiver.class);
        push.putExtra("cn.jpush.android.MSG_ID", msgId);
        push.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title);
        push.putExtra("cn.jpush.android.ALERT", alert);
        push.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(push);
        idle();
        // idle() lets the receiver run. The activity it starts is taken from the application's
        // queue and opened as PushActivity, which in turn starts the main screen returned here.
        return next(open(PushActivity.class, shadowOf(app).getNextStartedActivity()), MainActivity.class);
    }

    /** The service centre, a feedback with a photo, and the feedback list. */
    @Test
    public void feedbackWithPhotoIsListed() throws Exception {
        MainActivity main = mine();
        click(main, R.id.fuwuzhongxing_tv);
        ServerCenterActivity center = next(main, ServerCenterActivity.class);
        waitUntil("service phone", () -> "400-880-1234".equals(text(center, R.id.phone)));

        click(center, R.id.fankui);
        FeedbackSubmitActivity submit = next(center, FeedbackSubmitActivity.class);
        ViewGroup labels = submit.findViewById(R.id.labels);
        // The feedback types arrive from the server. The second of the five is picked, and the
        // list shows it later as 配送服务.
        waitUntil("feedback types", () -> labels.getChildCount() == 5);
        labels.getChildAt(1).performClick();
        type(submit, R.id.wen_ti_ed, "送货晚了两个小时");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(submit, R.id.update_ima);
        clickInDialog(R.id.selectpop_pick_photo);
        Intent pick = shadowOf(submit).getNextStartedActivityForResult().intent;
        shadowOf(submit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        // The photo goes through the picker, then the activity result with the file's Uri, then
        // the upload. The test waits until the screen holds the uploaded file's id before it
        // submits.
        waitUntil("photo upload", () -> ReflectionHelpers.getField(submit, "imaLogId") != null);
        click(submit, R.id.registered_tv);
        assertToast("反馈成功");
        assertTrue(submit.isFinishing());
        // The server's first feedback for account 101 records media file 1.
        assertEquals(Long.valueOf(1), MyRoutes.feedbacks(server.store(), server.store().account(101)).get(0).mediaFileId);

        click(center, R.id.fankui_linear);
        FankuiListActivity list = next(center, FankuiListActivity.class);
        RecyclerView items = list.findViewById(R.id.list_item);
        waitUntil("feedback list", () -> items.getChildCount() == 1);
        assertEquals("配送服务", text(items.getChildAt(0), R.id.title));
        assertEquals("送货晚了两个小时", text(items.getChildAt(0), R.id.content));
    }

    /** The my page, settings, a password change that logs out, and the new password logs in. */
    @Test
    public void passwordChangeFromSettings() {
        MainActivity main = mine();
        // The account is shown in brackets with only its first three and last four digits.
        assertEquals("(138****0001)", text(main, R.id.account_tv));
        waitUntil("unused coupons", () -> "1".equals(text(main, R.id.coupon_num_tv)));
        click(main, R.id.setting_ima);
        SettingActivity setting = next(main, SettingActivity.class);
        waitUntil("version", () -> "2024-01-01".equals(text(setting, R.id.update_data_tv)));
        click(setting, R.id.changge_pwd_linear);
        ForgetActivity change = next(setting, ForgetActivity.class);
        type(change, R.id.old_pwd_tv, "123456");
        type(change, R.id.new_pwd_tv, "654321");
        type(change, R.id.new_2_pwd_tv, "654321");
        // Confirming the change logs the user out: the SMS login screen opens and no user info is
        // kept.
        click(change, R.id.logout_tv);
        next(change, SmsLoginActivity.class);
        assertNull(UserUtils.getUserInfo());
        // the passwords travel in the request's body, not in its address, which servers and proxies log
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Every captured log line is checked, and none may hold both the endpoint name and the
            // new password.
            assertFalse(item.msg, item.msg.contains("update-password") && item.msg.contains("654321"));
        }

        // The same account now logs in with the new password.
        login("13800000001", "654321");
        assertEquals("13800000001", UserUtils.getUserInfo().getAccount());
    }

    /** 联系销售 shows the user's salesman and dials; 客服中心 the city's working hours; no salesman is offline. */
    @Test
    public void salesmanCallAndServiceHours() {
        MainActivity main = mine();
        // settle() lets the salesman load before 联系销售 is tapped.
        settle();
        click(main, R.id.lianxixiaoshou_tv);
        Dialog call = dialogWith(R.id.dialog_confirm_content);
        assertEquals("姓名：李强\n电话号码: 13900000001", text(call.getWindow().getDecorView(), R.id.dialog_confirm_content));
        call.findViewById(R.id.dialog_confirm_confirm).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        // Other activities may have been started before the dial, so the queue is drained until
        // the ACTION_DIAL intent turns up.
        while (!Intent.ACTION_DIAL.equals(dial.getAction())) {
            dial = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("tel:13900000001", dial.getDataString());

        click(main, R.id.fuwuzhongxing_tv);
        // The service centre shows the city's working hours.
        assertEquals("8:00-22:00", text(next(main, ServerCenterActivity.class), R.id.time));

        // The salesman is cleared on the server. Switching tabs away and back makes the my page
        // fetch again, so 联系销售 then only shows a toast.
        server.store().account(101).salesman = null;
        click(main, R.id.home);
        click(main, R.id.my);
        settle();
        click(main, R.id.lianxixiaoshou_tv);
        assertToast("销售离线");
    }

    /** The invite page (text, QR code, share to WeChat) and the share-app page saving its QR code. */
    @Test
    public void inviteSharesToWeChatAndShareAppSavesQrCode() {
        MainActivity main = mine();
        click(main, R.id.yaoqing_tv);
        InviteActivity invite = next(main, InviteActivity.class);
        waitUntil("invite text", () -> "邀请好友注册下单，双方各得10元优惠券".equals(text(invite, R.id.text_tv)));
        assertNotNull(((ImageView) invite.findViewById(R.id.ima_linear)).getDrawable());
        click(invite, R.id.weixin);
        // Without the WeChat app installed, the share stops at a toast.
        assertToast("微信没有安装");

        installWeChat();
        // With it installed, the share becomes an intent bound to WeChat's package. Its text
        // carries the inviting account's shareId and the invite channel.
        click(invite, R.id.weixin);
        Intent send = shadowOf(invite).getNextStartedActivity();
        assertEquals("com.tencent.mm", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("cmyj/?shareId=101&channel=invite"));

        click(main, R.id.tv_share);
        ShareAPPActivity share = next(main, ShareAPPActivity.class);
        click(share, R.id.tv_save_image);
        assertToast("二维码保存成功");
    }

    /**
     * A live on the home page's vice banner (type 13) opens the live page playing the live; a live link
     * (?type=12) too: name, host, viewers, the live's address on the player, its skus to the cart; an ended live
     * plays its replay. The player hides its title and back button.
     */
    @Test
    public void liveLinkOpensTheLivePage() {
        // the shop puts live 1, on air, on 杭州's vice banner (the stand-in reads the banner at each request)
        HomeRoutes.ViceBanner banner = server.store().find("viceBanners", HomeRoutes.ViceBanner.class, b -> b.cityId == 1);
        // Type 13 with typeId 1 and live set points the banner at live 1. The change is made
        // before login so that the home page reads it.
        banner.type = 13;
        banner.typeId = 1;
        banner.live = true;
        MainActivity main = login("13800000001", "123456");
        // The vice banner becomes visible only after the home data loads.
        waitUntil("the vice banner", () -> main.findViewById(R.id.two_banner).getVisibility() == View.VISIBLE);
        click(main, R.id.two_banner);
        assertEquals("https://live.example/cnhotgb/1.flv", playing(next(main, LvbActivity.class)));

        LvbActivity live = livePage(main, "id=1&is_live=true");
        assertEquals("粮油专场直播", text(live, R.id.name_tv));
        assertEquals("小杭", text(live, R.id.host_name_tv));
        assertEquals("1人在线", text(live, R.id.client_num_tv));
        assertEquals("https://live.example/cnhotgb/1.flv", playing(live));
        // The player's title and back button are hidden.
        assertEquals(View.GONE, player(live).getGSYVideoPlayer().getTitleTextView().getVisibility());
        assertEquals(View.GONE, player(live).getGSYVideoPlayer().getBackButton().getVisibility());
        RecyclerView skus = live.findViewById(R.id.list_item);
        // The live lists three skus. The first one's add button and the amount pad put 2 of sku
        // 1004 in the server's cart.
        assertEquals(3, skus.getChildCount());
        skus.getChildAt(0).findViewById(R.id.add_card_ima).performClick();
        enterNumber(R.id.t2_tv);
        assertToast("添加成功");
        CartRoutes.CartItem item = CartRoutes.cart(server.store(), server.store().account(101)).get(0);
        assertEquals(1004, item.skuId);
        assertEquals(2, item.skuQty);

        // an ended live plays its replay, and nobody joins it
        LvbActivity replay = livePage(main, "id=2&is_live=false");
        // is_live=false switches the page to the replay's mp4 address and 0 viewers.
        assertEquals("https://vod.example/cnhotgb/2.mp4", playing(replay));
        assertEquals("0人在线", text(replay, R.id.client_num_tv));
    }

    private static LvbActivity livePage(MainActivity main, String query) {
        MainActivity linked = open(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("yd://jump?type=12&" + query)).setClass(main, MainActivity.class));
        return nextPast(linked, LvbActivity.class);
    }

    private static PlayerView player(LvbActivity live) {
        // The PlayerView is the first child of player_layout.
        return (PlayerView) ((ViewGroup) live.findViewById(R.id.player_layout)).getChildAt(0);
    }

    /** the address set up on the live page's player */
    private static String playing(LvbActivity live) {
        // The address is read by reflection from the player's private field mUrl.
        return ReflectionHelpers.getField(player(live).getGSYVideoPlayer(), "mUrl");
    }

    private static File photo() throws Exception {
        // Writes an 8×8 ARGB PNG named shot.png to the cache directory, replacing any earlier one.
        // PNG is lossless, so the quality of 100 has no effect.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
