// Stand-in for JCommonService of the JPush SDK (cn.jpush.android.service), not served: the service the app extends
// (PushService) to keep the push connection; no connection here, so it binds nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
