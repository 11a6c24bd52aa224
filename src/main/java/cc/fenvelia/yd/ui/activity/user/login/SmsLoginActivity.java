/*
 * Drives an SMS-code login screen in which each edit of the phone field looks up the cities the
 * number is registered in and fills the SwitchingSuppliersView, whose city id gates requesting a
 * code and is sent with the login. Login calls HttpManager directly, then a second needAddInfo
 * request decides between a supplementary registration screen and saving the user and opening
 * MainActivity. WeChat login is a separate path: the button sends an auth request through the
 * WeChat SDK, and a "code" extra arriving in the launch intent or a new intent is handed to the
 * presenter. The UserLoginView methods implemented here, such as wxFirstLogin, loginStatus and
 * underReview, open the next screen. A 60-second CountDownTimer built in initData locks the code
 * button after a code is sent.
 */
package cc.fenvelia.yd.ui.activity.user.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.HttpBaseBean;
import cc.fenvelia.yd.http.bean.LoginCityBean;
import cc.fenvelia.yd.push.umeng.PushManger;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.WxLoginResponse;
import cc.fenvelia.yd.ui.activity.user.login.mvp.UserLoginPresenter;
import cc.fenvelia.yd.ui.activity.user.login.mvp.UserLoginView;
import cc.fenvelia.yd.ui.activity.user.registered.UserRegisteredActivity;
import cc.fenvelia.yd.ui.activity.user.registeredDetail.RegisterWaitActivity;
import cc.fenvelia.yd.ui.activity.user.registeredDetail.RegisteredSupplyActivity;
import cc.fenvelia.yd.ui.fragment.home.api.bean.HomeBena;
import cc.fenvelia.yd.ui.fragment.my.api.bean.LoginStatusBean;
import cc.fenvelia.yd.ui.fragment.sort.main.SortItemOneDetailRefresh;
import cc.fenvelia.yd.utils.JumpUtils;
import cc.fenvelia.yd.utils.UserUtils;
import cc.fenvelia.yd.weight.SwitchingSuppliersView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import net.ralroren.base.app.ActivityUtils;
import net.ralroren.base.utils.date.CountDownTimer;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.wait.WaitUtil;
import net.ralroren.bus.db.User;

public class SmsLoginActivity extends BaseMvpActivity<UserLoginView, UserLoginPresenter> implements UserLoginView {

    /**
     * Passed both to createWXAPI and to registerApp in registToWX, so the two calls always use the
     * same id.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private TitleBar mTitle;

    private EditText mUserregisterCode;
    private TextView mUserregisterBtnCode;
    private EditText mSmsCode;
    private TextView mPwdLogin;
    private TextView mLoginTv;

    private boolean isReLogin;
    private LinearLayout mLoginLinear;
    private LinearLayout mUnderReviewLinear;

    private ImageView mWechat;
    private TextView mTvXieyi;
    private CheckBox mCbCheckbox;
    private SwitchingSuppliersView mSwitchingSuppliersView;
    /**
     * City handed in by the starter, 0 when absent; getLoginCitys preselects it only while the
     * phone field still shows the phone that came with it.
     */
    private long cityId;
    /**
     * Last WeChat auth code taken from an intent extra by wxLogin(Intent).
     */
    private String code;

    /**
     * 启动要调起的页面
     *
     * @param context
     */
    public static void start(Context context,
                             String phone,
                             long cityId,
                             boolean isReLogin) {
        // initView and onNewIntent read these extras back under the same keys, so key names must
        // stay in step.
        Intent intent = new Intent(context, SmsLoginActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("cityId", cityId);
        intent.putExtra("isReLogin", isReLogin);
        context.startActivity(intent);
    }

    /**
     * 启动当前页面
     *
     * @param context
     */
    public static void clearTopTaskWithStart(Context context) {
        // Starts with no extras, so initView finds no phone and cityId falls back to 0.
        Intent intent = new Intent(context, SmsLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // wxLogin() does nothing while api is null, so this call is what makes the WeChat button
        // work.
        registToWX();
        return R.layout.activity_sms_login;
    }

    @Override
    public void onBackPressed() {
        // Back closes every activity instead of returning to the previous screen; the title's left
        // button does the same.
        ActivityUtils.exitAllActivity();
    }

    String phone;

    @Override
    protected void initView() {
        phone = getIntent().getStringExtra("phone");
        cityId = getIntent().getLongExtra("cityId", 0);
        isReLogin = getIntent().getBooleanExtra("isReLogin", false);
        mSwitchingSuppliersView = findViewById(R.id.switching_suppliers_view);
        // Stays hidden until getLoginCitys finds registrations for the typed number.
        mSwitchingSuppliersView.setVisibility(View.GONE);

        mTvXieyi = findViewById(R.id.tv_xieyi);
        mCbCheckbox = findViewById(R.id.cb_checkbox);

        // Named alias so the anonymous HttpRequestListener classes below can reach the activity,
        // since inside them this is the listener.
        SmsLoginActivity activity = this;

        mTitle = findViewById(R.id.title);
        mTitle.setTitle("登录").setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.exitAllActivity();
            }
        });

        mUserregisterCode = findViewById(R.id.userregister_code);
        mUserregisterBtnCode = findViewById(R.id.userregister_btn_code);
        mSmsCode = findViewById(R.id.sms_code);
        mPwdLogin = findViewById(R.id.pwd_login);
        mLoginTv = findViewById(R.id.login_tv);
        mWechat = findViewById(R.id.wechat);

        mWechat.setOnClickListener(v -> activity.wxLogin());

        // 密码登录
        mPwdLogin.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, UserLoginActivity.class));
        });

        // 获取验证码
        mUserregisterBtnCode.setOnClickListener(v -> {
            // Overwrites the phone that came from the intent, so a later lookup for this same
            // number with cityId > 0 takes the preselect branch in getLoginCitys.
            activity.phone = (mUserregisterCode.getText().toString().trim());

            if (TextUtils.isEmpty(activity.phone)) {
                ToastUtil.showLongToast("手机号码不能为空");
                return;
            }

            // getLoginCitys resets the selector's city to 0 on every edit, so this blocks a
            // request until a city has been set or chosen.
            if (mSwitchingSuppliersView.getCityId() <= 0) {
                ToastUtil.showLongToast("用户还未注册任何云店, 请先注册");
                return;
            }

            // Success goes to getLoginSmsSuccess, which starts the countdown; failure only shows a
            // toast and leaves the button usable.
            HttpManager.getInstance().getSmsCode(activity.phone, new HttpRequestListener<HttpBaseBean>() {
                @Override
                protected void onSuccess(HttpBaseBean beans) {
                    activity.getLoginSmsSuccess();
                }

                @Override
                protected void onFailure(String failure) {
                    ToastUtil.showShortToast(failure);
                }
            });
        });

        // 登录
        mLoginTv.setOnClickListener(v -> {
            activity.phone = (mUserregisterCode.getText().toString().trim());
            String smsCode = mSmsCode.getText().toString().trim();

            if (TextUtils.isEmpty(activity.phone)) {
                ToastUtil.showLongToast("手机号码不能为空");
                return;
            }

            if (TextUtils.isEmpty(smsCode)) {
                ToastUtil.showLongToast("请输入验证码");
                return;
            }

            // The agreement box is checked after the field checks, so empty fields are reported
            // first.
            if (!mCbCheckbox.isChecked()) {
                ToastUtil.showShortToast("未勾选用户协议及隐私政策");
                return;
            }

            // The city sent is the one in the selector, not the cityId field from the intent.
            long cityId = mSwitchingSuppliersView.getCityId();

            HttpManager.getInstance().login(activity.phone, smsCode, String.valueOf(cityId), new HttpRequestListener<User>() {
                @Override
                protected void onSuccess(User user) {
                    MyLog.e("success");
                    if (user != null) {
                        // Serialised here so the supplementary screen receives the user as JSON;
                        // that branch does not save the user locally.
                        String userInfo = GsonUtil.GsonString(user);

                        // Second request keyed by userId; its Boolean data chooses the next
                        // screen.
                        HttpManager.getInstance().needAddInfo(user.getUserId(), new HttpRequestListener<HttpBaseBean>() {
                            @Override
                            protected void onSuccess(HttpBaseBean beans) {
                                if (beans != null) {
                                    // Data that is null or not a Boolean is treated as a failure
                                    // and shows the server message.
                                    if (beans.getData() != null && beans.getData() instanceof Boolean) {
                                        Boolean flag = (Boolean) beans.getData();
                                        if (flag) {
                                            // true means the account still needs more details, so
                                            // the session is not saved and this screen stays open.
                                            RegisteredSupplyActivity.start(activity.mActivity, userInfo);
                                        } else {
                                            // false means the account is complete: the user is
                                            // saved, RxBus events tell other screens to reload,
                                            // MainActivity opens and this screen finishes with
                                            // result 1002.
                                            UserUtils.saveUserInfo(user);
                                            UserUtils.saveHomeCloudPopStatus(true);
                                            //刷新数据
                                            RxBus.getInstance().post(new HomeBena());
                                            RxBus.getInstance().post(new SortItemOneDetailRefresh());
                                            RxBus.getInstance().post(new LoginStatusBean());

                                            activity.startActivity(new Intent(activity.mActivity, MainActivity.class));
                                            activity.setResult(1002);
                                            activity.finish();
                                        }
                                    } else {
                                        // Calls this listener's own onFailure, so every error ends
                                        // in the same long toast.
                                        onFailure(beans.getMsg());
                                    }
                                } else {
                                    onFailure("获取失败");
                                }
                            }

                            @Override
                            protected void onFailure(String failure) {
                                ToastUtil.showLongToast(failure);
                            }
                        });
                    }
                }

                @Override
                protected void onFailure(String failure) {
                    MyLog.e("onFailure");

                    ToastUtil.showShortToast(failure);
                }
            });
        });

        // Handles a WeChat code delivered with the launch intent; onNewIntent does the same for
        // later deliveries.
        wxLogin(getIntent());

        mLoginLinear = findViewById(R.id.login_linear);
        mUnderReviewLinear = findViewById(R.id.under_review_linear);

        mLoginLinear.setVisibility(View.VISIBLE);
        mUnderReviewLinear.setVisibility(View.GONE);
        // Opens the registration screen without finishing this one.
        findViewById(R.id.registered).setOnClickListener(v -> activity.startActivity(new Intent(activity.mActivity, UserRegisteredActivity.class)));

        // The span offsets below are running sums of the five literal pieces, so editing one piece
        // means changing every offset expression. With lengths 12, 10, 1, 10 and 1 (34 in all),
        // grey covers 0–12, 22–23 and 33–34, the agreement link 12–22 and the policy link 23–33.
        SpannableString text = new SpannableString("我已认真阅读、理解并同意" + "《示例商城用户协议》" + "及" + "《示例商城隐私政策》" + "。");
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, "我已认真阅读、理解并同意".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Grey for the single connecting character between the two links.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), "我已认真阅读、理解并同意".length() + "《示例商城用户协议》".length(),
                "我已认真阅读、理解并同意".length() + "《示例商城用户协议》".length() + "及".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Grey for the closing punctuation after the policy link.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
                "我已认真阅读、理解并同意".length() + "《示例商城用户协议》".length() + "及".length()
                        + "《示例商城隐私政策》".length(),
                "我已认真阅读、理解并同意".length() + "《示例商城用户协议》".length() + "及".length()
                        + "《示例商城隐私政策》".length() + "。".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //点击用户协议
        ClickableSpan clickserver = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the service terms page in the in-app web screen.
                JumpUtils.toJsWebSiteActivity(mActivity, BaseApi.SERVICE_CLAUSE);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link text in base_color with no underline, replacing the default link
                // look.
                ds.setColor(getResources().getColor(R.color.base_color));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickpolicy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the privacy policy page in the in-app web screen.
                JumpUtils.toJsWebSiteActivity(mActivity, BaseApi.PRIVACY);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.base_color));
                ds.setUnderlineText(false);
            }
        };
        text.setSpan(clickserver, "我已认真阅读、理解并同意".length(),
                "我已认真阅读、理解并同意".length() + "《示例商城用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(clickpolicy, "我已认真阅读、理解并同意".length() + "《示例商城用户协议》".length() + "及".length(),
                "我已认真阅读、理解并同意".length() + "《示例商城用户协议》".length() + "及".length() + "《示例商城隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvXieyi.setText(text);
        // Without LinkMovementMethod the ClickableSpans would receive no taps.
        mTvXieyi.setMovementMethod(LinkMovementMethod.getInstance());

        mUserregisterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit re-runs the city lookup with the full current text.
                getLoginCitys(editable.toString());
            }
        });

        // Set after the watcher is attached so an incoming phone starts a lookup at once.
        mUserregisterCode.setText(StringUtil.empty(phone));
    }

    /**
     * 根据手机号查询登录城市
     *
     * @param phoneText
     */
    private void getLoginCitys(String phoneText) {
        // Cleared on every call so a city chosen for an earlier number never carries over.
        mSwitchingSuppliersView.setCityId(0);
        // Only 11-character input is queried; at 10 characters the selector is cleared and hidden,
        // and typing the 11th sends the request.
        if (phoneText.length() == 11) {
            // Disabled while the lookup is in flight and enabled again on success or failure.
            mUserregisterBtnCode.setEnabled(false);
            hideSoftKeyBoard();

            HttpManager.getInstance().getRegisterCustomerList(phoneText, new HttpRequestListener<List<LoginCityBean>>() {
                @Override
                protected void onSuccess(List<LoginCityBean> loginCityBeans) {
                    mUserregisterBtnCode.setEnabled(true);
                    if (loginCityBeans != null && loginCityBeans.size() > 0) {
                        String inputPhone = StringUtil.empty(mUserregisterCode.getText().toString().trim());
                        // Preselect branch: only when a city came in and the field still shows
                        // that phone; the whole list is shown and the matching entry selected, and
                        // if none matches nothing is selected.
                        if (cityId > 0 && inputPhone.equals(phone)) {
                            mSwitchingSuppliersView.setLoginCityBeans(loginCityBeans);
                            mSwitchingSuppliersView.setVisibility(View.VISIBLE);
                            for (LoginCityBean it : loginCityBeans) {
                                if (it.getId() == cityId) {
                                    mSwitchingSuppliersView.setCurrentValue(it);
                                    break;
                                }
                            }
                        } else if (loginCityBeans.size() == 1) {
                            long cityId = loginCityBeans.get(0).getId();
                            mSwitchingSuppliersView.setCityId(cityId);
                        } else {
                            // Several registrations: the list is opened so the user picks one.
                            mSwitchingSuppliersView.setLoginCityBeans(loginCityBeans);
                            mSwitchingSuppliersView.showList();
                        }
                    } else {
                        // No registrations: the selector is cleared and hidden, and its city stays
                        // 0 from the reset above, so asking for a code reports that no store is
                        // registered.
                        mSwitchingSuppliersView.setLoginCityBeans(null);
                        mSwitchingSuppliersView.setCurrentValue(null);
                        mSwitchingSuppliersView.setVisibility(View.GONE);
                    }
                }

                @Override
                protected void onFailure(String failure) {
                    mUserregisterBtnCode.setEnabled(true);
                }
            });
        } else {
            mSwitchingSuppliersView.setLoginCityBeans(null);
            mSwitchingSuppliersView.setCurrentValue(null);
            mSwitchingSuppliersView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // 60 s in total with 1 s ticks; the label uses integer division, so 45 300 ms left shows
        // 45.
        countTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mUserregisterBtnCode.setText(millisUntilFinished / 1000 + "秒后重试");
                mUserregisterBtnCode.setTextColor(mActivity.getResources().getColor(R.color.color_FFCCCCCC));
                // Kept disabled on every tick; onFinish restores the text, colour and enabled
                // state.
                mUserregisterBtnCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mUserregisterBtnCode.setText("获取验证码");
                mUserregisterBtnCode.setTextColor(mActivity.getResources().getColor(R.color.base_color));
                mUserregisterBtnCode.setEnabled(true);
            }
        };
    }


    @Override
    public void getLoginSmsSuccess() {
        ToastUtil.showLongToast("验证码发送成功");
        // countTimer is built in initData, so it must exist before a code request can succeed.
        countTimer.start();
    }

    @Override
    public void getLoginSmsFail(String errorMsg) {
        ToastUtil.showLongToast(errorMsg);
    }

    @Override
    public void getLoginSmsRegistered() {

    }

    @Override
    public void getLoginSmsUnbinding() {

    }

    @Override
    public void wxFirstLogin(WxLoginResponse response) {
        Intent intent = new Intent(mActivity, WxLoginActivity.class);
        // The WeChat user from the response goes to the next screen under the "wx" key.
        intent.putExtra("wx", response.getUser());
        startActivity(intent);
    }

    @Override
    public void loginStatus() {
        startActivity(new Intent(mActivity, MainActivity.class));
        // Same result code 1002 as the SMS path's success branch.
        setResult(1002);
        finish();
    }

    @Override
    public void userNotUse() {

    }

    @Override
    public void underReview() {
        // The wait screen gets from = 2, the typed phone and the selected city, then this screen
        // closes.
        long cityId = mSwitchingSuppliersView.getCityId();
        Intent intent = new Intent(mActivity, RegisterWaitActivity.class);
        intent.putExtra("from", 2);
        intent.putExtra("phone", mUserregisterCode.getText().toString().trim());
        intent.putExtra("cityId", cityId);
        startActivity(intent);

        finish();
    }

    @Override
    public void setAlies(User user) {
        // Alias and tag are both set from the same user.
        PushManger.getInstance().setAlias(user);
        PushManger.getInstance().setTag(user);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles any WeChat code first, then reloads phone and cityId; setting the field's text
        // starts a new lookup through the watcher.
        wxLogin(intent);

        if (intent != null) {
            phone = intent.getStringExtra("phone");
            cityId = intent.getLongExtra("cityId", 0);
            mUserregisterCode.setText(StringUtil.empty(phone));
        }
    }

    private void wxLogin(Intent intent) {
        // Acts only on a non-empty "code" extra; the wait dialog is shown before the presenter
        // call.
        if (intent.hasExtra("code")) {
            code = intent.getStringExtra("code");
            if (!TextUtils.isEmpty(code)) {
                WaitUtil.showWaitDialog();
                getPresenter().getLoginWx(code);
            }
        }
    }

    @Override
    public void getError(String message) {
        ToastUtil.showShortToast(message);
    }

    @Override
    public UserLoginPresenter createPresenter() {
        // Built with mActivity, the host context from the base class.
        return new UserLoginPresenter(mActivity);
    }

    //验证码倒计时
    CountDownTimer countTimer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled so no ticks touch the views after the activity is gone.
        if (countTimer != null) {
            countTimer.cancel();
        }
    }

    //微信登录相关
    private IWXAPI api;

    public void wxLogin() {
        // With no api nothing happens; the install check comes before any request is built.
        if (api != null) {
            if (!api.isWXAppInstalled()) {
                ToastUtil.showLongToast("您还未安装微信客户端");
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for access to the user's profile; the state value is returned
            // with the auth response.
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_SmsLoginActivity";
            api.sendReq(req);
        }
    }

    private void registToWX() {
        // The third argument turns off the SDK's signature check; registerApp must run before
        // sendReq is used.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        api.registerApp(WX_APP_ID);
    }
}
