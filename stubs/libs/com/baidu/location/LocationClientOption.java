// Stand-in for LocationClientOption of the Baidu location SDK (com.baidu.location), not served: the options a client is given.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    /**
     * Every option is dropped here, while Baidu's client applies them.
     */
    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
    }

    public void setIsNeedLocationPoiList(boolean needLocationPoiList) {
    }

    public void setNeedNewVersionRgc(boolean needNewVersionRgc) {
    }

    public void setLocationMode(LocationMode locationMode) {
    }
}
