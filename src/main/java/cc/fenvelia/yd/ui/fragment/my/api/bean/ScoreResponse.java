/*
 * Holds the points figures that MyPresenter.getScore parses from decrypted JSON: total earned,
 * amount exchanged, last month's earnings and available balance. All four are primitive ints, so a
 * key missing from the JSON leaves its field at 0 instead of null, and MyView.getScore receives
 * the whole bean.
 */
package cc.fenvelia.yd.ui.fragment.my.api.bean;

public class ScoreResponse {

    /**
     * 累计获得
     */
    private int totalScore;

    /**
     * 已兑换
     */
    private int exchangeScore;

    /**
     * 上月获得
     */
    private int lastMonthObtainScore;

    /**
     * 可用积分
     */
    private int availableScore;

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getExchangeScore() {
        return exchangeScore;
    }

    public void setExchangeScore(int exchangeScore) {
        this.exchangeScore = exchangeScore;
    }

    public int getAvailableScore() {
        return availableScore;
    }

    public void setAvailableScore(int availableScore) {
        this.availableScore = availableScore;
    }

    public int getLastMonthObtainScore() {
        return lastMonthObtainScore;
    }

    public void setLastMonthObtainScore(int lastMonthObtainScore) {
        this.lastMonthObtainScore = lastMonthObtainScore;
    }
}
