/*
 * Sends the shopping-cart requests declared in CarServer. Each public method takes an
 * Observable<EncryptBean> from the CarServer proxy and hands it, with the caller's AbsObserver, to
 * RxJavaUtils.toSubscribeOriginal, so results reach the caller only through that observer. The
 * company string goes only to the BaseApi constructor, and the retrofit field that constructor
 * sets is read once, when carServer is built.
 */
package cc.fenvelia.yd.ui.activity.card.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.RxJavaUtils;

public class CarApi extends BaseApi {

    /**
     * Builds a new instance, and so a new CarServer proxy, on every call; nothing is cached.
     */
    public static CarApi getInstance(String currentCompany) {
        return new CarApi(currentCompany);
    }
    public CarApi(String currentCompany) {
        super(currentCompany);
    }

    /**
     * Field initializers run after super(currentCompany) returns, so BaseApi's constructor must
     * already have set retrofit; if it is null, construction fails with a NullPointerException.
     */
    CarServer carServer = retrofit.create(CarServer.class);

    public void getShoppingCarList(AbsObserver observer) {
        Observable<EncryptBean> observable  = carServer.getShoppingCarList();
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }
    public void deleteShoppingCarList(AbsObserver observer,String itemIds) {
        Observable<EncryptBean> observable  = carServer.deleteShoppingCarList(itemIds);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    public void activeRestaurantList(AbsObserver observer) {
        Observable<EncryptBean> observable  = carServer.activeRestaurantList();
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }
    /**
     * data goes out unchanged as the request body, so its format is up to the caller.
     */
    public void orderSrockOut(AbsObserver observer,String data) {
        Observable<EncryptBean> observable  = carServer.orderSrockOut(data);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }
    public void getCartTips(AbsObserver observer) {
        RxJavaUtils.getInstense().toSubscribeOriginal(carServer.getCartTips(), observer);
    }
}
