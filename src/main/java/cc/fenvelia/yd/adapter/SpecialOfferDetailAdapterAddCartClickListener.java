/*
 * Handles add-to-cart clicks for a SpecialOfferDetailAdapter row. It holds a login flag, the
 * SellWellBean lifeItemInfo, four single and package flags and the package and single spike items,
 * and hands them, with the clicked view, to the static SpecialOfferDetailAdapter.onAddCartClick.
 * All fields are final and set only in the constructor.
 */
package cc.fenvelia.yd.adapter;

import android.view.View;

import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;

public final class SpecialOfferDetailAdapterAddCartClickListener implements View.OnClickListener {
    private final SpecialOfferDetailAdapter adapter;
    private final boolean login;
    private final SellWellBean lifeItemInfo;
    private final boolean singleAvailable;
    private final boolean packageAvailable;
    private final boolean packageInSale;
    private final boolean singleInSale;
    private final BundleSpikeItem packageSpikeItem;
    private final BundleSpikeItem singleSpikeItem;

    public SpecialOfferDetailAdapterAddCartClickListener(SpecialOfferDetailAdapter adapter, boolean login, SellWellBean lifeItemInfo, boolean singleAvailable, boolean packageAvailable, boolean packageInSale, boolean singleInSale, BundleSpikeItem packageSpikeItem, BundleSpikeItem singleSpikeItem) {
        this.adapter = adapter;
        this.login = login;
        this.lifeItemInfo = lifeItemInfo;
        this.singleAvailable = singleAvailable;
        this.packageAvailable = packageAvailable;
        this.packageInSale = packageInSale;
        this.singleInSale = singleInSale;
        this.packageSpikeItem = packageSpikeItem;
        this.singleSpikeItem = singleSpikeItem;
    }

    @Override
    public final void onClick(View view) {
        // The flag order is single available, package available, package in sale, single in sale.
        // Since all four are booleans, a mismatch with onAddCartClick would not be caught when
        // compiling.
        SpecialOfferDetailAdapter.onAddCartClick(this.adapter, this.login, this.lifeItemInfo, this.singleAvailable, this.packageAvailable, this.packageInSale, this.singleInSale, this.packageSpikeItem, this.singleSpikeItem, view);
    }
}
