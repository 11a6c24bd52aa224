/*
 * Holds five independent order and coupon counters with plain getters and setters; each is an int
 * that stays 0 until set, so a missing value reads the same as a real count of zero.
 */
package cc.fenvelia.yd.http.bean;

public class OrderStatusCountBean {

    /**
     * No setter checks its input, so negative or otherwise out-of-range counts are stored and
     * returned unchanged.
     */
    private int couponCount;
    private int pendingEvaluationCount;
    private int pendingPayCount;
    private int pendingReceiptCount;
    private int pendingShipCount;

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public int getPendingEvaluationCount() {
        return pendingEvaluationCount;
    }

    public void setPendingEvaluationCount(int pendingEvaluationCount) {
        this.pendingEvaluationCount = pendingEvaluationCount;
    }

    public int getPendingPayCount() {
        return pendingPayCount;
    }

    public void setPendingPayCount(int pendingPayCount) {
        this.pendingPayCount = pendingPayCount;
    }

    public int getPendingReceiptCount() {
        return pendingReceiptCount;
    }

    public void setPendingReceiptCount(int pendingReceiptCount) {
        this.pendingReceiptCount = pendingReceiptCount;
    }

    public int getPendingShipCount() {
        return pendingShipCount;
    }

    public void setPendingShipCount(int pendingShipCount) {
        this.pendingShipCount = pendingShipCount;
    }
}
