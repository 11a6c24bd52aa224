/*
 * Turns a numeric jump type, an id and an optional parameter map into a screen launch. jump picks
 * the target activity by type and copies the id or map entries into extras through param. On the
 * shared intent path it also attaches the tracking source taken from bannerType. Types 10 and 14
 * launch on their own and return early, so they never get the "type" extra. An unknown type, an H5
 * jump without a url, or a live jump without is_live is logged and opens nothing.
 * toJsWebSiteActivity can also be called directly; it attaches a session string built from the
 * logged-in user.
 */
package cc.fenvelia.yd.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cc.fenvelia.yd.ui.activity.brand.HomeBrandActivity;
import cc.fenvelia.yd.ui.activity.coupon.center.CouponCenterActivity;
import cc.fenvelia.yd.ui.activity.detail.ProductionDetailActivity;
import cc.fenvelia.yd.ui.activity.lvb.LvbActivity;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.message.MessageContentActivity;
import cc.fenvelia.yd.ui.activity.often.OftenUserActivity;
import cc.fenvelia.yd.ui.activity.shopping.SpecialOffer.SpecialOfferActivity;
import cc.fenvelia.yd.ui.activity.shopping.guess.GuessActivity;
import cc.fenvelia.yd.ui.activity.shopping.miao.MiaoActivity;
import cc.fenvelia.yd.ui.activity.shopping.newShopping.NewShoppingActivity;
import cc.fenvelia.yd.ui.activity.shopping.pack.PackActivity;
import cc.fenvelia.yd.ui.activity.shopping.select.SelectShoppingActivity;
import cc.fenvelia.yd.ui.activity.shopping.self.SelfOperatedActivity;
import cc.fenvelia.yd.ui.activity.shopping.sell.SellWellActivity;
import cc.fenvelia.yd.ui.activity.shopping.zhuan.ZhuanActivity;

import java.util.Map;

import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.web.JsWebSiteActivity;
import net.ralroren.bus.db.User;

/**
 * 按跳转类型打开页面(广告、banner、外部链接), 类型与推送一致:
 * 0 首页, 1 新鲜惠, 2 特价抢购, 3 五折特惠(套餐), 4 主题专区(id), 5 商品详情(id), 6 文本消息(params: title, content),
 * 7 口碑特选, 8 严选, 9 自营, 10 H5 页面(params: url), 11 限时秒杀, 12 直播/回放(params: is_live),
 * 13 猜你喜欢, 14 品牌馆, 15 常用清单, 16 领券中心.
 * params 里的 "type"(BuriedPointBean.BANNER_TYPE 或字符串)作为埋点来源传给列表页.
 */
public class JumpUtils {

    /**
     * id is sent as a decimal string only for the types that use it, for example type 5 with id
     * 123 gives skuID "123"; other types ignore it. params may be null.
     */
    public static void jump(Activity activity, int jumpType, long id, Map<String, Object> params) {
        // Read before the switch, though types 10 and 14 return without using it.
        String type = bannerType(params);
        Intent intent;
        switch (jumpType) {
            case 0:
                intent = new Intent(activity, MainActivity.class);
                break;
            case 1:
                intent = new Intent(activity, NewShoppingActivity.class);
                break;
            case 2:
                intent = new Intent(activity, SpecialOfferActivity.class);
                break;
            case 3:
                intent = new Intent(activity, PackActivity.class);
                break;
            case 4:
                intent = new Intent(activity, ZhuanActivity.class);
                intent.putExtra("id", String.valueOf(id));
                break;
            case 5:
                intent = new Intent(activity, ProductionDetailActivity.class);
                intent.putExtra("skuID", String.valueOf(id));
                break;
            case 6:
                intent = new Intent(activity, MessageContentActivity.class);
                // param turns a missing key into "", so the message screen receives empty strings
                // rather than null extras.
                intent.putExtra("title", param(params, "title"));
                intent.putExtra("content", param(params, "content"));
                break;
            case 7:
                intent = new Intent(activity, SellWellActivity.class);
                break;
            case 8:
                intent = new Intent(activity, SelectShoppingActivity.class);
                break;
            case 9:
                intent = new Intent(activity, SelfOperatedActivity.class);
                break;
            case 10:
                String url = param(params, "url");
                // param yields "" for a null map, a missing key or a null value, so this one check
                // catches all of them as well as an explicitly empty url.
                if (TextUtils.isEmpty(url)) {
                    MyLog.e("跳转H5没有url");
                    return;
                }
                toJsWebSiteActivity(activity, url);
                return;
            case 11:
                intent = new Intent(activity, MiaoActivity.class);
                break;
            case 12:
                // Checked on the raw map rather than through param, because param would turn a
                // missing value into "", which parseBoolean reads as false, and the screen would
                // open as a replay.
                if (params == null || params.get("is_live") == null) {
                    MyLog.e("没有指定直播还是回放");
                    ToastUtil.showLongToast("参数错误");
                    return;
                }
                intent = new Intent(activity, LvbActivity.class);
                intent.putExtra("live_id", String.valueOf(id));
                // parseBoolean accepts only "true" in any letter case: Boolean.TRUE or "TRUE" give
                // true, while "1" or "yes" give false.
                intent.putExtra("is_live", Boolean.parseBoolean(param(params, "is_live")));
                break;
            case 13:
                intent = new Intent(activity, GuessActivity.class);
                break;
            case 14:
                // The brand screen opens through its own start method, so the tracking type is not
                // attached.
                HomeBrandActivity.start(activity);
                return;
            case 15:
                intent = new Intent(activity, OftenUserActivity.class);
                break;
            case 16:
                intent = new Intent(activity, CouponCenterActivity.class);
                break;
            default:
                MyLog.e("未知的跳转类型 " + jumpType);
                return;
        }
        // The extra is added only when the map carries a non-null "type".
        if (type != null) {
            intent.putExtra("type", type);
        }
        activity.startActivity(intent);
    }

    /**
     * 在内置浏览器打开网页, 带上登录用户的会话
     */
    public static void toJsWebSiteActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, JsWebSiteActivity.class);
        intent.putExtra("param_wap_url", url);
        intent.putExtra("param_wap_is_share", "1");
        // Stays empty when no user is logged in or the user has no restaurant id; the session
        // string is still built and sent.
        String restaurantId = "";
        User user = UserUtils.getUserInfo();
        if (user != null && user.getUserRestaurantId() != null) {
            restaurantId = user.getUserRestaurantId();
        }
        // For a restaurant id of "88" this gives "sessionid=" + StringUtil.sessionid("88") +
        // "&restaurantid=88&platform=android".
        intent.putExtra("sessionID", String.format("sessionid=%s&restaurantid=%s&platform=android", StringUtil.sessionid(restaurantId), restaurantId));
        activity.startActivity(intent);
    }

    /**
     * An enum constant is reduced to its key; any other object goes through String.valueOf, for
     * example Integer 3 becomes "3"; a null map or an absent key gives null, which skips the
     * extra.
     */
    private static String bannerType(Map<String, Object> params) {
        Object type = params != null ? params.get("type") : null;
        if (type instanceof BuriedPointBean.BANNER_TYPE) {
            return ((BuriedPointBean.BANNER_TYPE) type).getKey();
        }
        return type != null ? String.valueOf(type) : null;
    }

    /**
     * Returns "" for a null map, a missing key or a null value; otherwise String.valueOf, for
     * example Long 5 becomes "5".
     */
    private static String param(Map<String, Object> params, String key) {
        Object value = params != null ? params.get(key) : null;
        return value != null ? String.valueOf(value) : "";
    }
}
