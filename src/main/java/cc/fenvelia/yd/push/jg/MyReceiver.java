/*
 * Handles JPush broadcasts by choosing a branch from the intent's action string. Most branches
 * only log the payload. The notification-opened branch stores the message through UmengUtil and
 * opens PushActivity with the saved entity. Any exception is caught and logged, so a malformed
 * broadcast does not escape onReceive.
 */
package cc.fenvelia.yd.push.jg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cc.fenvelia.yd.push.umeng.PushActivity;
import cc.fenvelia.yd.push.umeng.UmengUtil;

import net.ralroren.base.utils.log.MyLog;
import net.ralroren.bus.db.PushMessageEntity;

/**
 * 自定义接收器，处理极光推送的广播
 */
public class MyReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// getExtras returns null when the intent carries no extras, so reading from the bundle
		// would then throw NullPointerException, which the catch below absorbs.
		try {
		    Bundle bundle = intent.getExtras();
		    if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())){
		        MyLog.e(String.format("[MyReceiver] 接收Registration Id : %s", bundle.getString("cn.jpush.android.REGISTRATION_ID")));
		    } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
		    	MyLog.e(String.format("[MyReceiver] 接收到推送下来的自定义消息: %s", bundle.getString("cn.jpush.android.MESSAGE")));
		    } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
		    	MyLog.e("[MyReceiver] 接收到推送下来的通知");
		        // Bundle.getInt returns 0 when the key is absent, so a missing id logs as 0.
		        int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
		        MyLog.e(String.format("[MyReceiver] JPushInterface.EXTRA_NOTIFICATION_ID=%d", notifactionId));
		    } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
		    	MyLog.e("[MyReceiver] 用户点击打开了通知");
		    	String pushMsgId = bundle.getString("cn.jpush.android.MSG_ID");
		    	String pushTitle = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
		    	String pushText = bundle.getString("cn.jpush.android.ALERT");
		    	String pushValueString = bundle.getString("cn.jpush.android.EXTRA");
		    	PushMessageEntity mPush = UmengUtil.saveReceivedMessage(pushMsgId, pushTitle, pushText, pushValueString);
		        MyLog.e("[MyReceiver] " + mPush.getType());
		        
	        	Intent mIntent = new Intent(context, PushActivity.class);
	        	// A receiver's context is not an Activity, so NEW_TASK is required to start one.
	        	// CLEAR_TOP reuses an existing PushActivity and removes any activities above it.
	        	mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	mIntent.setAction("com.bumu.arya.action.push");
	        	mIntent.putExtra("push.value", mPush);
	        	context.startActivity(mIntent);
		    } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
		    	MyLog.e("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
		    } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
		        // Falls back to false when the extra is absent.
		        boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
		        MyLog.e(String.format("[MyReceiver]%s connected state change to %s", intent.getAction(), Boolean.valueOf(connected)));
		    } else {
		    	MyLog.e(String.format("[MyReceiver] Unhandled intent - %s", intent.getAction()));
		    }
		} catch (Exception e){
			e.printStackTrace();
			// getMessage may be null, which formats as the text "null".
			MyLog.e(String.format("[MyReceiver] Unhandled intent - %s", e.getMessage()));
		}
	}
}
