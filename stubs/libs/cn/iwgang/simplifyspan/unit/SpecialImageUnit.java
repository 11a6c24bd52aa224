// Stand-in for SpecialImageUnit of simplifyspan (cn.iwgang.simplifyspan.unit), not served: an inline image in a span text.
package cn.iwgang.simplifyspan.unit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class SpecialImageUnit {

    private static final int GRAVITY_TOP = 1;
    private static final int GRAVITY_CENTER = 2;
    private static final int GRAVITY_BOTTOM = 3;

    private final Context context;
    private final Bitmap bitmap;
    private int gravity = GRAVITY_BOTTOM;

    public SpecialImageUnit(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public SpecialImageUnit setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ImageSpan createSpan() {
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return new ImageSpan(drawable) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                Drawable d = getDrawable();
                int height = d.getBounds().height();
                int transY;
                if (gravity == GRAVITY_TOP) {
                    transY = top;
                } else if (gravity == GRAVITY_CENTER) {
                    transY = top + (bottom - top - height) / 2;
                } else {
                    transY = bottom - height;
                }
                canvas.save();
                canvas.translate(x, transY);
                d.draw(canvas);
                canvas.restore();
            }
        };
    }
}
