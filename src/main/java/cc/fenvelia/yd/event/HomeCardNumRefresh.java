package cc.fenvelia.yd.event;

/**
 * 购物车数量变化, 收到后各页面重新读取角标
 */
public class HomeCardNumRefresh {
}
