/*
 * Handles a row checkbox by storing the new state on that row's item and then running the
 * activity's refresh sequence. That sequence recomputes the all-selected flag, the select-all
 * icon, the delete and checkout state and the selected total, so the screen matches the tick.
 */
package cc.fenvelia.yd.ui.activity.card;

import android.widget.CompoundButton;

import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;

class CartLineCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CartLineAdapter adapter;
    final SkuListBean bean;

    CartLineCheckListener(CartLineAdapter adapter, SkuListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.bean.setChecked(isChecked);
        this.adapter.notifyDataSetChanged();
        this.adapter.activity.isAllChecked = this.adapter.activity.isAllChecked();
        this.adapter.activity.changeCheck(this.adapter.activity.isAllChecked);
        this.adapter.activity.changeEditStatus();
        this.adapter.activity.jisuanMoney();
    }
}
