/*
 * Holds the fling velocity threshold for page snapping and a static switch, off by default and
 * shared by the whole package, that gates info logging.
 */
package cc.fenvelia.yd.weight.pagerlayoutmanager;

import android.util.Log;

/**
 * 分页网格的配置
 */
public class PagerConfig {
    private static final String TAG = "PagerGrid";
    private static boolean sShowLog = false;
    /**
     * 超过该速度(像素/秒)的快速滑动翻到上一页或下一页
     */
    static final int FLING_THRESHOLD = 1000;

    public static void setShowLog(boolean showLog) {
        sShowLog = showLog;
    }

    static void Logi(String msg) {
        if (sShowLog) {
            Log.i(TAG, msg);
        }
    }
}
