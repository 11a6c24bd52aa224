/*
 * Checks catalogue rules against the test shop server. A KA account sees only its own categories
 * and SKUs, and the end of a category leads to the next. A sold-out SKU is refused both in the
 * list and on its page, a seckill price has a per-account limit, and an evaluated order cannot be
 * evaluated again. Each test logs in a seeded account and drives the screens through CatalogTest's
 * helpers. It then reads or seeds the server's Store while holding its lock.
 */
package cc.fenvelia.yd.catalog;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.detail.MiaoProductionDetailActivity;
import cc.fenvelia.yd.ui.activity.detail.ProductionDetailActivity;
import cc.fenvelia.yd.ui.activity.evaluation.EvaluationActivity;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.order.all.AllOrderActivity;
import cc.fenvelia.yd.ui.fragment.sort.main.SortFragment;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import shopserver.DetailRoutes;
import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The rules under the catalogue's jobs: KA restaurants, paging on through categories, stock, seckill limits and
 * one evaluation per order.
 */
public class CatalogRulesTest extends CatalogTest {

    /**
     * Text of the confirm message in the dialog that dialogWith finds for that view id. Callers
     * first wait until such a dialog is up.
     */
    private static String dialogText() {
        return text(dialogWith(com.lll0.base.R.id.dialog_confirm_content).getWindow().getDecorView(),
                com.lll0.base.R.id.dialog_confirm_content);
    }

    @Test
    public void kaRestaurantBrowsesItsExclusiveSkusOnly() {
        // This account's sort tab uses the status_2 lists and its own title, not the lists the
        // other tests use.
        MainActivity main = login("13800000005", "123456");
        click(main, R.id.type);
        View sort = main.getSupportFragmentManager().findFragmentByTag(SortFragment.class.getName()).getView();
        RecyclerView categories = sort.findViewById(R.id.status_2_left_list_view);
        RecyclerView skus = sort.findViewById(R.id.list_item_2);
        waitForNames(skus, R.id.production_title_tv, "金龙鱼大豆油", "五常大米");
        assertEquals(Arrays.asList("粮油调味", "肉禽蛋"), texts(categories, R.id.index_text_tv));
        // The usual status1 layout stays hidden for this account.
        assertEquals(View.GONE, sort.findViewById(R.id.status1_linear).getVisibility());
        clickItem(categories, R.id.index_text_tv, "肉禽蛋");
        waitForNames(skus, R.id.production_title_tv, "五花肉");
        assertEquals("肉禽蛋", text(sort, R.id.title_2));
    }

    @Test
    public void theEndOfACategoryLeadsOnToTheNext() {
        MainActivity main = login("13800000001", "123456");
        View sort = sortTab(main);
        RecyclerView skus = sort.findViewById(R.id.list_item);
        waitForNames(skus, R.id.production_title_tv, "上海青", "菠菜", "土豆");
        // Clicking next at the end of the vegetables moves the list on, and idle() lets the answer
        // arrive before waitForNames checks the two names left.
        sort.findViewById(R.id.tv_category_next).performClick();
        idle();
        waitForNames(skus, R.id.production_title_tv, "上海青", "菠菜");
        // pulled down, the list goes back to the category before
        ((SortFragment) main.getSupportFragmentManager().findFragmentByTag(SortFragment.class.getName())).onRefresh();
        waitForNames(skus, R.id.production_title_tv, "上海青", "菠菜", "土豆");
    }

    @Test
    public void soldOutSkuCannotBeAdded() {
        MainActivity main = login("13800000001", "123456");
        View sort = sortTab(main);
        RecyclerView skus = sort.findViewById(R.id.list_item);
        // Waiting for the vegetables first keeps the first list's late answer from landing after
        // the switch to 粮油调味.
        waitUntil("vegetables", () -> names(skus, R.id.production_title_tv).contains("土豆"));
        clickItem(sort.findViewById(R.id.index_title_recycler), R.id.text, "粮油调味");
        waitUntil("oils", () -> names(skus, R.id.production_title_tv).contains("海天生抽"));
        item(skus, R.id.production_title_tv, "海天生抽").findViewById(R.id.add_card_ima).performClick();
        idle();
        // Key t1 asks for one unit. The refusal comes as a confirm dialog, not a toast, hence the
        // wait for its content view.
        enterNumber(R.id.t1_tv);
        waitUntil("the refusal", () -> ShadowDialog.getLatestDialog().findViewById(com.lll0.base.R.id.dialog_confirm_content) != null);
        assertEquals("海天生抽补货中", dialogText());
        // Nothing reached the server: SKU 1005 in packs of one holds 0.
        assertEquals(0, inCart("13800000001", 1005, 1));

        item(skus, R.id.production_title_tv, "海天生抽").findViewById(R.id.sort_child_linear).performClick();
        ProductionDetailActivity detail = next(main, ProductionDetailActivity.class);
        waitUntil("the detail", () -> "补货中".equals(text(detail, R.id.add_card_tv)));
        // On the detail page the same SKU's button reads 补货中 and is disabled.
        assertFalse(detail.findViewById(R.id.add_card_tv).isEnabled());
    }

    @Test
    public void seckillPriceIsLimitedPerAccount() {
        MainActivity main = login("13800000001", "123456");
        RecyclerView skus = sortTab(main).findViewById(R.id.list_item);
        // The seed's seckill vegetable changes at noon, so the SKU id in the cart check follows
        // the same choice: 菠菜 is 1002, 上海青 is 1001.
        String onSale = morning() ? "菠菜" : "上海青";
        MiaoProductionDetailActivity seckill = openSeckill(main, skus, onSale);
        click(seckill, R.id.add_card_tv);
        // Key t9 asks for 9, over the limit of 5. The dialog offers the 5 still allowed, and
        // confirming puts exactly 5 in the cart.
        enterNumber(R.id.t9_tv);
        assertEquals("该商品秒杀价格限购5份，您还能购买5份", dialogText());
        clickInDialog(com.lll0.base.R.id.dialog_confirm_confirm);
        assertToast("添加购物车成功");
        assertEquals(5, inCart("13800000001", onSale.equals("菠菜") ? 1002 : 1001, 1));
    }

    @Test
    public void anOrderIsEvaluatedOnce() {
        MainActivity main = login("13800000001", "123456");
        Store store = server.store();
        // An evaluation for order 10001 is seeded straight into the Store under its lock before
        // the app opens the order, so the page loads it as given.
        synchronized (store) {
            com.google.gson.JsonObject given = new com.google.gson.JsonObject();
            given.addProperty("id", "10001");
            given.addProperty("msg", "送货很快");
            DetailRoutes.evaluations(store, store.accountsByPhone("13800000001").get(0)).put("10001", given);
        }
        click(main, R.id.my);
        click(main, R.id.order_manager_linear);
        AllOrderActivity orders = next(main, AllOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.list_item);
        waitUntil("the signed order", () -> texts(list, R.id.queren_tv).contains("订单评价"));
        clickEvaluate(list);
        EvaluationActivity evaluation = next(orders, EvaluationActivity.class);
        waitUntil("the evaluation given", () -> "送货很快".equals(text(evaluation, R.id.yijian_tv)));
        // An ACTION_UP at each bar's right edge fills all three scores. Without this, submission
        // stops at the score check, as DetailJobTest shows, and never reaches the once-only rule.
        for (int bar : new int[]{R.id.rating_bar1, R.id.rating_bar2, R.id.rating_bar3}) {
            View view = evaluation.findViewById(bar);
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.getWidth() - 1, 1, 0));
        }
        click(evaluation, R.id.login_tv);
        // The second evaluation is refused with 该订单已评价 and the page stays open.
        assertToast("该订单已评价");
        assertFalse(evaluation.isFinishing());
    }
}
