/*
 * Declares the Retrofit service for purchase history: a GET that lists it and a DELETE that
 * removes the SKUs named in the skuIds query parameter. Both answer with an EncryptBean.
 */
package cc.fenvelia.yd.ui.activity.often.api;

import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OftenUserServer {

    /**
     * 获取购买历史
     */
    @GET("api/app/cus/purchase-history-list")
    Observable<EncryptBean> getPurchaseHistoryList();
    /**
     * 删除购买历史记录
     */
    @DELETE("api/app/cus/purchase-history")
    Observable<EncryptBean> deletePurchaseHistory(@Query("skuIds") String skuIds);
}
