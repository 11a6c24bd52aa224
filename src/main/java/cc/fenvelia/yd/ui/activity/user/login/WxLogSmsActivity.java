/*
 * Second step of a login that starts from a Wx user profile: it reads the phone number, profile
 * and city id from the launching Intent, lets the user request an SMS code, and then submits the
 * profile with the code through UserLoginPresenter. The presenter answers through the
 * UserLoginView callbacks. A sent code starts a 60-second countdown on the request button, and a
 * finished login posts refresh events and opens MainActivity. A number that still needs
 * registering is forwarded to RegisteredDetailActivity, and a pending review swaps the form for a
 * review panel. The countdown is built in initData and started by the two send callbacks, so they
 * rely on initData having run.
 */
package cc.fenvelia.yd.ui.activity.user.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.push.umeng.PushManger;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.WxLoginResponse;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.WxUserBean;
import cc.fenvelia.yd.ui.activity.user.login.mvp.UserLoginPresenter;
import cc.fenvelia.yd.ui.activity.user.login.mvp.UserLoginView;
import cc.fenvelia.yd.ui.activity.user.registeredDetail.RegisteredDetailActivity;
import cc.fenvelia.yd.ui.fragment.home.api.bean.HomeBena;
import cc.fenvelia.yd.ui.fragment.sort.main.SortItemOneDetailRefresh;
import cc.fenvelia.yd.utils.UserUtils;

import net.ralroren.base.utils.date.CountDownTimer;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.web.JsWebSiteActivity;
import net.ralroren.bus.db.User;

public class WxLogSmsActivity extends BaseMvpActivity<UserLoginView, UserLoginPresenter> implements UserLoginView {

    private TitleBar mTitle;
    private LinearLayout mLoginLinear;
    private TextView mMiaoshuTv;
    private EditText mSmsCode;
    private TextView mUserregisterBtnCode;
    private CheckBox mItemChlidCheck;
    private TextView mXiyi1;
    private TextView mXiyi2;
    private TextView mLoginTv;
    private LinearLayout mUnderReviewLinear;
    /**
     * Created in initData with a 60000 ms span and a 1000 ms tick, and cancelled in onDestroy so
     * that no tick updates the button after the screen is destroyed.
     */
    CountDownTimer countTimer;
    /**
     * Set to true by getLoginSmsSuccess and to false by getLoginSmsUnbinding.
     */
    private boolean isBinding = true;
    /**
     * Defaults to an empty string, so a missing extra fails the isEmpty check in initIntent.
     */
    private String phone = "";
    private boolean isLoading = true;
    private WxUserBean user;
    /**
     * Stays 0 when the extra is absent; it is sent as a string both with the code request and in
     * the login body.
     */
    private long cityId;

    @Override
    protected int getLayoutId() {
        // Reads the launch extras before returning the layout id, so the fields are filled
        // whenever the layout is requested.
        initIntent();
        return R.layout.activity_wx_log_sms;
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("phone"))
            phone = intent.getStringExtra("phone");

        if (intent.hasExtra("wx")) {
            user = intent.getParcelableExtra("wx");
        }
        if (intent.hasExtra("cityId")) {
            cityId = intent.getLongExtra("cityId", 0);
        }
        // Both a non-empty phone and a profile are required; otherwise the screen finishes with a
        // toast. The city id is optional.
        if (TextUtils.isEmpty(phone) || user == null) {
            finish();
            ToastUtil.showShortToast("非法的请求");
            isLoading = false;
        }
    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);
        mTitle.setLeftClickFinish(mActivity).setTitle("微信登录");
        mLoginLinear = findViewById(R.id.login_linear);
        mMiaoshuTv = findViewById(R.id.miaoshu_tv);
        mSmsCode = findViewById(R.id.sms_code);
        mUserregisterBtnCode = findViewById(R.id.userregister_btn_code);
        mItemChlidCheck = findViewById(R.id.item_chlid_check);
        mXiyi1 = findViewById(R.id.xiyi_1);
        mXiyi2 = findViewById(R.id.xiyi_2);
        mLoginTv = findViewById(R.id.login_tv);
        mUnderReviewLinear = findViewById(R.id.under_review_linear);
        mUserregisterBtnCode.setOnClickListener(view -> {
            // The agreement checkbox gates the code request, and the presenter's outcome comes
            // back through the view callbacks below.
            if (mItemChlidCheck.isChecked()) {
                getPresenter().getLoginWxSms(phone, String.valueOf(cityId));
            } else {

                ToastUtil.showLongToast("协议必须勾选");
            }
        });
        mLoginTv.setOnClickListener(view -> {
            String code = mSmsCode.getText().toString().trim();
            // Only a non-empty trimmed code is sent. Phone, code and city id are written into the
            // passed-in profile object itself, and that same instance goes to the presenter.
            if (!TextUtils.isEmpty(code)) {
                user.setTelephone(phone);
                user.setCode(code);
                user.setCityId(String.valueOf(cityId));
                getPresenter().getLoginWxCode(user);
            } else {
                ToastUtil.showShortToast("请输入验证码");
            }
        });
        mXiyi2.setOnClickListener(view -> {
            Intent intent1 = new Intent(mActivity, JsWebSiteActivity.class);
            intent1.putExtra("param_wap_url", BaseApi.REGISTER_PROVISION);
            intent1.putExtra("param_wap_is_share", "1");
            // The agreement page gets a session string built from the stored user's restaurant id.
            // With no stored user, or if reading the id throws, the id is empty. For an id of 42
            // the string is
            // sessionid=<StringUtil.sessionid("42")>&restaurantid=42&platform=android.
            User userInfo = UserUtils.getUserInfo();
            String userRestaurantId = "";
            if (userInfo != null) {
                try {
                    userRestaurantId = userInfo.getUserRestaurantId();
                } catch (Exception e) {
                    userRestaurantId = "";
                }
            }
            String sessionID = String.format("sessionid=%s&restaurantid=%s&platform=android",
                    StringUtil.sessionid(userRestaurantId), userRestaurantId);
            intent1.putExtra("sessionID", sessionID);
            startActivity(intent1);
        });
    }

    @Override
    protected void initData() {
        // The countdown value uses integer division of the remaining time. For example, 59500 ms
        // left shows 59. The button stays disabled and grey until onFinish restores its text,
        // colour and enabled state.
        countTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mUserregisterBtnCode.setText(millisUntilFinished / 1000 + "秒后重试");
                mUserregisterBtnCode.setTextColor(mActivity.getResources().getColor(R.color.color_FFCCCCCC));
                mUserregisterBtnCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mUserregisterBtnCode.setText("获取验证码");
                mUserregisterBtnCode.setTextColor(mActivity.getResources().getColor(R.color.color_FFE60012));
                mUserregisterBtnCode.setEnabled(true);
            }
        };
    }

    @Override
    public void wxFirstLogin(WxLoginResponse body) {

    }

    @Override
    public void loginStatus() {
        // Sets the home popup flag, then posts HomeBena and SortItemOneDetailRefresh on RxBus for
        // subscribers to refresh. It opens MainActivity and returns result code 1002 to the caller
        // before finishing.
        UserUtils.saveHomeCloudPopStatus(true);
        RxBus.getInstance().post(new HomeBena());
        RxBus.getInstance().post(new SortItemOneDetailRefresh());
        Intent intent = new Intent(mActivity, MainActivity.class);
        startActivity(intent);
        setResult(1002);
        finish();
    }

    @Override
    public void getLoginSmsSuccess() {
        // Both send outcomes show the same toast and start the countdown; they differ only in the
        // isBinding flag.
        isBinding = true;
        ToastUtil.showLongToast("验证码发送成功");
        countTimer.start();
    }

    @Override
    public void getLoginSmsUnbinding() {
        isBinding = false;
        ToastUtil.showLongToast("验证码发送成功");
        countTimer.start();
    }

    @Override
    public void getLoginSmsRegistered() {
        // Passes on the same phone and profile under the same extra keys this screen reads, then
        // closes this screen.
        Intent intent = new Intent(mActivity, RegisteredDetailActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("wx", user);
        startActivity(intent);
        finish();
    }

    @Override
    public void setAlies(User user) {
        // Registers the push alias and tag for the logged-in user through PushManger.
        PushManger.getInstance().setAlias(user);
        PushManger.getInstance().setTag(user);
    }

    @Override
    public void getLoginSmsFail(String error) {
        ToastUtil.showLongToast(error);
    }

    @Override
    public void underReview() {
        // Hides the form and shows the review panel; nothing in this class switches back.
        mLoginLinear.setVisibility(View.GONE);
        mUnderReviewLinear.setVisibility(View.VISIBLE);
    }

    @Override
    public void getError(String error) {

    }

    @Override
    public void userNotUse() {

    }

    @Override
    public UserLoginPresenter createPresenter() {
        return new UserLoginPresenter(mActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only once initData has run; the null check covers a destroy that comes
        // earlier.
        if (countTimer != null) {
            countTimer.cancel();
        }
    }
}
