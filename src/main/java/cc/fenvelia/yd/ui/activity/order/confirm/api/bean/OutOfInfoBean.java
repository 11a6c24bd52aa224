/*
 * Declares an empty type with no fields or methods.
 */
package cc.fenvelia.yd.ui.activity.order.confirm.api.bean;

public class OutOfInfoBean {
}
