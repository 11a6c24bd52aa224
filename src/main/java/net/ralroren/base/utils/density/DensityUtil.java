/*
 * Converts between dp and pixels with the display density, rounding by adding 0.5 before
 * truncating to int.
 */
package net.ralroren.base.utils.density;

import android.content.Context;

/**
 * dp与px的转换
 */
public class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 2.75, 10 dp gives 27.5 + 0.5 = 28 px; for negative values truncation goes
        // toward zero, so -10 dp gives -27.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
