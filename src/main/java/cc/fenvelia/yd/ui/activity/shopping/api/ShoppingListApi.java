/*
 * Issues the shopping-list HTTP requests through a Retrofit ShoppingListServer proxy built from
 * the base class's retrofit instance. Each method gets an Observable of EncryptBean from the proxy
 * and hands it, with the caller's AbsObserver, to RxJavaUtils.toSubscribeOriginal. Results come
 * back only through that observer. Some parameters are fixed here rather than by callers: status
 * for the good food list and categoryId for the SKU list.
 */
package cc.fenvelia.yd.ui.activity.shopping.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.RxJavaUtils;

public class ShoppingListApi extends BaseApi {

    ShoppingListServer server = null;

    /**
     * The service proxy is built from the retrofit field, which the super constructor sets up from
     * url.
     */
    public ShoppingListApi(String url) {
        super(url);
        server = retrofit.create(ShoppingListServer.class);
    }

    /**
     * Returns a new instance on every call, so each request builds its own service proxy.
     */
    public static ShoppingListApi getInstance(String url) {
        return new ShoppingListApi(url);
    }


    public void getHotSellingList(AbsObserver absObserver, String cityId, String pageIndex, String pageSize) {
        Observable<EncryptBean> observable = server.getHotSellingList(cityId, pageIndex, pageSize);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }


    public void getGoodFoodList(AbsObserver absObserver, String cityId, String pageIndex, String pageSize) {
        // status is fixed to "1" here. Callers pass only the city and paging values.
        Observable<EncryptBean> observable = server.getGoodFoodList(cityId, "1", pageIndex, pageSize);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }

    public void getSkuList(AbsObserver absObserver, String cityId, String pageIndex, String pageSize) {
        // categoryId is fixed to "-1". This is the request that SpecialOfferPresenter issues.
        Observable<EncryptBean> observable = server.getSkuList(cityId, "-1", pageIndex, pageSize);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }

    public void getSelectListShopping(AbsObserver absObserver, String cityId, String pageIndex, String pageSize) {
        Observable<EncryptBean> observable = server.getSelectListShopping(cityId, pageIndex, pageSize);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }


    public void getSelfSupportList(AbsObserver absObserver, String cityId, String pageIndex, String pageSize) {
        Observable<EncryptBean> observable = server.getSelfSupportList(cityId, pageIndex, pageSize);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }


    public void getBannerSkuList(AbsObserver absObserver, String id, String pageIndex, String pageSize) {
        Observable<EncryptBean> observable = server.getBannerSkuList(id, pageIndex, pageSize);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }


    /**
     * The only list request sent without a city id.
     */
    public void getGuessSkuList(AbsObserver absObserver, String pageIndex, String pageSize) {
        Observable<EncryptBean> observable = server.getGuessSkuList(pageIndex, pageSize);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }


    public void comboProductFind(AbsObserver absObserver, String cityId, String pageIndex, String pageSize) {
        Observable<EncryptBean> observable = server.comboProductFind(cityId, pageIndex, pageSize);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }


    /**
     * id is sent as the comboId query parameter.
     */
    public void findDetailsById(AbsObserver absObserver, String id) {
        Observable<EncryptBean> observable = server.findDetailsById(id);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }

    public void exclusiveItems(AbsObserver absObserver, String restaurantId, String pageIndex, String pageSize) {
        Observable<EncryptBean> observable = server.exclusiveItems(restaurantId, pageIndex, pageSize);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }



}
