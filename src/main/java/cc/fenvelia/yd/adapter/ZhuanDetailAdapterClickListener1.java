package cc.fenvelia.yd.adapter;

import android.view.View;

import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;

public final class ZhuanDetailAdapterClickListener1 implements View.OnClickListener {
    private final ZhuanDetailAdapter adapter;
    private final boolean flag;
    private final SellWellBean sellWellBean;
    private final boolean flag2;
    private final boolean flag3;
    private final boolean flag4;
    private final boolean flag5;
    private final BundleSpikeItem bundleSpikeItem;
    private final BundleSpikeItem bundleSpikeItem2;

    public ZhuanDetailAdapterClickListener1(ZhuanDetailAdapter zhuanDetailAdapter, boolean z, SellWellBean sellWellBean, boolean z2, boolean z3, boolean z4, boolean z5, BundleSpikeItem bundleSpikeItem, BundleSpikeItem bundleSpikeItem2) {
        this.adapter = zhuanDetailAdapter;
        this.flag = z;
        this.sellWellBean = sellWellBean;
        this.flag2 = z2;
        this.flag3 = z3;
        this.flag4 = z4;
        this.flag5 = z5;
        this.bundleSpikeItem = bundleSpikeItem;
        this.bundleSpikeItem2 = bundleSpikeItem2;
    }

    @Override
    public final void onClick(View view) {
        ZhuanDetailAdapter._lambda$myBindViewHolder$1(this.adapter, this.flag, this.sellWellBean, this.flag2, this.flag3, this.flag4, this.flag5, this.bundleSpikeItem, this.bundleSpikeItem2, view);
    }
}
