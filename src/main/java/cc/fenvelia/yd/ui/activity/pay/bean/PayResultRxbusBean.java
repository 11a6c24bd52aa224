/*
 * Carries a single success flag through its getter and setter; it is false unless set.
 */
package cc.fenvelia.yd.ui.activity.pay.bean;

public class PayResultRxbusBean {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
