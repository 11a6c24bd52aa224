/*
 * Handles single-unit clicks for a SelfOperatedDetailAdapter row. It is built with the item, its
 * single spike item and inventory info, the TextView productionTotalTv, an int, the unit string
 * shopGgUnit and four more row views. On a click it sends them all, plus the clicked view, to the
 * static SelfOperatedDetailAdapter.onSingleClick, which holds the actual behaviour.
 */
package cc.fenvelia.yd.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.InventoryProductInfo;

public final class SelfOperatedDetailAdapterSingleClickListener implements View.OnClickListener {
    private final SelfOperatedDetailAdapter adapter;
    private final SellWellBean item;
    private final BundleSpikeItem singleSpikeItem;
    private final TextView productionTotalTv;
    /**
     * Copied as a primitive at construction, so later changes to the variable it came from are not
     * seen here.
     */
    private final int finalSigleMiaoLast;
    private final String shopGgUnit;
    private final View production_total_tv_1;
    private final ImageView addCarIma;
    private final LinearLayout changeLinear;
    private final View shop_over;
    private final InventoryProductInfo inventoryProductInfo;

    public SelfOperatedDetailAdapterSingleClickListener(SelfOperatedDetailAdapter adapter, SellWellBean item, BundleSpikeItem singleSpikeItem, TextView productionTotalTv, int finalSigleMiaoLast, String shopGgUnit, View production_total_tv_1, ImageView addCarIma, LinearLayout changeLinear, View shop_over, InventoryProductInfo inventoryProductInfo) {
        this.adapter = adapter;
        this.item = item;
        this.singleSpikeItem = singleSpikeItem;
        this.productionTotalTv = productionTotalTv;
        this.finalSigleMiaoLast = finalSigleMiaoLast;
        this.shopGgUnit = shopGgUnit;
        this.production_total_tv_1 = production_total_tv_1;
        this.addCarIma = addCarIma;
        this.changeLinear = changeLinear;
        this.shop_over = shop_over;
        this.inventoryProductInfo = inventoryProductInfo;
    }

    @Override
    public final void onClick(View view) {
        // The argument order mirrors the constructor. production_total_tv_1 and shop_over are both
        // plain Views, so mixing them up would still compile.
        SelfOperatedDetailAdapter.onSingleClick(this.adapter, this.item, this.singleSpikeItem, this.productionTotalTv, this.finalSigleMiaoLast, this.shopGgUnit, this.production_total_tv_1, this.addCarIma, this.changeLinear, this.shop_over, this.inventoryProductInfo, view);
    }
}
