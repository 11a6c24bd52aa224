/*
 * Carries today's sign-in flag and the cumulative sign-in count, parsed in MyPresenter.signCount.
 * A key absent from the JSON leaves false or 0.
 */
package cc.fenvelia.yd.ui.fragment.my.api.bean;

public class SignCountResponse {

    /**
     * 今日是否签过到
     */
    private boolean signed;

    /**
     * 签到累积次数
     */
    private int signedCount;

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
}
