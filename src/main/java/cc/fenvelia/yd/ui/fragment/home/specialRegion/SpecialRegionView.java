/*
 * Callbacks for one region's parsed product list or a failure, added to the cart callbacks of
 * ShoppingCartView.
 */
package cc.fenvelia.yd.ui.fragment.home.specialRegion;

import cc.fenvelia.yd.ui.activity.detail.ShoppingCartView;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.PromotionListSkuResponse;

/**
 *  用于不同专区  同样页面不同数据展示
 */

public interface SpecialRegionView extends ShoppingCartView {

    void onSpecialRegionList(PromotionListSkuResponse specialBeans);
    void onSpecialRegionFail();

}
