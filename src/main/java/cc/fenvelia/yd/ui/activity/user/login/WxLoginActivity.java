/*
 * First screen of the Wx login: it shows the nickname and avatar from the profile passed in the
 * Intent and collects a phone number. Every edit of the number resets the chosen city. Once the
 * text is 11 characters long, the keyboard is hidden and HttpUtils looks up the cities linked to
 * that number. SwitchingSuppliersView takes a single result directly or lists several for the user
 * to pick. Tapping login forwards the phone, the profile and the view's current city id to
 * WxLogSmsActivity, where the code step happens. Most UserLoginView callbacks are empty here; only
 * push registration and the two error toasts act.
 */
package cc.fenvelia.yd.ui.activity.user.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.http.HttpUtils;
import cc.fenvelia.yd.http.bean.LoginCityBean;
import cc.fenvelia.yd.push.umeng.PushManger;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.WxLoginResponse;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.WxUserBean;
import cc.fenvelia.yd.ui.activity.user.login.mvp.UserLoginPresenter;
import cc.fenvelia.yd.ui.activity.user.login.mvp.UserLoginView;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.weight.SwitchingSuppliersView;

import java.util.List;

import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.bus.db.User;

public class WxLoginActivity extends BaseMvpActivity<UserLoginView, UserLoginPresenter> implements UserLoginView {

    private SwitchingSuppliersView mSwitchingSuppliersView;
    private TitleBar mTitle;
    private EditText mUserregisterCode;
    private TextView mUserregisterBtnCode;
    private TextView mNikeTv;
    private ImageView mWechat;
    private TextView mLoginTv;
    private LinearLayout mLoginLinear;
    private LinearLayout mUnderReviewLinear;
    /**
     * Profile from the "wx" extra, handed unchanged to WxLogSmsActivity.
     */
    private WxUserBean user;

    @Override
    protected int getLayoutId() {
        // Reads the profile extra before returning the layout id.
        initIntent();
        return R.layout.activity_wx_login;
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("wx"))
            user = intent.getParcelableExtra("wx");
        // A missing profile finishes the screen; initView still checks for null before using the
        // profile.
        if (user == null) {
            ToastUtil.showShortToast("页面非法");
            finish();
        }
    }

    @Override
    protected void initView() {
        mSwitchingSuppliersView = findViewById(R.id.switching_suppliers_view);
        // Hidden at start; when a lookup returns several cities, they are shown through showList.
        mSwitchingSuppliersView.setVisibility(View.GONE);
        mTitle = findViewById(R.id.title);
        mTitle.setTitle("登录").setLeftClickFinish(mActivity);
        mUserregisterCode = findViewById(R.id.userregister_code);
        mUserregisterBtnCode = findViewById(R.id.userregister_btn_code);
        mNikeTv = findViewById(R.id.nike_tv);
        mWechat = findViewById(R.id.wechat);
        mLoginTv = findViewById(R.id.login_tv);
        mLoginTv.setOnClickListener(view -> {
            String phone = mUserregisterCode.getText().toString().trim();
            // Only emptiness is checked here. The city id is whatever the selector holds, and
            // getLoginCitys resets it to 0 on every edit.
            if (!TextUtils.isEmpty(phone)) {
                long cityId = mSwitchingSuppliersView.getCityId();
                Intent intent = new Intent(mActivity, WxLogSmsActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("wx", user);
                intent.putExtra("cityId", cityId);
                startActivity(intent);
            } else {
                ToastUtil.showShortToast("请输入手机号码");
            }
        });

        // Fills the header with the nickname, passed through KtStringUtils.isBank, and the avatar
        // image from the profile.
        if (user != null) {
            mNikeTv.setText(KtStringUtils.isBank(user.getNickname()));
            ImageLoaderProxy.getInstance().displayImage(mActivity, user.getHeadimgurl(), mWechat);
        }
        mLoginLinear = findViewById(R.id.login_linear);
        mUnderReviewLinear = findViewById(R.id.under_review_linear);
        // The form is shown and the review panel hidden. underReview is empty in this class, so
        // this state does not change later.
        mLoginLinear.setVisibility(View.VISIBLE);
        mUnderReviewLinear.setVisibility(View.GONE);
        mUserregisterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every change, so each keystroke first clears the selected city.
                getLoginCitys(editable.toString());
            }
        });
    }

    private void getLoginCitys(String phone) {
        // Resetting to 0 first means a city found for an earlier number is not forwarded with a
        // different one.
        mSwitchingSuppliersView.setCityId(0);
        // Only an exact length of 11 triggers the lookup. For example, typing the 11th digit
        // starts the request, while 10 or 12 characters clear the list and hide the selector.
        if (phone.length() == 11) {
            hideSoftKeyBoard();
            HttpUtils.getLoginCityList(phone, new ValueCallback<List<LoginCityBean>>() {
                @Override
                public void onReceiveValue(List<LoginCityBean> loginCityBeans) {
                    // One city is selected without asking. Two or more are handed to the view as a
                    // list to choose from. A null or empty result clears the list and value and
                    // hides the selector.
                    if (loginCityBeans != null && loginCityBeans.size() > 0) {
                        if (loginCityBeans.size() == 1) {
                            long id = loginCityBeans.get(0).getId();
                            mSwitchingSuppliersView.setCityId(id);
                        } else {
                            mSwitchingSuppliersView.setLoginCityBeans(loginCityBeans);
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
    public void loginStatus() {

    }

    @Override
    public void wxFirstLogin(WxLoginResponse body) {

    }

    @Override
    public void getLoginSmsSuccess() {

    }

    @Override
    public void getLoginSmsUnbinding() {

    }

    @Override
    public void getLoginSmsRegistered() {

    }

    @Override
    public void setAlies(User user) {
        // Registers the push alias and tag for the given user through PushManger.
        PushManger.getInstance().setAlias(user);
        PushManger.getInstance().setTag(user);
    }

    @Override
    public void getLoginSmsFail(String error) {
        ToastUtil.showLongToast(error);
    }

    @Override
    public void underReview() {

    }

    @Override
    public void getError(String error) {
        // Errors reported through getError are shown as a short toast here.
        ToastUtil.showShortToast(error);
    }

    @Override
    public void userNotUse() {

    }

    @Override
    public UserLoginPresenter createPresenter() {
        return new UserLoginPresenter(mActivity);
    }
}
