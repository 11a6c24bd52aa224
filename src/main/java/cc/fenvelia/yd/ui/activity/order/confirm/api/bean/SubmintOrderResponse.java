/*
 * Holds a coupon id, a device id, an origin type, a network value and a list of cart entries. It
 * only stores these values through getters and setters and does not validate them.
 */
package cc.fenvelia.yd.ui.activity.order.confirm.api.bean;

import cc.fenvelia.yd.model.cart.request.AddShoppingCardBean;

import java.util.List;

public class SubmintOrderResponse {

    /**
     * This is a boxed Long, so it can stay null, unlike network, which defaults to 0.
     */
    private Long couponId;
    private String deviceId;
    /**
     * Every new instance starts with "4", and the value changes only through setOriginType.
     */
    private String originType = "4";
    private int network;
    private List<AddShoppingCardBean> cartRequestList;

    public Long getCouponId() {
        return couponId;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOriginType() {
        return originType;
    }

    public void setOriginType(String originType) {
        this.originType = originType;
    }

    public int getNetwork() {
        return network;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public List<AddShoppingCardBean> getCartRequestList() {
        return cartRequestList;
    }

    public void setCartRequestList(List<AddShoppingCardBean> cartRequestList) {
        this.cartRequestList = cartRequestList;
    }
}
