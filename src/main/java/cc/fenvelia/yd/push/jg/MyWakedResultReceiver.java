package cc.fenvelia.yd.push.jg;

import cn.jpush.android.service.WakedResultReceiver;

/**
 * 极光推送 SDK 的 WakedResultReceiver 实现
 */
public class MyWakedResultReceiver extends WakedResultReceiver {

}
