/*
 * Read-only result of a WeChat login: a code, a message, a first-login flag, the customer record
 * and the WeChat user. customer and user may each be null, so check them before use.
 */
package cc.fenvelia.yd.ui.activity.user.api.bean.response;

public class WxLoginResponse {

    private int code;
    private String message;
    private boolean firstLogin;
    private LoginResponse customer;
    private WxUserBean user;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public LoginResponse getCustomer() {
        return customer;
    }

    public WxUserBean getUser() {
        return user;
    }
}
