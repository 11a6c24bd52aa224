/*
 * Shows the checkout screen for the cart items passed in the "skus" intent extra and places the
 * order for them. Each time the screen resumes, orderCompute asks the server for the receiver
 * address, delivery estimate, totals, usable coupons and allowed payment methods, and it resets
 * the payment choice before that answer arrives. The coupon screen's result sets useCouponBeans
 * before that resume, so the next compute includes the chosen coupons. createOrder then sends the
 * same skus with the payment type, order type and coupons that the last compute and the user's
 * taps left in the fields. On success it opens the pay center for online payment, or the order
 * detail screen for any other method.
 */
package cc.fenvelia.yd.ui.activity.order.confirm;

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
import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.CouponInfoBean;
import cc.fenvelia.yd.http.bean.HttpBaseBean;
import cc.fenvelia.yd.http.bean.OrderComputeBean;
import cc.fenvelia.yd.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import cc.fenvelia.yd.ui.activity.coupon.CouponActivity;
import cc.fenvelia.yd.ui.activity.coupon.api.bean.CouponListBean;
import cc.fenvelia.yd.ui.activity.order.confirm.api.bean.ConfimOrderResponse;
import cc.fenvelia.yd.ui.activity.order.confirm.api.bean.FailOrderResponse;
import cc.fenvelia.yd.ui.activity.order.confirm.mvp.OrderPresenter;
import cc.fenvelia.yd.ui.activity.order.confirm.mvp.OrderView;
import cc.fenvelia.yd.ui.activity.order.detail.OrderDetailActivity;
import cc.fenvelia.yd.ui.activity.pay.PayCenterActivity;
import cc.fenvelia.yd.ui.activity.pay.bean.PayStyleResult;
import cc.fenvelia.yd.ui.activity.user.manager.UserInfoManagerActivity;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.dialog.BlockConfirmDialog;
import net.ralroren.base.wight.wait.WaitUtil;
import net.ralroren.bus.db.User;

//订单确认
public class ConfirmOrderActivity extends BaseMvpActivity<OrderView, OrderPresenter> implements OrderView {
    private TitleBar mTitle;
    private TextView mNameTv;
    private TextView mIsDefault;
    private TextView mPhoneTv;
    private TextView mAddressTv;
    private TextView mAllMoney;
    private TextView mYunfeiTv;
    private TextView mManjianTv;
    private TextView mCouponNum;
    private TextView mRealMoneyTv;
    private TextView mDaodashijianTv;
    private RecyclerView mRecyclerView;
    private TextView mRealMoneyTv1;
    private TextView mConfirmTv;
    private LinearLayout coupon_linear;
    private LinearLayout manjian_linear;
    private List<SkuListBean> skus;
    private TextView mTvUpdateAddress;
    /**
     * Backing list for the adapter: the adapter is built over this list, and the bind code reads
     * items from it by position, so it must hold the same items the adapter shows.
     */
    List<SkuListBean> shopping = new ArrayList<>();
    private RecyclerViewNotHeadFootAdapter adapter;
    /**
     * Coupon list from the latest compute result, handed to CouponActivity; when coupons were
     * already chosen, its select flags are rewritten to match useCouponBeans.
     */
    private ArrayList<CouponInfoBean> couponInfoBeans;
    private LinearLayout online_pay_linear;
    private LinearLayout huo_dao_linear;
    private ImageView online_pay_ima;
    private ImageView huo_dao_ima;
    private ImageView mAccountPeriodIma;
    private LinearLayout mAccountPeriodLinear;
    /**
     * Payment type codes: the three positive values match the type codes read from the server's
     * pay method list and are sent as a string to orderAdd; TYPE_PAY_NO means nothing is chosen,
     * and the confirm button refuses to submit with it.
     */
    private static final int TYPE_PAY_NO = -1;
    private static final int TYPE_PAY_ONLINE = 1;
    private static final int TYPE_PAY_HUODAO = 2;
    private static final int TYPE_PAY_ACCOUNT_PERIOD = 3;
    /**
     * 选中使用的优惠券
     */
    private ArrayList<CouponInfoBean> useCouponBeans;
    /**
     * Receipt amount from the last compute, already formatted, passed on to the pay center as the
     * amount to pay.
     */
    private String countMoney;
    private int usePayType = TYPE_PAY_NO;
    /**
     * Default order type, replaced by the server's value on each successful compute and sent as a
     * string when the order is created.
     */
    private int orderType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initView() {
        // Null when the extra is absent; in that case the list stays empty and onResume shows a
        // toast and never runs the compute.
        skus = getIntent().getParcelableArrayListExtra("skus");
//        初始化物流地址
        mTvUpdateAddress = (TextView) findViewById(R.id.tv_update_address);
        // Changing the address happens on another screen; on return onResume runs the compute
        // again, which reloads receiver, phone and address from the server.
        mTvUpdateAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, UserInfoManagerActivity.class));
            }
        });


        mTitle = (TitleBar) findViewById(R.id.title);
        mTitle.setLeftClickFinish(mActivity).setTitle("确认订单");
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mIsDefault = (TextView) findViewById(R.id.is_default);
        mPhoneTv = (TextView) findViewById(R.id.phone_tv);
        mAddressTv = (TextView) findViewById(R.id.address_tv);
        mAllMoney = (TextView) findViewById(R.id.all_money);
        mYunfeiTv = (TextView) findViewById(R.id.yunfei_tv);
        mManjianTv = (TextView) findViewById(R.id.manjian_tv);
        mCouponNum = (TextView) findViewById(R.id.coupon_num);
        mRealMoneyTv = (TextView) findViewById(R.id.real_money_tv);
        mDaodashijianTv = (TextView) findViewById(R.id.daodashijian_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRealMoneyTv1 = (TextView) findViewById(R.id.real_money_tv_1);
        mConfirmTv = (TextView) findViewById(R.id.confirm_tv);
        coupon_linear = (LinearLayout) findViewById(R.id.coupon_linear);
        manjian_linear = (LinearLayout) findViewById(R.id.manjian_linear);
        manjian_linear.setVisibility(View.GONE);
        online_pay_linear = (LinearLayout) findViewById(R.id.online_pay_linear);
        huo_dao_linear = (LinearLayout) findViewById(R.id.huo_dao_linear);
        online_pay_ima = (ImageView) findViewById(R.id.online_pay_ima);
        huo_dao_ima = (ImageView) findViewById(R.id.huo_dao_ima);
        mAccountPeriodLinear = findViewById(R.id.account_period_linear);
        mAccountPeriodIma = findViewById(R.id.account_period_ima);

        // Each payment row sets usePayType and marks only its own icon as selected, so the three
        // icons always agree with the chosen type.
        online_pay_linear.setOnClickListener(v -> {
            usePayType = TYPE_PAY_ONLINE;
            online_pay_ima.setImageResource(R.mipmap.icon_select);
            huo_dao_ima.setImageResource(R.mipmap.icon_un_select);
            mAccountPeriodIma.setImageResource(R.mipmap.icon_un_select);
            changeConfirmTvText();
        });

        huo_dao_linear.setOnClickListener(v -> {
            usePayType = TYPE_PAY_HUODAO;
            huo_dao_ima.setImageResource(R.mipmap.icon_select);
            online_pay_ima.setImageResource(R.mipmap.icon_un_select);
            mAccountPeriodIma.setImageResource(R.mipmap.icon_un_select);
            changeConfirmTvText();
        });

        // 公司账期支付
        mAccountPeriodLinear.setOnClickListener(v -> {
            usePayType = TYPE_PAY_ACCOUNT_PERIOD;
            huo_dao_ima.setImageResource(R.mipmap.icon_un_select);
            online_pay_ima.setImageResource(R.mipmap.icon_un_select);
            mAccountPeriodIma.setImageResource(R.mipmap.icon_select);
            changeConfirmTvText();
        });

        // The adapter must exist before it is attached to the RecyclerView; it is created over
        // shopping, which is then filled from the intent's skus.
        initAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        if (skus != null) {
            shopping.addAll(skus);
            adapter.addList(shopping);
        }

        // Request code 1000 is the one onActivityResult checks, together with result code 1001
        // from the coupon screen.
        coupon_linear.setOnClickListener(v -> {
            Intent intentCoupon = new Intent(mActivity, CouponActivity.class);
            intentCoupon.putParcelableArrayListExtra("couponInfoBeans", couponInfoBeans);
            startActivityForResult(intentCoupon, 1000);
        });

        mConfirmTv.setOnClickListener(v -> {
            // Blocks submission until a method is picked, either by a tap or as the default set by
            // a successful compute.
            if (usePayType == TYPE_PAY_NO) {
                ToastUtil.showShortToast("请选择付款方式");
                return;
            }

            createOrder();
        });
        // Gives the title bar the initial focus so that no other view takes it when the screen
        // opens.
        mTitle.setFocusableInTouchMode(true);
        mTitle.setFocusable(true);
        mTitle.requestFocus();

        // Payment rows stay hidden until a compute result lists the methods the server allows.
        online_pay_linear.setVisibility(View.GONE);
        huo_dao_linear.setVisibility(View.GONE);
        mAccountPeriodLinear.setVisibility(View.GONE);
        usePayType = TYPE_PAY_NO;
    }

    private void createOrder() {
        // The button stays disabled while the request is pending so repeated taps cannot create
        // several orders; both the success and failure paths enable it again.
        mConfirmTv.setEnabled(false);
        WaitUtil.showWaitDialog("创建中");
        User userInfo = UserUtils.getUserInfo();
        // The int type is sent as its decimal string, e.g. TYPE_PAY_ACCOUNT_PERIOD becomes "3".
        String usePayType2 = usePayType + "";
        HttpManager.getInstance().orderAdd(skus, userInfo.getUserId(),
                userInfo.getCustomerId() + "",
                orderType + "",
                usePayType2,
                useCouponBeans,
                new HttpRequestListener<HttpBaseBean>() {
                    @Override
                    protected void onSuccess(HttpBaseBean result) {
                        WaitUtil.dismissDlg();
                        if (result != null) {
                            String orderId = "";
                            // Only a String payload is taken as the order id; any other data type
                            // leaves the id as an empty string for the next screen.
                            if (result.getData() != null && result.getData() instanceof String) {
                                orderId = (String) result.getData();
                            }
                            mConfirmTv.setEnabled(true);
                            // Online payment goes to the pay center with the computed amount; cash
                            // on delivery and account period go straight to the order detail. In
                            // both cases finish removes this screen so back does not return to an
                            // already submitted checkout.
                            if (usePayType == TYPE_PAY_ONLINE) {
                                Intent intent = new Intent(mActivity, PayCenterActivity.class);
                                intent.putExtra("orderId", orderId + "");
                                intent.putExtra("countMoney", countMoney);
                                intent.putExtra("ishuodao", false);
                                startActivity(intent);

                            } else {
                                ToastUtil.showShortToast("订单提交成功");
                                Intent intent = new Intent(mActivity, OrderDetailActivity.class);
                                intent.putExtra("id", orderId + "");
                                startActivity(intent);
                            }

                            finish();
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        // Unlike a compute failure, the dialog's button here only closes the
                        // dialog, so the user stays on the screen and can submit again.
                        mConfirmTv.setEnabled(true);
                        WaitUtil.dismissDlg();
                        shoePop(errorMsg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (blockConfirmDialog != null) {
                                    blockConfirmDialog.dismiss();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * The confirm label reads "在线支付" only for online payment; every other type, including none,
     * shows "确认订单".
     */
    private void changeConfirmTvText() {
        if (usePayType == TYPE_PAY_ONLINE) { // 选中在线支付
            mConfirmTv.setText("在线支付");
        } else {
            mConfirmTv.setText("确认订单");
        }
    }

    private void initAdapter() {
        adapter = new RecyclerViewNotHeadFootAdapter<SkuListBean>(shopping, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.comfirm_order_list_child_item, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                // Items are read from shopping by position; a null entry leaves the recycled row's
                // views with whatever they showed before.
                SkuListBean shoppingCartListBean = shopping.get(position);
                if (shoppingCartListBean == null) {
                    return;
                }
                TextView danjiaTv = holder.getTextView(R.id.danjia_tv);
                TextView spaceTv = holder.getTextView(R.id.space_tv);
                TextView numTv = holder.getTextView(R.id.num_tv);
                TextView nameTv = holder.getTextView(R.id.name_tv);
                ImageView itemChlidImage = holder.getImageView(R.id.item_chlid_image);
                spaceTv.setText("规格：" + StringUtil.empty(shoppingCartListBean.getSpecificationName()));
                numTv.setText(String.format("x%d", shoppingCartListBean.getSkuQty()));
                // Shows the line total, not the unit price: e.g. quantity 3 at a real price of 2.5
                // gives 7.5, shown after "¥" as formatted by formatZero.
                danjiaTv.setText(String.format("¥%s", StringUtil.formatZero((double) shoppingCartListBean.getSkuQty() * shoppingCartListBean.getRealPrice())));
                nameTv.setText(KtStringUtils.isBank(shoppingCartListBean.getProductName()));
                ImageLoaderProxy.getInstance().displayImage(mActivity, shoppingCartListBean.getPicHeader(), itemChlidImage);

            }
        };
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared before the checks, so any return from the coupon screen without result code 1001
        // drops the earlier selection, and the compute that follows in onResume runs without
        // coupons.
        useCouponBeans = null;
        if (requestCode == 1000 && resultCode == 1001) {
            if (data != null) {
                double couponMoney = data.getDoubleExtra("couponMoney", 0);
                ArrayList<CouponInfoBean> useCouponBeans2 = data.getParcelableArrayListExtra("useCouponBeans");
                if (couponMoney > 0 && useCouponBeans2 != null) {
                    // The discount text is only written for a positive amount with a coupon list;
                    // otherwise the label keeps its old text unless the next compute rewrites it.
                    mCouponNum.setText("-¥" + StringUtil.formatZero(couponMoney));
                }
                useCouponBeans = useCouponBeans2;
            }
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Runs on first display and on every return from the address and coupon screens, so totals,
     * coupons and payment methods are fetched again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        User userInfo = UserUtils.getUserInfo();
        if (userInfo == null) {
            ToastUtil.showShortToast("未登录");
            return;
        }
        // Without cart items there is nothing to compute, and the payment rows stay hidden, so the
        // confirm button cannot pass its payment check.
        if (skus == null) {
            ToastUtil.showShortToast("未选择结算商品");
            return;
        }
        orderCompute(userInfo);
    }

    private void orderCompute(User userInfo) {
        // Clearing the choice and hiding rows before the request means a stale payment type cannot
        // be submitted while new results are pending.
        usePayType = TYPE_PAY_NO;
        online_pay_linear.setVisibility(View.GONE);
        huo_dao_linear.setVisibility(View.GONE);
        coupon_linear.setVisibility(View.GONE);
        HttpManager.getInstance().orderCompute(skus,
                userInfo.getUserId(),
                userInfo.getCustomerId() + "",
                useCouponBeans,
                new HttpRequestListener<OrderComputeBean>() {
                    @Override
                    protected void onSuccess(OrderComputeBean result) {
                        if (result != null) {
                            mNameTv.setText(StringUtil.empty(result.getReceiver()));
                            mPhoneTv.setText(StringUtil.empty(result.getReceiverPhone()));
                            mAddressTv.setText(StringUtil.empty(result.getAddress()));
                            mDaodashijianTv.setText(String.format("预计%s到达", result.getExpectedDeliveryDate()));
                            mAllMoney.setText("¥" + StringUtil.formatZero(result.getTotalAmount()));
                            mRealMoneyTv1.setText("¥" + StringUtil.formatZero(result.getReceiptAmount()));
                            mRealMoneyTv.setText("¥" + StringUtil.formatZero(result.getReceiptAmount()));
                            // orderType and countMoney are saved here because createOrder and the
                            // pay center read them later, not the views.
                            orderType = result.getOrderType();
                            countMoney = StringUtil.formatZero(result.getReceiptAmount());

                            couponInfoBeans = result.getCouponList();
                            coupon_linear.setVisibility(result.getCouponList() != null &&
                                    result.getCouponList().size() > 0 ? View.VISIBLE : View.GONE);
                            // With no coupons chosen the label shows how many are usable, e.g. a
                            // list of 2 gives "2张优惠券可用"; with a selection the label keeps the
                            // discount text set on return from the coupon screen.
                            if (useCouponBeans == null) {
                                int size = result.getCouponList() != null ? result.getCouponList().size() : 0;
                                mCouponNum.setText(String.format("%s张优惠券可用", size));

                            } else if (couponInfoBeans != null) {

                                // 以已选优惠券中第一个相同编号的选中状态为准
                                for (CouponInfoBean couponInfoBean : couponInfoBeans) {
                                    // Example: server coupons with sequence ids 5 and 7 and a
                                    // chosen list holding id 7 marked selected leave 5 unselected
                                    // and 7 selected; a server coupon missing from the chosen list
                                    // is always unselected.
                                    boolean isSelect = false;
                                    for (CouponInfoBean item : useCouponBeans) {
                                        if (couponInfoBean != null && item != null
                                                && couponInfoBean.getCouponSeqId() == item.getCouponSeqId()) {
                                            isSelect = item.isSelect();
                                            break;
                                        }
                                    }
                                    couponInfoBean.setSelect(isSelect);
                                }

                            }

                            List<OrderComputeBean.PayMethodEnumBean> payMethodArray = result.getPayMethodArray();
                            if (payMethodArray == null) {
                                online_pay_linear.setVisibility(View.GONE);
                                huo_dao_linear.setVisibility(View.GONE);
                                mAccountPeriodLinear.setVisibility(View.GONE);
                                usePayType = TYPE_PAY_NO;
                            } else {
                                // isInit makes the first allowed method, in the server's order,
                                // the default: for types [2, 1] both rows are shown and cash on
                                // delivery starts selected.
                                boolean isInit = false;
                                for (OrderComputeBean.PayMethodEnumBean enumBean : payMethodArray) {
                                    if (enumBean != null && enumBean.getType() == 1) { // 在线支付
                                        online_pay_linear.setVisibility(View.VISIBLE);
                                        if (!isInit) {
                                            usePayType = TYPE_PAY_ONLINE;
                                            online_pay_ima.setImageResource(R.mipmap.icon_select);
                                            huo_dao_ima.setImageResource(R.mipmap.icon_un_select);
                                            mAccountPeriodIma.setImageResource(R.mipmap.icon_un_select);
                                            isInit = true;
                                        }
                                    }
                                    if (enumBean != null && enumBean.getType() == 2) { // 货到付款
                                        huo_dao_linear.setVisibility(View.VISIBLE);
                                        if (!isInit) {
                                            usePayType = TYPE_PAY_HUODAO;
                                            online_pay_ima.setImageResource(R.mipmap.icon_un_select);
                                            huo_dao_ima.setImageResource(R.mipmap.icon_select);
                                            mAccountPeriodIma.setImageResource(R.mipmap.icon_un_select);
                                            isInit = true;
                                        }
                                    }
                                    if (enumBean != null && enumBean.getType() == 3) { // 公司账期支付
                                        mAccountPeriodLinear.setVisibility(View.VISIBLE);
                                        if (!isInit) {
                                            usePayType = TYPE_PAY_ACCOUNT_PERIOD;
                                            online_pay_ima.setImageResource(R.mipmap.icon_un_select);
                                            huo_dao_ima.setImageResource(R.mipmap.icon_un_select);
                                            mAccountPeriodIma.setImageResource(R.mipmap.icon_select);
                                            isInit = true;
                                        }
                                    }
                                }
                            }
                            // Runs after the default is picked so the button label matches it,
                            // e.g. "在线支付" when online payment came first.
                            changeConfirmTvText();
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        // Without a compute result there are no totals or payment methods, so
                        // closing this dialog also closes the screen.
                        shoePop(errorMsg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (blockConfirmDialog != null) {
                                    blockConfirmDialog.dismiss();
                                }
                                // 不能继续走了
                                finish();
                            }
                        });
                    }
                });
    }

    /**
     * Any dialog already open is dismissed and replaced, so at most one error dialog shows; it
     * cannot be cancelled by back or an outside touch, which leaves the given listener as the only
     * way to close it.
     */
    private void shoePop(String errorMsg, View.OnClickListener onClickListener) {
        if (blockConfirmDialog != null) {
            blockConfirmDialog.dismiss();
        }
        blockConfirmDialog = new BlockConfirmDialog(mActivity, errorMsg, "知道了",
                onClickListener);
        blockConfirmDialog.setCancelable(false);
        blockConfirmDialog.setCanceledOnTouchOutside(false);
        blockConfirmDialog.show();
    }

    /**
     * Current error dialog; the click listeners passed to shoePop read this field to dismiss it.
     */
    BlockConfirmDialog blockConfirmDialog;

    /**
     * The OrderView callbacks below have empty bodies, since this screen calls HttpManager
     * directly; only getError shows a message.
     */
    @Override
    public void activeRestaurantList(List<ActiveRestaurantListResponse> activeRestaurantListResponses) {

    }

    @Override
    public void getAvailableCoupon(List<CouponListBean> couponListBeans) {

    }

    @Override
    public void afterDelivery(boolean result) {

    }

    @Override
    public void getConfirmOrder(List<ConfimOrderResponse> confimOrderResponses) {

    }

    @Override
    public void getPayStyle(List<PayStyleResult> payStyleResults) {

    }

    @Override
    public void submitOrderSuccess(Long orderId) {

    }

    @Override
    public void submitOrderFail(FailOrderResponse failOrderResponse) {

    }

    @Override
    public void getError(String msg) {
        // Shows the presenter's error text as a short toast.
        ToastUtil.showShortToast(msg);
    }

    @Override
    public OrderPresenter createPresenter() {
        // The presenter is built with this activity as its context.
        return new OrderPresenter(mActivity);
    }
}
