/*
 * Adapts HttpLoggingInterceptor output to the app log, writing every message at verbose level
 * through MyLog.
 */
package net.ralroren.base.network;

import net.ralroren.base.utils.log.MyLog;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {



    public HttpLogger() {

    }

    @Override
    public void log(String message) {
        MyLog.v(message);
    }
}
