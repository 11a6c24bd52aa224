/*
 * Holds a coupon id and a count, with setters but no getters.
 */
package cc.fenvelia.yd.ui.activity.point.api.bean;

public class ExchangeBean {

    private Long couponId;
    private int count;

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
