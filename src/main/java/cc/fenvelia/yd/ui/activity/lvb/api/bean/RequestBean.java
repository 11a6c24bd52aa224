/*
 * Holds the identifiers for live requests, and LvbApi reads only user_id and live_id from it.
 */
package cc.fenvelia.yd.ui.activity.lvb.api.bean;

public class RequestBean {

    private String user_id;
    /**
     * LvbApi does not send live_url or is_live; they are only carried along in this object.
     */
    private String live_url;
    private String live_id;
    private boolean is_live;

    public boolean isIs_live() {
        return is_live;
    }

    public void setIs_live(boolean is_live) {
        this.is_live = is_live;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLive_url() {
        return live_url;
    }

    public void setLive_url(String live_url) {
        this.live_url = live_url;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }
}
