/*
 * Reads the installed package's version name and version code through PackageManager and falls
 * back to an empty string or 0 when the package info cannot be found.
 */
package cc.fenvelia.yd.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * 本次启动时是否已有登录用户(首次登录成功时上报统计)
     */
    public static boolean startWithLogin;

    public static String getCurrentVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : "";
    }

    public static int getCurrentCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    /**
     * Flag 0 asks for no extra package details. A NameNotFoundException is printed and turned into
     * null, which both public getters map to their fallback value.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
