/*
 * Declares only a callback interface that reports a page index.
 */
package cc.fenvelia.yd.weight.horizontalpage.view;

/**
 * 横向分页滚动
 */
public class PagingScrollHelper {

    public interface onPageChangeListener {
        void onPageChange(int index);
    }
}
