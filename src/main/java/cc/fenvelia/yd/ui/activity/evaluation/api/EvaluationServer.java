/*
 * Retrofit endpoints for evaluations. Both return an EncryptBean, whose content the presenter
 * decrypts or checks.
 */
package cc.fenvelia.yd.ui.activity.evaluation.api;

import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface EvaluationServer {

    /**
     * The {path} segment here is the order id, and the body is already-encrypted text, not a JSON
     * object.
     */
    @POST("api/app/cus/{path}/evaluate")
    Observable<EncryptBean> postEvaluate(@Path("path") String path, @Body String body);

    @GET("api/app/cus/order/evaluate/{path}")
    Observable<EncryptBean> getEvaluate(@Path("path") String path, @Query("orderId") String orderId);
}
