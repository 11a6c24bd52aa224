/*
 * Holds the title, description and content text for sharing as three independent strings with
 * plain accessors and no defaults, so each is null until set.
 */
package cc.fenvelia.yd.ui.activity.invite.mvp;

public class InviteBean {

    private String shareTitle;
    private String shareDesc;
    private String shareContent;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }
}
