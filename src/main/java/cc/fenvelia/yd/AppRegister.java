/*
 * Broadcast receiver whose onReceive is empty, so each received intent has no effect.
 */
package cc.fenvelia.yd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
