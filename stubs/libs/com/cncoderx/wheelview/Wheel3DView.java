// Stand-in for Wheel3DView (com.cncoderx.wheelview), not served: the picker wheel drawn as a turning drum.
package com.cncoderx.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

public class Wheel3DView extends WheelView {

    public Wheel3DView(Context context) {
        super(context);
    }

    public Wheel3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Wheel3DView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawItem(Canvas canvas, CharSequence text, float centerX, float centerY, float distance) {
        double angle = distance * Math.PI / (VISIBLE_ITEMS + 1);
        if (Math.abs(angle) >= Math.PI / 2) return;
        float radius = itemHeight * (VISIBLE_ITEMS + 1) / (float) Math.PI;
        float y = centerY + (float) (radius * Math.sin(angle));
        float scale = (float) Math.cos(angle);
        paint.setColor(Math.abs(distance) < 0.5f ? Color.BLACK : Color.GRAY);
        paint.setAlpha((int) (255 * scale));
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.save();
        canvas.scale(1, scale, centerX, y);
        canvas.drawText(text, 0, text.length(), centerX, y - (fm.ascent + fm.descent) / 2, paint);
        canvas.restore();
    }
}
