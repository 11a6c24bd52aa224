/*
 * Handles single-unit clicks for a SpecialOfferDetailAdapter row. It is given the lifeItemInfo
 * bean, its single spike item and inventory info, the TextView production_total_tv, an int, the
 * unit string singeUnit and four more row views. On a click it forwards them all, with the clicked
 * view, to the static SpecialOfferDetailAdapter.onSingleClick, which does the real work.
 */
package cc.fenvelia.yd.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.InventoryProductInfo;

public final class SpecialOfferDetailAdapterSingleClickListener implements View.OnClickListener {
    private final SpecialOfferDetailAdapter adapter;
    private final SellWellBean lifeItemInfo;
    private final BundleSpikeItem singleSpikeItem;
    private final TextView production_total_tv;
    /**
     * Stored as a primitive, so this is the value at construction time, not a live reading of the
     * source it came from.
     */
    private final int finalMaxNumSingle;
    private final String singeUnit;
    private final View totalTV1;
    private final ImageView add_card_ima;
    private final LinearLayout single_linear;
    private final View shop_over;
    private final InventoryProductInfo inventoryProductInfo;

    public SpecialOfferDetailAdapterSingleClickListener(SpecialOfferDetailAdapter adapter, SellWellBean lifeItemInfo, BundleSpikeItem singleSpikeItem, TextView production_total_tv, int finalMaxNumSingle, String singeUnit, View totalTV1, ImageView add_card_ima, LinearLayout single_linear, View shop_over, InventoryProductInfo inventoryProductInfo) {
        this.adapter = adapter;
        this.lifeItemInfo = lifeItemInfo;
        this.singleSpikeItem = singleSpikeItem;
        this.production_total_tv = production_total_tv;
        this.finalMaxNumSingle = finalMaxNumSingle;
        this.singeUnit = singeUnit;
        this.totalTV1 = totalTV1;
        this.add_card_ima = add_card_ima;
        this.single_linear = single_linear;
        this.shop_over = shop_over;
        this.inventoryProductInfo = inventoryProductInfo;
    }

    @Override
    public final void onClick(View view) {
        // The parameters follow the constructor order. totalTV1 and shop_over are both View, so
        // exchanging them would still compile.
        SpecialOfferDetailAdapter.onSingleClick(this.adapter, this.lifeItemInfo, this.singleSpikeItem, this.production_total_tv, this.finalMaxNumSingle, this.singeUnit, this.totalTV1, this.add_card_ima, this.single_linear, this.shop_over, this.inventoryProductInfo, view);
    }
}
