/*
 * Holds one boolean from the after-delivery query, false until set.
 */
package cc.fenvelia.yd.ui.activity.order.confirm.api.bean;

public class AfterDeliveryResponse {

    private boolean singleValue;

    public boolean isSingleValue() {
        return singleValue;
    }

    public void setSingleValue(boolean singleValue) {
        this.singleValue = singleValue;
    }
}
