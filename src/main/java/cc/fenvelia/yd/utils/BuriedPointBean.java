/*
 * Carries one click-tracking event that BuriedPointUtils.exec serialises to JSON, encrypts and
 * uploads; the nested BANNER_TYPE enum lists the placement keys.
 */
package cc.fenvelia.yd.utils;

/**
 * 埋点数据
 */
public class BuriedPointBean {

    /**
     * 埋点位置类型
     */
    public enum BANNER_TYPE {
        head("head"),
        master("master"),
        vice("vice"),
        category("category"),
        msg("msg"),
        push("push"),
        search("search"),
        spike("spike");

        /**
         * Each constant's key is the same text as its constant name, so getKey() and name() return
         * equal strings for every value listed.
         */
        private final String key;

        BANNER_TYPE(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    private String event;
    private String bannertype;
    /**
     * Boxed so it stays null when no banner id is set, while skuid is a primitive and reads 0 when
     * unset.
     */
    private Integer bannerid;
    private int skuid;
    private String etc;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getBannertype() {
        return bannertype;
    }

    public void setBannertype(String bannertype) {
        this.bannertype = bannertype;
    }

    public Integer getBannerid() {
        return bannerid;
    }

    public void setBannerid(Integer bannerid) {
        this.bannerid = bannerid;
    }

    public int getSkuid() {
        return skuid;
    }

    public void setSkuid(int skuid) {
        this.skuid = skuid;
    }

    public String getEtc() {
        return etc;
    }

    public void setEtc(String etc) {
        this.etc = etc;
    }
}
