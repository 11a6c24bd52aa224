/*
 * Shows a paged, pull-to-refresh product list and a cart count badge. Swipe gestures set pageIndex
 * and ask SelectShoppingPresenter for that page. The presenter answers through getHotSellingList,
 * which replaces or extends skuList and pushes it into SelectDetailAdapter, or through getError,
 * which rolls back a failed load-more. The cart count lives in the "cart_tip" preference: adding
 * to the cart saves it and posts HomeCardNumRefresh, and the RxBus subscription then redraws the
 * badge from the preference.
 */
package cc.fenvelia.yd.ui.activity.shopping.select;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.adapter.SelectDetailAdapter;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.card.api.bean.OrderItemBean;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellBean;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellResponse;
import cc.fenvelia.yd.ui.activity.shopping.select.mvp.SelectShoppingPresenter;
import cc.fenvelia.yd.ui.activity.shopping.select.mvp.SelectShoppingView;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.SkuListRemoveDisEnable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.wight.ToastUtil;

public class SelectShoppingActivity extends BaseMvpActivity<SelectShoppingView, SelectShoppingPresenter> implements SelectShoppingView {

    private ImageView mHeadIma;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mListItem;

    /**
     * Current list behind the adapter. getHotSellingList may swap it for a different list object,
     * so it is handed to the adapter again through addList after each change.
     */
    private List<SellWellBean> skuList = new ArrayList<SellWellBean>();
    private SelectDetailAdapter detailAdapter = null;
    private TextView card_num;
    private LinearLayout ll_fctitlebar_left;
    private TextView tv_fctitlebar_title;

    private int white = 0XFFFFFF;
    private int black = 0X333333;

    private int pageSize = 20;
    private int pageIndex = 0;
    private String type="";

    @Override
    protected int getLayoutId() {
        // Subscribing and reading the extra happen alongside the layout lookup. The type must be
        // set before initDetailAdapter runs, because the adapter receives it only when it is
        // constructed.
        initRxBus();
        initIntent();
        return R.layout.activity_sell_well;
    }

    @SuppressLint("CheckResult")
    private void initRxBus() {
        RxBus.getInstance()
                .toObservable(DISPOSABLE, HomeCardNumRefresh.class, resh -> {
                    // card_num is null until initView finds it, so events that arrive earlier are
                    // ignored. The count is read from the preference rather than from the event.
                    if (card_num != null  && resh != null) {
                        int carNum = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
                        card_num.setText(KtStringUtils.isBank(carNum));
                    }
                });
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
    }

    @Override
    protected void initView() {
        white = getResources().getColor(R.color.white);
        black = getResources().getColor(R.color.color_FF333333);

        ll_fctitlebar_left = findViewById(R.id.ll_fctitlebar_left);
        ll_fctitlebar_left.setOnClickListener(view -> finish());
        tv_fctitlebar_title = findViewById(R.id.tv_fctitlebar_title);
        tv_fctitlebar_title.setText("味之云严选");
        card_num = findViewById(R.id.card_num);

        View view_num = findViewById(R.id.view_num);
        // Opens the cart and finishes this screen, so leaving the cart does not return here.
        view_num.setOnClickListener(view -> {
            Intent shoppingCartIntent = new Intent(mActivity, CartActivity.class);
            startActivity(shoppingCartIntent);
            finish();
        });

        mHeadIma = (ImageView) findViewById(R.id.head_ima);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mListItem = (RecyclerView) findViewById(R.id.list_item);

        // A refresh restarts at page 0, which makes getHotSellingList replace the list instead of
        // appending to it.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 0;
            getPresenter().getSelectListShopping(String.valueOf(pageIndex), String.valueOf(pageSize));
        });

        // pageIndex is advanced before the request is sent, and getError undoes the step if the
        // load fails.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex++;
            getPresenter().getSelectListShopping(String.valueOf(pageIndex), String.valueOf(pageSize));
        });

        initDetailAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);

        mListItem.setLayoutManager(manager);
        mListItem.setAdapter(detailAdapter);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    private void initDetailAdapter() {
        detailAdapter = new SelectDetailAdapter(skuList, mActivity, getPresenter(),type);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hands the current list to the adapter again each time the screen resumes, guarded
        // against an adapter that has not been built yet.
        if (detailAdapter != null) {
            detailAdapter.addList(skuList);
        }
    }

    @Override
    protected void initData() {
        getPresenter().getSelectListShopping(String.valueOf(pageIndex), String.valueOf(pageSize));
        // Shows the stored cart count after a one-second delay, reading the preference at that
        // point rather than immediately.
        new Handler().postDelayed(() -> {
            int carNum = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
            card_num.setText(KtStringUtils.isBank(carNum));
        }, 1000);
    }

    @Override
    public SelectShoppingPresenter createPresenter() {
        return new SelectShoppingPresenter(mActivity);
    }

    @Override
    public void getError(String msg) {
        // Rolls back only a failed load-more. For example, a load-more from page 2 sends page 3,
        // and a failure resets pageIndex to 2, so the next attempt asks for page 3 again.
        if (mRefreshLayout.isLoading() && pageIndex > 0) {
            pageIndex--;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        ToastUtil.showShortToast(msg);
    }

    /**
     * With a null status, the saved and displayed count is 0 and the adapter's item numbers are
     * left unchanged. The success toast shows in both cases.
     */
    public void addCartSuccess(ShoppingStatusNum statusNum) {
        int num = 0;
        if (statusNum != null) {
            num = statusNum.getQuantity();
            refreshData(statusNum.getOrderItems());
        }
        ToastUtil.showShortToast("添加成功");
        saveCartNum(num);
        card_num.setText(KtStringUtils.isBank(num));

    }

    private void refreshData(List<OrderItemBean> orderItems) {
        detailAdapter.setDetailNum(orderItems);
    }

    @Override
    public void getHotSellingList(SellWellResponse response) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (response != null) {
            List<SellWellBean> listContent = response.getContent();
            // A non-empty page is accepted at any index, but an empty one only at page 0, where it
            // clears the list. An empty later page leaves both the list and the adapter untouched.
            if (listContent != null && (listContent.size() > 0 || pageIndex == 0)) {
                if (pageIndex > 0) {
                    skuList.addAll(listContent);
                } else {
                    skuList = listContent;
                }
                //去除已下架的商品
                skuList = SkuListRemoveDisEnable.removeDisEnable(skuList);
                detailAdapter.addList(skuList);
            }
        }
    }

    /**
     * 保存购物车的数量
     */
    private void saveCartNum(int carNum) {
        // Saving before posting matters, because subscribers, including this activity's own, read
        // the count back from the preference when the event arrives.
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", carNum);
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }

}
