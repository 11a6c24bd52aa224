/*
 * Callbacks that deliver decrypted flash-sale results to the screen: the seckill detail list and
 * the time-slot list, in addition to the inherited ShoppingCartView callbacks.
 */
package cc.fenvelia.yd.ui.activity.shopping.miao.mvp;

import cc.fenvelia.yd.ui.activity.detail.ShoppingCartView;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.FlashSaleTimeListResponse;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.SecKillDetailListResponse;

import java.util.List;

public interface MiaoView extends ShoppingCartView {
    void getSecKillDetailList(List<SecKillDetailListResponse> response);
    void onFlashSaleTimeListGot(FlashSaleTimeListResponse flashSaleTimeListResponse);
}
