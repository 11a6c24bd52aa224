/*
 * Application base that exposes itself through a static getter and, through lifecycle callbacks
 * registered in onCreate, keeps both ActivityUtils' registry and mActivity current. getApplication
 * returns null until onCreate has run.
 */
package net.ralroren.base.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 应用的基类：提供全局的 Application，并记录当前显示的页面 mActivity（对话框、等待框显示在它上面）
 */
public class BaseApplication extends Application {

    private static BaseApplication application;

    /**
     * 当前页面：最近创建或回到前台的页面
     */
    public Activity mActivity;

    public static BaseApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityUtils.addActivity(activity);
                // Each new activity becomes current at once. Resuming makes an activity current
                // again, and nothing clears it on pause or stop, so mActivity can still refer to a
                // stopped activity.
                mActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityUtils.removeActivity(activity);
                // Destroying any other activity leaves the current one in place.
                if (mActivity == activity) {
                    mActivity = null;
                }
            }
        });
    }
}
