package cc.fenvelia.yd.catalog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.brand.HomeBrandActivity;
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.shopping.SpecialOffer.SpecialOfferActivity;
import cc.fenvelia.yd.ui.activity.shopping.banner.BannerActivity;
import cc.fenvelia.yd.ui.activity.shopping.guess.GuessActivity;
import cc.fenvelia.yd.ui.activity.shopping.miao.MiaoActivity;
import cc.fenvelia.yd.ui.activity.shopping.newShopping.NewShoppingActivity;
import cc.fenvelia.yd.ui.activity.shopping.pack.PackActivity;
import cc.fenvelia.yd.ui.activity.shopping.pack.PackDetailActivity;
import cc.fenvelia.yd.ui.activity.shopping.select.SelectShoppingActivity;
import cc.fenvelia.yd.ui.activity.shopping.self.SelfOperatedActivity;
import cc.fenvelia.yd.ui.activity.shopping.sell.SellWellActivity;
import cc.fenvelia.yd.ui.activity.shopping.share.ExclusiveActivity;
import cc.fenvelia.yd.ui.activity.shopping.zhuan.ZhuanActivity;

import java.util.Arrays;

import org.junit.Test;

import shopserver.CartRoutes;
import shopserver.Store;

import static org.junit.Assert.assertEquals;

/**
 * The product list screens. Most open through JumpUtils, which MainActivity runs for the link it is
 * opened with (?type=N&id=M, as pushes and ads send it); Exclusive and Banner open from the home page.
 */
public class ListJobTest extends CatalogTest {

    /** hands MainActivity the link, as the host does, and returns the list screen it opens */
    private static <T extends Activity> T jump(MainActivity main, String query, Class<T> type) {
        // Scheme and host are fixed, and only the query varies, e.g. type=4&id=1 opens the list of
        // area 1.
        Intent link = new Intent(main, MainActivity.class).setData(Uri.parse("yd://jump?" + query));
        // Delivered through onNewIntent, as to an activity already running, rather than by
        // starting MainActivity again.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, link);
        idle();
        return next(main, type);
    }

    private static void shows(Activity screen, String... names) {
        waitForNames(screen.findViewById(R.id.list_item), R.id.production_title_tv, names);
    }

    /** how many of the combo the seeded user's cart holds on the server */
    private int packsInCart(long comboId) {
        // Sums the quantities of all cart rows for the combo, for account 101, under the Store
        // lock. The sum is 0 when there are none.
        Store store = server.store();
        synchronized (store) {
            return CartRoutes.cart(store, store.account(101)).stream().filter(row -> row.comboId == comboId)
                    .mapToInt(row -> row.skuQty).sum();
        }
    }

    @Test
    public void listScreensShowTheirSkus() {
        MainActivity main = login("13800000001", "123456");
        shows(jump(main, "type=1", NewShoppingActivity.class), "上海青", "五花肉", "土鸡蛋");
        shows(jump(main, "type=2", SpecialOfferActivity.class), "菠菜", "海天生抽", "土鸡蛋", "福临门大豆油");
        shows(jump(main, "type=4&id=1", ZhuanActivity.class), "金龙鱼大豆油", "金龙鱼花生油");
        shows(jump(main, "type=7", SellWellActivity.class), "上海青", "五花肉", "土豆", "海天生抽", "菠菜", "五常大米",
                "土鸡蛋", "金龙鱼大豆油", "福临门大豆油", "金龙鱼花生油");
        shows(jump(main, "type=8", SelectShoppingActivity.class), "土豆", "金龙鱼大豆油", "五常大米");
        shows(jump(main, "type=9", SelfOperatedActivity.class), "上海青", "金龙鱼大豆油");
        shows(jump(main, "type=13", GuessActivity.class), "上海青", "菠菜", "土豆", "金龙鱼大豆油", "五常大米", "五花肉",
                "土鸡蛋", "金龙鱼花生油", "福临门大豆油", "海天生抽");

        // The seckill list depends on the hour, like the seckill page, and uses its own name view.
        MiaoActivity miao = jump(main, "type=11", MiaoActivity.class);
        if (morning()) {
            waitForNames(miao.findViewById(R.id.list_item), R.id.tv_sku_name, "菠菜", "金龙鱼大豆油");
        } else {
            waitForNames(miao.findViewById(R.id.list_item), R.id.tv_sku_name, "上海青", "土豆");
        }
        HomeBrandActivity brands = jump(main, "type=14", HomeBrandActivity.class);
        waitForNames(brands.findViewById(R.id.recycler_view), R.id.tv_brand_name, "金龙鱼", "海天");

        PackActivity packs = jump(main, "type=3", PackActivity.class);
        RecyclerView packList = packs.findViewById(R.id.list_item);
        waitForNames(packList, R.id.production_title_tv, "家常炒菜套餐", "粮油整箱套餐");
        clickItem(packList, R.id.production_title_tv, "粮油整箱套餐");
        PackDetailActivity pack = next(packs, PackDetailActivity.class);
        shows(pack, "金龙鱼大豆油", "五常大米");
        // the pack goes in the cart as one line at its price (against its items' own), and its quantity changes there
        click(pack, R.id.add_card_tv);
        // The server's rows for combo 2 must add up to one pack.
        waitUntil("the pack in the cart", () -> packsInCart(2) == 1);
        click(pack, R.id.card_linear);
        RecyclerView lines = next(pack, CartActivity.class).findViewById(R.id.cart_expandablelistview);
        waitForNames(lines, R.id.name_tv, "粮油整箱套餐");
        View line = lines.getChildAt(0);
        // The line shows the pack price 280.0 beside its items' own 299.0.
        assertEquals(Arrays.asList("¥280.0"), texts(line, R.id.tv_price));
        assertEquals(Arrays.asList("¥299.0"), texts(line, R.id.tv_normal_price));
        ((ViewGroup) line.findViewById(R.id.add_sub)).getChildAt(2).performClick();
        waitUntil("two packs", () -> packsInCart(2) == 2);

        // The exclusive entry on the home page shows only once its call is answered, hence the
        // wait.
        waitUntil("the exclusive entry", () -> main.findViewById(R.id.zhuang_share_linear).getVisibility() == View.VISIBLE);
        click(main, R.id.zhuang_share_linear);
        shows(next(main, ExclusiveActivity.class), "金龙鱼大豆油", "海天生抽");

        // the unit picked on a row stays picked when the cart count draws the row again
        RecyclerView sells = jump(main, "type=7", SellWellActivity.class).findViewById(R.id.list_item);
        settle();
        // single_cb picks single units on this row. The row is looked up again on each pass
        // because the cart count draws it again.
        item(sells, R.id.production_title_tv, "金龙鱼花生油").findViewById(R.id.single_cb).performClick();
        // Adds two units twice, so SKU 1009 in singles must reach 2 and then 4.
        for (int units = 2; units <= 4; units += 2) {
            item(sells, R.id.production_title_tv, "金龙鱼花生油").findViewById(R.id.add_card_ima).performClick();
            idle();
            enterNumber(R.id.t2_tv);
            // A final copy of the loop variable for the lambda below.
            int inCart = units;
            waitUntil("single units in the cart", () -> inCart("13800000001", 1009, 1) == inCart);
        }

        // Ningbo's home page shows a banner of type 12, a list of skus
        MainActivity ningbo = login("13800000002", "abc123", 1);
        // The banner shows only once the home page's calls for this account's city are answered.
        waitUntil("the banner", () -> ningbo.findViewById(R.id.two_banner).getVisibility() == View.VISIBLE);
        click(ningbo, R.id.two_banner);
        shows(next(ningbo, BannerActivity.class), "上海青", "金龙鱼大豆油");
    }
}
