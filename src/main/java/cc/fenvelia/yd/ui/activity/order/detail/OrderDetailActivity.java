/*
 * Shows the details of one order, whose id comes from the launching Intent, and offers the actions
 * that fit the order's status and payment method. getLayoutId reads the id first. initView binds
 * the views, builds the goods list adapter and wires the buttons. Each onResume calls orderInfo,
 * which fetches an OrderInfoBean through HttpManager, fills the texts, swaps in the goods list and
 * decides which action buttons appear. The buttons lead to repurchase (oneMoreOrder then
 * CartActivity), cancellation, payment, evaluation, sample feedback and return details. Of the
 * AllOrderView callbacks, only the toasts and afterDelivery do anything; afterDelivery stores the
 * flag that the pay button forwards.
 */
package cc.fenvelia.yd.ui.activity.order.detail;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.evaluation.EvaluationActivity;
import cc.fenvelia.yd.ui.activity.order.all.api.bean.AllOrderResponse;
import cc.fenvelia.yd.ui.activity.order.all.api.bean.detail.OrderDetailResponse;
import cc.fenvelia.yd.ui.activity.order.all.mvp.AllOrderPresenter;
import cc.fenvelia.yd.ui.activity.order.all.mvp.AllOrderView;
import cc.fenvelia.yd.ui.activity.order.all.mvp.SampleFeedbackActivity;
import cc.fenvelia.yd.ui.activity.pay.PayCenterActivity;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;
import cc.fenvelia.yd.utils.KtStringUtils;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.dialog.DeleteConfirmDialog;

public class OrderDetailActivity extends BaseMvpActivity<AllOrderView, AllOrderPresenter> implements AllOrderView {

    private TitleBar mTitle;
    RecyclerViewNotHeadFootAdapter adapter;
    private TextView mPhoneTv;
    private TextView mAddressTv;
    private TextView mTime1, mTime2, mTime3, mTime4, mTime5;
    private TextView mAllMoney;
    private TextView mTvSkuDelPrice;
    private LinearLayout mViewAccountPeriodDay;
    private TextView mYunfeiTv;
    private LinearLayout mCouponLinear;
    private TextView mCouponNum;
    private TextView mRealMoneyTv;
    private RecyclerView mRecyclerView;
    private TextView mRealMoneyTv1;
    private TextView mManjianTv;
    private LinearLayout manjian_linear;
    private TextView order_pay_type;
    private LinearLayout pay_status_linear;
    private TextView mTvRefundAmount;
    private TextView mCancelTv;
    private TextView mDaifukuanTv;
    private TextView mZailaiTv;
    private TextView mQuerenTv;
    private TextView mTvSampleFeedback;
    private TextView mTvReturn;
    private LinearLayout mLayoutSample;
    /**
     * Holds the goods rows of the last loaded order. orderInfo replaces it, and myBindViewHolder
     * reads this field rather than the list the adapter was built with, so it must match what the
     * adapter was last given through addList.
     */
    List<OrderInfoBean.DetailListBean> shopping = new ArrayList<>();
    /**
     * Stays "" until initIntent sets it. It is sent as a string to every request, but the sample
     * feedback button parses it with Long.parseLong, which throws NumberFormatException if it is
     * not a decimal number.
     */
    String id = "";
    private double manjiaMonty = 0.00;
    private boolean hasEvaluated = false;//是否已评价
    /**
     * Set only by afterDelivery and forwarded to PayCenterActivity under "ishuodao"; it is false
     * until the presenter calls back.
     */
    private boolean isHuoDaoPay = false;//货到付款

    DeleteConfirmDialog deleteConfirmDialog;
    /**
     * The real amount of the last loaded order, kept as text for the pay button. It is null until
     * the first successful orderInfo, so paying before that sends a null extra.
     */
    private String countMoney;

    @Override
    protected int getLayoutId() {
        // The launch id is read as a side effect of supplying the layout. When it is missing,
        // finish() is only requested, and the layout id is still returned.
        initIntent();
        return R.layout.activity_order_detail;
    }

    /**
     * A missing extra leaves id as "". TextUtils.isEmpty also catches a null extra, and both cases
     * show a toast and close the page.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("id")) {
            id = intent.getStringExtra("id");
        }
        if (TextUtils.isEmpty(id)) {
            ToastUtil.showShortToast("页面缺少参数");
            finish();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mLayoutSample = (LinearLayout) findViewById(R.id.layout_sample);
        mTvSampleFeedback = findViewById(R.id.tv_sample_feedback);
        // The order id is parsed to a long here, so a non-numeric id makes the tap throw.
        mTvSampleFeedback.setOnClickListener(v -> SampleFeedbackActivity.start(mActivity, Long.parseLong(id), null, false));
        mTvReturn = (TextView) findViewById(R.id.tv_return);
        mTitle = findViewById(R.id.title);
        mTitle.setTitle("订单详情").setLeftClickFinish(mActivity);

        mPhoneTv = findViewById(R.id.phone_tv);
        mAddressTv = findViewById(R.id.address_tv);

        mTime1 = findViewById(R.id.time1);
        mTime2 = findViewById(R.id.time2);
        mTime3 = findViewById(R.id.time3);
        mTime4 = findViewById(R.id.time4);
        mTime5 = findViewById(R.id.time5);

        mAllMoney = findViewById(R.id.all_money);
        mTvSkuDelPrice = (TextView) findViewById(R.id.tv_sku_del_price);

        mViewAccountPeriodDay = findViewById(R.id.view_account_period_day);

        mYunfeiTv = findViewById(R.id.yunfei_tv);

        mCouponLinear = findViewById(R.id.coupon_linear);
        mCouponNum = findViewById(R.id.coupon_num);
        mRealMoneyTv = findViewById(R.id.real_money_tv);

        mRecyclerView = findViewById(R.id.recycler_view);

        mRealMoneyTv1 = findViewById(R.id.real_money_tv_1);
        mManjianTv = findViewById(R.id.manjian_tv);
        manjian_linear = findViewById(R.id.manjian_linear);

        order_pay_type = findViewById(R.id.order_pay_type);
        pay_status_linear = findViewById(R.id.pay_status_linear);

        mTvRefundAmount = (TextView) findViewById(R.id.tv_refund_amount);
        // The adapter must exist before the RecyclerView receives it below, and orderInfo only
        // feeds it when it is non-null.
        initAdapter();

        mCancelTv = findViewById(R.id.cancel_tv);
        mDaifukuanTv = findViewById(R.id.daifukuan_tv);
        mZailaiTv = findViewById(R.id.zailai_tv);
        mQuerenTv = findViewById(R.id.queren_tv);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);

        // Repurchase does nothing until a non-empty goods list has loaded. It sends the order id
        // to oneMoreOrder and opens CartActivity with the returned SKUs, or toasts the failure
        // message.
        mZailaiTv.setOnClickListener((View v) -> {
            if (shopping == null || shopping.size() <= 0) {
                return;
            }

            HttpManager.getInstance().oneMoreOrder(id, new HttpRequestListener<List<SkuListBean>>() {
                @Override
                protected void onSuccess(List<SkuListBean> sortCartChildren) {
                    CartActivity.start(mActivity, sortCartChildren);
                }

                @Override
                protected void onFailure(String msg) {
                    ToastUtil.showShortToast(msg);
                }
            });

        });

        // Request code 1000 is what onActivityResult watches for to reload the order after
        // evaluation.
        mQuerenTv.setOnClickListener((View v) -> {
            Intent intent = new Intent(mActivity, EvaluationActivity.class);
            intent.putExtra("orderId", id);
            startActivityForResult(intent, 1000);
        });
        // Opens a confirmation dialog rather than cancelling at once.
        mCancelTv.setOnClickListener((View view) -> {
            if (id != null) {
                showPop(id);
            } else {
                ToastUtil.showShortToast("订单异常");
            }
        });
        // Payment uses the id as a string, the countMoney of the last load and the current
        // isHuoDaoPay value.
        mDaifukuanTv.setOnClickListener((View v) -> {

            Intent intent = new Intent(mActivity, PayCenterActivity.class);
            intent.putExtra("orderId", "" + id);
            intent.putExtra("countMoney", countMoney);
            intent.putExtra("ishuodao", isHuoDaoPay);
            startActivity(intent);

        });

        // Only reachable when orderInfo has made the button visible, which needs
        // bean.isExistReturn().
        mTvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReturnGoodsDetailActivity.start(mActivity, id);
            }
        });
    }

    /**
     * The dialog is kept in a field so both button lambdas can dismiss it; it is assigned before
     * show(), so the lambdas always see it. The confirm button dismisses right after sending the
     * cancel request without waiting for the reply. A success toasts and reloads through
     * orderInfo; a failure is silent and the screen keeps its old state.
     */
    private void showPop(String id) {
        deleteConfirmDialog = new DeleteConfirmDialog(mActivity, "取消订单", "确定取消该订单吗？", "再想想", "确定", (View view) -> {
            if (deleteConfirmDialog != null) {
                deleteConfirmDialog.dismiss();
            }

        }, (View view) -> {
            HttpManager.getInstance().orderCancel(id, new HttpRequestListener<HttpBaseBean>() {
                @Override
                protected void onSuccess(HttpBaseBean data) {
                    ToastUtil.showShortToast("订单取消成功");
                    orderInfo();
                }

                @Override
                protected void onFailure(String msg) {

                }
            });
            if (deleteConfirmDialog != null) {
                deleteConfirmDialog.dismiss();
            }

        });
        deleteConfirmDialog.show();
    }

    /**
     * The two checks are independent: returning from evaluation (request 1000) or from feedback
     * with its RESULT_CODE reloads through the presenter, and if both match, the reload runs
     * twice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            getPresenter().getOrderDetail(id);
        }
        if (resultCode == SampleFeedbackActivity.RESULT_CODE) {
            getPresenter().getOrderDetail(id);
        }

    }

    /**
     * Loading happens here rather than in initView, so the page is fetched on first display and
     * refreshed every time it returns, for example after paying or cancelling elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        orderInfo();
    }

    /**
     * Loads the order and rebuilds the whole screen from it. The return button is hidden before
     * the request so a stale one does not stay visible. A null bean or a failed request leaves
     * everything else as it was.
     */
    final void orderInfo() {
        mTvReturn.setVisibility(View.GONE);
        HttpManager.getInstance().orderInfo(id, new HttpRequestListener<OrderInfoBean>() {
            @Override
            protected void onSuccess(OrderInfoBean bean) {
                if (bean == null) {
                    return;
                }
                mTvReturn.setVisibility(bean.isExistReturn() ? View.VISIBLE : View.GONE);

                // The field is replaced before addList so that row binding reads the same list the
                // adapter now counts.
                shopping = bean.getDetailList();

                if (adapter != null) {
                    adapter.addList(shopping);
                }
                mPhoneTv.setText(String.format("%s(%s)", StringUtil.empty(bean.getReceiver()), StringUtil.empty(bean.getReceiverPhone())));
                mAddressTv.setText(StringUtil.empty(bean.getAddress()));
                mTime1.setText(String.format("%s", StringUtil.empty(bean.getAppCreateDate())));
                mTime2.setText(String.format("%s", StringUtil.empty(bean.getAppDeliverDate())));
                mTime3.setText(String.format("%s", StringUtil.empty(bean.getExpectedDeliveryDate())));
                mTime4.setText(String.format("%s", StringUtil.empty(bean.getStatusName())));

                //付款方式为账期的显示
                if (bean.getPayMethod() == 3) {
                    mTime5.setText(String.format("%s", bean.getAccountPeriod() + ""));
                    mViewAccountPeriodDay.setVisibility(View.VISIBLE);
                } else {
                    mViewAccountPeriodDay.setVisibility(View.GONE);
                    mTime5.setText("");
                }

                order_pay_type.setText(StringUtil.empty(bean.getPayMethodName()));

                // The VIP amount is the main price and the total amount is shown beside it struck
                // through. The real amount appears in two places and is also saved for the pay
                // button.
                mAllMoney.setText("¥ " + StringUtil.formatZero(bean.getVipAmount()));
                mTvSkuDelPrice.setText("¥ " + StringUtil.formatZero(bean.getTotalAmount()));
                mTvSkuDelPrice.setPaintFlags(mTvSkuDelPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mTvRefundAmount.setText("¥ " + StringUtil.formatZero(bean.getRefundAmount()));
                mRealMoneyTv.setText("¥ " + StringUtil.formatZero(bean.getRealAmount()));
                mRealMoneyTv1.setText("¥ " + StringUtil.formatZero(bean.getRealAmount()));
                countMoney = String.valueOf(bean.getRealAmount());
                mCouponNum.setText("-¥ " + StringUtil.formatZero(bean.getCouponDiscount()));
                mManjianTv.setText("-¥ " + StringUtil.formatZero(bean.getChangeDiscount()));
                // The change-discount row is shown only for a discount above 0; the coupon line is
                // always filled, and its container is not touched here.
                manjian_linear.setVisibility(bean.getChangeDiscount() > 0 ? View.VISIBLE : View.GONE);

                // All four action buttons are hidden first, so each reload starts clean and a
                // status outside 0–6 shows none of them.
                mCancelTv.setVisibility(View.GONE);
                mDaifukuanTv.setVisibility(View.GONE);
                mZailaiTv.setVisibility(View.GONE);
                mQuerenTv.setVisibility(View.GONE);

                // For example, status 1 with method 1 and pay status 2 shows pay and cancel, while
                // the same status with pay status 4, or with method 2 or 3, shows only repurchase.
                // Status 2 with method 3 and pay status 4 shows repurchase and the evaluation
                // button.
                switch (bean.getStatus()) {
                    case 0://已取消
                        mZailaiTv.setVisibility(View.VISIBLE);
                        break;
                    case 1: //待支付
                        //线上
                        if (bean.getPayMethod() == 1) {
                            if (bean.getPayStatus() == 4) {//支付失败
                                mZailaiTv.setVisibility(View.VISIBLE);
                            } else {
                                mDaifukuanTv.setVisibility(View.VISIBLE);
                                mCancelTv.setVisibility(View.VISIBLE);
                            }
                        }
                        //账期 货到付款
                        else if (bean.getPayMethod() == 2 || bean.getPayMethod() == 3) {
                            if (bean.getPayStatus() == 4) {//支付失败
                                mZailaiTv.setVisibility(View.VISIBLE);
                            } else {
                                mZailaiTv.setVisibility(View.VISIBLE);
                            }
                        }

                        break;
                    case 2://已提交
                        //线上
                        if (bean.getPayMethod() == 1) {
                            mZailaiTv.setVisibility(View.VISIBLE);
                        }
                        //账期 货到付款
                        else if (bean.getPayMethod() == 2 || bean.getPayMethod() == 3) {
                            if (bean.getPayStatus() == 4) {//支付失败
                                mZailaiTv.setVisibility(View.VISIBLE);
                                mQuerenTv.setVisibility(View.VISIBLE);
                            } else {
                                mDaifukuanTv.setVisibility(View.VISIBLE);
                                mZailaiTv.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case 3://已发货
                        mZailaiTv.setVisibility(View.VISIBLE);
                        mQuerenTv.setVisibility(View.VISIBLE);
                        break;
                    // Status 4 falls through to 5, and both relabel the evaluation button before
                    // showing it.
                    case 4://放弃签收
                    case 5://已签收
                        mZailaiTv.setVisibility(View.VISIBLE);
                        mQuerenTv.setText("订单评价");
                        mQuerenTv.setVisibility(View.VISIBLE);
                        break;
                    case 6://重新收货
                        mZailaiTv.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            protected void onFailure(String msg) {

            }
        });
    }

    @Override
    public void getDetail(OrderDetailResponse data) {

    }

    private void setListView(OrderDetailResponse data) {

    }

    @Override
    public void getOrders(AllOrderResponse data) {

    }

    @Override
    public void getError(String e) {

    }

    /**
     * Toasts the same message whatever isSuccess holds.
     */
    @Override
    public void addSuccess(int isSuccess) {
        ToastUtil.showShortToast("添加成功");
    }

    /**
     * Only toasts; unlike the dialog path, it does not reload the order.
     */
    @Override
    public void deleteSuccess() {
        ToastUtil.showShortToast("订单取消成功");
    }

    /**
     * The list handed to the constructor is the field's initial empty list. Binding instead looks
     * up the current shopping field by position and skips null rows.
     */
    private void initAdapter() {
        adapter = new RecyclerViewNotHeadFootAdapter<OrderInfoBean.DetailListBean>(shopping, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.comfirm_order_list_child_item, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {

                OrderInfoBean.DetailListBean bean = shopping.get(position);
                if (bean == null) {
                    return;
                }
                TextView danjia_tv = holder.getTextView(R.id.danjia_tv);
                TextView space_tv = holder.getTextView(R.id.space_tv);//规格
                holder.getTextView(R.id.zeng);

                TextView num_tv = holder.getTextView(R.id.num_tv);
                TextView name_tv = holder.getTextView(R.id.name_tv);
                TextView tv_del_price = holder.getTextView(R.id.tv_del_price);
                TextView tvReturnNum = holder.getTextView(R.id.tv_return_num);
                ImageView item_chlid_image = holder.getImageView(R.id.item_chlid_image);
                // The returned-quantity label appears only for a count above 0 and is hidden
                // otherwise, so recycled rows do not keep an old count.
                if (bean.getReturnNum() > 0) {
                    tvReturnNum.setText("退货x" + bean.getReturnNum());
                    tvReturnNum.setVisibility(View.VISIBLE);
                } else {
                    tvReturnNum.setVisibility(View.GONE);
                }
                space_tv.setText("规格：" + StringUtil.empty(bean.getSpecificationName()));
                num_tv.setText(String.format("x%d", bean.getSkuQty()));

                // The SKU amount is struck through as the original price, and the VIP amount is
                // shown as the unit price.
                tv_del_price.setText(String.format("¥%s", StringUtil.formatZero(bean.getSkuAmount())));
                tv_del_price.setPaintFlags(tv_del_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                danjia_tv.setText(String.format("¥%s", StringUtil.formatZero(bean.getVipAmount())));
                name_tv.setText(KtStringUtils.isBank(bean.getSkuName()));
                ImageLoaderProxy.getInstance().displayImage(mActivity,
                        bean.getPicHeader(), item_chlid_image);
            }
        };

    }

    /**
     * Caches the flag for the next tap on the pay button; nothing on screen changes.
     */
    @Override
    public void afterDelivery(boolean isHuoDaoPay) {
        this.isHuoDaoPay = isHuoDaoPay;
    }

    /**
     * The presenter is built with this activity as its context.
     */
    @Override
    public AllOrderPresenter createPresenter() {
        return new AllOrderPresenter(mActivity);
    }

    private void setStatus(OrderDetailResponse data) {

    }
}
