/*
 * Holds one points entry with getters only: creation time, status, discount and integral.
 */
package cc.fenvelia.yd.ui.activity.point.api.bean;

public class PointDetailListBean {

    private long createTime;
    /** 1 完成购物 2 分享朋友 3 积分兑换 4 评价 5 签到 */
    private String status;
    /**
     * Because status is a String, the codes listed above compare as text, for example "3".
     */
    private double discount;
    private int integral;

    public long getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public double getDiscount() {
        return discount;
    }

    public int getIntegral() {
        return integral;
    }
}
