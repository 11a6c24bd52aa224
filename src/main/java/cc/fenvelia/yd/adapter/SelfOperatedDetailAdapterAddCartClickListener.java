/*
 * Handles add-to-cart clicks for a SelfOperatedDetailAdapter row. It keeps a login flag, the item,
 * four availability and in-sale flags, and the bundle and single spike items, then forwards them
 * with the clicked view to the static SelfOperatedDetailAdapter.onAddCartClick. Every field is
 * final, so the flags keep the values they had when the listener was built.
 */
package cc.fenvelia.yd.adapter;

import android.view.View;

import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;

public final class SelfOperatedDetailAdapterAddCartClickListener implements View.OnClickListener {
    private final SelfOperatedDetailAdapter adapter;
    private final boolean isLog;
    private final SellWellBean item;
    private final boolean cbSingleAvailable;
    private final boolean cbPackageAvailable;
    private final boolean cbPackgeInSale;
    private final boolean cbSingleInSale;
    private final BundleSpikeItem bundleSpikeItem;
    private final BundleSpikeItem singleSpikeItem;

    public SelfOperatedDetailAdapterAddCartClickListener(SelfOperatedDetailAdapter adapter, boolean isLog, SellWellBean item, boolean cbSingleAvailable, boolean cbPackageAvailable, boolean cbPackgeInSale, boolean cbSingleInSale, BundleSpikeItem bundleSpikeItem, BundleSpikeItem singleSpikeItem) {
        this.adapter = adapter;
        this.isLog = isLog;
        this.item = item;
        this.cbSingleAvailable = cbSingleAvailable;
        this.cbPackageAvailable = cbPackageAvailable;
        this.cbPackgeInSale = cbPackgeInSale;
        this.cbSingleInSale = cbSingleInSale;
        this.bundleSpikeItem = bundleSpikeItem;
        this.singleSpikeItem = singleSpikeItem;
    }

    @Override
    public final void onClick(View view) {
        // The four flags go out as single available, package available, package in sale, single in
        // sale. A swap among booleans compiles silently, so keep this order matched to
        // onAddCartClick.
        SelfOperatedDetailAdapter.onAddCartClick(this.adapter, this.isLog, this.item, this.cbSingleAvailable, this.cbPackageAvailable, this.cbPackgeInSale, this.cbSingleInSale, this.bundleSpikeItem, this.singleSpikeItem, view);
    }
}
