/*
 * Shows a horizontal row made of a label, the selected supplier's name and a switch text; a click
 * anywhere opens a single-choice dialog over the list given to setLoginCityBeans. Choosing an
 * entry stores that bean's id in cityId and shows its name. The dialog preselects the entry whose
 * id matches cityId, and a click does nothing until a non-empty list has been set.
 */
package cc.fenvelia.yd.weight;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.http.bean.LoginCityBean;

import java.util.List;

import net.ralroren.base.utils.string.StringUtil;

/**
 * 登录时选择供应商（同一手机号注册了多个云店时切换）
 */
public class SwitchingSuppliersView extends LinearLayout {

    private final TextView tvName;
    private List<LoginCityBean> loginCityBeans;
    /**
     * Zero after setCurrentValue(null); setCityId changes only this id, not the shown name, but it
     * does drive the dialog's preselection.
     */
    private long cityId;

    public SwitchingSuppliersView(Context context) {
        this(context, null);
    }

    public SwitchingSuppliersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp of vertical padding, converted to pixels.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);

        TextView tvLabel = new TextView(context);
        tvLabel.setText("供应商：");
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvLabel.setTextColor(Color.parseColor("#666666"));
        addView(tvLabel);

        tvName = new TextView(context);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvName.setTextColor(Color.parseColor("#333333"));
        tvName.setHint("请选择供应商");
        // Zero width with weight 1 gives the name all remaining space and pushes the switch text
        // to the right end.
        addView(tvName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView tvSwitch = new TextView(context);
        tvSwitch.setText("切换");
        tvSwitch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvSwitch.setTextColor(Color.parseColor("#E60012"));
        addView(tvSwitch);

        // The listener is on the whole row, so tapping the label or the name also opens the list.
        setOnClickListener(v -> showList());
    }

    public void setLoginCityBeans(List<LoginCityBean> loginCityBeans) {
        this.loginCityBeans = loginCityBeans;
    }

    /**
     * 选中的供应商，null时清空
     */
    public void setCurrentValue(LoginCityBean bean) {
        if (bean == null) {
            cityId = 0;
            tvName.setText("");
        } else {
            cityId = bean.getId();
            tvName.setText(StringUtil.empty(bean.getName()));
        }
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    /**
     * 弹出供应商列表供选择，选中后显示本控件
     */
    public void showList() {
        // A null or empty list makes the click a no-op.
        if (loginCityBeans == null || loginCityBeans.isEmpty()) {
            return;
        }
        String[] names = new String[loginCityBeans.size()];
        // It stays -1 when no id matches, so no row is preselected; if several beans share the id,
        // the last one wins.
        int checked = -1;
        for (int i = 0; i < loginCityBeans.size(); i++) {
            LoginCityBean bean = loginCityBeans.get(i);
            names[i] = StringUtil.empty(bean.getName());
            if (bean.getId() == cityId) {
                checked = i;
            }
        }
        new AlertDialog.Builder(getContext())
                .setTitle("选择供应商")
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    setCurrentValue(loginCityBeans.get(which));
                    // Makes the row visible after a choice, even if it was hidden.
                    setVisibility(VISIBLE);
                    dialog.dismiss();
                })
                .show();
    }
}
