package cc.fenvelia.yd.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.fenvelia.yd.AppTest;
import cc.fenvelia.yd.R;
import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.fragment.car.OfterUseFragment;


import shopserver.CartRoutes;
import shopserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** What the cart, order and pay tests share: the seeded user 13800000001 (id 101, 杭州) and ways about the screens. */
abstract class OrderTest extends AppTest {

    MainActivity login() {
        return login("13800000001", "123456");
    }

    Store store() {
        return server.store();
    }

    /**
     * Account 101 is the seeded user that login() logs in.
     */
    Store.Account user() {
        return server.store().account(101);
    }

    /** switches the main screen to a tab and returns its fragment */
    static <T extends Fragment> T tab(MainActivity main, int tab, Class<T> type) {
        click(main, tab);
        // The main screen tags each tab's fragment with its class name.
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    /** puts packs of a product in the user's cart as the product pages do */
    void inCart(long skuId, int packs) {
        // Type "1" adds a product; the call is asynchronous, hence the wait.
        HttpManager.getInstance().addCart(String.valueOf(skuId), "1", String.valueOf(packs), null);
        waitUntil("the cart to hold " + skuId, () -> {
            // Read under the store's lock because the server thread writes the cart.
            synchronized (store()) {
                return CartRoutes.cart(store(), user()).stream().anyMatch(item -> item.skuId == skuId);
            }
        });
    }

    /** the cart screen, from the cart tab's "购物车" */
    static CartActivity openCart(MainActivity main) {
        // The cart tab's view_num opens the full cart screen.
        tab(main, R.id.car, OfterUseFragment.class).getView().findViewById(R.id.view_num).performClick();
        return next(main, CartActivity.class);
    }

    /** the list's row once it shows */
    static View row(View list, int index) {
        // The cart list is a RecyclerView despite its id.
        RecyclerView recycler = (RecyclerView) list;
        // Rows are laid out after the data arrives, so it waits instead of reading at once.
        waitUntil("row " + index, () -> recycler.getChildCount() > index);
        return recycler.getChildAt(index);
    }

    /** the intent that activity has just started (it stays to be opened with next) */
    static Intent started(Activity activity) {
        // Peeking leaves the intent queued, so next() can still open it.
        return shadowOf(activity).peekNextStartedActivity();
    }
}
