package cc.fenvelia.yd.catalog;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.fenvelia.yd.AppTest;
import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.fragment.sort.main.SortFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import shopserver.CartRoutes;
import shopserver.Store;

import static org.junit.Assert.assertEquals;

/** The catalogue's screens (on AppTest's tall screen). */
public abstract class CatalogTest extends AppTest {

    /** the texts of the shown views with the id under root */
    protected static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        collect(root, id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }

    /** waits until the app's calls are answered and the list shows these names (view nameId) in this order, and nothing else */
    protected static void waitForNames(RecyclerView list, int nameId, String... names) {
        List<String> expected = Arrays.asList(names);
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
            names.add(text.replace("\uFFFC", "").trim());
        }
        return names;
    }

    /** clicks the item of the list that shows the text */
    protected static void clickItem(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (names(item, textId).contains(text)) {
                item.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + text + " in " + names(list, textId));
    }

    /** the item view of the list that shows the text */
    protected static View item(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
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
        clickItem(sort.findViewById(R.id.index_title_recycler), R.id.text, "蔬菜");
        return sort;
    }

    /** presses the key (R.id.t1_tv...) of the app's number dialog, then confirms */
    protected static void enterNumber(int keyId) {
        Dialog dialog = dialogWith(keyId);
        dialog.findViewById(keyId).performClick();
        dialog.findViewById(R.id.t12_tv).performClick();
        idle();
    }

    /** how many packs of skuNum units of the sku the seeded user's cart holds on the server */
    protected int inCart(String phone, long skuId, int skuNum) {
        Store store = server.store();
        synchronized (store) {
            for (CartRoutes.CartItem row : CartRoutes.cart(store, store.accountsByPhone(phone).get(0))) {
                if (row.skuId == skuId && row.skuNum == skuNum) {
                    return row.skuQty;
                }
            }
        }
        return 0;
    }
}
