package cc.fenvelia.yd.catalog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cc.fenvelia.yd.AppTest;
import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.detail.MiaoProductionDetailActivity;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.fragment.sort.main.SortFragment;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import shopserver.CartRoutes;
import shopserver.Store;

import static org.junit.Assert.assertEquals;

/** The catalogue's screens (on AppTest's tall screen). */
public abstract class CatalogTest extends AppTest {

    /** waits until the app's calls are answered and the list shows these names (view nameId) in this order, and nothing else */
    protected static void waitForNames(RecyclerView list, int nameId, String... names) {
        List<String> expected = Arrays.asList(names);
        // settle() lets the pending calls answer before the list is polled.
        settle();
        try {
            waitUntil("list " + expected, () -> expected.equals(names(list, nameId)));
        } catch (AssertionError e) {
            assertEquals(expected, names(list, nameId));
        }
    }

    /** the names the list shows, without the seckill mark that may stand before a name */
    protected static List<String> names(View list, int nameId) {
        List<String> names = new ArrayList<>();
        for (String text : texts(list, nameId)) {
            // A mark drawn as a span stands on U+FFFC, the object replacement character; it is
            // removed and the spaces trimmed.
            names.add(text.replace("\uFFFC", "").trim());
        }
        return names;
    }

    /** clicks the item of the list that shows the text */
    protected static void clickItem(RecyclerView list, int textId, String text) {
        item(list, textId, text).performClick();
        idle();
    }

    /** the item view of the list that shows the text */
    protected static View item(RecyclerView list, int textId, String text) {
        // Only attached children are searched, so an item scrolled out of the RecyclerView is not
        // found; the tall screen keeps lists in view.
        for (int i = 0; i < list.getChildCount(); i++) {
            // The text must equal a whole name of that one item, after the mark is removed.
            if (names(list.getChildAt(i), textId).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + text + " in " + names(list, textId));
    }

    /**
     * The categories tab, once its first calls are answered, showing the first category as chosen: the tab asks for
     * a list before it knows its categories, and that answer may come back last.
     */
    protected View sortTab(MainActivity main) {
        click(main, R.id.type);
        settle();
        View sort = main.getSupportFragmentManager().findFragmentByTag(SortFragment.class.getName()).getView();
        // Choosing 蔬菜 asks for its list again, so a late answer to the tab's first request cannot
        // leave another list showing.
        clickItem(sort.findViewById(R.id.index_title_recycler), R.id.text, "蔬菜");
        return sort;
    }

    /** whether the seed's morning seckills are on (seed seckills: 0-12h 菠菜, 12-24h 上海青) */
    protected static boolean morning() {
        // Uses the JVM's default time zone; hour 12 already counts as afternoon.
        return LocalTime.now().getHour() < 12;
    }

    /** opens the seckill page of the vegetable on sale, from the categories tab's list skus */
    protected static MiaoProductionDetailActivity openSeckill(MainActivity main, RecyclerView skus, String onSale) {
        waitUntil("vegetables", () -> names(skus, R.id.production_title_tv).contains(onSale));
        item(skus, R.id.production_title_tv, onSale).findViewById(R.id.sort_child_linear).performClick();
        MiaoProductionDetailActivity seckill = next(main, MiaoProductionDetailActivity.class);
        waitUntil("the seckill page", () -> onSale.equals(text(seckill, R.id.production_name_tv)));
        return seckill;
    }

    /** clicks 订单评价 on the first order of the list that shows it */
    protected static void clickEvaluate(RecyclerView orders) {
        for (int i = 0; i < orders.getChildCount(); i++) {
            View button = orders.getChildAt(i).findViewById(R.id.queren_tv);
            // Only a visible button with exactly this text counts, and the first one from the top
            // is clicked.
            if (button.getVisibility() == View.VISIBLE && "订单评价".equals(((TextView) button).getText().toString())) {
                button.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no order to evaluate");
    }

    /** how many packs of skuNum units of the sku the seeded user's cart holds on the server */
    protected int inCart(String phone, long skuId, int skuNum) {
        Store store = server.store();
        synchronized (store) {
            for (CartRoutes.CartItem row : CartRoutes.cart(store, store.accountsByPhone(phone).get(0))) {
                // Each pack size (skuNum) is its own cart row; the first matching row's quantity
                // is returned, and 0 when none matches.
                if (row.skuId == skuId && row.skuNum == skuNum) {
                    return row.skuQty;
                }
            }
        }
        return 0;
    }
}
