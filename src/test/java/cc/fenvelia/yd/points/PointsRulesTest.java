/*
 * Checks the limits behind the coupon, points and check-in journeys, such as refusals with the
 * server's toast text, one check-in per day, and month headers in the points detail. Tests that
 * need extra data add it to the server store before logging in, so the screens load it. Server
 * state is read back through HomeRoutes and the store to prove that a refused action changed
 * nothing. tabList reaches the list inside a page of the coupon pager.
 */
package cc.fenvelia.yd.points;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.coupon.CouponActivity;
import cc.fenvelia.yd.ui.activity.coupon.CouponDetailActivity;
import cc.fenvelia.yd.ui.activity.coupon.MyCouponActivity;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.order.confirm.ConfirmOrderActivity;
import cc.fenvelia.yd.ui.activity.point.PointDetailActivity;
import cc.fenvelia.yd.ui.activity.point.PointsCenterActivity;
import cc.fenvelia.yd.ui.activity.user.check.CheckInActivity;
import cc.fenvelia.yd.ui.activity.user.check.bean.CheckInBean;

import java.util.Arrays;
import java.util.List;

import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;

import org.junit.Test;

import shopserver.CartRoutes;
import shopserver.HomeRoutes;
import shopserver.PointsRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.util.Collections.singletonList;

/** The rules the coupon, points and check-in jobs rest on: limits, refusals, once a day, status tabs. */
public class PointsRulesTest extends PointsTest {

    /** two coupons of 100 points with 120 points: refused with the server's message, nothing bought */
    @Test
    public void exchangeRefusedWhenPointsShort() {
        MainActivity main = login("13800000001", "123456");
        PointsCenterActivity centre = pointsCentre(main);
        RecyclerView coupons = centre.findViewById(R.id.recycler_view);
        waitUntil("coupons", () -> coupons.getChildCount() > 0);
        coupons.getChildAt(0).findViewById(R.id.duihuan).performClick();
        CouponDetailActivity detail = next(centre, CouponDetailActivity.class);

        ((ViewGroup) detail.findViewById(R.id.add_sub_2)).getChildAt(2).performClick();
        assertEquals("200积分", text(detail, R.id.real_money_tv_1));
        click(detail, R.id.confirm_tv);
        assertToast("积分不足");
        // A refusal keeps the detail screen open, and the coupon count on the server stays at the
        // two the user began with.
        assertFalse(detail.isFinishing());
        assertEquals(2, HomeRoutes.userCoupons(server.store(), server.store().account(101)).size());
    }

    /** the points detail heads each month's first line with its month: this month's, then 2024-03's purchase (last) */
    @Test
    public void pointsDetailHeadsEachMonth() {
        // A one-point sign-in log dated now is added to the account's server log before login, so
        // the detail shows a line for this month beside the older seeded purchase.
        PointsRoutes.ScoreLog signed = new PointsRoutes.ScoreLog();
        signed.status = PointsRoutes.SIGN;
        signed.integral = 1;
        signed.createTime = System.currentTimeMillis();
        PointsRoutes.logs(server.store(), server.store().account(101)).add(signed);

        MainActivity main = login("13800000001", "123456");
        PointsCenterActivity centre = pointsCentre(main);
        click(centre, R.id.detail);
        PointDetailActivity points = next(centre, PointDetailActivity.class);
        // Two lines mean that both logs have loaded. Each line is the first of its month, so each
        // gets a month header, and the newer one comes first.
        waitUntil("two lines", () -> shownTexts(points.getWindow().getDecorView(), R.id.point_name).size() == 2);
        assertEquals(Arrays.asList("本月", "2024年3月"), shownTexts(points.getWindow().getDecorView(), R.id.month_tv));
    }

    /** a second check-in the same day earns nothing and marks no second day */
    @Test
    @SuppressWarnings("unchecked")
    public void checkInOnceADay() {
        MainActivity main = login("13800000001", "123456");
        click(main, R.id.my);
        click(main, R.id.qiandao_tv);
        CheckInActivity first = next(main, CheckInActivity.class);
        waitUntil("signed", () -> text(first, R.id.jifen).equals("121"));

        // This is a second visit to check-in on the same day; the balance must stay at 121, not
        // become 122.
        click(main, R.id.qiandao_tv);
        CheckInActivity second = next(main, CheckInActivity.class);
        RecyclerView days = second.findViewById(R.id.check_in_recyc);
        // Waiting for all seven rows makes sure the adapter's list is filled before it is read
        // below.
        waitUntil("second visit", () -> text(second, R.id.jifen).equals("121") && days.getChildCount() == 7);
        // The cast needs the unchecked suppression on the method. Only day 0 is selected, so the
        // repeat visit marked no second day.
        List<CheckInBean> marked = ((RecyclerViewNotHeadFootAdapter<CheckInBean>) days.getAdapter()).getList();
        assertTrue(marked.get(0).isSeleect());
        assertFalse(marked.get(1).isSeleect());
    }

    /** a coupon drawn up to its limit is refused with the server's message */
    @Test
    public void couponCentreRefusesPastTheLimit() {
        MainActivity main = login("13800000001", "123456");
        RecyclerView coupons = couponCentre(main);
        // Row 0 shows "已领取" for the seeded user; clicking it still goes to the server, and the
        // server refuses.
        assertEquals("已领取", rowTexts(coupons, R.id.tv_status).get(0));
        coupons.getChildAt(0).performClick();
        assertToast("已达到领取上限");
    }

    /** my coupons list each status on its tab; an unused one sends the user shopping */
    @Test
    public void myCouponsByStatus() {
        MainActivity main = login("13800000001", "123456");
        click(main, R.id.my);
        click(main, R.id.coupon_linear);
        MyCouponActivity mine = next(main, MyCouponActivity.class);
        // The tab layout's first child is the strip that holds the tab views. Tab 2 lists expired
        // coupons and tab 0 unused ones.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) mine.findViewById(R.id.tl_9)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        // idle lets the pager settle so that the page's fragment has a view when tabList reads it.
        idle();
        RecyclerView expired = tabList(mine, 2);
        waitUntil("expired coupon", () -> rowTexts(expired, R.id.coupon_time).equals(singletonList("有效期: 2024-01-31")));

        tabs.getChildAt(0).performClick();
        idle();
        RecyclerView unused = tabList(mine, 0);
        waitUntil("unused coupon", () -> rowTexts(unused, R.id.coupon_time).equals(singletonList("有效期: 2099-12-31")));
        // Clicking an unused coupon closes my coupons.
        unused.getChildAt(0).performClick();
        assertTrue(mine.isFinishing());
    }

    /** the coupons chosen for an order sum their discount, and the order shows it */
    @Test
    public void couponChosenForAnOrder() {
        // The item is put straight into account 101's server cart before login, so the cart screen
        // loads it when it opens.
        CartRoutes.CartItem item = new CartRoutes.CartItem();
        item.id = 1;
        item.skuId = 1004;
        item.skuNum = 1;
        item.skuQty = 2;
        CartRoutes.cart(server.store(), server.store().account(101)).add(item);
        MainActivity main = login("13800000001", "123456");
        click(main, R.id.car);
        click(main, R.id.view_num);
        CartActivity cart = next(main, CartActivity.class);
        RecyclerView rows = cart.findViewById(R.id.cart_expandablelistview);
        waitUntil("cart", () -> rows.getChildCount() == 1);
        // Ticking the row's checkbox selects it, and jiesuan_tv then opens the order confirmation
        // for that item.
        rows.getChildAt(0).findViewById(R.id.cb_checkbox).performClick();
        click(cart, R.id.jiesuan_tv);
        ConfirmOrderActivity confirm = next(cart, ConfirmOrderActivity.class);
        // The count of usable coupons appears only after the confirm screen loads it, so it is
        // awaited.
        waitUntil("coupons offered", () -> text(confirm, R.id.coupon_num).equals("1张优惠券可用"));

        click(confirm, R.id.coupon_linear);
        CouponActivity coupons = next(confirm, CouponActivity.class);
        // The discount is ¥0 before any coupon is chosen, and ¥10 after row 0 is picked.
        assertEquals("¥0", text(coupons, R.id.tv_discount));
        ((RecyclerView) coupons.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        idle();
        assertEquals("¥10", text(coupons, R.id.tv_discount));
        click(coupons, R.id.tv_use_coupon);
        // Once result is given the coupon screen's intent, the confirm screen shows the chosen ¥10
        // as a deduction.
        result(confirm, coupons.getIntent(), coupons);
        assertEquals("-¥10", text(confirm, R.id.coupon_num));
    }

    /**
     * Takes the page's fragment from the FragmentPagerAdapter by tab index and returns the list in
     * its view. The view must already exist, which is why callers call idle after switching tabs.
     */
    private static RecyclerView tabList(MyCouponActivity mine, int tab) {
        ViewPager pager = mine.findViewById(R.id.vp);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return page.getView().findViewById(R.id.recycler_view);
    }
}
