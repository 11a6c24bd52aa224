/*
 * Write-only login payload of username, password and city id. cityId is a primitive long, so an
 * unset city is 0, never null.
 */
package cc.fenvelia.yd.ui.activity.user.api.bean.request;

public class LoginRequest {

    private String username;
    private String password;
    private long cityId;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }
}
