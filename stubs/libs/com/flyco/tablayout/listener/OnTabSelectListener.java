// Stand-in for OnTabSelectListener of FlycoTabLayout (com.flyco.tablayout.listener), not served.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
