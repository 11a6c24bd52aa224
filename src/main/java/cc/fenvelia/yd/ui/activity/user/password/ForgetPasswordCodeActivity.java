/*
 * Screen for resetting a password with an SMS code. Each edit of the phone field clears the
 * supplier selector. At 11 characters it looks up the cities the number is registered in: one city
 * is taken silently, several are listed for the user. The code button asks the presenter for an
 * SMS and, on success, starts a 60-second countdown. Confirm validates the form and sends phone,
 * code, password and city id to the presenter, which answers through the view callbacks.
 */
package cc.fenvelia.yd.ui.activity.user.password;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.http.HttpUtils;
import cc.fenvelia.yd.ui.activity.user.password.mvp.ForgetPasswordPresenter;
import cc.fenvelia.yd.ui.activity.user.password.mvp.ForgetPasswordView;
import cc.fenvelia.yd.weight.SwitchingSuppliersView;

import net.ralroren.base.utils.date.CountDownTimer;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;

/**
 * 忘记密码：短信验证码重设密码
 */
public class ForgetPasswordCodeActivity extends BaseMvpActivity<ForgetPasswordView, ForgetPasswordPresenter>
        implements ForgetPasswordView {

    private TitleBar mTitle;
    private EditText mEtPhone;
    private SwitchingSuppliersView mSwitchingSuppliersView;
    private EditText mEtCode;
    private TextView mTvGetCode;
    private EditText mEtNewPwd;
    private EditText mEtNewPwd2;
    private TextView mTvConfirm;
    /**
     * Created in initData, started by getLoginSmsSuccess and cancelled in onDestroy. initData must
     * therefore run before any code request can succeed.
     */
    private CountDownTimer countTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password_code;
    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);
        mTitle.setTitle("忘记密码").setLeftClickFinish(mActivity);
        mEtPhone = findViewById(R.id.et_phone);
        mSwitchingSuppliersView = findViewById(R.id.switching_suppliers_view);
        mSwitchingSuppliersView.setVisibility(View.GONE);
        mEtCode = findViewById(R.id.et_code);
        mTvGetCode = findViewById(R.id.tv_get_code);
        mEtNewPwd = findViewById(R.id.et_new_pwd);
        mEtNewPwd2 = findViewById(R.id.et_new_pwd2);
        mTvConfirm = findViewById(R.id.tv_confirm);

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every keystroke, so each change clears the previous city choice before
                // any new lookup.
                getLoginCitys(s.toString().trim());
            }
        });
        mTvGetCode.setOnClickListener(v -> {
            String phone = mEtPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShortToast("请输入手机号");
                return;
            }
            getPresenter().getLoginSms(phone);
        });
        mTvConfirm.setOnClickListener(v -> changePassword());
    }

    @Override
    protected void initData() {
        // Counts 60 seconds in 1-second ticks. With 42,300 ms left, integer division gives 42, so
        // the label reads "42秒后重试".
        countTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mTvGetCode.setText(millisUntilFinished / 1000 + "秒后重试");
                // Disabling on each tick keeps the button off for the whole countdown; onFinish
                // turns it back on.
                mTvGetCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mTvGetCode.setText("获取验证码");
                mTvGetCode.setEnabled(true);
            }
        };
    }

    /**
     * 手机号注册过的供应商，多个时由用户选择
     */
    private void getLoginCitys(String phone) {
        // City id, list and current choice are cleared first, so a city from an earlier number
        // cannot be submitted with the new one.
        mSwitchingSuppliersView.setCityId(0);
        mSwitchingSuppliersView.setLoginCityBeans(null);
        mSwitchingSuppliersView.setCurrentValue(null);
        mSwitchingSuppliersView.setVisibility(View.GONE);
        // Only 11-character input is looked up. Shorter or longer input leaves the selector
        // cleared and hidden.
        if (phone.length() != 11) {
            return;
        }
        HttpUtils.getLoginCityList(phone, value -> {
            // The reply is dropped if the phone field changed after the request, so a slow answer
            // for an old number cannot overwrite the current choice.
            if (value == null || value.isEmpty() || !phone.equals(mEtPhone.getText().toString().trim())) {
                return;
            }
            // With exactly one city its id is taken directly; with two or more the user must pick
            // from the list.
            if (value.size() == 1) {
                mSwitchingSuppliersView.setCityId(value.get(0).getId());
            } else {
                mSwitchingSuppliersView.setLoginCityBeans(value);
                mSwitchingSuppliersView.showList();
            }
        });
    }

    private void changePassword() {
        String phone = mEtPhone.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        String pwd = mEtNewPwd.getText().toString().trim();
        String pwd2 = mEtNewPwd2.getText().toString().trim();
        // Checks run in this order and stop at the first failure, so only one message shows at a
        // time.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast("请输入手机号");
        } else if (mSwitchingSuppliersView.getCityId() <= 0) {
            ToastUtil.showShortToast("用户还未注册任何云店, 请先注册");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast("请输入验证码");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShortToast("请输入新密码");
        } else if (!pwd.equals(pwd2)) {
            ToastUtil.showShortToast("两次密码输入不一致,请修改");
        } else {
            // The city id is sent as its decimal string.
            getPresenter().changePassword(phone, code, pwd, String.valueOf(mSwitchingSuppliersView.getCityId()));
        }
    }

    @Override
    public ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter(mActivity);
    }

    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void getLoginSmsSuccess() {
        ToastUtil.showShortToast("验证码发送成功");
        countTimer.start();
    }

    @Override
    public void getLoginSmsFail(String fail) {
        ToastUtil.showShortToast(fail);
    }

    @Override
    public void changePwdSuccess(Integer code) {
        ToastUtil.showShortToast("密码修改成功，请重新登录");
        finish();
    }

    @Override
    public void changePwdFail(String fail) {
        ToastUtil.showShortToast(fail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks from touching the closed screen's views.
        countTimer.cancel();
    }
}
