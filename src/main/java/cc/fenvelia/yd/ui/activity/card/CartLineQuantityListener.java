/*
 * Sends the value chosen in a row's add/subtract control to the activity's updateCart with that
 * row's item. The item's quantity changes only when updateCart's request returns.
 */
package cc.fenvelia.yd.ui.activity.card;

import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;
import cc.fenvelia.yd.weight.AddSubUtils;

class CartLineQuantityListener implements AddSubUtils.OnChangeValueListener {
    final CartLineAdapter adapter;
    final SkuListBean bean;

    CartLineQuantityListener(CartLineAdapter adapter, SkuListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onChangeValue(int value, int position) {
        this.adapter.activity.updateCart(value, this.bean);
    }
}
