package cc.fenvelia.yd.push.jg;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送 SDK 的 JCommonService 实现
 */
public class PushService extends JCommonService {

}
