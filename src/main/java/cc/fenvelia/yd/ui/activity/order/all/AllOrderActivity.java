/*
 * Shows the user's orders under five status tabs, with paged loading, pull-to-refresh and action
 * buttons on each order. The selected tab index is sent as the status parameter to
 * HttpManager.orderList; refresh resets to page 1, load-more raises pageIndex, and the shared
 * orders list is replaced or appended before it is handed to the adapter. Each row's buttons are
 * chosen from the order's status, payMethod and payStatus, and lead to payment, reordering into
 * the cart, evaluation or cancellation. The presenter is used only for afterDelivery, whose flag
 * is passed on to the payment screen.
 */
package cc.fenvelia.yd.ui.activity.order.all;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.HttpBaseBean;
import cc.fenvelia.yd.http.bean.OrderInfoBean;
import cc.fenvelia.yd.http.bean.OrderListBean;
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.evaluation.EvaluationActivity;
import cc.fenvelia.yd.ui.activity.order.all.api.bean.AllOrderResponse;
import cc.fenvelia.yd.ui.activity.order.all.api.bean.detail.OrderDetailResponse;
import cc.fenvelia.yd.ui.activity.order.all.mvp.AllOrderPresenter;
import cc.fenvelia.yd.ui.activity.order.all.mvp.AllOrderView;
import cc.fenvelia.yd.ui.activity.order.detail.OrderDetailActivity;
import cc.fenvelia.yd.ui.activity.pay.PayCenterActivity;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.dialog.DeleteConfirmDialog;

/**
 * 我的订单：全部、待付款、待发货、待收货、待评价
 * 启动参数 postision 为默认选中的分类下标
 */
public class AllOrderActivity extends BaseMvpActivity<AllOrderView, AllOrderPresenter> implements AllOrderView {

    /**
     * A tab's index in this array is sent as the order status query, so tab 0 (全部) sends "0" and
     * tab 4 (待评价) sends "4".
     */
    private static final String[] TITLES = {"全部", "待付款", "待发货", "待收货", "待评价"};

    private TitleBar mTitle;
    private TabLayout mTabLayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mListItem;
    private TextView mTvNoData;

    private RecyclerViewNotHeadFootAdapter<OrderInfoBean> adapter;
    private List<OrderInfoBean> orders = new ArrayList<>();
    private DeleteConfirmDialog deleteConfirmDialog;

    /**
     * Index of the selected tab, and also the status value sent to the server.
     */
    private int statusType = 0;
    private int pageSize = 20;
    /**
     * 1-based; refresh resets it to 1, load-more raises it before the request, and a failed
     * request lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Set by afterDelivery and passed to PayCenterActivity as ishuodao; it is false until the
     * presenter reports.
     */
    private boolean isHuoDaoPay = false;//货到付款

    @Override
    protected int getLayoutId() {
        statusType = getIntent().getIntExtra("postision", 0);
        // An out-of-range extra such as 7 or -1 falls back to tab 0, so getTabAt below never
        // returns null.
        if (statusType < 0 || statusType >= TITLES.length) {
            statusType = 0;
        }
        return R.layout.activity_all_order;
    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);
        mTitle.setTitle("我的订单").setLeftClickFinish(mActivity);
        mTabLayout = findViewById(R.id.tab_layout);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mListItem = findViewById(R.id.list_item);
        mTvNoData = findViewById(R.id.tv_no_data);

        // Tabs are added unselected and the start tab is then selected before the listener is
        // attached, so this first selection triggers no reload and does not touch the adapter,
        // which is still null at this point.
        for (String title : TITLES) {
            mTabLayout.addTab(mTabLayout.newTab().setText(title), false);
        }
        mTabLayout.getTabAt(statusType).select();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs empties the list at once so the old tab's rows vanish, then
                // reloads page 1 for the new status.
                statusType = tab.getPosition();
                orders = new ArrayList<>();
                adapter.addList(orders);
                refresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        initAdapter();
        mListItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mListItem.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        // pageIndex is raised before orderList reads it; onFailure steps it back.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex = pageIndex + 1;
            orderList();
        });
    }

    @Override
    protected void initData() {
        // Fetches only the afterDelivery flag; the order list itself is loaded in onResume, which
        // also reloads it each time the screen comes back from payment, detail or evaluation.
        getPresenter().afterDelivery();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        pageIndex = 1;
        orderList();
    }

    private void orderList() {
        // Snapshot of the tab at request time; onSuccess drops a reply whose tab the user has
        // since left, after first stopping the refresh indicators.
        final int status = statusType;
        HttpManager.getInstance().orderList(String.valueOf(status), String.valueOf(pageIndex), String.valueOf(pageSize),
                new HttpRequestListener<OrderListBean>() {
                    @Override
                    protected void onSuccess(OrderListBean bean) {
                        // Both indicators are finished whichever gesture started the request,
                        // because one method serves both.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (status != statusType) {
                            return;
                        }
                        // A null body or null data counts as an empty page, so the no-data hint
                        // shows instead of a crash.
                        List<OrderInfoBean> list = bean != null && bean.getData() != null ? bean.getData() : new ArrayList<>();
                        // Page 1 replaces the list and later pages append; for example, with
                        // pageSize 20, page 2 adds up to 20 orders after the first 20.
                        if (pageIndex > 1) {
                            orders.addAll(list);
                        } else {
                            orders = list;
                        }
                        // orders may now be a different list object, so it is passed to the
                        // adapter again on every reply.
                        adapter.addList(orders);
                        mTvNoData.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Undoes the load-more step so the same page is tried again; for example,
                        // a failed page 3 leaves pageIndex at 2, and the next load-more asks for 3
                        // again. Page 1 is never lowered.
                        if (pageIndex > 1) {
                            pageIndex = pageIndex - 1;
                        }
                        ToastUtil.showShortToast(msg);
                    }
                });
    }

    private void initAdapter() {
        adapter = new RecyclerViewNotHeadFootAdapter<OrderInfoBean>(orders, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_item_all_order, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                OrderInfoBean orderBean = getList().get(position);
                if (orderBean == null) {
                    return;
                }
                // The order id as text, captured once for every button handler in this row.
                String id = String.valueOf(orderBean.getId());
                LinearLayout quxiaoLinear = holder.getView(R.id.quxiao_linear);
                LinearLayout normalLinear = holder.getView(R.id.normal_linear);
                TextView cancelTv = holder.getTextView(R.id.cancel_tv);
                TextView zailaiTv = holder.getTextView(R.id.zailai_tv);
                TextView querenTv = holder.getTextView(R.id.queren_tv);
                TextView daifukuanTv = holder.getTextView(R.id.daifukuan_tv);
                // Rows are recycled, so all four action buttons are hidden first and only those
                // the order's state calls for are shown again.
                cancelTv.setVisibility(View.GONE);
                zailaiTv.setVisibility(View.GONE);
                querenTv.setVisibility(View.GONE);
                daifukuanTv.setVisibility(View.GONE);

                holder.setText(R.id.xiadan_status_tv, StringUtil.empty(orderBean.getStatusName()));
                holder.setText(R.id.xiadan_shijian_tv, String.format("下单时间: %s", StringUtil.empty(orderBean.getAppCreateDate())));
                holder.setText(R.id.yuji_shjijian_tv, String.format("预计送达时间: %s", StringUtil.empty(orderBean.getExpectedDeliveryDate())));
                holder.setText(R.id.yuji_shjijian_tv_2, String.format("预计送达时间: %s", StringUtil.empty(orderBean.getExpectedDeliveryDate())));
                holder.setText(R.id.money_tv, String.format("¥ %s", StringUtil.formatZero(orderBean.getRealAmount())));
                holder.setText(R.id.money_tv_2, String.format("¥ %s", StringUtil.formatZero(orderBean.getRealAmount())));

                //已取消的订单只显示取消布局
                boolean canceled = orderBean.getStatus() == 0;
                // Status 0 switches to the canceled layout; the switch has no case 0, so no action
                // button is shown for it.
                quxiaoLinear.setVisibility(canceled ? View.VISIBLE : View.GONE);
                normalLinear.setVisibility(canceled ? View.GONE : View.VISIBLE);
                switch (orderBean.getStatus()) {
                    case 1: //待支付
                        //线上
                        if (orderBean.getPayMethod() == 1) {
                            // For status 1 with payMethod 1, payStatus 4 shows only zailaiTv and
                            // any other payStatus shows the pay and cancel buttons; any other
                            // payMethod shows only zailaiTv.
                            if (orderBean.getPayStatus() == 4) {//支付失败
                                zailaiTv.setVisibility(View.VISIBLE);
                            } else {
                                daifukuanTv.setVisibility(View.VISIBLE);
                                cancelTv.setVisibility(View.VISIBLE);
                            }
                        } else {//账期 货到付款
                            zailaiTv.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2://已提交
                        // For status 2 with payMethod 2 or 3, payStatus 4 adds querenTv labelled
                        // 确认收货 and any other payStatus adds the pay button; payMethod 1 shows
                        // zailaiTv alone.
                        zailaiTv.setVisibility(View.VISIBLE);
                        //账期 货到付款
                        if (orderBean.getPayMethod() == 2 || orderBean.getPayMethod() == 3) {
                            if (orderBean.getPayStatus() == 4) {//支付失败
                                querenTv.setText("确认收货");
                                querenTv.setVisibility(View.VISIBLE);
                            } else {
                                daifukuanTv.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case 3://已发货
                        zailaiTv.setVisibility(View.VISIBLE);
                        // querenTv's label is set per status, but the click handler set below is
                        // the same for every label.
                        querenTv.setText("确认收货");
                        querenTv.setVisibility(View.VISIBLE);
                        break;
                    case 4://放弃签收
                    case 5://已签收
                        zailaiTv.setVisibility(View.VISIBLE);
                        querenTv.setText("订单评价");
                        querenTv.setVisibility(View.VISIBLE);
                        break;
                    case 6://重新收货
                        zailaiTv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

                //前4个商品图片
                ImageView[] images = {holder.getImageView(R.id.ima1), holder.getImageView(R.id.ima2),
                        holder.getImageView(R.id.ima3), holder.getImageView(R.id.ima4)};
                // Shows up to four product thumbnails from detailList; missing or null entries
                // become INVISIBLE so the row keeps its layout. For example, two items show ima1
                // and ima2 and hide ima3 and ima4.
                List<OrderInfoBean.DetailListBean> detailList = orderBean.getDetailList();
                for (int i = 0; i < images.length; i++) {
                    if (detailList != null && i < detailList.size() && detailList.get(i) != null) {
                        images[i].setVisibility(View.VISIBLE);
                        ImageLoaderProxy.getInstance().displayImage(mActivity, StringUtil.empty(detailList.get(i).getPicHeader()), images[i]);
                    } else {
                        images[i].setVisibility(View.INVISIBLE);
                    }
                }

                cancelTv.setOnClickListener(v -> showPop(id));
                // Opens payment with the order id, the real amount as text, and the isHuoDaoPay
                // flag.
                daifukuanTv.setOnClickListener(v -> {
                    Intent intent = new Intent(mActivity, PayCenterActivity.class);
                    intent.putExtra("orderId", id);
                    intent.putExtra("countMoney", String.valueOf(orderBean.getRealAmount()));
                    intent.putExtra("ishuodao", isHuoDaoPay);
                    startActivity(intent);
                });
                // Asks the server for this order's SKUs and opens the cart with them; a failure
                // only shows a toast.
                zailaiTv.setOnClickListener(v -> HttpManager.getInstance().oneMoreOrder(id, new HttpRequestListener<List<SkuListBean>>() {
                    @Override
                    protected void onSuccess(List<SkuListBean> skuList) {
                        CartActivity.start(mActivity, skuList);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtil.showShortToast(msg);
                    }
                }));
                querenTv.setOnClickListener(v -> {
                    Intent intent = new Intent(mActivity, EvaluationActivity.class);
                    intent.putExtra("orderId", id);
                    startActivity(intent);
                });
            }
        };
        // Tapping a row opens OrderDetailActivity with the order id as text.
        adapter.setOnItemClickListener((view, position) -> {
            OrderInfoBean bean = adapter.getList().get(position);
            Intent intent = new Intent(mActivity, OrderDetailActivity.class);
            intent.putExtra("id", String.valueOf(bean.getId()));
            startActivity(intent);
        });
    }

    /**
     * 取消订单
     */
    private void showPop(String orderId) {
        // Kept in a field because both button lambdas dismiss it; they run only after show, when
        // the field is already assigned. 再想想 just dismisses, while 确定 dismisses and then calls
        // orderCancel.
        deleteConfirmDialog = new DeleteConfirmDialog(mActivity, "取消订单", "确定取消该订单吗？", "再想想", "确定",
                view -> deleteConfirmDialog.dismiss(),
                view -> {
                    deleteConfirmDialog.dismiss();
                    HttpManager.getInstance().orderCancel(orderId, new HttpRequestListener<HttpBaseBean>() {
                        @Override
                        protected void onSuccess(HttpBaseBean data) {
                            // Success reuses deleteSuccess, which shows a toast and reloads page 1
                            // of the current tab.
                            deleteSuccess();
                        }

                        @Override
                        protected void onFailure(String msg) {
                            ToastUtil.showShortToast(msg);
                        }
                    });
                });
        deleteConfirmDialog.show();
    }

    @Override
    public AllOrderPresenter createPresenter() {
        return new AllOrderPresenter(mActivity);
    }

    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void deleteSuccess() {
        ToastUtil.showShortToast("订单取消成功");
        refresh();
    }

    @Override
    public void getOrders(AllOrderResponse response) {

    }

    @Override
    public void getDetail(OrderDetailResponse response) {

    }

    @Override
    public void afterDelivery(boolean isSingle) {
        isHuoDaoPay = isSingle;
    }

    @Override
    public void addSuccess(int count) {

    }
}
