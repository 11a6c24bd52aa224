/*
 * Runs the "My" tab: it binds the header, counters, order-status badges and shortcut rows, then
 * refreshes them whenever the fragment is resumed, shown again or told of a login-status change
 * over RxBus. initData loads the user through HttpManager; on success it fills the header, adjusts
 * labels for cloud-store users, loads order counts and asks MyPresenter for sign-in state, score,
 * salesman and hotline, whose answers come back through the MyView callbacks and are kept in
 * fields for later clicks. With no login or a failed request the views fall back to logged-out
 * defaults and zero badges. The isCloudUser flag is shared by initUserData, toggleForCloudUser and
 * getScore and decides whether the points label is hidden, reset or updated. onClick lets the
 * login and settings entries through without a user; every other entry first checks isNeedLogin
 * and opens the login screen when it returns true.
 */
package cc.fenvelia.yd.ui.fragment.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpFragment;
import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.CustomerSettingBean;
import cc.fenvelia.yd.http.bean.OrderStatusCountBean;
import cc.fenvelia.yd.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import cc.fenvelia.yd.ui.activity.coupon.MyCouponActivity;
import cc.fenvelia.yd.ui.activity.coupon.api.bean.CouponListBean;
import cc.fenvelia.yd.ui.activity.invite.InviteActivity;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.order.all.AllOrderActivity;
import cc.fenvelia.yd.ui.activity.order.all.api.bean.StatusOrderBean;
import cc.fenvelia.yd.ui.activity.order.pool.PoolOderActivity;
import cc.fenvelia.yd.ui.activity.point.PointsCenterActivity;
import cc.fenvelia.yd.ui.activity.server.ServerCenterActivity;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.ContactPhoneBean;
import cc.fenvelia.yd.ui.activity.user.check.CheckInActivity;
import cc.fenvelia.yd.ui.activity.user.cloud.CloudStoreListActivity;
import cc.fenvelia.yd.ui.activity.user.forget.ForgetActivity;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.activity.user.manager.UserInfoManagerActivity;
import cc.fenvelia.yd.ui.activity.user.setting.SettingActivity;
import cc.fenvelia.yd.ui.activity.user.share.ShareAPPActivity;
import cc.fenvelia.yd.ui.fragment.my.api.bean.HotLine;
import cc.fenvelia.yd.ui.fragment.my.api.bean.LoginStatusBean;
import cc.fenvelia.yd.ui.fragment.my.api.bean.ScoreResponse;
import cc.fenvelia.yd.ui.fragment.my.api.bean.SignCountResponse;
import cc.fenvelia.yd.ui.fragment.my.mvp.MyPresenter;
import cc.fenvelia.yd.ui.fragment.my.mvp.MyView;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.UserUtils;
import cc.fenvelia.yd.weight.NumImageView;
import cc.fenvelia.yd.weight.dlg.HomeContactDialog;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.ImageLoad.GlideApp;
import net.ralroren.base.utils.ImageLoad.transform.GlideCircleTransform;
import net.ralroren.base.utils.density.DensityUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.dialog.DeleteConfirmDialog;
import net.ralroren.bus.db.User;

/**
 * 首页-我的
 */
public class MyFragment extends BaseMvpFragment<MyView, MyPresenter> implements MyView, View.OnClickListener {

    private LinearLayout mAboutUserLinear;//头部可点击状态栏
    private ImageView mHeadIma;//用户头像
    private TextView mDianmingTv;//店名
    private TextView mNameTv;//昵称
    private TextView mAccountTv;//账户
    private TextView mManagerTv;//账户管理
    private LinearLayout mCouponLinear;//卡券
    private TextView mCouponNumTv;//卡券数量
    private TextView mJifenNumTv;//积分数量
    private LinearLayout mZhangdanLinear;//账单
    private TextView mZhangdanNumTv;//余账单
    private LinearLayout mOrderManagerLinear;//订单管理
    private FrameLayout mDaifukuanTv;//待付款
    private FrameLayout mDaifahuoTv;//待发货
    private FrameLayout mDaishouhuoTv;//待收货
    private FrameLayout mDaipingjiaTv;//待评价
    private LinearLayout mJifenLinear;//积分 & 邀请
    private TextView mJifenTv;//积分
    private TextView mYaoqingTv;//邀请
    private TextView mChangePwdTv;//修改密码
    private TextView mLianxixiaoshouTv;//联系销售
    private TextView mKefuTv;//客服
    private TextView mFuwuzhongxingTv;//服务中心
    private TextView mHelpTv;//帮助
    private TextView mQiandaoTv;//签到
    private TextView mPlaceHolderTv;//空白占位
    /**
     * Assigned in getLayoutId from getActivity(). createPresenter and every start/dialog call use
     * it, so they rely on getLayoutId having run first.
     */
    private MainActivity mActivity = null;
    private DeleteConfirmDialog deleteConfirmDialog = null;
    /**
     * Last sign-in state from signCount. It is passed to CheckInActivity under "isSign" and stays
     * false until the presenter answers.
     */
    private boolean isSign = false;
    private LinearLayout mLayoutMoreTool;
    private TextView mTvShare;

    private LinearLayout login_status;
    private TextView not_login;
    private LinearLayout setting_linear;
    private TextView mSettingIma;
    private NumImageView iconDaifukuan;
    private NumImageView iconDaifahuo;
    private NumImageView iconDaishouhuo;
    private NumImageView iconDaipingjia;

    /**
     * Filled by getHotLine and read by the service-center click and callHotLine. It stays null
     * until the presenter has answered at least once.
     */
    private HotLine hotLine;//客服电话
    /**
     * Filled by getSalesmanInfo; callSalesman shows a "销售离线" toast while it is null.
     */
    private HotLine salesmanInfo;//销售信息
    /**
     * Built lazily on the first showCallInfo and then reused, so its two phone entries keep the
     * numbers from that first build.
     */
    private HomeContactDialog homeContactDialog;//联系客服弹窗

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this sets mActivity and runs permission, RxBus and
        // user-mode setup, which all happen before any view exists.
        mActivity = (MainActivity) getActivity();
        initPermission();
        initRxBus();
        checkUserMode();
        return R.layout.fragment_my;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads user data on every resume, so values changed on screens started from here show
        // up on return.
        initData();
    }

    @Override
    protected void initView(View view) {
        mLayoutMoreTool = findViewById(R.id.layout_more_tool);
        mTvShare = findViewById(R.id.tv_share);
        // Sharing needs a presenter user; without one the login screen opens instead.
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNeedLogin()) {
                    UserLoginActivity.start(mActivity);
                    return;
                }
                ShareAPPActivity.start(mActivity);
            }
        });

        // setting_linear must be found before initTitle, which copies its current layout params.
        setting_linear = findViewById(R.id.setting_linear);
        initTitle();
        mQiandaoTv = findViewById(R.id.qiandao_tv);//签到
        mSettingIma = findViewById(R.id.setting_ima);//设置
        mAboutUserLinear = findViewById(R.id.about_user_linear);//关于用户布局
        mHeadIma = findViewById(R.id.avatar_ima);//头像
        mDianmingTv = findViewById(R.id.dianming_tv);//店名
        mNameTv = findViewById(R.id.name_tv);//昵称
        mAccountTv = findViewById(R.id.account_tv);//账户
        mManagerTv = findViewById(R.id.manager_tv);//账户管理
        mCouponLinear = findViewById(R.id.coupon_linear);//卡券布局
        mCouponNumTv = findViewById(R.id.coupon_num_tv);//卡券数量
        mJifenNumTv = findViewById(R.id.jifen_num_tv);//积分数量
        mZhangdanLinear = findViewById(R.id.zhangdan_linear);//账单布局
        mZhangdanNumTv = findViewById(R.id.zhangdan_num_tv);//我的账单
        mOrderManagerLinear = findViewById(R.id.order_manager_linear);//订单管理
        mDaifukuanTv = findViewById(R.id.daifukuan_tv);//代付款
        mDaifahuoTv = findViewById(R.id.daifahuo_tv);//代发货
        mDaishouhuoTv = findViewById(R.id.daishouhuo_tv);//代收货
        mDaipingjiaTv = findViewById(R.id.daipingjia_tv);//代评价
        mJifenLinear = findViewById(R.id.jifen_linear);//积分 & 邀请
        mJifenTv = findViewById(R.id.jifen_tv);//积分
        mYaoqingTv = findViewById(R.id.yaoqing_tv);//邀请入驻
        mChangePwdTv = findViewById(R.id.change_pwd_tv);//修改密码
        mLianxixiaoshouTv = findViewById(R.id.lianxixiaoshou_tv);//联系销售
        mKefuTv = findViewById(R.id.kefu_tv);//客服
        mFuwuzhongxingTv = findViewById(R.id.fuwuzhongxing_tv);//服务中心
        mHelpTv = findViewById(R.id.help_tv);//帮助
        mPlaceHolderTv = findViewById(R.id.placeholder_tv);//空白占位

        login_status = findViewById(R.id.login_status);
        // Starts in the logged-out layout; initUserData switches to login_status once a user is
        // loaded.
        login_status.setVisibility(View.GONE);
        not_login = findViewById(R.id.not_login);
        not_login.setVisibility(View.VISIBLE);

        // initListener dereferences the fields found above, so it must stay after them. The badge
        // icons below are only touched later by data callbacks.
        initListener();
        iconDaifukuan = findViewById(R.id.icon_daifukuan);
        iconDaifahuo = findViewById(R.id.icon_daifahuo);
        iconDaishouhuo = findViewById(R.id.icon_daishouhuo);
        iconDaipingjia = findViewById(R.id.icon_daipingjia);
    }

    /**
     * want to call phone permission
     */
    protected void initPermission() {
        // Below Android 6.0 permissions are granted at install time, so there is nothing to
        // request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        mActivity.initPermission();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with hide/show don't get onResume, so becoming visible again triggers
        // the same refresh here.
        if (!hidden) {
            initData();
        }
    }

    private void initListener() {
        mOrderManagerLinear.setOnClickListener(this);
        mDaifukuanTv.setOnClickListener(this);
        mDaifahuoTv.setOnClickListener(this);
        mDaishouhuoTv.setOnClickListener(this);
        mDaipingjiaTv.setOnClickListener(this);
        mJifenTv.setOnClickListener(this);
        mYaoqingTv.setOnClickListener(this);
        mJifenNumTv.setOnClickListener(this);
        mChangePwdTv.setOnClickListener(this);
        mLianxixiaoshouTv.setOnClickListener(this);
        mKefuTv.setOnClickListener(this);
        mFuwuzhongxingTv.setOnClickListener(this);
        mHelpTv.setOnClickListener(this);
        mSettingIma.setOnClickListener(this);
        not_login.setOnClickListener(this);
        mManagerTv.setOnClickListener(this);
        mCouponLinear.setOnClickListener(this);
        mZhangdanLinear.setOnClickListener(this);
        mQiandaoTv.setOnClickListener(this);
        login_status.setOnClickListener(this);
        mHeadIma.setOnClickListener(this);
        // The avatar frame and the avatar image both route to the same case in onClick.
        findViewById(R.id.fl_avatar).setOnClickListener(this);

        findViewById(R.id.tv_switch_cloud).setOnClickListener(this);
    }


    private void initTitle() {
        // Looks up the platform's status_bar_height dimen. If the id is not found (0), the height
        // stays 0 and only the fixed offset is used.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");

        int height = 0;
        if (resourceId > 0) {
            height = this.getResources().getDimensionPixelSize(resourceId);
        }

        int margin = 13;
        int dpHeight = DensityUtil.dip2px(mActivity, margin);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(setting_linear.getLayoutParams());
        // The 26 is added to the raw pixel height without conversion, while 13 and 14 go through
        // DensityUtil.dip2px. For example, a 63 px status bar gives an 89 px top margin.
        int topMargin = height + 26;
        linearParams.setMargins(0, topMargin, dpHeight, DensityUtil.dip2px(mActivity, 14));
        setting_linear.setLayoutParams(linearParams);
    }


    @Override
    protected void initData() {
        if (UserUtils.isLogin()) {
            // Fetches the user fresh by id instead of using the cached user. All follow-up
            // requests are chained in onSuccess, so they only run once the user is known.
            HttpManager.getInstance().getUserInfo(UserUtils.getUserInfo().getUserId(), new HttpRequestListener<User>() {
                @Override
                protected void onSuccess(User result) {
                    initUserData(result);
                    // toggleForCloudUser runs after initUserData, so a cloud user's labels
                    // override the defaults just set.
                    toggleForCloudUser(result);
                    getOrderStatusCount();
                    getPresenter().signCount();
                    getPresenter().getScore();
                    getPresenter().getSalesmanInfo();
                    getPresenter().getHotLine();
                }

                @Override
                protected void onFailure(String msg) {
                    // A failed fetch is shown exactly like being logged out: default header, reset
                    // labels and zero badges.
                    initUserData(null);
                    toggleForCloudUser(null);
                    resetOrderStatusCount();
                }
            });
        } else {
            initUserData(null);
            toggleForCloudUser(null);
            resetOrderStatusCount();
        }
        // Runs right away on every call, before the asynchronous user request above has answered.
        checkUserMode();
    }

    private void getOrderStatusCount() {
        HttpManager.getInstance().getOrderStatusCount(new HttpRequestListener<OrderStatusCountBean>() {
            @Override
            protected void onSuccess(OrderStatusCountBean result) {
                // Updates the coupon count and all four badges from one response. Only the badges
                // are reset on failure; the coupon text keeps its old value.
                if (result != null) {
                    mCouponNumTv.setText(String.valueOf(result.getCouponCount()));
                    iconDaifukuan.setNum(result.getPendingPayCount());
                    iconDaifahuo.setNum(result.getPendingShipCount());
                    iconDaishouhuo.setNum(result.getPendingReceiptCount());
                    iconDaipingjia.setNum(result.getPendingEvaluationCount());
                } else {
                    // A null body is treated as a failure, so the badges drop to 0 instead of
                    // keeping stale counts.
                    onFailure("");
                }

            }

            @Override
            protected void onFailure(String msg) {
                resetOrderStatusCount();
            }
        });
    }

    private void resetOrderStatusCount() {
        // Zeroes all four badges. Their visibility is left as it is.
        iconDaifukuan.setNum(0);
        iconDaifahuo.setNum(0);
        iconDaishouhuo.setNum(0);
        iconDaipingjia.setNum(0);
    }

    private void initUserData(User user) {
        if (user != null) {
            login_status.setVisibility(View.VISIBLE);
            not_login.setVisibility(View.GONE);
            // Passes the client name through KtStringUtils.isBank before showing it as the shop
            // name.
            mDianmingTv.setText(KtStringUtils.isBank(user.getClientName()));
            mNameTv.setText("");//昵称
            // Shows the phone passed through StringUtil.replacePhone, wrapped in parentheses, e.g.
            // "(xxx)".
            mAccountTv.setText(String.format("(%s)", StringUtil.replacePhone(user.getTelephone())));
            GlideApp.with(mHeadIma)
                    .load(user.getHeadIcon())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .centerCrop()
                    .placeholder(R.mipmap.icon_default_user_head)
                    .error(R.mipmap.icon_default_user_head)
                    .transform(new GlideCircleTransform(mActivity))
                    .into(mHeadIma);
        } else {
            login_status.setVisibility(View.GONE);
            not_login.setVisibility(View.VISIBLE);
            mZhangdanNumTv.setText("0");//我的账单
            // The points label is reset only for non-cloud users, and the flag is cleared
            // afterwards. For example, a cloud user who logs out keeps the old text once; the next
            // null call then resets it to "0".
            if (!isCloudUser) {
                mJifenNumTv.setText("0");//积分
            }
            isCloudUser = false;
            mCouponNumTv.setText("0");//优惠券
            mHeadIma.setImageResource(R.mipmap.icon_default_user_head);
        }
    }


    @Override
    public void getError(String error) {
        // Presenter errors are only shown as a short toast; no view state is changed.
        ToastUtil.showShortToast(error);
    }

    @Override
    public MyPresenter createPresenter() {
        // Built with mActivity, which getLayoutId must already have assigned.
        return new MyPresenter(mActivity);
    }


    @Override
    public void onClick(View v) {
        MyLog.e("onClick()" + v.getId());
        //没有登录才能点击这个
        if (v.getId() == R.id.not_login) {
            UserLoginActivity.start(mActivity);
            return;
        }

        //这一模块不用判断是否登录
        if (v.getId() == R.id.setting_ima) {//设置中心
            startActivity(new Intent(mActivity, SettingActivity.class));
            return;
        }

        // Every other entry needs a presenter user; without one the tap opens the login screen and
        // does nothing else.
        if (isNeedLogin()) {
            UserLoginActivity.start(mActivity);
            return;
        }

        switch (v.getId()) {
            case R.id.coupon_linear://卡券
                startActivity(new Intent(mActivity, MyCouponActivity.class));
                break;
            case R.id.zhangdan_linear://我的账单
                startActivity(new Intent(mActivity, PoolOderActivity.class));
                break;
            case R.id.avatar_ima://头像
            case R.id.login_status:
            case R.id.manager_tv:
            case R.id.fl_avatar:
                startActivity(new Intent(mActivity, UserInfoManagerActivity.class));
                break;
            case R.id.jifen_tv://积分中心
            case R.id.jifen_num_tv:
                startActivity(new Intent(mActivity, PointsCenterActivity.class));
                break;
            case R.id.yaoqing_tv://邀请入住
                startActivity(new Intent(mActivity, InviteActivity.class));
                break;
            case R.id.order_manager_linear://订单管理
                Intent orderManagerIntent = new Intent(mActivity, AllOrderActivity.class);
                // Order entries open AllOrderActivity with an int under the key "postision"
                // (spelled as is): 0 for order management and 1 to 4 for the four status rows
                // below.
                orderManagerIntent.putExtra("postision", 0);
                startActivity(orderManagerIntent);
                break;
            case R.id.qiandao_tv://签到
                Intent intent = new Intent(mActivity, CheckInActivity.class);
                intent.putExtra("isSign", isSign);
                startActivity(intent);
                break;
            case R.id.daifukuan_tv://代付款
                Intent daifukuanIntent = new Intent(mActivity, AllOrderActivity.class);
                daifukuanIntent.putExtra("postision", 1);
                startActivity(daifukuanIntent);
                break;
            case R.id.daifahuo_tv://待发货
                Intent daifahuoIntent = new Intent(mActivity, AllOrderActivity.class);
                daifahuoIntent.putExtra("postision", 2);
                startActivity(daifahuoIntent);
                break;
            case R.id.daishouhuo_tv://待收货
                Intent daishoukuanIntent = new Intent(mActivity, AllOrderActivity.class);
                daishoukuanIntent.putExtra("postision", 3);
                startActivity(daishoukuanIntent);
                break;
            case R.id.daipingjia_tv://待评价
                Intent daipingjiaIntent = new Intent(mActivity, AllOrderActivity.class);
                daipingjiaIntent.putExtra("postision", 4);
                startActivity(daipingjiaIntent);
                break;
            case R.id.change_pwd_tv://修改密码
                startActivity(new Intent(mActivity, ForgetActivity.class));
                break;
            case R.id.fuwuzhongxing_tv://客服中心
                Intent intent1 = new Intent(mActivity, ServerCenterActivity.class);
                // Passes the cached hotLine, which may still be null if getHotLine has not
                // answered yet.
                intent1.putExtra("hotLine", hotLine);
                startActivity(intent1);
                break;
            case R.id.help_tv:
                CloudStoreListActivity.start(mActivity);
                break;
            case R.id.kefu_tv://联系客服
                customerSettingInfo();
                break;
            case R.id.lianxixiaoshou_tv://联系销售
                // Asks for the phone permission again before showing the salesman's number.
                initPermission();
                callSalesman();
                break;
            case R.id.tv_switch_cloud: // 选择订货点
                CloudStoreListActivity.start(mActivity);
                break;
            default:
                break;
        }
    }


    private CustomerSettingBean customerSettingBean;

    /**
     * Loads the customer settings over the network on the first tap and reuses them afterwards. A
     * failure, or a null result, leaves the cache empty, so the next tap requests again.
     */
    private void customerSettingInfo() {
        if (customerSettingBean != null) {
            showCallInfo(customerSettingBean);
            return;
        }

        HttpManager.getInstance().customerSettingInfo(new HttpRequestListener<CustomerSettingBean>() {
            @Override
            protected void onSuccess(CustomerSettingBean result) {
                customerSettingBean = result;
                showCallInfo(result);
            }

            @Override
            protected void onFailure(String msg) {
                ToastUtil.showLongToast(msg);
            }
        });
    }

    private void showCallInfo(CustomerSettingBean info) {
        // A null result does nothing, which leaves the "contact support" tap without any visible
        // response.
        if (info == null) return;
        if (homeContactDialog == null) {
            List<ContactPhoneBean> phones = new ArrayList<>();
            phones.add(new ContactPhoneBean(info.getCsPhone(), "拨打平台电话:" + info.getCsPhone()));
            phones.add(new ContactPhoneBean(info.getServicePhone(), "拨打客服电话:" + info.getServicePhone()));

            // The click index selects from phones: 0 is the platform number and 1 the service
            // number. ACTION_DIAL only opens the dialer with the number filled in; it does not
            // place the call.
            homeContactDialog = new HomeContactDialog(mActivity, phones, index -> {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones.get(index).getTelephone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                homeContactDialog.dismiss();
            });
        }
        homeContactDialog.show();
    }

    private void callHotLine() {
        if (hotLine != null) {
            String period = hotLine.getPeriod();
            String telphone = hotLine.getTelphone();
            // The dialog is built before the emptiness check. When period or number is empty, the
            // "客服离线" toast is shown instead of the dialog.
            deleteConfirmDialog = new DeleteConfirmDialog(mActivity, "提示", String.format("工作时间：%s\n电话号码: %s", period, telphone),
                    "取消", "确定", view -> {
                deleteConfirmDialog.dismiss();
            }, view -> {
                // Reads the number from the field again on confirm, so it uses whatever hotLine
                // holds at that moment.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotLine.getTelphone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                deleteConfirmDialog.dismiss();
            });
            if (TextUtils.isEmpty(period) || TextUtils.isEmpty(telphone)) {
                ToastUtil.showShortToast("客服离线");
                return;
            }
            deleteConfirmDialog.show();
        } else {
            ToastUtil.showShortToast("客服离线");
        }
    }

    private void callSalesman() {
        // Any exception while building or showing the dialog is turned into the same "销售离线" toast
        // as missing data.
        try {
            if (salesmanInfo != null) {
                String salesman = salesmanInfo.getSalesman();
                String salesmanTel = salesmanInfo.getSalesmanTel();
                deleteConfirmDialog = new DeleteConfirmDialog(mActivity, "提示", String.format("姓名：%s\n电话号码: %s", salesman, salesmanTel),
                        "取消", "确定", view -> {
                    deleteConfirmDialog.dismiss();
                }, view -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + salesmanInfo.getSalesmanTel()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    deleteConfirmDialog.dismiss();
                });
                // Both the name and the number must be non-empty for the confirm dialog to appear.
                if (TextUtils.isEmpty(salesman) || TextUtils.isEmpty(salesmanTel)) {
                    ToastUtil.showShortToast("销售离线");
                    return;
                }
                deleteConfirmDialog.show();
            } else {
                ToastUtil.showShortToast("销售离线");
            }
        } catch (Exception e) {
            ToastUtil.showShortToast("销售离线");
        }
    }

    @Override
    public void getUserInfo(User user) {
        // The presenter path fills the header and cloud labels the same way initData does, but
        // does not reload counts.
        initUserData(user);
        toggleForCloudUser(user);
    }

    /**
     * True once toggleForCloudUser has seen a cloud user. It is cleared by a null initUserData and
     * makes getScore ignore scores.
     */
    private boolean isCloudUser = false;

    private void toggleForCloudUser(User user) {
        // A city mode type of "2" is treated as a cloud-store user; a null user or any other value
        // takes the default branch.
        if (user == null || !"2".equals(user.getCityModeType())) {
            MyLog.i("此用户为电商用户或者未登录");
            mLianxixiaoshouTv.setText("联系销售");
            mKefuTv.setText("联系客服");
            mManagerTv.setText("餐馆信息");

            // This branch only sets the three labels; views hidden by the cloud branch and the
            // isCloudUser flag are left as they are.
            return;
        }
        MyLog.i("此用户为云店用户");

        isCloudUser = true;
        // Cloud users lose sign-in, points and invite entries, and the manager label becomes
        // "商户信息".
        mQiandaoTv.setVisibility(View.GONE);
        mJifenTv.setVisibility(View.GONE);
        mYaoqingTv.setVisibility(View.GONE);
        mJifenLinear.setVisibility(View.GONE);//积分 & 邀请
        mLianxixiaoshouTv.setText("联系销售");
        mManagerTv.setText("商户信息");
    }

    @Override
    public void getOrderCount(List<Integer> list) {
        // Reads fixed positions: 0 pending payment, 1 pending shipment, 2 pending receipt, 4 bill
        // and 5 pending evaluation. Index 4 is read outside any try, so the list must have at
        // least five entries.
        if (list != null) {
            //我的账单
            Integer mWaitPayNum = list.get(4);
            String mWaitPayText = "0.00";
            // A null or 0 bill count shows "0.00"; otherwise the integer is shown as is, e.g. 12
            // gives "12".
            if (mWaitPayNum != null && mWaitPayNum != 0)
                mWaitPayText = String.valueOf(mWaitPayNum);
            mZhangdanNumTv.setText(mWaitPayText);
            //代付款
            try {
                Integer num = list.get(0);
                // Badges change only for counts above 0. A null or 0 entry leaves the badge's
                // earlier count and visibility unchanged.
                if (num != null && num > 0) {
                    iconDaifukuan.setVisibility(View.VISIBLE);
                    iconDaifukuan.setNum(num);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //代发货
            try {
                Integer num = list.get(1);
                if (num != null && num > 0) {
                    iconDaifahuo.setVisibility(View.VISIBLE);
                    iconDaifahuo.setNum(num);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //代收款
            try {
                Integer num = list.get(2);
                if (num != null && num > 0) {
                    iconDaishouhuo.setVisibility(View.VISIBLE);
                    iconDaishouhuo.setNum(num);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //代评价
            try {
                // Pending evaluation is read from index 5, not 3. A list of five entries throws
                // here, and the catch skips only this badge.
                Integer num = list.get(5);
                if (num != null && num > 0) {
                    iconDaipingjia.setVisibility(View.VISIBLE);
                    iconDaipingjia.setNum(num);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void signCount(SignCountResponse value) {
        // Saves the state for the check-in click and sets the label to "已签到" or "签到".
        if (value.isSigned()) {
            mQiandaoTv.setText("已签到");
            isSign = true;
        } else {
            isSign = false;
            mQiandaoTv.setText("签到");
        }
    }

    public boolean isNeedLogin() {
        // Depends on the presenter's user, not UserUtils.isLogin, which initData checks. Click
        // gating therefore follows the presenter.
        return getPresenter().getUser() == null;
    }

    @Override
    public void getScore(ScoreResponse value) {
        // Cloud users don't show points, so a late score response must not overwrite the hidden
        // label.
        if (isCloudUser) return;
        String score = String.valueOf(value.getAvailableScore());
        // The score is turned into text and passed through KtStringUtils.isBank before display.
        mJifenNumTv.setText(KtStringUtils.isBank(score));
    }

    @Override
    public void getHotLine(HotLine value) {
        hotLine = value;
    }

    @Override
    public void getAvailableCoupon(List<CouponListBean> value) {
        // Counts only coupons whose status value is 1. A null or empty list, or one with no such
        // coupon, shows "0".
        List<CouponListBean> couponList = new ArrayList<>();
        if (value != null && value.size() > 0) {
            for (CouponListBean bean : value) {
                StatusOrderBean statusBean = bean.getStatus();
                if (statusBean != null && 1 == statusBean.getValue()) {
                    couponList.add(bean);
                }
            }
        }
        mCouponNumTv.setText(couponList.size() + "");
    }

    @Override
    public void getSalesmanInfo(HotLine value) {
        salesmanInfo = value;
    }

    @Override
    public void activeRestaurantList(List<ActiveRestaurantListResponse> value) {
        // The account-manager entry is shown only when at least one active restaurant comes back;
        // a null or empty list hides it.
        if (value == null || value.size() <= 0) {
            mManagerTv.setVisibility(View.GONE);
            return;
        }
        mManagerTv.setVisibility(View.VISIBLE);
    }

    @SuppressLint("CheckResult")
    private void initRxBus() {
        //登录状态变化时刷新
        RxBus.getInstance().toObservable(DISPOSABLE, LoginStatusBean.class, value -> {
            initData();
            initUserData(getPresenter().getUser());
        });
    }


}
