/*
 * Handles single-unit clicks for a ZhuanDetailAdapter row. It keeps the bean, its single spike
 * item and inventory info, a TextView, an int singleLeft, the unit string and four other row
 * views, and on each click passes them, plus the clicked view, to the static
 * ZhuanDetailAdapter.onSingleClick.
 */
package cc.fenvelia.yd.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.InventoryProductInfo;

public final class ZhuanDetailAdapterSingleClickListener implements View.OnClickListener {
    private final ZhuanDetailAdapter adapter;
    private final SellWellBean bean;
    private final BundleSpikeItem singleSpikeItem;
    private final TextView textView;
    /**
     * Copied as an int when the listener is built, so it stays fixed for the listener's lifetime.
     */
    private final int singleLeft;
    private final String singleUnit;
    private final View total1;
    private final ImageView addCard;
    private final LinearLayout single_linear;
    private final View shopOver;
    private final InventoryProductInfo inventoryProductInfo;

    public ZhuanDetailAdapterSingleClickListener(ZhuanDetailAdapter adapter, SellWellBean bean, BundleSpikeItem singleSpikeItem, TextView textView, int singleLeft, String singleUnit, View total1, ImageView addCard, LinearLayout single_linear, View shopOver, InventoryProductInfo inventoryProductInfo) {
        this.adapter = adapter;
        this.bean = bean;
        this.singleSpikeItem = singleSpikeItem;
        this.textView = textView;
        this.singleLeft = singleLeft;
        this.singleUnit = singleUnit;
        this.total1 = total1;
        this.addCard = addCard;
        this.single_linear = single_linear;
        this.shopOver = shopOver;
        this.inventoryProductInfo = inventoryProductInfo;
    }

    @Override
    public final void onClick(View view) {
        // This must match onSingleClick's parameter order. total1 and shopOver are both of type
        // View, so a swap would compile.
        ZhuanDetailAdapter.onSingleClick(this.adapter, this.bean, this.singleSpikeItem, this.textView, this.singleLeft, this.singleUnit, this.total1, this.addCard, this.single_linear, this.shopOver, this.inventoryProductInfo, view);
    }
}
