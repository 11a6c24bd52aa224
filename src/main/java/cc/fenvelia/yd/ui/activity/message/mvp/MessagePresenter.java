/*
 * Drives the message screen. It asks MessageModel and HomeModel for data, decrypts each encrypted
 * response with DESUtil, parses the JSON into beans with GsonUtil and passes either the list or an
 * error text to the attached MessageView. Headline requests choose the city from the stored user,
 * else from the location helper's default. Read-state updates and stored-message checks go
 * straight to MessageModel's database calls.
 */
package cc.fenvelia.yd.ui.activity.message.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.UserShareModel;
import cc.fenvelia.yd.ui.activity.message.api.MessageModel;
import cc.fenvelia.yd.ui.activity.message.bean.NetMessageBean;
import cc.fenvelia.yd.ui.fragment.home.api.HomeModel;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.HeadTitleResponse;
import cc.fenvelia.yd.utils.DESUtil;
import cc.fenvelia.yd.utils.LocationHelper;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.bus.db.HeadLineEntity;
import net.ralroren.bus.db.MessageEntity;
import net.ralroren.bus.db.User;

public class MessagePresenter extends MvpBasePresenter<MessageView> {

    MessageModel messageModel = null;
    private HomeModel homeModel;
    private UserShareModel userShareModel;
    private LocationHelper locationHelper;

    public MessagePresenter(Context context) {
        super(context);
        messageModel = new MessageModel();
        homeModel = new HomeModel();
        userShareModel = new UserShareModel();
        locationHelper = LocationHelper.getInstance(context);
    }

    //判断是否有头条
    public boolean getHeadLineList(long time) {
        List<HeadLineEntity> headLineList = messageModel.getHeadLineList(time);
        if (headLineList != null && headLineList.size() > 0) {
            return false;
        }
        return true;
    }

    //主页的头条列表
    public void getHeadList() {
        User user = userShareModel.getUser();
        String defaultCityId = locationHelper.getDefaultCityId();
        // With no stored user, the default city from LocationHelper is used; a user whose city id
        // is null still wins over the default.
        String cityId = user != null ? user.getCityId() : defaultCityId;

        homeModel.getHeadList(cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean value) {
                if (value != null) {
                    // Decryption and parsing share one try block, so bad cipher text and malformed
                    // JSON both end in the same error text instead of a crash.
                    try {
                        String jsonStr = DESUtil.decrypt(value.getEncryptContent());
                        List<HeadTitleResponse> list = GsonUtil.stringToArray(jsonStr, HeadTitleResponse[].class);
                        getView().getHeadList(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                } else {
                    getView().getError("获取失败");
                }
            }

            @Override
            public void fail(String value) {
                getView().getError("获取失败");
            }
        });

    }

    //获取消息列表
    public void getMessageList() {

        // Follows the same decrypt-then-parse path as getHeadList, but the JSON becomes
        // NetMessageBean items and every failure reports the message-specific error text.
        ObserverCallback callback = new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean value) {
                if (value != null) {
                    try {
                        String jsonStr = DESUtil.decrypt(value.getEncryptContent());
                        List<NetMessageBean> list = GsonUtil.stringToArray(jsonStr, NetMessageBean[].class);
                        getView().getMessageList(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取消息失败");
                    }
                } else {
                    getView().getError("获取消息失败");
                }
            }

            @Override
            public void fail(String value) {
                getView().getError("获取消息失败");
            }
        };

        messageModel.getMessageList(callback);
    }

    //数据存进数据库
    private void saveMessageDb(List<NetMessageBean> list) {
        if (list != null) {
            List<MessageEntity> dbList = new ArrayList<>();
            for (NetMessageBean j : list) {
                MessageEntity bean = new MessageEntity();
                bean.setEId(j.getId());
                dbList.add(bean);
            }
            messageModel.saveMessageDb(dbList);
        }
    }

    //将数据修改为读完的状态主页
    public void saveRead(Long messageId) {
        messageModel.saveRead(messageId);
    }

    //将数据修改为读完的状态主页头条
    public void saveHeadRead(Long messageId) {
        messageModel.saveHeadRead(messageId);
    }

    //判断数据库是否保存了此条数据
    public boolean getDbMessageList(long messageId) {
        MessageEntity bean = messageModel.getDbMessageList(messageId);
        return bean == null;
    }

}
