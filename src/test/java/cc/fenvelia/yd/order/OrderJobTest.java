/*
 * Robolectric tests of the buying path against the shop data reached through store() and user().
 * They cover filling and settling the cart, confirming an order with a coupon, paying it through
 * the pay app, managing orders and reading the bill statistics. Screens are driven as a user would
 * drive them. Results from started activities are handed back with started() and result(), and
 * backFromPayApp() plays the pay app's round trip by waiting on the order's pay request count.
 * Each test checks both what the screens show and what the server stored.
 */
package cc.fenvelia.yd.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.coupon.CouponActivity;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.order.all.AllOrderActivity;
import cc.fenvelia.yd.ui.activity.order.all.StaticOrderActivity;
import cc.fenvelia.yd.ui.activity.order.all.mvp.SampleFeedbackActivity;
import cc.fenvelia.yd.ui.activity.order.confirm.ConfirmOrderActivity;
import cc.fenvelia.yd.ui.activity.order.detail.OrderDetailActivity;
import cc.fenvelia.yd.ui.activity.order.detail.ReturnGoodsDetailActivity;
import cc.fenvelia.yd.ui.activity.order.pool.PoolOderActivity;
import cc.fenvelia.yd.ui.activity.order.pool.PoolOrderMonthFragment;
import cc.fenvelia.yd.ui.activity.order.wheel.WheelMonthActivity;
import cc.fenvelia.yd.ui.activity.order.wheel.WheelTimeActivity;
import cc.fenvelia.yd.ui.activity.pay.PayActivity;
import cc.fenvelia.yd.ui.activity.pay.PayCenterActivity;
import cc.fenvelia.yd.ui.activity.pay.PayResultFailActivity;
import cc.fenvelia.yd.ui.activity.pay.PayResultSuccessActivity;
import cc.fenvelia.yd.ui.activity.user.manager.UserInfoManagerActivity;
import cc.fenvelia.yd.ui.fragment.car.OfterUseFragment;
import cc.fenvelia.yd.ui.fragment.my.MyFragment;
import cc.fenvelia.yd.weight.wheelview.widget.WheelView;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import shopserver.CartRoutes;
import shopserver.CouponRoutes;
import shopserver.DetailRoutes;
import shopserver.HomeRoutes;
import shopserver.OrderRoutes;
import shopserver.PayRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart, confirming an order, paying it, the orders and the order statistics. */
public class OrderJobTest extends OrderTest {

    /** The cart tab's often-bought list puts a product in the cart; the cart checks, sums, adds one and settles. */
    @Test
    public void cart() {
        DetailRoutes.keep(store(), user(), 1007); // bought before: 五花肉 is on the often-bought list
        MainActivity main = login();
        OfterUseFragment often = tab(main, R.id.car, OfterUseFragment.class);
        View product = row(often.getView().findViewById(R.id.recycler_view), 0);
        assertEquals("五花肉", text(product, R.id.production_title_tv));
        product.findViewById(R.id.add_card_ima).performClick();
        // The amount is entered on the pad, and the cart badge then counts one line.
        enterNumber(R.id.t2_tv);
        assertToast("添加购物车成功");
        assertEquals("1", text(often.getView(), R.id.card_num));

        often.getView().findViewById(R.id.view_num).performClick();
        CartActivity cart = next(main, CartActivity.class);
        View line = row(cart.findViewById(R.id.cart_expandablelistview), 0);
        assertEquals("五花肉", text(line, R.id.name_tv));
        // Settling stays disabled until a line is checked.
        assertFalse(cart.findViewById(R.id.jiesuan_tv).isEnabled());
        line.findViewById(R.id.cb_checkbox).performClick();
        idle();
        // Checking the line sums it: ¥37.60 is two at ¥18.80. The + button, the third child of
        // add_sub, makes three, so 3 × 18.80 = ¥56.40, and the server's cart holds the same
        // quantity.
        assertEquals("¥ 37.60", text(cart, R.id.money_tv));
        assertEquals("共计1件商品", text(cart, R.id.priduction_num));
        ((ViewGroup) line.findViewById(R.id.add_sub)).getChildAt(2).performClick();
        waitUntil("three in the cart", () -> text(cart, R.id.money_tv).equals("¥ 56.40"));
        assertEquals(3, CartRoutes.cart(store(), user()).get(0).skuQty);

        click(cart, R.id.jiesuan_tv);
        ConfirmOrderActivity confirm = next(cart, ConfirmOrderActivity.class);
        // The confirm page shows the same sum without the space and the trailing zero.
        waitUntil("the order's sum", () -> text(confirm, R.id.real_money_tv).equals("¥56.4"));
    }

    /** Confirming the checked lines: receiver, delivery date, a coupon from 100 yuan, then online payment. */
    @Test
    public void confirmOrder() {
        MainActivity main = login();
        // Two of sku 1006 are put in the server's cart before the cart screen opens.
        inCart(1006, 2);
        CartActivity cart = openCart(main);
        row(cart.findViewById(R.id.cart_expandablelistview), 0);
        click(cart, R.id.packger_linear);
        click(cart, R.id.jiesuan_tv);
        // The page is built with its own controller so it can be paused and resumed around the
        // coupon round trip, in the order a return from another screen would give.
        ActivityController<ConfirmOrderActivity> controller =
                Robolectric.buildActivity(ConfirmOrderActivity.class, shadowOf(cart).getNextStartedActivity()).setup();
        ConfirmOrderActivity confirm = controller.get();
        waitUntil("the order's sum", () -> text(confirm, R.id.all_money).equals("¥150"));
        assertEquals("张明", text(confirm, R.id.name_tv));
        // Delivery is expected the day after the test runs.
        assertEquals("预计" + LocalDate.now().plusDays(1) + "到达", text(confirm, R.id.daodashijian_tv));
        // One coupon applies to this ¥150 order.
        assertEquals("1张优惠券可用", text(confirm, R.id.coupon_num));
        click(confirm, R.id.tv_update_address);
        assertEquals(UserInfoManagerActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());

        click(confirm, R.id.coupon_linear);
        // The page is paused before the coupon screen and resumed after its result is delivered.
        // The ¥10 coupon takes the sum from ¥150 to ¥140.
        controller.pause();
        Intent request = started(confirm);
        CouponActivity coupons = next(confirm, CouponActivity.class);
        row(coupons.findViewById(R.id.recycler_view), 0).performClick();
        click(coupons, R.id.tv_use_coupon);
        result(confirm, request, coupons);
        controller.resume();
        assertEquals("-¥10", text(confirm, R.id.coupon_num));
        waitUntil("the coupon taken off", () -> text(confirm, R.id.real_money_tv).equals("¥140"));

        click(confirm, R.id.confirm_tv);
        PayCenterActivity pay = next(confirm, PayCenterActivity.class);
        assertEquals("140", text(pay, R.id.count_money));
        // The order id reaches the pay centre as a string extra.
        OrderRoutes.Order order = OrderRoutes.order(store(), Long.parseLong(pay.getIntent().getStringExtra("orderId")));
        // Submitting stores the order unpaid at 140, marks the coupon spent and empties the cart.
        assertEquals(140, order.realAmount, 0);
        assertEquals(OrderRoutes.UNPAID, order.status);
        assertEquals(CouponRoutes.SPENT, CouponRoutes.status(HomeRoutes.userCoupons(store(), user()).get(0)));
        assertTrue(CartRoutes.cart(store(), user()).isEmpty());
    }

    /** Paying an unpaid order: the billing stand-in leaves it unpaid; paid by the pay service, it succeeds. */
    @Test
    public void pay() {
        MainActivity main = login();
        tab(main, R.id.my, MyFragment.class).getView().findViewById(R.id.daifukuan_tv).performClick();
        AllOrderActivity orders = next(main, AllOrderActivity.class);
        View order = row(orders.findViewById(R.id.list_item), 0);
        assertEquals("待支付", text(order, R.id.xiadan_status_tv));
        // The field is read by reflection, and the test waits until the list has learned that cash
        // on delivery is offered.
        waitUntil("cash on delivery offered", () -> ReflectionHelpers.<Boolean>getField(orders, "isHuoDaoPay"));
        order.findViewById(R.id.daifukuan_tv).performClick();
        PayCenterActivity center = next(orders, PayCenterActivity.class);
        assertEquals("75.0", text(center, R.id.count_money));

        click(center, R.id.pay_but);
        Intent request = shadowOf(center).getNextStartedActivity();
        // The first round trip leaves the order unpaid. The fail page asks the user to pay again
        // or choose cash on delivery, and the server's order stays UNPAID.
        result(center, request, backFromPayApp(request, false));
        PayResultFailActivity fail = next(center, PayResultFailActivity.class);
        assertEquals("请重新支付或选择货到付款", text(fail, R.id.tv_error_msg));
        assertEquals(OrderRoutes.UNPAID, OrderRoutes.order(store(), 10002).status);

        // told paid before the server knows it: the result page keeps asking while it counts down, and goes to
        // 支付失败 once, when the time is up
        PayResultSuccessActivity waiting = open(PayResultSuccessActivity.class,
                new Intent(fail, PayResultSuccessActivity.class).putExtra("orderId", "10002"));
        // After nine one-second steps there is still no fail page. Two more seconds, 11 in all,
        // pass the deadline, and exactly one fail page starts.
        for (int second = 0; second < 9; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            settle();
        }
        assertEquals(0, failPages(waiting));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        settle();
        assertEquals(1, failPages(waiting));

        // Paying again, this time marked paid on the server, leads to the success page.
        click(fail, R.id.again);
        request = shadowOf(fail).getNextStartedActivity();
        result(fail, request, backFromPayApp(request, true));
        PayResultSuccessActivity success = next(fail, PayResultSuccessActivity.class);
        // The paid order's details show once they load, and next_go opens the order detail at the
        // submitted step.
        waitUntil("the paid order", () -> success.findViewById(R.id.context).getVisibility() == View.VISIBLE);
        click(success, R.id.next_go);
        OrderDetailActivity detail = next(success, OrderDetailActivity.class);
        waitUntil("the order submitted", () -> text(detail, R.id.time4).equals("已提交"));
    }

    /** how often the page has started 支付失败 since last asked */
    private static int failPages(Activity page) {
        int count = 0;
        // Drains the shadow's queue of started activities, so a later call counts only newer
        // pages. Intents without a component are skipped.
        for (Intent started; (started = shadowOf(page).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && PayResultFailActivity.class.getName().equals(started.getComponent().getClassName())) {
                count++;
            }
        }
        return count;
    }

    /** PayActivity hands the order to the pay app; the user pays there (or not) and comes back, as often as it takes */
    private PayActivity backFromPayApp(Intent request, boolean pays) {
        OrderRoutes.Order order = OrderRoutes.order(store(), Long.parseLong(request.getStringExtra("orderId")));
        // The count is taken before PayActivity starts, so a rise proves that it sent its request
        // to the server.
        int requests = order.payRequests;
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, request).setup();
        waitUntil("the pay request", () -> order.payRequests > requests);
        if (pays) {
            // Marking the order paid between the request and the return stands for the user paying
            // in the pay app.
            PayRoutes.markPaid(store(), order.id);
        }
        waitUntil("the pay result", () -> {
            // Each pass pauses and resumes PayActivity as a return from the pay app would, then
            // advances the clock 2 s. Passes repeat until the activity finishes with its result.
            controller.pause().resume();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            return controller.get().isFinishing();
        });
        // The finished activity is returned so that result() can hand its result back to the
        // caller.
        return controller.get();
    }

    /** The orders from 我的: cancelling an unpaid one, a signed one's detail, its return and sample feedback. */
    @Test
    public void orders() {
        MainActivity main = login();
        tab(main, R.id.my, MyFragment.class).getView().findViewById(R.id.order_manager_linear).performClick();
        AllOrderActivity all = next(main, AllOrderActivity.class);
        View unpaid = row(all.findViewById(R.id.list_item), 0);
        assertEquals("¥ 75", text(unpaid, R.id.money_tv));
        unpaid.findViewById(R.id.cancel_tv).performClick();
        clickInDialog(R.id.dialog_confirm_confirm);
        assertToast("订单取消成功");
        waitUntil("the order cancelled", () -> text(row(all.findViewById(R.id.list_item), 0), R.id.xiadan_status_tv).equals("已取消"));
        // Cancelling the unpaid ¥75 order returns its goods to stock, leaving sku 1006 at 61.
        assertEquals(61, store().sku(1006).stock);

        row(all.findViewById(R.id.list_item), 1).performClick();
        OrderDetailActivity detail = next(all, OrderDetailActivity.class);
        waitUntil("the detail", () -> text(detail, R.id.time4).equals("已签收"));
        // The signed order shows ¥124.8 paid and ¥56 refunded for one returned item.
        assertEquals("¥ 124.8", text(detail, R.id.real_money_tv));
        assertEquals("¥ 56", text(detail, R.id.tv_refund_amount));
        assertEquals("退货x1", text(row(detail.findViewById(R.id.recycler_view), 0), R.id.tv_return_num));

        click(detail, R.id.tv_return);
        ReturnGoodsDetailActivity returns = next(detail, ReturnGoodsDetailActivity.class);
        // The return page loads its number and reasons from the server.
        waitUntil("the return", () -> text(returns, R.id.tv_return_id).equals("退货单号：TH2024030710001"));
        assertEquals("退货原因：包装破损", text(row(returns.findViewById(R.id.sku_recycler_view), 0), R.id.tv_return_reason));

        click(detail, R.id.tv_sample_feedback);
        SampleFeedbackActivity feedback = next(detail, SampleFeedbackActivity.class);
        type(feedback, R.id.edit_text, "油很清亮");
        click(feedback, R.id.btn_submit);
        assertToast("反馈成功");
        // The submitted sample feedback is stored on order 10001.
        assertEquals("油很清亮", OrderRoutes.order(store(), 10001).feedback);
    }

    /** 我的账单: the sums per year with what is unpaid, a month picked on the wheels, that month's orders. */
    @Test
    public void statistics() {
        MainActivity main = login();
        tab(main, R.id.my, MyFragment.class).getView().findViewById(R.id.zhangdan_linear).performClick();
        PoolOderActivity pool = next(main, PoolOderActivity.class);
        View year = row(pool.findViewById(R.id.recycler_view), 0);
        assertEquals("2024年账单", text(year, R.id.index1));
        // The year sums both orders, 124.8 signed plus 75 unpaid = 199.8, and 75 of that is still
        // unpaid.
        assertEquals("199.8元", text(year, R.id.index2));
        assertEquals("未付款有 75元", text(year, R.id.index3));

        ((ViewGroup) ((ViewGroup) pool.findViewById(R.id.tl_9)).getChildAt(0)).getChildAt(2).performClick();
        idle();
        // The third tab of tl_9 switches the selector to monthly.
        assertEquals("按月查询", text(pool, R.id.select_time));
        click(pool, R.id.select_time);
        Intent request = started(pool);
        WheelMonthActivity wheels = next(pool, WheelMonthActivity.class);
        // The wheels start on month 1 of the current year.
        assertEquals(LocalDate.now().getYear() + "-1", text(wheels, R.id.time));
        ((WheelView) wheels.findViewById(R.id.child_wheelview)).setSelection(24);
        ((WheelView) wheels.findViewById(R.id.child2_wheelview)).setSelection(2);
        // Both wheels are zero-based: index 2 on the month wheel is month 3, and the year wheel's
        // index 24 gives the year asserted next.
        idle();
        assertEquals("2024-3", text(wheels, R.id.time));
        click(wheels, R.id.title_bar_right_text);
        result(pool, request, wheels);

        // The month fragment is found among the pool's fragments by its type. Its first group is
        // the year and the group's first row is the chosen month.
        PoolOrderMonthFragment months = (PoolOrderMonthFragment) pool.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof PoolOrderMonthFragment).findFirst().get();
        View group = row(months.getView().findViewById(R.id.recycler_view), 0);
        assertEquals("2024", text(group, R.id.list_index));
        View march = row(group.findViewById(R.id.recycler_view), 0);
        assertEquals("3月账单", text(march, R.id.index1));
        march.performClick();
        StaticOrderActivity list = next(pool, StaticOrderActivity.class);
        // Row 1 of that month's orders is the signed one.
        View order = row(list.findViewById(R.id.list_item), 1);
        assertEquals("已签收", text(order, R.id.xiadan_status_tv));
        assertEquals("¥ 124.8", text(order, R.id.money_tv));
    }

    /** 自定义时间: a start and an end day picked on the wheels, the sum of the orders placed between them. */
    @Test
    public void statisticsInRange() {
        MainActivity main = login();
        tab(main, R.id.my, MyFragment.class).getView().findViewById(R.id.zhangdan_linear).performClick();
        PoolOderActivity pool = next(main, PoolOderActivity.class);
        click(pool, R.id.title_bar_right_text);
        Intent request = started(pool);
        WheelTimeActivity wheels = next(pool, WheelTimeActivity.class);
        // Day index 0 is the 1st and index 9 the 10th. end_linear switches the wheels to the end
        // day before the second pick.
        pickDay(wheels, 0);
        click(wheels, R.id.end_linear);
        pickDay(wheels, 9);
        assertEquals("2024-3-1", text(wheels, R.id.time1));
        assertEquals("2024-3-10", text(wheels, R.id.time2));
        click(wheels, R.id.title_bar_right_text);
        result(pool, request, wheels);
        // The range's sum is 124.8, so the unpaid ¥75 order falls outside it.
        waitUntil("the range's sum", () -> text(row(pool.findViewById(R.id.recycler_view), 0), R.id.index2).equals("124.8元"));
    }

    /** turns the wheels to March 2024, then to the day */
    private static void pickDay(WheelTimeActivity wheels, int day) {
        ((WheelView) wheels.findViewById(R.id.child_wheelview)).setSelection(24);
        ((WheelView) wheels.findViewById(R.id.child2_wheelview)).setSelection(2);
        // idle() runs after the month is set so the day wheel is updated for that month before a
        // day is picked.
        idle();
        ((WheelView) wheels.findViewById(R.id.child3_wheelview)).setSelection(day);
        idle();
    }
}
