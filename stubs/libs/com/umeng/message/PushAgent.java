// Stand-in for PushAgent of the Umeng push SDK (com.umeng.message), not served: a plain push client; there is no push server,
// what a test or the host sends reaches the app's UmengMessageService (PushIntentService) as a started service.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void onAppStart() {
    }
}
