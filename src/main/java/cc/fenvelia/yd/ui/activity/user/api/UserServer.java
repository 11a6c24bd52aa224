/*
 * Declares the user-account HTTP calls of the app for Retrofit: password and WeChat login,
 * password change and reset, SMS code requests and checks, registration, logout, sign-in, avatar
 * upload, version check and city lists. Each method returns an RxJava Observable. With Retrofit's
 * usual RxJava adapter the request is sent only when that Observable is subscribed. Login is
 * decoded straight into LoginResponse, while every other call yields an EncryptBean. Methods that
 * take a plain String body expect the caller to build the whole request text.
 */
package cc.fenvelia.yd.ui.activity.user.api;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.ui.activity.user.api.bean.request.LoginRequest;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.LoginResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Relative paths resolve against the Retrofit base URL, so getRegisterCityList, the only path
 * under a different prefix, still hits the same host. The avatar part name carries the upload
 * filename inside its Content-Disposition header, so every upload is named image.png whatever
 * fileName says. The sign call sends its flag under the query key exactly as spelled, so the
 * server must accept that key.
 */
public interface UserServer {

    //登陆(密码)
    @POST("api/app/cus/login")
    Observable<LoginResponse> login(@Body LoginRequest loginRequest);

    //更改密码
    @FormUrlEncoded
    @POST("api/app/cus/customer/update-password")
    Observable<EncryptBean> changePwd(@Field("username") String username, @Field("password") String password, @Field("newpassword") String newPbssword);

    //通过code更改密码
    @POST("api/app/cus/customer/reset-password")
    Observable<EncryptBean> changePwdByCode(@Body String request);

    //获取新版本版本信息
    @GET("api/app/cus/version/check")
    Observable<EncryptBean> getVersion(@Query("Platform") String Platform);

    //检测用户名是否存在
    @GET("api/app/cus/check-username")
    Observable<EncryptBean> getCheckUserName(@Query("username") String username);

    //获取短信验证码
    @GET("api/app/cus/code")
    Observable<EncryptBean> getSms(@Query("telephone") String telephone );

    //验证验证码
    @PUT("api/app/cus/code")
    Observable<EncryptBean> checkSms(@Query("telephone") String telephone, @Query("code") String code);

    //获取登录短信验证码
    @GET("api/app/cus/code/login")
    Observable<EncryptBean> getLoginSms(@Query("telephone") String telephone, @Query("cityId") long cityId);

    //获取微信登录短信验证码
    @GET("api/app/cus/code/wx")
    Observable<EncryptBean> getLoginWxSms(@Query("telephone") String telephone, @Query("cityId") String cityId);

    //微信登录
    @POST("api/app/cus/login/wx")
    Observable<EncryptBean> getLoginWx(@Body String telephone);

    //提交微信登录验证码
    @PUT("api/app/cus/code/wx")
    Observable<EncryptBean> getLoginWxCode(@Body String telephone);

    //获取用户选择的时间列表
    @GET("api/app/cus/receive-times")
    Observable<EncryptBean> getReceiveTimes();



    //注册
    @POST("api/app/cus/customer-register")
    Observable<EncryptBean> registerAction(@Body String request);


    //提交
    @PUT("api/app/cus/restaurant/{restaurantId}")
    Observable<EncryptBean> submit(@Body String request, @Path("restaurantId") String restaurantId);


    //退出登录
    @POST("api/app/cus/logout")
    Observable<EncryptBean> logout();

    //签到
    @POST("api/app/cus/sign")
    Observable<EncryptBean> sign(@Query("ingegral") boolean integral);


    //上传头像
    @Multipart
    @POST("api/app/cus/customer/head")
    Observable<EncryptBean> updateUserHeadIma(@Part("fileName") String fileName, @Part("file\"; filename=\"image.png\"") RequestBody file);


    //获取城市列表
    @GET("api/app/cus/city-list")
    Observable<EncryptBean> getCityList(@Query("type") int type);


    //获取注册城市列表
    @GET("wzj/cloud/member/customer/bind/all")
    Observable<EncryptBean> getRegisterCityList(@Query("telephone") String telephone);
}
