/*
 * Sends tracking events without waiting for a result. exec turns a BuriedPointBean into JSON,
 * encrypts it through HttpManager and fires the buriedPoint request against the base API.
 */
package cc.fenvelia.yd.utils;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.http.HttpApi;
import cc.fenvelia.yd.http.HttpManager;

import net.ralroren.base.utils.json.GsonUtil;

/**
 * 埋点: 把用户的点击(banner、分类、商品等)上报给服务器
 */
public class BuriedPointUtils {

    /**
     * Static holder whose instance() returns the same lazily created singleton as the static
     * instance() method.
     */
    public static final Companion Companion = new Companion();

    private static BuriedPointUtils instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized BuriedPointUtils instance() {
        if (instance == null) {
            instance = new BuriedPointUtils();
        }
        return instance;
    }

    private BuriedPointUtils() {
    }

    /**
     * 上报一个埋点, bean 为 null 时不上报
     */
    public void exec(BuriedPointBean bean) {
        if (bean == null) {
            return;
        }
        // Exceptions from serialising, encrypting or building the request are printed and not
        // rethrown to the caller.
        try {
            HttpApi.fire(HttpApi.getInstance(BaseApi.BASE_URL).server.buriedPoint(HttpManager.getInstance().encryptContent(GsonUtil.GsonString(bean))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public BuriedPointUtils instance() {
            return BuriedPointUtils.instance();
        }
    }
}
