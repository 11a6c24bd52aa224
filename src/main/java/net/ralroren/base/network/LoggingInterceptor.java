/*
 * Application-level OkHttp interceptor that decorates each outgoing request and post-processes its
 * response. Before sending, it warns on the main thread when there is no network, reads the stored
 * user token and, for GET, POST, DELETE and PUT, rebuilds the request with an Authorization header
 * when a token exists and a REQUEST-SOURCE header. After the response arrives, it pulls a session
 * value out of Set-Cookie for login URLs and stores it in preferences. It then reads the whole
 * body and returns a copy of the response carrying that body, with a fixed JSON string in place of
 * an empty one.
 */
package net.ralroren.base.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.ralroren.base.app.BaseApplication;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.network.NetWorkUtil;
import net.ralroren.base.wight.ToastUtil;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 请求 + 返回 数据拦截
 */
public class LoggingInterceptor implements Interceptor {
    /**
     * Bound to the main looper because intercept may run off the UI thread and toasts must be
     * shown on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    public LoggingInterceptor() {
    }

    @Override public Response intercept(Chain chain) throws IOException {

        // The connectivity check only shows a toast; the request still goes ahead and any failure
        // surfaces from chain.proceed.
        if (!NetWorkUtil.isNetworkConnected(BaseApplication.getApplication())) {
            mHandler.post(() -> ToastUtil.showShortToast("网络连接失败，请检查您的网络设置！"));
        }

        Request request = chain.request();
        SimplePreference tokenPreference = SimplePreference.getPreference(BaseApplication.getApplication().mActivity);
        // The empty default means no token, in which case the helpers below skip the Authorization
        // header.
        String tokenUid = tokenPreference.getString("KEY_USER_TOKEN", "");

        long t1 = System.nanoTime();

        // Other methods such as HEAD or PATCH fall through with the request unchanged.
        switch (request.method()) {
            case "GET":
                  request = addGetParams(request, tokenUid);
                break;
            case "POST":
                MyLog.e("POST请求1");
                request = addPostParams(request, tokenUid);
                break;
            case "DELETE":
                request = addDeleteParams(request, tokenUid);
                break;
            case "PUT":
                request = addPutParams(request, tokenUid);
                break;
        }


        // Proceeds with the rebuilt request, so later interceptors, including the network logger,
        // see the added headers.
        Response response = chain.proceed(request);

        long t2 = System.nanoTime();

        Headers headers = response.headers();

        //Cookie
        HttpUrl httpUrl = response.request().url();

        // Any exception while parsing, such as a cookie part with no '=' leaving cookieInfo[1] out
        // of range, is logged here and the response is still returned.
        try {
            List<String> cookies = headers.values("Set-Cookie");
            String cooklResult = saveCookie(httpUrl.url().toString(), cookies);

            // Only a non-empty value overwrites the stored HSC_COOKIE_ID, so responses without
            // that cookie keep the previous value.
            if (!TextUtils.isEmpty(cooklResult)) {
                SimplePreference simplePreference = SimplePreference.getPreference(BaseApplication.getApplication().mActivity);
                simplePreference.saveString("HSC_COOKIE_ID", cooklResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.e("解析Cookie 失败");
        }

        ResponseBody responseBody = response.body();

        // With no body there is nothing to read or rebuild, so the original response is returned
        // as is.
        if (responseBody == null) {
            MyLog.e("请求返回结果是空的");
            return response;
        }

        // 获取返回结果

        MediaType mediaType = responseBody.contentType();

        // string() reads and closes the body, which can be consumed only once; that is why a new
        // ResponseBody with the same media type is built below.
        String body = responseBody.string();

        if (TextUtils.isEmpty(body)) {
            // An empty body is swapped for this fixed JSON string before the response is rebuilt.
            body = "{\"encryptContent\": \"9\"}";
        }

        //重新构建返回的结果出去
        return response.newBuilder()
                .body(ResponseBody.create(mediaType, body))
                .build();

    }

    /**
     * Returns the HSC_COOKIE_ID value from the Set-Cookie headers, but only when the URL contains
     * one of the three login paths; otherwise, or for an empty URL or null list, it returns an
     * empty string. Each header is split on ';' and each part on '=', and the last matching part
     * wins. Example: 'HSC_COOKIE_ID=abc;Path=/' splits into 'HSC_COOKIE_ID=abc' and 'Path=/', and
     * the first yields 'abc'.
     */
    private String saveCookie(String url, List<String> cookies) {

        if (TextUtils.isEmpty(url) || cookies == null)
            return "";

        String values = "";

        if (url.contains("api/app/cus/login") || url.contains("api/app/cus/login/wx")
                || url.contains("api/app/cus/code/wx")) {

            for (String cookie : cookies) {

                for (String cookieContent : cookie.split(";")) {
                    String[] cookieInfo = cookieContent.split("=");
                    if ("HSC_COOKIE_ID".equals(cookieInfo[0])) {
                        values = cookieInfo[1];
                    }

                }
            }

        }

        return values;
    }

    /**
     * 添加get请求所需要的参数
     *
     * @param request 请求
     * @return 新的请求
     */
    private static Request addGetParams(Request request, String tokenUid) {

        //获取原请求的定义的url
        HttpUrl httpUrl = request.url();

        Set<String> strings = httpUrl.queryParameterNames();

        List<String> hlist = new ArrayList<>();
        hlist.addAll(strings);

        Collections.sort(hlist);

        StringBuilder sb = new StringBuilder();


        for (int i = 0; i < hlist.size(); i++) {

            sb.append("&");
            sb.append(hlist.get(i));

            sb.append("=");
            sb.append(httpUrl.queryParameterValues(hlist.get(i)) != null
                    && httpUrl.queryParameterValues(hlist.get(i))
                    .size() > 0
                    ? httpUrl.queryParameterValues(hlist.get(i))
                    .get(0) : "");
        }

        //创建客户端请求并加上自定义的url
        Request.Builder builder = request.newBuilder();
        String REQUEST_SOURCE_KEY = "REQUEST-SOURCE";
        String REQUEST_SOURCE = "APP";
        String AUTHORIZATION = "Authorization";

        // addHeader appends rather than replaces, so a request that already has an Authorization
        // header ends up carrying two values.
        if (!TextUtils.isEmpty(tokenUid))
            builder.addHeader(AUTHORIZATION, tokenUid);

        // REQUEST-SOURCE: APP is added to every rewritten request, with or without a token.
        builder.addHeader(REQUEST_SOURCE_KEY, REQUEST_SOURCE);

        // Setting the original HttpUrl back keeps the query string exactly as the caller built it.
        return builder.url(httpUrl)
                .build();
    }

    /**
     * 添加post请求所需要的参数
     *
     * @param request 请求
     * @return 新的请求
     */
    private Request addPostParams(Request request, String tokenUid) {

        //创建客户端请求
        Request.Builder builder = request.newBuilder();
        String REQUEST_SOURCE_KEY = "REQUEST-SOURCE";
        String REQUEST_SOURCE = "APP";
        String AUTHORIZATION = "Authorization";

        if (!TextUtils.isEmpty(tokenUid))
            builder.addHeader(AUTHORIZATION, tokenUid);

        builder.addHeader(REQUEST_SOURCE_KEY, REQUEST_SOURCE);
        // post(request.body()) reapplies the original body and method, so only the headers differ
        // from the incoming request.
        return builder.post(request.body())
                .build();
    }

    /**
     * 添加delete请求所需要的参数
     *
     * @param request 请求
     * @return 新的请求
     */
    private Request addDeleteParams(Request request, String tokenUid) {

        //创建客户端请求
        Request.Builder builder = request.newBuilder();
        String REQUEST_SOURCE_KEY = "REQUEST-SOURCE";
        String REQUEST_SOURCE = "APP";
        String AUTHORIZATION = "Authorization";

        if (!TextUtils.isEmpty(tokenUid))
            builder.addHeader(AUTHORIZATION, tokenUid);

        builder.addHeader(REQUEST_SOURCE_KEY, REQUEST_SOURCE);
        // delete(request.body()) keeps the original body, which may be null for a DELETE without
        // content.
        return builder.delete(request.body())
                .build();
    }

    /**
     * 添加put请求所需要的参数
     *
     * @param request 请求
     * @return 新的请求
     */
    private Request addPutParams(Request request, String tokenUid) {

        //创建客户端请求
        Request.Builder builder = request.newBuilder();
        String REQUEST_SOURCE_KEY = "REQUEST-SOURCE";
        String REQUEST_SOURCE = "APP";
        String AUTHORIZATION = "Authorization";

        if (!TextUtils.isEmpty(tokenUid))
            builder.addHeader(AUTHORIZATION, tokenUid);

        builder.addHeader(REQUEST_SOURCE_KEY, REQUEST_SOURCE);
        // put(request.body()) keeps the original body; OkHttp requires a body for PUT, so a PUT
        // arriving here already has one.
        return builder.put(request.body())
                .build();
    }

}
