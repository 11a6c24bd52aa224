/*
 * Callback through which the presenter delivers a decoded page of brand advertisers.
 */
package cc.fenvelia.yd.ui.activity.brand;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

public interface BrandAdvertShoppeView extends MvpView {
    void brandAdvertShoppeList(BrandResponse brandResponse);
}
