// Stand-in for PowerGroupListener of StickyDecoration (com.gavin.com.library.listener), not served: names each item's group and
// gives the view that heads it.
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener {

    String getGroupName(int position);

    View getGroupView(int position);
}
