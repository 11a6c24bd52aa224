/*
 * Write-only form for a feedback submission. It holds product details (category, name,
 * specification, brand, price, supplier), a feedback type code, a description, a contact phone and
 * a media file id. There are only setters, so callers fill it and pass it on whole. Every field is
 * a boxed or reference type, so anything left unset stays null rather than zero.
 */
package cc.fenvelia.yd.ui.activity.server.bean;

public class SumitFaceBackBean {

    private Long categoryId;
    private String productName;
    private String specification;
    private String brand;
    private Double productPrice;
    private String supplier;
    /**
     * Boxed Integer, so a feedback type that was never set stays null instead of becoming 0.
     */
    private Integer customerFeedbackType;
    private String feedbackDescription;
    private String contactPhone;
    private Long mediaFileId;

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setProductPrice(Double productPrice) {
        this.productPrice = productPrice;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setCustomerFeedbackType(Integer customerFeedbackType) {
        this.customerFeedbackType = customerFeedbackType;
    }

    public void setFeedbackDescription(String feedbackDescription) {
        this.feedbackDescription = feedbackDescription;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setMediaFileId(Long mediaFileId) {
        this.mediaFileId = mediaFileId;
    }
}
