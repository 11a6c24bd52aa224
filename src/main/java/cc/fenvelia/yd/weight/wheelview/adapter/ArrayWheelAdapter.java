/*
 * Supplies text rows for the wheel list: each real item shows its toString, with wheelSize/2 blank
 * rows added at each end. getCount and getItem apply the same padding offset, so adapter positions
 * are shifted from data indexes. Every row has the fixed height WheelView.ITEM_HEIGHT_DP.
 */
package cc.fenvelia.yd.weight.wheelview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.fenvelia.yd.weight.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮的数据适配器，显示每项的toString()；首尾各补 wheelSize/2 个空白项，使第一项和最后一项也能滚到中间
 */
public class ArrayWheelAdapter<T> extends BaseAdapter {

    private final Context context;
    private List<T> list = new ArrayList<>();
    private int wheelSize = 3;

    public ArrayWheelAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> list) {
        // A null list becomes an empty one, so the count is just the padding.
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Integer division happens first: wheelSize 5 gives 4 blank rows, 4 also gives 4, and 3
        // gives 2, so 10 items with size 5 give 14 rows.
        return list.size() + wheelSize / 2 * 2;
    }

    /**
     * @param position 列表位置（含首部空白项）
     * @return 对应的数据，空白项为null
     */
    @Override
    public T getItem(int position) {
        // With wheelSize 5 and 10 items, position 2 maps to index 0, while positions 0, 1, 12 and
        // 13 are blank and return null.
        int index = position - wheelSize / 2;
        if (index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // No row is enabled, so rows don't respond to clicks or selection.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        // Recycled views keep the height set at creation; the text and its style are reset on
        // every call.
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    WheelView.ITEM_HEIGHT_DP, context.getResources().getDisplayMetrics());
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        T item = getItem(position);
        textView.setText(item == null ? "" : item.toString());
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return textView;
    }
}
