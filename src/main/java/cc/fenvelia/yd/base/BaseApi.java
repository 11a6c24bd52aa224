/*
 * Holds the server address and h5 page links as static fields, and gives each subclass a Retrofit
 * built on one shared OkHttpClient. setDebug must run before a subclass is built with BASE_URL,
 * since BASE_URL is null until then. The shared client attaches the stored session cookie to every
 * request.
 */
package cc.fenvelia.yd.base;

import android.text.TextUtils;

import cc.fenvelia.yd.R;

import net.ralroren.base.app.BaseApplication;
import net.ralroren.base.network.OkHttpClientBuilderCreate;
import net.ralroren.base.utils.SimplePreference;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 各接口类的基类: 服务器地址与 Retrofit
 */
public class BaseApi {

    public static String BASE_URL;
    /**
     * 隐私政策
     */
    public static String PRIVACY;
    /**
     * 用户服务条款
     */
    public static String SERVICE_CLAUSE;
    /**
     * 注册协议
     */
    public static String REGISTER_PROVISION;
    /**
     * 发现页
     */
    public static String CENTER;

    private static OkHttpClient client;

    protected Retrofit retrofit;

    public BaseApi(String url) {
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 选择服务器: "release" 为正式地址(资源 server_url), 其他值为要用的服务器地址或主机名
     */
    public static void setDebug(String server) {
        String url;
        if ("release".equals(server)) {
            url = BaseApplication.getApplication().getString(R.string.server_url);
        } else if (server.startsWith("http://") || server.startsWith("https://")) {
            url = server;
        } else {
            url = "http://" + server;
        }
        BASE_URL = url.endsWith("/") ? url : url + "/";
        PRIVACY = BASE_URL + "h5/privacy.html";
        SERVICE_CLAUSE = BASE_URL + "h5/service-clause.html";
        REGISTER_PROVISION = BASE_URL + "h5/register-provision.html";
        CENTER = BASE_URL + "h5/center.html";
    }

    /**
     * 共用的 OkHttpClient; 登录时保存的会话 HSC_COOKIE_ID 随每个请求带回服务器
     */
    private static synchronized OkHttpClient getClient() {
        // Built once under the class lock, so all BaseApi subclasses share one client and its
        // interceptor.
        if (client == null) {
            client = OkHttpClientBuilderCreate.getInstances().getBuilder()
                    .addInterceptor(chain -> {
                        // Read on each request, so a cookie saved after login takes effect without
                        // rebuilding the client; an empty value sends no Cookie header.
                        String cookie = SimplePreference.getPreference(BaseApplication.getApplication())
                                .getString("HSC_COOKIE_ID", "");
                        Request request = chain.request();
                        if (!TextUtils.isEmpty(cookie)) {
                            request = request.newBuilder().header("Cookie", "HSC_COOKIE_ID=" + cookie).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
        }
        return client;
    }
}
