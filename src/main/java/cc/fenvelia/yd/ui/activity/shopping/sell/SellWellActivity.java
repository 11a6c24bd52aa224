/*
 * Shows a paged list of best-selling products with pull-to-refresh, load-more, a cart badge and a
 * shortcut to the cart. Pages are requested through SellWellPresenter.getPromotionList and come
 * back through getHotSellingList or getError, which share pageIndex with the refresh listeners.
 * Each merged list is passed through SkuListRemoveDisEnable before it reaches the adapter.
 * Add-to-cart results arrive in addCartSuccess, which saves the count to preferences and
 * broadcasts HomeCardNumRefresh so that the badge is re-read.
 */
package cc.fenvelia.yd.ui.activity.shopping.sell;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.adapter.SellWellDetailAdapter;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.card.api.bean.OrderItemBean;
import cc.fenvelia.yd.ui.activity.shopping.NoContentActivity;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellBean;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellResponse;
import cc.fenvelia.yd.ui.activity.shopping.sell.mvp.SellWellListView;
import cc.fenvelia.yd.ui.activity.shopping.sell.mvp.SellWellPresenter;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.SkuListRemoveDisEnable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.wight.ToastUtil;

public class SellWellActivity extends NoContentActivity<SellWellListView, SellWellPresenter> implements SellWellListView {


    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mListItem;
    private LinearLayout ll_fctitlebar_left;
    private TextView tv_fctitlebar_title;
    private ImageView mHeadIma;

    /**
     * 销量集合
     */
    private List<SellWellBean> skuList = new ArrayList<>();
    private SellWellDetailAdapter detailAdapter = null;


    private int pageSize = 20;

    /**
     * Zero-based page counter, moved by the refresh and load-more listeners and rolled back by
     * getError when a load-more fails.
     */
    private int pageIndex = 0;


    private TextView card_num;

    /**
     * Stays an empty string when the type extra is absent.
     */
    private String type="";


    @Override
    protected int getLayoutId() {
        // Subscribing to the bus and reading the intent happen here, as side effects of supplying
        // the layout id.
        initRxBus();
        initIntent();
        return R.layout.activity_sell_well;
    }

    @SuppressLint("CheckResult")
    private void initRxBus() {
        //首页购物车数量刷新
        RxBus.getInstance().toObservable(DISPOSABLE, HomeCardNumRefresh.class, homeCardNumRefresh -> {
            // The badge view is still null until initView has run, so an event that arrives
            // earlier is ignored.
            if (card_num!=null&&homeCardNumRefresh!=null) {
                //购物车数量显示
                int car_tip;
                car_tip = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
                card_num.setText(KtStringUtils.isBank(car_tip));
            }
        });
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("type")){
            type = intent.getStringExtra("type");
        }
    }

    @Override
    protected void initView() {
        super.initView();

        white = getResources().getColor(R.color.white);
        black = getResources().getColor(R.color.color_FF333333);

        ll_fctitlebar_left = findViewById(R.id.ll_fctitlebar_left);
        ll_fctitlebar_left.setOnClickListener(v -> {
            //返回
            finish();
        });

        tv_fctitlebar_title = findViewById(R.id.tv_fctitlebar_title);
        tv_fctitlebar_title.setText("大家都在买");

        card_num = (TextView) findViewById(R.id.card_num);
        // Opening the cart also finishes this screen.
        findViewById(R.id.view_num).setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, CartActivity.class);
            SellWellActivity.this.startActivity(intent);
            finish();
        });

        mHeadIma = (ImageView) findViewById(R.id.head_ima);

        mRefreshLayout = findViewById(R.id.refreshLayout);
        mListItem = findViewById(R.id.list_item);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 0;
            getPresenter().getPromotionList(String.valueOf(pageIndex), String.valueOf(pageSize));
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex += 1;
            getPresenter().getPromotionList(String.valueOf(pageIndex), String.valueOf(pageSize));
        });

        initDetailAdapter();


        mListItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mListItem.setAdapter(detailAdapter);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

    }

    private void initDetailAdapter() {
        detailAdapter = new SellWellDetailAdapter(skuList, mActivity, getPresenter(), type);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (detailAdapter!=null){
            detailAdapter.addList(skuList);
        }
    }

    @Override
    protected void initData() {
        // The one-second delayed badge read is scheduled before the first page request, and
        // card_num must be set by the time it runs.
        new Handler().postDelayed(() -> {
            //购物车数量显示
            int car_tip;
            car_tip = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
            card_num.setText(KtStringUtils.isBank(car_tip));
        }, 1000);
        getPresenter().getPromotionList(String.valueOf(pageIndex), String.valueOf(pageSize));
    }

    @Override
    public SellWellPresenter createPresenter() {
        return new SellWellPresenter(mActivity);
    }

    @Override
    public void addCartSuccess(ShoppingStatusNum shoppingStatusNum) {
        // A null status leaves the count at 0, which is still saved and shown.
        int car_tip = 0;
        if (shoppingStatusNum != null) {
            car_tip = shoppingStatusNum.getQuantity();
            refreshData(shoppingStatusNum.getOrderItems());
        }
        ToastUtil.showShortToast("添加成功");
        //保存购物车数量
        saveCartNum(car_tip);

        card_num.setText(KtStringUtils.isBank(car_tip));
    }

    private void refreshData(List<OrderItemBean> items) {
        detailAdapter.setDetailNum(items);
    }

    @Override
    public void getHotSellingList(SellWellResponse sellWellResponse) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (sellWellResponse != null) {
            List<SellWellBean> content = sellWellResponse.getContent();

            // An empty or null page changes nothing. For example, a refresh that returns no items
            // keeps the previous list, and pageIndex stays where the listener set it.
            if (content != null && content.size() > 0) {
                if (pageIndex > 0) {
                    skuList.addAll(content);
                } else {
                    // skuList now refers to the response's list rather than the one the adapter
                    // was created with.
                    skuList = content;
                }
                //删除不能购买的商品
                skuList=SkuListRemoveDisEnable.removeDisEnable(skuList);
                // The filter runs over the whole merged list, so items from earlier pages pass
                // through it again on every load.
                detailAdapter.addList(skuList);
            }
        }
        // Runs even when nothing was merged, so the status reflects whatever skuList already
        // holds.
        if (skuList.isEmpty()) {
            statusBus.post("empty");
        } else {
            statusBus.post("data");
        }
    }

    @Override
    public void getError(String error) {
        // Example: with pages 0 to 2 loaded, load-more raises pageIndex to 3; if that request
        // fails it drops back to 2, so the next load-more asks for page 3 again.
        if (mRefreshLayout.isLoading() && pageIndex > 0) {
            pageIndex -= 1;
        }
        // No status is posted on failure, so the screen keeps whatever state it last showed.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * 保存购物车数量
     */
    private void saveCartNum(int num) {
        // The posted event makes every HomeCardNumRefresh subscriber, this activity's own
        // included, re-read the saved count.
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", num);
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }
}
