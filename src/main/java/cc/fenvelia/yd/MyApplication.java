/*
 * Application subclass that sets up process-wide state at startup. MultiDex is installed in
 * attachBaseContext. onCreate then adjusts the max-aspect meta-data, publishes the instance, sets
 * the RxJava error handler, picks the API host and creates a notification channel. The map,
 * analytics and push SDKs start through the static init only when the stored "splash_dialog" flag
 * is true. Because init is public and static, it can also be called on its own with a context.
 */
package cc.fenvelia.yd;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.push.umeng.PushManger;
import cc.fenvelia.yd.ui.fragment.home.HomeFragment;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import net.ralroren.base.app.BaseApplication;
import net.ralroren.base.utils.SimplePreference;

public class MyApplication extends BaseApplication {

    /**
     * Compares two equal literals, so it starts true; being public and non-final, it holds
     * whatever value it has when onCreate and initUmeng read it.
     */
    public static boolean IS_RELEASE = "release".equals("release");
    /**
     * Assigned in onCreate only after setMaxAspect returns, so it stays null if that call throws.
     */
    public static MyApplication instances;

    public MyApplication() {
        // Runs at construction, before attachBaseContext and onCreate.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setMaxAspect();
        instances = this;
        /**
         * 全局处理RxJava未捕获的异常，防止崩溃
         */
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                //暂不处理
            }

        });//RxJava2版本添加异常回调。


        if (IS_RELEASE) {
            //正式环境使用
            BaseApi.setDebug("release");
        } else {
            //测试环境使用
            String serverHost = HomeFragment.getServerHost();
            // TextUtils.isEmpty treats both null and "" as empty, so either falls back to the
            // default host.
            if (!TextUtils.isEmpty(serverHost)) {
                //如果设置了serverHost地址优先使用设置的地址
                BaseApi.setDebug(serverHost);
            } else {
                //否则使用默认地址
                BaseApi.setDebug("release");
            }
        }

        // NotificationChannel exists only from API 26, which matches the @TargetApi on
        // createNotificationChannel.
        if (Build.VERSION.SDK_INT >= 26) {
            createNotificationChannel("yd", "系统通知", NotificationManager.IMPORTANCE_LOW);
        }


        // 用户同意启动弹窗后才初始化第三方SDK
        boolean isShowSplashDialog_Start = SimplePreference.getPreference(this).getBoolean("splash_dialog", false);
        // A missing preference reads as false, so a launch before the flag is stored starts none
        // of the SDKs in init.
        if (isShowSplashDialog_Start) {
            init(instances);
        }

    }

    public static void init(Context context) {

        initBaiduMap(context);// 初始化百度地图SDK
        initUmeng(context);//初始化友盟
        PushManger.getInstance().startPush(context);
        JPushInterface.setDebugMode(true);//初始化极光推送
        JPushInterface.init(context);
        initBugly();
        initZhiBo(context);
    }


    private static void initZhiBo(Context context) {
    }


    private static void initBugly() {
    }

    public static void initBaiduMap(Context context) {
        //百度地图相关
        try {
            // If initialize throws, setCoordType is skipped and the exception is only printed, so
            // init goes on to the other SDKs.
            SDKInitializer.initialize(context);
            SDKInitializer.setCoordType(CoordType.BD09LL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context 初始化友盟
     */
    private static void initUmeng(Context context) {

        /**
         * 初始化common库
         * 参数1:上下文，必须的参数，不能为空
         * 参数2:【友盟+】 AppKey
         * 参数3:【友盟+】 Channel
         * 参数4:设备类型，UMConfigure.DEVICE_TYPE_PHONE为手机、UMConfigure.DEVICE_TYPE_BOX为盒子，默认为手机
         * 参数5:Push推送业务的secret
         */
        if (IS_RELEASE) {

            UMConfigure.setLogEnabled(false);//发布时关闭msg日志
            UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);

            //页面采集模式，使用自动采集
            // 统计SDK提供2种页面采集方式，分别是自动采集和手动采集。
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            // 选用AUTO页面采集模式后，模块会自动统计Activity。如果想统计Fragment或其它自定义的页面，则必须自行调用页面统计API
            //设置捕获异常
            MobclickAgent.setCatchUncaughtExceptions(true);//捕获异常，看错误信息
        }
    }

    /**
     * 8.0以上需要自定义通道channel
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String id, String name, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        //关闭声音
        channel.setSound(null, null);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Re-creating a channel whose id already exists does not reset settings the user changed,
        // so this can run on every start.
        notificationManager.createNotificationChannel(channel);
    }


    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install has to run here, before onCreate loads classes from secondary dex
        // files; on API 21 and above the runtime loads them itself.
        super.attachBaseContext(base);
        // 启用MultiDex
          MultiDex.install(base);
    }

    public void setMaxAspect() {//最大长宽比例
        //最大长宽比例，针对长屏幕、刘海屏、水滴屏
        ApplicationInfo applicationInfo = null;
        try {
           applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed lookup is caught and printed above, then turned into an exception here, which
        // stops onCreate before instances is set.
        if (applicationInfo == null) {
            throw new IllegalArgumentException(" get application info = null, has no meta data! ");
        }
        // Sets the max aspect ratio to 2.1; a 1080-pixel-wide screen, for example, may then be up
        // to 2268 pixels tall.
        applicationInfo.metaData.putString("android.max_aspect","2.1");
    }


}
