/*
 * Back-press hook: the implementation returns true when it handled the back action itself.
 */
package cc.fenvelia.yd.ui.fragment.center;

public interface BackHandleInterface {
    boolean onSelectedFragment();//返回值表示是否处理了返回功能
}
