/*
 * Screen for changing the signed-in user's password. It reads the old password and the new one
 * typed twice, checks them locally, then asks the presenter to send the change with the stored
 * user's account. The presenter answers through changePwdSuccess with a result code. On code 1 it
 * starts a logout, and logoutSuccess posts refresh events, blanks the saved cookie preference and
 * opens the login screen. Failures from either request arrive in getError and are shown as a
 * toast.
 */
package cc.fenvelia.yd.ui.activity.user.forget;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.ui.activity.user.forget.mvp.ForgetPresenter;
import cc.fenvelia.yd.ui.activity.user.forget.mvp.ForgetView;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.fragment.home.api.bean.HomeBena;
import cc.fenvelia.yd.ui.fragment.sort.main.SortItemOneDetailRefresh;

import net.ralroren.base.app.BaseApplication;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.bus.db.User;

public class ForgetActivity  extends BaseMvpActivity<ForgetView, ForgetPresenter> implements ForgetView {
    private TitleBar mTitle;
    private EditText mOldPwdTv;
    private EditText mNewPwdTv;
    private EditText mNew2PwdTv;
    private TextView mLogoutTv;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initView() {
        mTitle = (TitleBar) findViewById(R.id.title);
        mTitle.setTitle("修改密码")
                .setLeftClickFinish(mActivity);

        mOldPwdTv = (EditText) findViewById(R.id.old_pwd_tv);
        mNewPwdTv = (EditText) findViewById(R.id.new_pwd_tv);
        mNew2PwdTv = (EditText) findViewById(R.id.new_2_pwd_tv);
        mLogoutTv = (TextView) findViewById(R.id.logout_tv);
        // Tapping this view starts the password change; nothing is sent until changePwd's checks
        // pass.
        mLogoutTv.setOnClickListener(view -> changePwd());

    }

    @Override
    protected void initData() {

    }

    /**
     * Inputs are trimmed, so a field holding only spaces counts as empty. Checks run in order and
     * stop at the first failure, so only one toast shows; for example old "a", new "b" and repeat
     * "c" pass the empty checks and fail the match check.
     */
    private void changePwd(){
        String oldPwd = mOldPwdTv.getText().toString().trim();
        String newPwd = mNewPwdTv.getText().toString().trim();
        String newPwd2 = mNew2PwdTv.getText().toString().trim();
        if(TextUtils.isEmpty(oldPwd)){
            ToastUtil.showShortToast("请输入原始密码");
        }else if(TextUtils.isEmpty(newPwd)){
            ToastUtil.showShortToast("请输入新密码");
        }else if(TextUtils.isEmpty(newPwd2)){
            ToastUtil.showShortToast("请再次输入新密码");
        }else if(!newPwd.equals(newPwd2)){
            ToastUtil.showShortToast("两次密码输入不一致,请修改");
        }else{
            User user = getPresenter().getUser();
            // With no stored user there is no account to send, so the request is skipped.
            if(null==user){
                ToastUtil.showShortToast("登录失效");
                return;
            }
            getPresenter().changePwd(user.getAccount(),oldPwd,newPwd);
        }
    }
    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public ForgetPresenter createPresenter() {
        return new ForgetPresenter(mActivity);
    }

    @Override
    public void changePwdSuccess(Integer integer) {
        // Code 1 means changed and starts logout, 2 means failed, 3 means wrong old password. Any
        // other number shows nothing, and null shows a generic failure.
        if(integer!=null){
            if(integer==1){
                ToastUtil.showShortToast("修改成功");
                getPresenter().logout();
            }else if(2==integer){
                ToastUtil.showShortToast("修改失败");
            }else if(3==integer){
                ToastUtil.showShortToast("原密码错误");
            }
        }else{
            ToastUtil.showShortToast("密码修改失败");
        }
    }

    @Override
    public void logoutSuccess() {
        //清空首页数据
        RxBus.getInstance().post(new HomeBena());
        //清空分类页面
        RxBus.getInstance().post(new SortItemOneDetailRefresh());
        //清空cookie值
        SimplePreference.getPreference(BaseApplication.getApplication().mActivity).saveString("HSC_COOKIE_ID","");
        UserLoginActivity.start(mActivity);
        // Closes this screen once the login screen has been started.
        finish();
    }
}
