/*
 * Wraps a list of FeedbackListContent items under content, with a getter only.
 */
package cc.fenvelia.yd.ui.activity.server.bean;

import java.util.List;

public class FeedbackListBean {

    private List<FeedbackListContent> content;

    public List<FeedbackListContent> getContent() {
        return content;
    }
}
