/*
 * Shows a paged list of exclusive items for the id passed in the launching intent, with
 * pull-to-refresh, load-more and add-to-cart, and keeps a cart-count badge in step. The intent
 * extras are read first. Then initView wires the views and an ExclusiveAdapter over skuList, and
 * initData asks ZhuanSharePresenter for page 0. Each reply arrives in getHotSellingList, which
 * replaces or extends skuList depending on pageIndex. The badge count lives in the shared
 * preference key cart_tip. It is rewritten after adding to cart, and reread on resume and on every
 * HomeCardNumRefresh event.
 */
package cc.fenvelia.yd.ui.activity.shopping.share;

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
import cc.fenvelia.yd.adapter.ExclusiveAdapter;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.card.api.bean.OrderItemBean;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellBean;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellResponse;
import cc.fenvelia.yd.ui.activity.shopping.share.mvp.ExclusiveView;
import cc.fenvelia.yd.ui.activity.shopping.share.mvp.ZhuanSharePresenter;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.SkuListRemoveDisEnable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.wight.ToastUtil;

public class ExclusiveActivity extends BaseMvpActivity<ExclusiveView, ZhuanSharePresenter> implements ExclusiveView {
    private LinearLayout ll_fctitlebar_left;
    private TextView tv_fctitlebar_title, card_num;
    private RecyclerView mListItem;
    private SmartRefreshLayout mRefreshLayout;
    private ImageView mHeadIma;
    /**
     * Backing list for the adapter. It is reassigned when pages load, so each new list is handed
     * to the adapter through addList.
     */
    private List<SellWellBean> skuList = new ArrayList<>();
    private ExclusiveAdapter detailAdapter = null;
    /**
     * Both colors are overwritten in initView with the white and color_FF333333 resources.
     */
    private int white = 16777215;
    private int black = 3355443;
    private int pageSize = 20;
    /**
     * Zero-based page number sent to the presenter. When it is 0 the next reply replaces the list;
     * when it is higher the reply is appended.
     */
    private int pageIndex = 0;
    private String id = "";
    private String type = "";
    private String imaUrl = "";
    private String title = "客户专享";

    /**
     * Also subscribes to badge events and reads the intent extras here. initView and
     * initDetailAdapter read the id, type and imaUrl values set by these calls.
     */
    @Override
    protected int getLayoutId() {
        initRxBus();
        initIntent();
        return R.layout.activity_zhuan_share;
    }

    @SuppressLint("CheckResult")
    private void initRxBus() {
        // The subscription is registered with DISPOSABLE. On each HomeCardNumRefresh the badge is
        // reread from cart_tip (default 0) rather than taken from the event, and the update is
        // skipped while card_num is not yet bound.
        RxBus.getInstance().toObservable(DISPOSABLE, HomeCardNumRefresh.class, message -> {
            if (card_num != null && message != null) {
                int cardNum = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
                card_num.setText(KtStringUtils.isBank(cardNum));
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
        if (intent.hasExtra("ima")) {
            imaUrl = intent.getStringExtra("ima");
        }
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }

        // Only a missing or empty id closes the screen; type, ima and title keep their defaults
        // when absent. finish() does not end this method, so the layout id is still returned.
        if (TextUtils.isEmpty(id)) {
            ToastUtil.showShortToast("页面缺少参数");
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // One second after resuming, the badge rereads cart_tip, so a count saved by another
        // screen shows up here.
        new Handler().postDelayed(() -> {
            int cardNum = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
            card_num.setText(KtStringUtils.isBank(cardNum));
        }, 1000);

        // Hands the current list to the adapter again on every resume. This is skipped while the
        // adapter is not yet created.
        if (detailAdapter != null) {
            detailAdapter.addList(skuList);
        }

    }

    @Override
    protected void initView() {
        white = getResources().getColor(R.color.white);
        black = getResources().getColor(R.color.color_FF333333);
        ll_fctitlebar_left = findViewById(R.id.ll_fctitlebar_left);
        ll_fctitlebar_left.setOnClickListener(v -> finish());
        tv_fctitlebar_title = findViewById(R.id.tv_fctitlebar_title);
        tv_fctitlebar_title.setText("客户专享");

        card_num = findViewById(R.id.card_num);
        View view_num = findViewById(R.id.view_num);
        // Opening the cart also closes this screen.
        view_num.setOnClickListener(view -> {
            startActivity(new Intent(mActivity, CartActivity.class));
            finish();
        });
        mHeadIma = findViewById(R.id.head_ima);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mListItem = findViewById(R.id.list_item);
        // The header image is shown only when an ima extra was supplied.
        if (!TextUtils.isEmpty(imaUrl)) {
            mHeadIma.setVisibility(View.VISIBLE);
            ImageLoaderProxy.getInstance().displayImage(mActivity, imaUrl, mHeadIma);
        }
        // Refresh restarts at page 0. Load-more increments pageIndex before requesting: starting
        // from 0, the first load-more asks for page 1 and the second for page 2. Both pass id as
        // the presenter's first argument, with a page size of 20.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 0;
            getPresenter().exclusiveItems(id, String.valueOf(pageIndex), String.valueOf(pageSize));
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex = pageIndex + 1;
            getPresenter().exclusiveItems(id, String.valueOf(pageIndex), String.valueOf(pageSize));
        });
        initDetailAdapter();
        mListItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mListItem.setAdapter(detailAdapter);

        // Both indicators are closed at setup; getHotSellingList closes them again when a reply
        // arrives.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    private void initDetailAdapter() {
        detailAdapter = new ExclusiveAdapter(skuList, mActivity, getPresenter(), id, type);
    }

    @Override
    protected void initData() {
        getPresenter().exclusiveItems(id, String.valueOf(pageIndex), String.valueOf(pageSize));

        new Handler().postDelayed(() -> {
            int cardNum = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
            card_num.setText(KtStringUtils.isBank(cardNum));
        }, 1000);
    }

    @Override
    public void getError(String msg) {

    }

    @Override
    public ZhuanSharePresenter createPresenter() {
        return new ZhuanSharePresenter(mActivity);
    }

    /**
     * The reply's quantity becomes the new badge count, and its order items update per-row
     * quantities through the adapter. With a null reply, the count saved and shown is 0. Saving
     * posts HomeCardNumRefresh, which this screen also receives, and it then rereads the same
     * value.
     */
    @Override
    public void addCartSuccess(ShoppingStatusNum infoListBean) {
        int cardNum = 0;
        if (infoListBean != null) {
            cardNum = infoListBean.getQuantity();
            refreshData(infoListBean.getOrderItems());
        }
        ToastUtil.showShortToast("添加成功");
        saveCartNum(cardNum);
        card_num.setText(KtStringUtils.isBank(cardNum));


    }

    private void refreshData(List<OrderItemBean> items) {
        detailAdapter.setDetailNum(items);
    }

    @Override
    public void getHotSellingList(SellWellResponse list) {

        // Indicators are closed before any checks, so a null reply or an empty page still stops
        // the spinner.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        if (list != null) {
            List<SellWellBean> content = list.getContent();
            if (content != null && content.size() > 0) {

                // With pageIndex above 0 the page is appended; otherwise it replaces the list. For
                // example, 20 items on page 0 followed by 20 on page 1 gives 40 before filtering.
                // An empty page leaves the list and the adapter unchanged.
                if (pageIndex > 0) {
                    skuList.addAll(content);
                } else {
                    skuList = content;
                }
                // The whole accumulated list is filtered through SkuListRemoveDisEnable and
                // reassigned, and only the filtered list reaches the adapter.
                skuList = SkuListRemoveDisEnable.removeDisEnable(skuList);
                detailAdapter.addList(skuList);
            }

        }

    }

    /**
     * Stores the count under cart_tip for the badge readers and notifies subscribers with
     * HomeCardNumRefresh.
     */
    private void saveCartNum(int pickNum) {
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", pickNum);
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }
}
