/*
 * Holds a customer user's id and name; the snake_case field names are mirrored in the accessor
 * names, and both values are stored and returned as given.
 */
package cc.fenvelia.yd.http.bean;

public class UserCustomerBean {
    private int customer_user_id;
    private String customer_user_name;

    public String getCustomer_user_name() {
        return customer_user_name;
    }

    public void setCustomer_user_name(String customer_user_name) {
        this.customer_user_name = customer_user_name;
    }

    public int getCustomer_user_id() {
        return customer_user_id;
    }

    public void setCustomer_user_id(int customer_user_id) {
        this.customer_user_id = customer_user_id;
    }
}
