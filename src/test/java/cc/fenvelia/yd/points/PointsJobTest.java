package cc.fenvelia.yd.points;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.fenvelia.yd.AppTest;
import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.coupon.CouponDetailActivity;
import cc.fenvelia.yd.ui.activity.coupon.MyCouponActivity;
import cc.fenvelia.yd.ui.activity.coupon.center.CouponCenterActivity;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.message.HeadlineActivity;
import cc.fenvelia.yd.ui.activity.message.MessageActivity;
import cc.fenvelia.yd.ui.activity.message.MessageContentActivity;
import cc.fenvelia.yd.ui.activity.point.PointDetailActivity;
import cc.fenvelia.yd.ui.activity.point.PointsCenterActivity;
import cc.fenvelia.yd.ui.activity.user.check.CheckInActivity;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.db.manager.MessageManager;

import org.junit.Test;

import shopserver.HomeRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18-21: coupons, points, check-in, messages and headlines, from the main screen of a logged-in user. */
public class PointsJobTest extends AppTest {

    /** Job 18: the coupon centre (a link to the main screen, ?type=16) draws a coupon; my coupons list it. */
    @Test
    public void drawCouponAndSeeItInMyCoupons() {
        MainActivity main = login("13800000001", "123456");
        MainActivity linked = open(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("yd://open?type=16")).setClass(main, MainActivity.class));
        CouponCenterActivity centre = open(CouponCenterActivity.class, started(linked, CouponCenterActivity.class));
        RecyclerView coupons = centre.findViewById(R.id.list_item);
        waitUntil("coupon centre", () -> coupons.getChildCount() == 2);
        assertEquals("满50减5", texts(coupons, R.id.tv_coupon_title).get(1));
        assertEquals("立即领取", texts(coupons, R.id.tv_status).get(1));

        coupons.getChildAt(1).performClick();
        assertToast("领取成功");
        waitUntil("drawn", () -> "继续领取".equals(texts(coupons, R.id.tv_status).get(1)));

        click(main, R.id.my);
        click(main, R.id.coupon_linear);
        MyCouponActivity mine = next(main, MyCouponActivity.class);
        RecyclerView unused = mine.findViewById(R.id.recycler_view);
        waitUntil("unused coupons", () -> texts(unused, R.id.coupon_desc).contains("满50元可用"));
        assertEquals(2, unused.getChildCount());
    }

    /** Job 19: the points centre exchanges points for a coupon; the points detail lists the exchange. */
    @Test
    public void exchangePointsForCoupon() {
        MainActivity main = login("13800000001", "123456");
        click(main, R.id.my);
        click(main, R.id.jifen_tv);
        PointsCenterActivity centre = next(main, PointsCenterActivity.class);
        RecyclerView coupons = centre.findViewById(R.id.recycler_view);
        waitUntil("points and coupons", () -> text(centre, R.id.jifen).equals("我的积分: 120")
                && coupons.getAdapter().getItemCount() == 2 && coupons.getChildCount() > 0);

        coupons.getChildAt(0).findViewById(R.id.duihuan).performClick();
        CouponDetailActivity detail = next(centre, CouponDetailActivity.class);
        assertEquals("100积分", text(detail, R.id.real_money_tv_1));
        click(detail, R.id.confirm_tv);
        assertToast("兑换成功");
        assertTrue(detail.isFinishing());
        waitUntil("points after", () -> text(centre, R.id.jifen).equals("我的积分: 20"));
        assertEquals(1, HomeRoutes.userCoupons(server.store(), server.store().account(101)).stream()
                .filter(c -> c.couponId == 2).count());

        click(centre, R.id.detail);
        PointDetailActivity points = next(centre, PointDetailActivity.class);
        assertEquals("20", text(points, R.id.point_num));
        ((ViewGroup) points.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        idle();
        waitUntil("exchange log", () -> visibleTexts(points, R.id.point_num).contains("- 100积分"));
    }

    /** Job 20: the check-in from the mine page earns the first day's point and marks the day. */
    @Test
    public void checkIn() {
        MainActivity main = login("13800000001", "123456");
        click(main, R.id.my);
        click(main, R.id.qiandao_tv);
        CheckInActivity checkIn = next(main, CheckInActivity.class);
        waitUntil("signed", () -> text(checkIn, R.id.jifen).equals("121"));
        Dialog dialog = dialogWith(R.id.point_num);
        assertEquals("+1", ((TextView) dialog.findViewById(R.id.point_num)).getText().toString());
        RecyclerView days = checkIn.findViewById(R.id.check_in_recyc);
        assertEquals(7, days.getAdapter().getItemCount());
        assertEquals("+1", texts(days, R.id.text).get(0));
    }

    /** Job 21: a message read from the home page stays read (the database), headlines count the unread ones. */
    @Test
    public void readMessageAndHeadline() {
        MainActivity main = login("13800000001", "123456");
        waitUntil("home loaded", () -> main.findViewById(R.id.iv_img).hasOnClickListeners());
        click(main, R.id.iv_img);
        MessageActivity messages = next(main, MessageActivity.class);
        waitUntil("messages", () -> text(messages, R.id.warn_tv).equals("1条未读消息！"));
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        MessageContentActivity content = next(messages, MessageContentActivity.class);
        assertEquals("配送时间调整", text(content, R.id.tv_msg_title));
        assertEquals("春节期间配送时间为每日8:00-12:00", text(content, R.id.content_tv));
        assertNotNull(MessageManager.getInstance().getDbMessageList(1));

        click(main, R.id.iv_img);
        MessageActivity again = next(main, MessageActivity.class);
        RecyclerView list2 = again.findViewById(R.id.recycler_view);
        waitUntil("read message", () -> list2.getChildCount() == 1);
        assertEquals(View.GONE, again.findViewById(R.id.warn_tv).getVisibility());
        assertEquals(View.GONE, list2.getChildAt(0).findViewById(R.id.tv_message_unread).getVisibility());

        click(main, R.id.head_relative);
        HeadlineActivity headlines = next(main, HeadlineActivity.class);
        waitUntil("headlines", () -> text(headlines, R.id.warn_tv).equals("2条未读消息！"));
        ((RecyclerView) headlines.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        MessageContentActivity headline = next(headlines, MessageContentActivity.class);
        assertEquals("每日22:00前下单次日达", text(headline, R.id.tv_msg_title));
        waitUntil("one unread", () -> text(headlines, R.id.warn_tv).equals("1条未读消息！"));
    }

    /** the activity's started intent for the type, past the others (the main screen asks for permissions first) */
    static Intent started(android.app.Activity from, Class<?> type) {
        Intent[] found = new Intent[1];
        waitUntil(type.getSimpleName() + " to be started", () -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            while (intent != null && !type.getName().equals(intent.getComponent() == null ? null
                    : intent.getComponent().getClassName())) {
                intent = shadowOf(from).getNextStartedActivity();
            }
            found[0] = intent;
            return intent != null;
        });
        return found[0];
    }

    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** the texts of the shown views with the id (a fragment's list beside a hidden one) */
    static List<String> visibleTexts(android.app.Activity activity, int id) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }
}
