/*
 * Controls the status bar on Lollipop and later: colorStatusBar clears the translucent flag and
 * paints the bar a color, then callers set decor view flags that decide whether content extends
 * under the bar and whether icons are dark. On older versions the color methods return without
 * changing anything; getStatusBarHeight works on any version.
 */
package net.ralroren.base.utils.title;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：颜色、图标深浅、高度
 */
public class StatusBarUtil {

    /**
     * 状态栏透明，页面画到状态栏下面
     *
     * @param light true 浅色状态栏（深色图标），false 白色图标
     */
    public static void setStatusBarLight(Window window, boolean light) {
        if (!colorStatusBar(window, Color.TRANSPARENT)) {
            return;
        }
        // Layout-fullscreen with stable layout lets content draw under the transparent bar while
        // inset sizes stay steady when bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        setSystemUiFlags(window, flags, light);
    }

    /**
     * 深色状态栏（白色图标），页面画到状态栏下面
     */
    public static void setStatusBarDark(Window window, boolean dark) {
        setStatusBarLight(window, !dark);
    }

    /**
     * 状态栏为指定的颜色，白色图标，页面不画到状态栏下面
     */
    public static void setStatusBarDark(Window window, int color) {
        if (colorStatusBar(window, color)) {
            // Zero flags clear any earlier fullscreen layout and dark-icon flag, so content sits
            // below the bar and icons are white.
            setSystemUiFlags(window, 0, false);
        }
    }

    /**
     * 状态栏为指定的颜色且不透明，页面不画到状态栏下面，图标深浅不变
     */
    public static void setColorNoTranslucent(Activity activity, int color) {
        Window window = activity.getWindow();
        if (!colorStatusBar(window, color)) {
            return;
        }
        View decorView = window.getDecorView();
        // Only the two layout flags are removed; other flags, such as the dark-icon flag, are
        // kept.
        int flags = decorView.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        decorView.setSystemUiVisibility(flags);
    }

    public static int getStatusBarHeight(Context context) {
        // Looked up by name in the android package; 0 is returned when the resource is missing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 状态栏不再半透明，由窗口画成指定的颜色；系统版本不支持时返回 false
     */
    private static boolean colorStatusBar(Window window, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        return true;
    }

    private static void setSystemUiFlags(Window window, int flags, boolean darkIcons) {
        // Dark icons need API 23; below it the request is ignored and icons stay light.
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Replaces every system UI flag at once rather than merging with the current ones.
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
