/*
 * Read-only customer account record with ids, phones, salesman, restaurant, consignee,
 * attribution, head icon and a nested CityBean. Every field is a reference type and reads null
 * when absent. Check the nested city before reading its fields.
 */
package cc.fenvelia.yd.ui.activity.user.api.bean.response;

public class LoginResponse {

    private String id;
    /** 审核状态 2:审核通过 */
    private String status;
    private String registerTel;
    private String salesmanTel;
    private String salesman;
    private String restaurantId;
    private String restaurantName;
    private String consignee;
    private String attribution;
    private String headIcon;
    private CityBean city;

    public String getId() {
        return id;
    }

    /**
     * Status is a string, so callers compare against the text "2" rather than the number 2.
     */
    public String getStatus() {
        return status;
    }

    public String getRegisterTel() {
        return registerTel;
    }

    public String getSalesmanTel() {
        return salesmanTel;
    }

    public String getSalesman() {
        return salesman;
    }

    public String getRestaurantId() {
        return restaurantId;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getAttribution() {
        return attribution;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public CityBean getCity() {
        return city;
    }
}
