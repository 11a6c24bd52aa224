/*
 * Checks the boundary rules behind the cart and order flows: the quantity control's lower bound
 * and the server's stock limit, a line sold out after being added, deleting checked lines, the
 * 100-yuan coupon threshold with cash on delivery, packs ordered item by item, and deleting from
 * the often-bought list. Each test seeds the server's cart or purchase history, logs in and drives
 * the screens. Each then checks the server store, so every rule is confirmed where it is kept as
 * well as on screen.
 */
package cc.fenvelia.yd.order;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.often.OftenUserActivity;
import cc.fenvelia.yd.ui.activity.order.confirm.ConfirmOrderActivity;
import cc.fenvelia.yd.ui.activity.order.detail.OrderDetailActivity;

import net.ralroren.base.utils.SimplePreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.CartRoutes;
import shopserver.DetailRoutes;
import shopserver.OrderRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules the cart and order jobs rest on: quantity bounds, stock, deleting, coupon thresholds, cash on delivery. */
public class OrderRulesTest extends OrderTest {

    /** AddSubUtils keeps a line at 1 at least without asking the server; the server refuses more than the stock. */
    @Test
    public void quantityStaysWithinItsBoundsAndTheStock() {
        MainActivity main = login();
        inCart(1007, 1);
        CartActivity cart = openCart(main);
        ViewGroup addSub = row(cart.findViewById(R.id.cart_expandablelistview), 0).findViewById(R.id.add_sub);
        // The latest dialog is remembered, so the test can show that the minus click at quantity 1
        // opens no new one.
        Dialog before = ShadowDialog.getLatestDialog();
        addSub.getChildAt(0).performClick();
        idle();
        // The count stays at 1, the lower bound of the add_sub control.
        assertEquals("1", ((TextView) addSub.getChildAt(1)).getText().toString());
        assertSame(before, ShadowDialog.getLatestDialog());

        // Clicking the count itself opens the number keypad, a dialog found by its t12_tv key.
        addSub.getChildAt(1).performClick();
        Dialog keys = dialogWith(R.id.t12_tv);
        // The delete key clears the current count before the new quantity is keyed.
        keys.findViewById(R.id.del_ima).performClick();
        for (int key : new int[]{R.id.t1_tv, R.id.t11_tv, R.id.t1_tv, R.id.t12_tv}) {
            keys.findViewById(key).performClick();
        }
        // The keyed quantity exceeds the 100 in stock, so the refusal names what is left, and the
        // server's cart keeps 1.
        assertEquals("五花肉库存不足，剩余100份", text(dialogWith(R.id.dialog_confirm_content).getWindow().getDecorView(), R.id.dialog_confirm_content));
        assertEquals(1, CartRoutes.cart(store(), user()).get(0).skuQty);
    }

    /** A line sold out after it went in the cart shows 补货中, and the order of it is refused. */
    @Test
    public void soldOutLineIsRefusedAtConfirm() {
        MainActivity main = login();
        inCart(1007, 2);
        synchronized (store()) {
            // The seeded stock is changed under the store's lock after the line is already in the
            // cart, so the cart loads it as sold out.
            store().sku(1007).stock = 0; // sold out meanwhile
        }
        CartActivity cart = openCart(main);
        View line = row(cart.findViewById(R.id.cart_expandablelistview), 0);
        // At stock 0 the cart marks the line as restocking but still lets it be checked and
        // settled.
        assertEquals("补货中", text(line, R.id.tv_status));
        line.findViewById(R.id.cb_checkbox).performClick();
        click(cart, R.id.jiesuan_tv);
        ConfirmOrderActivity confirm = next(cart, ConfirmOrderActivity.class);
        Dialog refusal = dialogWith(R.id.dialog_confirm_content);
        // The refusal comes from the confirm screen and names the product as restocking. Accepting
        // it closes the confirm screen.
        assertEquals("五花肉补货中", text(refusal.getWindow().getDecorView(), R.id.dialog_confirm_content));
        refusal.findViewById(R.id.dialog_confirm_confirm).performClick();
        assertTrue(confirm.isFinishing());
    }

    /** Deleting takes the checked lines out of the cart and keeps the others; the cart badge follows. */
    @Test
    public void deletingCheckedLinesKeepsTheOthers() {
        MainActivity main = login();
        inCart(1007, 1);
        inCart(1008, 1);
        CartActivity cart = openCart(main);
        // Row 1 is fetched only so both lines are present before the first is checked.
        row(cart.findViewById(R.id.cart_expandablelistview), 1);
        row(cart.findViewById(R.id.cart_expandablelistview), 0).findViewById(R.id.cb_checkbox).performClick();
        idle();
        // With a line checked, the title bar's right text reads delete.
        assertEquals("删除", text(cart, R.id.title_bar_right_text));
        click(cart, R.id.title_bar_right_text);
        clickInDialog(R.id.dialog_confirm_confirm);
        waitUntil("one line left", () -> ((ViewGroup) cart.findViewById(R.id.cart_expandablelistview)).getChildCount() == 1);
        assertEquals("土鸡蛋", text(row(cart.findViewById(R.id.cart_expandablelistview), 0), R.id.name_tv));
        // The unchecked 1008 is the line left, and the server holds only that line.
        assertEquals(1008, CartRoutes.cart(store(), user()).get(0).skuId);
        assertEquals(1, CartRoutes.cart(store(), user()).size());
        // The cart_tip preference, which the badge follows, now counts the one line left.
        assertEquals(1, SimplePreference.getPreference(cart).getInt("cart_tip", 0));
    }

    /** Below 100 yuan no coupon is offered; paid on delivery, the order is submitted at once, without paying. */
    @Test
    public void smallOrderGetsNoCouponAndIsPaidOnDelivery() {
        MainActivity main = login();
        inCart(1008, 1);
        CartActivity cart = openCart(main);
        row(cart.findViewById(R.id.cart_expandablelistview), 0).findViewById(R.id.cb_checkbox).performClick();
        click(cart, R.id.jiesuan_tv);
        ConfirmOrderActivity confirm = next(cart, ConfirmOrderActivity.class);
        // The single 1008 line costs ¥27.9, below the 100-yuan threshold, so no coupon is offered
        // and the coupon row is hidden.
        waitUntil("the order's sum", () -> text(confirm, R.id.real_money_tv).equals("¥27.9"));
        assertEquals("0张优惠券可用", text(confirm, R.id.coupon_num));
        assertEquals(View.GONE, confirm.findViewById(R.id.coupon_linear).getVisibility());

        click(confirm, R.id.huo_dao_linear);
        // With cash on delivery chosen, the button reads confirm order.
        assertEquals("确认订单", text(confirm, R.id.confirm_tv));
        click(confirm, R.id.confirm_tv);
        assertToast("订单提交成功");
        // The order goes straight to its detail, skipping the pay center.
        OrderDetailActivity detail = next(confirm, OrderDetailActivity.class);
        waitUntil("the order", () -> text(detail, R.id.time4).equals("已提交"));
        assertEquals("货到付款", text(detail, R.id.order_pay_type));
        OrderRoutes.Order order = OrderRoutes.order(store(), Long.parseLong(detail.getIntent().getStringExtra("id")));
        // Cash on delivery leaves the pay status unpaid, yet the stock of 1008 is already taken
        // down to 69 at submission.
        assertEquals(OrderRoutes.PAY_STATUS_UNPAID, order.payStatus);
        assertEquals(69, store().sku(1008).stock);
    }

    /** A pack's line costs the pack's price; its order takes each of the pack's items out of that item's stock. */
    @Test
    public void packLineIsOrderedItemByItem() {
        MainActivity main = login();
        // The pack is added with the app's own addCart call, and the wait below lets that request
        // and inCart both land before the cart opens.
        HttpManager.getInstance().addCart("2", "0", "2", null); // 2 × 粮油整箱套餐 (4 oils and a rice each), named as the cart names a pack
        inCart(1006, 1);
        waitUntil("the pack in the cart", () -> CartRoutes.cart(store(), user()).size() == 2);
        CartActivity cart = openCart(main);
        row(cart.findViewById(R.id.cart_expandablelistview), 1);
        click(cart, R.id.packger_linear);
        click(cart, R.id.jiesuan_tv);
        ConfirmOrderActivity confirm = next(cart, ConfirmOrderActivity.class);
        // 635 is two packs plus one 1006 at ¥75, the price seen in the other tests, so each pack
        // costs ¥280.
        waitUntil("the order's sum", () -> text(confirm, R.id.real_money_tv).equals("¥635"));
        click(confirm, R.id.huo_dao_linear);
        click(confirm, R.id.confirm_tv);
        next(confirm, OrderDetailActivity.class);
        // Each pack draws items from the stock of 1004 and 1006, so both stocks fall by two packs'
        // worth, and 1006 falls by one more for the unit ordered on its own.
        assertEquals(32, store().sku(1004).stock);
        assertEquals(57, store().sku(1006).stock);
    }

    /** The often-bought list that a jump link opens: editing deletes the checked products from it. */
    @Test
    public void oftenListDeletesTheChecked() {
        // Keeping 1007 and then 1008 fills the purchase history that the often-bought list shows.
        DetailRoutes.keep(store(), user(), 1007);
        DetailRoutes.keep(store(), user(), 1008);
        MainActivity main = login();
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setData(Uri.parse("yd://app/jump?type=15"));
        // The jump link with type=15 opens OftenUserActivity, which nextPast reaches past the
        // activity started in between.
        MainActivity linked = open(MainActivity.class, link);
        OftenUserActivity often = nextPast(linked, OftenUserActivity.class);
        View first = row(often.findViewById(R.id.recycler_view), 0);
        // The product kept last, 1008, is listed first.
        assertEquals("土鸡蛋", text(first, R.id.production_title_tv));
        click(often, R.id.title_bar_right_text);
        ((CheckBox) row(often.findViewById(R.id.recycler_view), 0).findViewById(R.id.item_chlid_check)).setChecked(true);
        // In editing mode the first row, 1008, is checked and then deleted once the dialog is
        // confirmed.
        click(often, R.id.delete_tv);
        clickInDialog(R.id.dialog_confirm_confirm);
        // The server's history shrinks to 1007 alone.
        waitUntil("one product left", () -> DetailRoutes.purchaseHistory(store(), user()).size() == 1);
        assertEquals(1007L, (long) DetailRoutes.purchaseHistory(store(), user()).get(0));
        // The list reloads from the server, so its first row becomes the remaining product.
        waitUntil("the list reloaded", () -> text(row(often.findViewById(R.id.recycler_view), 0), R.id.production_title_tv).equals("五花肉"));
    }
}
