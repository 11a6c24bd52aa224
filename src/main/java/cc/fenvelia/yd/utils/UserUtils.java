/*
 * Reads and writes the current user through UserManager and keeps a few home-screen flags in
 * SimplePreference. isLogin and getClientId both derive from getUserInfo, so being logged in means
 * exactly that UserManager returns a user. logout deletes all stored users and blanks the cookie
 * entry. The popup flags and the dialog time each have their own key. The preference object is
 * fetched again on every call using the application context.
 */
package cc.fenvelia.yd.utils;

import net.ralroren.base.app.BaseApplication;
import net.ralroren.base.db.manager.UserManager;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.bus.db.User;

/**
 * 当前登录用户(数据库里保存的那一个)及首页弹窗状态
 */
public class UserUtils {

    private static final String KEY_COOKIE = "HSC_COOKIE_ID";
    private static final String KEY_HOME_CLOUD_POP = "home_cloud_pop_status";
    private static final String KEY_HOME_CLOUD_POP_SHOWED = "home_cloud_pop_showed_status";
    private static final String KEY_HOME_IMG_DIALOG_TIME = "home_img_dialog_time";

    public static User getUserInfo() {
        return UserManager.getInstance().getUser();
    }

    public static void saveUserInfo(User user) {
        UserManager.getInstance().insert(user);
    }

    public static boolean isLogin() {
        return getUserInfo() != null;
    }

    /**
     * 下单、查商品时的客户 id, 即登录用户的 userId; 未登录为 ""
     */
    public static String getClientId() {
        User user = getUserInfo();
        // Gives "" both when no one is logged in and when the user has a null userId.
        return user != null && user.getUserId() != null ? user.getUserId() : "";
    }

    /**
     * 退出登录: 删除保存的用户和会话
     */
    public static void logout() {
        UserManager.getInstance().deleteAll();
        // The cookie is overwritten with "" rather than removed, so readers get an empty string
        // after logout.
        preference().saveString(KEY_COOKIE, "");
    }

    public static void saveHomeCloudPopStatus(boolean status) {
        preference().saveBoolean(KEY_HOME_CLOUD_POP, status);
    }

    public static boolean getHomeCloudPopStatus() {
        // false until a value has been saved.
        return preference().getBoolean(KEY_HOME_CLOUD_POP, false);
    }

    public static void saveHomeCloudPopShowedStatus(boolean status) {
        preference().saveBoolean(KEY_HOME_CLOUD_POP_SHOWED, status);
    }

    public static boolean getHomeCloudPopShowedStatus() {
        // false until a value has been saved.
        return preference().getBoolean(KEY_HOME_CLOUD_POP_SHOWED, false);
    }

    public static void saveHomeImgDialogTime(String time) {
        preference().saveString(KEY_HOME_IMG_DIALOG_TIME, time);
    }

    public static String getHomeImgDialogTime() {
        // "" until a time has been saved.
        return preference().getString(KEY_HOME_IMG_DIALOG_TIME, "");
    }

    /**
     * Uses the application context, so no activity is kept alive by the preference lookup.
     */
    private static SimplePreference preference() {
        return SimplePreference.getPreference(BaseApplication.getApplication());
    }
}
