package cc.fenvelia.yd.ui.fragment.sort.api.bean;

/**
 * 商品状态
 */
public class StatusBean {
}
