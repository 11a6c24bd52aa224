/*
 * A ViewGroup that lays out TextView labels left to right and wraps to a new line when the next
 * one no longer fits. setLabels rebuilds every child from a list and a text provider. Each label's
 * click goes to onLabelClick, which in SINGLE mode makes the selection exclusive and then passes
 * the label, its data and its position to the listener. onMeasure and onLayout apply the same
 * wrapping rule and gaps, so the measured size matches the placed labels. The selected state
 * drives each label's text color and background through state lists.
 */
package cc.fenvelia.yd.weight;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 流式标签：按行排列标签，可设置单选，点击回调标签对应的数据
 */
public class LabelsView extends ViewGroup {

    /**
     * Horizontal gap between labels and vertical gap between lines, each 10dp.
     */
    private final int wordMargin;
    private final int lineMargin;
    private final int textPaddingH;
    private final int textPaddingV;
    private SelectType selectType = SelectType.NONE;
    private OnLabelClickListener onLabelClickListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        wordMargin = (int) (10 * density);
        lineMargin = (int) (10 * density);
        textPaddingH = (int) (12 * density);
        textPaddingV = (int) (5 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width available to labels inside the padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int lineWidth = 0;
        int lineHeight = 0;
        int contentHeight = 0;
        int maxLineWidth = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // A line breaks only when it already holds a label, so a label wider than maxWidth
            // sits alone on its own line instead of leaving an empty line before it.
            if (lineWidth > 0 && lineWidth + wordMargin + childWidth > maxWidth) {
                contentHeight += lineHeight + lineMargin;
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
            }
            // Example with maxWidth 300, gap 30 and labels 120 wide: 120, then 120 + 30 + 120 =
            // 270, then 270 + 30 + 120 = 420 > 300, so the third label starts a new line.
            lineWidth += (lineWidth > 0 ? wordMargin : 0) + childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Adds the last line; with no children the height is just the padding.
        contentHeight += lineHeight;
        maxLineWidth = Math.max(maxLineWidth, lineWidth);
        // resolveSize keeps the result within an exact or at-most size from the parent.
        setMeasuredDimension(
                resolveSize(maxLineWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            // x already includes the gap after the previous label, so this test matches the
            // onMeasure condition lineWidth + gap + childWidth > maxWidth.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + child.getMeasuredHeight());
            x += childWidth + wordMargin;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    /**
     * 设置标签，标签文字由provider提供
     */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // Old labels and their selection are discarded; a null list leaves the view empty.
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = createLabel();
            // The provider also receives the label view, so it can style the label as well as
            // return its text.
            label.setText(provider.getLabelText(label, i, data));
            final int position = i;
            // Each listener captures its own data item and index.
            label.setOnClickListener(v -> onLabelClick((TextView) v, data, position));
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView createLabel() {
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        label.setPadding(textPaddingH, textPaddingV, textPaddingH, textPaddingV);
        label.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{Color.parseColor("#E60012"), Color.parseColor("#333333")}));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, labelBackground("#FFF0F0", "#E60012"));
        background.addState(new int[]{}, labelBackground("#F5F5F5", "#F5F5F5"));
        label.setBackground(background);
        return label;
    }

    private GradientDrawable labelBackground(String fillColor, String strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        // Corner radius is twice the horizontal padding, 24dp.
        drawable.setCornerRadius(textPaddingH * 2);
        drawable.setColor(Color.parseColor(fillColor));
        drawable.setStroke(1, Color.parseColor(strokeColor));
        return drawable;
    }

    private void onLabelClick(TextView label, Object data, int position) {
        if (selectType == SelectType.SINGLE) {
            // The new state is read before all labels are cleared, so tapping the selected label
            // deselects it and tapping another selects only that one.
            boolean selected = !label.isSelected();
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
            label.setSelected(selected);
        }
        if (onLabelClickListener != null) {
            onLabelClickListener.onLabelClick(label, data, position);
        }
    }

    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
        // Switching to NONE clears every label's selection, so no label keeps the selected look.
        if (selectType == SelectType.NONE) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        this.onLabelClickListener = onLabelClickListener;
    }

    /**
     * NONE：不可选中，只响应点击；SINGLE：单选，再次点击取消选中
     */
    public enum SelectType {
        NONE, SINGLE
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        /**
         * data is typed as Object because the listener is not generic; callers cast it back to the
         * element type they passed to setLabels.
         */
        void onLabelClick(TextView label, Object data, int position);
    }
}
