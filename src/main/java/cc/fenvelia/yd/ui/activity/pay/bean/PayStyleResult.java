/*
 * Holds one payment option from the decrypted pay-type list that PayCenterPresenter.getPayType
 * builds with GsonUtil.stringToArray. It has a display name, an id, a cash flag and an optional
 * nested name/value pair.
 */
package cc.fenvelia.yd.ui.activity.pay.bean;

public class PayStyleResult {

    private String name;
    private String id;
    /**
     * This is a primitive, so it reads false unless it is set.
     */
    private boolean cash;
    private PaypalType paypalType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCash() {
        return cash;
    }

    public void setCash(boolean cash) {
        this.cash = cash;
    }

    public String getId() {
        return id;
    }

    public PaypalType getPaypalType() {
        return paypalType;
    }

    public void setPaypalType(PaypalType paypalType) {
        this.paypalType = paypalType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public static class PaypalType {

        public String name;

        public String value;
    }
}
