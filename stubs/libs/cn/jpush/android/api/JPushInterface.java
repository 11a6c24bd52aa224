// Stand-in for JPushInterface of the JPush SDK (cn.jpush.android.api), not served: a plain push client. There is no push
// server here; what a test or the host sends reaches the app's receiver (MyReceiver) as the cn.jpush.android.intent.* broadcast.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
