/*
 * Wraps a single CouponBean held by the customer; the coupon stays null until set.
 */
package cc.fenvelia.yd.ui.activity.order.confirm.api.bean;

import cc.fenvelia.yd.ui.activity.coupon.api.bean.CouponBean;

public class CustomerCouponsBean {


    private CouponBean coupon;

    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

}
