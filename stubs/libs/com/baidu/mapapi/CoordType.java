// Stand-in for CoordType of the Baidu map SDK (com.baidu.mapapi), not served: the coordinate systems.
package com.baidu.mapapi;

public enum CoordType {
    /**
     * Only BD09LL is defined here, while Baidu's enum also has GCJ02.
     */
    BD09LL
}
