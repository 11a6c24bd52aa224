/*
 * Extends the cart view contract with one callback that receives a decoded page of offer items.
 */
package cc.fenvelia.yd.ui.activity.shopping.SpecialOffer.mvp;

import cc.fenvelia.yd.ui.activity.detail.ShoppingCartView;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellResponse;

public interface SpecialOfferView extends ShoppingCartView {
    void getHotSellingList(SellWellResponse sellWellResponse);
}
