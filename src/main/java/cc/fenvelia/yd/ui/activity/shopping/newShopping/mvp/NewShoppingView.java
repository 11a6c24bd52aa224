/*
 * Adds to the ShoppingCartView callbacks one more that receives the parsed best-selling list.
 */
package cc.fenvelia.yd.ui.activity.shopping.newShopping.mvp;

import cc.fenvelia.yd.ui.activity.detail.ShoppingCartView;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellResponse;

public interface NewShoppingView extends ShoppingCartView {
    void getHotSellingList(SellWellResponse shoppingListResponse);
}
