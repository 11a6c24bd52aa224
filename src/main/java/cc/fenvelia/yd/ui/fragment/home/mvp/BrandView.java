/*
 * Receives the brand count, or -1 when no user is stored.
 */
package cc.fenvelia.yd.ui.fragment.home.mvp;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

public interface BrandView extends MvpView {
    void brandCount(int count);
}
