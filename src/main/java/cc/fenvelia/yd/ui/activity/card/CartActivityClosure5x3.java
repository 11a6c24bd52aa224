package cc.fenvelia.yd.ui.activity.card;

import android.view.View;
import android.widget.CheckBox;

class CartActivityClosure5x3 implements View.OnClickListener {
    final CartActivityClosure5 adapter;
    final CheckBox cbCheckbox;

    CartActivityClosure5x3(CartActivityClosure5 adapter, CheckBox cbCheckbox) {
        this.adapter = adapter;
        this.cbCheckbox = cbCheckbox;
    }

    @Override
    public void onClick(View view) {
        this.cbCheckbox.performClick();
    }
}
