/*
 * Handles custom Umeng messages. The JSON text in the intent's "body" extra is parsed into a
 * UMessage, and its click is reported to Umeng. The message is then turned into a
 * PushMessageEntity and handed to UmengUtil.createNotification, which stores and shows it. Blank
 * bodies are logged and ignored, and JSON that fails to parse is printed and dropped.
 */
package cc.fenvelia.yd.push.umeng;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import net.ralroren.base.utils.log.MyLog;
import net.ralroren.bus.db.PushMessageEntity;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Umeng 自定義推送方式
 */
public class PushIntentService extends UmengMessageService {
    public static final String TAG = "PushIntentService";

    @Override
    public void onMessage(Context context, Intent intent) {
        MyLog.e("PushIntentService.onMessage()");
        final String message = intent.getStringExtra("body");
        if (StringUtils.isBlank(message)) {
            //如果没有任何内容，则不继续
            MyLog.e("No content in this message from umeng");
            return;
        }
        MyLog.e(message);
        try {
            // A JSONException here skips both the click tracking and the notification.
            UMessage uMessage = new UMessage(new JSONObject(message));
            UTrack.getInstance(context).trackMsgClick(uMessage); // 统计消息点击
            PushMessageEntity pushjMessage = UmengUtil.convertUMessage2PushBean(uMessage); //解析推送的消息
            // convertUMessage2PushBean returns null only for a null argument, and uMessage was
            // just constructed.
            if (pushjMessage != null) {
                UmengUtil.createNotification(context, pushjMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
