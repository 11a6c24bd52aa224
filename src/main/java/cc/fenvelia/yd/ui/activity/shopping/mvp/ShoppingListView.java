/*
 * View contract for the shopping list screen; it adds nothing beyond MvpView.
 */
package cc.fenvelia.yd.ui.activity.shopping.mvp;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

public interface ShoppingListView extends MvpView {
}
