/*
 * Represents one order for display: status and payment codes each paired with stored text,
 * creation and delivery dates as text, several monetary figures and a list of line items. Each
 * line item is a nested DetailListBean whose picture getter passes the stored value through
 * StringUtil.getSkuPicHeader before returning it, so what callers read is not always what was set.
 */
package cc.fenvelia.yd.http.bean;

import java.util.List;

import net.ralroren.base.utils.string.StringUtil;

public class OrderInfoBean {

    /**
     * id has a getter but no setter, so code using this class can read it but cannot assign it
     * through an accessor.
     */
    private long id;
    /**
     * status and payStatus are separate codes; statusName is stored text, not derived from status
     * here, so changing one does not update the other.
     */
    private int status;
    private String statusName;
    private int payMethod;
    private String payMethodName;
    private int payStatus;
    /**
     * Kept as an int, so zero is both the default and a possible real value.
     */
    private int accountPeriod;
    private String receiver;
    private String receiverPhone;
    private String address;
    private String appCreateDate;
    private String appDeliverDate;
    private String expectedDeliveryDate;
    /**
     * None of the five monetary doubles is computed from the others in this class, so totalAmount,
     * realAmount and the discounts can disagree if they are set inconsistently.
     */
    private double totalAmount;
    private double vipAmount;
    private double realAmount;
    private double refundAmount;
    private double couponDiscount;
    private double changeDiscount;
    /**
     * Primitive flag, so an order never told about returns reads as having none.
     */
    private boolean existReturn;
    /**
     * Stays null until setDetailList is called, since no default list is created.
     */
    private List<DetailListBean> detailList;

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public String getPayMethodName() {
        return payMethodName;
    }

    public void setPayMethodName(String payMethodName) {
        this.payMethodName = payMethodName;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getAccountPeriod() {
        return accountPeriod;
    }

    public void setAccountPeriod(int accountPeriod) {
        this.accountPeriod = accountPeriod;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAppCreateDate() {
        return appCreateDate;
    }

    public void setAppCreateDate(String appCreateDate) {
        this.appCreateDate = appCreateDate;
    }

    public String getAppDeliverDate() {
        return appDeliverDate;
    }

    public void setAppDeliverDate(String appDeliverDate) {
        this.appDeliverDate = appDeliverDate;
    }

    public String getExpectedDeliveryDate() {
        return expectedDeliveryDate;
    }

    public void setExpectedDeliveryDate(String expectedDeliveryDate) {
        this.expectedDeliveryDate = expectedDeliveryDate;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getVipAmount() {
        return vipAmount;
    }

    public void setVipAmount(double vipAmount) {
        this.vipAmount = vipAmount;
    }

    public double getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(double realAmount) {
        this.realAmount = realAmount;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public double getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public double getChangeDiscount() {
        return changeDiscount;
    }

    public void setChangeDiscount(double changeDiscount) {
        this.changeDiscount = changeDiscount;
    }

    public boolean isExistReturn() {
        return existReturn;
    }

    public void setExistReturn(boolean existReturn) {
        this.existReturn = existReturn;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    /**
     * One line item of the order, holding product text, a picture reference, two quantity counts
     * and two per-line amounts.
     */
    public static class DetailListBean {

        private String skuName;
        private String picHeader;
        private String specificationName;
        /**
         * skuQty and returnNum are independent ints; nothing here keeps returnNum at or below
         * skuQty.
         */
        private int skuQty;
        private int returnNum;
        private double skuAmount;
        /**
         * Same name as the order-level vipAmount but a separate field on each line; the order's
         * value is not summed from these here.
         */
        private double vipAmount;

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        /**
         * Does not return the stored field: the raw picHeader goes through
         * StringUtil.getSkuPicHeader, so a value read here may differ from what setPicHeader
         * stored.
         */
        public String getPicHeader() {
            return StringUtil.getSkuPicHeader(picHeader);
        }

        public void setPicHeader(String picHeader) {
            this.picHeader = picHeader;
        }

        public String getSpecificationName() {
            return specificationName;
        }

        public void setSpecificationName(String specificationName) {
            this.specificationName = specificationName;
        }

        public int getSkuQty() {
            return skuQty;
        }

        public void setSkuQty(int skuQty) {
            this.skuQty = skuQty;
        }

        public int getReturnNum() {
            return returnNum;
        }

        public void setReturnNum(int returnNum) {
            this.returnNum = returnNum;
        }

        public double getSkuAmount() {
            return skuAmount;
        }

        public void setSkuAmount(double skuAmount) {
            this.skuAmount = skuAmount;
        }

        public double getVipAmount() {
            return vipAmount;
        }

        public void setVipAmount(double vipAmount) {
            this.vipAmount = vipAmount;
        }
    }
}
