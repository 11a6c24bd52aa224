// Stand-in for WheelView (com.cncoderx.wheelview), not served: a picker wheel that shows its entries around the chosen one;
// dragging turns it, on release it settles on the nearest entry and reports a change of the chosen index.
package com.cncoderx.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    protected static final int VISIBLE_ITEMS = 5;

    private final List<CharSequence> entries = new ArrayList<>();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final int itemHeight;
    /** half of ascent + descent: the text size is set once, here, so this is too */
    private final float textCenter;
    private float scrollY;
    private float lastY;
    private int currentIndex;
    private OnWheelChangedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This stub fixes the text size at 18sp and reads no styled attributes from attrs. The
        // library's WheelView takes settings such as its entries and text size from XML
        // attributes.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (paint.getTextSize() * 2);
        Paint.FontMetrics fm = paint.getFontMetrics();
        textCenter = (fm.ascent + fm.descent) / 2;
    }

    public void setEntries(List<? extends CharSequence> entries) {
        this.entries.clear();
        this.entries.addAll(entries);
        if (currentIndex >= this.entries.size()) currentIndex = 0;
        scrollY = currentIndex * itemHeight;
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        int first = (int) Math.floor(scrollY / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        int last = (int) Math.ceil(scrollY / itemHeight) + VISIBLE_ITEMS / 2 + 1;
        for (int i = Math.max(0, first); i <= Math.min(entries.size() - 1, last); i++) {
            float distance = (i * itemHeight - scrollY) / itemHeight;
            drawItem(canvas, entries.get(i), centerX, centerY, distance);
        }
    }

    /**
     * Draws one entry; distance is how many rows it is from the centre (negative above).
     */
    protected void drawItem(Canvas canvas, CharSequence text, float centerX, float centerY, float distance) {
        drawRow(canvas, text, centerX, centerY + distance * itemHeight, distance, 255);
    }

    /**
     * Draws one entry's text centred on (centerX, y): black on the chosen row, grey elsewhere, at the given alpha.
     */
    protected final void drawRow(Canvas canvas, CharSequence text, float centerX, float y, float distance, int alpha) {
        paint.setColor(Math.abs(distance) < 0.5f ? Color.BLACK : Color.GRAY);
        paint.setAlpha(alpha);
        canvas.drawText(text, 0, text.length(), centerX, y - textCenter, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (entries.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollY = Math.max(0, Math.min((entries.size() - 1) * itemHeight, scrollY + lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int newIndex = Math.round(scrollY / itemHeight);
                scrollY = newIndex * itemHeight;
                invalidate();
                if (newIndex != currentIndex) {
                    int oldIndex = currentIndex;
                    currentIndex = newIndex;
                    if (listener != null) listener.onChanged(this, oldIndex, newIndex);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
