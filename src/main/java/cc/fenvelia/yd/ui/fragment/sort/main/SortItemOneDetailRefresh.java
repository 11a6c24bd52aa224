package cc.fenvelia.yd.ui.fragment.sort.main;

/**
 * 刷新分类页面
 */
public class SortItemOneDetailRefresh {
}
