/*
 * Checks that the home page of an account in the first city shows what the test server holds for
 * that city, and that its entries lead on. The entries are the headlines, a banner, messages, the
 * picture cards, a category shortcut, the customer service dialog and guess-you-like adding to the
 * cart. Screens the test does not go into are checked through the next started intent, and screens
 * it goes into through next(). Cart changes are read from the server's Store for account 101.
 */
package cc.fenvelia.yd.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cc.fenvelia.yd.AppTest;
import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.detail.ProductionDetailActivity;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.message.HeadlineActivity;
import cc.fenvelia.yd.ui.activity.message.MessageActivity;
import cc.fenvelia.yd.ui.activity.shopping.sell.SellWellActivity;
import cc.fenvelia.yd.ui.fragment.home.HomeFragment;
import cc.fenvelia.yd.ui.fragment.sort.main.SortFragment;
import cc.fenvelia.yd.weight.dlg.HomeContactDialog;

import net.ralroren.base.wight.dialog.BlockConfirmDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import shopserver.CartRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page shows what the server holds for the user's city and leads on from it. */
public class HomeJobTest extends AppTest {

    @Test
    public void homeShowsTheCityAndLeadsOn() {
        MainActivity main = login("13800000001", "123456");
        View home = home(main);
        // Waits until guess-you-like shows 五常大米 before checking the rest of the page.
        waitUntil("guess-you-like", () -> Views.text(home, "五常大米") != null);
        // The popup layer shows on arrival, and iv_iknow hides it.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_popup).getVisibility());
        click(main, R.id.iv_iknow);
        assertEquals(View.GONE, main.findViewById(R.id.layout_popup).getVisibility());

        assertEquals("杭州云店", text(main, R.id.tv_cloud_name));
        assertNotNull(Views.text(home, "粮油调味"));
        assertNotNull(Views.text(home, "全部分类"));
        assertNotNull(Views.text(home, "每日22:00前下单次日达"));
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.item_name)).getChildCount());
        assertEquals("2个品牌", text(main, R.id.tv_brand_count));
        // Only the countdown's format is checked, since its value depends on the time.
        assertTrue(text(main, R.id.tv_summary_count_down).matches("\\d\\d:\\d\\d:\\d\\d"));
        // Two seckill items are on the home page's strip.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.miao_recyc)).getAdapter().getItemCount());
        assertNotNull(Views.text(home, "¥75.0"));

        Views.text(home, "每日22:00前下单次日达").performClick();
        assertEquals(HeadlineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The banner view's first child is its pager, which must hold two pages.
        ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertTrue(banners.isShown());
        assertEquals(2, banners.getAdapter().getCount());
        banners.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first banner opens the product page of SKU 1001, passed as a string extra.
        assertEquals("1001", detail.getStringExtra("skuID"));

        click(main, R.id.iv_img);
        assertEquals(MessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the picture cards (精选) of the city lead to their lists
        assertEquals(View.VISIBLE, main.findViewById(R.id.index_1_card).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.index_3_card).getVisibility());
        click(main, R.id.index_1_card);
        SellWellActivity sellWell = next(main, SellWellActivity.class);
        // The first card opens the best sellers, which must hold all ten of the city's SKUs.
        waitUntil("the city's best sellers", () -> texts(sellWell.findViewById(R.id.list_item),
                R.id.production_title_tv).size() == 10);

        // Views.item gives the clickable item around the text. Choosing 粮油调味 switches to the
        // categories tab with id 2 and hides the home fragment.
        Views.item(Views.text(home, "粮油调味")).performClick();
        idle();
        assertEquals(2, main.getFenleiId());
        Fragment sort = main.getSupportFragmentManager().findFragmentByTag(SortFragment.class.getName());
        assertTrue(sort.isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isVisible());
    }

    @Test
    public void customerServiceDialsTheCitysNumbers() {
        MainActivity main = login("13800000001", "123456");
        click(main, R.id.mkefu_ima);
        // The dialog comes up after a call, so the test waits for it.
        waitUntil("contact dialog", () -> ShadowDialog.getLatestDialog() instanceof HomeContactDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View list = dialog.getWindow().getDecorView();
        assertNotNull(Views.text(list, "拨打平台电话:400-880-1234"));
        Views.item(Views.text(list, "拨打客服电话:0571-88001234")).performClick();
        idle();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88001234", dial.getDataString());
        // Choosing a number opens the dialer with it and closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void guessYouLikeAddsToTheCart() {
        MainActivity main = login("13800000001", "123456");
        View home = home(main);
        waitUntil("guess-you-like", () -> Views.text(home, "海天生抽") != null);

        // Key t2 adds two units of 土豆: the cart's first row on the server is SKU 1003 with
        // quantity 2, and the badge shows 1.
        add(home, "土豆", R.id.t2_tv);
        assertToast("添加成功");
        waitUntil("cart badge", () -> "1".equals(text(main, R.id.card_num)));
        CartRoutes.CartItem item = CartRoutes.cart(server.store(), server.store().account(101)).get(0);
        assertEquals(1003, item.skuId);
        assertEquals(2, item.skuQty);

        add(home, "海天生抽", R.id.t1_tv);
        waitUntil("out of stock", () -> ShadowDialog.getLatestDialog() instanceof BlockConfirmDialog);
        assertNotNull(Views.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "海天生抽补货中"));
        // Sold-out 海天生抽 is refused with a BlockConfirmDialog, and the server's cart still holds
        // the single row added above.
        assertEquals(1, CartRoutes.cart(server.store(), server.store().account(101)).size());
    }

    /** the item's add button, then the quantity key and 确定 in the quantity dialog */
    private static void add(View home, String name, int key) {
        // Views.text finds the name's view, and Views.item the list item holding it, where the add
        // button sits.
        Views.item(Views.text(home, name)).findViewById(R.id.add_card_ima).performClick();
        idle();
        enterNumber(key);
    }

    /**
     * The home fragment's view, found by the tag it is added under, its class name.
     */
    static View home(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView();
    }
}
