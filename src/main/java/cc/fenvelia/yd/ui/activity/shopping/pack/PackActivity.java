/*
 * Shows a paged list of package deals with pull-to-refresh, load-more and a cart badge.
 * getLayoutId subscribes to HomeCardNumRefresh events and reads the "type" extra, which is then
 * passed to the adapter. Refresh and load-more call the presenter's getSelfSupportList; results
 * come back through getHotSellingList and failures through getError. The cart count is kept in the
 * "cart_tip" preference: addCartSuccess writes it and broadcasts the event, and the bus
 * subscription and a delayed read in initData copy it into the badge.
 */
package cc.fenvelia.yd.ui.activity.shopping.pack;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.adapter.PackDetailAdapter;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.shopping.NoContentActivity;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.PackShoppingBean;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.PackShoppingDetailResponse;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.PackShoppingResponse;
import cc.fenvelia.yd.ui.activity.shopping.pack.mvp.PackPresenter;
import cc.fenvelia.yd.ui.activity.shopping.pack.mvp.PackView;
import cc.fenvelia.yd.utils.KtStringUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.RxBus;

public class PackActivity extends NoContentActivity<PackView, PackPresenter> implements PackView {
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Holds the rows the adapter shows; page 0 replaces it with the response list and later pages
     * are appended to it.
     */
    private List<PackShoppingBean> skuList = new ArrayList<>();
    private PackDetailAdapter detailAdapter = null;
    private int pageSize = 20;
    /**
     * Zero-based page number, sent as a string together with pageSize, so the first request is "0"
     * and "20".
     */
    private int pageIndex = 0;
    private String id = "";
    private String type = "";
    private LinearLayout ll_fctitlebar_left;
    private TextView tv_fctitlebar_title;
    private TextView card_num;
    private ImageView mHeadIma;

    @Override
    protected int getLayoutId() {
        initRxBus();
        initIntent();
        return R.layout.activity_pack_well;
    }

    @SuppressLint("CheckResult")
    private void initRxBus() {
        // The null check on card_num covers events that arrive before initView has looked up the
        // view.
        RxBus.getInstance().toObservable(DISPOSABLE, HomeCardNumRefresh.class, refresh -> {
            if (null != card_num && null != refresh) {
                // Reads the stored count, which is 0 when nothing has been saved yet.
                int cartNum = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
                card_num.setText(KtStringUtils.isBank(cartNum));
            }
        });
    }

    private void initIntent() {
        Intent mIntent = getIntent();
        // Without the extra, type stays "" and the adapter receives an empty string.
        if (mIntent.hasExtra("type")) {
            type = mIntent.getStringExtra("type");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        ll_fctitlebar_left = findViewById(R.id.ll_fctitlebar_left);
        ll_fctitlebar_left.setOnClickListener(view -> finish());
        tv_fctitlebar_title = findViewById(R.id.tv_fctitlebar_title);
        tv_fctitlebar_title.setText("超值套餐");

        card_num = (TextView) findViewById(R.id.card_num);
        findViewById(R.id.view_num).setOnClickListener(v -> {
            startActivity(new Intent(mActivity, CartActivity.class));
        });

        mHeadIma = findViewById(R.id.head_ima);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mListItem = findViewById(R.id.list_item);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh resets to page 0, so getHotSellingList replaces the list instead of
            // appending to it.
            pageIndex = 0;
            getPresenter().getSelfSupportList(String.valueOf(pageIndex), String.valueOf(pageSize));
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page number is raised before the request; getError lowers it again if this
            // load-more fails.
            pageIndex++;
            getPresenter().getSelfSupportList(String.valueOf(pageIndex), String.valueOf(pageSize));
        });
        initDetailAdapter();
        mListItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mListItem.setAdapter(detailAdapter);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    private void initDetailAdapter() {
        detailAdapter = new PackDetailAdapter(skuList, mActivity, getPresenter(), type);
    }

    @Override
    protected void initData() {
        // The first load uses the initial pageIndex 0.
        getPresenter().getSelfSupportList(String.valueOf(pageIndex), String.valueOf(pageSize));

        Handler mHandler = new Handler();
        // Reads the badge count once, one second later; later changes only arrive through the bus
        // subscription or saveCartNum.
        mHandler.postDelayed(() -> {
            int cartNum = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
            card_num.setText(KtStringUtils.isBank(cartNum));
        }, 1000);
    }

    @Override
    public PackPresenter createPresenter() {
        return new PackPresenter(mActivity);
    }


    @Override
    public void getHotSellingList(PackShoppingResponse shoppingListResponse) {
        // Both indicators are stopped, whichever gesture started the request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (null != shoppingListResponse) {
            List<PackShoppingBean> content = shoppingListResponse.getContent();
            // A null or empty page changes nothing, so the list and the status keep their previous
            // state.
            if (content != null && content.size() > 0) {
                MyLog.e(String.valueOf(content.size()));
                // Example: page 0 returns 20 items, so skuList has 20; page 1 then returns 5, so
                // skuList grows to 25.
                if (pageIndex > 0) skuList.addAll(content);
                else skuList = content;
                if (skuList.isEmpty()) statusBus.post("empty");
                else statusBus.post("data");

                // The whole accumulated list is given to the adapter, not just the new page.
                detailAdapter.addList(skuList);
            }

        }
    }

    @Override
    public void addCartSuccess(ShoppingStatusNum shoppingStatusNum) {
        super.addCartSuccess(shoppingStatusNum);
        // Falls back to 0 when the response is null.
        int quantity = 0;
        if (null != shoppingStatusNum) {
            quantity = shoppingStatusNum.getQuantity();
        }
        saveCartNum(quantity);
    }

    private void saveCartNum(int num) {
        // Persists the count, notifies every HomeCardNumRefresh subscriber, including this
        // screen's own, and then also sets the badge directly.
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", num);
        RxBus.getInstance().post(new HomeCardNumRefresh());

        card_num.setText(KtStringUtils.isBank(num));
    }

    @Override
    public void getError(String msg) {
        // Only a failed load-more past page 0 is rolled back. Example: loading page 2 fails,
        // pageIndex returns to 1, and the next load-more asks for page 2 again.
        if (mRefreshLayout.isLoading() && pageIndex > 0) {
            pageIndex--;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * PackView requires this method; the list screen ignores detail responses.
     */
    @Override
    public void findDetailsById(PackShoppingDetailResponse response) {

    }
}
