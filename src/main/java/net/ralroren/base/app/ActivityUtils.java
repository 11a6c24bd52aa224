/*
 * A static registry of activities that have been created but not yet destroyed, fed by
 * BaseApplication's lifecycle callbacks, which can finish all of them at once.
 */
package net.ralroren.base.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的页面，BaseApplication 在页面创建、销毁时登记
 */
public class ActivityUtils {

    private static final List<Activity> activities = new ArrayList<>();

    private ActivityUtils() {
    }

    static void addActivity(Activity activity) {
        activities.add(activity);
    }

    static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有页面，退出应用
     */
    public static void exitAllActivity() {
        // Iterates over a copy, so removals from the registry while looping can't break the loop;
        // activities that are already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
