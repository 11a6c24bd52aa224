/*
 * Shows a paged list of promotion SKUs for the zone whose id arrives in the launching Intent,
 * along with a header image, a title and a cart badge. getLayoutId reads the Intent and subscribes
 * to cart-count events. initView wires the views, pull-to-refresh and load-more, and initData asks
 * ZhuanPresenter for page 0. The presenter answers through getHotSellingList or getError, which
 * update the shared pageIndex and skuList and switch StatusBus between the data and empty layouts.
 * A successful add-to-cart arrives in addCartSuccess, which stores the count under the cart_tip
 * preference and broadcasts HomeCardNumRefresh so subscribers, this screen included, redraw their
 * badge.
 */
package cc.fenvelia.yd.ui.activity.shopping.zhuan;

import andex.core.status.ActionBuilder;
import andex.core.status.StatusBus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.adapter.ZhuanDetailAdapter;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.card.api.bean.OrderItemBean;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellBean;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellResponse;
import cc.fenvelia.yd.ui.activity.shopping.zhuan.mvp.ZhuanPresenter;
import cc.fenvelia.yd.ui.activity.shopping.zhuan.mvp.ZhuanView;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.SkuListRemoveDisEnable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.wight.ToastUtil;

public class ZhuanActivity extends BaseMvpActivity<ZhuanView, ZhuanPresenter> implements ZhuanView {

    /**
     * Status keys registered in initView; posting one makes StatusBus show either the list
     * container or the no-content view.
     */
    public final static String STATUS_DATA = "data";
    public final static String STATUS_EMPTY = "empty";

    /**
     * Current list handed to the adapter; getHotSellingList replaces it on page 0 and appends to
     * it on later pages.
     */
    private List<SellWellBean> skuList = new ArrayList<>();
    private ImageView mHeadIma;
    private RecyclerView mListItem;
    private SmartRefreshLayout mRefreshLayout;
    private ZhuanDetailAdapter detailAdapter = null;
    /**
     * Placeholder values; initView overwrites both with resource colors.
     */
    private int white = 0xFFFFFF, black = 0x333333;
    private LinearLayout ll_fctitlebar_left;
    private TextView tv_fctitlebar_title;
    private TextView card_num;
    /**
     * Zero-based page counter, sent with pageSize as strings; refresh resets it, load-more
     * increments it, and getError rolls back a failed load-more.
     */
    private int pageSize = 20;
    private int pageIndex = 0;
    private String id = "";
    private String type = "";
    private String imaUrl = "";
    /**
     * Shown in the title bar until a response supplies its own title.
     */
    private String title = "专区";
    private View vNoConent;
    private TextView tvQugg;
    private StatusBus statusBus;
    private TextView tv_no_content_msg;

    @Override
    protected int getLayoutId() {
        // The id and type read here must already be set when initDetailAdapter passes them to the
        // adapter and initData requests page 0.
        initRxBus();
        initIntent();
        return R.layout.activity_sell_well;
    }

    @SuppressLint("CheckResult")
    private void initRxBus() {
        // Tied to DISPOSABLE; each HomeCardNumRefresh re-reads cart_tip (default 0) instead of
        // reading anything from the event, so the badge shows whatever saveCartNum stored last.
        RxBus.getInstance().toObservable(DISPOSABLE, HomeCardNumRefresh.class, homeCardNumRefresh -> {
            // card_num stays null until initView binds it, so events that arrive before then are
            // dropped.
            if (card_num != null && homeCardNumRefresh != null) {
                int value = SimplePreference.getPreference(mActivity)
                        .getInt("cart_tip", 0);
                card_num.setText(KtStringUtils.isBank(value));
            }
        });
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("id")) {
            id = intent.getStringExtra("id");
        }
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        // A missing or empty id leaves nothing to request, so the screen shows a toast and closes.
        if (TextUtils.isEmpty(id)) {
            ToastUtil.showShortToast("页面缺少参数");
            finish();
        }
    }

    @Override
    protected void initView() {
        // Both statuses act on views under the window's decor view: data hides no_content and
        // shows ll_content, and empty does the reverse.
        statusBus = StatusBus.newInstance(ZhuanActivity.class, this, getWindow().getDecorView());

        statusBus.status(STATUS_DATA)
                .in(ActionBuilder.create()
                        .gone(R.id.no_content)
                        .visible(R.id.ll_content)
                );

        statusBus.status(STATUS_EMPTY).in(
                ActionBuilder.create()
                        .visible(R.id.no_content)
                        .gone(R.id.ll_content)
        );
        white = getResources().getColor(R.color.white);
        black = getResources().getColor(R.color.color_FF333333);
        ll_fctitlebar_left = (LinearLayout) findViewById(R.id.ll_fctitlebar_left);
        ll_fctitlebar_left.setOnClickListener(v -> finish());
        tv_fctitlebar_title = (TextView) findViewById(R.id.tv_fctitlebar_title);
        tv_fctitlebar_title.setText(title);
        card_num = (TextView) findViewById(R.id.card_num);
        View view_num = findViewById(R.id.view_num);
        // Opens the cart and closes this screen rather than leaving it on the back stack.
        view_num.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, CartActivity.class);
            startActivity(intent);
            finish();
        });
        mHeadIma = (ImageView) findViewById(R.id.head_ima);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mListItem = (RecyclerView) findViewById(R.id.list_item);
        // imaUrl is still empty here on first entry, so the header keeps its layout visibility
        // until a response brings a URL.
        if (!TextUtils.isEmpty(imaUrl)) {
            mHeadIma.setVisibility(View.VISIBLE);
            ImageLoaderProxy.getInstance().displayImage(mActivity, imaUrl, mHeadIma);
        }
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts at page 0, which makes getHotSellingList replace
                // skuList instead of appending to it.
                pageIndex = 0;
                getPresenter().getBannerSkuList(id, pageIndex + "", pageSize + "");
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; if the request fails, getError steps it back so
                // the next load-more asks for the same page, e.g. 1 becomes 2, the load fails, and
                // it returns to 1.
                pageIndex++;
                getPresenter().getBannerSkuList(id, pageIndex + "", pageSize + "");
            }
        });
        // The adapter needs the presenter, id and type, so it is built after the Intent was read
        // and before it is set on the RecyclerView.
        initDetailAdapter();
        mListItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mListItem.setAdapter(detailAdapter);
        // Clears any refresh or load-more indicator that is still showing.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        vNoConent = findViewById(R.id.no_content);
        tv_no_content_msg = (TextView) findViewById(R.id.tv_no_content_msg);
        tv_no_content_msg.setText("专区没有商品");
        tvQugg = (TextView) findViewById(R.id.tv_cart_qugg);
        tvQugg.setOnClickListener(v ->
                {
                    MyLog.e("去逛逛");
                    finish();
                }

        );
    }

    private void initDetailAdapter() {
        detailAdapter = new ZhuanDetailAdapter(skuList, mActivity, getPresenter(), id, type);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hands the current list to the adapter again on each resume.
        if (detailAdapter != null)
            detailAdapter.addList(skuList);
    }

    @Override
    protected void initData() {
        getPresenter().getBannerSkuList(id, pageIndex + "", pageSize + "");
        // One second after the first page request, reads the stored cart count and shows it
        // formatted by KtStringUtils.isBank.
        new Handler().postDelayed(() -> {
            int value = SimplePreference.getPreference(mActivity)
                    .getInt("cart_tip", 0);
            card_num.setText(KtStringUtils.isBank(value));
        }, 1000);
    }

    @Override
    public ZhuanPresenter createPresenter() {
        return new ZhuanPresenter(mActivity);
    }

    @Override
    public void addCartSuccess(ShoppingStatusNum shoppingStatusNum) {
        // A null result still counts as success: 0 is saved and shown, and the item quantities are
        // left unchanged.
        int quantity = 0;
        if (shoppingStatusNum != null) {
            quantity = shoppingStatusNum.getQuantity();
            refreshData(shoppingStatusNum.getOrderItems());
        }
        ToastUtil.showShortToast("添加成功");
        // Saving also posts HomeCardNumRefresh, and the initRxBus subscriber answers it by setting
        // card_num again from the same stored value.
        saveCartNum(quantity);
        card_num.setText(KtStringUtils.isBank(quantity));
    }

    private void refreshData(List<OrderItemBean> orderItems) {
        detailAdapter.setDetailNum(orderItems);
    }


    @Override
    public void getHotSellingList(SellWellResponse sellWellResponse) {
        // Both indicators are stopped, whichever action started the request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (sellWellResponse != null) {
            title = sellWellResponse.getTitle();
            imaUrl = sellWellResponse.getContentUrl();
            tv_fctitlebar_title.setText(title);
            if (!TextUtils.isEmpty(imaUrl)) {
                mHeadIma.setVisibility(View.VISIBLE);
                ImageLoaderProxy.getInstance().displayImage(mActivity, imaUrl, mHeadIma);
            }
            List<SellWellBean> listBean = sellWellResponse.getContent();
            // A missing content list is treated as an empty page.
            if (listBean == null) {
                listBean = new ArrayList<>();
            }
            // An empty later page changes nothing; for example, pageIndex 3 with 0 items keeps the
            // list and status as they were, while page 0 with 0 items clears the list and shows
            // the empty view.
            if (listBean.size() > 0 || pageIndex == 0) {
                if (pageIndex > 0) {
                    skuList.addAll(listBean);
                } else {
                    skuList = listBean;
                }
                // The emptiness check below uses the list returned by removeDisEnable, so a page
                // whose items are all dropped there also shows the empty view.
                skuList = SkuListRemoveDisEnable.removeDisEnable(skuList);
                if (skuList.isEmpty()) {
                    statusBus.post(STATUS_EMPTY);
                } else {
                    statusBus.post(STATUS_DATA);
                }
                detailAdapter.addList(skuList);
            }
        }
    }

    @Override
    public void getError(String msg) {
        // Only a failed load-more above page 0 is rolled back; a failed refresh leaves pageIndex
        // at 0.
        if (mRefreshLayout.isLoading() && pageIndex > 0) {
            pageIndex--;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /*做了一次保存*/
    private void saveCartNum(int count) {
        // Stored under cart_tip, the key every badge reader in this class uses.
        SimplePreference.getPreference(mActivity)
                .saveInt("cart_tip", count);
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }
}
