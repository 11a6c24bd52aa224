/*
 * Wraps a list of brand entries under content. Each entry carries an id, vendor text, two image
 * references, an introduction and a jumpType code, alongside two separate address fields,
 * detailUrl and url; this class does not choose between them.
 */
package cc.fenvelia.yd.ui.activity.brand;

import java.util.List;

public class BrandResponse {

    private List<BrandBean> content;

    public List<BrandBean> getContent() {
        return content;
    }

    public void setContent(List<BrandBean> content) {
        this.content = content;
    }

    public static class BrandBean {

        private int drawAdvertId;
        private String vendorName;
        private String logo;
        /**
         * logo and imgUrl are separate image references kept as raw strings.
         */
        private String imgUrl;
        private String introduction;
        private int jumpType; //1 图片详情, 2 网页
        /**
         * Both address fields are stored whatever jumpType is; a caller choosing by jumpType must
         * handle codes other than the two listed, including 0 when unset.
         */
        private String detailUrl;
        private String url;

        public int getDrawAdvertId() {
            return drawAdvertId;
        }

        public void setDrawAdvertId(int drawAdvertId) {
            this.drawAdvertId = drawAdvertId;
        }

        public String getVendorName() {
            return vendorName;
        }

        public void setVendorName(String vendorName) {
            this.vendorName = vendorName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
