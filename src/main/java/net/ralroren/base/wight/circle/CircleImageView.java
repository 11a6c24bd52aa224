/*
 * Draws the image as a circle by painting a circle with a BitmapShader instead of drawing the
 * drawable. The image is scaled centre-crop style to fill the area inside the padding. onDraw
 * rebuilds the shader through updateShader only when the drawable or that area changes, and
 * toBitmap supplies the bitmap the shader samples.
 */
package net.ralroren.base.wight.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：图片按 centerCrop 缩放后裁成圆形
 */
public class CircleImageView extends ImageView {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    /**
     * 当前着色器对应的图片和尺寸，变了就重建
     */
    private Drawable shaderDrawable;
    private int shaderWidth;
    private int shaderHeight;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the drawable appears only through the shader. Nothing is
        // drawn while there is no drawable or the padded area is empty.
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        if (drawable != shaderDrawable || width != shaderWidth || height != shaderHeight) {
            updateShader(drawable, width, height);
        }
        // The radius is half the shorter side, so a 100x60 area gets a circle of radius 30 centred
        // in it.
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, bitmapPaint);
    }

    /**
     * 按 centerCrop 把图片铺满控件
     */
    private void updateShader(Drawable drawable, int width, int height) {
        shaderDrawable = drawable;
        shaderWidth = width;
        shaderHeight = height;
        Bitmap bitmap = toBitmap(drawable, width, height);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale;
        float dx = 0;
        float dy = 0;
        // Cross-multiplying compares aspect ratios without division. For a 200x100 bitmap in a
        // 100x100 area, 20000 > 10000, so scale is 1 and dx is -50, cropping 50 pixels off each
        // side.
        if (bitmap.getWidth() * height > width * bitmap.getHeight()) {
            scale = height / (float) bitmap.getHeight();
            dx = (width - bitmap.getWidth() * scale) * 0.5f;
        } else {
            scale = width / (float) bitmap.getWidth();
            dy = (height - bitmap.getHeight() * scale) * 0.5f;
        }
        shaderMatrix.setScale(scale, scale);
        // Padding is added because the circle is drawn in view coordinates while the bitmap starts
        // at its own origin.
        shaderMatrix.postTranslate(dx + getPaddingLeft(), dy + getPaddingTop());
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
    }

    private Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report a non-positive value and are rasterized at
        // the padded area's size instead. setBounds changes the drawable's own bounds.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
