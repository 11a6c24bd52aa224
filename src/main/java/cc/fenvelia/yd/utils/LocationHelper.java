/*
 * Supplies the city id that requests use when none is given: the logged-in user's city if one is
 * set, otherwise HttpManager.DEFAULT_CUSTOMER_ID. The instance is created lazily, ignores the
 * context and keeps no state, so each call reads the current user afresh.
 */
package cc.fenvelia.yd.utils;

import android.content.Context;
import android.text.TextUtils;

import cc.fenvelia.yd.http.HttpManager;

import net.ralroren.bus.db.User;

/**
 * 未指定城市时请求所用的城市: 登录用户所在城市, 否则默认城市
 */
public class LocationHelper {

    private static LocationHelper instance;

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    private LocationHelper() {
    }

    public String getDefaultCityId() {
        User user = UserUtils.getUserInfo();
        // isEmpty treats both a null and an empty city id as unset.
        if (user != null && !TextUtils.isEmpty(user.getCityId())) {
            return user.getCityId();
        }
        return HttpManager.DEFAULT_CUSTOMER_ID;
    }
}
