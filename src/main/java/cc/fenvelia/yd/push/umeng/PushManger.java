/*
 * Holds the push setup and the routing used once a push is opened. The user's alias is registered
 * or removed through JPush, and Umeng is told on each app start. doPushDispatcher retargets a
 * PushActivity launch intent at MainActivity, and doJumpByPushBean maps a push type code to the
 * page it opens. Along the way it marks the stored message as read where the branch does so, and
 * it sends one tracking event per call. Shared state is a lazily created singleton and the
 * application context captured when it is built.
 */
package cc.fenvelia.yd.push.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cc.fenvelia.yd.MyApplication;
import cc.fenvelia.yd.ui.activity.detail.ProductionDetailActivity;
import cc.fenvelia.yd.ui.activity.lvb.LvbActivity;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.message.MessageContentActivity;
import cc.fenvelia.yd.ui.activity.shopping.SpecialOffer.SpecialOfferActivity;
import cc.fenvelia.yd.ui.activity.shopping.miao.MiaoActivity;
import cc.fenvelia.yd.ui.activity.shopping.newShopping.NewShoppingActivity;
import cc.fenvelia.yd.ui.activity.shopping.pack.PackActivity;
import cc.fenvelia.yd.ui.activity.shopping.select.SelectShoppingActivity;
import cc.fenvelia.yd.ui.activity.shopping.self.SelfOperatedActivity;
import cc.fenvelia.yd.ui.activity.shopping.sell.SellWellActivity;
import cc.fenvelia.yd.ui.activity.shopping.zhuan.ZhuanActivity;
import cc.fenvelia.yd.utils.BuriedPointBean;
import cc.fenvelia.yd.utils.BuriedPointUtils;
import cc.fenvelia.yd.utils.UserUtils;

import cn.jpush.android.api.JPushInterface;

import com.umeng.message.PushAgent;

import net.ralroren.base.app.BaseApplication;
import net.ralroren.base.db.manager.PushMsgDbManger;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.web.JsWebSiteActivity;
import net.ralroren.bus.db.PushMessageEntity;
import net.ralroren.bus.db.User;

public class PushManger {
    /**
     * Starts as a fixed failure text, and nothing in this class changes it.
     */
    public static String deviceToken = "获取失败";
    /**
     * Assigned by getInstance on the first call and reused by every later call.
     */
    public static PushManger pushManger;

    private PushManger() {
    }

    public static PushManger getInstance() {
        if (null == pushManger)
            pushManger = new PushManger();
        return pushManger;
    }

    /**
     * Filled by the instance initializer from MyApplication.instances, so it holds that field's
     * value at the moment of the first getInstance call.
     */
    private Context context;

    {
        context = MyApplication.instances;
    }

    public void startPush(Context app) {
    }

    /**
     * 每次启动应用时都需要调用该方法
     */
    public void handleActivityStart(Context mContext) {
        PushAgent.getInstance(mContext).onAppStart();
    }

    /**
     * 设置推送别名（用户ID）
     */
    public void setAlias(User persion) {
        if (null != persion) {
            MyLog.e("alias: " + persion.getUserId());
            // The alias goes to JPush with sequence number 1001 and the user ID as text, and a
            // null user does nothing.
            JPushInterface.setAlias(BaseApplication.getApplication(), 1001, persion.getUserId() + "");
        }
    }

    public void deleteAlias(User persion) {
        if (null != persion) {
            // Only the null check uses the user. The removal itself uses sequence number 1002,
            // with no ID.
            JPushInterface.deleteAlias(BaseApplication.getApplication(), 1002);
        }
    }

    public void setTag(User persion) {

    }

    public void deleteTag(User persion) {

    }

    /**
     * 如果是自定义的话 那么就先处理数据 再次跳转
     */
    public void doPushDispatcher(Activity activity, Intent intent) {
        // The incoming intent is reused rather than copied, so its extras, such as
        // UmengUtil.PUSH_VALUE, reach MainActivity unchanged. A null intent starts nothing.
        if (null != intent) {   //自定义的话 此时Activity 不宜有View 于是重新打开新的Activity
            intent.setClass(activity, MainActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * 根据type进行跳转
     *
     * @param  type 推送类型:
     *
     0,首页
     1,新鲜惠
     2,特价抢购
     3,五折特惠
     4,主题专区(需要id)
     5,商品详情页(需要id)
     6,纯文本消息(标题+文本内容)
     7,口碑特选
     8,严选
     9,自营
     10,打开某个H5页面(需要网页的链接url)
     11,限时秒杀
     12,直播/回放(需要is_live字段)
     */
    public void doJumpByPushBean(Activity activity, String type, String url, PushMessageEntity pushBean) {
        // Starts empty and is sent at the end whatever the type. Only types 8, 9 and 4 with an ID
        // put data into it.
        BuriedPointBean bean = new BuriedPointBean();
        // Type 10 with an empty url matches no branch, so nothing opens, but tracking and the
        // PushActivity close still run.
        if ("10".equals(type) && !StringUtil.isEmpty(url)) {
            if (pushBean != null)
                setMsgRead(pushBean);
            Intent intent = new Intent(activity, JsWebSiteActivity.class);
            intent.putExtra("param_wap_url", url);
            intent.putExtra("param_wap_is_share", "1");
            // Falls back to an empty restaurant ID when no user is logged in or the getter throws.
            String user_restaurantid = "";
            User user = UserUtils.getUserInfo();
            if (null != user) {
                try {
                    user_restaurantid = user.getUserRestaurantId();
                } catch (Exception e) {
                    user_restaurantid = "";
                }
            }
            // With restaurant ID "42" this gives
            // "sessionid=<StringUtil.sessionid("42")>&restaurantid=42&platform=android".
            intent.putExtra("sessionID", String.format("sessionid=%s&restaurantid=%s&platform=android", StringUtil.sessionid(user_restaurantid), user_restaurantid));
            activity.startActivity(intent);
        } else if ("1".equals(type)) {  //新鲜惠
            if (pushBean != null)
                setMsgRead(pushBean);
            Intent intent = new Intent(activity, NewShoppingActivity.class);
            // The list pages for types 1, 2, 3, 7, 8 and 9 all get the push banner key as "type",
            // so they can tell they were opened from a push.
            intent.putExtra("type", BuriedPointBean.BANNER_TYPE.push.getKey());
            activity.startActivity(intent);
        } else if ("2".equals(type)) {  //特价抢购
            if (pushBean != null)
                setMsgRead(pushBean);
            Intent intent = new Intent(activity, SpecialOfferActivity.class);
            intent.putExtra("type", BuriedPointBean.BANNER_TYPE.push.getKey());
            activity.startActivity(intent);
        } else if ("3".equals(type)) {  //五折特惠
            if (pushBean != null)
                setMsgRead(pushBean);
            Intent intent = new Intent(activity, PackActivity.class);
            intent.putExtra("type", BuriedPointBean.BANNER_TYPE.push.getKey());
            activity.startActivity(intent);
        } else if ("7".equals(type)) {  //口碑特选
            if (pushBean != null)
                setMsgRead(pushBean);
            Intent intent = new Intent(activity, SellWellActivity.class);
            intent.putExtra("type", BuriedPointBean.BANNER_TYPE.push.getKey());
            activity.startActivity(intent);
        } else if ("8".equals(type)) {  //严选
            if (pushBean != null)
                setMsgRead(pushBean);
            Intent intent = new Intent(activity, SelectShoppingActivity.class);
            intent.putExtra("type", BuriedPointBean.BANNER_TYPE.push.getKey());
            activity.startActivity(intent);
            // Type 8 records banner ID 8. Type 9 below sets only the banner type and label, with
            // no ID.
            bean = new BuriedPointBean();
            bean.setBannerid(8);
            bean.setBannertype(BuriedPointBean.BANNER_TYPE.push.getKey());
            bean.setEtc("好食汇严选");
        } else if ("9".equals(type)) {  //自营
            if (pushBean != null)
                setMsgRead(pushBean);
            Intent intent = new Intent(activity, SelfOperatedActivity.class);
            intent.putExtra("type", BuriedPointBean.BANNER_TYPE.push.getKey());
            bean = new BuriedPointBean();
            activity.startActivity(intent);
            bean.setBannertype(BuriedPointBean.BANNER_TYPE.push.getKey());
            bean.setEtc("自营");
        } else if ("4".equals(type)) {   //主题专区
            if (pushBean != null)
                setMsgRead(pushBean);
            Intent intent = new Intent(activity, ZhuanActivity.class);
            // The message is already marked read before this check. A missing business ID only
            // logs, so no page opens and the tracking bean stays empty.
            Long _id = pushBean.getBizId();
            if (null == _id) {
                MyLog.e("推送（4）没有给出ID");
            } else {
                intent.putExtra("id", String.valueOf(_id));
                intent.putExtra("type", BuriedPointBean.BANNER_TYPE.push.getKey());
                activity.startActivity(intent);
                bean = new BuriedPointBean();
                // For example, business ID 305 gives banner ID 305 and label "305".
                bean.setBannerid(_id.intValue());
                bean.setEtc(String.valueOf(_id));
                bean.setBannertype(BuriedPointBean.BANNER_TYPE.push.getKey());
            }
        } else if ("5".equals(type)) { //商品详情页
            if (pushBean != null)
                setMsgRead(pushBean);
            Intent intent = new Intent(activity, ProductionDetailActivity.class);
            // String.valueOf on a null business ID yields the text "null" as the SKU.
            intent.putExtra("skuID", String.valueOf(pushBean.getBizId()));
            activity.startActivity(intent);
        } else if ("6".equals(type)) { //只打开指定的消息
            // Type 6, like type 0, does not mark the message as read.
            Intent intent = new Intent(activity, MessageContentActivity.class);
            intent.putExtra("title", pushBean.getTitle());
            intent.putExtra("content", pushBean.getContent());
            activity.startActivity(intent);
        } else if ("11".equals(type)) { //限时秒杀
            if (pushBean != null)
                setMsgRead(pushBean);
            Intent intent = new Intent(activity, MiaoActivity.class);
            intent.putExtra("type", BuriedPointBean.BANNER_TYPE.spike);
            activity.startActivity(intent);
        } else if ("0".equals(type)) {   //首页
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
        } else if ("12".equalsIgnoreCase(type)) {  //直播和回放
            // is_live is null when the push extras had no non-blank "is_live" value. In that case
            // only a toast is shown and the message stays unread.
            if (pushBean.getIs_live() == null) {
                MyLog.e("没有指定直播还是回放");
                ToastUtil.showLongToast("参数错误");
            } else {
                setMsgRead(pushBean);
                Intent intent = new Intent(activity, LvbActivity.class);
                intent.putExtra("live_id", String.valueOf(pushBean.getBizId()));
                intent.putExtra("is_live", pushBean.getIs_live().booleanValue());
                activity.startActivity(intent);
            }
        }
        // Runs for every call, including unknown types, and sends whatever the branch left in
        // bean.
        BuriedPointUtils.instance().exec(bean);
        // Closes the routing activity so it does not stay in the back stack once the target page
        // is open.
        if (activity instanceof PushActivity) //如果是PushActivity直接关闭
            activity.finish();
    }

    private void setMsgRead(PushMessageEntity pushMessageEntity) {
        // The entity is flagged in memory even if the database update fails, because that
        // exception is swallowed.
        pushMessageEntity.setIsRead("1");
        try {
            PushMsgDbManger.getInstance().update(pushMessageEntity);
        } catch (Exception e) {
        }
    }
}
