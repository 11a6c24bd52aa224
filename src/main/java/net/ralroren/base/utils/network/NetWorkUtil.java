/*
 * Reports whether the active network is connected, returning false when the connectivity service
 * or an active network is missing.
 */
package net.ralroren.base.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

    private NetWorkUtil() {
    }

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // isConnected reflects the link state of the active network, not whether any particular
        // server can be reached.
        return info != null && info.isConnected();
    }
}
