/*
 * Final step of phone registration: the user sets a password, which is written into the
 * RegisteredRequest received from the previous screen and sent through UserRegisteredPresenter.
 * Intent extras are read inside getLayoutId, and both the phone and the request are required.
 * After the presenter reports success, a cloud user is logged in with the same phone, password and
 * city, and loginStatus then moves to the main screen. Otherwise a waiting screen opens with the
 * phone and city. Several view callbacks have empty bodies here.
 */
package cc.fenvelia.yd.ui.activity.user.registeredPwd;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.event.HomeRefresh;
import cc.fenvelia.yd.push.umeng.PushManger;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.user.api.bean.request.RegisteredRequest;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.CityListBean;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.TimeArrayBean;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.WxUserBean;
import cc.fenvelia.yd.ui.activity.user.registered.mvp.UserRegisteredPresenter;
import cc.fenvelia.yd.ui.activity.user.registered.mvp.UserRegisteredView;
import cc.fenvelia.yd.ui.activity.user.registeredDetail.RegisterWaitActivity;
import cc.fenvelia.yd.ui.fragment.home.api.bean.HomeBena;
import cc.fenvelia.yd.ui.fragment.my.api.bean.LoginStatusBean;
import cc.fenvelia.yd.ui.fragment.sort.main.SortItemOneDetailRefresh;
import cc.fenvelia.yd.utils.UserUtils;

import java.util.List;

import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.bus.db.User;

public class RegisteredPwdActivity extends BaseMvpActivity<UserRegisteredView, UserRegisteredPresenter> implements UserRegisteredView {

    private TitleBar mTitle;
    private EditText mFirstPwd;
    private EditText mTwoPwd;
    private TextView mRegisteredTv;
    private String phone;
    private WxUserBean user;
    /**
     * Carries the registration fields gathered earlier; only the password is added on this screen.
     */
    private RegisteredRequest mRegisteredRequest;
    /**
     * When true, a successful registration is followed at once by a login instead of the waiting
     * screen. It stays false when the extra is absent.
     */
    private boolean isCloud;

    @Override
    protected int getLayoutId() {
        // Reads the intent extras as a side effect of supplying the layout id.
        initIntent();
        return R.layout.activity_registered_pwd;
    }


    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("phone")) {
            phone = intent.getStringExtra("phone");
        }
        if (intent.hasExtra("wx")) {
            user = intent.getParcelableExtra("wx");
        }
        if (intent.hasExtra("register")) {
            mRegisteredRequest = intent.getParcelableExtra("register");
        }
        if (intent.hasExtra("isCloud")) {
            isCloud = intent.getBooleanExtra("isCloud", false);
        }
        // Phone and request are both mandatory. A missing "wx" or "isCloud" extra is allowed.
        if (TextUtils.isEmpty(phone) || mRegisteredRequest == null) {
            ToastUtil.showLongToast("页面参数错误");
            finish();
        }
    }

    @Override
    protected void initView() {
        mTitle = (TitleBar) findViewById(R.id.title);
        mTitle.setTitle("登录密码")
                .setLeftClickFinish(mActivity);
        mFirstPwd = (EditText) findViewById(R.id.first_pwd);
        mTwoPwd = (EditText) findViewById(R.id.two_pwd);
        mRegisteredTv = (TextView) findViewById(R.id.registered_tv);

        mRegisteredTv.setOnClickListener(v -> {
            String firstPwd = mFirstPwd.getText().toString().trim();
            String twoPwd = mTwoPwd.getText().toString().trim();
            // Checks run in order and stop at the first failure: both fields filled, both equal,
            // then at least 6 characters after trimming. For example, "12345 " trims to five
            // characters and is rejected.
            if (TextUtils.isEmpty(firstPwd)) {
                ToastUtil.showLongToast("请输入密码");
                return;
            }
            if (TextUtils.isEmpty(twoPwd)) {
                ToastUtil.showLongToast("请再次输入密码");
                return;
            }
            if (!firstPwd.equals(twoPwd)) {
                ToastUtil.showLongToast("两次密码输入不一样");
                return;
            }
            if (twoPwd.length() < 6) {
                ToastUtil.showShortToast("密码位数至少6位");
                return;
            }
            if (mRegisteredRequest != null) {
                mRegisteredRequest.setPassword(firstPwd);
            }
            getPresenter().registerAction(mRegisteredRequest);
        });
    }


    @Override
    public void registerActionSuccess() {
        // The password sent at registration is reused for the login. A missing request falls back
        // to city id 0.
        String password = mRegisteredRequest == null ? "" : mRegisteredRequest.getPassword();
        long cityId = mRegisteredRequest == null ? 0 : mRegisteredRequest.getCityId();
        if (isCloud) {
            getPresenter().login(phone, password, cityId);
        } else {
            // The waiting screen receives from=1 plus the phone and city id. This screen is not
            // finished here.
            Intent intent = new Intent(mActivity, RegisterWaitActivity.class);
            intent.putExtra("from", 1);
            intent.putExtra("phone", phone);
            intent.putExtra("cityId", cityId);
            startActivity(intent);
        }
    }

    @Override
    public void checkSmsStatus() {

    }

    @Override
    public void getSms() {

    }

    @Override
    public void getCityList(List<CityListBean> beans) {
    }

    @Override
    public void getReceiveTimes(List<TimeArrayBean> beans) {
    }

    @Override
    public void updateImaSuccess(String images) {
    }

    /**
     * Runs after a successful login. It posts the refresh events, including a HomeRefresh with tab
     * index 0, opens the main screen, and sets result code 1002 for the caller before closing.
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

    @Override
    public void userNotUse() {
    }

    @Override
    public void setAlies(User user) {
        // Registers both the push alias and the push tag for the logged-in user.
        PushManger.getInstance().setAlias(user);
        PushManger.getInstance().setTag(user);
    }

    @Override
    public void getError(String msg) {
        // Shows the presenter's error text as a long toast. Input is kept, so the user can try
        // again.
        ToastUtil.showLongToast(msg);
    }

    @Override
    public UserRegisteredPresenter createPresenter() {
        return new UserRegisteredPresenter(mActivity);
    }

    @Override
    protected void initData() {

    }
}
