/*
 * Plain event holder; its one int field is 0 until set.
 */
package cc.fenvelia.yd.event;

/**
 * 首页切换到指定 tab
 */
public class HomeRefresh {

    private int tabindex;

    public int getTabindex() {
        return tabindex;
    }

    public void setTabindex(int tabindex) {
        this.tabindex = tabindex;
    }
}
