/*
 * Wraps the Retrofit UserServer interface for account calls: login, password changes, SMS and Wx
 * codes, user-name checks, registration, logout, avatar upload and city lists. Each method builds
 * the server Observable from its arguments and hands it, with the caller's AbsObserver, to
 * RxJavaUtils.toSubscribeOriginal, so results reach the observer and nothing is returned. The
 * constructor creates the service from the retrofit field inherited from BaseApi after super(url).
 */
package cc.fenvelia.yd.ui.activity.user.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.ui.activity.user.api.bean.request.LoginRequest;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.RxJavaUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserApi extends BaseApi {

    /**
     * Retrofit proxy for UserServer, assigned once in the constructor.
     */
    private UserServer server = null;

    public UserApi(String url) {
        super(url);
        server = retrofit.create(UserServer.class);
    }

    /**
     * Returns a new instance on every call, so each call creates its own UserServer proxy and
     * nothing is cached.
     */
    public static UserApi getInstance(String url) {
        return new UserApi(url);
    }

    /**
     * Sends the user name and password in a LoginRequest body without a city id.
     */
    public void login(AbsObserver observer, String userName, String pwd) {
        LoginRequest request = new LoginRequest();
        request.setPassword(pwd);
        request.setUsername(userName);
        Observable observable = server.login(request);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    /**
     * Same request as the three-argument login, but with cityId also set on the LoginRequest.
     */
    public void login(AbsObserver observer, String userName, String pwd, long cityId) {
        LoginRequest request = new LoginRequest();
        request.setPassword(pwd);
        request.setUsername(userName);
        request.setCityId(cityId);
        Observable observable = server.login(request);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    /**
     * The mobile number, the old password and the new password are passed straight through as
     * separate arguments.
     */
    public void changePwd(AbsObserver observer, String mobile, String oldPwd, String pwd) {
        Observable observable = server.changePwd(mobile, oldPwd, pwd);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    public void changePwdByCode(AbsObserver observer, String mobile) {
        Observable observable = server.changePwdByCode(mobile);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    public void getVersion(AbsObserver observer) {
        // The version query always passes the fixed argument "2".
        Observable observable = server.getVersion("2");
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    /**
     * 校验用户名是否已注册
     */
    public void getCheckUserName(AbsObserver observer,String userNmae){
        Observable observable=server.getCheckUserName(userNmae);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable,observer);
    }

    public void getSms(AbsObserver observer, String phone) {
        Observable observable = server.getSms(phone);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    /**
     * cityId is sent together with the mobile number when requesting the login SMS.
     */
    public void getLoginSms(AbsObserver observer, String mobile, long cityId) {
        Observable observable = server.getLoginSms(mobile, cityId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    public void getLoginWxSms(AbsObserver observer, String mobile, String code) {
        Observable observable = server.getLoginWxSms(mobile, code);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    public void getLoginWx(AbsObserver observer,String openId){
        Observable observable = server.getLoginWx(openId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    public void getLoginWxCode(AbsObserver observer, String mobile) {
        Observable observable = server.getLoginWxCode(mobile);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    public void checkSms(AbsObserver observer, String mobile, String code) {
        Observable observable = server.checkSms(mobile, code);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    public void getReceiveTimes(AbsObserver observer) {
        Observable observable = server.getReceiveTimes();
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    public void registerAction(AbsObserver observer,String uid) {
        Observable observable = server.registerAction(uid);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    public void submit(AbsObserver observer,String compangId,String commit) {
        Observable observable = server.submit(compangId,commit);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    public void logout(AbsObserver observer) {
        Observable observable = server.logout();
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    public void sign(AbsObserver observer,boolean bl) {
        // The boolean is forwarded unchanged to server.sign.
        Observable observable = server.sign(bl);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    public void updateUserHeadIma(AbsObserver observer, String imaUrl ) {
        // imaUrl is treated as a local file path; okhttp reads the file when the body is written,
        // so the file must still exist when the request is sent.
        File file = new File(imaUrl);
        //创建RequestBody对象
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        Map<String, RequestBody> params = new HashMap<>();
        params.put("file\"; file=\"" + file.getName(), requestBody );//第一个参数需要和文件在一个字符串前后

        // The file name and the multipart/form-data body are passed to the server call as separate
        // arguments.
        Observable observable = server.updateUserHeadIma(file.getName(), requestBody);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    /**
     * Lists the cities under an integer parentId, whereas getRegisterCityList takes a string id.
     */
    public void getCityList(int parentId, AbsObserver observer) {
        Observable observable = server.getCityList(parentId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    public void getRegisterCityList(String id, AbsObserver observer) {
        Observable observable = server.getRegisterCityList(id);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }
}
