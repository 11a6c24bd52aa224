/*
 * Wraps the Retrofit SortServer proxy for the category, product, brand and promotion endpoints.
 * Each method builds the raw Observable for one endpoint from its arguments. It then passes that
 * Observable, together with the caller's AbsObserver, to RxJavaUtils.toSubscribeOriginal, and
 * results reach only that observer. getInstance builds a new SortApi, and with it a new service
 * proxy, on every call. The base URL goes to BaseApi, whose retrofit field creates the proxy.
 */
package cc.fenvelia.yd.ui.fragment.sort.api;

import cc.fenvelia.yd.base.BaseApi;

import io.reactivex.Observable;

import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.RxJavaUtils;

public class SortApi extends BaseApi{

    /**
     * Created in the constructor from the retrofit instance that super(base_url) has already set
     * up.
     */
    SortServer server=null;

    public SortApi(String base_url){
        super(base_url);
        server=retrofit.create(SortServer.class);
    }
    /**
     * No instance is cached. SortModel calls this once per request, so each request gets its own
     * proxy.
     */
    public static SortApi getInstance(String base_url){
        return new SortApi(base_url);
    }
    /**
     * The version argument is passed as the first argument of SortServer.getCategoryList, which
     * sends it as the cityId query parameter.
     */
    public void getCategoryList(AbsObserver absObserver, String version){
        Observable observable=server.getCategoryList(version);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable,absObserver);
    }

    public void getKaCategoryList(AbsObserver absObserver, String version, String restaurantId){
        Observable observable=server.getKaCategoryList(version,restaurantId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable,absObserver);
    }

    /**
     * page and pageSize go out as query strings, so callers format the numbers. Retrofit leaves a
     * null value, such as a null brandId, out of the URL.
     */
    public void skuList(AbsObserver absObserver, String cityId, String categoryId, String brandId, String page, String pageSize){
        Observable observable=server.skuList(cityId,categoryId,brandId,page,pageSize);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable,absObserver);
    }


    /**
     * Pages like skuList, but narrows by restaurantId instead of brandId.
     */
    public void skuKaList(AbsObserver absObserver, String cityId, String categoryId, String restaurantId,String page, String pageSize){
        Observable observable=server.skuKaList(cityId,categoryId,restaurantId,page,pageSize);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable,absObserver);
    }

    public void brandList(AbsObserver absObserver, String cityId, String categoryId){
        Observable observable=server.brandList(cityId,categoryId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable,absObserver);
    }
    /**
     * categoryId is passed as the second argument of SortServer.getPromotionList, which sends it
     * as the flag query parameter.
     */
    public void getPromotionList(AbsObserver absObserver, String cityId, String categoryId){
        Observable observable=server.getPromotionList(cityId,categoryId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable,absObserver);
    }
    /**
     * pageIndex is sent as the page query parameter.
     */
    public void getPromotionSkuList(AbsObserver absObserver, String braProductId, String pageIndex, String pageSize){
        Observable observable=server.getPromotionSkuList(braProductId,pageIndex);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable,absObserver);
    }
    public void getCategoryGuidance(AbsObserver absObserver, String cityId, String categoryId){
        Observable observable=server.getCategoryGuidance(cityId,categoryId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable,absObserver);
    }


}
