/*
 * Write-only pair of a success flag and a URL; success is false until set.
 */
package cc.fenvelia.yd.ui.activity.web.bean;

public class CallbackStatus {

    private boolean success;
    private String url;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
