// Stand-in for OnWheelChangedListener of WheelView (com.cncoderx.wheelview), not served.
package com.cncoderx.wheelview;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldIndex, int newIndex);
}
