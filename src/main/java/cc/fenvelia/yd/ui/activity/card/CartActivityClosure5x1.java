package cc.fenvelia.yd.ui.activity.card;

import android.content.Intent;
import android.view.View;

import cc.fenvelia.yd.ui.activity.detail.ProductionDetailActivity;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;

class CartActivityClosure5x1 implements View.OnClickListener {
    final CartActivityClosure5 adapter;
    final SkuListBean bean;

    CartActivityClosure5x1(CartActivityClosure5 adapter, SkuListBean bean) {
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
