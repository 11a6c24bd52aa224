/*
 * Shows a paged list of flash-sale SKUs with a countdown to the sale's end and a cart badge.
 * initView wires pull-to-refresh and load-more to getSecKillSkus, which asks HttpManager for one
 * page. Page 1 replaces the shared skuListBeans list and resets the countdown from the server's
 * end and current dates; later pages append. Each row's buy button opens a quantity dialog, and
 * the add-to-cart result, through AddCartListener, refetches the cart size. saveCartNum stores
 * that size under the cart_tip preference and posts HomeCardNumRefresh, and the RxBus subscription
 * made in getLayoutId reads it back into the badge.
 */
package cc.fenvelia.yd.ui.activity.shopping.miao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.adapter.SortAdapter;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.SecKillBean;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.card.api.bean.OrderItemBean;
import cc.fenvelia.yd.ui.activity.detail.ProductionDetailActivity;
import cc.fenvelia.yd.ui.activity.shopping.miao.mvp.MiaoPresenter;
import cc.fenvelia.yd.ui.activity.shopping.miao.mvp.MiaoView;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.FlashSaleTimeListResponse;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.SecKillDetailListResponse;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.UserUtils;
import cc.fenvelia.yd.weight.dlg.NumInputDialog;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.date.CountDownTimer;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.dialog.BlockConfirmDialog;

public class MiaoActivity extends BaseMvpActivity<MiaoView, MiaoPresenter> implements MiaoView {
    private TitleBar mTitle;
    private SmartRefreshLayout mRefreshLayout;
    private TextView noDataTextView;
    private RecyclerView mListItem;
    private TextView mTvHours;
    private TextView mTvMinutes;
    private TextView mTvSeconds;
    private long systemTime;
    private final String TAG = MiaoActivity.class.getSimpleName();
    private List<SecKillDetailListResponse> skuList = new ArrayList<>();
    private String type = "";
    private String cityId = "1";
    private BlockConfirmDialog blockConfirmDialog;
    private TextView card_num;
    private int pageSize = 20;
    /**
     * pageIndex is 1-based: refresh and the end of the countdown reset it to 1, and load-more
     * increments it before requesting; pageSize is sent with every request.
     */
    private int pageIndex = 1;
    /**
     * Shared by reference with miaoSKuAdapter, so it is cleared and refilled in place and the
     * adapter sees the change after notifyDataSetChanged.
     */
    private List<SkuListBean> skuListBeans = new ArrayList<>();
    private MiaoSkuAdapter miaoSKuAdapter;
    FlashSaleTimeListResponse.LimitedTime currentSelectLimitedTime;

    private FlashSaleTitleAdapter flashSaleTitleAdapter;

    /**
     * Rebuilt by timeUtils on each first-page load with a remaining time, and cancelled in
     * onDestroy.
     */
    CountDownTimer countTimer;

    /**
     * Milliseconds left in the sale, set from the server on page 1 and lowered by 1000 on each
     * tick; being static, it is shared by all instances.
     */
    public static long timeCount;

    @Override
    protected int getLayoutId() {
        // The bus subscription is made here, before initView looks up any view, which is why its
        // handler checks card_num for null.
        initRxBus();
        initIntent();
        return R.layout.activity_miao;
    }


    @SuppressLint("CheckResult")
    private void initRxBus() {
        // HomeCardNumRefresh carries no count, so each event reloads the badge from the cart_tip
        // preference, defaulting to 0.
        RxBus.getInstance().toObservable(DISPOSABLE, HomeCardNumRefresh.class, updated -> {
            if (card_num == null) {
                return;
            }
            if (updated != null) {
                int cartTip = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
                card_num.setText(KtStringUtils.isBank(cartTip));
            }
        });
    }

    private void initIntent() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void getError(String msg) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks, which would otherwise keep setting the digit views and, on reaching
        // zero, trigger another list request.
        if (countTimer != null) {
            countTimer.cancel();
        }


    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mTitle.setTitle("限时秒杀");
        mTitle.setLeftClickFinish(this);
        noDataTextView = findViewById(R.id.tv_no_data);
        noDataTextView.setVisibility(View.GONE);
        mTvHours = findViewById(R.id.tv_hours);
        mTvMinutes = findViewById(R.id.tv_minutes);
        mTvSeconds = findViewById(R.id.tv_seconds);
        card_num = findViewById(R.id.card_num);
        // Tapping the cart area opens CartActivity.
        findViewById(R.id.view_num).setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, CartActivity.class);
            startActivity(intent);
        });

        mListItem = findViewById(R.id.list_item);

        // Refreshing restarts at page 1, so onSuccess clears the list and recomputes the
        // countdown.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            this.pageIndex = 1;
            getSecKillSkus();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            this.pageIndex++;
            getSecKillSkus();
        });

        initDetailAdapter();
        mListItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mListItem.setAdapter(miaoSKuAdapter);

        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        this.pageIndex = 1;
        getSecKillSkus();

    }

    private void getSecKillSkus() {
        // The empty view is hidden before each request and shown again only by the first-page
        // checks below.
        noDataTextView.setVisibility(View.GONE);
        HttpManager.getInstance().skuFlashList(String.valueOf(pageIndex), String.valueOf(pageSize), new HttpRequestListener<SecKillBean>() {

            @Override
            protected void onSuccess(SecKillBean bean) {
                // A null body or page data counts as a failure with an empty message, which shows
                // the empty view on page 1 and stops both indicators.
                if (bean == null || bean.getPageData() == null) {
                    onFailure("");
                    return;
                }
                List<SkuListBean> skuList = bean.getPageData().getSkuList();
                // Emptiness is judged only on the first page; an empty later page keeps the rows
                // already loaded.
                if (pageIndex == 1) {
                    if (skuList == null || skuList.size() <= 0) {
                        noDataTextView.setVisibility(View.VISIBLE);
                    } else {
                        noDataTextView.setVisibility(View.GONE);
                    }

                }
                if (skuList != null) {
                    if (pageIndex == 1) {
                        skuListBeans.clear();
                        // The countdown uses the server's endDate minus nowDate, not the device
                        // clock. Example: end 1000000 and now 900000 give 100000 ms, shown as
                        // 00:01:40.
                        timeCount = (bean.getEndDate() - bean.getNowDate());
                        if (timeCount > 0) {
                            // timeUtils builds a fresh timer and cancels any old one, start begins
                            // the one-second ticks, and calcTime draws the value at once without
                            // waiting for the first tick.
                            timeUtils(timeCount);
                            if (countTimer != null) {
                                countTimer.start();
                            }
                            calcTime(timeCount);
                        } else if (countTimer != null) {
                            countTimer.cancel();
                        }
                    }
                    skuListBeans.addAll(skuList);
                    miaoSKuAdapter.notifyDataSetChanged();
                }

                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            protected void onFailure(String msg) {
                if (pageIndex == 1) {
                    noDataTextView.setVisibility(View.VISIBLE);
                }

                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * b is the login state captured when the row was bound; when it is false the click opens the
     * login screen instead of the quantity dialog.
     */
    private View.OnClickListener getOnClickListener(List<SkuListBean> list, int position, boolean b) {
        return view -> {
            if (!b) {
                UserLoginActivity.start(mActivity);
                return;
            }
            NumInputDialog dialog = new NumInputDialog(mActivity, (dlg, num) -> {
                // A blank quantity is ignored; otherwise the bean is read from the list by
                // position at confirm time.
                if (StringUtil.isBlank(num)) {
                    return;
                }
                SkuListBean bean = list.get(position);
                if (bean != null) {
                    String skuId = String.valueOf(bean.getSkuId());
                    String skuNum = String.valueOf(bean.getSkuNum());
                    // Sends the bean's skuId and skuNum together with the entered quantity;
                    // AddCartListener then calls getCartCount on success or shoePop on failure.
                    HttpManager.getInstance().addCart(skuId, skuNum, num, new AddCartListener(this));
                }
            });
            dialog.show();
        };
    }

    /**
     * Fetches the cart's SKU list and keeps only its size as the badge count; a null list counts
     * as 0, and a failure leaves the stored count unchanged.
     */
    final void getCartCount() {
        HttpManager.getInstance().getCartSkus(new HttpRequestListener<List<SkuListBean>>() {
            @Override
            protected void onSuccess(List<SkuListBean> bean) {
                int size = bean != null ? bean.size() : 0;
                saveCartNum(size);
            }

            @Override
            protected void onFailure(String msg) {

            }
        });
    }

    final void shoePop(String msg) {
        // Shows msg in a blocking dialog whose single button dismisses the dialog held in
        // blockConfirmDialog.
        blockConfirmDialog = new BlockConfirmDialog(mActivity, msg, "知道了", view -> {
            blockConfirmDialog.dismiss();
        });
        blockConfirmDialog.show();
    }

    private void countDown(FlashSaleTimeListResponse.LimitedTime limitedTime) {

    }


    /**
     * 秒杀商品列表适配器
     */
    private class MiaoSkuAdapter extends CommonAdapter<SkuListBean> {

        public MiaoSkuAdapter(Context context, int layoutId, List<SkuListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, SkuListBean skuListBean, int position) {
            ImageView picView = holder.getView(R.id.iv_sku_pic);
            View shopOver = holder.getView(R.id.shop_over);
            TextView nameView = holder.getView(R.id.tv_sku_name);
            TextView specView = holder.getView(R.id.tv_specification_name);
            TextView priceView = holder.getView(R.id.tv_sku_price);
            TextView killPriceView = holder.getView(R.id.tv_kill_price);
            TextView miaoView = holder.getView(R.id.tv_seckill);
            View notLogin = holder.getView(R.id.not_login);
            if (skuListBean != null) {
                nameView.setText(KtStringUtils.isBank(skuListBean.getProductName()));
                specView.setText("规格：" + StringUtil.empty(skuListBean.getSpecificationName()));
                // When no user is logged in, both prices are hidden and the not-logged-in marker
                // is shown instead.
                boolean isLogin = UserUtils.isLogin();
                ImageLoaderProxy.getInstance().displayImage(mContext, StringUtil.empty(skuListBean.getPicHeader()), picView);
                SortAdapter.setItemPrice(killPriceView, priceView, skuListBean.getSkuSalePrice(), skuListBean.getSkuPrice());

                if (isLogin) {
                    notLogin.setVisibility(View.GONE);
                    killPriceView.setVisibility(View.VISIBLE);
                    priceView.setVisibility(View.VISIBLE);
                } else {
                    killPriceView.setVisibility(View.GONE);
                    priceView.setVisibility(View.GONE);
                    notLogin.setVisibility(View.VISIBLE);
                }
                // The sold-out overlay appears when stock is zero or below.
                shopOver.setVisibility(skuListBean.getStockNum() > 0 ? View.GONE : View.VISIBLE);
                // The handler gets the shared backing list and the position rather than this item,
                // so it reads whatever bean sits at that position when the dialog is confirmed.
                miaoView.setOnClickListener(getOnClickListener(skuListBeans, position, isLogin));
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ProductionDetailActivity.class);
                        // The detail screen receives the SKU id as a string under the skuID extra.
                        intent.putExtra("skuID", String.valueOf(skuListBean.getSkuId()));
                        mContext.startActivity(intent);
                    }
                });
            }
        }


    }

    private void initDetailAdapter() {
        // The adapter holds skuListBeans itself, so the in-place changes made in getSecKillSkus
        // show up in the list.
        miaoSKuAdapter = new MiaoSkuAdapter(MiaoActivity.this
                , R.layout.item_seckill_sku, skuListBeans
        );
    }


    @Override
    public MiaoPresenter createPresenter() {
        return new MiaoPresenter(mActivity);
    }


    /**
     * Replaces any running timer with one lasting time ms and ticking every 1000 ms; callers must
     * start it themselves.
     */
    private void timeUtils(long time) {
        if (countTimer != null) {
            countTimer.cancel();
        }
        countTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick subtracts a fixed second from the static timeCount rather than using
                // millisUntilFinished, then redraws the digits.
                timeCount -= 1000;
                calcTime(timeCount);
            }

            @Override
            public void onFinish() {
                // Passing 0 makes calcTime reload page 1, which fetches a new end date from the
                // server.
                calcTime(0);
            }
        };
    }


    @Override
    public void onResume() {
        super.onResume();
        // The badge is reloaded from the stored cart_tip value each time the screen comes back to
        // the front.
        int cartTip = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
        card_num.setText(KtStringUtils.isBank(cartTip));
    }


    private void calcTime(long time) {
        // Zero or negative time marks the end of the sale: instead of drawing zeros it reloads
        // page 1.
        if (time <= 0) {
            this.pageIndex = 1;
            getSecKillSkus();
            return;
        }
        // Example: 3725000 ms is 3725 s, giving hours 1, minutes 2 and seconds 5, shown as 01, 02,
        // 05. Hours are not wrapped at 24, so 90000 s shows 25 hours.
        long timeNum = time / 1000;
        int minutes = (int) ((timeNum / 60) % 60);
        int seconds = (int) (timeNum % 60);
        int hours = (int) (timeNum / 3600);
        String hoursString = addZero(hours);
        String minuteString = addZero(minutes);
        String secondsString = addZero(seconds);
        mTvHours.setText(hoursString);
        mTvMinutes.setText(minuteString);
        mTvSeconds.setText(secondsString);
    }

    /**
     * Pads single-digit numbers with a leading zero: 7 becomes 07, while 12 and 123 are left
     * unchanged.
     */
    private String addZero(int number) {
        String numberString = String.valueOf(number);
        if (numberString.length() <= 1) {
            numberString = "0" + numberString;
        }
        return numberString;
    }

    private void refreshData(List<OrderItemBean> orderItems) {

    }

    @Override
    public void addCartSuccess(ShoppingStatusNum shoppingStatusNum) {
        // A null response still shows the toast, then stores and displays 0 as the count.
        int quantity = 0;
        if (shoppingStatusNum != null) {
            quantity = shoppingStatusNum.getQuantity();
            refreshData(shoppingStatusNum.getOrderItems());
        }
        ToastUtil.showShortToast("添加成功");
        saveCartNum(quantity);
        card_num.setText(KtStringUtils.isBank(quantity));
    }

    private void saveCartNum(int quantity) {
        // The count is saved before the event is posted because subscribers read it from the
        // preference, not from the event.
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", quantity);
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }


    @Override
    public void getSecKillDetailList(List<SecKillDetailListResponse> resp) {
    }

    /**
     * 限时抢购的日期请求结果
     */
    @Override
    public void onFlashSaleTimeListGot(FlashSaleTimeListResponse resp) {

    }

}
