/*
 * Holds the check-in result that CheckInPresenter.sign gets by decrypting the reply and parsing it
 * with Gson: whether signed, a signed count and a long points value.
 */
package cc.fenvelia.yd.ui.activity.user.check.bean;

/**
 * 签到信息
 */
public class CheckInDetailBean {

    private boolean signed;
    private int signedCount;
    private long signedIntegral;

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public int getSignedCount() {
        return signedCount;
    }

    public void setSignedCount(int signedCount) {
        this.signedCount = signedCount;
    }

    public long getSignedIntegral() {
        return signedIntegral;
    }

    public void setSignedIntegral(long signedIntegral) {
        this.signedIntegral = signedIntegral;
    }
}
