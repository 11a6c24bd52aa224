/*
 * Plain holder for a session id, a restaurant id and a platform name, with a getter and setter for
 * each.
 */
package cc.fenvelia.yd.model.cart.response;

public class UserInfoBean {

    private String sessionid;
    private String restaurantid;
    /**
     * Defaults to "android", so a bean that never calls setPlatform still reports a platform.
     */
    private String platform = "android";

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getRestaurantid() {
        return restaurantid;
    }

    public void setRestaurantid(String restaurantid) {
        this.restaurantid = restaurantid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
