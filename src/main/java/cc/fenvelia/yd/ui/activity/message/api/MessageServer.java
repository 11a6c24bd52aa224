/*
 * Retrofit interface for the GET call that returns the encrypted message list.
 */
package cc.fenvelia.yd.ui.activity.message.api;

import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface MessageServer {

    //获取消息列表
    @GET("api/app/cus/push-list")
    Observable<EncryptBean> getMessageList();
}
