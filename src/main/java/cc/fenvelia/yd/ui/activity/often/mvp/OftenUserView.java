/*
 * Extends the shopping-cart view with the two purchase-history results: the parsed list and delete
 * confirmation. Failures arrive through the inherited getError.
 */
package cc.fenvelia.yd.ui.activity.often.mvp;

import cc.fenvelia.yd.ui.activity.detail.ShoppingCartView;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;

import java.util.List;

public interface OftenUserView extends ShoppingCartView {
    /**
     * 获取购买历史列表
     * @param commodityBeans
     */
    void getPurchaseHistoryList(List<SkuListBean> commodityBeans);
    /**
     * 删除购买历史
     */
    void deleteSuccess();
}
