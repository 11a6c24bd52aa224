/*
 * A five-star rating view drawn entirely on a canvas; tapping or dragging selects a whole number
 * of stars from 1 to 5. onTouchEvent turns the x position into a star count, and changeRating
 * stores it, repaints and notifies the listener. onDraw fills each star whose index is below the
 * rating. The size follows from 22dp stars and 8dp gaps in onMeasure.
 */
package cc.fenvelia.yd.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分，点击或滑动选择整颗星
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;

    /**
     * A rating of 0 fills no star; touch never yields 0, but setRating can.
     */
    private float rating = 0f;
    private final float starSize;
    private final float starPadding;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private OnRatingBarChangeListener onRatingBarChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        starSize = 22 * density;
        starPadding = 8 * density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.onRatingBarChangeListener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // Goes through the same path as touch, so a programmatic change also redraws and notifies
        // the listener.
        changeRating(rating);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 the content width is 5 × 44 + 4 × 16 = 284px plus padding; resolveSize lets
        // the parent's measure spec override it.
        int width = (int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * starPadding) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Stops a scrolling parent from taking over the gesture, so a drag keeps updating
                // the rating.
                getParent().requestDisallowInterceptTouchEvent(true);
                float x = event.getX() - getPaddingLeft();
                // Each star plus its following gap is one slot; with 60px slots, x = 70 gives
                // ceil(1.17) = 2 and x = 50 (in the first gap) gives 1. The clamp turns touches
                // left of the stars into 1 and touches past the end into 5.
                int stars = (int) Math.ceil(x / (starSize + starPadding));
                changeRating(Math.max(1, Math.min(STAR_COUNT, stars)));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void changeRating(float newRating) {
        // An unchanged value skips the redraw and the callback, so a drag notifies only when the
        // star count actually changes.
        if (newRating == rating) {
            return;
        }
        rating = newRating;
        invalidate();
        if (onRatingBarChangeListener != null) {
            onRatingBarChangeListener.onRatingChanged(this, rating, true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starPadding);
            // Star i is filled when i < rating, so a fractional rating such as 2.5 fills three
            // stars.
            paint.setColor(i < rating ? Color.parseColor("#FFB400") : Color.parseColor("#E5E5E5"));
            buildStar(left, getPaddingTop());
            canvas.drawPath(starPath, paint);
        }
    }

    private void buildStar(float left, float top) {
        starPath.reset();
        float radius = starSize / 2;
        float innerRadius = radius * 0.4f;
        float cx = left + radius;
        float cy = top + radius;
        // Ten points alternate between the outer radius and 0.4 of it, 36 degrees apart, starting
        // at -90 degrees (straight up), which traces a five-pointed star.
        for (int i = 0; i < 10; i++) {
            float r = i % 2 == 0 ? radius : innerRadius;
            double angle = Math.toRadians(-90 + i * 36);
            float px = (float) (cx + r * Math.cos(angle));
            float py = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(px, py);
            } else {
                starPath.lineTo(px, py);
            }
        }
        starPath.close();
    }

    public interface OnRatingBarChangeListener {
        void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser);
    }
}
