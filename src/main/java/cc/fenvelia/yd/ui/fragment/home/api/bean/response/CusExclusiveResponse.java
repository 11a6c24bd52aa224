/*
 * Holds one string, singleValue, through a getter and setter. It is null until set.
 */
package cc.fenvelia.yd.ui.fragment.home.api.bean.response;

public class CusExclusiveResponse {

    private String singleValue;

    public String getSingleValue() {
        return singleValue;
    }

    public void setSingleValue(String singleValue) {
        this.singleValue = singleValue;
    }
}
