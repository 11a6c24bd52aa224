/*
 * Drives the forgotten-password flow for a ForgetPasswordView by asking UserModel to send an SMS
 * code to a phone number, then sending the new password together with that code. Replies arrive as
 * an EncryptBean whose content is DES-decrypted and parsed from JSON into an SmsResponse. The
 * reset request body is built as a JSON map and DES-encrypted before it is sent. Only result code
 * 1 counts as success; any other code passes the server message to the view, while a null bean, a
 * parse or decrypt exception, or a transport error shows a fixed failure text. A successful reset
 * also clears the locally stored user info.
 */
package cc.fenvelia.yd.ui.activity.user.password.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.UserShareModel;
import cc.fenvelia.yd.ui.activity.user.api.UserModel;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.SmsResponse;
import cc.fenvelia.yd.utils.DESUtil;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class ForgetPasswordPresenter extends MvpBasePresenter<ForgetPasswordView> {

    /**
     * Built once in the constructor and used by both requests of this presenter.
     */
    UserModel userModel = null;


    public ForgetPasswordPresenter(Context context) {
        super(context);
        userModel = new UserModel();
    }

    /**
     * 获取验证码
     *
     * @param telephone
     */
    public void getLoginSms(String telephone) {
        // The phone number is passed to getSms as plain text, unlike changePassword, which sends
        // only an encrypted string.
        userModel.getSms(telephone, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        // The variable holds the decrypted JSON text of an SmsResponse.
                        String accessToken = DESUtil.decrypt(encryptBean.getEncryptContent());
                        SmsResponse response = GsonUtil.jsonToBean(accessToken, SmsResponse.class);
                        // A reply that parses to null is reported the same way as a missing bean.
                        if (response == null) {
                            getView().getError("获取验证码失败");
                            return;
                        }
                        // Only code 1 succeeds; a reply with code 0, for example, sends its
                        // message to getLoginSmsFail.
                        if (response.getCode() == 1) {
                            getView().getLoginSmsSuccess();
                        } else {
                            getView().getLoginSmsFail(response.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取验证码失败");
                    }
                } else {
                    getView().getError("获取验证码失败");
                }
            }

            @Override
            public void fail(String message) {
                // The transport message is shown unchanged here, whereas changePassword replaces
                // it with a fixed text.
                getView().getError(message);
            }
        });
    }

    /**
     * 修改用户密码
     *
     * @param telephone
     * @param code
     * @param password
     * @param cityId
     */
    public void changePassword(String telephone, String code, String password, String cityId) {
        // The outer try covers building and encrypting the request; if that throws, no request is
        // sent and the view gets the fixed failure text.
        try {
            Map<String, Object> mparams = new HashMap<>();
            mparams.put("telephone", telephone);
            mparams.put("code", code);
            mparams.put("password", password);
            mparams.put("cityId", cityId);
            // The four values become one JSON object with the keys telephone, code, password and
            // cityId; HashMap gives no fixed key order.
            String mparamsStr = GsonUtil.GsonString(mparams);
            // Only the encrypted form of the whole JSON string is handed to changePwdByCode.
            String params = DESUtil.encrypt(mparamsStr);
            userModel.changePwdByCode(params, new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean encryptBean) {
                    if (encryptBean != null) {
                        try {
                            String accessToken = DESUtil.decrypt(encryptBean.getEncryptContent());
                            Gson gson = new Gson();
                            // This reply is parsed with a plain Gson instance, while getLoginSms
                            // uses GsonUtil.
                            SmsResponse response = gson.fromJson(accessToken, SmsResponse.class);
                            if (response != null) {
                                if (response.getCode() == 1) {
                                    // Stored user info is cleared before the view is told of
                                    // success.
                                    clearUser();
                                    // The code passed on here is always 1, because only that
                                    // branch reaches this call.
                                    getView().changePwdSuccess(response.getCode());
                                } else {
                                    getView().changePwdFail(response.getMessage());
                                }
                            } else {
                                getView().getError("修改失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().getError("修改失败");
                        }
                    } else {
                        getView().getError("修改失败");
                    }
                }

                @Override
                public void fail(String message) {
                    // The transport message is dropped, and the view gets the fixed text "修改失败".
                    getView().getError("修改失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getView().getError("修改失败");
        }
    }

    /**
     * A new UserShareModel is created on each call only to clear the stored user info.
     */
    private void clearUser() {
        UserShareModel userShareModel = new UserShareModel();
        userShareModel.clearUserInfo();
    }

}
