/*
 * Holds the full detail of one order: its line items, customer coupons, promotions, payment and
 * settlement flags, amounts, dates, memo, tracking phone, status, feedback state and the customer
 * it belongs to. Unlike the beans beside it, it does not extend BaseBean and has no parcel code,
 * so it is only a field container with getters and setters. Fields are declared in several places
 * between the accessors, and nothing here checks that the amounts agree with each other.
 */
package cc.fenvelia.yd.ui.activity.order.all.api.bean.detail;

import cc.fenvelia.yd.ui.activity.order.all.api.bean.StatusOrderBean;

import java.util.List;

public class OrderDetailResponse {

    /**
     * The three lists stay null until set. The getters return the stored list itself, so changing
     * a returned list changes this object's list.
     */
    private List<CustomerCoupons> customerCoupons;
    private List<Promotions> promotions;
    /**
     * Each entry is a CouponOrderItems, which holds fields for single products as well as
     * combination packages.
     */
    private List<CouponOrderItems> orderItems;

    public List<CustomerCoupons> getCustomerCoupons() {
        return customerCoupons;
    }

    public void setCustomerCoupons(List<CustomerCoupons> customerCoupons) {
        this.customerCoupons = customerCoupons;
    }

    public List<Promotions> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<Promotions> promotions) {
        this.promotions = promotions;
    }

    public List<CouponOrderItems> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<CouponOrderItems> orderItems) {
        this.orderItems = orderItems;
    }

    private boolean appOnlinePay;
    private boolean orderSettle;
    /**
     * total, realTotal, subTotal and shipping are independent doubles; this class computes none of
     * them from the others.
     */
    private double total;
    /**
     * The expected arrival date is kept as text, while completeDate and submitDate below are
     * longs; nothing here converts between them.
     */
    private String expectedArrivedDate;
    private OrderPayType orderPayType;
    //id
    private Long id;
    //备注
    private String memo;
    //合计
    private double realTotal;
    //完成的时间
    private long completeDate;
    //运费
    private double shipping;
    //总计
    private double subTotal;

    //提交的事件
    private long submitDate;
    //订单物流追踪电话
    private String trackerTelephone;
    /**
     * hasEvaluated is false on a new instance, and so are hasFeedback and viewFeedback, until a
     * setter changes them.
     */
    private boolean hasEvaluated;

    /**
     * status uses StatusOrderBean from the parent bean package, not a type from this detail
     * package.
     */
    private StatusOrderBean status;

    private boolean hasFeedback; //是否填写了问卷
    private boolean viewFeedback; //是现实问卷还是问题

    public boolean isHasFeedback() {
        return hasFeedback;
    }

    public void setHasFeedback(boolean hasFeedback) {
        this.hasFeedback = hasFeedback;
    }

    public boolean isViewFeedback() {
        return viewFeedback;
    }

    public void setViewFeedback(boolean viewFeedback) {
        this.viewFeedback = viewFeedback;
    }

    /**
     * feedback is a string kept apart from the two feedback flags, and the class does not tie its
     * presence to hasFeedback.
     */
    private String feedback;

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public boolean isAppOnlinePay() {
        return appOnlinePay;
    }

    public void setAppOnlinePay(boolean appOnlinePay) {
        this.appOnlinePay = appOnlinePay;
    }

    public boolean isOrderSettle() {
        return orderSettle;
    }

    public void setOrderSettle(boolean orderSettle) {
        this.orderSettle = orderSettle;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getExpectedArrivedDate() {
        return expectedArrivedDate;
    }

    public void setExpectedArrivedDate(String expectedArrivedDate) {
        this.expectedArrivedDate = expectedArrivedDate;
    }

    public OrderPayType getOrderPayType() {
        return orderPayType;
    }

    public void setOrderPayType(OrderPayType orderPayType) {
        this.orderPayType = orderPayType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public double getRealTotal() {
        return realTotal;
    }

    public void setRealTotal(double realTotal) {
        this.realTotal = realTotal;
    }

    public long getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(long completeDate) {
        this.completeDate = completeDate;
    }

    public double getShipping() {
        return shipping;
    }

    public void setShipping(double shipping) {
        this.shipping = shipping;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    public long getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(long submitDate) {
        this.submitDate = submitDate;
    }

    public String getTrackerTelephone() {
        return trackerTelephone;
    }

    public void setTrackerTelephone(String trackerTelephone) {
        this.trackerTelephone = trackerTelephone;
    }

    public boolean isHasEvaluated() {
        return hasEvaluated;
    }

    public void setHasEvaluated(boolean hasEvaluated) {
        this.hasEvaluated = hasEvaluated;
    }

    public StatusOrderBean getStatus() {
        return status;
    }

    public void setStatus(StatusOrderBean status) {
        this.status = status;
    }

    //客户信息
    private Restaurant restaurant;

    public Restaurant getRestaurant() {
        return restaurant;
    }

    public void setRestaurant(Restaurant restaurant) {
        this.restaurant = restaurant;
    }

}
