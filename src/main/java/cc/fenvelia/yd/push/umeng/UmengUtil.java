/*
 * Turns Umeng push payloads into PushMessageEntity records, stores them, and posts a system
 * notification whose click opens PushActivity with the entity attached. Both conversion paths read
 * the same extras keys (id, type, url and is_live). createNotification skips messages whose ID is
 * blank or already stored. Two static counters give each notification and each click PendingIntent
 * its own ID.
 */
package cc.fenvelia.yd.push.umeng;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cc.fenvelia.yd.R;

import com.umeng.message.entity.UMessage;

import java.util.Calendar;
import java.util.Map;

import net.ralroren.base.db.manager.PushMsgDbManger;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.bus.db.PushMessageEntity;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class UmengUtil {
	/**
	 * Set as the action of the click intent built in createNotification.
	 */
	public static final String HANDLE_PUSH_ACTION = "com.bumu.arya.action.push";
	public static final String PUSH_VALUE = "push.value";

	/**
	 * Incremented before each notify, so the first notification uses 10001.
	 */
	private static int PULL_NOTIFY_ID = 10000;
	/*
     点击跳转界面的唯一请求吗跟随通知Id递增
     */
	private static int PULL_REQUEST_ID = 20000;
	/**
	 * Returns null only for a null message. Without extras, the entity holds just the ID, title
	 * and text.
	 */
	public static PushMessageEntity convertUMessage2PushBean(UMessage umessage){
		if(umessage != null){
			PushMessageEntity mine = new PushMessageEntity();
			mine.setMsgId(umessage.msg_id);//消息ID
			mine.setTitle(umessage.title);//消息标题
			mine.setContent(umessage.text);//消息内容
			Map<String, String> ext = umessage.extra;
			if(ext != null){
				String id = ext.get("id");//消息的id
				String type = ext.get("type");
				String url = ext.get("url");
				String is_live = ext.get("is_live");
				// "123" sets business ID 123, while null, "-5" or "12a" leave it unset.
				if (NumberUtils.isDigits(id)) {
					mine.setBizId(Long.valueOf(id));
				}
				// "true" in any letter case gives true, and other non-blank text gives false. A
				// blank value leaves it null, which type 12 routing reports as a parameter error.
				if(StringUtils.isNotBlank(is_live)){
					mine.setIs_live(Boolean.parseBoolean(is_live));
				}
				mine.setType(type);
				mine.setUrl(url);
			}
			return mine;
		}
		return null;
	}

	/**
	 * 收到推送消息保存到数据库
	 * @param msgId 消息id
	 * @param content 消息标题
	 * @param text 消息内容
	 * @param extra 扩展参数（为了兼容友盟推送方式 我们服务器把那一堆参数全放在这个参数里）
	 */
	public static PushMessageEntity saveReceivedMessage(String msgId, String content, String text,String extra){
		// Same mapping as convertUMessage2PushBean, but from a JSON string, and it inserts without
		// the duplicate check that createNotification makes.
		PushMessageEntity mine = new PushMessageEntity();
		mine.setMsgId(msgId);//消息ID
		mine.setTitle(content);//消息标题
		mine.setContent(text);//消息内容
		Map map = GsonUtil.jsonToBean(extra,Map.class);
		if(null != map) {
			String id = (String) map.get("id");//消息的id
			String type = (String) map.get("type");
			String url = (String) map.get("url");
			String is_live = (String)map.get("is_live");
			if (NumberUtils.isDigits(id)) {
				mine.setBizId(Long.valueOf(id));
			}
			if(StringUtils.isNotBlank(is_live)){
				mine.setIs_live(Boolean.parseBoolean(is_live));
			}
			mine.setType(type);
			mine.setUrl(url);
		}
		// Locks the same class monitor as the static synchronized createNotification, so inserts
		// from the two methods cannot run at once.
		synchronized (UmengUtil.class) {
			PushMsgDbManger.getInstance().insert(mine);
		}
		return mine;
	}

	public static synchronized void createNotification(Context context, PushMessageEntity jMessage) {
        if(jMessage == null) {
            MyLog.e("消息为空");
            return ;
        }
        // This also returns true for a blank message ID, so messages without an ID are never
        // stored or shown here.
        if(checkMessageExist(jMessage)){    //防止重复的msgId
            MyLog.e("消息已存在"+jMessage.getMsgId());
            return ;
        }
        PushMsgDbManger.getInstance().insert(jMessage);
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        String title = TextUtils.isEmpty(jMessage.getTitle())?context.getString(R.string.app_name):jMessage.getTitle();
        // The concatenation turns a null content into the text "null".
        String content = ""+jMessage.getContent();
        Intent intent = new Intent(context, PushActivity.class);   //通过该Intent再进行跳转
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(HANDLE_PUSH_ACTION);    //这里区别不同的Intent
        intent.putExtra(PUSH_VALUE,jMessage);

        // Each notification gets a distinct request code, starting at 20001. Without this,
        // PendingIntents with the same action and target would match and reuse earlier extras.
        // FLAG_ONE_SHOT lets each one fire once.
        PULL_REQUEST_ID++;

        PendingIntent pendingIntent = PendingIntent.getActivity(context, PULL_REQUEST_ID, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "cnhotgb");
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 8 through 21 get the default sound, vibration and lights. At 21:59 h is 21 and it
        // alerts, while at 22:00 the notification is silent.
        if( h > 7 && h < 22){    //8点至22点之间进行通知提醒
            builder.setDefaults(Notification.DEFAULT_ALL);
        }
        Bitmap float_destop_icon = drawableToBitamp(context.getResources().getDrawable(R.mipmap.ic_launcher));
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(float_destop_icon)
                .setAutoCancel(true)
                .setContentTitle(""+ title)
                .setTicker(title)
                .setContentText(""+content)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);

        Notification notification = builder.build();
        // A fresh ID per call means a new notification never replaces an earlier one.
        PULL_NOTIFY_ID++;
        notificationManager.notify(PULL_NOTIFY_ID, notification);
    }

	/**
	 * The drawable must be a BitmapDrawable, otherwise the cast throws ClassCastException.
	 */
	public static Bitmap drawableToBitamp(Drawable drawable) {
		BitmapDrawable bd = (BitmapDrawable) drawable;
		return bd.getBitmap();
	}

	/**
	 * Returns true when the message ID is blank or a stored row already has that ID.
	 */
	public static boolean checkMessageExist(PushMessageEntity message) {
		if(!StringUtils.isBlank(message.getMsgId())) {
			PushMessageEntity jMessage = PushMsgDbManger.getInstance().retrieverByMsgId(message.getMsgId());
			if(jMessage != null){
				MyLog.e(String.format("保存的消息：%s - %s",jMessage.getMsgId(),jMessage.getTitle()));
			}
			return jMessage != null;
		}
		return true;
	}
}
