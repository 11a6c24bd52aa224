/*
 * View contract for the hot-selling list screen, adding one callback that receives a decoded page
 * of results.
 */
package cc.fenvelia.yd.ui.activity.shopping.sell.mvp;

import cc.fenvelia.yd.ui.activity.detail.ShoppingCartView;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellResponse;

public interface SellWellListView extends ShoppingCartView {

    void getHotSellingList(SellWellResponse list);
}
