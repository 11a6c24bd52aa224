/*
 * Handles single-unit clicks for a SellWellDetailAdapter row. It captures the single spike item,
 * the bean, the TextView miao_normal_ima, an int, the unit string, the inventory info and four
 * other row views, and forwards them with the clicked view to the static
 * SellWellDetailAdapter.onSingleClick.
 */
package cc.fenvelia.yd.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.InventoryProductInfo;

public final class SellWellDetailAdapterSingleClickListener implements View.OnClickListener {
    private final SellWellDetailAdapter adapter;
    private final BundleSpikeItem singleSpikeItem;
    private final SellWellBean bean;
    private final TextView miao_normal_ima;
    /**
     * A primitive copy made at construction, so the listener keeps the value it had when the row
     * was bound.
     */
    private final int finalSinge_num;
    private final String singleUnit;
    private final View total_tv_1;
    private final ImageView add_cart;
    private final LinearLayout single_linear;
    private final View shop_over;
    private final InventoryProductInfo productInfo;

    public SellWellDetailAdapterSingleClickListener(SellWellDetailAdapter adapter, BundleSpikeItem singleSpikeItem, SellWellBean bean, TextView miao_normal_ima, int finalSinge_num, String singleUnit, View total_tv_1, ImageView add_cart, LinearLayout single_linear, View shop_over, InventoryProductInfo productInfo) {
        this.adapter = adapter;
        this.singleSpikeItem = singleSpikeItem;
        this.bean = bean;
        this.miao_normal_ima = miao_normal_ima;
        this.finalSinge_num = finalSinge_num;
        this.singleUnit = singleUnit;
        this.total_tv_1 = total_tv_1;
        this.add_cart = add_cart;
        this.single_linear = single_linear;
        this.shop_over = shop_over;
        this.productInfo = productInfo;
    }

    @Override
    public final void onClick(View view) {
        // Here the spike item comes before the bean, the reverse of the other single-click
        // listeners. onSingleClick's parameters must follow this same order, or a mismatch may not
        // be caught.
        SellWellDetailAdapter.onSingleClick(this.adapter, this.singleSpikeItem, this.bean, this.miao_normal_ima, this.finalSinge_num, this.singleUnit, this.total_tv_1, this.add_cart, this.single_linear, this.shop_over, this.productInfo, view);
    }
}
