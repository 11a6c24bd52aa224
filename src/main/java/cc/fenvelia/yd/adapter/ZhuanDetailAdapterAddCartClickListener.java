/*
 * Handles add-to-cart clicks for a ZhuanDetailAdapter row. It holds a login flag, the bean, four
 * availability and in-sale flags, and the bundle and single spike items, and forwards them with
 * the clicked view to the static ZhuanDetailAdapter.onAddCartClick.
 */
package cc.fenvelia.yd.adapter;

import android.view.View;

import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;

public final class ZhuanDetailAdapterAddCartClickListener implements View.OnClickListener {
    private final ZhuanDetailAdapter adapter;
    private final boolean isLogin;
    private final SellWellBean bean;
    private final boolean singleAvailable;
    private final boolean packageAvailable;
    private final boolean singleInSale;
    private final boolean packageInSale;
    private final BundleSpikeItem bundleSpikeItem;
    private final BundleSpikeItem singleSpikeItem;

    public ZhuanDetailAdapterAddCartClickListener(ZhuanDetailAdapter adapter, boolean isLogin, SellWellBean bean, boolean singleAvailable, boolean packageAvailable, boolean singleInSale, boolean packageInSale, BundleSpikeItem bundleSpikeItem, BundleSpikeItem singleSpikeItem) {
        this.adapter = adapter;
        this.isLogin = isLogin;
        this.bean = bean;
        this.singleAvailable = singleAvailable;
        this.packageAvailable = packageAvailable;
        this.singleInSale = singleInSale;
        this.packageInSale = packageInSale;
        this.bundleSpikeItem = bundleSpikeItem;
        this.singleSpikeItem = singleSpikeItem;
    }

    @Override
    public final void onClick(View view) {
        // In this listener singleInSale comes before packageInSale, the reverse of the
        // SpecialOffer and SelfOperated listeners. onAddCartClick must take the flags in this same
        // order.
        ZhuanDetailAdapter.onAddCartClick(this.adapter, this.isLogin, this.bean, this.singleAvailable, this.packageAvailable, this.singleInSale, this.packageInSale, this.bundleSpikeItem, this.singleSpikeItem, view);
    }
}
