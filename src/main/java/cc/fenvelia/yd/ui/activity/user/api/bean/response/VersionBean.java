/*
 * Read-only version record with version number, date, comment, file URL and a forceUpdate flag.
 * Number and date are kept as text, and forceUpdate is false unless set.
 */
package cc.fenvelia.yd.ui.activity.user.api.bean.response;

public class VersionBean {

    private String versionNumber;
    private String versionDate;
    private String comment;
    private String fileUrl;
    private boolean forceUpdate;

    public String getVersionNumber() {
        return versionNumber;
    }

    public String getVersionDate() {
        return versionDate;
    }

    public String getComment() {
        return comment;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
