package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The cart, one per user (userState "cart"): rows of (skuId, skuNum) with the quantity skuQty, as
 * HttpManager.addCart/updateCart/deleteCart send them; a row asks skuNum * skuQty of the sku's stock.
 */
public class CartRoutes implements Routes.Area {

    public static class CartItem {
        public long id;
        public long skuId;
        public int skuNum;
        public int skuQty;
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
            skuList.add(skuListBean(store.sku(item.skuId), item));
        }
        Map<String, Object> answer = statusNum(store, user);
        answer.put("code", Reply.CODE_OK);
        answer.put("msg", "操作成功");
        answer.put("data", skuList);
        return Reply.bean(answer);
    }

    /**
     * HttpManager.addCart: {skuId, skuNum, skuQty} adds skuQty to the row (code/msg, data ShoppingStatusNum);
     * ShoppingCardServer.addShoppingCard: [AddShoppingCardBean] adds each quantity of one sku: ShoppingStatusNum
     */
    private Reply add(Request request) throws Exception {
        Store store = request.store();
        Store.Account user = request.user();
        JsonElement body = request.body();
        if (body != null && body.isJsonArray()) {
            for (JsonElement element : body.getAsJsonArray()) {
                JsonObject bean = element.getAsJsonObject();
                if (!bean.has("skuId") || bean.get("skuId").isJsonNull()) {
                    return Reply.error(400, "商品不存在");
                }
                String error = add(store, user, bean.get("skuId").getAsLong(), 1, bean.get("quantity").getAsInt());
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
                String error = setQuantity(store, user, bean.get("skuId").getAsLong(), 1, bean.get("quantity").getAsInt());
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

    static CartItem item(List<CartItem> cart, long skuId, int skuNum) {
        for (CartItem item : cart) {
            if (item.skuId == skuId && item.skuNum == skuNum) {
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
            item.skuId = skuId;
            item.skuNum = skuNum;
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

    /** whether quantity packs of skuNum can be had: an error message, or null */
    static String check(Store store, Store.Account user, long skuId, int skuNum, int quantity) {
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

    /** ShoppingStatusNum / ShoppingListResponse: the number of rows and the rows as OrderItemBean */
    static Map<String, Object> statusNum(Store store, Store.Account user) {
        List<CartItem> cart = cart(store, user);
        List<Object> orderItems = new ArrayList<>();
        for (CartItem item : cart) {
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
        Map<String, Object> answer = statusNum(store, user);
        answer.put("code", Reply.CODE_OK);
        answer.put("msg", "操作成功");
        answer.put("data", statusNum(store, user));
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

    /** SkuListBean of a cart row */
    static Map<String, Object> skuListBean(Store.Sku sku, CartItem item) {
        return Json.map("id", item.id, "skuId", sku.id, "skuName", sku.name, "skuNum", item.skuNum,
                "skuQty", item.skuQty, "skuPrice", price(sku, item.skuNum), "vipPrice", vipPrice(sku, item.skuNum),
                "stockNum", sku.stock, "specificationName", sku.specification, "singleUnit", sku.unit,
                "picHeader", picHeader(sku), "picUrls", sku.images, "isBundle", item.skuNum > 1);
    }
}
