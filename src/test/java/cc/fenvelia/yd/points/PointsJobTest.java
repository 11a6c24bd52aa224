/*
 * Walks a logged-in user through coupon, points, check-in and message screens, each test starting
 * from login and moving screen to screen by clicking, with next catching each newly started
 * screen. Anything that fills in after a server reply is checked through a condition given to
 * waitUntil before assertions read it. Some tests also read server.store() directly, to prove that
 * a screen action reached the server. The seeded user starts with 120 points.
 */
package cc.fenvelia.yd.points;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.coupon.CouponDetailActivity;
import cc.fenvelia.yd.ui.activity.coupon.MyCouponActivity;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.message.HeadlineActivity;
import cc.fenvelia.yd.ui.activity.message.MessageActivity;
import cc.fenvelia.yd.ui.activity.message.MessageContentActivity;
import cc.fenvelia.yd.ui.activity.point.PointDetailActivity;
import cc.fenvelia.yd.ui.activity.point.PointsCenterActivity;
import cc.fenvelia.yd.ui.activity.user.check.CheckInActivity;

import net.ralroren.base.db.manager.MessageManager;

import org.junit.Test;

import shopserver.HomeRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Coupons, points, check-in, messages and headlines, from the main screen of a logged-in user. */
public class PointsJobTest extends PointsTest {

    /** The coupon centre (a link to the main screen, ?type=16) draws a coupon; my coupons list it. */
    @Test
    public void drawCouponAndSeeItInMyCoupons() {
        MainActivity main = login("13800000001", "123456");
        RecyclerView coupons = couponCentre(main);
        // Row 1 is the second coupon; row 0 is already drawn to its limit, as
        // couponCentreRefusesPastTheLimit shows, so this test works on row 1.
        assertEquals("满50减5", rowTexts(coupons, R.id.tv_coupon_title).get(1));
        assertEquals("立即领取", rowTexts(coupons, R.id.tv_status).get(1));

        // Clicking the row itself draws the coupon, and afterwards its status text changes from
        // "立即领取" to "继续领取".
        coupons.getChildAt(1).performClick();
        assertToast("领取成功");
        waitUntil("drawn", () -> "继续领取".equals(rowTexts(coupons, R.id.tv_status).get(1)));

        click(main, R.id.my);
        click(main, R.id.coupon_linear);
        MyCouponActivity mine = next(main, MyCouponActivity.class);
        RecyclerView unused = mine.findViewById(R.id.recycler_view);
        // The unused list is awaited by the new coupon's description; the count of 2 is that
        // coupon plus the single unused one that myCouponsByStatus finds before any draw.
        waitUntil("unused coupons", () -> rowTexts(unused, R.id.coupon_desc).contains("满50元可用"));
        assertEquals(2, unused.getChildCount());
    }

    /** The points centre exchanges points for a coupon; the points detail lists the exchange. */
    @Test
    public void exchangePointsForCoupon() {
        MainActivity main = login("13800000001", "123456");
        PointsCenterActivity centre = pointsCentre(main);
        RecyclerView coupons = centre.findViewById(R.id.recycler_view);
        // The condition also requires two adapter items and at least one laid-out row, because row
        // 0's exchange button is clicked next.
        waitUntil("points and coupons", () -> text(centre, R.id.jifen).equals("我的积分: 120")
                && coupons.getAdapter().getItemCount() == 2 && coupons.getChildCount() > 0);

        coupons.getChildAt(0).findViewById(R.id.duihuan).performClick();
        CouponDetailActivity detail = next(centre, CouponDetailActivity.class);
        // The first coupon costs 100 points at a quantity of one.
        assertEquals("100积分", text(detail, R.id.real_money_tv_1));
        click(detail, R.id.confirm_tv);
        assertToast("兑换成功");
        // A successful exchange finishes the detail screen, and the centre's balance drops from
        // 120 to 120 − 100 = 20.
        assertTrue(detail.isFinishing());
        waitUntil("points after", () -> text(centre, R.id.jifen).equals("我的积分: 20"));
        // On the server, exactly one coupon with couponId 2 now belongs to account 101.
        assertEquals(1, HomeRoutes.userCoupons(server.store(), server.store().account(101)).stream()
                .filter(c -> c.couponId == 2).count());

        click(centre, R.id.detail);
        PointDetailActivity points = next(centre, PointDetailActivity.class);
        assertEquals("20", text(points, R.id.point_num));
        ((ViewGroup) points.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // idle lets the switch to the second tab settle before the exchange log is searched for.
        idle();
        // the shown views only: the fragment's list lies beside a hidden one
        waitUntil("exchange log", () -> shownTexts(points.getWindow().getDecorView(), R.id.point_num).contains("- 100积分"));
    }

    /** The check-in from the mine page earns the first day's point and marks the day. */
    @Test
    public void checkIn() {
        MainActivity main = login("13800000001", "123456");
        click(main, R.id.my);
        click(main, R.id.qiandao_tv);
        CheckInActivity checkIn = next(main, CheckInActivity.class);
        // Nothing is clicked after opening, so the check-in happens as the screen loads, taking
        // the balance from 120 to 121.
        waitUntil("signed", () -> text(checkIn, R.id.jifen).equals("121"));
        // The earned point also appears in a dialog, which is found by the id of the view inside
        // it.
        assertEquals("+1", text(dialogWith(R.id.point_num).getWindow().getDecorView(), R.id.point_num));
        RecyclerView days = checkIn.findViewById(R.id.check_in_recyc);
        // Seven days are listed, and the first of them shows the +1 that was just earned.
        assertEquals(7, days.getAdapter().getItemCount());
        assertEquals("+1", rowTexts(days, R.id.text).get(0));
    }

    /** A message read from the home page stays read (the database), headlines count the unread ones. */
    @Test
    public void readMessageAndHeadline() {
        MainActivity main = login("13800000001", "123456");
        // A click on the icon before the home page sets its listener would start nothing, so the
        // test waits for the listener first.
        waitUntil("home loaded", () -> main.findViewById(R.id.iv_img).hasOnClickListeners());
        click(main, R.id.iv_img);
        MessageActivity messages = next(main, MessageActivity.class);
        waitUntil("messages", () -> text(messages, R.id.warn_tv).equals("1条未读消息！"));
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        // Opening the one unread message changes its state; the non-null list from MessageManager
        // below is the database side of that read.
        list.getChildAt(0).performClick();
        MessageContentActivity content = next(messages, MessageContentActivity.class);
        assertEquals("配送时间调整", text(content, R.id.tv_msg_title));
        assertEquals("春节期间配送时间为每日8:00-12:00", text(content, R.id.content_tv));
        assertNotNull(MessageManager.getInstance().getDbMessageList(1));

        click(main, R.id.iv_img);
        MessageActivity again = next(main, MessageActivity.class);
        RecyclerView list2 = again.findViewById(R.id.recycler_view);
        // The reopened screen is a new activity, so the read state comes from storage: the unread
        // banner and the row's unread mark are both gone.
        waitUntil("read message", () -> list2.getChildCount() == 1);
        assertEquals(View.GONE, again.findViewById(R.id.warn_tv).getVisibility());
        assertEquals(View.GONE, list2.getChildAt(0).findViewById(R.id.tv_message_unread).getVisibility());

        click(main, R.id.head_relative);
        HeadlineActivity headlines = next(main, HeadlineActivity.class);
        // Headlines start with 2 unread, and after the first is opened the banner on the screen
        // beneath drops to 1, which is awaited because it updates later.
        waitUntil("headlines", () -> text(headlines, R.id.warn_tv).equals("2条未读消息！"));
        ((RecyclerView) headlines.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        MessageContentActivity headline = next(headlines, MessageContentActivity.class);
        assertEquals("每日22:00前下单次日达", text(headline, R.id.tv_msg_title));
        waitUntil("one unread", () -> text(headlines, R.id.warn_tv).equals("1条未读消息！"));
    }
}
