/*
 * Registration screen where the user enters a phone number, ticks the agreement box, requests an
 * SMS code and then submits it. The code button calls userNotUse, which asks HttpManager to send
 * the SMS; on success getSms shows a toast and starts a 60-second countdown that disables the
 * button. Submitting checks the code through HttpManager, and checkSmsStatus then fetches the
 * customer entries already registered for the phone. A non-empty list opens
 * UserRegisteredListActivity; otherwise RegisteredDetailActivity opens with the default city. The
 * phone field is shared state that each click sets from the input and that later callbacks read.
 */
package cc.fenvelia.yd.ui.activity.user.registered;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.HttpBaseBean;
import cc.fenvelia.yd.http.bean.LoginCityBean;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.CityListBean;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.TimeArrayBean;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.activity.user.registered.mvp.UserRegisteredPresenter;
import cc.fenvelia.yd.ui.activity.user.registered.mvp.UserRegisteredView;
import cc.fenvelia.yd.ui.activity.user.registeredDetail.RegisteredDetailActivity;
import cc.fenvelia.yd.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.date.CountDownTimer;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.web.JsWebSiteActivity;
import net.ralroren.bus.db.User;

public class UserRegisteredActivity extends BaseMvpActivity<UserRegisteredView, UserRegisteredPresenter> implements UserRegisteredView {

    private TitleBar mTitle;
    private TextView mRegisteredTv;
    private CheckBox mItemChlidCheck;
    private EditText mUserregisterCode;
    private TextView mUserregisterBtnCode;
    /**
     * Created in initData, started by getSms and cancelled in onDestroy.
     */
    private CountDownTimer countTimer;
    private EditText mSmsCode;
    /**
     * Holds the trimmed phone text from the most recent click; userNotUse and checkSmsStatus read
     * it later, so they use the number as it stood at that click.
     */
    private String phone = "";
    private TextView mXiyi1;
    private TextView mGotoLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_registered;
    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);
        mTitle.setTitle("注册")
                .setLeftClickFinish(mActivity);

        mUserregisterCode = findViewById(R.id.userregister_code);
        mUserregisterBtnCode = findViewById(R.id.userregister_btn_code);
        mSmsCode = findViewById(R.id.sms_code);

        mItemChlidCheck = findViewById(R.id.item_chlid_check);

        mXiyi1 = findViewById(R.id.xiyi_1);
        mRegisteredTv = findViewById(R.id.registered_tv);
        // Kept in a local variable so the anonymous listener below can call checkSmsStatus on the
        // activity.
        UserRegisteredActivity activity = this;
        mRegisteredTv.setOnClickListener(v -> {
            // Submitting needs only the ticked agreement box here; the phone and code are sent
            // without an emptiness check.
            if (mItemChlidCheck.isChecked()) {
                phone = mUserregisterCode.getText().toString().trim();
                String smsCode = mSmsCode.getText().toString().trim();
                HttpManager.getInstance().checkSmsCode(phone, smsCode, new HttpRequestListener<HttpBaseBean>() {
                    @Override
                    protected void onSuccess(HttpBaseBean object) {
                        // Only a successful code check moves on to the customer lookup.
                        activity.checkSmsStatus();
                    }

                    @Override
                    protected void onFailure(String err) {
                        ToastUtil.showShortToast(err);
                    }
                });
            } else {
                ToastUtil.showLongToast("协议必须勾选");
            }
        });

        // Checks run in a fixed order: an empty phone is reported first, then an unticked
        // agreement box.
        mUserregisterBtnCode.setOnClickListener(v -> {
            phone = mUserregisterCode.getText().toString().trim();

            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showLongToast("手机号码不能为空");
            } else {
                if (mItemChlidCheck.isChecked()) {
                    // The activity calls userNotUse itself here rather than through the presenter.
                    userNotUse();
                } else {
                    ToastUtil.showLongToast("协议必须勾选");
                }
            }

        });

        SpannableString spStr = new SpannableString("我已认真阅读、理解并同意《味之云用户注册协议》。");
        //需要注意的是setSpan的时候start包含，但是end不包含
        spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Indices 12 to 22 cover the bracketed agreement title, so the title takes the theme color
        // while the final full stop at index 23 keeps the default color.
        spStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_color)), 12, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mXiyi1.setText(spStr);
        // Opens the agreement page in a web activity, passing its URL, a share flag and a session
        // query string.
        mXiyi1.setOnClickListener(v -> {
            Intent intent = new Intent(UserRegisteredActivity.this.mActivity, JsWebSiteActivity.class);
            intent.putExtra("param_wap_url", BaseApi.REGISTER_PROVISION);
            intent.putExtra("param_wap_is_share", "1");

            // sessionID
            User userInfo = UserUtils.getUserInfo();
            String userRestaurantId = "";
            // With no stored user, or if the getter throws, the restaurant id stays empty.
            if (userInfo != null) {
                try {
                    userRestaurantId = userInfo.getUserRestaurantId();
                } catch (Exception e) {
                    userRestaurantId = "";
                }
            }
            // With an empty restaurant id the extra reads
            // "sessionid=<value>&restaurantid=&platform=android", where the value comes from
            // StringUtil.sessionid.
            String targer = String.format("sessionid=%s&restaurantid=%s&platform=android", StringUtil.sessionid(userRestaurantId), userRestaurantId);
            intent.putExtra("sessionID", targer);
            startActivity(intent);
        });
        mGotoLogin = findViewById(R.id.goto_login);
        mGotoLogin.setOnClickListener(view -> UserLoginActivity.start(mActivity));
    }


    @Override
    protected void initData() {
        // Runs for 60000 ms and ticks every 1000 ms; the label shows whole seconds, so 45300 ms
        // left gives "45秒后重试".
        countTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                mUserregisterBtnCode.setText(millisUntilFinished / 1000 + "秒后重试");
                mUserregisterBtnCode.setTextColor(mActivity.getResources().getColor(R.color.color_FFCCCCCC));
                mUserregisterBtnCode.setEnabled(false);
            }

            // Restores the label, theme color and enabled state once the countdown ends.
            public void onFinish() {
                mUserregisterBtnCode.setText("获取验证码");
                mUserregisterBtnCode.setTextColor(mActivity.getResources().getColor(R.color.base_color));
                mUserregisterBtnCode.setEnabled(true);

            }
        };
    }

    @Override
    public void registerActionSuccess() {

    }

    /**
     * Requests an SMS code for the stored phone; success continues in getSms, and failure shows
     * the error text as a short toast.
     */
    @Override
    public void userNotUse() {
        HttpManager.getInstance().getSmsCode(phone, new HttpRequestListener<HttpBaseBean>() {
            @Override
            protected void onSuccess(HttpBaseBean object) {
                UserRegisteredActivity.this.getSms();
            }

            @Override
            protected void onFailure(String err) {
                ToastUtil.showShortToast(err);
            }
        });

    }

    @Override
    public void updateImaSuccess(String mUserImg) {
    }

    /**
     * Errors reported to this view appear as a long toast.
     */
    @Override
    public void getError(String err) {
        ToastUtil.showLongToast(err);
    }

    @Override
    public void getCityList(List<CityListBean> cityListBean) {
    }

    @Override
    public void getReceiveTimes(List<TimeArrayBean> timeArrayBeans) {

    }

    @Override
    public void checkSmsStatus() {
        // Looks up the customer entries already registered under the phone that passed the code
        // check.
        HttpManager.getInstance().getRegisterCustomerList(phone, new HttpRequestListener<List<LoginCityBean>>() {
            @Override
            protected void onSuccess(List<LoginCityBean> object) {
                // A non-empty result opens the list screen with an ArrayList copy for the
                // parcelable extra and no restaurant; a null or empty result opens the detail
                // screen with loadDefaultCity set to true.
                if (object != null && object.size() > 0) {
                    UserRegisteredListActivity.start(mActivity, phone, new ArrayList<>(object), null);
                } else {
                    Intent intent = new Intent(mActivity, RegisteredDetailActivity.class);
                    intent.putExtra("loadDefaultCity", true);
                    intent.putExtra("phone", phone);
                    UserRegisteredActivity.this.startActivity(intent);
                }
            }

            // On failure nothing is shown, and the user stays on this screen.
            @Override
            protected void onFailure(String err) {
            }
        });
    }

    @Override
    public void loginStatus() {

    }

    @Override
    public void getSms() {
        ToastUtil.showLongToast("验证码发送成功");
        // Starting the countdown disables the code button until onFinish re-enables it.
        countTimer.start();
    }

    @Override
    public void setAlies(User alies) {

    }


    /**
     * Cancelling the countdown stops further ticks from updating this screen's button after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countTimer != null) {
            countTimer.cancel();
        }
    }

    /**
     * The presenter is built with this activity as its context.
     */
    @Override
    public UserRegisteredPresenter createPresenter() {
        return new UserRegisteredPresenter(mActivity);
    }
}
