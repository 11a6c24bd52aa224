/*
 * Forwards a tap on the row picture to the row checkbox through performClick, so it toggles as if
 * the box were tapped.
 */
package cc.fenvelia.yd.ui.activity.card;

import android.view.View;
import android.widget.CheckBox;

class CartLinePictureClickListener implements View.OnClickListener {
    final CartLineAdapter adapter;
    final CheckBox cbCheckbox;

    CartLinePictureClickListener(CartLineAdapter adapter, CheckBox cbCheckbox) {
        this.adapter = adapter;
        this.cbCheckbox = cbCheckbox;
    }

    @Override
    public void onClick(View view) {
        this.cbCheckbox.performClick();
    }
}
