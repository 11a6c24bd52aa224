/*
 * Describes a failed order: an error number and message, plus two lists of items that blocked it.
 * One list holds StockOutBean entries and the other holds cart inventory products.
 */
package cc.fenvelia.yd.ui.activity.order.confirm.api.bean;

import cc.fenvelia.yd.ui.activity.card.api.bean.CartInventoryProductOutInfo;

import java.util.List;

public class FailOrderResponse {

    /**
     * This is a boxed Long, so it can be null; unboxing it to long without a check throws
     * NullPointerException.
     */
    private Long errno;
    private String errmsg;
    private List<StockOutBean> stockOut;
    /**
     * Either list may be null when it was never set.
     */
    private List<CartInventoryProductOutInfo> inventoryProductOut;

    public Long getErrno() {
        return errno;
    }

    public void setErrno(Long errno) {
        this.errno = errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public List<StockOutBean> getStockOut() {
        return stockOut;
    }

    public void setStockOut(List<StockOutBean> stockOut) {
        this.stockOut = stockOut;
    }

    public List<CartInventoryProductOutInfo> getInventoryProductOut() {
        return inventoryProductOut;
    }

    public void setInventoryProductOut(List<CartInventoryProductOutInfo> inventoryProductOut) {
        this.inventoryProductOut = inventoryProductOut;
    }
}
