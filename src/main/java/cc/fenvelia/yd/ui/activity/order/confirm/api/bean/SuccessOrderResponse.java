/*
 * Holds a single boxed Long id, which stays null when absent.
 */
package cc.fenvelia.yd.ui.activity.order.confirm.api.bean;

public class SuccessOrderResponse {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
