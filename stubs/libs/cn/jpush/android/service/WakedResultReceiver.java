// Stand-in for WakedResultReceiver of the JPush SDK (cn.jpush.android.service), not served: the receiver the app extends
// (MyWakedResultReceiver) for the SDK's wake-up results; nothing to do without the SDK.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
