/*
 * Bridges UI callers to the user-related network calls: most methods wrap an
 * AbsObserver<EncryptBean> that turns the stream's onNext and onError into
 * ObserverCallback.success or fail, then pass it with the arguments to the UserApi instance
 * obtained for BaseApi.BASE_URL. The two login overloads skip that wrapping and hand the caller's
 * own observer straight through. Failures are reported in three ways. Some methods give a fixed
 * message whatever the cause. Most forward the message carried by an
 * ExceptionHandle.ResponeThrowable, with a fixed fallback otherwise. getCheckUserName alone also
 * gives null for UnknownHostException. Every method looks up the UserApi instance again.
 */
package cc.fenvelia.yd.ui.activity.user.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import java.net.UnknownHostException;

import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ExceptionHandle;
import net.ralroren.base.utils.rxutils.ObserverCallback;

/**
 * Holds no fields; results reach callers only through the observer or callback given to each
 * method, never as return values.
 */
public class UserModel {

    //登陆
    public void login(AbsObserver observer,String username, String password, long cityId){
        // The raw observer is passed as is, so the caller receives the response and errors without
        // the success/fail translation used by the methods below.
        UserApi.getInstance(BaseApi.BASE_URL).login(observer,username,password,cityId);
    }

    //登陆
    public void login(AbsObserver observer,String code, String telphoneNo){
        // Overload taking two strings: the code goes first and the phone number second, in the
        // same order to UserApi.login; swapping them at a call site still compiles since both are
        // String.
        UserApi.getInstance(BaseApi.BASE_URL).login(observer,code,telphoneNo);
    }


    //更改密码
    public void changePwd(String username, String password,String newPbssword, final ObserverCallback call){
        // The callback is declared final so the anonymous observer can capture it; this observer
        // is the only link between the asynchronous response and the caller.
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean data) {
                // A non-null body counts as success whatever it contains; this method does not
                // inspect the body's contents.
                if(data != null){
                    call.success(data);
                }else{
                    // An empty-string message, so the caller gets no reason text for this failure.
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base observer's own onError runs first, before the callback is told, so its
                // handling has already happened whatever the callback then does.
                super.onError(e);
                // Every kind of error, network or server, reaches the caller as the same empty
                // message, so the cause cannot be told apart here.
                call.fail("");
            }
        };
        // Arguments go on in the order username, password, newPbssword; nothing is returned, so
        // completion is known only through call.
        UserApi.getInstance(BaseApi.BASE_URL).changePwd(absObserver,username,password,newPbssword);
    }

    //通过code更改密码
    public void changePwdByCode(String request, final ObserverCallback call){
        // Same wrapping as changePwd; request is passed on untouched as one string.
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean data){
                if(data != null){
                    call.success(data);
                }else{
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // As in changePwd, all errors collapse into an empty message.
                call.fail("");
            }
        };

        UserApi.getInstance(BaseApi.BASE_URL).changePwdByCode(absObserver,request);
    }

    //获取新版本版本信息
    public void getVersion(final ObserverCallback call){
        // Takes no request arguments; only the observer is handed to UserApi.getVersion.
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean data) {
                if(data != null){
                    call.success(data);
                }else{
                    call.fail("");
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors again reach the caller as an empty message.
                call.fail("");
            }
        };
        UserApi.getInstance(BaseApi.BASE_URL).getVersion(absObserver);
    }

    //检测用户名是否存在
    public void getCheckUserName(String username , final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean data) {
                if(data != null){
                    call.success(data);
                }else{
                    call.fail("");
                }
            }

            // Unlike most methods here, three outcomes are distinguished, so the caller can react
            // differently to an unresolved host, a server-reported error and anything else.
            @Override
            public void onError(Throwable e) {

                super.onError(e);
                // An UnknownHostException, raised when the host name cannot be resolved, yields a
                // null message, which the callback can tell apart from the text messages of the
                // other branches.
                if (e instanceof UnknownHostException) {
                    call.fail(null);

                }else if (e instanceof ExceptionHandle.ResponeThrowable){
                    // ResponeThrowable carries a message field; its text is passed on unchanged.
                    String errMsg = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(errMsg);
                }else {
                    // Any other throwable gets a fixed fallback message.
                    call.fail("出现未知异常");
                }
            }
        };
        UserApi.getInstance(BaseApi.BASE_URL).getCheckUserName(absObserver,username);
    }

    //获取短信验证码
    public void getSms(String telephone,final ObserverCallback call){
        // Same success rule as above: any non-null body is handed to success.
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean data) {
                if(data != null){
                    call.success(data);
                }else{
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Here and in the SMS and WeChat methods below, only a ResponeThrowable's message
                // is forwarded; anything that is not a ResponeThrowable gets the fixed fallback,
                // with no separate case for UnknownHostException.
                if (e instanceof ExceptionHandle.ResponeThrowable){
                    String errMsg = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(errMsg);
                }else {
                    call.fail("出现未知异常");
                }
            }
        };
        // The phone number is the only request argument.
        UserApi.getInstance(BaseApi.BASE_URL).getSms(absObserver,telephone);
    }

    //获取登录短信验证码
    public void getLoginSms(String telephone,long cityId,final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean data) {
                if(data != null){
                    call.success(data);
                }else{
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Server-reported text is preferred over the fixed fallback.
                if (e instanceof ExceptionHandle.ResponeThrowable){
                    String errMsg = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(errMsg);
                }else {
                    call.fail("出现未知异常");
                }
            }
        };

        // cityId is a long here, while getLoginWxSms takes it as a String.
        UserApi.getInstance(BaseApi.BASE_URL).getLoginSms(absObserver,telephone,cityId);
    }

    //获取微信登录短信验证码
    public void getLoginWxSms(String telephone,String cityId,final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean data) {
                if(data != null){
                    call.success(data);
                }else{
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Same error mapping as getLoginSms.
                if (e instanceof ExceptionHandle.ResponeThrowable){
                    String errMsg = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(errMsg);
                }else {
                    call.fail("出现未知异常");
                }
            }
        };

        // telephone and the string cityId go on in that order.
        UserApi.getInstance(BaseApi.BASE_URL).getLoginWxSms(absObserver,telephone,cityId);
    }

    //微信登录
    public void getLoginWx(String telephone,final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean data) {
                if(data != null){
                    call.success(data);
                }else{
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Same ResponeThrowable-first error mapping as the SMS methods.
                if (e instanceof ExceptionHandle.ResponeThrowable){
                    String errMsg = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(errMsg);
                }else {
                    call.fail("出现未知异常");
                }
            }
        };
        // The single string argument is passed on as given.
        UserApi.getInstance(BaseApi.BASE_URL).getLoginWx(absObserver,telephone);
    }

    //提交微信登录验证码
    public void getLoginWxCode(String telephone,final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean data) {
                if(data != null){
                    call.success(data);
                }else{
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Same error mapping as getLoginWx.
                if (e instanceof ExceptionHandle.ResponeThrowable){
                    String errMsg = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(errMsg);
                }else {
                    call.fail("出现未知异常");
                }
            }
        };
        // Only the one string argument is forwarded.
        UserApi.getInstance(BaseApi.BASE_URL).getLoginWxCode(absObserver,telephone);
    }

    //验证验证码
    public void checkSms(String telephone,String code,final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean data) {
                if(data != null){
                    call.success(data);
                }else{
                    // checkSms uses one fixed message both for a null body and for every error, so
                    // the caller cannot tell a rejected code from a network failure by the message
                    // alone.
                    call.fail("验证验证码异常");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The exception's type and text are dropped here.
                call.fail("验证验证码异常");
            }
        };
        // telephone and code go on in that order; both are strings, so their order must be kept by
        // hand.
        UserApi.getInstance(BaseApi.BASE_URL).checkSms(absObserver,telephone,code);
    }


    //获取用户选择的时间列表
    public void getReceiveTimes(final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean data) {
                if(data != null){
                    call.success(data);
                }else{
                    // Null body and errors share the same fixed message.
                    call.fail("获取选择时间列表失败");
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("获取选择时间列表失败");
            }
        };
        // No request arguments; only the observer is passed.
        UserApi.getInstance(BaseApi.BASE_URL).getReceiveTimes(absObserver);
    }

    //注册
    public void registerAction(String request, final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean data) {
                if (data != null) {
                    call.success(data);
                }else{
                    // A null body gets the fixed fallback message.
                    call.fail("注册失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A server-reported message wins over the fixed one.
                if (e instanceof ExceptionHandle.ResponeThrowable){
                    String errMsg = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(errMsg);
                }else {
                    call.fail("注册失败");
                }
            }
        };
        // request is passed on as one string.
        UserApi.getInstance(BaseApi.BASE_URL).registerAction(absObserver,request);
    }


    //提交
    public void submit(String request, String token, final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean data) {
                if (data != null) {
                    call.success(data);
                }else{
                    // Same fixed text is used for a null body and for non-ResponeThrowable errors.
                    call.fail("提交失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ExceptionHandle.ResponeThrowable){
                    String errMsg = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(errMsg);
                }else {
                    call.fail("提交失败");
                }
            }
        };
        // token is handed to UserApi.submit as the argument after request.
        UserApi.getInstance(BaseApi.BASE_URL).submit(absObserver,request,token);
    }


    //退出登录
    public void logout(final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean data) {
                if (data != null) {
                    call.success(data);
                }else{
                    // Shares its fixed failure text with submit, so the message alone does not
                    // show which call failed.
                    call.fail("提交失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ExceptionHandle.ResponeThrowable){
                    String errMsg = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(errMsg);
                }else {
                    call.fail("提交失败");
                }
            }
        };
        // Takes no request arguments; the outcome still arrives only through the callback.
        UserApi.getInstance(BaseApi.BASE_URL).logout(absObserver);
    }

    //签到
    public void sign(boolean integral, final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean data) {
                if(data != null){
                    call.success(data);
                }else{
                    // Fixed message for a null body.
                    call.fail("签到失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ExceptionHandle.ResponeThrowable){
                    String errMsg = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(errMsg);
                }else {
                    call.fail("签到失败");
                }
            }
        };
        // The integral flag is passed on as is.
        UserApi.getInstance(BaseApi.BASE_URL).sign(absObserver,integral);
    }

    //上传头像
    public void updateUserHeadIma(String fileName, final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean data) {
                if (data != null) {
                    call.success(data);
                }else{
                    // Same fixed fallback text as submit and logout.
                    call.fail("提交失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ExceptionHandle.ResponeThrowable){
                    String errMsg = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(errMsg);
                }else {
                    call.fail("提交失败");
                }
            }
        };
        // Only the file name string goes to UserApi.updateUserHeadIma here; this method passes no
        // file content itself.
        UserApi.getInstance(BaseApi.BASE_URL).updateUserHeadIma(absObserver,fileName);
    }

    //获取城市列表
    public void getCityList(int type, final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean data) {
                if(data != null){
                    call.success(data);
                }else{
                    // Shared fallback message with getRegisterCityList.
                    call.fail("获取城市列表失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ExceptionHandle.ResponeThrowable){
                    String errMsg = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(errMsg);
                }else {
                    call.fail("获取城市列表失败");
                }
            }
        };
        // Argument order differs from the other calls: type comes before the observer.
        UserApi.getInstance(BaseApi.BASE_URL).getCityList(type,absObserver);
    }


    //获取注册城市列表
    public void getRegisterCityList(String phone, final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean data) {
                if(data != null){
                    call.success(data);
                }else{
                    // Same fixed fallback as getCityList.
                    call.fail("获取城市列表失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ExceptionHandle.ResponeThrowable){
                    String errMsg = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(errMsg);
                }else {
                    call.fail("获取城市列表失败");
                }
            }
        };
        // phone comes before the observer, as in getCityList.
        UserApi.getInstance(BaseApi.BASE_URL).getRegisterCityList(phone,absObserver);
    }
}
