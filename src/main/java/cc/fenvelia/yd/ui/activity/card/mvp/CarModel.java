/*
 * Wraps the cart endpoints of CarApi for the presenter. Each public method builds an AbsObserver
 * over EncryptBean and hands it to the CarApi instance for BaseApi.BASE_URL. The observer turns
 * the reply into call.success with the still-encrypted bean, or into call.fail with an empty
 * message. Decrypting and parsing are left to the caller. The list and delete replies also pass
 * their encrypted content to CardUtils.saveCardBean.
 */
package cc.fenvelia.yd.ui.activity.card.mvp;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.cart.CardUtils;
import cc.fenvelia.yd.ui.activity.card.api.CarApi;

import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class CarModel extends MvpBaseModel {

    //获取购物车列表
    public void getShoppingCarList(ObserverCallback call){
        // A null bean is reported as a failure. A non-null bean goes to the caller first and is
        // only then stored through CardUtils.saveCardBean, so whatever the callback does runs
        // before the store.
        AbsObserver<EncryptBean> observer = new AbsObserver<EncryptBean>() {

            @Override
            public void onNext(EncryptBean response) {
                if(response!=null){
                    call.success(response);
                    CardUtils.saveCardBean(response.getEncryptContent());
                }else{
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base observer's error handling runs first, then the caller hears of the
                // failure through call.fail, always with an empty message.
                super.onError(e);
                call.fail("");
            }
        };
        CarApi.getInstance(BaseApi.BASE_URL)
                .getShoppingCarList(observer);
    }


    /**
     * cardIds is passed unchanged to CarApi.deleteShoppingCarList; CarPresenter sends a
     * comma-joined id list here. The reply is handled like the list reply, including the CardUtils
     * store.
     */
    public void deleteShoppingCarList(String cardIds,ObserverCallback call){
        AbsObserver<EncryptBean> observer = new AbsObserver<EncryptBean>() {

            @Override
            public void onNext(EncryptBean response) {
                if(response!=null){
                    call.success(response);
                    CardUtils.saveCardBean(response.getEncryptContent());
                }else{
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        };
        CarApi.getInstance(BaseApi.BASE_URL)
                .deleteShoppingCarList(observer,cardIds);
    }


    public void activeRestaurantList(ObserverCallback call){
        AbsObserver<EncryptBean> observer = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean response) {
                if(response!=null){
                    call.success(response);
                }else{
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        };
        CarApi.getInstance(BaseApi.BASE_URL)
                .activeRestaurantList(observer);
    }


    /**
     * cardIds carries whatever string the caller sends; CarPresenter.orderStockOut sends its
     * encrypted JSON item list. Unlike the list and delete replies, this one is not stored through
     * CardUtils.
     */
    public void orderSrockOut(String cardIds,ObserverCallback call){
        AbsObserver<EncryptBean> observer = new AbsObserver<EncryptBean>() {

            @Override
            public void onNext(EncryptBean response) {
                if(response!=null){
                    call.success(response);
                }else{
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        };
        CarApi.getInstance(BaseApi.BASE_URL)
                .orderSrockOut(observer,cardIds);
    }

    public void getCartTips(ObserverCallback call){
        AbsObserver<EncryptBean> observer = new AbsObserver<EncryptBean>() {

            // Only onNext is overridden, so this observer never calls call.fail. The bean reaches
            // the callback even when null, and any exception the callback throws is caught and
            // dropped here.
            @Override
            public void onNext(EncryptBean response) {
                try {
                    call.success(response);
                }catch (Exception e){}

            }
        };
        CarApi.getInstance(BaseApi.BASE_URL)
                .getCartTips(observer);
    }
}
