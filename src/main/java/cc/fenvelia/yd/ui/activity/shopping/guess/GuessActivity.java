/*
 * Shows a paged product list under a fixed title, with a cart-count badge and no id required. The
 * flow matches the banner screen: the presenter fetches pages, and getHotSellingList or getError
 * merge the results into skuList and stop the refresh indicators. addCartSuccess stores the count
 * under "cart_tip" and posts HomeCardNumRefresh so that subscribed badges reread it. Unlike the
 * banner screen, it never loads a header image or retitles itself, and it shows failure messages
 * as toasts.
 */
package cc.fenvelia.yd.ui.activity.shopping.guess;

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
import cc.fenvelia.yd.adapter.GuessDetailAdapter;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.card.api.bean.OrderItemBean;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellBean;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellResponse;
import cc.fenvelia.yd.ui.activity.shopping.guess.mvp.GuessPresenter;
import cc.fenvelia.yd.ui.activity.shopping.guess.mvp.GuessView;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.SkuListRemoveDisEnable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.wight.ToastUtil;

public class GuessActivity extends BaseMvpActivity<GuessView, GuessPresenter> implements GuessView {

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
     * Rows handed to the adapter. getHotSellingList may replace this list object, and each change
     * is followed by addList so the adapter gets the current list.
     */
    private List<SellWellBean> skuList = new ArrayList<>();
    private GuessDetailAdapter detailAdapter = null;
    private int white = 0xFFFFFF;
    private int black = 0x333333;

    /**
     * Page size per request. pageIndex starts at 0, is reset by refresh, advanced by load-more and
     * stepped back when a load-more fails.
     */
    private int pageSize = 20;
    private int pageIndex = 0;
    private String type = "";

    @Override
    protected int getLayoutId() {
        // Runs before the layout is set. The subscriber tolerates card_num being null until
        // initView assigns it, and type is read before initDetailAdapter uses it.
        initRxBus();
        initIntent();
        return R.layout.activity_sell_well;
    }


    private void initIntent() {
        Intent intent = getIntent();
        // A missing extra leaves type empty. No extra is required, so this screen never finishes
        // here.
        if (intent.hasExtra("type")) {
            this.type = intent.getStringExtra("type");
        }
    }


    @SuppressLint("CheckResult")
    private void initRxBus() {
        // Rereads the stored cart count on each HomeCardNumRefresh, including the events posted by
        // this screen's own saveCartNum.
        RxBus.getInstance().toObservable(DISPOSABLE, HomeCardNumRefresh.class, homeCardNumRefresh -> {
            if (card_num != null && homeCardNumRefresh != null) {
                int num = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
                card_num.setText(KtStringUtils.isBank(num));
            }
        });
    }


    @Override
    protected void initView() {
        white = getResources().getColor(R.color.white);
        black = getResources().getColor(R.color.color_FF333333);

        ll_fctitlebar_left = findViewById(R.id.ll_fctitlebar_left);

        ll_fctitlebar_left.setOnClickListener(v -> GuessActivity.this.finish());

        tv_fctitlebar_title = findViewById(R.id.tv_fctitlebar_title);
        tv_fctitlebar_title.setText("猜你喜欢");
        card_num = findViewById(R.id.card_num);
        View view_num = findViewById(R.id.view_num);
        view_num.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, CartActivity.class));
            GuessActivity.this.finish();
        });

        //头图
        mHeadIma = findViewById(R.id.head_ima);

        mRefreshLayout = findViewById(R.id.refreshLayout);
        mListItem = findViewById(R.id.list_item);


        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            // Refresh returns to page 0, so the next result replaces the list rather than
            // appending to it.
            pageIndex = 0;
            getPresenter().getGuessSkuList(String.valueOf(pageIndex), String.valueOf(pageSize));
        });

        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // Advances the page before requesting it. If the request fails, getError steps the
            // page back, so a failed page 2 leaves pageIndex at 1 and page 2 is retried on the
            // next load-more.
            pageIndex++;
            getPresenter().getGuessSkuList(String.valueOf(pageIndex), String.valueOf(pageSize));
        });

        initDetailAdapter();

        mListItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mListItem.setAdapter(detailAdapter);

        // Stops any indicator before initData makes the first request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

    }


    private void initDetailAdapter() {
        detailAdapter = new GuessDetailAdapter(skuList, mActivity, getPresenter(), type);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-sends the current list on each resume; the null check covers the adapter not having
        // been built yet.
        if (detailAdapter != null) {
            detailAdapter.addList(skuList);
        }
    }

    @Override
    protected void initData() {

        getPresenter().getGuessSkuList(String.valueOf(pageIndex), String.valueOf(pageSize));

        // Fills the badge from the stored count one second after the first page is requested.
        new Handler().postDelayed(() -> {
            int num = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
            card_num.setText(KtStringUtils.isBank(num));
        }, 1000);
    }

    @Override
    public GuessPresenter createPresenter() {
        return new GuessPresenter(mActivity);
    }

    @Override
    public void addCartSuccess(ShoppingStatusNum data) {
        // With a null response the badge and the stored count both become 0, yet the success toast
        // still shows.
        int quantity = 0;
        if (data != null) {
            quantity = data.getQuantity();
            refreshData(data.getOrderItems());
        }
        ToastUtil.showShortToast("添加成功");
        saveCartNum(quantity);
        card_num.setText(KtStringUtils.isBank(quantity));
    }

    private void refreshData(List<OrderItemBean> items) {
        detailAdapter.setDetailNum(items);
    }


    @Override
    public void getHotSellingList(SellWellResponse response) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (response != null) {
            List<SellWellBean> content = response.getContent();
            // Page 0 replaces the list even with empty content, clearing it, while an empty later
            // page is ignored. For example, page 0 with 0 items empties the list, but page 3 with
            // 0 items keeps what was loaded.
            if (content != null && (content.size() > 0 || pageIndex == 0)) {
                if (pageIndex > 0) {
                    skuList.addAll(content);
                } else {
                    skuList = content;
                }
                // Filters the whole merged list again, not only the newly added page.
                skuList = SkuListRemoveDisEnable.removeDisEnable(skuList);
                detailAdapter.addList(skuList);
            }
        }
    }

    @Override
    public void getError(String msg) {
        // Only a failed load-more moves the page back. Unlike the banner screen, the message is
        // then shown as a toast.
        if (mRefreshLayout.isLoading() && pageIndex > 0) {
            pageIndex--;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        ToastUtil.showShortToast(msg);
    }



    //存SP
    private void saveCartNum(int quantity) {
        // Writes the count first so that subscribers reacting to the event read the new value.
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", quantity);
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }

}
