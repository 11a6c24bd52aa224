/*
 * Shows a paged product list for one banner, chosen by the "id" intent extra, with an optional
 * header image and a cart-count badge. The presenter fetches each page. Results come back through
 * getHotSellingList or getError, which merge them into skuList and stop the pull-to-refresh
 * indicators. Adding to the cart returns through addCartSuccess, which stores the count under the
 * "cart_tip" preference and posts HomeCardNumRefresh, so each subscribed screen rereads the badge,
 * this one included. getLayoutId reads the extras before initView builds the adapter from id and
 * type.
 */
package cc.fenvelia.yd.ui.activity.shopping.banner;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.adapter.BannerDetailAdapter;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.card.api.bean.OrderItemBean;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellBean;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellResponse;
import cc.fenvelia.yd.ui.activity.shopping.banner.mvp.BannerListView;
import cc.fenvelia.yd.ui.activity.shopping.banner.mvp.BannerPresenter;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.SkuListRemoveDisEnable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.wight.ToastUtil;

public class BannerActivity extends BaseMvpActivity<BannerListView, BannerPresenter> implements BannerListView {

    /**
     * 购物车
     */
    private TextView card_num;
    private LinearLayout ll_fctitlebar_left;
    private TextView tv_fctitlebar_title;
    //刷新
    private SmartRefreshLayout mRefreshLayout;
    //列表
    private RecyclerView mListItem;
    //头图
    private ImageView mHeadIma;


    /**
     * Rows handed to the adapter. getHotSellingList can swap this for a different list object, and
     * each such change is followed by addList, so the adapter is given the current list again
     * rather than relying on the old reference.
     */
    private List<SellWellBean> skuList = new ArrayList<>();
    private BannerDetailAdapter detailAdapter = null;
    private int white = 0xFFFFFF;
    private int black = 0x333333;

    /**
     * Page size sent with each request. pageIndex counts pages from 0 and is the only paging
     * state; refresh, load-more and failed loads move it.
     */
    private int pageSize = 20;
    private int pageIndex = 0;
    private String id = "";
    private String type = "";

    @Override
    protected int getLayoutId() {
        // Both run before the layout is set. The subscriber checks card_num for null because
        // initView has not assigned it yet, and id and type must be read before initView builds
        // the adapter from them.
        initRxBus();
        initIntent();
        return R.layout.activity_sell_well;
    }


    @SuppressLint("CheckResult")
    private void initRxBus() {
        // Each HomeCardNumRefresh event rereads the stored cart count rather than taking it from
        // the event, including the events this screen posts from saveCartNum.
        RxBus.getInstance().toObservable(DISPOSABLE, HomeCardNumRefresh.class, homeCardNumRefresh -> {
            if (card_num != null && homeCardNumRefresh != null) {
                int num = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
                card_num.setText(KtStringUtils.isBank(num));
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Hands the current list to the adapter again on each resume; the null check covers the
        // adapter not existing yet.
        if (detailAdapter != null) {
            detailAdapter.addList(skuList);
        }
    }


    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("id")) {
            this.id = intent.getStringExtra("id");
        }
        if (intent.hasExtra("type")) {
            this.type = intent.getStringExtra("type");
        }
        // Without an id nothing can be fetched, so the screen shows a toast and finishes. An "id"
        // extra that is present but null or empty also lands here.
        if (TextUtils.isEmpty(id)) {
            ToastUtil.showShortToast("页面缺少参数");
            finish();
        }
    }


    @Override
    protected void initView() {
        white = getResources().getColor(R.color.white);
        black = getResources().getColor(R.color.color_FF333333);

        ll_fctitlebar_left = findViewById(R.id.ll_fctitlebar_left);

        ll_fctitlebar_left.setOnClickListener(v -> BannerActivity.this.finish());

        tv_fctitlebar_title = findViewById(R.id.tv_fctitlebar_title);
        tv_fctitlebar_title.setText("示例商城");
        card_num = findViewById(R.id.card_num);
        View view_num = findViewById(R.id.view_num);
        view_num.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, CartActivity.class));
            BannerActivity.this.finish();
        });

        mHeadIma = findViewById(R.id.head_ima);

        mRefreshLayout = findViewById(R.id.refreshLayout);
        mListItem = findViewById(R.id.list_item);


        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            // Pull-to-refresh restarts at page 0, which makes getHotSellingList replace the list
            // instead of appending to it.
            pageIndex = 0;
            getPresenter().getBannerSkuList(id, String.valueOf(pageIndex), String.valueOf(pageSize));
        });

        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // Load-more advances the page before requesting it, and getError steps it back if the
            // request fails. For example, a failed page 3 leaves pageIndex at 2, so the next
            // load-more asks for page 3 again.
            pageIndex++;
            getPresenter().getBannerSkuList(id, String.valueOf(pageIndex), String.valueOf(pageSize));
        });

        initDetailAdapter();

        mListItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mListItem.setAdapter(detailAdapter);

        // Clears any refresh or load-more indicator before the first request goes out from
        // initData.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

    }


    private void initDetailAdapter() {
        detailAdapter = new BannerDetailAdapter(skuList, mActivity, getPresenter(), id, type);
    }

    @Override
    protected void initData() {

        getPresenter().getBannerSkuList(id, String.valueOf(pageIndex), String.valueOf(pageSize));

        // The badge is filled from the stored count after a one-second delay, while the page
        // request above runs at the same time.
        new Handler().postDelayed(() -> {
            int num = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
            card_num.setText(KtStringUtils.isBank(num));
        }, 1000);
    }

    @Override
    public BannerPresenter createPresenter() {
        return new BannerPresenter(mActivity);
    }

    @Override
    public void addCartSuccess(ShoppingStatusNum data) {
        // A null response still counts as success: both the badge and the stored count are set to
        // 0.
        int quantity = 0;
        if (data != null) {
            quantity = data.getQuantity();
            // Passes the returned order items to the adapter through setDetailNum.
            refreshData(data.getOrderItems());
        }
        ToastUtil.showShortToast("订单添加购物车成功");
        // The preference is written before the event is posted, so subscribers, including this
        // screen's own, read the new count.
        saveCartNum(quantity);
        card_num.setText(KtStringUtils.isBank(quantity));
    }

    private void refreshData(List<OrderItemBean> items) {
        detailAdapter.setDetailNum(items);
    }

    @Override
    public void getHotSellingList(SellWellResponse response) {
        // Indicators are stopped first so they end even when the response is null or has no usable
        // content.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (response != null) {
            String contentUrl = response.getContentUrl();
            if (!TextUtils.isEmpty(contentUrl)) {
                mHeadIma.setVisibility(View.VISIBLE);
                ImageLoaderProxy.getInstance().displayImage(mActivity, contentUrl, mHeadIma);
            } else {
                mHeadIma.setVisibility(View.GONE);
            }
            tv_fctitlebar_title.setText(KtStringUtils.isBank(response.getTitle()));
            List<SellWellBean> content = response.getContent();
            // Page 0 always replaces the list, even when content is empty, which clears it; a
            // later page with no items is ignored. For example, page 0 returning 0 items empties
            // the list, while page 2 returning 0 items leaves it unchanged. A null content list
            // changes nothing on any page.
            if (content != null && (content.size() > 0 || pageIndex == 0)) {
                if (pageIndex > 0) {
                    skuList.addAll(content);
                } else {
                    skuList = content;
                }
                // The filter runs over the whole merged list each time, not only over the new
                // page.
                skuList = SkuListRemoveDisEnable.removeDisEnable(skuList);
                detailAdapter.addList(skuList);
            }
        }
    }

    @Override
    public void getError(String msg) {
        // Only a failed load-more rolls the page back; a failed refresh stays at 0. The message is
        // not shown on this screen.
        if (mRefreshLayout.isLoading() && pageIndex > 0) {
            pageIndex--;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }



    //存SP
    private void saveCartNum(int quantity) {
        // Every HomeCardNumRefresh subscriber reads this stored value, so it must be written
        // before the event is posted.
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", quantity);
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }

}
