/*
 * Wraps a single ViceBannerBean in banner, which stays null until setBanner is called.
 */
package cc.fenvelia.yd.ui.fragment.home.api.bean.response;

public class ViceBannerResponse {

    private ViceBannerBean banner;

    public ViceBannerBean getBanner() {
        return banner;
    }

    public void setBanner(ViceBannerBean banner) {
        this.banner = banner;
    }
}
