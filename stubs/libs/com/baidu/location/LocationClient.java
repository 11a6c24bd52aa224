// Stand-in for LocationClient of the Baidu location SDK (com.baidu.location), not served: a plain location device. It has no
// fix of its own; a started client reports the fix that a test hands in with setFix, on the main thread, to its listeners.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final List<LocationClient> started = new ArrayList<>();
    private static BDLocation fix;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
    }

    public static void setFix(BDLocation location) {
        fix = location;
        for (LocationClient client : new ArrayList<>(started)) {
            client.report();
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        if (!started.contains(this)) started.add(this);
        report();
    }

    public void stop() {
        started.remove(this);
        handler.removeCallbacksAndMessages(null);
    }

    private void report() {
        BDLocation location = fix;
        if (location == null) return;
        handler.post(() -> {
            if (!started.contains(this)) return;
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }
}
