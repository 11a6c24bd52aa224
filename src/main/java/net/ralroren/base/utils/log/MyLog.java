/*
 * Writes log lines at five levels under one fixed tag; String.valueOf turns a null message into
 * the text "null".
 */
package net.ralroren.base.utils.log;

import android.util.Log;

/**
 * 日志输出
 */
public class MyLog {

    private static final String TAG = "MyLog";

    private MyLog() {
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
