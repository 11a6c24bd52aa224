package cc.fenvelia.yd.adapter;

import android.view.View;

import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;

public final class StatusDetailAdapterClickListener0 implements View.OnClickListener {
    private final StatusDetailAdapter adapter;
    private final SkuListBean skuListBean;
    private final boolean flag;
    private final boolean flag2;
    private final boolean flag3;
    private final boolean flag4;
    private final BundleSpikeItem bundleSpikeItem;
    private final BundleSpikeItem bundleSpikeItem2;

    public StatusDetailAdapterClickListener0(StatusDetailAdapter statusDetailAdapter, SkuListBean skuListBean, boolean z, boolean z2, boolean z3, boolean z4, BundleSpikeItem bundleSpikeItem, BundleSpikeItem bundleSpikeItem2) {
        this.adapter = statusDetailAdapter;
        this.skuListBean = skuListBean;
        this.flag = z;
        this.flag2 = z2;
        this.flag3 = z3;
        this.flag4 = z4;
        this.bundleSpikeItem = bundleSpikeItem;
        this.bundleSpikeItem2 = bundleSpikeItem2;
    }

    @Override
    public final void onClick(View view) {
        StatusDetailAdapter._lambda$myBindViewHolder$0(this.adapter, this.skuListBean, this.flag, this.flag2, this.flag3, this.flag4, this.bundleSpikeItem, this.bundleSpikeItem2, view);
    }
}
