package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The product list screens (ShoppingListServer): hot sellers, new goods, chosen goods, self-operated goods,
 * the skus of a vice banner, combos (套餐) and a restaurant's exclusive skus. Each answers SellWellResponse
 * {content, ...} (combos: PackShopping*Response) with a page counted from 0, as those screens count.
 */
public class ShoppingListRoutes implements Routes.Area {

    /** a combo: its skus at the combo's unit price; bundle items count bundles of the sku */
    public static class Combo {
        public long id;
        public long cityId;
        public String name;
        public String mediaUrl;
        public List<ComboItem> items = new ArrayList<>();
    }

    public static class ComboItem {
        public long skuId;
        public int count;
        public boolean bundle;
        public double price;
    }

    /** a vice banner (HomeRoutes.ViceBanner) of type 12 lists skuIds under its title */
    public static class ViceBannerSkus {
        public long id;
        public String title;
        public String imgUrl;
        public List<Long> skuIds = new ArrayList<>();
    }

    @Override
    public void register(Routes routes) {
        routes.get("api/app/cus/hot-selling-list", this::hotSelling)
                .get("api/app/cus/good-food-list", request -> tagged(request, "new"))
                .get("api/app/cus/carefully-chosen-list", request -> tagged(request, "chosen"))
                .get("api/app/cus/self-support-list", request -> tagged(request, "self"))
                .get("api/app/cus/vice-banner/sku-list", this::viceBannerSkus)
                .get("api/app/cus/combo-product/find", this::combos)
                .get("api/app/cus/combo-product/findDetailsById", this::combo)
                .get("api/app/cus/exclusive/items", this::exclusiveItems);
    }

    /** the city's skus that have sold, the best sellers first */
    private Reply hotSelling(Request request) {
        Store store = request.store();
        List<Store.Sku> skus = new ArrayList<>();
        for (Store.Sku sku : CatalogRoutes.citySkus(store, CatalogRoutes.cityId(request))) {
            if (CatalogRoutes.info(store, sku).sales > 0) {
                skus.add(sku);
            }
        }
        skus.sort(Comparator.comparingInt((Store.Sku sku) -> CatalogRoutes.info(store, sku).sales).reversed());
        return page(request, skus, null, null);
    }

    /** the city's skus with the tag */
    private Reply tagged(Request request, String tag) {
        Store store = request.store();
        List<Store.Sku> skus = new ArrayList<>();
        for (Store.Sku sku : CatalogRoutes.citySkus(store, CatalogRoutes.cityId(request))) {
            if (CatalogRoutes.info(store, sku).tags.contains(tag)) {
                skus.add(sku);
            }
        }
        return page(request, skus, null, null);
    }

    /** the skus of the vice banner id, with its title and picture */
    private Reply viceBannerSkus(Request request) {
        Store store = request.store();
        long id = request.longParam("id", 0);
        ViceBannerSkus banner = store.find("viceBanners", ViceBannerSkus.class, b -> b.id == id);
        if (banner == null) {
            return Reply.fail("活动不存在");
        }
        List<Store.Sku> skus = new ArrayList<>();
        for (long skuId : banner.skuIds) {
            if (store.sku(skuId) != null) {
                skus.add(store.sku(skuId));
            }
        }
        return page(request, skus, banner.title, banner.imgUrl);
    }

    /** the skus the restaurant alone may buy */
    private Reply exclusiveItems(Request request) {
        return page(request, CatalogRoutes.exclusiveSkus(request.store(), request.longParam("restaurantId", 0)), null, null);
    }

    /** PackShoppingResponse {content: List<PackShoppingBean>}: the city's combos */
    private Reply combos(Request request) {
        Store store = request.store();
        long cityId = CatalogRoutes.cityId(request);
        List<Combo> combos = new ArrayList<>();
        for (Combo combo : store.seedSection("combos", Combo.class)) {
            if (combo.cityId == cityId) {
                combos.add(combo);
            }
        }
        List<Object> content = new ArrayList<>();
        for (Combo combo : Page.slice(combos, request.intParam("page", 0) + 1, request.intParam("pageSize", 20))) {
            content.add(Json.map("comProId", combo.id, "comProName", combo.name, "mediaUrl", combo.mediaUrl,
                    "comPrice", comboPrice(combo), "salePrice", salePrice(store, combo)));
        }
        return Reply.bean(Json.map("content", content, "total", combos.size()));
    }

    /**
     * PackShoppingDetailResponse: the combo comboId, its price against its skus' own prices, and its items
     * (PackShoppingDetailBean, combinationFlag 1 for single units, 0 for bundles).
     */
    private Reply combo(Request request) {
        Store store = request.store();
        Combo combo = combo(store, request.longParam("comboId", 0));
        if (combo != null) {
            List<Object> content = new ArrayList<>();
            for (ComboItem item : combo.items) {
                Store.Sku sku = store.sku(item.skuId);
                CatalogRoutes.SkuInfo info = CatalogRoutes.info(store, sku);
                content.add(Json.map("skuId", sku.id, "productName", sku.name, "mediaUrls", sku.images,
                        "combinationFlag", item.bundle ? 0 : 1,
                        "singleCount", item.bundle ? 0 : item.count, "singleUnit", sku.unit,
                        "singleSalePrice", sku.vipPrice, "singleCheapPrice", item.bundle ? 0 : item.price,
                        "bundleCount", item.bundle ? item.count : 0, "bundleUnit", info.bundleUnit,
                        "bundleSalePrice", CartRoutes.round(sku.vipPrice * info.bundleNum),
                        "bundleCheapPrice", item.bundle ? item.price : 0));
            }
            return Reply.bean(Json.map("comProName", combo.name, "mediaUrl", combo.mediaUrl,
                    "mediaWaterMarkUrl", combo.mediaUrl, "comPrice", comboPrice(combo),
                    "salePrice", salePrice(store, combo), "content", content));
        }
        return Reply.fail("套餐不存在");
    }

    /** the combo id, or null */
    static Combo combo(Store store, long id) {
        return store.find("combos", Combo.class, combo -> combo.id == id);
    }

    /** what the combo costs: its items at the combo's prices (a bundle item's price is per bundle) */
    static double comboPrice(Combo combo) {
        double sum = 0;
        for (ComboItem item : combo.items) {
            sum += item.price * item.count;
        }
        return CartRoutes.round(sum);
    }

    /** what its skus cost on their own */
    static double salePrice(Store store, Combo combo) {
        double sum = 0;
        for (ComboItem item : combo.items) {
            sum += store.sku(item.skuId).vipPrice * units(store, item);
        }
        return CartRoutes.round(sum);
    }

    /** what the combo holds, as a cart or order line shows it ("上海青×2份 五花肉×1份") */
    static String contents(Store store, Combo combo) {
        List<String> contents = new ArrayList<>();
        for (ComboItem item : combo.items) {
            Store.Sku sku = store.sku(item.skuId);
            contents.add(sku.name + "×" + item.count + (item.bundle ? CatalogRoutes.info(store, sku).bundleUnit : sku.unit));
        }
        return String.join(" ", contents);
    }

    /** how many of the combo its items' stock makes */
    static int stock(Store store, Combo combo) {
        int stock = Integer.MAX_VALUE;
        for (ComboItem item : combo.items) {
            stock = Math.min(stock, store.sku(item.skuId).stock / units(store, item));
        }
        return stock;
    }

    /** the single units the item holds */
    static int units(Store store, ComboItem item) {
        return item.bundle ? item.count * CatalogRoutes.info(store, store.sku(item.skuId)).bundleNum : item.count;
    }

    /** SellWellResponse {title, contentUrl, page, pageSize, total, content} of a page (from 0) of the skus */
    private static Reply page(Request request, List<Store.Sku> skus, String title, String contentUrl) {
        int page = request.intParam("page", 0);
        int size = request.intParam("pageSize", 20);
        List<Object> content = CatalogRoutes.items(request.store(), request.userOrNull(), Page.slice(skus, page + 1, size));
        return Reply.bean(Json.map("title", title, "contentUrl", contentUrl, "page", page, "pageSize", size,
                "total", skus.size(), "content", content));
    }
}
