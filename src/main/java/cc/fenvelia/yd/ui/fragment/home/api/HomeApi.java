/*
 * Bridges the home screen's data requests to the HomeServer Retrofit interface. Each request
 * method asks the HomeServer proxy for a request. Most then pass the resulting Observable, with
 * the caller's AbsObserver, to RxJavaUtils.toSubscribeOriginal; the two coupon methods instead
 * return the raw Retrofit Call. The two reporting methods first build a JSONObject, encrypt its
 * text with DESUtil and post the encrypted text as the body. Every response is typed as
 * EncryptBean.
 */
package cc.fenvelia.yd.ui.fragment.home.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.utils.DESUtil;

import io.reactivex.Observable;

import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.RxJavaUtils;

import org.json.JSONObject;

import retrofit2.Call;

public class HomeApi extends BaseApi {

    /**
     * Holds the Retrofit-generated HomeServer implementation, assigned once in the constructor;
     * every request method dereferences it.
     */
    HomeServer server = null;

    public HomeApi(String baseurl) {
        super(baseurl);
        // retrofit is not declared in this class, so it is inherited from BaseApi; this line runs
        // only after super(baseurl) has finished, so it uses whatever BaseApi prepared.
        server = retrofit.create(HomeServer.class);
    }

    public static HomeApi getInstance(String baseurl) {
        // Builds a new HomeApi, and with it a new HomeServer proxy, on every call; nothing is
        // cached or shared between callers.
        return new HomeApi(baseurl);
    }

    //获取轮播图数据
    public void getBanner(AbsObserver absObserver, String cityId) {
        // Retrofit adds cityId as the query parameter of the banner endpoint; absObserver later
        // receives either the EncryptBean or the error.
        Observable<EncryptBean> banner = server.getBanner(cityId);
        RxJavaUtils.getInstense().toSubscribeOriginal(banner, absObserver);
    }

    //上报广告统计
    public void reportAdvStatistics(AbsObserver absObserver,int advertType, int clickType, long clickId){
        // The payload is a JSON object with three numeric fields, for example advertType 1,
        // clickType 2 and clickId 99.
        JSONObject object = new JSONObject();
        try {
            object.put("advertType",advertType);
            object.put("clickType",clickType);
            object.put("clickId",clickId);
            // The encrypted text, not the plain JSON, becomes the POST body.
            String encrypt = DESUtil.encrypt(object.toString());
            Observable<EncryptBean> observable = server.reportAdvStatistics(encrypt);
            RxJavaUtils.getInstense().toSubscribeOriginal(observable,absObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void appStart(AbsObserver absObserver){
        JSONObject object = new JSONObject();
        try {
            // An empty JSONObject prints as {}, so the body is the encrypted form of an object
            // with no fields.
            String encrypt = DESUtil.encrypt(object.toString());
            Observable<EncryptBean> observable = server.appStart(encrypt);
            RxJavaUtils.getInstense().toSubscribeOriginal(observable,absObserver);
        } catch (Exception e) {
            // As in reportAdvStatistics, an exception here means no request is made and
            // absObserver is never notified.
            e.printStackTrace();
        }

    }

    //获取优惠券即将过期
    public void getCouponToExpire(AbsObserver absObserver, String cityId) {
        // Same query-by-city pattern as getBanner, against the coupon-to-expire endpoint.
        Observable<EncryptBean> banner = server.getCouponToExpire(cityId);
        RxJavaUtils.getInstense().toSubscribeOriginal(banner, absObserver);
    }

    //获取副轮播图
    public void getViceBanner(AbsObserver absObserver, String cityId) {
        Observable<EncryptBean> viceBanner = server.getViceBanner(cityId);
        RxJavaUtils.getInstense().toSubscribeOriginal(viceBanner, absObserver);
    }

    //获取常用分类
    public void getCommonCategoryList(AbsObserver absObserver, String cityId) {
        Observable<EncryptBean> commonCategoryList = server.getCommonCategoryList(cityId);
        RxJavaUtils.getInstense().toSubscribeOriginal(commonCategoryList, absObserver);
    }

    //获取头条列表
    public void getHeadList(AbsObserver absObserver, String cityId) {
        // cityId is the only input; the result arrives through absObserver.
        Observable<EncryptBean> headList = server.getHeadList(cityId);
        RxJavaUtils.getInstense().toSubscribeOriginal(headList, absObserver);
    }

    //获取长图列表
    public void getImageList(AbsObserver absObserver, String cityId) {
        Observable<EncryptBean> imageList = server.getImageList(cityId);
        RxJavaUtils.getInstense().toSubscribeOriginal(imageList, absObserver);
    }

    //获取秒杀列表
    @Deprecated
    public void getSeckillList(AbsObserver absObserver, String path) {
        // The caller's path string fills the {path} segment of the seckill endpoint as given.
        Observable<EncryptBean> seckillList = server.getSecKillList(path);
        RxJavaUtils.getInstense().toSubscribeOriginal(seckillList, absObserver);
    }

    //限时抢购栏目
    public void getFlashSaleSummary(AbsObserver absObserver, String path) {
        Observable<EncryptBean> flashSaleSummary = server.getFlashSaleSummary(path);
        RxJavaUtils.getInstense().toSubscribeOriginal(flashSaleSummary, absObserver);
    }

    //限时抢购时间列表
    public void getFlashSaleTimeList(AbsObserver absObserver, String path) {
        // Unlike getFlashSaleSummary, this targets the limited-time list endpoint with the same
        // path value.
        Observable<EncryptBean> secKillTimeList = server.getFlashSaleTimeList(path);
        RxJavaUtils.getInstense().toSubscribeOriginal(secKillTimeList, absObserver);
    }

    //秒杀列表
    public void getSecKillDetailList(AbsObserver absObserver, String path) {
        Observable<EncryptBean> secKillDetailList = server.getSecKillDetailList(path);
        RxJavaUtils.getInstense().toSubscribeOriginal(secKillDetailList, absObserver);
    }


    //获取猜你喜欢列表
    public void getGuessSkuList(AbsObserver absObserver, String page, String pageSize) {
        // page and pageSize stay strings and go straight into the query, so the caller formats the
        // numbers.
        Observable<EncryptBean> guessSkuList = server.getGuessSkuList(page, pageSize);
        RxJavaUtils.getInstense().toSubscribeOriginal(guessSkuList, absObserver);
    }

    //获取专属商品
    public void geuCusexclusive(AbsObserver absObserver, String path) {
        Observable<EncryptBean> observable = server.geuCusexclusive(path);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }

    //获取优惠券列表
    public Call<EncryptBean> getCoupons() {
        // Returns the Call without running it; the caller must execute or enqueue it, and a
        // Retrofit Call can run only once.
        return server.getCoupons();
    }

    //领取优惠券
    public Call<EncryptBean> pickUpCoupon(long path) {
        // The coupon id is written into the URL as decimal text, so 42 yields
        // self-coupons/draw/42.
        return server.pickUpCoupon(path);
    }

    //根据城市id查询品牌数量
    public void getBrandCount(AbsObserver absObserver, String cityId) {
        Observable<EncryptBean> brandCount = server.getBrandCount(cityId);
        RxJavaUtils.getInstense().toSubscribeOriginal(brandCount, absObserver);
    }

    //根据城市id获取品牌广告列表
    public void brandAdvertList(AbsObserver absObserver, String cityId) {
        // Result handling matches getBrandCount; only the endpoint differs.
        Observable<EncryptBean> observable = server.brandAdvertList(cityId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }
}
