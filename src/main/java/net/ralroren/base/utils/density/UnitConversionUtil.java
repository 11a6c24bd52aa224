/*
 * Converts pixels to sp by dividing by scaledDensity, which includes the user's font scale,
 * rounding by adding 0.5 before truncating.
 */
package net.ralroren.base.utils.density;

import android.content.Context;

/**
 * 尺寸单位转换
 */
public class UnitConversionUtil {

    private UnitConversionUtil() {
    }

    public static int pxToSp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
}
