/*
 * Presenter that sends password-change and logout requests through UserModel and reports the
 * results back to ForgetView. A change reply carries an encrypted payload that is DES-decrypted
 * and parsed by Gson as a single Integer result code. A null reply, a decrypt or parse exception,
 * or a failed request all produce the same error message. A successful logout notifies the view
 * first, then clears the stored user info.
 */
package cc.fenvelia.yd.ui.activity.user.forget.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.UserShareModel;
import cc.fenvelia.yd.ui.activity.user.api.UserModel;
import cc.fenvelia.yd.utils.DESUtil;

import com.google.gson.Gson;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.bus.db.User;

public class ForgetPresenter extends MvpBasePresenter<ForgetView> {
    /**
     * Created once in the constructor and reused for both requests.
     */
    UserModel userModel = null;
    public ForgetPresenter(Context context) {
        super(context);
        userModel = new UserModel();
    }

    public void changePwd(String phone, String oldPwd, String newPwd) {
        userModel.changePwd(phone,oldPwd,newPwd,new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean goods) {
                if (goods != null) {
                    try {
                        String user = DESUtil.decrypt(goods.getEncryptContent());
                        // The decrypted text must be a JSON number such as 1; a JSON null gives a
                        // null Integer, which the view treats as failure.
                        Integer beanList = new Gson().fromJson(user, Integer.class);
                        getView().changePwdSuccess(beanList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                } else {
                    getView().getError("获取失败");
                }
            }
            @Override
            public void fail(String errMsg) {
                getView().getError("获取失败");
            }
        });
    }

    /**
     * Reads the stored user afresh on each call; the activity treats null as an expired login.
     */
    public User getUser() {
        UserShareModel userShareModel = new UserShareModel();
        return userShareModel.getUser();
    }

    public void clearUser() {

    }

    public void logout(){
        userModel.logout(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean goods) {
                // The logout reply's content is not read; any non-null reply counts as success.
                if (goods != null) {
                    try {
                        // If the view throws here, clearLogInfo is skipped and the error toast
                        // shows instead.
                        getView().logoutSuccess();
                        clearLogInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("退出登录失败");
                    }
                } else {
                    getView().getError("退出登录失败");
                }
            }
            @Override
            public void fail(String errMsg) {
                getView().getError("退出登录失败");
            }
        });
    }

    /**
     * 清空登录信息
     */
    public void clearLogInfo(){
        UserShareModel userShareModel = new UserShareModel();
        userShareModel.clearUserInfo();
    }
}
