/*
 * Drives the registration and login flow for a UserRegisteredView: phone availability check, SMS
 * send and verification, time and city lists, avatar upload, account submission and login. Each
 * public method starts one request through UserModel, FanKuiModel or HttpManager and reports back
 * only through the view, either with a step-specific callback or with getError. Several replies
 * arrive as an EncryptBean whose content is decrypted with DESUtil and parsed with GsonUtil. The
 * registration body goes the other way: it is serialized to JSON and encrypted before sending. A
 * successful login is stored through UserManager before the view hears about it.
 */
package cc.fenvelia.yd.ui.activity.user.registered.mvp;

import android.content.Context;

import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.ui.activity.server.api.FanKuiModel;
import cc.fenvelia.yd.ui.activity.server.bean.SubmitImaBean;
import cc.fenvelia.yd.ui.activity.user.api.UserModel;
import cc.fenvelia.yd.ui.activity.user.api.bean.request.RegisteredRequest;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.CityBean;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.CityListBean;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.LoginResponse;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.SmsResponse;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.TimeArrayBean;
import cc.fenvelia.yd.utils.DESUtil;

import java.util.List;

import net.ralroren.base.app.BaseApplication;
import net.ralroren.base.db.manager.UserManager;
import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.bus.db.User;

public class UserRegisteredPresenter extends MvpBasePresenter<UserRegisteredView> {

    /**
     * Assigned in the constructor, so every request method can rely on it being set; the avatar
     * upload uses its own FanKuiModel instead.
     */
    private UserModel userModel = null;
    public UserRegisteredPresenter(Context mContext) {
        super(mContext);
        userModel = new UserModel();
    }

    /**
     * Any non-null reply counts as the phone being free, because the payload is never decrypted or
     * inspected; only a null reply, an exception from the view callback, or a transport failure
     * reaches getError.
     */
    public void getCheckUserName(String phone) {
        userModel.getCheckUserName(phone, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean t) {
                if (t != null) {
                    try {
                        getView().userNotUse();
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("手机号检查失败");
                    }
                }else {
                    getView().getError("手机号检查失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError(msg);
            }
        });
    }

    /**
     * Decrypts the reply and parses it as SmsResponse. A code of 1 means the code was verified,
     * and any other code forwards the server's own message to getError. A null reply or a decrypt
     * or parse exception shows the generic verification-failure text.
     */
    public void checkSms(String phone, String sms) {
        userModel.checkSms(phone, sms, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean t) {
                if (t != null) {
                    try {
                        String json = DESUtil.decrypt(t.getEncryptContent());
                        SmsResponse response = GsonUtil.jsonToBean(json,SmsResponse.class);
                        if (response.getCode() == 1){
                            getView().checkSmsStatus();
                        }else {
                            getView().getError(response.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("验证验证码失败");
                    }
                }else {
                    getView().getError("验证验证码失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError(msg);
            }
        });
    }

    /**
     * Follows the same decrypt-and-check pattern as checkSms, but code 1 here triggers the view's
     * getSms callback, and the fallback error text is the phone-check message.
     */
    public void getSms(String tel) {
        userModel.getSms(tel, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean t) {
                if (t != null) {
                    try {
                        String json = DESUtil.decrypt(t.getEncryptContent());
                        SmsResponse response = GsonUtil.jsonToBean(json,SmsResponse.class);
                        if (response.getCode() == 1){
                            getView().getSms();
                        }else {
                            getView().getError(response.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("手机号检查失败");
                    }
                }else {
                    getView().getError("手机号检查失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError(msg);
            }
        });
    }

    public void getReceiveTimes(){
        userModel.getReceiveTimes(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean t) {
                if (t!=null){
                    try {
                        String json = DESUtil.decrypt(t.getEncryptContent());
                        // The decrypted JSON is read as an array of TimeArrayBean and handed to
                        // the view as a List.
                        List<TimeArrayBean> list = GsonUtil.stringToArray(json,TimeArrayBean[].class);
                        getView().getReceiveTimes(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取选择时间列表失败");
                    }
                }else {
                    getView().getError("获取选择时间列表失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError(msg);
            }
        });
    }

    /**
     * 上传头像
     */
    public void updateUserHeadIma(String filePath){
        // A new FanKuiModel is built for each upload. Its reply is decrypted, logged and parsed as
        // SubmitImaBean, and only the bean's URL is passed to updateImaSuccess.
        FanKuiModel model = new FanKuiModel();
        model.updateUserHeadIma(filePath, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean t) {
                if (t != null) {
                    try {
                        String json = DESUtil.decrypt(t.getEncryptContent());
                        MyLog.e("上传图片返回内容：  "+json);
                        SubmitImaBean bean = GsonUtil.jsonToBean(json,SubmitImaBean.class);
                        if (bean != null) bean.getId();
                        getView().updateImaSuccess(bean.getUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("提交失败");
                    }
                }else {
                    getView().getError("提交失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError(msg);
            }

        });
    }

    /**
     * 获取城市列表
     **/
    public void getCityList(int level){
        // The level argument goes to the model unchanged, and the decrypted reply is read as an
        // array of CityListBean. A null reply, or an exception while decoding, calls no view
        // method here; it only prints a stack trace.
        userModel.getCityList(level,new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean t) {
                if (t != null) {
                    try {
                        String json = DESUtil.decrypt(t.getEncryptContent());
                        List<CityListBean> cityListBeen = GsonUtil.stringToArray(json,CityListBean[].class);
                        getView().getCityList(cityListBeen);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError(msg);
            }
        });
    }

    /**
     * Uses HttpManager's listener, which already delivers a typed List, so nothing is decrypted
     * here. The result goes to the same getCityList view callback that getCityList uses, so the
     * view receives both lists the same way.
     */
    public void getRegisterCityList(String phone){
        HttpManager.getInstance().getCustomerBindAll(phone, new HttpRequestListener<List<CityListBean>>() {
            @Override
            protected void onSuccess(List<CityListBean> cityListBeen) {
                getView().getCityList(cityListBeen);
            }

            @Override
            protected void onFailure(String msg) {
                getView().getError(msg);
            }
        });
    }

    public void registerAction(RegisteredRequest body){
        try {
            // The request body is serialized to JSON with GsonUtil and encrypted with DESUtil
            // before sending. The reply is not decoded, so any non-null EncryptBean counts as a
            // successful registration.
            String encryptContent = DESUtil.encrypt(GsonUtil.GsonString(body));
            userModel.registerAction(encryptContent,new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean t) {
                    if (t != null) {
                        try {
                            getView().registerActionSuccess();
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().getError("注册失败");
                        }
                    }else {
                        getView().getError("注册失败");
                    }
                }

                @Override
                public void fail(String msg) {
                    getView().getError(msg);
                }
            });
        } catch (Exception e) {
        }
    }

    public void login(String userName, String pwd, long cityId) {
        // The login reply arrives already typed as LoginResponse through an AbsObserver, so no
        // decryption happens here. onNext passes it, together with the entered credentials, to
        // saveUser, which decides between success and failure.
        AbsObserver<LoginResponse> observer = new AbsObserver<LoginResponse>() {

            @Override
            public void onNext(LoginResponse t) {
                saveUser(userName,pwd,t);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MyLog.e("onError" + e.getMessage());
                // Every error from the login call shows the same fixed credential-check message;
                // the exception text is only logged.
                getView().getError("登录失败,请检查账号密码");
            }
        };
        userModel.login(observer,userName,pwd, cityId);
    }

    /**
     * 保存用户
     */
    private void saveUser(String userName, String pwd, LoginResponse t) {
        if (t!=null){
            String result = t.getStatus();
            // Only a non-null reply whose status string equals "2" is stored. A null status or any
            // other value counts as a failed login.
            if (result != null && result.equals("2")){
                // Builds the User from the login reply plus the typed account name and password.
                // City fields are copied only when the reply carries a city, and the
                // unique-purchase flag is stored as the string "1" or "0".
                User user = new User();
                user.setUserId(t.getId());
                MyLog.e("用户登录的id    "+t.getId());
                user.setUserRegisterTel(t.getRegisterTel());
                user.setUserSalesmanTel(t.getSalesmanTel());
                user.setUserSalesman(t.getSalesman());
                user.setUserRestaurantId(t.getRestaurantId());
                user.setUserRestaurantName(t.getRestaurantName());
                user.setUserConsignee(t.getConsignee());
                user.setAccount(userName);
                user.setPwd(pwd);
                user.setAttribution(t.getAttribution());
                user.setHeadIcon(t.getHeadIcon());
                CityBean city = t.getCity();
                if (city != null) {
                    user.setCityId(city.getId());
                    user.setCityName(city.getName());
                    user.setCityUniquePurchase(city.isUniquePurchase() ? "1" : "0");
                    user.setCityLng(city.getLng());
                    user.setCityLat(city.getLat());
                    user.setCityCityCode(city.getCityCode());
                    user.setCityModeType(city.getModeType());
                    user.setCityModeTypeDesc(city.getModeTypeDesc());
                    user.setCityLogo(city.getCityLogo());
                }
                // The user is inserted before the view is notified, so loginStatus and setAlies
                // run after the user has been saved; insert's return value is only logged.
                long insert = UserManager.getInstance().insert(user);
                MyLog.e("保存用户数据----->   "+ insert);
                getView().loginStatus();
                getView().setAlies(user);
            }else {
                // On a rejected status, the HSC_COOKIE_ID preference is overwritten with an empty
                // string before the error is shown.
                SimplePreference.getPreference(BaseApplication.getApplication().mActivity).saveString("HSC_COOKIE_ID", "");
                getView().getError("登录失败");
            }
        }else {
            getView().getError("登录失败");
        }
    }
}
