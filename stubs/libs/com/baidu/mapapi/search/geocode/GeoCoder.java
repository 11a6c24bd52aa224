// Stand-in for GeoCoder of the Baidu search SDK (com.baidu.mapapi.search.geocode), not served: a plain search service with no
// map data behind it; each look-up answers "not found", on the main thread, through the app's listener, unless a test has
// handed in the place around the point (setArea), which the look-ups then answer.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {

    private static ReverseGeoCodeResult area;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    /** the address, city and places the look-ups answer; null: not found */
    public static void setArea(ReverseGeoCodeResult result) {
        area = result;
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        handler.post(() -> {
            if (listener != null) listener.onGetReverseGeoCodeResult(area != null ? area : new ReverseGeoCodeResult());
        });
        return true;
    }
}
