/*
 * Pairs the two kinds of SKU data an order line can carry. Nothing here forces only one of them to
 * be set, so either, both or neither may be non-null.
 */
package cc.fenvelia.yd.ui.activity.order.confirm.api.bean;

import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.InventoryProductInfo;

public class OrderItem {


    // 优惠sku的数据
    private BundleSpikeItem spikeItem;
    // 普通sku的数据
    private InventoryProductInfo inventoryProductInfo;

    public BundleSpikeItem getSpikeItem() {
        return spikeItem;
    }

    public void setSpikeItem(BundleSpikeItem spikeItem) {
        this.spikeItem = spikeItem;
    }

    public InventoryProductInfo getInventoryProductInfo() {
        return inventoryProductInfo;
    }

    public void setInventoryProductInfo(InventoryProductInfo inventoryProductInfo) {
        this.inventoryProductInfo = inventoryProductInfo;
    }
}
