/*
 * Read-only holder pairing a nullable Long id with a URL string.
 */
package cc.fenvelia.yd.ui.activity.server.bean;

public class SubmitImaBean {

    private Long id;
    private String url;

    public Long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
