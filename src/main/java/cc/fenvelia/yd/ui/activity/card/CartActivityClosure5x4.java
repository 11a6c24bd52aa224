package cc.fenvelia.yd.ui.activity.card;

import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;
import cc.fenvelia.yd.weight.AddSubUtils;

class CartActivityClosure5x4 implements AddSubUtils.OnChangeValueListener {
    final CartActivityClosure5 adapter;
    final SkuListBean bean;

    CartActivityClosure5x4(CartActivityClosure5 adapter, SkuListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onChangeValue(int value, int position) {
        this.adapter.activity.updateCart(value, this.bean);
    }
}
