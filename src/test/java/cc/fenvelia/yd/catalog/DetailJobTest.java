/*
 * Follows one account through the seckill page, a normal product page with its specs and related
 * SKUs, and an order's evaluation. Both the screens and the server's Store are checked. The
 * seckill vegetable depends on the hour, so its price, its stock and its SKU id are all chosen
 * from morning(). The evaluation is scored through rate, read back from the server as JSON, and
 * then reopened to show the same scores as words.
 */
package cc.fenvelia.yd.catalog;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.detail.MiaoProductionDetailActivity;
import cc.fenvelia.yd.ui.activity.detail.ProductionDetailActivity;
import cc.fenvelia.yd.ui.activity.evaluation.EvaluationActivity;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.order.all.AllOrderActivity;
import cc.fenvelia.yd.ui.fragment.sort.main.SortFragment;
import cc.fenvelia.yd.weight.customJzvd.MyJzvdStd;

import java.net.URL;
import java.util.Arrays;

import org.junit.Test;

import shopserver.DetailRoutes;
import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A product's page (specs, add to cart), a seckill product's page, and an order's evaluation. */
public class DetailJobTest extends CatalogTest {

    @Test
    public void detailSpecsCartAndEvaluation() throws Exception {
        MainActivity main = login("13800000001", "123456");
        click(main, R.id.type);
        // The tab is opened without sortTab, so openSeckill waits until the vegetable on sale is
        // in the list.
        View sort = main.getSupportFragmentManager().findFragmentByTag(SortFragment.class.getName()).getView();
        RecyclerView skus = sort.findViewById(R.id.list_item);

        // the vegetable on flash sale now (seed seckills: 0-12h 菠菜, 12-24h 上海青) opens the seckill page
        boolean morning = morning();
        String onSale = morning ? "菠菜" : "上海青";
        MiaoProductionDetailActivity seckill = openSeckill(main, skus, onSale);
        // Morning and afternoon seeds differ: 2.99 with 38 left, or 2.5 with 40 left. The limit of
        // 5 is the same for both.
        assertEquals(morning ? "￥2.99" : "￥2.5", text(seckill, R.id.money_tv));
        assertEquals(morning ? "商品剩余38份" : "商品剩余40份", text(seckill, R.id.sy_num));
        assertEquals("每个账户限购5份", text(seckill, R.id.person_num_tv));
        // the sku's video, served by the shop, is set up in the page's player
        MyJzvdStd player = seckill.findViewById(R.id.jz_video);
        // Built from the server's base URL, e.g. in the morning it ends in video/1002.mp4.
        String video = server.url() + "video/" + (morning ? 1002 : 1001) + ".mp4";
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(video, player.jzDataSource.getCurrentUrl());
        // Opens a real connection to the test server to check the type it serves the file with.
        assertEquals("video/mp4", new URL(video).openConnection().getContentType());
        click(seckill, R.id.add_card_tv);
        enterNumber(R.id.t2_tv);
        assertToast("添加购物车成功");
        assertEquals(2, inCart("13800000001", morning ? 1002 : 1001, 1));

        clickItem(sort.findViewById(R.id.index_title_recycler), R.id.text, "粮油调味");
        waitUntil("oils", () -> names(skus, R.id.production_title_tv).contains("金龙鱼花生油"));
        item(skus, R.id.production_title_tv, "金龙鱼花生油").findViewById(R.id.sort_child_linear).performClick();
        ProductionDetailActivity detail = next(main, ProductionDetailActivity.class);
        waitUntil("the detail", () -> "金龙鱼花生油".equals(text(detail, R.id.production_name_tv)));
        ViewGroup specs = detail.findViewById(R.id.flowlayout);
        // Two specs: a single 5L can and a box of four.
        assertEquals(Arrays.asList("5L/桶", "5L/桶×4/箱"), texts(specs, View.NO_ID));
        assertEquals("¥129.0", text(detail, R.id.vip_price_tv));
        waitForNames(detail.findViewById(R.id.detail_xinqu_recycler), R.id.pro_title,
                "金龙鱼大豆油", "福临门大豆油", "海天生抽", "五常大米", "上海青", "菠菜");
        specs.getChildAt(1).performClick();
        // Choosing the box multiplies the price: 129.0 × 4 = 516.0.
        assertEquals("¥516.0", text(detail, R.id.vip_price_tv));
        click(detail, R.id.add_card_tv);
        enterNumber(R.id.t2_tv);
        assertToast("添加购物车成功");
        // The box goes in as SKU 1009 with skuNum 4, a separate row from the single units.
        assertEquals(2, inCart("13800000001", 1009, 4));

        // the signed order waits for its evaluation
        click(main, R.id.my);
        click(main, R.id.daipingjia_tv);
        AllOrderActivity orders = next(main, AllOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.list_item);
        waitUntil("the order to evaluate", () -> texts(list, R.id.queren_tv).contains("订单评价"));
        clickEvaluate(list);
        EvaluationActivity evaluation = next(orders, EvaluationActivity.class);
        click(evaluation, R.id.login_tv);
        // With no scores given, submission is refused with this toast and the page stays usable.
        assertToast("请为商品质量评分");
        rate(evaluation, R.id.rating_bar1, 4);
        rate(evaluation, R.id.rating_bar2, 5);
        rate(evaluation, R.id.rating_bar3, 3);
        // Four stars read as 好. The words for 5 and 3 are checked when the page is reopened.
        assertEquals("好", text(evaluation, R.id.text1));
        type(evaluation, R.id.yijian_tv, "蔬菜很新鲜");
        click(evaluation, R.id.login_tv);
        assertToast("评价提交成功");
        assertTrue(evaluation.isFinishing());
        // The server holds the text, the order id and each bar's score: quality 4, delivery 5,
        // tracker 3.
        assertEquals("{\"msg\":\"蔬菜很新鲜\",\"id\":\"10001\",\"productQualityScore\":4,\"deliverySpeedScore\":5,"
                + "\"trackerServiceScore\":3}", evaluation(10001).toString());

        // opened again, the page shows the evaluation given
        clickEvaluate(list);
        EvaluationActivity again = next(orders, EvaluationActivity.class);
        waitUntil("the evaluation", () -> "蔬菜很新鲜".equals(text(again, R.id.yijian_tv)));
        // Five stars read as 非常好 and three as 一般.
        assertEquals(Arrays.asList("好", "非常好", "一般"),
                Arrays.asList(text(again, R.id.text1), text(again, R.id.text2), text(again, R.id.text3)));
    }

    /** touches the star of the rating bar */
    private static void rate(Activity activity, int barId, int stars) {
        View bar = activity.findViewById(barId);
        // One star is taken as 30 dp, turned into pixels by the screen density.
        float star = 30 * bar.getResources().getDisplayMetrics().density;
        // Touches the middle of the wanted star. For 4 stars at density 1, x = 3.5 × 30 = 105 px.
        // DOWN then UP make one tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (stars - 0.5f) * star, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (stars - 0.5f) * star, 1, 0));
        idle();
    }

    /**
     * Reads the evaluation of an order of account 13800000001 from the Store while holding its
     * lock.
     */
    private com.google.gson.JsonObject evaluation(long orderId) {
        Store store = server.store();
        synchronized (store) {
            return DetailRoutes.evaluations(store, store.accountsByPhone("13800000001").get(0)).get(String.valueOf(orderId));
        }
    }
}
