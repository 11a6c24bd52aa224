/*
 * Declares an empty type with no fields or methods.
 */
package cc.fenvelia.yd.ui.activity.order.all.api.bean.detail;

public class OrderPayType {
}
