/*
 * Runs a password login screen that also offers WeChat authorization, and picks which city account
 * a phone number signs into. getLayoutId reads the launch extras and skips straight to
 * MainActivity when a user already exists and no re-login was asked for. Typing an 11-character
 * number into the name field fetches that number's city list, which fills SwitchingSuppliersView;
 * tryLogin then sends the phone, password and that view's city id to the presenter. The presenter
 * answers through the UserLoginView callbacks, which open the main screen, the review-wait screen
 * or the WeChat binding screen. A WeChat code arriving in the launch or a later Intent is
 * exchanged through the presenter as well.
 */
package cc.fenvelia.yd.ui.activity.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.event.HomeRefresh;
import cc.fenvelia.yd.http.HttpUtils;
import cc.fenvelia.yd.http.bean.LoginCityBean;
import cc.fenvelia.yd.push.umeng.PushManger;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.WxLoginResponse;
import cc.fenvelia.yd.ui.activity.user.login.mvp.UserLoginPresenter;
import cc.fenvelia.yd.ui.activity.user.login.mvp.UserLoginView;
import cc.fenvelia.yd.ui.activity.user.password.ForgetPasswordCodeActivity;
import cc.fenvelia.yd.ui.activity.user.registered.UserRegisteredActivity;
import cc.fenvelia.yd.ui.activity.user.registeredDetail.RegisterWaitActivity;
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

import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.wait.WaitUtil;
import net.ralroren.bus.db.User;

public class UserLoginActivity extends BaseMvpActivity<UserLoginView, UserLoginPresenter>
        implements UserLoginView {
    /**
     * Set in getLayoutId and used as the Context for every Intent, the title bar and the presenter
     * built in createPresenter.
     */
    private Activity mActivity;
    private EditText mName;
    private EditText mPwd;
    private CheckBox mUserloginPwdShow;
    private TextView mSmsLogin;
    private TextView mRegistered;
    private TextView mLoginTv;
    private ImageView mWechat;
    private TitleBar mTitle;
    private LinearLayout mLoginLinear;
    private LinearLayout mUnderReviewLinear;
    private CheckBox mCbCheckbox;
    /**
     * Launch extras: the phone to prefill, the city to preselect (0 when absent) and whether to
     * show this screen even when a user already exists.
     */
    private String phone;
    private long cityId;
    private boolean isReLogin;
    private SwitchingSuppliersView mSwitchingSuppliersView;
    private TextView mTvXieyi;

    /**
     * Both start overloads open SmsLoginActivity, not this class; this one forwards the phone,
     * city and re-login flag to it.
     */
    public static void start(Context context, String phone, long cityId, boolean isReLogin) {
        SmsLoginActivity.start(context, phone, cityId, isReLogin);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(
                context,
                SmsLoginActivity.class
        ));
    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this reads the Intent and registers with WeChat, so the
        // api field and the extras are ready before initView runs.
        mActivity = this;
        registToWX();
        phone = getIntent().getStringExtra("phone");
        cityId = getIntent().getLongExtra("cityId", 0);
        isReLogin = getIntent().getBooleanExtra("isReLogin", false);
        // With a stored user and isReLogin false, the screen forwards to MainActivity, reports
        // result 1002 and closes without being used.
        if (getPresenter().getUser() != null && !isReLogin) {
            startActivity(new Intent(mActivity, MainActivity.class));
            setResult(1002);
            finish();
        }
        return R.layout.app_activity_user_login;
    }

    @Override
    protected void initView() {
        mSwitchingSuppliersView = findViewById(R.id.switching_suppliers_view);
        mSwitchingSuppliersView.setVisibility(View.GONE);
        mTvXieyi = findViewById(R.id.tv_xieyi);
        mCbCheckbox = findViewById(R.id.cb_checkbox);
        mTitle = (TitleBar) findViewById(R.id.title);
        mTitle.setTitle("登录").setLeftClickFinish(mActivity);
        mName = (EditText) findViewById(R.id.name);
        mPwd = (EditText) findViewById(R.id.pwd);
        mUserloginPwdShow = (CheckBox) findViewById(R.id.userlogin_pwd_show);
        mSmsLogin = (TextView) findViewById(R.id.sms_login);
        mRegistered = (TextView) findViewById(R.id.registered);
        mLoginTv = (TextView) findViewById(R.id.login_tv);
        mWechat = (ImageView) findViewById(R.id.wechat);
        mWechat.setOnClickListener(v -> wxLogin());
        mLoginTv.setOnClickListener(v -> tryLogin());
        mUserloginPwdShow.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            mPwd.setSelection(mPwd.length());
        });
        mRegistered.setOnClickListener(v -> startActivity(new Intent(mActivity,
                UserRegisteredActivity.class)));
        mSmsLogin.setOnClickListener(v -> startActivity(new Intent(mActivity,
                SmsLoginActivity.class)));
        // Handles a WeChat code passed in the launching Intent, the same way onNewIntent does for
        // later Intents.
        wxLogin(getIntent());
        mLoginLinear = (LinearLayout) findViewById(R.id.login_linear);
        mUnderReviewLinear = (LinearLayout) findViewById(R.id.under_review_linear);
        mLoginLinear.setVisibility(View.VISIBLE);
        mUnderReviewLinear.setVisibility(View.GONE);
        findViewById(R.id.forget_pwd).setOnClickListener(v -> startActivity(new Intent(mActivity,
                ForgetPasswordCodeActivity.class)));

        // Offsets are built from the lengths of the pieces: 12 lead characters, an 8-character
        // link, 1 joining character, a second 8-character link, 1 full stop, so the spans cover
        // 0–12 gray, 12–20 link, 20–21 gray, 21–29 link and 29–30 gray.
        SpannableString spannableString = new SpannableString("我已认真阅读、理解并同意《示例用户协议》及《示例隐私政策》。");
        // Gray color for the leading text
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, "我已认真阅读、理解并同意".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Gray color for the conjunction between the two links
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), "我已认真阅读、理解并同意".length() + "《示例用户协议》".length(), "我已认真阅读、理解并同意".length() + "《示例用户协议》".length() + "及".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Gray color for the trailing full stop
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), "我已认真阅读、理解并同意".length() + "《示例用户协议》".length() + "及".length() + "《示例隐私政策》".length(), "我已认真阅读、理解并同意".length() + "《示例用户协议》".length() + "及".length() + "《示例隐私政策》".length() + "。".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan for the Service Clause
        spannableString.setSpan(new ClickableSpan() {
            // Opens the service clause page in the in-app web screen.
            @Override
            public void onClick(@NonNull View widget) {
                // Open the service clause page
                JumpUtils.toJsWebSiteActivity(mActivity,  BaseApi.SERVICE_CLAUSE);
            }

            // Draws the link red with no underline instead of the default link style.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#e60012")); // Set color for the clickable text
                ds.setUnderlineText(false); // No underline
            }
        }, "我已认真阅读、理解并同意".length(), "我已认真阅读、理解并同意".length() + "《示例用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // ClickableSpan for the Privacy
        spannableString.setSpan(new ClickableSpan() {
            // Opens the privacy policy page in the in-app web screen.
            @Override
            public void onClick(@NonNull View widget) {
                // Open the privacy policy page
                JumpUtils.toJsWebSiteActivity(mActivity, BaseApi.PRIVACY);
            }

            // Same red, no-underline style as the service clause link.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#e60012")); // Set color for the clickable text
                ds.setUnderlineText(false); // No underline
            }
        }, "我已认真阅读、理解并同意".length() + "《示例用户协议》".length() + "及".length(), "我已认真阅读、理解并同意".length() + "《示例用户协议》".length() + "及".length() + "《示例隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the text to TextView
        mTvXieyi.setText(spannableString);
        // Let the links in the TextView receive clicks
        mTvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-runs the city lookup, which first clears any city already chosen.
                getLoginCitys(s.toString());
            }
        });
        // Setting the text fires the watcher above, so an 11-character phone extra starts the city
        // lookup as soon as the screen opens.
        mName.setText(StringUtil.empty(phone));
    }

    /**
     * 获取登录的城市列表
     *
     * @param phone 电话号码
     */
    private void getLoginCitys(String phone) {
        // Resetting to 0 first means a city chosen for an earlier number never carries over to a
        // new one.
        mSwitchingSuppliersView.setCityId(0);
        // Only an input of exactly 11 characters is sent; anything shorter or longer clears and
        // hides the city picker.
        if (phone.length() == 11) {
            hideSoftKeyBoard();
            HttpUtils.getLoginCityList(phone, new ValueCallback<List<LoginCityBean>>() {
                @Override
                public void onReceiveValue(List<LoginCityBean> value) {
                    // A null or empty list hides the picker, and the login then goes out with
                    // whatever city id the view holds.
                    if (value != null && value.size() > 0) {
                        String trim = StringUtil.empty(mName.getText().toString().trim());
                        // The preselect case applies only while the field still holds the phone
                        // this screen was launched with; for example, phone extra 13800000000 with
                        // cityId 5 shows the list and selects the entry whose id is 5, and keeps
                        // the current value unchanged if none matches.
                        if (cityId > 0 && trim.equals(UserLoginActivity.this.phone)) {
                            mSwitchingSuppliersView.setLoginCityBeans(value);
                            mSwitchingSuppliersView.setVisibility(View.VISIBLE);
                            for (LoginCityBean loginCityBean : value) {
                                if (loginCityBean.getId() == cityId) {
                                    mSwitchingSuppliersView.setCurrentValue(loginCityBean);
                                    break;
                                }
                            }
                        } else if (value.size() == 1) {
                            long cityId = value.get(0).getId();
                            mSwitchingSuppliersView.setCityId(cityId);
                        } else {
                            // Several cities with no preselection: the list is opened so the user
                            // picks one.
                            mSwitchingSuppliersView.setLoginCityBeans(value);
                            mSwitchingSuppliersView.showList();
                        }
                    } else {
                        mSwitchingSuppliersView.setLoginCityBeans(null);
                        mSwitchingSuppliersView.setCurrentValue(null);
                        mSwitchingSuppliersView.setVisibility(View.GONE);
                    }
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

    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void getError(String message) {
        ToastUtil.showShortToast(message);
    }

    @Override
    public UserLoginPresenter createPresenter() {
        return new UserLoginPresenter(mActivity);
    }

    /**
     * Checks run in order (empty phone, empty password, unchecked agreement box) and the first
     * failure shows its toast and stops; input is trimmed first, so a password of only spaces
     * counts as empty.
     */
    private void tryLogin() {
        String phone = mName.getText().toString().trim();
        String pwd = mPwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShortToast("请输入密码");
            return;
        }
        if (!mCbCheckbox.isChecked()) {
            ToastUtil.showShortToast("未勾选用户协议及隐私政策");
            return;
        }
        // Can be 0 when no city was found or set for the number.
        long cityId = mSwitchingSuppliersView.getCityId();
        getPresenter().login(phone, pwd, cityId);
    }

    @Override
    public void userNotUse() {

    }

    /**
     * Called after a successful login: stores the home pop-up flag, posts refresh events so other
     * screens reload, asks home to switch to tab 0, then opens MainActivity and closes with result
     * 1002.
     */
    @Override
    public void loginStatus() {
        UserUtils.saveHomeCloudPopStatus(true);
        RxBus.getInstance().post(new HomeBena());
        RxBus.getInstance().post(new SortItemOneDetailRefresh());
        RxBus.getInstance().post(new LoginStatusBean());
        HomeRefresh homeRefresh = new HomeRefresh();
        homeRefresh.setTabindex(0);
        RxBus.getInstance().post(homeRefresh);
        startActivity(new Intent(mActivity, MainActivity.class));
        setResult(1002);
        finish();
    }

    /**
     * The account exists but is not yet approved; the wait screen gets source 2, the trimmed phone
     * and the city currently in the picker.
     */
    @Override
    public void underReview() {
        long cityId = mSwitchingSuppliersView.getCityId();
        Intent intent = new Intent(mActivity, RegisterWaitActivity.class);
        intent.putExtra("from", 2);
        intent.putExtra("phone", mName.getText().toString().trim());
        intent.putExtra("cityId", cityId);
        startActivity(intent);
        finish();
    }

    /**
     * Passes the user object from the WeChat login response on to WxLoginActivity.
     */
    @Override
    public void wxFirstLogin(WxLoginResponse response) {
        Intent intent = new Intent(mActivity, WxLoginActivity.class);
        intent.putExtra("wx", response.getUser());
        startActivity(intent);
    }

    /**
     * Binds the push alias and tag to the logged-in user.
     */
    @Override
    public void setAlies(User userBean) {
        PushManger.getInstance().setAlias(userBean);
        PushManger.getInstance().setTag(userBean);
    }

    /**
     * No SMS step runs on this screen, so these UserLoginView callbacks do nothing here.
     */
    @Override
    public void getLoginSmsSuccess() {

    }

    @Override
    public void getLoginSmsFail(String msg) {

    }

    @Override
    public void getLoginSmsRegistered() {

    }

    @Override
    public void getLoginSmsUnbinding() {

    }

    /**
     * Created in registToWX during getLayoutId; while it is null, the WeChat button sends nothing.
     */
    private IWXAPI api;

    /**
     * A new Intent delivered to this existing instance is checked for a WeChat code just like the
     * launch Intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        wxLogin(intent);
    }

    /**
     * Acts only on a non-empty "code" extra; the wait dialog is shown before the presenter
     * exchanges the code for a login.
     */
    private void wxLogin(Intent intent) {
        if (intent.hasExtra("code")) {
            code = intent.getStringExtra("code");
            if (!TextUtils.isEmpty(code)) {
                WaitUtil.showWaitDialog();
                getPresenter().getLoginWx(code);
            }
        }
    }

    /**
     * Starts WeChat authorization with the user-info scope; the result does not come back here but
     * later arrives as a "code" extra in an Intent.
     */
    public void wxLogin() {
        SendAuth.Req req;
        if (api != null) {
            if (!api.isWXAppInstalled()) {
                ToastUtil.showLongToast("您还未安装微信客户端");
                return;
            }
            req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_UserLoginActivity";
            api.sendReq(req);
        }
    }

    /**
     * Must run before wxLogin(), which sends nothing while the api field is null.
     */
    private void registToWX() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Holds the last WeChat code received through an Intent.
     */
    private String code;

}
