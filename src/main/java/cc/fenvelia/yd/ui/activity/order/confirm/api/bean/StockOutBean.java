/*
 * Wraps a single OutOfInfoBean, one per element of FailOrderResponse's stockOut list; it is null
 * until set.
 */
package cc.fenvelia.yd.ui.activity.order.confirm.api.bean;

public class StockOutBean {

    private OutOfInfoBean outOfInfo;

    public OutOfInfoBean getOutOfInfo() {
        return outOfInfo;
    }

    public void setOutOfInfo(OutOfInfoBean outOfInfo) {
        this.outOfInfo = outOfInfo;
    }
}
