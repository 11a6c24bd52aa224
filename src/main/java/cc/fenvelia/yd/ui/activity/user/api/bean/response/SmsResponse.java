/*
 * Read-only pair of an integer code and a message text.
 */
package cc.fenvelia.yd.ui.activity.user.api.bean.response;

public class SmsResponse {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
