/*
 * Draws a circular count badge at the top-right corner of the image: counts above 99 show as
 * "99+", and nothing is drawn for zero or negative counts. setNum stores the count and
 * invalidates, so onDraw repaints the badge.
 */
package cc.fenvelia.yd.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 右上角带数量角标的ImageView
 */
public class NumImageView extends AppCompatImageView {

    private int num = 0;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumImageView(Context context) {
        this(context, null);
    }

    public NumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setColor(Color.parseColor("#E60012"));
        textPaint.setColor(Color.WHITE);
        // A text size of 9dp, converted to pixels with the screen density.
        textPaint.setTextSize(9 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNum(int num) {
        this.num = num;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (num <= 0) {
            return;
        }
        String text = num > 99 ? "99+" : String.valueOf(num);
        // The radius is half the text width plus 2dp, but never less than 0.75 × the text size,
        // which keeps short numbers round: at density 2, a text size of 18px and "5" about 10px
        // wide, max(5 + 4, 13.5) = 13.5.
        float radius = Math.max(textPaint.measureText(text) / 2 + 2 * getResources().getDisplayMetrics().density,
                textPaint.getTextSize() * 0.75f);
        // The circle touches the top and right edges of the view.
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        // Ascent is negative, so subtracting half of descent + ascent centres the text box
        // vertically on cy.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, cx, baseline, textPaint);
    }
}
