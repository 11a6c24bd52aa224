/*
 * Carries one evaluation in both directions. GsonUtil builds it from decrypted JSON and turns it
 * into JSON before encryption, so the field names act as the JSON keys.
 */
package cc.fenvelia.yd.ui.activity.evaluation.bean;

public class EvaluateBean {

    /**
     * Feedback text, trimmed by the activity before sending.
     */
    private String msg;
    /**
     * The order id; the presenter also uses it as the URL path segment.
     */
    private String id;
    /**
     * Whole-number scores, truncated from the float star ratings.
     */
    private int productQualityScore;
    private int deliverySpeedScore;
    private int trackerServiceScore;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getProductQualityScore() {
        return productQualityScore;
    }

    public void setProductQualityScore(int productQualityScore) {
        this.productQualityScore = productQualityScore;
    }

    public int getTrackerServiceScore() {
        return trackerServiceScore;
    }

    public void setTrackerServiceScore(int trackerServiceScore) {
        this.trackerServiceScore = trackerServiceScore;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getDeliverySpeedScore() {
        return deliverySpeedScore;
    }

    public void setDeliverySpeedScore(int deliverySpeedScore) {
        this.deliverySpeedScore = deliverySpeedScore;
    }
}
