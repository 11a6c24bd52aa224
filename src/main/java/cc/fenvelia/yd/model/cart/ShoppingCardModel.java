/*
 * Turns cart add and update calls into results for the presenter layer. Each method sends the
 * already-encrypted request string through a fresh ShopingCardApi on BaseApi.BASE_URL. It reports
 * success with the returned EncryptBean, or failure with a fixed message. On success it also
 * stores the returned encrypted cart through CardUtils, so the local copy follows the server's.
 */
package cc.fenvelia.yd.model.cart;

import android.util.Log;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.base.utils.rxutils.ObserverStatusCallback;

public class ShoppingCardModel extends MvpBaseModel {

    /**
     * Callback variant: a null body becomes a failure, and a 401 is passed on as a status error so
     * the caller can handle it apart from other failures.
     */
    public void addShoppingCard(String encry, final ObserverStatusCallback call) {
        ShopingCardApi.getInstance(BaseApi.BASE_URL).addShopppingCard(encry, new ShopingCardApi.StatusCallback() {
            @Override
            public void onSuccess(EncryptBean bean) {
                if (bean == null) {
                    call.fail("添加购物车失败");
                } else {
                    // The caller is notified before the cart is saved locally, so code running
                    // inside success still sees the previously stored items.
                    call.success(bean);
                    CardUtils.saveCardBean(bean.getEncryptContent());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("addShoppingCard", "添加购物车失败", throwable);
                call.fail("添加购物车失败");
            }

            @Override
            public void onStatus(int statusCode) {
                call.onStatusError(statusCode);
            }
        });
    }


    /**
     * Observer variant: it has no status path, so every error reaches the caller as the same
     * failure message.
     */
    public void addShoppingCard(String encry, final ObserverCallback call) {
        AbsObserver<EncryptBean> dataObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryBean) {
                if (encryBean != null) {
                    call.success(encryBean);
                    CardUtils.saveCardBean(encryBean.getEncryptContent());
                } else {
                    call.fail("添加购物车失败");
                }
            }
            @Override
            public void onError(Throwable e) {
                // Calling super first keeps AbsObserver's own error handling before the caller
                // hears of the failure.
                super.onError(e);
                call.fail("添加购物车失败");
            }


        };
        ShopingCardApi.getInstance(BaseApi.BASE_URL).addShopppingCard(dataObserver, encry);
    }

    /**
     * Same flow as the observer add, but against the PUT endpoint and with its own failure
     * message.
     */
    public void updateShoppingCard(String encry, final ObserverCallback call) {
        AbsObserver<EncryptBean> dataObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryBean) {
                if (encryBean != null) {
                    call.success(encryBean);
                    CardUtils.saveCardBean(encryBean.getEncryptContent());
                } else {
                    call.fail("更新失败");
                }
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("更新失败");
            }

        };
        ShopingCardApi.getInstance(BaseApi.BASE_URL).updateShoppingCard(dataObserver, encry);
    }
}
