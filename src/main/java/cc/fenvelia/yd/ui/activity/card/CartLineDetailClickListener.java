/*
 * Opens the product detail screen for a row. It passes the sku id as a string under "skuID", and
 * "isSingeSpike" as the inverse of the item's isBundle, so bundle lines send false.
 */
package cc.fenvelia.yd.ui.activity.card;

import android.content.Intent;
import android.view.View;

import cc.fenvelia.yd.ui.activity.detail.ProductionDetailActivity;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;

class CartLineDetailClickListener implements View.OnClickListener {
    final CartLineAdapter adapter;
    final SkuListBean bean;

    CartLineDetailClickListener(CartLineAdapter adapter, SkuListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.adapter.activity.mActivity, ProductionDetailActivity.class);
        intent.putExtra("skuID", String.valueOf(this.bean.getSkuId()));
        intent.putExtra("isSingeSpike", !this.bean.isBundle());
        this.adapter.activity.startActivity(intent);
    }
}
