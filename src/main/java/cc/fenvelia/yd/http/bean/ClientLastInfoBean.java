/*
 * Holds a flat record of a client's receiver contact and ordering choices. Each coded choice is
 * kept as an integer id paired with a display name, so the id can be sent back while the name is
 * shown. Nothing here ties the two together, so setting one without the other leaves them out of
 * step.
 */
package cc.fenvelia.yd.http.bean;

public class ClientLastInfoBean {

    private String clientName;
    private String receiver;
    private String receiverPhone;
    /**
     * Id and name pairs follow for category, level, register type and receive time; an unset int
     * reads as 0, which cannot be told apart from a real id of 0.
     */
    private int categoryId;
    private String categoryName;
    private int levelId;
    private String levelName;
    private int registerTypeId;
    private String registerTypeName;
    /**
     * receiveTime is an int code, not a clock time; its text form lives in receiveTimeName.
     */
    private int receiveTime;
    private String receiveTimeName;
    /**
     * A primitive boolean, so an absent value reads as false rather than unknown.
     */
    private boolean invoice;

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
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

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getRegisterTypeId() {
        return registerTypeId;
    }

    public void setRegisterTypeId(int registerTypeId) {
        this.registerTypeId = registerTypeId;
    }

    public String getRegisterTypeName() {
        return registerTypeName;
    }

    public void setRegisterTypeName(String registerTypeName) {
        this.registerTypeName = registerTypeName;
    }

    public int getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(int receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getReceiveTimeName() {
        return receiveTimeName;
    }

    public void setReceiveTimeName(String receiveTimeName) {
        this.receiveTimeName = receiveTimeName;
    }

    public boolean isInvoice() {
        return invoice;
    }

    public void setInvoice(boolean invoice) {
        this.invoice = invoice;
    }
}
