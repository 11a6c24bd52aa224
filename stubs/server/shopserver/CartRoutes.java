package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cart, one per user (userState "cart"): rows of (skuId, skuNum) with the quantity skuQty, as
 * HttpManager.addCart/updateCart/deleteCart send them; a row asks skuNum * skuQty of the sku's stock.
 * A combo's row (PackDetailActivity adds [{comProId, quantity}]) holds comboId; the app names it as the
 * row it is shown as: skuId = the combo's id, skuNum = 0. It costs the combo's price and asks each item's
 * units * skuQty of that item's stock.
 */
public class CartRoutes implements Routes.Area {

    public static class CartItem {
        public long id;
        public long skuId;
        public int skuNum;
        public int skuQty;
        public long comboId;
    }

    @Override
    public void register(Routes routes) {
        routes.get("api/app/cus/shopping-cart", this::cart)
                .post("api/app/cus/shopping-cart", this::add)
                .put("api/app/cus/shopping-cart", this::update)
                .delete("api/app/cus/shopping-cart", this::delete)
                .get("api/app/cus/active-restaurant-list", this::activeRestaurants)
                .put("api/app/cus/order/stock-out", this::stockOut);
    }

    /**
     * Two callers share this path: CarServer.getShoppingCarList reads the text as ShoppingListResponse
     * {quantity, orderItems}, HttpManager.getCartSkus reads {code, msg, data: List<SkuListBean>}; the
     * answer carries both.
     */
    private Reply cart(Request request) {
        Store store = request.store();
        Store.Account user = request.user();
        List<Object> skuList = new ArrayList<>();
        for (CartItem item : cart(store, user)) {
            skuList.add(skuListBean(store, item));
        }
        Map<String, Object> answer = statusNum(store, user);
        answer.putAll(Reply.okFields(skuList));
        return Reply.bean(answer);
    }

    /**
     * HttpManager.addCart: {skuId, skuNum, skuQty} adds skuQty to the row (code/msg, data ShoppingStatusNum);
     * ShoppingCardServer.addShoppingCard: [AddShoppingCardBean] adds each quantity of one sku (its bundle's row when
     * bundle) or combo (comProId): ShoppingStatusNum
     */
    private Reply add(Request request) throws Exception {
        Store store = request.store();
        Store.Account user = request.user();
        JsonElement body = request.body();
        if (body != null && body.isJsonArray()) {
            for (JsonElement element : body.getAsJsonArray()) {
                JsonObject bean = element.getAsJsonObject();
                String id = bean.has("comProId") ? "comProId" : "skuId";
                if (!bean.has(id) || bean.get(id).isJsonNull()) {
                    return Reply.error(400, "商品不存在");
                }
                Store.Sku sku = id.equals("skuId") ? store.sku(bean.get(id).getAsLong()) : null;
                boolean bundle = sku != null && bean.has("bundle") && bean.get("bundle").getAsBoolean();
                String error = add(store, user, bean.get(id).getAsLong(), !id.equals("skuId") ? 0
                        : bundle ? Math.max(1, CatalogRoutes.info(store, sku).bundleNum) : 1, bean.get("quantity").getAsInt());
                if (error != null) {
                    return Reply.error(400, error);
                }
            }
            return Reply.bean(statusNum(store, user));
        }
        JsonObject row = request.bodyObject();
        String error = add(store, user, row.get("skuId").getAsLong(), row.get("skuNum").getAsInt(), row.get("skuQty").getAsInt());
        return error != null ? Reply.fail(error) : statusReply(store, user);
    }

    /**
     * HttpManager.updateCart: {skuId, skuNum, skuQty} sets the row's quantity (code/msg);
     * ShoppingCardServer.updateShoppingCard: [AddShoppingCardBean] sets each quantity: ShoppingStatusNum
     */
    private Reply update(Request request) throws Exception {
        Store store = request.store();
        Store.Account user = request.user();
        JsonElement body = request.body();
        if (body != null && body.isJsonArray()) {
            for (JsonElement element : body.getAsJsonArray()) {
                JsonObject bean = element.getAsJsonObject();
                String id = bean.has("comProId") ? "comProId" : "skuId";
                String error = setQuantity(store, user, bean.get(id).getAsLong(), id.equals("skuId") ? 1 : 0,
                        bean.get("quantity").getAsInt());
                if (error != null) {
                    return Reply.error(400, error);
                }
            }
            return Reply.bean(statusNum(store, user));
        }
        JsonObject row = request.bodyObject();
        String error = setQuantity(store, user, row.get("skuId").getAsLong(), row.get("skuNum").getAsInt(), row.get("skuQty").getAsInt());
        return error != null ? Reply.fail(error) : statusReply(store, user);
    }

    /** HttpManager.deleteCart: body [{skuId, skuNum}]; CarServer.deleteShoppingCarList: ?itemIds=1,2 (row ids) */
    private Reply delete(Request request) throws Exception {
        Store store = request.store();
        Store.Account user = request.user();
        List<CartItem> cart = cart(store, user);
        String itemIds = request.param("itemIds");
        if (itemIds != null) {
            List<String> ids = Arrays.asList(itemIds.split(","));
            cart.removeIf(item -> ids.contains(String.valueOf(item.id)));
        } else {
            JsonElement body = request.body();
            for (JsonElement element : body != null && body.isJsonArray() ? body.getAsJsonArray() : new JsonArray()) {
                JsonObject row = element.getAsJsonObject();
                cart.remove(item(cart, row.get("skuId").getAsLong(), row.get("skuNum").getAsInt()));
            }
        }
        return cart(request);
    }

    /** the restaurants the user may settle for (ActiveRestaurantListResponse[]): the user's own */
    private Reply activeRestaurants(Request request) {
        Store.Account user = request.user();
        List<Object> list = new ArrayList<>();
        list.add(Json.map("id", user.restaurantId, "name", user.restaurantName));
        return Reply.bean(list);
    }

    /** CarServer.orderSrockOut: [AddShoppingCardBean] -> the lines the stock cannot serve (OrderSrockOutResponse[]) */
    private Reply stockOut(Request request) throws Exception {
        Store store = request.store();
        request.user();
        List<Object> list = new ArrayList<>();
        JsonElement body = request.body();
        for (JsonElement element : body != null && body.isJsonArray() ? body.getAsJsonArray() : new JsonArray()) {
            JsonObject bean = element.getAsJsonObject();
            Store.Sku sku = store.sku(bean.get("skuId").getAsLong());
            int quantity = bean.get("quantity").getAsInt();
            if (sku != null && quantity > sku.stock) {
                boolean bundle = bean.has("bundle") && bean.get("bundle").getAsBoolean();
                list.add(Json.map("name", sku.name, "singleUnit", sku.unit, "bundleUnit", sku.unit, "bundle", bundle,
                        "cartSkuType", 1, "cartInventoryProductOutInfo",
                        Json.map("skuId", sku.id, "quantity", quantity, "balNum", sku.stock)));
            }
        }
        return Reply.bean(list);
    }

    /** the user's cart */
    public static List<CartItem> cart(Store store, Store.Account user) {
        return store.userState(user, "cart", ArrayList::new);
    }

    /** the row the app names (skuId, skuNum): a combo's row is (its combo's id, 0) */
    static CartItem item(List<CartItem> cart, long skuId, int skuNum) {
        for (CartItem item : cart) {
            if (skuNum == 0 ? item.comboId != 0 && item.comboId == skuId : item.skuId == skuId && item.skuNum == skuNum) {
                return item;
            }
        }
        return null;
    }

    /** adds quantity to the (skuId, skuNum) row: an error message, or null */
    static String add(Store store, Store.Account user, long skuId, int skuNum, int quantity) {
        List<CartItem> cart = cart(store, user);
        CartItem item = item(cart, skuId, skuNum);
        int total = quantity + (item == null ? 0 : item.skuQty);
        String error = check(store, user, skuId, skuNum, total);
        if (error != null) {
            return error;
        }
        if (item == null) {
            item = new CartItem();
            item.id = cart.stream().mapToLong(i -> i.id).max().orElse(0) + 1;
            if (skuNum == 0) {
                item.comboId = skuId;
            } else {
                item.skuId = skuId;
                item.skuNum = skuNum;
            }
            cart.add(item);
        }
        item.skuQty = total;
        return null;
    }

    private static String setQuantity(Store store, Store.Account user, long skuId, int skuNum, int quantity) {
        CartItem item = item(cart(store, user), skuId, skuNum);
        if (item == null) {
            return "购物车中没有该商品";
        }
        String error = check(store, user, skuId, skuNum, quantity);
        if (error != null) {
            return error;
        }
        item.skuQty = quantity;
        return null;
    }

    /** whether quantity packs of skuNum (skuNum 0: combos skuId) can be had: an error message, or null */
    static String check(Store store, Store.Account user, long skuId, int skuNum, int quantity) {
        if (skuNum == 0) {
            ShoppingListRoutes.Combo combo = ShoppingListRoutes.combo(store, skuId);
            if (combo == null || combo.cityId != user.cityId) {
                return "商品不存在";
            }
            for (ShoppingListRoutes.ComboItem part : combo.items) {
                String error = check(store, user, part.skuId, ShoppingListRoutes.units(store, part), quantity);
                if (error != null) {
                    return error;
                }
            }
            return null;
        }
        Store.Sku sku = store.sku(skuId);
        if (sku == null || sku.cityId != user.cityId || skuNum <= 0) {
            return "商品不存在";
        }
        if (quantity <= 0) {
            return "购买数量至少为1";
        }
        if (sku.stock <= 0) {
            return sku.name + "补货中";
        }
        if (skuNum * quantity > sku.stock) {
            return sku.name + "库存不足，剩余" + sku.stock + sku.unit;
        }
        return null;
    }

    /** whether the row's quantity can be had: an error message, or null */
    static String check(Store store, Store.Account user, CartItem item) {
        return item.comboId != 0 ? check(store, user, item.comboId, 0, item.skuQty)
                : check(store, user, item.skuId, item.skuNum, item.skuQty);
    }

    /** ShoppingStatusNum / ShoppingListResponse: the number of rows and the rows as OrderItemBean */
    static Map<String, Object> statusNum(Store store, Store.Account user) {
        List<CartItem> cart = cart(store, user);
        List<Object> orderItems = new ArrayList<>();
        for (CartItem item : cart) {
            if (item.comboId != 0) {
                ShoppingListRoutes.Combo combo = ShoppingListRoutes.combo(store, item.comboId);
                double price = ShoppingListRoutes.comboPrice(combo);
                orderItems.add(Json.map("id", item.id, "quantity", item.skuQty, "price", price,
                        "combination", Json.map("id", combo.id, "comProName", combo.name, "mediaUrl", combo.mediaUrl,
                                "quantity", item.skuQty, "totalPrice", round(price * item.skuQty))));
                continue;
            }
            Store.Sku sku = store.sku(item.skuId);
            orderItems.add(Json.map("id", item.id, "bundle", item.skuNum > 1, "quantity", item.skuQty,
                    "singleQuantity", item.skuNum, "countQuantity", item.skuNum * item.skuQty,
                    "price", vipPrice(sku, item.skuNum), "unit", sku.unit,
                    "sku", Json.map("id", sku.id, "name", sku.name, "specification", sku.specification,
                            "mediaFileUrls", sku.images)));
        }
        return Json.map("quantity", cart.size(), "orderItems", orderItems);
    }

    /** for HttpManager's callers: {code, msg, data: ShoppingStatusNum}, and ShoppingStatusNum itself */
    private static Reply statusReply(Store store, Store.Account user) {
        Map<String, Object> status = statusNum(store, user);
        Map<String, Object> answer = new LinkedHashMap<>(status);
        answer.putAll(Reply.okFields(status));
        return Reply.bean(answer);
    }

    /** the price of a pack of skuNum */
    static double price(Store.Sku sku, int skuNum) {
        return round(sku.price * skuNum);
    }

    /** the member price of a pack of skuNum (the price when there is none) */
    static double vipPrice(Store.Sku sku, int skuNum) {
        return round((sku.vipPrice > 0 ? sku.vipPrice : sku.price) * skuNum);
    }

    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    static String picHeader(Store.Sku sku) {
        return sku.images.isEmpty() ? "" : sku.images.get(0);
    }

    /** SkuListBean of a cart row: a combo's at the combo's price against its skus' own, and how many it has stock for */
    static Map<String, Object> skuListBean(Store store, CartItem item) {
        if (item.comboId != 0) {
            ShoppingListRoutes.Combo combo = ShoppingListRoutes.combo(store, item.comboId);
            return Json.map("id", item.id, "skuId", combo.id, "skuName", combo.name, "skuNum", 0, "skuQty", item.skuQty,
                    "skuPrice", ShoppingListRoutes.salePrice(store, combo), "vipPrice", ShoppingListRoutes.comboPrice(combo),
                    "stockNum", ShoppingListRoutes.stock(store, combo), "specificationName",
                    ShoppingListRoutes.contents(store, combo), "picHeader", combo.mediaUrl, "isBundle", false);
        }
        Store.Sku sku = store.sku(item.skuId);
        return Json.map("id", item.id, "skuId", sku.id, "skuName", sku.name, "skuNum", item.skuNum,
                "skuQty", item.skuQty, "skuPrice", price(sku, item.skuNum), "vipPrice", vipPrice(sku, item.skuNum),
                "stockNum", sku.stock, "specificationName", sku.specification, "singleUnit", sku.unit,
                "picHeader", picHeader(sku), "picUrls", sku.images, "isBundle", item.skuNum > 1);
    }
}
