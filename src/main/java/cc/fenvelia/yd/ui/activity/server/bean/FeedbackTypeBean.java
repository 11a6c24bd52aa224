/*
 * Read-only pair of a feedback type's display name and its integer value.
 */
package cc.fenvelia.yd.ui.activity.server.bean;

public class FeedbackTypeBean {

    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
