/*
 * Holds a quantity count alongside a list of order items; quantity is stored separately, so it
 * need not equal the list size, and the list stays null until set.
 */
package cc.fenvelia.yd.model.cart.response;

import cc.fenvelia.yd.ui.activity.card.api.bean.OrderItemBean;

import java.util.List;

public class ShoppingStatusNum {

    private int quantity;
    private List<OrderItemBean> orderItems;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public List<OrderItemBean> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItemBean> orderItems) {
        this.orderItems = orderItems;
    }
}
