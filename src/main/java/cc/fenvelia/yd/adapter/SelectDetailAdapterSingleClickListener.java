/*
 * Captures, when a row is bound, the row's SellWellBean, its single spike item and inventory info,
 * a count, a unit string and five row views. On each click it passes all of them, plus the clicked
 * view, to the static SelectDetailAdapter.onSingleClick. It holds no logic of its own, and every
 * field is final and set once in the constructor.
 */
package cc.fenvelia.yd.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.InventoryProductInfo;

public final class SelectDetailAdapterSingleClickListener implements View.OnClickListener {
    private final SelectDetailAdapter adapter;
    private final SellWellBean bean;
    private final BundleSpikeItem singleSpikeItem;
    private final TextView number;
    /**
     * An int copied at construction, so later changes to the variable it was taken from do not
     * reach this listener.
     */
    private final int finalSingleNum;
    private final String singleUnit;
    private final View miao_production_total_1;
    private final ImageView add_card_ima;
    private final LinearLayout single_linear;
    private final View shopOver;
    private final InventoryProductInfo inventoryProductInfo;

    public SelectDetailAdapterSingleClickListener(SelectDetailAdapter adapter, SellWellBean bean, BundleSpikeItem singleSpikeItem, TextView number, int finalSingleNum, String singleUnit, View miao_production_total_1, ImageView add_card_ima, LinearLayout single_linear, View shopOver, InventoryProductInfo inventoryProductInfo) {
        this.adapter = adapter;
        this.bean = bean;
        this.singleSpikeItem = singleSpikeItem;
        this.number = number;
        this.finalSingleNum = finalSingleNum;
        this.singleUnit = singleUnit;
        this.miao_production_total_1 = miao_production_total_1;
        this.add_card_ima = add_card_ima;
        this.single_linear = single_linear;
        this.shopOver = shopOver;
        this.inventoryProductInfo = inventoryProductInfo;
    }

    @Override
    public final void onClick(View view) {
        // The order must match onSingleClick's parameters: the three plain View arguments can be
        // swapped without a compile error.
        SelectDetailAdapter.onSingleClick(this.adapter, this.bean, this.singleSpikeItem, this.number, this.finalSingleNum, this.singleUnit, this.miao_production_total_1, this.add_card_ima, this.single_linear, this.shopOver, this.inventoryProductInfo, view);
    }
}
