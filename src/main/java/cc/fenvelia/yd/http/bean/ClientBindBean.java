/*
 * Carries one customer record as plain fields, with the creation date kept as text rather than
 * parsed, plus one boolean that no other field depends on.
 */
package cc.fenvelia.yd.http.bean;

public class ClientBindBean {

    private int customerId;
    private String customerName;
    private String customerTypeName;
    private String companyPhone;
    private String address;
    private String createDate;

    /**
     * The field is named isOpen, but the accessors are isOpen() and setOpen(), so the JavaBeans
     * property name is open; tools keyed on fields and tools keyed on accessors see different
     * names.
     */
    private boolean isOpen;

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerTypeName() {
        return customerTypeName;
    }

    public void setCustomerTypeName(String customerTypeName) {
        this.customerTypeName = customerTypeName;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
