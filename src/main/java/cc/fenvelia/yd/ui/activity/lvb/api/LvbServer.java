package cc.fenvelia.yd.ui.activity.lvb.api;

import cc.fenvelia.yd.ui.activity.lvb.api.bean.HttpResponse;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.LvbResponse;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.PersonNumResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 频道请求
 */
public interface LvbServer {

    //直播详情接口
    @GET("live")
    Observable<HttpResponse<LvbResponse>> requestBean (@Query("user_id") String user_id,
                                                       @Query("live_id") String live_id);


    //获取在线人数
    @GET("live/client")
    Observable<HttpResponse<PersonNumResponse>> personGet (@Query("user_id") String user_id,
                                                           @Query("live_id") String live_id);

}
