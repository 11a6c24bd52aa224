/*
 * Describes one return request: its id, status text, creation date and total, plus the returned
 * lines as nested DetailList items. Status is kept only as display text, with no numeric code
 * alongside it. Each line's picture getter passes the stored value through
 * StringUtil.getSkuPicHeader on every read.
 */
package cc.fenvelia.yd.http.bean;

import java.util.List;

import net.ralroren.base.utils.string.StringUtil;

public class ReturnGoodBean {

    /**
     * Unlike the order id, the return id is a String, so compare it with equals rather than ==.
     */
    private String returnId;
    private String statusName;
    private String createDate;
    /**
     * Stored as given, not summed from the lines' skuAmount values here.
     */
    private double totalAmount;
    private List<DetailList> detailList;

    public String getReturnId() {
        return returnId;
    }

    public void setReturnId(String returnId) {
        this.returnId = returnId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<DetailList> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailList> detailList) {
        this.detailList = detailList;
    }

    /**
     * One returned line; unlike the order line it carries a reason name and no return count.
     */
    public static class DetailList {

        private String skuName;
        private String picHeader;
        private String specificationName;
        private int skuQty;
        private double skuAmount;
        private String returnReasonName;

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        /**
         * Reads go through StringUtil.getSkuPicHeader, so the result can differ from the string
         * passed to setPicHeader.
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

        public double getSkuAmount() {
            return skuAmount;
        }

        public void setSkuAmount(double skuAmount) {
            this.skuAmount = skuAmount;
        }

        public String getReturnReasonName() {
            return returnReasonName;
        }

        public void setReturnReasonName(String returnReasonName) {
            this.returnReasonName = returnReasonName;
        }
    }
}
