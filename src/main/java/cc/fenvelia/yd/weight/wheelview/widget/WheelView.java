/*
 * A ListView used as a scroll wheel: its height is fixed to wheelSize rows of 45dp, and when
 * scrolling stops it snaps so a row starts exactly at the top. Each scroll turns the row nearest
 * the top into currentPosition and reports changes to the listener; after layouts and scrolls the
 * row at currentPosition + wheelSize/2 is colored as selected. The data and wheelSize are kept
 * here and pushed into the ArrayWheelAdapter whenever either side is set, so they can be set in
 * any order.
 */
package cc.fenvelia.yd.weight.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cc.fenvelia.yd.weight.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * 滚轮选择器：显示 wheelSize 行，停止滚动时对齐到整行，中间一行为选中项
 */
public class WheelView<T> extends ListView {

    public static final int ITEM_HEIGHT_DP = 45;

    /**
     * Row height in pixels, e.g. 135 at density 3; used to measure, to snap and to place the Holo
     * lines.
     */
    private final int itemHeight;
    private final Paint linePaint = new Paint();
    private int wheelSize = 3;
    /**
     * Index of the last item sent to the listener; -1 means none has been sent yet.
     */
    private int currentPosition = -1;
    private Skin skin = Skin.None;
    private List<T> list;
    private ArrayWheelAdapter<T> wheelAdapter;
    private OnWheelItemSelectedListener<T> onWheelItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                getResources().getDisplayMetrics());
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setDividerHeight(0);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    View first = getChildAt(0);
                    if (first == null || first.getTop() == 0) {
                        return;
                    }
                    int top = first.getTop();
                    // top is negative while the first row is partly off screen: less than half
                    // hidden scrolls back by top, otherwise forward to the next row. With
                    // itemHeight 135, top -40 scrolls by -40 and top -100 scrolls by 35.
                    smoothScrollBy(Math.abs(top) < itemHeight / 2 ? top : itemHeight + top, 50);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (visibleItemCount > 0) {
                    refreshCurrentPosition();
                }
            }
        });
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        wheelAdapter = adapter;
        // The adapter gets the row count and any data set earlier before it is attached.
        wheelAdapter.setWheelSize(wheelSize);
        if (list != null) {
            wheelAdapter.setData(list);
        }
        super.setAdapter(adapter);
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    /**
     * 设置数据，之后的setSelection总会回调选中项
     */
    public void setWheelData(List<T> list) {
        this.list = list;
        // Reset so the first selection on new data is reported even when it has the same index as
        // before.
        currentPosition = -1;
        if (wheelAdapter != null) {
            wheelAdapter.setData(list);
        }
    }

    /**
     * 可见行数，取奇数
     */
    public void setWheelSize(int wheelSize) {
        // Forced odd so one middle row exists: 4 becomes 5, and 3 stays 3.
        this.wheelSize = wheelSize % 2 == 0 ? wheelSize + 1 : wheelSize;
        if (wheelAdapter != null) {
            wheelAdapter.setWheelSize(this.wheelSize);
        }
        requestLayout();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.onWheelItemSelectedListener = listener;
    }

    /**
     * 把第selection项滚到中间，调用方设置完之后（post）回调选中
     */
    @Override
    public void setSelection(int selection) {
        super.setSelection(selection);
        // There are no rows before the first layout, so the selection is applied again once layout
        // has run.
        if (getChildCount() == 0) {
            // 尚未布局：有了行之后再滚一次
            post(() -> setSelectionFromTop(selection, 0));
        }
        // Posted, so the listener fires after the caller returns and after the retry above.
        post(() -> setCurrentPosition(selection));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height ignores the parent's spec: 3 rows of 135 pixels give exactly 405.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Recycled rows keep their old colors, so colors are recomputed after every layout.
        refreshItemStyle();
    }

    private void refreshCurrentPosition() {
        View first = getChildAt(0);
        if (first == null) {
            return;
        }
        int position = getFirstVisiblePosition();
        // Over half of the first row hidden makes the next row current: first visible 4 and top
        // -80 with itemHeight 135 give 5.
        if (Math.abs(first.getTop()) > itemHeight / 2) {
            position++;
        }
        setCurrentPosition(position);
        refreshItemStyle();
    }

    private void setCurrentPosition(int position) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Clamped to the list, then deduplicated: for 10 items, 12 becomes 9 and is reported only
        // once.
        position = Math.max(0, Math.min(list.size() - 1, position));
        if (position == currentPosition) {
            return;
        }
        currentPosition = position;
        if (onWheelItemSelectedListener != null) {
            onWheelItemSelectedListener.onItemSelected(position, list.get(position));
        }
    }

    /**
     * 中间一行深色，其余灰色
     */
    private void refreshItemStyle() {
        // wheelSize 5 and currentPosition 3 highlight adapter position 5.
        int centerPosition = currentPosition + wheelSize / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                boolean selected = getFirstVisiblePosition() + i == centerPosition;
                ((TextView) child).setTextColor(Color.parseColor(selected ? "#333333" : "#999999"));
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.Holo) {
            // Drawn after the children so the lines lie on top; wheelSize 3 and itemHeight 135
            // place them at y 135 and 270.
            float top = itemHeight * (wheelSize / 2);
            float bottom = top + itemHeight;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
        }
    }

    /**
     * Holo：选中行上下各一条分隔线；None：无装饰
     */
    public enum Skin {
        Holo, None
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }
}
