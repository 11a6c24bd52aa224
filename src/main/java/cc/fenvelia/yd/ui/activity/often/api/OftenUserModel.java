/*
 * Adapts the purchase-history API calls to ObserverCallback. Each method builds an AbsObserver and
 * starts the request through a fresh OftenUserApi on BaseApi.BASE_URL. That observer passes a
 * non-null EncryptBean to success and turns a null result or a stream error into fail. Fetch
 * failures carry an empty message, while delete failures carry their own failure text.
 */
package cc.fenvelia.yd.ui.activity.often.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class OftenUserModel extends MvpBaseModel {

    /**
     * 获取购买历史
     */
    public void getPurchaseHistoryList(final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                // A null emission is reported as a failure, so callers only ever see non-null
                // beans in success.
                if (encryptBean != null){
                    call.success(encryptBean);
                }else{
                    call.fail("");
                }
            }
            @Override
            public void onError(Throwable throwable) {
                // Lets AbsObserver's own error handling run first, then tells the callback the
                // request failed.
                super.onError(throwable);
                call.fail("");
            }
        };
        OftenUserApi.getInstance(BaseApi.BASE_URL).getPurchaseHistoryList(absObserver);
    }

    /**
     * 删除购买历史
     */
    public void deletePurchaseHistory(String skuIds,final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null){
                    call.success(encryptBean);
                }else{
                    call.fail("删除失败");
                }
            }
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                call.fail("删除失败");
            }
        };
        // The skuIds string goes unchanged into the DELETE request's skuIds query parameter.
        OftenUserApi.getInstance(BaseApi.BASE_URL).deletePurchaseHistory(absObserver,skuIds);
    }
}
