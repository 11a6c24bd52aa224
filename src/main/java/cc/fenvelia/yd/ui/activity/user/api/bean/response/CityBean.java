/*
 * Read-only description of a city: id, name, a uniquePurchase flag, longitude and latitude, a city
 * code, a mode type with its description, and a logo. Coordinates are kept as strings, so callers
 * must parse them before any numeric use. An unset uniquePurchase reads false.
 */
package cc.fenvelia.yd.ui.activity.user.api.bean.response;

public class CityBean {

    private String id;
    private String name;
    private boolean uniquePurchase;
    private String lng;
    private String lat;
    private String cityCode;
    private String modeType;
    private String modeTypeDesc;
    private String cityLogo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isUniquePurchase() {
        return uniquePurchase;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getModeType() {
        return modeType;
    }

    public String getModeTypeDesc() {
        return modeTypeDesc;
    }

    public String getCityLogo() {
        return cityLogo;
    }
}
