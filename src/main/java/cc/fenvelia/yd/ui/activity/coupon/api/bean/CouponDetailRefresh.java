/*
 * Declares an empty public class with no state or behavior of its own.
 */
package cc.fenvelia.yd.ui.activity.coupon.api.bean;

public class CouponDetailRefresh {
}
