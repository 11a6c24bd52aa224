/*
 * Shows a paged list of orders for the time period passed in the launch intent, fetched through
 * AllOrderPresenter and rendered by an adapter over the shared orders list. The activity reads a
 * TimeParamBean from the intent, requests page 0 in initData, and each later refresh, load-more,
 * return from the evaluation screen, re-add to cart or cancel reissues getStatisticDetail with the
 * current pageIndex. Responses arrive in getOrders, which merges or replaces the list, drops
 * repeated combination items per order and hands the result to the adapter. Row buttons call back
 * into the presenter to add items to the cart or cancel an order.
 */
package cc.fenvelia.yd.ui.activity.order.all;

import android.content.Intent;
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
import cc.fenvelia.yd.model.cart.request.AddShoppingCardBean;
import cc.fenvelia.yd.ui.activity.evaluation.EvaluationActivity;
import cc.fenvelia.yd.ui.activity.order.all.api.bean.AllOrderResponse;
import cc.fenvelia.yd.ui.activity.order.all.api.bean.OrderCombinationBean;
import cc.fenvelia.yd.ui.activity.order.all.api.bean.OrderDetailBean;
import cc.fenvelia.yd.ui.activity.order.all.api.bean.OrderSpikeItemBean;
import cc.fenvelia.yd.ui.activity.order.all.api.bean.OrdersBean;
import cc.fenvelia.yd.ui.activity.order.all.api.bean.StatusOrderBean;
import cc.fenvelia.yd.ui.activity.order.all.api.bean.detail.OrderDetailResponse;
import cc.fenvelia.yd.ui.activity.order.all.api.bean.detail.Promotions;
import cc.fenvelia.yd.ui.activity.order.all.mvp.AllOrderPresenter;
import cc.fenvelia.yd.ui.activity.order.all.mvp.AllOrderView;
import cc.fenvelia.yd.ui.activity.order.detail.OrderDetailActivity;
import cc.fenvelia.yd.ui.activity.order.pool.bean.TimeParamBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.date.TimeUtil;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.dialog.DeleteConfirmDialog;

/**
 * Acts as both the MVP view (AllOrderView callbacks) and the host for the order list, so presenter
 * results land directly on the fields below.
 */
public class StaticOrderActivity extends BaseMvpActivity<AllOrderView, AllOrderPresenter> implements AllOrderView {

    private TitleBar mTitle;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mListItem;

    /**
     * Built in initDetailAdapter over the orders list; the row bind code reads orders by position,
     * so the list must stay in step with what the adapter shows.
     */
    RecyclerViewNotHeadFootAdapter detailAdapter;
    /**
     * Holds every order loaded so far: page 0 replaces it and later pages are appended before
     * filtering.
     */
    List<OrdersBean> orders = new ArrayList<>();
    /**
     * Query period taken from the "param" extra; every getStatisticDetail call reads type, year,
     * quarter, month and week from it, so it must be non-null before any load.
     */
    TimeParamBean timeParamBean ;

    /**
     * Page size sent with each request as a string, for example "20".
     */
    private int pageSize = 20;
    /**
     * Zero-based page counter: refresh and every reload reset it to 0, load-more adds 1, and
     * getOrders uses it to decide between replacing and appending.
     */
    private int pageIndex = 0;
    String statusType = "0";
    DeleteConfirmDialog deleteConfirmDialog;

    /**
     * Cleared by initIntent when no TimeParamBean arrives, so initData skips the first request for
     * a screen that is already finishing.
     */
    private boolean isLoad = true;

    /**
     * Reads the launch extras before returning the layout, so timeParamBean and isLoad are set as
     * soon as the layout is requested.
     */
    @Override
    protected int getLayoutId() {
        initIntent();
        return R.layout.activity_static_order;
    }

    /**
     * Sets timeParamBean from the "param" parcelable extra; if it is missing or null, shows a
     * toast, marks isLoad false and finishes the activity.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("param")){
            timeParamBean = intent.getParcelableExtra("param");
        }
        if (timeParamBean == null){
            isLoad = false;
            ToastUtil.showShortToast("页面非法请求");
            finish();
        }
    }

    /**
     * Binds the title bar, which finishes the activity on a left click, then sets up the adapter
     * and the refresh list.
     */
    @Override
    protected void initView() {
        mTitle = (TitleBar) findViewById(R.id.title);
        mTitle.setTitle("我的订单");
        mTitle.setLeftClickFinish(mActivity);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mListItem = (RecyclerView) findViewById(R.id.list_item);

        initDetailAdapter();
        initDetailView();
    }

    /**
     * Wires pull-to-refresh and load-more to the same presenter query, attaches a vertical
     * LinearLayoutManager and the adapter, and ends any pending refresh or load-more animation.
     */
    private void initDetailView() {
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mListItem = (RecyclerView) findViewById(R.id.list_item);
        // A refresh always restarts from page 0, so getOrders replaces the list rather than
        // appending to it.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            pageIndex = 0;
            getPresenter().getStatisticDetail(String.valueOf(timeParamBean.getType()),timeParamBean.getYear(),timeParamBean.getQuarter(),timeParamBean.getMonth(),timeParamBean.getWeek(),String.valueOf(pageIndex),String.valueOf(pageSize));

        });
        // Load-more moves to the next page before asking; from page 0 it sends "1" with size "20",
        // and getOrders then appends the result.
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            pageIndex = pageIndex + 1;
            getPresenter().getStatisticDetail(String.valueOf(timeParamBean.getType()),timeParamBean.getYear(),timeParamBean.getQuarter(),timeParamBean.getMonth(),timeParamBean.getWeek(),String.valueOf(pageIndex),String.valueOf(pageSize));
        });
        initDetailAdapter();
        mListItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mListItem.setAdapter(detailAdapter);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Creates the adapter that inflates app_item_all_order for each row and binds one OrdersBean
     * per position; a row click opens OrderDetailActivity.
     */
    private void initDetailAdapter() {
        detailAdapter = new RecyclerViewNotHeadFootAdapter<OrdersBean>(orders,mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity,LayoutInflater.from(mActivity).inflate(R.layout.app_item_all_order,parent,false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                // Rows are recycled, so the bind first resets both layouts, all four buttons and
                // all four images to hidden and then turns on only what this order needs.
                OrdersBean orderBean = orders.get(position);
                //获取视图
                LinearLayout quxiaoLinear = (LinearLayout) holder.getView(R.id.quxiao_linear);
                LinearLayout normalLinear = (LinearLayout) holder.getView(R.id.normal_linear);
                //默认不显示
                quxiaoLinear.setVisibility(View.GONE);
                normalLinear.setVisibility(View.GONE);
                //四个按钮
                TextView cancelTv = holder.getTextView(R.id.cancel_tv);
                TextView zailaiTv = holder.getTextView(R.id.zailai_tv);
                TextView querenTv = holder.getTextView(R.id.queren_tv);
                TextView daifukuanTv = holder.getTextView(R.id.daifukuan_tv);
                cancelTv.setVisibility(View.GONE);
                zailaiTv.setVisibility(View.GONE);
                querenTv.setVisibility(View.GONE);
                daifukuanTv.setVisibility(View.GONE);
                //商品图片
                ImageView ima1 = holder.getImageView(R.id.ima1);
                ImageView ima2 = holder.getImageView(R.id.ima2);
                ImageView ima3 = holder.getImageView(R.id.ima3);
                ImageView ima4 = holder.getImageView(R.id.ima4);
                TextView xiadanStatusTv = holder.getTextView(R.id.xiadan_status_tv);
                //图片和状态
                ima1.setVisibility(View.INVISIBLE);
                ima2.setVisibility(View.INVISIBLE);
                ima3.setVisibility(View.INVISIBLE);
                ima4.setVisibility(View.INVISIBLE);
                //时间和金额
                holder.setText(R.id.xiadan_shijian_tv,String.format("下单时间: %s", TimeUtil.getYMD06(orderBean.getSubmitDate())));
                holder.setText(R.id.yuji_shjijian_tv,String.format("预计送达时间: %s",orderBean.getExpectedArrivedDate()));
                holder.setText(R.id.yuji_shjijian_tv_2,String.format("预计送达时间: %s",orderBean.getExpectedArrivedDate()));
                holder.setText(R.id.money_tv,String.format("¥ %s",StringUtil.formatZero(orderBean.getRealTotal())));
                holder.setText(R.id.money_tv_2,String.format("¥ %s",StringUtil.formatZero(orderBean.getRealTotal())));
                //拿到该订单的状态
                StatusOrderBean status = orderBean.getStatus();
                // The status value picks the layout and buttons below; the status name is shown as
                // is.
                int statusValue = status.getValue();
                xiadanStatusTv.setText(status.getName());
                //是否已经支付
                boolean orderSettle = orderBean.isOrderSettle();
                //根据订单状态显示布局和按钮
                switch (statusValue){
                    case -3:
                        normalLinear.setVisibility(View.VISIBLE);
                        quxiaoLinear.setVisibility(View.GONE);
                        //如果没支付显示待付款
                        if (!orderSettle){
                            daifukuanTv.setVisibility(View.VISIBLE);
                        }
                        break;
                    case -1:
                        normalLinear.setVisibility(View.VISIBLE);
                        quxiaoLinear.setVisibility(View.GONE);
                        zailaiTv.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        normalLinear.setVisibility(View.VISIBLE);
                        quxiaoLinear.setVisibility(View.GONE);
                        zailaiTv.setVisibility(View.VISIBLE);
                        //如果没支付显示待付款
                        if (!orderSettle){
                            daifukuanTv.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        normalLinear.setVisibility(View.VISIBLE);
                        quxiaoLinear.setVisibility(View.GONE);
                        cancelTv.setVisibility(View.VISIBLE);
                        //如果没支付显示待付款
                        if (!orderSettle){
                            daifukuanTv.setVisibility(View.VISIBLE);
                        }
                        break;
                    // For status 4 an unsettled order shows daifukuan_tv and zailai_tv; a settled
                    // one shows zailai_tv and queren_tv, labelled by whether the order already has
                    // an evaluation.
                    case 4:
                        if (!orderBean.isOrderSettle()){
                            normalLinear.setVisibility(View.VISIBLE);
                            quxiaoLinear.setVisibility(View.GONE);
                            daifukuanTv.setVisibility(View.VISIBLE);
                            zailaiTv.setVisibility(View.VISIBLE);
                            //支付之后显示评价
                        }else {
                            normalLinear.setVisibility(View.VISIBLE);
                            quxiaoLinear.setVisibility(View.GONE);
                            zailaiTv.setVisibility(View.VISIBLE);
                            querenTv.setVisibility(View.VISIBLE);
                            if (orderBean.isHasEvaluated()){
                                querenTv.setText("查看评价");
                            }else {
                                querenTv.setText("订单评价");
                            }
                        }
                        break;
                    // Status 5 shows only quxiao_linear, so no action buttons are visible for it.
                    case 5:
                        //取消状态布局
                        quxiaoLinear.setVisibility(View.VISIBLE);
                        normalLinear.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

                //在线支付订单显示支付按钮否则不显示
                boolean appOnlinePay = orderBean.isAppOnlinePay();
                if (appOnlinePay){
                    daifukuanTv.setVisibility(View.VISIBLE);
                }else {
                    daifukuanTv.setVisibility(View.GONE);
                }

                //前面4个图片
                int imageIndex = 0;
                List<OrderDetailBean> orderItems = orderBean.getOrderItems();
                List<Promotions> promotions = orderBean.getPromotions();
                // At most the first four order items are used; an item with a combination shows
                // the combination's media URL, otherwise the first SKU media URL, or an empty
                // string when the SKU has none.
                for(int i = 0 ;i < orderItems.size() ;i ++){
                    if (i > 3){
                        break;
                    }
                    OrderDetailBean detailBean = orderItems.get(i);
                    OrderCombinationBean combination = detailBean.getCombination();
                    String uri = "";
                    if(combination != null){
                        //组合的图片
                        uri = combination.getMediaUrl();
                    }else {
                        //单个的列表图片
                        List<String> mediaFileUrls = detailBean.getSku().getMediaFileUrls();
                        if (mediaFileUrls != null && mediaFileUrls.size() > 0){
                            uri = mediaFileUrls.get(0);
                        }
                    }
                    //展示图片
                    switch (imageIndex){
                        case 0:
                            ima1.setVisibility(View.VISIBLE);
                            ImageLoaderProxy.getInstance().displayImage(mActivity,uri,ima1);
                            break;
                        case 1:
                            ima2.setVisibility(View.VISIBLE);
                            ImageLoaderProxy.getInstance().displayImage(mActivity,uri,ima2);
                            break;
                        case 2:
                            ima3.setVisibility(View.VISIBLE);
                            ImageLoaderProxy.getInstance().displayImage(mActivity,uri,ima3);
                            break;
                        case 3:
                            ima4.setVisibility(View.VISIBLE);
                            ImageLoaderProxy.getInstance().displayImage(mActivity,uri,ima4);
                            break;
                    }
                    imageIndex = imageIndex + 1;
                }

                //如果图片数量还不到4个，则加载促销品
                if (promotions != null&& promotions.size()>0){
                    for (Promotions promotion : promotions) {
                        String uri = "";
                        List<String> mediaFileUrls = promotion.getSku().getMediaFileUrls();
                        if (mediaFileUrls != null && mediaFileUrls.size() > 0){
                            uri = mediaFileUrls.get(0);
                        }
                        if (imageIndex <= 3){
                            switch (imageIndex){
                                case 0:
                                    ima1.setVisibility(View.VISIBLE);
                                    ImageLoaderProxy.getInstance().displayImage(mActivity,uri,ima1);
                                    break;
                                case 1:
                                    ima2.setVisibility(View.VISIBLE);
                                    ImageLoaderProxy.getInstance().displayImage(mActivity,uri,ima2);
                                    break;
                                case 2:
                                    ima3.setVisibility(View.VISIBLE);
                                    ImageLoaderProxy.getInstance().displayImage(mActivity,uri,ima3);
                                    break;
                                case 3:
                                    ima4.setVisibility(View.VISIBLE);
                                    ImageLoaderProxy.getInstance().displayImage(mActivity,uri,ima4);
                                    break;
                            }
                            imageIndex = imageIndex + 1;
                        }
                    }
                }

                //再来一次
                zailaiTv.setOnClickListener(v -> {
                    //添加购物车到购物车
                    List<AddShoppingCardBean> cartBeans = new ArrayList<>();
                    AddShoppingCardBean addShoppingCardBean;
                    // Builds one cart entry per order item, then sends the whole list to the
                    // presenter in a single addShoppingCard call; a successful add ends in
                    // addSuccess, which reloads page 0.
                    if (orderItems != null){
                        for (OrderDetailBean itemBean : orderItems) {
                            addShoppingCardBean = new AddShoppingCardBean();
                            OrderCombinationBean combination = itemBean.getCombination();
                            // A combination item is added by combination id and quantity with the
                            // again flag set to 1; no SKU fields are set for it.
                            if (combination != null){
                                //组合
                                addShoppingCardBean.setComProId(combination.getId().intValue());
                                addShoppingCardBean.setQuantity(combination.getQuantity());
                                addShoppingCardBean.setAgain(1);
                                cartBeans.add(addShoppingCardBean);
                            }else {
                                addShoppingCardBean.setSkuId(itemBean.getSku().getId());
                                addShoppingCardBean.setBundle(itemBean.isBundle());//套装
                                addShoppingCardBean.setQuantity(itemBean.getQuantity());
                                addShoppingCardBean.setFavourableType(itemBean.getFavourableType());
                                // A SKU item that came from a spike entry is re-added with its
                                // spike item id and cart type 2, and its favourable type cleared
                                // to null.
                                OrderSpikeItemBean skuOriginalPrice = itemBean.getSpikeItem();
                                if (skuOriginalPrice != null){
                                    addShoppingCardBean.setSpikeItemId(skuOriginalPrice.getId());
                                    addShoppingCardBean.setCartSkuType(2);
                                    addShoppingCardBean.setFavourableType(null);
                                }
                                cartBeans.add(addShoppingCardBean);
                            }

                        }
                    }

                    //开始将它加入购物车
                    getPresenter().addShoppingCard(cartBeans);
                });

                // Opens EvaluationActivity with the order id and evaluated flag under request code
                // 1000, which onActivityResult uses to reload the list.
                querenTv.setOnClickListener(v -> {
                    Intent intent = new Intent(mActivity,EvaluationActivity.class);
                    intent.putExtra("orderId",orderBean.getId()+"");
                    intent.putExtra("hasEvaluated",orderBean.isHasEvaluated());
                    startActivityForResult(intent,1000);
                });
                //取消订单
                cancelTv.setOnClickListener(v -> {
                    // Cancelling needs an order id; without one only a toast is shown and no
                    // dialog opens.
                    Long id = orderBean.getId();
                    if (id != null){
                        showPop(String.valueOf(id));
                    }else {
                        ToastUtil.showShortToast("订单异常");
                    }
                });
            }
        };
        // A row click passes the order id as a string under "id" to OrderDetailActivity.
        detailAdapter.setOnItemClickListener((view, position) -> {
            OrdersBean bean = orders.get(position);
            Intent intent = new Intent(mActivity, OrderDetailActivity.class);
            intent.putExtra("id",bean.getId()+"");
            startActivity(intent);
        });
    }

    /**
     * 取消订单
     */
    final void showPop(final String tradeId) {

        // The first button only dismisses the dialog; the second sends the cancel request for
        // tradeId and then dismisses, with deleteSuccess reloading page 0 when the request
        // succeeds.
        deleteConfirmDialog = new DeleteConfirmDialog(mActivity, "取消订单", "确定取消该订单吗？", "再想想", "确定",
                view -> {
                    if (deleteConfirmDialog != null)
                        deleteConfirmDialog.dismiss();
                }, view -> {
            getPresenter().deleteOrderDetail(tradeId);
            if (deleteConfirmDialog != null)
                deleteConfirmDialog.dismiss();
        });

        if (deleteConfirmDialog != null)
            deleteConfirmDialog.show();
    }


    /**
     * Request code 1000 comes only from the evaluation button; any result code, including a
     * cancelled one, reloads the list from page 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000){
            //刷新界面
            pageIndex = 0;
            getPresenter().getStatisticDetail(String.valueOf(timeParamBean.getType()),timeParamBean.getYear(),timeParamBean.getQuarter(),timeParamBean.getMonth(),timeParamBean.getWeek(),String.valueOf(pageIndex),String.valueOf(pageSize));
        }
    }

    @Override
    protected void initData() {
        // Skipped when initIntent found no TimeParamBean, because every field of the query comes
        // from it.
        if (isLoad) {
            getPresenter().getStatisticDetail(String.valueOf(timeParamBean.getType()),timeParamBean.getYear(),timeParamBean.getQuarter(),timeParamBean.getMonth(),timeParamBean.getWeek(),String.valueOf(pageIndex),String.valueOf(pageSize));
        }
    }

    /**
     * Presenter errors arrive as a message string and are shown as a short toast.
     */
    @Override
    public void getError(String errorBean) {
        ToastUtil.showShortToast(errorBean);
    }

    @Override
    public AllOrderPresenter createPresenter() {
        return new AllOrderPresenter(mActivity);
    }

    /**
     * Ends both refresh and load-more animations first, so the indicators stop even when the
     * response or its list is null.
     */
    @Override
    public void getOrders(AllOrderResponse response) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // With pageIndex above 0 the new page is appended to orders; on page 0 the response list
        // replaces orders. The combined list is then filtered and given to the adapter.
        if (response != null){
            List<OrdersBean> list = response.getOrders();
            if (list != null){
                if (pageIndex > 0 ){
                    orders.addAll(list);
                }else {
                    orders = list;
                }
                //过滤数据
                orders = getFilterList(orders);
                detailAdapter.addList(orders);
            }
        }
    }

    /**
     * Returns a new list with the same OrdersBean objects, skipping orders whose item list is
     * null. Each kept order has its items replaced by a list where a combination id appears once.
     */
    private List<OrdersBean> getFilterList(List<OrdersBean> ordersList) {
        List<OrdersBean> orderList = new ArrayList<>();
        Map<Long,Object> filterMap = new HashMap<>();
        for (OrdersBean ordersBean : ordersList) {
            // The seen-id map is cleared for every order, so combination items are only merged
            // within one order, never across orders.
            filterMap.clear();
            List<OrderDetailBean> orderItems = ordersBean.getOrderItems();
            if (orderItems == null){
                continue;
            }
            List<OrderDetailBean> detailBeanList = new ArrayList<>();
            //过滤orderItems
            for (OrderDetailBean itemBean : orderItems) {
                // Items without a combination are always kept; for a combination, only the first
                // item with a given id stays. For items with combination ids 7, 7 and one plain
                // item, the result keeps the first id-7 item and the plain item.
                OrderCombinationBean combination = itemBean.getCombination();
                if (combination == null){
                    //普通商品
                    detailBeanList.add(itemBean);
                }else {
                    //是组合产品，需要过滤
                    if (!filterMap.containsKey(combination.getId())){
                        //不存在，则存入一个
                        filterMap.put(combination.getId(),null);
                        detailBeanList.add(itemBean);
                    }
                }

            }
            // Changes the order object in place, so the row bind code and the cart re-add both see
            // only the filtered items.
            ordersBean.setOrderItems(detailBeanList);
            orderList.add(ordersBean);
        }
        return orderList;
    }

    /**
     * The detail callback is not used by this screen and does nothing.
     */
    @Override
    public void getDetail(OrderDetailResponse orderResponse) {

    }

    /**
     * After a successful add to cart, shows a toast and reloads the list from page 0.
     */
    @Override
    public void addSuccess(int type) {
        ToastUtil.showShortToast("订单添加购物车成功");
        pageIndex = 0;
        getPresenter().getStatisticDetail(String.valueOf(timeParamBean.getType()),timeParamBean.getYear(),timeParamBean.getQuarter(),timeParamBean.getMonth(),timeParamBean.getWeek(),String.valueOf(pageIndex),String.valueOf(pageSize));
    }

    /**
     * After a successful cancel, shows a toast and reloads from page 0 so the order's new status
     * is displayed.
     */
    @Override
    public void deleteSuccess() {
        ToastUtil.showShortToast("订单取消成功");
        pageIndex = 0;
        getPresenter().getStatisticDetail(String.valueOf(timeParamBean.getType()),timeParamBean.getYear(),timeParamBean.getQuarter(),timeParamBean.getMonth(),timeParamBean.getWeek(),String.valueOf(pageIndex),String.valueOf(pageSize));
    }

    /**
     * The delivery callback is not used by this screen and does nothing.
     */
    @Override
    public void afterDelivery(boolean b) {

    }
}
