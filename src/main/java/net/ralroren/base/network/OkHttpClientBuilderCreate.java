/*
 * Lazily creates one shared OkHttpClient.Builder with timeouts, the header-and-cookie
 * LoggingInterceptor and a BASIC HttpLoggingInterceptor, adding a disk cache and an SSL socket
 * factory when an external cache directory exists. getInstances must run before getBuilder, which
 * returns null until then. Both the singleton and the builder are created under double-checked
 * locking on the class, and the volatile fields make the finished objects visible to other
 * threads. Callers all receive the same builder instance.
 */
package net.ralroren.base.network;

import java.io.File;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import net.ralroren.base.app.BaseApplication;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * OkHttp配置类
 */
public class OkHttpClientBuilderCreate {

    private static volatile OkHttpClientBuilderCreate okHttpClientBuilder;

    private static volatile OkHttpClient.Builder builder;

    /**
     * Returns null until getInstances has run initOKHttp.
     */
    public static OkHttpClient.Builder getBuilder() {
        return builder;
    }

    //设置连接超时时间
    public static final int CONNECT_TIMEOUT = 30;
    //读取超时时间
    public static final int READ_TIMEOUT = 60;
    //写入超时时间
    public static final int WRITE_TIMEOUT = 60;

    // Build the SSL Context
    private static SSLContext sslContext;


    private OkHttpClientBuilderCreate() {

    }

    public static OkHttpClientBuilderCreate getInstances() {
        if (okHttpClientBuilder == null) {
            synchronized (OkHttpClientBuilderCreate.class) {
                if (okHttpClientBuilder == null) {
                    okHttpClientBuilder = new OkHttpClientBuilderCreate();
                }
            }
        }
        // Checked separately from the singleton, so initOKHttp runs once, inside the class lock,
        // the first time getInstances finds no builder.
        if (builder == null) {
            synchronized (OkHttpClientBuilderCreate.class) {
                if (builder == null) {

                    initOKHttp();
                }
            }
        }

        return okHttpClientBuilder;
    }

    private static void initOKHttp() {

        // Must run first because the cache branch below reads sslContext when setting the socket
        // factory.
        overlockCard();
        try {
            // okhttp 缓存放在应用的外部缓存目录中
            File httpCacheDirectory = BaseApplication.getApplication()
                    .getExternalCacheDir();

            builder = new OkHttpClient.Builder();


            // With a cache directory the cache holds 10 * 1024 * 1024 = 10485760 bytes; without
            // one there is neither a cache nor a custom socket factory.
            if (httpCacheDirectory != null && httpCacheDirectory.getAbsoluteFile() != null) {
                LoggingInterceptor loggingInterceptor = new LoggingInterceptor();

                HttpLoggingInterceptor loggingInterceptor2 = new HttpLoggingInterceptor(new HttpLogger());
                loggingInterceptor2.setLevel(HttpLoggingInterceptor.Level.BASIC);
                // LoggingInterceptor is an application interceptor that runs once per call, while
                // the HTTP logger is a network interceptor that sees each request as sent,
                // including the added headers.
                builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                        .addInterceptor(loggingInterceptor)
                        .addNetworkInterceptor(loggingInterceptor2)
                        .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)//写入超时时间
                        .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)//读取超时时间
                        .cache(new Cache(httpCacheDirectory.getAbsoluteFile(), 10 * 1024 * 1024))
                        .sslSocketFactory(sslContext.getSocketFactory());
            } else {
                HttpLoggingInterceptor loggingInterceptor2 = new HttpLoggingInterceptor(new HttpLogger());
                loggingInterceptor2.setLevel(HttpLoggingInterceptor.Level.BASIC);
                builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                        .addInterceptor(new LoggingInterceptor())
                        .addNetworkInterceptor(loggingInterceptor2)
                        .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)//写入超时时间
                        .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);//读取超时时间
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private static void overlockCard() {

        // 使用系统默认的证书校验

        try {

            // Initialised with null key and trust managers, so the platform defaults are used for
            // certificates.
            sslContext = SSLContext.getInstance("SSL");

            sslContext.init(null, null, new SecureRandom());

        } catch (Exception e) {

        }

    }
}
