/*
 * Wraps one AddShoppingCardBean as its sku field, which nests the item one level down when
 * serialized.
 */
package cc.fenvelia.yd.model.cart.request;

public class ShoppingRequest {
    private AddShoppingCardBean sku;

    public AddShoppingCardBean getSku() {
        return sku;
    }

    public void setSku(AddShoppingCardBean sku) {
        this.sku = sku;
    }
}
