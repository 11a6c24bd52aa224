// Stand-in for Wheel3DView (com.cncoderx.wheelview), not served: the picker wheel drawn as a turning drum.
package com.cncoderx.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class Wheel3DView extends WheelView {

    private final float radius = itemHeight * (VISIBLE_ITEMS + 1) / (float) Math.PI;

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
        float y = centerY + (float) (radius * Math.sin(angle));
        float scale = (float) Math.cos(angle);
        canvas.save();
        canvas.scale(1, scale, centerX, y);
        drawRow(canvas, text, centerX, y, distance, (int) (255 * scale));
        canvas.restore();
    }
}
