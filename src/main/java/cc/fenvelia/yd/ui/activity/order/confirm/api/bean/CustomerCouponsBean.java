package cc.fenvelia.yd.ui.activity.order.confirm.api.bean;

public class CustomerCouponsBean {


    private CouponBean coupon;

    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

}
