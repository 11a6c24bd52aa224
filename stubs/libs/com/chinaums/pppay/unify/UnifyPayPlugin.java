// Stand-in for UnifyPayPlugin of the ChinaUMS unified pay SDK (com.chinaums.pppay.unify), not served: billing. No pay app is
// reached, so nothing is paid: the order stays unpaid, which is what the app's own result query then reads from the server.
package com.chinaums.pppay.unify;

import android.content.Context;

public class UnifyPayPlugin {

    private static UnifyPayPlugin instance;

    private UnifyPayPlugin() {
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) instance = new UnifyPayPlugin();
        return instance;
    }

    public void sendPayRequest(UnifyPayRequest request) {
    }
}
