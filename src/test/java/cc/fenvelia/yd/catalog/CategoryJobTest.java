/*
 * Drives the categories tab from browsing to adding to the cart, then follows the special-zone
 * entry to an area's list. The top categories, the left subcategories and the brand filter each
 * narrow the SKU list. Each time, waitForNames checks the exact names in order. Adding goes
 * through the quantity dialog and is checked in the server's cart.
 */
package cc.fenvelia.yd.catalog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.arrondi.ArrondiActivity;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.shopping.zhuan.ZhuanActivity;
import cc.fenvelia.yd.ui.fragment.sort.main.SortFragment;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The categories tab (SortFragment, SortAdapter) and the areas screen (ArrondiActivity). */
public class CategoryJobTest extends CatalogTest {

    @Test
    public void browseFilterAndAddToCart() {
        MainActivity main = login("13800000001", "123456");
        View sort = sortTab(main);
        RecyclerView tops = sort.findViewById(R.id.index_title_recycler);
        RecyclerView lefts = sort.findViewById(R.id.left_list_view);
        RecyclerView skus = sort.findViewById(R.id.list_item);
        // sortTab has already chosen 蔬菜, so its three SKUs and its subcategories, headed by 全部,
        // come first.
        waitForNames(skus, R.id.production_title_tv, "上海青", "菠菜", "土豆");
        assertEquals(Arrays.asList("蔬菜", "粮油调味", "肉禽蛋"), texts(tops, R.id.text));
        assertEquals(Arrays.asList("全部", "叶菜类", "根茎类"), texts(lefts, R.id.index_text_tv));

        clickItem(lefts, R.id.index_text_tv, "根茎类");
        waitForNames(skus, R.id.production_title_tv, "土豆");

        clickItem(tops, R.id.text, "粮油调味");
        waitForNames(skus, R.id.production_title_tv, "金龙鱼大豆油", "海天生抽", "五常大米", "金龙鱼花生油", "福临门大豆油");
        // sort_child_choose_linear opens the filter. The brands come from a call, hence the wait
        // for 金龙鱼.
        click(main, R.id.sort_child_choose_linear);
        RecyclerView brands = sort.findViewById(R.id.filter_brand_recycler);
        waitUntil("brands", () -> texts(brands, R.id.pop_text_tv).contains("金龙鱼"));
        clickItem(brands, R.id.pop_text_tv, "金龙鱼");
        waitForNames(skus, R.id.production_title_tv, "金龙鱼大豆油", "金龙鱼花生油");

        item(skus, R.id.production_title_tv, "金龙鱼花生油").findViewById(R.id.add_card_ima).performClick();
        idle();
        // Key t2 asks for two units, which the server holds as 2 packs of SKU 1009 with one unit
        // each.
        enterNumber(R.id.t2_tv);
        assertToast("添加成功");
        assertEquals(2, inCart("13800000001", 1009, 1));

        click(main, R.id.iv_special_zone);
        ArrondiActivity areas = next(main, ArrondiActivity.class);
        RecyclerView list = areas.findViewById(R.id.tab2_recycler_view);
        // The areas list must hold exactly these two titles in this order before one is opened.
        waitUntil("areas", () -> texts(list, R.id.title).equals(Arrays.asList("金龙鱼专区", "海天调味专区")));
        clickItem(list, R.id.title, "海天调味专区");
        ZhuanActivity area = next(areas, ZhuanActivity.class);
        waitForNames(area.findViewById(R.id.list_item), R.id.production_title_tv, "海天生抽");
    }
}

