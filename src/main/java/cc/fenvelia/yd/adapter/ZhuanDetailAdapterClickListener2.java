package cc.fenvelia.yd.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.InventoryProductInfo;

public final class ZhuanDetailAdapterClickListener2 implements View.OnClickListener {
    private final ZhuanDetailAdapter adapter;
    private final SellWellBean sellWellBean;
    private final BundleSpikeItem bundleSpikeItem;
    private final TextView textView;
    private final int index;
    private final String text;
    private final View view;
    private final ImageView imageView;
    private final LinearLayout linearLayout;
    private final View view2;
    private final InventoryProductInfo inventoryProductInfo;

    public ZhuanDetailAdapterClickListener2(ZhuanDetailAdapter zhuanDetailAdapter, SellWellBean sellWellBean, BundleSpikeItem bundleSpikeItem, TextView textView, int i, String str, View view, ImageView imageView, LinearLayout linearLayout, View view2, InventoryProductInfo inventoryProductInfo) {
        this.adapter = zhuanDetailAdapter;
        this.sellWellBean = sellWellBean;
        this.bundleSpikeItem = bundleSpikeItem;
        this.textView = textView;
        this.index = i;
        this.text = str;
        this.view = view;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.view2 = view2;
        this.inventoryProductInfo = inventoryProductInfo;
    }

    @Override
    public final void onClick(View view) {
        ZhuanDetailAdapter._lambda$myBindViewHolder$2(this.adapter, this.sellWellBean, this.bundleSpikeItem, this.textView, this.index, this.text, this.view, this.imageView, this.linearLayout, this.view2, this.inventoryProductInfo, view);
    }
}
