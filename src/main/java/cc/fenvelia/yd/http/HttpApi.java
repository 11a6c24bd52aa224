/*
 * Singleton Retrofit service for the app's endpoints, built on BaseApi's shared client and cookie,
 * plus helpers for reports whose outcome is not needed. getInstance keeps one HttpApi per base URL
 * and replaces it when a different URL is asked for, so a server chosen by setDebug takes effect
 * on the next call that passes BASE_URL. Every endpoint yields an Observable of EncryptBean that
 * callers subscribe to and decrypt. RequestBody arguments are built with
 * HttpManager.encryptContent, as reportPromotionClick shows.
 */
package cc.fenvelia.yd.http;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import net.ralroren.base.utils.log.MyLog;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * HttpManager 等使用的接口; 响应都是加密的 {"encryptContent": "..."}, 请求体是 {"encryptContent": DES 密文}
 */
public class HttpApi extends BaseApi {

    /**
     * The one cached instance; a request for another URL replaces it rather than keeping both.
     */
    private static HttpApi instance;

    /**
     * Base URL this instance was built with, compared on every getInstance call.
     */
    private final String url;

    /**
     * Retrofit-generated implementation of Server bound to this instance's base URL; callers reach
     * endpoints through it, as in getInstance(BASE_URL).server.logout().
     */
    public Server server;

    /**
     * Private, so instances come only from getInstance, which owns the cache.
     */
    private HttpApi(String url) {
        super(url);
        this.url = url;
        // Can only run after super, since the Retrofit it uses is built in the BaseApi
        // constructor.
        server = retrofit.create(Server.class);
    }

    /**
     * Synchronized so threads asking for the same URL at once end up sharing a single instance.
     */
    public static synchronized HttpApi getInstance(String url) {
        // Example: asking for URL A, then B, then A builds three instances, each replacing the
        // last. A null url throws NullPointerException: in equals once an instance exists,
        // otherwise in Retrofit's baseUrl.
        if (instance == null || !instance.url.equals(url)) {
            instance = new HttpApi(url);
        }
        // A caller holding an older instance keeps using its old base URL after a later call
        // replaces the cache.
        return instance;
    }

    /**
     * 上报广告(轮播图、品牌广告)的点击
     */
    public static void reportPromotionClick(int drawAdvertId) {
        // Any failure while building or encrypting the body is printed and dropped, so the click
        // is simply not reported.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("drawAdvertId", drawAdvertId);
            // Goes through the current BASE_URL, so it follows whichever server setDebug last
            // chose.
            fire(getInstance(BASE_URL).server.reportPromotionClick(HttpManager.getInstance().encryptContent(jsonObject.toString())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 只管发出, 不关心结果的上报请求
     */
    public static void fire(Observable<EncryptBean> observable) {
        // Subscribes on the IO scheduler without observeOn, so both handlers run on a background
        // thread. The result is ignored and errors are only logged; supplying the error handler
        // keeps RxJava from reporting the failure as unhandled.
        observable.subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                }, throwable -> MyLog.e("上报失败 " + throwable.getMessage()));
    }

    public interface Server {

        //==================== 用户注册 / 登录 ====================

        //用户注册(登录)-手机号绑定的商家(城市)列表
        @GET("wzj/cloud/member/customer/bind/all")
        Observable<EncryptBean> getRegisterCityList(@Query("telephone") String telephone);

        //手机号可登录的经营商列表
        @GET("api/app/cus/register/customer-list")
        Observable<EncryptBean> getRegisterCustomerList(@Query("telephone") String telephone);

        //客户级别
        @GET("api/app/cus/client/level-list")
        Observable<EncryptBean> getClientLevelList();

        //注册类型
        @GET("api/app/cus/register/type-list")
        Observable<EncryptBean> getRegisterTypeList();

        //收货时间
        @GET("api/app/cus/receive-times")
        Observable<EncryptBean> getReceiverTimeList();

        //所有分类
        @GET("api/app/cus/category-tree")
        Observable<EncryptBean> getCategoryTree();

        //按名称搜索客户
        @GET("api/app/cus/customer/search")
        Observable<EncryptBean> getUserCustomer(@Query("customerName") String customerName);

        //注册
        @POST("api/app/cus/customer-register")
        Observable<EncryptBean> registerAction(@Body RequestBody body);

        //获取短信验证码
        @GET("api/app/cus/sms-code")
        Observable<EncryptBean> getSmsCode(@Query("telephone") String telephone);

        //验证短信验证码 {telephone, code}
        @PUT("api/app/cus/sms-code")
        Observable<EncryptBean> checkSms(@Body RequestBody body);

        //验证码登录 {username, password(验证码), customerId}
        @POST("api/app/cus/login/sms")
        Observable<EncryptBean> login(@Body Map<String, String> body);

        //用户信息
        @GET("api/app/cus/user-info")
        Observable<EncryptBean> getUserInfo(@Query("telephone") String telephone);

        /**
         * User info looked up by clientId rather than telephone, under the same user-info path
         * with one more segment.
         */
        @GET("api/app/cus/user-info/client")
        Observable<EncryptBean> getUserInfoByClientId(@Query("clientId") String clientId);

        //退出登录
        @POST("api/app/cus/logout")
        Observable<EncryptBean> logout();

        //==================== 商品 / 购物车 ====================

        //分类树
        @GET("api/app/cus/sku-category-tree")
        Observable<EncryptBean> getSkuCategoryTree(@Query("categoryId") String categoryId);

        //分类下的商品
        @GET("api/app/cus/category/sku-list")
        Observable<EncryptBean> getCategorySkus(@Query("clientId") String clientId, @Query("categoryId") String categoryId,
                                                @Query("page") String page, @Query("orderBy") String orderBy,
                                                @Query("sc") String sc, @Query("rows") String rows);

        //加入购物车 {skuId, skuNum, skuQty}
        @POST("api/app/cus/shopping-cart")
        Observable<EncryptBean> addCart(@Body RequestBody body);

        //修改购物车数量 {skuId, skuNum, skuQty}
        @PUT("api/app/cus/shopping-cart")
        Observable<EncryptBean> updateCart(@Body RequestBody body);

        //删除购物车商品 [{skuId, skuNum}]
        @HTTP(method = "DELETE", path = "api/app/cus/shopping-cart", hasBody = true)
        Observable<EncryptBean> deleteCart(@Body RequestBody body);

        //购物车商品
        @GET("api/app/cus/shopping-cart")
        Observable<EncryptBean> getCartSkus();

        //商品详情
        @GET("api/app/cus/sku-info")
        Observable<EncryptBean> getSkuInfo(@Query("clientId") String clientId, @Query("cityId") String cityId, @Query("skuId") String skuId);

        //猜你喜欢
        @GET("api/app/cus/guess-like")
        Observable<EncryptBean> guessLike(@Query("clientId") String clientId, @Query("cityId") String cityId);

        //搜索
        @GET("api/app/cus/search")
        Observable<EncryptBean> search(@Query("clientId") String clientId, @Query("cityId") String cityId,
                                       @Query("keyword") String keyword, @Query("rows") String rows, @Query("page") String page);

        //秒杀商品
        @GET("api/app/cus/seckill/sku-list")
        Observable<EncryptBean> skuFlashList(@Query("cityId") String cityId, @Query("skuFlashId") String skuFlashId, @Query("page") String page);

        //==================== 订单 / 支付 ====================

        //订单计算 {skuList, clientId, customerId, couponSeqIdList}
        @POST("api/app/cus/order/preview")
        Observable<EncryptBean> orderCompute(@Body RequestBody body);

        //下单 {skuList, clientId, customerId, orderSource, orderType, payMethod, couponSeqIdList}
        @POST("api/app/cus/order")
        Observable<EncryptBean> orderAdd(@Body RequestBody body);

        //订单详情
        @GET("api/app/cus/order/{orderId}")
        Observable<EncryptBean> getOrderInfo(@Path("orderId") String orderId);

        //订单列表
        @GET("api/app/cus/order")
        Observable<EncryptBean> getOrderList(@Query("statusType") String orderStatus, @Query("page") String page, @Query("pageSize") String pageSize);

        //取消订单 {cancelReason, orderId}
        @PUT("api/app/cus/order/cancel")
        Observable<EncryptBean> orderCancel(@Body RequestBody body);

        //再来一单 {orderId}
        @POST("api/app/cus/order/one-more")
        Observable<EncryptBean> oneMoreOrder(@Body RequestBody body);

        //各状态订单数量
        @GET("api/app/cus/order/count")
        Observable<EncryptBean> getOrderStatusCount();

        //历史退货明细
        @GET("api/app/cus/order/return-goods")
        Observable<EncryptBean> getReturnGoodList(@Query("orderId") String orderId);

        //样品反馈 {orderId, content}
        @POST("api/app/cus/order/sample-feedback")
        Observable<EncryptBean> sampleFeedback(@Body RequestBody body);

        //支付下单 {msgType, orderId, ...}
        @POST("api/app/cus/pay")
        Observable<EncryptBean> pay(@Body RequestBody body);

        //支付结果
        @GET("api/app/cus/pay/check/{orderId}")
        Observable<EncryptBean> getPayResult(@Path("orderId") String orderId);

        //==================== 客户信息 ====================

        //上次下单的信息
        @GET("api/app/cus/client/last-info")
        Observable<EncryptBean> clientLastInfo(@Query("clientId") String clientId);

        //绑定的门店(收货地址)列表
        @GET("api/app/cus/client/binds")
        Observable<EncryptBean> clientBinds();

        //修改收货信息 {clientId, receiver, receiverPhone, invoice, receiveTime}
        @PUT("api/app/cus/client")
        Observable<EncryptBean> updateClient(@Body RequestBody body);

        //是否需要补全客户信息
        @GET("api/app/cus/client/need-add-info")
        Observable<EncryptBean> needAddInfo(@Query("clientId") String clientId);

        //补全客户信息
        @POST("api/app/cus/client/add-info")
        Observable<EncryptBean> addUserInfo(@Body RequestBody body);

        //客服电话、配送时间等设置
        @GET("api/app/cus/customer/setting")
        Observable<EncryptBean> customerSettingInfo(@Query("cityId") String cityId);

        //检查新版本
        @GET("api/app/cus/version/check")
        Observable<EncryptBean> checkVersion(@Query("Platform") String platform, @Query("appType") String appType, @Query("version") String version);

        //我的优惠券
        @GET("api/app/cus/coupons")
        Observable<EncryptBean> getMyCouponList(@Query("status") String status, @Query("page") String page, @Query("pageSize") String pageSize);

        //==================== 首页 ====================

        //轮播图
        @GET("api/app/cus/banner")
        Observable<EncryptBean> bannerList(@Query("cityId") String cityId);

        //首页顶部一级分类
        @GET("api/app/cus/home-category-list")
        Observable<EncryptBean> getHomeCategoryList(@Query("cityId") String cityId);

        //品牌广告商家
        @GET("api/app/cus/brand-advert/shoppe/list")
        Observable<EncryptBean> brandAdvertShoppeList(@Query("cityId") String cityId, @Query("page") String page, @Query("pageSize") String pageSize);

        //广告点击 {drawAdvertId}
        @POST("api/app/cus/advert/promotion/click")
        Observable<EncryptBean> reportPromotionClick(@Body RequestBody body);

        //埋点 BuriedPointBean
        @POST("api/app/cus/buried-point")
        Observable<EncryptBean> buriedPoint(@Body RequestBody body);
    }
}
