/*
 * Groups the home-page banner list with the master-banner flag, the guidance entries and the
 * welcome messages. Any list that was never populated reads null.
 */
package cc.fenvelia.yd.ui.fragment.home.api.bean;

import java.util.List;

public class BannerListBean {

    private List<BannerBean> banner;
    private boolean masterBanner;
    private List<GuidancesBean> guidances;
    private List<MessagesBean> messages;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public boolean isMasterBanner() {
        return masterBanner;
    }

    public void setMasterBanner(boolean masterBanner) {
        this.masterBanner = masterBanner;
    }

    public List<GuidancesBean> getGuidances() {
        return guidances;
    }

    public List<MessagesBean> getMessages() {
        return messages;
    }
}
