package cc.fenvelia.yd.ui.activity.card;

import android.widget.CompoundButton;

import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;

class CartActivityClosure5x2 implements CompoundButton.OnCheckedChangeListener {
    final CartActivityClosure5 adapter;
    final SkuListBean bean;

    CartActivityClosure5x2(CartActivityClosure5 adapter, SkuListBean bean) {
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
