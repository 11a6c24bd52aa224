/*
 * Declares the Retrofit feedback endpoints, with paths relative to the base URL. Every call
 * answers with an EncryptBean wrapped in an Observable.
 */
package cc.fenvelia.yd.ui.activity.server.api;

import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface FanKuiServer {

    @GET("api/app/cus/feedback/list")
    Observable<EncryptBean> getFeedbackList(@Query("page") String page, @Query("pageSize") String pageSize);

    @GET("api/app/cus/feedback/customer-type")
    Observable<EncryptBean> getFeedbackCustomer();

    @POST("api/app/cus/feedback")
    Observable<EncryptBean> faceBack(@Body String string);

    /**
     * The part name embeds a filename, so the uploaded file part always carries the name image.png
     * whatever the real file is called. The real name goes in fileName.
     */
    @Multipart
    @POST("api/app/cus/media")
    Observable<EncryptBean> sumbitCusMedia(@Part("fileName") String fileName, @Part("file\"; filename=\"image.png\"")
            RequestBody requestBody);

}
