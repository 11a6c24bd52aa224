/*
 * Models one order in the order list: id, submit date, total, tracker phone, status, line items,
 * promotions, package id and payment, settle, share and feedback flags. It is carried between
 * Android components as a Parcelable. writeToParcel and the protected Parcel constructor form a
 * positional contract over all sixteen fields after the BaseBean part, and CREATOR is the entry
 * point Android uses to rebuild it. The status and line items are Parcelable beans written inside
 * the same parcel, so they must keep their own write and read order consistent too.
 */
package cc.fenvelia.yd.ui.activity.order.all.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cc.fenvelia.yd.ui.activity.order.all.api.bean.detail.Promotions;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.adapter.BaseBean;

/**
 * 订单item
 *
 */
public class OrdersBean extends BaseBean {

    private Long id;//		订单编号
    /**
     * Primitive long, so an absent date is 0, not null.
     */
    private long submitDate;//		下单日期
    private boolean hasEvaluated;//		是否已评论
    private double realTotal;//		实际付款总价
    private String trackerTelephone;//		跟踪人电话
    private StatusOrderBean status;//		订单状态
    private List<OrderDetailBean> orderItems;//		商品列表
    private String expectedArrivedDate;//日期
    private List<Promotions> promotions;//优惠券
    /**
     * Boxed Integer so a missing package id stays null; writeValue and readValue preserve that
     * null.
     */
    private Integer packageId;//配单ID
    /**
     * Defaults to false like the other flags. Its accessors are isShare and setShare, unlike the
     * is-prefixed field name.
     */
    private boolean isShare = false;
    private boolean appOnlinePay;
    private boolean orderSettle;
    private boolean hasFeedback;
    private boolean viewFeedback;
    private String feedback;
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

    public Long getId() {
        return id;
    }

    public Integer getPackageId() {
        return packageId;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }

    public List<Promotions> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<Promotions> promotions) {
        this.promotions = promotions;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(long submitDate) {
        this.submitDate = submitDate;
    }

    public boolean isHasEvaluated() {
        return hasEvaluated;
    }

    public void setHasEvaluated(boolean hasEvaluated) {
        this.hasEvaluated = hasEvaluated;
    }

    public double getRealTotal() {
        return realTotal;
    }

    public void setRealTotal(double realTotal) {
        this.realTotal = realTotal;
    }

    public String getTrackerTelephone() {
        return trackerTelephone;
    }

    public void setTrackerTelephone(String trackerTelephone) {
        this.trackerTelephone = trackerTelephone;
    }

    public StatusOrderBean getStatus() {
        return status;
    }

    public void setStatus(StatusOrderBean status) {
        this.status = status;
    }

    public List<OrderDetailBean> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderDetailBean> orderItems) {
        this.orderItems = orderItems;
    }

    public String getExpectedArrivedDate() {
        return expectedArrivedDate;
    }

    public void setExpectedArrivedDate(String expectedArrivedDate) {
        this.expectedArrivedDate = expectedArrivedDate;
    }

    public OrdersBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Write order differs from declaration order, for example expectedArrivedDate comes right
        // after id. The constructor follows this write order, not the declarations.
        dest.writeValue(this.id);
        dest.writeString(this.expectedArrivedDate);
        dest.writeLong(this.submitDate);
        dest.writeByte(this.hasEvaluated ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.realTotal);
        dest.writeString(this.trackerTelephone);
        dest.writeParcelable(this.status, flags);
        // writeTypedList writes each OrderDetailBean without its class name, so the reader must
        // supply OrderDetailBean.CREATOR, as createTypedArrayList does below.
        dest.writeTypedList(this.orderItems);
        // writeList stores each element through writeValue with a type tag, so readList needs a
        // class loader that can resolve Promotions.
        dest.writeList(this.promotions);
        dest.writeByte(this.appOnlinePay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShare ? (byte) 1 : (byte) 0);
        dest.writeValue(this.packageId);
        dest.writeByte(this.orderSettle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasFeedback ? (byte) 1 : (byte) 0);
        dest.writeByte(this.viewFeedback ? (byte) 1 : (byte) 0);
        dest.writeString(this.feedback);
    }

    protected OrdersBean(Parcel in) {
        super(in);
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.expectedArrivedDate = in.readString();
        this.submitDate = in.readLong();
        this.hasEvaluated = in.readByte() != 0;
        this.realTotal = in.readDouble();
        this.trackerTelephone = in.readString();
        this.status = in.readParcelable(StatusOrderBean.class.getClassLoader());
        this.orderItems = in.createTypedArrayList(OrderDetailBean.CREATOR);
        // The list is created before readList fills it in place, so after unparceling promotions
        // is never null, even if it was null when written.
        this.promotions = new ArrayList<>();
        in.readList(this.promotions, Promotions.class.getClassLoader());
        this.appOnlinePay = in.readByte() != 0;
        this.isShare = in.readByte() != 0;
        // readValue returns the boxed value or null, so the cast keeps a missing packageId null.
        this.packageId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderSettle = in.readByte() != 0;

        // The last three reads match the final three writes: hasFeedback, viewFeedback, then the
        // feedback string.
        this.hasFeedback = in.readByte() != 0;
        this.viewFeedback = in.readByte() != 0;
        this.feedback = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OrdersBean> CREATOR = new Parcelable.Creator<OrdersBean>() {
        @Override
        public OrdersBean createFromParcel(Parcel source) {
            return new OrdersBean(source);
        }

        @Override
        public OrdersBean[] newArray(int size) {
            return new OrdersBean[size];
        }
    };
}
