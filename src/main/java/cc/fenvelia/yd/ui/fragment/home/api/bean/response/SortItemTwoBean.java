package cc.fenvelia.yd.ui.fragment.home.api.bean.response;

/**
 * Description : 分类二级点击
 */
public class SortItemTwoBean {
}
