/*
 * Bundles receiver contact, an expected delivery date kept as text, two monetary amounts, an
 * integer order type, a coupon list and the allowed payment methods into one response object.
 * Nothing here computes any value; every field is set from outside.
 */
package cc.fenvelia.yd.http.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderComputeBean {

    private String receiver;
    private String receiverPhone;
    private String address;
    private String expectedDeliveryDate;
    /**
     * totalAmount and receiptAmount are stored independently; nothing in this class derives one
     * from the other or from the coupons.
     */
    private double totalAmount;
    private double receiptAmount;
    private int orderType;
    /**
     * Declared as ArrayList rather than List, so setCouponList only accepts an ArrayList.
     */
    private ArrayList<CouponInfoBean> couponList;
    private List<PayMethodEnumBean> payMethodArray;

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

    public double getReceiptAmount() {
        return receiptAmount;
    }

    public void setReceiptAmount(double receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public ArrayList<CouponInfoBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(ArrayList<CouponInfoBean> couponList) {
        this.couponList = couponList;
    }

    public List<PayMethodEnumBean> getPayMethodArray() {
        return payMethodArray;
    }

    public void setPayMethodArray(List<PayMethodEnumBean> payMethodArray) {
        this.payMethodArray = payMethodArray;
    }

    /**
     * Wraps a single payment type code; the enclosing class holds a list of these, one per allowed
     * method.
     */
    public static class PayMethodEnumBean {

        private int type;//1 在线支付, 2 货到付款, 3 公司账期支付

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
