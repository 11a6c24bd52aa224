/*
 * Shows a simple dialog with the given points text prefixed by a plus sign, so "5" is shown as
 * "+5".
 */
package cc.fenvelia.yd.weight.dlg;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cc.fenvelia.yd.R;

import net.ralroren.base.app.BaseDialog;

public class InfoDialog extends BaseDialog {
    Context context;
    private String pointStr;
    private TextView point_num;

    public InfoDialog(Context context,String pointStr) {
        super(context);
        this.context = context;
        this.pointStr=pointStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_info);
        initView();
    }

    private void initView() {
        point_num = findViewById(R.id.point_num);
        // A null pointStr shows as "+null" because of string concatenation.
        point_num.setText("+"+pointStr);
    }
}
