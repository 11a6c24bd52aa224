/*
 * Plain data holder for the order preview result: an expected arrival value, three monetary
 * amounts and two coupon lists, exposed only through getters and setters with no checks or derived
 * values.
 */
package cc.fenvelia.yd.ui.activity.order.confirm.api.bean;

import java.util.List;

public class ConfimOrderResponse {


    /**
     * Stored as a long with no unit conversion here; the getter returns it exactly as set.
     */
    private long      expectedArrivedDate;
    /**
     * Amounts are doubles, so sums or differences computed from them can carry binary rounding
     * error.
     */
    private double    subTotal;
    private double    realTotal;
    private double    shipping;
    /**客户手里现有的优惠券*/
    private List<CustomerCouponsBean> customerCoupons;
    /**
     * Like customerCoupons, this stays null unless set, so callers should check it before
     * iterating.
     */
    private List<PromotionsCouponBean> promotions;

    public long getExpectedArrivedDate() {
        return expectedArrivedDate;
    }

    public void setExpectedArrivedDate(long expectedArrivedDate) {
        this.expectedArrivedDate = expectedArrivedDate;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    public double getRealTotal() {
        return realTotal;
    }

    public void setRealTotal(double realTotal) {
        this.realTotal = realTotal;
    }

    public double getShipping() {
        return shipping;
    }

    public void setShipping(double shipping) {
        this.shipping = shipping;
    }


    public List<CustomerCouponsBean> getCustomerCoupons() {
        return customerCoupons;
    }

    public void setCustomerCoupons(List<CustomerCouponsBean> customerCoupons) {
        this.customerCoupons = customerCoupons;
    }

    public List<PromotionsCouponBean> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<PromotionsCouponBean> promotions) {
        this.promotions = promotions;
    }
}
