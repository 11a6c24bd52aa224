/*
 * Thin wrapper around the Retrofit ProductionDetailServer for product-detail requests. Each method
 * builds the Observable<EncryptBean> for one endpoint and hands it, with the caller's observer, to
 * RxJavaUtils.toSubscribeOriginal, so the observer receives the EncryptBean response.
 */
package cc.fenvelia.yd.ui.activity.detail.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.RxJavaUtils;

public class ProductionDetailApi extends BaseApi
{
    ProductionDetailServer productionDetailServer;

    public ProductionDetailApi(String baseUrl)
    {
        super(baseUrl);
        // The retrofit field is inherited from BaseApi and must already be set up by the super
        // constructor for this create call to work.
        productionDetailServer = retrofit.create(ProductionDetailServer.class);
    }

    /**
     * Builds a new instance on every call and caches nothing, so each call also creates a new
     * Retrofit service.
     */
    public static ProductionDetailApi getInstance(String baseUrl)
    {
        return new ProductionDetailApi(baseUrl);
    }

    /**
     * 获取商品详情
     */
    public void getProductionDetail(AbsObserver observer, String cityId, String skuId)
    {
        // The same skuId fills both the path segment and the skuId query parameter. cityId goes
        // only into the query.
        Observable<EncryptBean> observable = productionDetailServer.getProductionDetail(skuId, cityId, skuId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    /**
     * 获取KA商品详情
     */
    public void getKaProductionDetail(AbsObserver observer, String kaSkuId, String restaurantId)
    {
        Observable<EncryptBean> observable = productionDetailServer.getKaProductionDetail(kaSkuId, restaurantId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    /**
     * 获取秒杀商品详情
     */
    public void getMiaoProductionDetail(AbsObserver observer, String skuId)
    {
        Observable<EncryptBean> observable = productionDetailServer.getMiaoProductionDetail(skuId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    /**
     * 获取商品优惠活动详情
     * cityId：城市id
     * skuId：商品id
     */
    public void getSkuCorrelation(AbsObserver observer, String cityId, String skuId)
    {
        // Uses the same argument mapping as getProductionDetail: skuId goes into both the path and
        // the query.
        Observable<EncryptBean> observable = productionDetailServer.getSkuCorrelation(skuId, cityId, skuId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    /**
     * 获取sku商品规格相关
     */
    public void getSkuSpecification(AbsObserver observer, String cityId, String skuId)
    {
        Observable<EncryptBean> observable = productionDetailServer.getSkuSpecification(skuId, cityId, skuId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    /**
     * KA获取优惠活动详情
     */
    public void getKaSkuCorrelation(AbsObserver observer, String restaurantId, String cityId, String skuId)
    {
        // The caller's order (restaurantId, cityId, skuId) is rearranged to match the service
        // signature (cityId, restaurantId, skuId).
        Observable<EncryptBean> observable = productionDetailServer.getKaSkuCorrelation(cityId, restaurantId, skuId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    /**
     * 预览浏览记录
     */
    public void purchaseHistory(AbsObserver abstractObserver, String skuId)
    {
        Observable<EncryptBean> observable = productionDetailServer.purchaseHistory(skuId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, abstractObserver);
    }

}
