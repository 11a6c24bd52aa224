package cc.fenvelia.yd.ui.activity.user.refresh;

/**
 * 刷新用户 相关
 */
public class UserRefresh {
}
