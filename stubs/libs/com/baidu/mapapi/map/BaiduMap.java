// Stand-in for BaiduMap of the Baidu map SDK (com.baidu.mapapi.map), not served: a map that draws nothing. It takes the own
// location and the markers and keeps none of them, and reports each status change to the app's listener on the main thread.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

public class BaiduMap {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnMapStatusChangeListener onMapStatusChangeListener;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        handler.post(() -> {
            MapStatus mapStatus = update.status;
            OnMapStatusChangeListener listener = onMapStatusChangeListener;
            if (listener == null) return;
            listener.onMapStatusChangeStart(mapStatus);
            listener.onMapStatusChange(mapStatus);
            listener.onMapStatusChangeFinish(mapStatus);
        });
    }

    public void addOverlay(MarkerOptions options) {
    }

    public void clear() {
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public interface OnMapStatusChangeListener {

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
