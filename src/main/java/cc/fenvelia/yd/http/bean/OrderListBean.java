/*
 * Wraps a list of orders under a single data field, exposed for reading only.
 */
package cc.fenvelia.yd.http.bean;

import java.util.List;

public class OrderListBean {

    private List<OrderInfoBean> data;

    public List<OrderInfoBean> getData() {
        return data;
    }
}
