/*
 * Read-only holder for one skuId string, null unless filled.
 */
package cc.fenvelia.yd.ui.activity.web.bean;

public class ParamBean {

    private String skuId;

    public String getSkuId() {
        return skuId;
    }
}
