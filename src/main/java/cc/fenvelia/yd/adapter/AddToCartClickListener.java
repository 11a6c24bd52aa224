/*
 * Captures an adapter, five boolean flags, a SellWellBean and two BundleSpikeItem values when
 * built, and on each click hands all of them plus the clicked view to the static
 * SelectDetailAdapter.onAddToCartClick. The fields are final, so every click sees the values fixed
 * at construction.
 */
package cc.fenvelia.yd.adapter;

import android.view.View;

import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;

public final class AddToCartClickListener implements View.OnClickListener {
    private final SelectDetailAdapter adapter;
    private final boolean firstFlag;
    private final SellWellBean sellWellBean;
    private final boolean secondFlag;
    private final boolean thirdFlag;
    private final boolean fourthFlag;
    private final boolean fifthFlag;
    private final BundleSpikeItem bundleSpikeItem;
    private final BundleSpikeItem secondBundleSpikeItem;

    /**
     * Stores each argument as given, with no null checks; the same order is used when forwarding,
     * so swapping two boolean arguments silently changes which flag the adapter sees.
     */
    public AddToCartClickListener(SelectDetailAdapter selectDetailAdapter, boolean firstFlag, SellWellBean sellWellBean, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, boolean fifthFlag, BundleSpikeItem bundleSpikeItem, BundleSpikeItem secondBundleSpikeItem) {
        this.adapter = selectDetailAdapter;
        this.firstFlag = firstFlag;
        this.sellWellBean = sellWellBean;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.fifthFlag = fifthFlag;
        this.bundleSpikeItem = bundleSpikeItem;
        this.secondBundleSpikeItem = secondBundleSpikeItem;
    }

    @Override
    public final void onClick(View view) {
        // The adapter goes in as an explicit argument because the target method is static, and the
        // clicked view is appended last.
        SelectDetailAdapter.onAddToCartClick(this.adapter, this.firstFlag, this.sellWellBean, this.secondFlag, this.thirdFlag, this.fourthFlag, this.fifthFlag, this.bundleSpikeItem, this.secondBundleSpikeItem, view);
    }
}
