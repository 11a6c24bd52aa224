/*
 * A TextView that draws an outline circle, its own centered text, and an arc that shrinks from a
 * full circle as progress counts down from 100 to 0. reStart resets progress and posts
 * progressChangeTask on the view's message queue. Each run lowers progress by one, tells the
 * listener with its what tag, redraws, and reposts itself after timeMillis / 100 ms, so the 100
 * steps last about timeMillis in total. stop removes the pending task. onDraw paints all content
 * itself and never calls the TextView drawing, so gravity and multi-line layout of the text are
 * not applied.
 */
package cc.fenvelia.yd.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * 圆形倒计时进度条，进度从100倒数到0，中间显示文字
 */
public class CircleTextProgressbar extends AppCompatTextView {

    private int outLineColor = Color.BLACK;
    private int outLineWidth = 2;
    private int progressLineColor = Color.BLUE;
    private int progressLineWidth = 8;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private final Rect bounds = new Rect();
    /**
     * 100 draws a full ring, 0 draws none.
     */
    private int progress = 100;
    /**
     * Default 3000 ms gives 30 ms per step.
     */
    private long timeMillis = 3000;
    private OnCountdownProgressListener mCountdownProgressListener;
    /**
     * Passed back with each progress call so one listener can tell several bars apart.
     */
    private int listenerWhat = 0;

    public CircleTextProgressbar(Context context) {
        super(context);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public void setProgressColor(int progressLineColor) {
        this.progressLineColor = progressLineColor;
        invalidate();
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    /**
     * 倒计时总时长
     */
    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
        invalidate();
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.listenerWhat = what;
        this.mCountdownProgressListener = listener;
    }

    /**
     * 从100重新开始倒数
     */
    public void reStart() {
        progress = 100;
        stop();
        // stop comes before post, so repeated restarts never leave two chains running, which would
        // count down at double speed.
        post(progressChangeTask);
    }

    public void stop() {
        removeCallbacks(progressChangeTask);
    }

    private final Runnable progressChangeTask = new Runnable() {
        @Override
        public void run() {
            // Removing itself first keeps at most one pending copy once this run reposts.
            removeCallbacks(this);
            progress -= 1;
            // The last callback reports 0; the next run sees -1, resets to 0 and stops reposting
            // without calling the listener.
            if (progress >= 0) {
                if (mCountdownProgressListener != null) {
                    mCountdownProgressListener.onProgress(listenerWhat, progress);
                }
                invalidate();
                // Integer division: 3000 gives 30 ms, while a total under 100 ms, for example 50,
                // gives a delay of 0.
                postDelayed(progressChangeTask, timeMillis / 100);
            } else {
                progress = 0;
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Extra room of four times the two stroke widths, for example (2 + 8) * 4 = 40 px.
        int lineWidth = 4 * (outLineWidth + progressLineWidth);
        // Square on the larger side so the ring encloses the text.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight()) + lineWidth;
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getDrawingRect(bounds);
        int size = Math.min(bounds.height(), bounds.width());
        float outerRadius = size / 2f;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(outLineWidth);
        mPaint.setColor(outLineColor);
        // The radius is reduced by half the stroke width so the outline stays inside the bounds.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), outerRadius - outLineWidth / 2f, mPaint);

        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        // Centers the text box vertically; ascent is negative, so subtracting half of descent plus
        // ascent moves the baseline down from the center.
        float textY = bounds.centerY() - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(getText().toString(), bounds.centerX(), textY, paint);

        mPaint.setColor(progressLineColor);
        mPaint.setStrokeWidth(progressLineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        int deleteWidth = progressLineWidth + outLineWidth;
        // The arc is inset by half of both stroke widths; onMeasure makes the bounds square, so
        // the arc is a circle.
        mArcRect.set(bounds.left + deleteWidth / 2f, bounds.top + deleteWidth / 2f,
                bounds.right - deleteWidth / 2f, bounds.bottom - deleteWidth / 2f);
        // Starts at the top and sweeps clockwise 360 * progress / 100 degrees, for example 270
        // degrees at progress 75.
        canvas.drawArc(mArcRect, -90, 360 * progress / 100f, false, mPaint);
    }

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }
}
