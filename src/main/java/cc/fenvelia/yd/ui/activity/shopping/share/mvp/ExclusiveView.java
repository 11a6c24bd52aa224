/*
 * View contract for the exclusive-items screen, adding one callback that receives a decoded page
 * of items.
 */
package cc.fenvelia.yd.ui.activity.shopping.share.mvp;

import cc.fenvelia.yd.ui.activity.detail.ShoppingCartView;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellResponse;

public interface ExclusiveView extends ShoppingCartView {

    void getHotSellingList(SellWellResponse list);
}
