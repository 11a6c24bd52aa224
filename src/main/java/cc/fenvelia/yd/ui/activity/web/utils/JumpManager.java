/*
 * Routes a tapped push message to a screen. One shared instance picks the target from the type
 * string: a web page, a product detail page, or a product detail page started with an "isStart"
 * flag. After that it sends a tracking event and closes the launching activity if that activity is
 * a PushActivity.
 */
package cc.fenvelia.yd.ui.activity.web.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cc.fenvelia.yd.MyApplication;
import cc.fenvelia.yd.push.umeng.PushActivity;
import cc.fenvelia.yd.ui.activity.detail.MiaoProductionDetailActivity;
import cc.fenvelia.yd.ui.activity.detail.ProductionDetailActivity;
import cc.fenvelia.yd.ui.activity.web.WebActivity;
import cc.fenvelia.yd.ui.activity.web.bean.MessageBean;
import cc.fenvelia.yd.utils.BuriedPointBean;
import cc.fenvelia.yd.utils.BuriedPointUtils;
import cc.fenvelia.yd.utils.UserUtils;

import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.bus.db.User;

public class JumpManager {

    private Context context;

    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    public static JumpManager pushManger;

    private JumpManager() {
        // Takes the application object at construction time, so it does not hold a reference to
        // any activity.
        context = MyApplication.instances;
    }

    public static JumpManager getInstance() {
        if (pushManger == null) {
            pushManger = new JumpManager();
        }
        return pushManger;
    }

    /**
     * 根据消息实体跳转
     *
     * @param activity
     * @param type  跳转类型
     * @param url   链接
     * @param bean  消息实体
     */
    public void doJumpByPushBean(Activity activity, String type, String url, MessageBean bean) {
        BuriedPointBean buriedPointBean = new BuriedPointBean();
        // The web branch needs a non-empty url. A "webView" message without a url opens nothing,
        // but it still reaches the tracking call and the finish step below.
        if ("webView".equals(type) && !StringUtil.isEmpty(url)) {
            Intent toWeb = new Intent(activity, WebActivity.class);
            toWeb.putExtra("param_wap_url", url);
            toWeb.putExtra("param_wap_is_share", "1");
            toWeb.putExtra("title", bean.getTitle());
            toWeb.putExtra("PARAM_WAP_IS_HAS_NAVBA", bean.isHasNavbar());
            User userInfo = UserUtils.getUserInfo();
            // Falls back to an empty restaurant id when no user is stored or when reading the id
            // throws.
            String restaurantId = "";
            if (userInfo != null) {
                try {
                    restaurantId = userInfo.getUserRestaurantId();
                } catch (Exception e) {
                    restaurantId = "";
                }
            }
            String sessionID = StringUtil.sessionid(restaurantId);
            // For restaurantId "12" this gives "sessionid=<sid>&restaurantid=12&platform=android".
            // The whole query string goes under the "sessionID" extra.
            String params = String.format("sessionid=%s&restaurantid=%s&platform=android",
                    sessionID, restaurantId);
            toWeb.putExtra("sessionID", params);
            activity.startActivity(toWeb);
        } else if ("goodsDetail".equals(type)) {
            Intent toproductDetail = new Intent(activity, ProductionDetailActivity.class);
            toproductDetail.putExtra("skuID", bean.getSkuId());
            activity.startActivity(toproductDetail);
        } else if ("".equals(type)){
            Intent toproductDetail = new Intent(activity, MiaoProductionDetailActivity.class);
            toproductDetail.putExtra("skuID", bean.getSkuId());
            toproductDetail.putExtra("isStart", true);
            activity.startActivity(toproductDetail);
        }
        // Runs for every type, including types that match no branch, and sends a BuriedPointBean
        // with nothing set on it.
        BuriedPointUtils.instance().exec(buriedPointBean);
        // Only a PushActivity caller is finished, so any other caller stays on its screen after
        // the jump.
        if (activity instanceof PushActivity)
            activity.finish();
    }
}
