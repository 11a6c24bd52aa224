// Stand-in for RefreshLayout of SmartRefreshLayout (com.scwang.smartrefresh.layout.api), not served: the layout that the
// refresh and load-more listeners are handed.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
