/*
 * Wraps a list of OrdersBean under orders; the getter returns null if nothing was set.
 */
package cc.fenvelia.yd.ui.activity.order.all.api.bean;

import java.util.List;

public class AllOrderResponse {

    private List<OrdersBean> orders;

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }
}
