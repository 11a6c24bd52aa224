/*
 * Retrofit GET endpoints; each puts the given city id into the URL as path and returns an
 * encrypted EncryptBean.
 */
package cc.fenvelia.yd.ui.activity.invite.mvp;

import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface InviteServer {
    @GET("api/app/cus/reward-share/{path}")
    Observable<EncryptBean> rewardShare(@Path("path") String path);
    @GET("api/app/cus/city/{path}")
    Observable<EncryptBean> getStoreInfo(@Path("path") String path);

}
