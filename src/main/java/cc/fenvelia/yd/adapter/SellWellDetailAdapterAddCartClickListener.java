/*
 * Handles add-to-cart clicks for a SellWellDetailAdapter row. It keeps a user flag, the bean, four
 * package and single flags and two spike items, and passes them unchanged, with the clicked view,
 * to the static SellWellDetailAdapter.onAddCartClick.
 */
package cc.fenvelia.yd.adapter;

import android.view.View;

import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;

public final class SellWellDetailAdapterAddCartClickListener implements View.OnClickListener {
    private final SellWellDetailAdapter adapter;
    private final boolean isUser;
    private final SellWellBean bean;
    private final boolean isPackger;
    private final boolean isSingle;
    private final boolean packgerInSale;
    private final boolean singleInSale;
    private final BundleSpikeItem bundleSpikeItem;
    private final BundleSpikeItem singleSpikeItem;

    public SellWellDetailAdapterAddCartClickListener(SellWellDetailAdapter adapter, boolean isUser, SellWellBean bean, boolean isPackger, boolean isSingle, boolean packgerInSale, boolean singleInSale, BundleSpikeItem bundleSpikeItem, BundleSpikeItem singleSpikeItem) {
        this.adapter = adapter;
        this.isUser = isUser;
        this.bean = bean;
        this.isPackger = isPackger;
        this.isSingle = isSingle;
        this.packgerInSale = packgerInSale;
        this.singleInSale = singleInSale;
        this.bundleSpikeItem = bundleSpikeItem;
        this.singleSpikeItem = singleSpikeItem;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the other add-to-cart listeners here, the package flag comes before the single
        // flag (isPackger, isSingle, then packgerInSale, singleInSale). Keep this order matched to
        // onAddCartClick.
        SellWellDetailAdapter.onAddCartClick(this.adapter, this.isUser, this.bean, this.isPackger, this.isSingle, this.packgerInSale, this.singleInSale, this.bundleSpikeItem, this.singleSpikeItem, view);
    }
}
