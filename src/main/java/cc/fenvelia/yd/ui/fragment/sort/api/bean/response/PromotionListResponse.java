/*
 * Wraps the list of PromotionListBean entries in one content field, which is null until setContent
 * is called.
 */
package cc.fenvelia.yd.ui.fragment.sort.api.bean.response;

import java.util.List;

public class PromotionListResponse {
    private List<PromotionListBean> content;

    public List<PromotionListBean> getContent() {
        return content;
    }

    public void setContent(List<PromotionListBean> content) {
        this.content = content;
    }
}
