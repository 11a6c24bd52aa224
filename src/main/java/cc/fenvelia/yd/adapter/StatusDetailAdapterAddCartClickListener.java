/*
 * Handles add-to-cart clicks for a StatusDetailAdapter row. The row is built from a SkuListBean
 * rather than a SellWellBean, and there is no login flag. It forwards the bean, four single and
 * package flags and two spike items, with the clicked view, to the static
 * StatusDetailAdapter.onAddCartClick.
 */
package cc.fenvelia.yd.adapter;

import android.view.View;

import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;

public final class StatusDetailAdapterAddCartClickListener implements View.OnClickListener {
    private final StatusDetailAdapter adapter;
    private final SkuListBean bean;
    private final boolean singleAvailable;
    private final boolean packageAvailable;
    private final boolean packageInSale;
    private final boolean singleInSale;
    private final BundleSpikeItem singleSpikeItem;
    private final BundleSpikeItem bundleSpikeItem;

    public StatusDetailAdapterAddCartClickListener(StatusDetailAdapter adapter, SkuListBean bean, boolean singleAvailable, boolean packageAvailable, boolean packageInSale, boolean singleInSale, BundleSpikeItem singleSpikeItem, BundleSpikeItem bundleSpikeItem) {
        this.adapter = adapter;
        this.bean = bean;
        this.singleAvailable = singleAvailable;
        this.packageAvailable = packageAvailable;
        this.packageInSale = packageInSale;
        this.singleInSale = singleInSale;
        this.singleSpikeItem = singleSpikeItem;
        this.bundleSpikeItem = bundleSpikeItem;
    }

    @Override
    public final void onClick(View view) {
        // Here the single spike item comes before the bundle one. The flags run single available,
        // package available, package in sale, single in sale.
        StatusDetailAdapter.onAddCartClick(this.adapter, this.bean, this.singleAvailable, this.packageAvailable, this.packageInSale, this.singleInSale, this.singleSpikeItem, this.bundleSpikeItem, view);
    }
}
