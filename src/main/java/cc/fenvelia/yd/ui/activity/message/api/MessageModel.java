/*
 * Supplies the message screen's data. It fetches the message list over the network, and the
 * encrypted result goes to an ObserverCallback. It also reads and writes messages, headlines and
 * their read state in the local database through MessageManager and HeadLineManager.
 */
package cc.fenvelia.yd.ui.activity.message.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import java.util.List;

import net.ralroren.base.db.manager.HeadLineManager;
import net.ralroren.base.db.manager.MessageManager;
import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.bus.db.HeadLineEntity;
import net.ralroren.bus.db.MessageEntity;

/**
 * @Desc explain :消息中心发来的消息数据
 */
public class MessageModel extends MvpBaseModel {

    //获取消息列表
    public void getMessageList(ObserverCallback callback) {

        // Routes the stream onto the callback: a non-null EncryptBean goes to success, while a
        // null value or any error goes to fail with an empty string, so callers cannot tell the
        // two failures apart.
        AbsObserver absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean value) {
                if (value != null) {
                    callback.success(value);
                } else {
                    callback.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.fail("");
            }
        };

        MessageApi.getInstance(BaseApi.BASE_URL).getMessageList(absObserver);

    }

    //获取头条列表
    public List<HeadLineEntity> getHeadLineList(long time) {
        return HeadLineManager.getInstance().getHeadLineList(time);
    }

    //消息数据保存
    public void saveMessageDb(List<MessageEntity> list) {
        MessageManager.getInstance().insters(list);
    }

    /**
     * Looks up one stored message by id; the presenter treats a null result as not yet stored.
     */
    public MessageEntity getDbMessageList(long messageId) {
        return MessageManager.getInstance().getDbMessageList(messageId);
    }

    //主页推送的消息数据读取数据保存
    public void saveRead(Long messageId) {
        MessageManager.getInstance().setMessageRead(messageId);
    }

    //主页头条的数据的读取数据保存
    public void saveHeadRead(Long messageId) {
        HeadLineManager.getInstance().setMessageRead(messageId);
    }
}
