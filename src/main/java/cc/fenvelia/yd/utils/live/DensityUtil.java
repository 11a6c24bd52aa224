/*
 * Forwards dp-to-pixel conversion to the base library class of the same name, which is why that
 * class is referred to by its fully qualified name.
 */
package cc.fenvelia.yd.utils.live;

import android.content.Context;

public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return net.ralroren.base.utils.density.DensityUtil.dp2px(context, dp);
    }
}
