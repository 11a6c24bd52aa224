/*
 * Fetches the message list from the server: the constructor builds a Retrofit proxy of
 * MessageServer on the base client, and getMessageList passes that request's Observable to
 * RxJavaUtils together with the caller's observer.
 */
package cc.fenvelia.yd.ui.activity.message.api;

import cc.fenvelia.yd.base.BaseApi;

import io.reactivex.Observable;

import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.RxJavaUtils;

public class MessageApi extends BaseApi {

    MessageServer server = null;

    public MessageApi(String baseUrl) {
        super(baseUrl);
        server = retrofit.create(MessageServer.class);

    }

    public static MessageApi getInstance(String baseUrl) {
        return new MessageApi(baseUrl);
    }

    //获取消息列表
    public void getMessageList(AbsObserver absObserver) {
        Observable observable = server.getMessageList();
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }

}
