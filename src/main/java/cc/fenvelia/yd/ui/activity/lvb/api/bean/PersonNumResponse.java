/*
 * Carries only the viewer count that the live/client request returns, as text.
 */
package cc.fenvelia.yd.ui.activity.lvb.api.bean;

/**
 * 直播观看人数
 */
public class PersonNumResponse {
    private String client_num;

    public String getClient_num() {
        return client_num;
    }

    public void setClient_num(String client_num) {
        this.client_num = client_num;
    }
}
