/*
 * Drives the login screen: each public method hands a request to UserModel and turns the reply
 * into calls on the attached UserLoginView. Password login gets a plain LoginResponse, while the
 * SMS code, WeChat login and binding replies arrive as an EncryptBean whose content is
 * DES-decrypted and parsed from JSON before its code field picks the view callback. Password login
 * and the WeChat paths that yield a customer end in saveUser. saveUser either writes a User row
 * through UserManager or, for any status other than "2", clears stored user info and reports the
 * account as under review.
 */
package cc.fenvelia.yd.ui.activity.user.login.mvp;

import android.content.Context;
import android.text.TextUtils;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.UserShareModel;
import cc.fenvelia.yd.ui.activity.user.api.UserModel;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.CityBean;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.LoginResponse;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.SmsResponse;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.WxLoginResponse;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.WxUserBean;
import cc.fenvelia.yd.ui.fragment.home.api.HomeApi;
import cc.fenvelia.yd.utils.AppUtils;
import cc.fenvelia.yd.utils.DESUtil;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import net.ralroren.base.app.BaseApplication;
import net.ralroren.base.db.manager.UserManager;
import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.bus.db.User;

public class UserLoginPresenter extends MvpBasePresenter<UserLoginView> {

    /**
     * Created once in the constructor and shared by every request method on this presenter.
     */
    private UserModel    userModel    = null;
    public UserLoginPresenter(Context context) {
        super(context);
        userModel = new UserModel();
    }


    /**
     * 登录
     *
     * @param userName
     * @param pwd
     * @param timestamp 时间戳
     */
    public void login(final String userName,final String pwd,final long timestamp){

        // Password login reply handler: whatever response is delivered, even null, goes to
        // saveUser, which decides between success, review and failure.
        AbsObserver<LoginResponse> observer = new AbsObserver<LoginResponse>() {
            @Override
            public void onNext(LoginResponse response) {

                saveUser(userName,pwd,response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MyLog.e("onError"+e.getMessage());
                // An unknown host reaches the view as getError(null); every other error passes the
                // exception's message, which may itself be null.
                if(e instanceof UnknownHostException){
                    getView().getError(null);
                }else{
                    getView().getError(e.getMessage());
                }
            }
        };

        userModel.login(observer,userName,pwd,timestamp);
    }


    /**
     * Shared end point of password login and both WeChat paths; userName and pwd are stored
     * exactly as given, and the WeChat callers pass the registered phone as userName and a blank
     * pwd.
     */
    private void saveUser(String userName,String pwd,LoginResponse response){
        if(response!=null){
            String status = response.getStatus();
            // Only status "2" counts as an approved login; a null status or any other value, such
            // as "1", takes the else branch and ends in underReview.
            if(status != null && status.equals("2")){

                User user = new User();
                user.setUserId(response.getId());
                MyLog.e("用户登录的id    "+response.getId());
                user.setUserRegisterTel(response.getRegisterTel());
                user.setUserSalesmanTel(response.getSalesmanTel());
                user.setUserSalesman(response.getSalesman());
                user.setUserRestaurantId(response.getRestaurantId());
                user.setUserRestaurantName(response.getRestaurantName());
                user.setUserConsignee(response.getConsignee());
                user.setAccount(userName);
                user.setPwd(pwd);
                user.setAttribution(response.getAttribution());
                user.setHeadIcon(response.getHeadIcon());
                // City fields are copied only when the response carries a city; otherwise they are
                // left unset on the new User.
                CityBean city = response.getCity();
                if(city!=null) {
                    user.setCityId(city.getId());
                    user.setCityName(city.getName());
                    // The boolean is stored as a string flag: true becomes "1" and false becomes
                    // "0".
                    user.setCityUniquePurchase(city.isUniquePurchase()?"1":"0");
                    user.setCityLng(city.getLng());
                    user.setCityLat(city.getLat());
                    user.setCityCityCode(city.getCityCode());
                    user.setCityModeType(city.getModeType());
                    user.setCityModeTypeDesc(city.getModeTypeDesc());
                    user.setCityLogo(city.getCityLogo());
                }
                // The insert result is only logged; the view is told of success whatever value it
                // returns.
                long insert = UserManager.getInstance().insert(user);
                MyLog.e("保存用户数据----->   "+insert);
                // loginStatus is called before setAlies, which receives the same User that was
                // just inserted.
                getView().loginStatus();
                getView().setAlies(user);
                // AppUtils.startWithLogin is a static flag that is set before the request goes
                // out, so the report is sent at most once while the flag stays true, whether or
                // not the report succeeds.
                if(!AppUtils.startWithLogin){
                    //只在首次登录成功时上报统计
                    AppUtils.startWithLogin=true;
                    // Neither observer method uses the result: errors go only to the base class
                    // handler and successful data is dropped.
                    HomeApi.getInstance(BaseApi.BASE_URL).reportAdvStatistics(new AbsObserver<EncryptBean>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(EncryptBean data) {
                        }
                    }, 0, 0, 0L);
                }
            }else{
                // On a non-approved status, the HSC_COOKIE_ID preference is overwritten with this
                // value and stored user info is cleared before the view shows the review state.
                String COOKIE_ID = "";
                SimplePreference.getPreference(BaseApplication.getApplication().mActivity).saveString("HSC_COOKIE_ID",COOKIE_ID);
                clearUser();
                getView().underReview();
            }
        }else{
            // A null response gets a generic login-failed message instead of the review path.
            getView().getError("登录失败");
        }
    }


    /**
     * Each call builds a new UserShareModel; no instance is kept on the presenter.
     */
    private void clearUser(){
        new UserShareModel().clearUserInfo();
    }

    /**
     * Reads the user from UserShareModel, not from the UserManager database that saveUser inserts
     * into.
     */
    public User getUser(){
        return new UserShareModel().getUser();
    }

    /**
     * 发送验证码
     * @param phone
     * @param timestamp 时间戳
     */
    public void getLoginSms(String phone,long timestamp){
        // Reply content is DES-decrypted and then parsed as SmsResponse; code 1 is success, and
        // every other code passes the server message to getLoginSmsFail.
        userModel.getLoginSms(phone,timestamp,new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean data) {
                if(data!=null){
                    try {
                        String s = DESUtil.decrypt(data.getEncryptContent());
                        SmsResponse nexBean = GsonUtil.jsonToBean(s, SmsResponse.class);
                        if(nexBean==null){
                            getView().getError("获取验证码失败");
                            return;
                        }
                        if(nexBean.getCode()==1){
                            getView().getLoginSmsSuccess();
                        }else {
                            getView().getLoginSmsFail(nexBean.getMessage());
                        }

                    } catch (Exception e) {
                        // Decryption and parse errors end in the same generic message as a missing
                        // reply.
                        e.printStackTrace();
                        getView().getError("获取验证码失败");
                    }
                }else{
                    getView().getError("获取验证码失败");
                }
            }

            @Override
            public void fail(String error) {
                getView().getError(error);
            }
        });
    }

    /**
     * 发送微信登录验证码
     * @param openId
     * @param nickname
     */
    public void getLoginWxSms(String openId,String nickname){
        // Same decode steps as getLoginSms, but code 2 means the WeChat account has no bound user
        // and goes to getLoginSmsUnbinding, while code 0 reports the server message.
        userModel.getLoginWxSms(openId,nickname,new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean data) {
                if(data!=null){
                    try {
                        String s = DESUtil.decrypt(data.getEncryptContent());
                        SmsResponse nexBean = GsonUtil.jsonToBean(s, SmsResponse.class);
                        if(nexBean==null){
                            getView().getError("获取验证码失败");
                            return;
                        }
                        if(nexBean.getCode()==1){
                            getView().getLoginSmsSuccess();
                        }else if(nexBean.getCode()==2){
                            getView().getLoginSmsUnbinding();
                        }else if(nexBean.getCode()==0){
                            getView().getLoginSmsFail(nexBean.getMessage());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取验证码失败");
                    }
                }else{
                    getView().getError("获取验证码失败");
                }
            }

            @Override
            public void fail(String error) {
                getView().getError(error);
            }
        });
    }

    /**
     * 微信登录
     * @param code
     */
    public void getLoginWx(String code){
        // An empty code never reaches the server, and the failure goes through getLoginSmsFail
        // rather than getError.
        try {
            if(TextUtils.isEmpty(code)){
                getView().getLoginSmsFail("微信登录失败");
                return;
            }
            // The request body is the JSON object {"code": code}, DES-encrypted before sending;
            // the reply is decrypted the same way.
            Map<String, Object> map = new HashMap<>();
            map.put("code",code);
            String json = GsonUtil.GsonString(map);
            String s = DESUtil.encrypt(json);
            userModel.getLoginWx(s,new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean data) {
                    if(data!=null){
                        try {
                            String s = DESUtil.decrypt(data.getEncryptContent());
                            WxLoginResponse nexBean = GsonUtil.jsonToBean(s, WxLoginResponse.class);
                            if(nexBean==null){
                                getView().getError("微信登录失败");
                                return;
                            }
                            // Code 1 with isFirstLogin hands the whole response to the view; a
                            // returning user is saved directly, and a null customer is reported as
                            // a failure.
                            if(nexBean.getCode()==1){
                                //判断是否首次登录，不是则直接保存用户
                                if(nexBean.isFirstLogin()){
                                    //首次登录
                                    getView().wxFirstLogin(nexBean);
                                } else {
                                    LoginResponse customer = nexBean.getCustomer();
                                    if(customer!=null){
                                        saveUser(customer.getRegisterTel(),"",customer);
                                    }else{
                                        getView().getError("微信登录失败");
                                    }
                                }
                            }else {
                                getView().getLoginSmsFail(nexBean.getMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().getError("微信登录失败");
                        }
                    }else{
                        getView().getError("微信登录失败");
                    }
                }

                @Override
                public void fail(String error) {
                    getView().getError(error);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 微信登录绑定账号
     * @param wxUserBean
     */
    public void getLoginWxCode(WxUserBean wxUserBean){
        try {
            // The whole WxUserBean is serialized to JSON and encrypted to form the request body.
            String json = GsonUtil.GsonString(wxUserBean);
            String s = DESUtil.encrypt(json);
            userModel.getLoginWxCode(s,new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean data) {
                    if(data!=null){
                        try {
                            String s = DESUtil.decrypt(data.getEncryptContent());
                            WxLoginResponse nexBean = GsonUtil.jsonToBean(s, WxLoginResponse.class);
                            if(nexBean==null){
                                getView().getError("微信登录失败");
                                return;
                            }
                            // Code 1 saves the returned customer, code 2 means the phone is
                            // already registered, and any other code shows the server message.
                            if(nexBean.getCode()==1){
                                LoginResponse customer = nexBean.getCustomer();
                                saveUser(customer.getRegisterTel(),"",customer);

                            }else if(nexBean.getCode()==2){
                                getView().getLoginSmsRegistered();
                            } else {
                                getView().getLoginSmsFail(nexBean.getMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().getError("微信登录失败");
                        }
                    }else{
                        getView().getError("微信登录失败");
                    }
                }

                @Override
                public void fail(String error) {
                    getView().getError(error);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 查询已经注册
     * @param userName
     */
    public void getCheckUserName(String userName){
        // Only the presence of a reply is checked: any non-null body calls userNotUse without
        // decrypting its content, while a null body or a transport failure reports an error.
        userModel.getCheckUserName(userName,new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean data) {
                if(data!=null){
                    try {
                        getView().userNotUse();

                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("手机号检查失败");
                    }
                }else{
                    getView().getError("手机号检查失败");
                }
            }

            @Override
            public void fail(String error) {
                getView().getError(error);
            }
        });
    }


}
