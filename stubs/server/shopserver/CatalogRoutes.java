package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The catalogue: the category tree, a category's skus (brand filter, paging), the brands of a category, the
 * category head picture, the manufacturer areas (a brand's skus in a city) and the KA restaurants' exclusive
 * skus by category. Also what the other catalogue areas (ShoppingListRoutes, SearchRoutes, DetailRoutes) share:
 * the skus' catalogue fields (seed "skus": brandId, sales, tags, bundle, shelfLife, description, attributes),
 * the brands and the list item of a sku. Lists page from 1 (SortFragment), except where noted.
 */
public class CatalogRoutes implements Routes.Area {

    /** the city the app asks for when no user is stored (HttpManager.DEFAULT_CUSTOMER_ID) */
    static final long DEFAULT_CITY_ID = 1;

    /** SpecialOffer asks sku-list for this category: the skus on special offer */
    private static final long SPECIAL_OFFER = -1;

    /**
     * A sku's catalogue fields (the same seed entries as Store.Sku): tags "new", "chosen", "self" (自营),
     * "special" (特价) put it in those lists; a bundle holds bundleNum units and is sold in bundleUnit;
     * videos are the files DetailRoutes serves (relative to the server or absolute).
     */
    public static class SkuInfo {
        public long id;
        public long brandId;
        public int sales;
        public List<String> tags = new ArrayList<>();
        public int bundleNum;
        public String bundleUnit;
        public int shelfLife;
        public String description;
        public Map<String, String> attributes = new HashMap<>();
        public List<String> videos = new ArrayList<>();
    }

    public static class Brand {
        public long id;
        public String name;
    }

    /** a manufacturer area (厂商专区): the city's skus of the brand */
    public static class Promotion {
        public long id;
        public long cityId;
        public long brandId;
        public String titleName;
        public String subTitle;
        public String titleUrl;
        public String contentUrl;
    }

    /** the head picture of a top category; type is what SortFragment opens (4: the manufacturer area brandProductId) */
    public static class Guidance {
        public long cityId;
        public long categoryId;
        public int type;
        public long brandProductId;
        public String picUrl;
    }

    @Override
    public void register(Routes routes) {
        routes.get("api/app/cus/category-list", this::categoryList)
                .get("api/app/cus/ka/category-list", this::kaCategoryList)
                .get("api/app/cus/sku-list", this::skuList)
                .get("api/app/cus/ka/exclusive/items", this::kaSkuList)
                .get("api/app/cus/brand-list", this::brandList)
                .get("api/app/cus/category-guidance", this::guidance)
                .get("api/app/cus/manufacturer-promotion-list", this::promotionList)
                .get("api/app/cus/manufacturer-promotion-sku-list", this::promotionSkuList)
                .get("api/app/cus/sku-category-tree", this::categoryTree)
                .get("api/app/cus/category/sku-list", this::categorySkus);
    }

    /** List<ListBean>: the top categories with their children, those the city sells in */
    private Reply categoryList(Request request) {
        Store store = request.store();
        return Reply.bean(tree(store, 0, 1, citySkus(store, cityId(request))));
    }

    /** List<ListBean>: the categories of the restaurant's exclusive skus */
    private Reply kaCategoryList(Request request) {
        Store store = request.store();
        return Reply.bean(tree(store, 0, 1, exclusiveSkus(store, request.longParam("restaurantId", 0))));
    }

    /**
     * SkuResponse {data, total} (SortFragment) and SellWellResponse {skuList} (SpecialOffer): the city's skus of
     * the category and its children (all without one; none for a category that does not exist, e.g. SortFragment's
     * 0 before it has chosen one), of the brand when given, whose names hold name when given.
     * Category -1 is the special offers, which SpecialOffer pages from 0.
     */
    private Reply skuList(Request request) {
        Store store = request.store();
        Store.Account user = request.userOrNull();
        long categoryId = request.longParam("categoryId", 0);
        boolean all = request.param("categoryId", "").isEmpty();
        long brandId = request.longParam("brandId", 0);
        String name = request.param("name", "");
        List<Store.Sku> skus = new ArrayList<>();
        for (Store.Sku sku : citySkus(store, cityId(request))) {
            boolean inCategory = all || (categoryId == SPECIAL_OFFER ? info(store, sku).tags.contains("special")
                    : store.category(categoryId) != null && inCategory(store, sku.categoryId, categoryId));
            if (inCategory && (brandId <= 0 || info(store, sku).brandId == brandId) && sku.name.contains(name)) {
                skus.add(sku);
            }
        }
        int page = request.intParam("page", 1) + (categoryId == SPECIAL_OFFER ? 1 : 0);
        List<Object> items = items(store, user, Page.slice(skus, page, request.intParam("pageSize", 20)));
        return Reply.bean(Json.map("data", items, "skuList", items, "total", skus.size()));
    }

    /** SkuResponse {content, total}: the restaurant's exclusive skus of the category and its children (-1 all) */
    private Reply kaSkuList(Request request) {
        Store store = request.store();
        long categoryId = request.longParam("categoryId", -1);
        List<Store.Sku> skus = new ArrayList<>();
        for (Store.Sku sku : exclusiveSkus(store, request.longParam("restaurantId", 0))) {
            if (categoryId == -1 || inCategory(store, sku.categoryId, categoryId)) {
                skus.add(sku);
            }
        }
        List<Store.Sku> page = Page.slice(skus, request.intParam("page", 1), request.intParam("pageSize", 20));
        return Reply.bean(Json.map("content", items(store, request.userOrNull(), page), "total", skus.size()));
    }

    /** BrandListResponse {brandList: [{id, brandName}]}: the brands of the city's skus in the category */
    private Reply brandList(Request request) {
        Store store = request.store();
        long categoryId = request.longParam("categoryId", 0);
        Set<Long> ids = new HashSet<>();
        List<Object> brands = new ArrayList<>();
        for (Store.Sku sku : citySkus(store, cityId(request))) {
            Brand brand = brand(store, info(store, sku).brandId);
            if (brand != null && inCategory(store, sku.categoryId, categoryId) && ids.add(brand.id)) {
                brands.add(Json.map("id", brand.id, "brandName", brand.name));
            }
        }
        return Reply.bean(Json.map("brandList", brands));
    }

    /** HeadImaBean {type, brandProductId, picUrl} of the top category, or null when it has none */
    private Reply guidance(Request request) {
        long cityId = cityId(request);
        long categoryId = request.longParam("categoryId", 0);
        Guidance guidance = request.store().find("categoryGuidance", Guidance.class,
                g -> g.cityId == cityId && g.categoryId == categoryId);
        if (guidance == null) {
            return Reply.bean(null);
        }
        return Reply.bean(Json.map("type", guidance.type, "brandProductId", guidance.brandProductId,
                "picUrl", guidance.picUrl));
    }

    /** PromotionListResponse {content: List<PromotionListBean>}: the city's manufacturer areas */
    private Reply promotionList(Request request) {
        long cityId = cityId(request);
        List<Object> content = new ArrayList<>();
        for (Promotion promotion : request.store().seedSection("promotions", Promotion.class)) {
            if (promotion.cityId == cityId) {
                content.add(Json.map("id", promotion.id, "titleName", promotion.titleName, "subTitle", promotion.subTitle,
                        "titleUrl", promotion.titleUrl, "contentUrl", promotion.contentUrl));
            }
        }
        return Reply.bean(Json.map("content", content));
    }

    /**
     * SellWellResponse {title, contentUrl, content}: a page (from 0, 20 items: the app sends no size) of the
     * manufacturer area braProductId, its brand's skus in its city.
     */
    private Reply promotionSkuList(Request request) {
        Store store = request.store();
        long id = request.longParam("braProductId", 0);
        Promotion promotion = store.find("promotions", Promotion.class, p -> p.id == id);
        if (promotion == null) {
            return Reply.fail("专区不存在");
        }
        List<Store.Sku> skus = new ArrayList<>();
        for (Store.Sku sku : citySkus(store, promotion.cityId)) {
            if (info(store, sku).brandId == promotion.brandId) {
                skus.add(sku);
            }
        }
        int page = request.intParam("page", 0);
        return Reply.bean(Json.map("id", String.valueOf(promotion.id), "title", promotion.titleName,
                "subTitle", promotion.subTitle, "titleUrl", promotion.titleUrl, "contentUrl", promotion.contentUrl,
                "page", String.valueOf(page), "pageSize", "20", "total", String.valueOf(skus.size()),
                "content", items(store, request.userOrNull(), Page.slice(skus, page + 1, 20))));
    }

    /** HttpManager.getSkuCategoryList: data List<ListBean>, the children of the category (the top ones without one) */
    private Reply categoryTree(Request request) {
        Store store = request.store();
        long categoryId = request.longParam("categoryId", 0);
        Store.Category category = store.category(categoryId);
        return Reply.ok(tree(store, categoryId, category == null ? 1 : level(store, category) + 1, store.skus));
    }

    /**
     * HttpManager.getCategorySkus: data SkuResponse {data, total}, a page (from 1, rows items) of the user's city's
     * skus in the category, sorted by orderBy (price, sales, stock, name; else as listed), sc "desc" or ascending.
     */
    private Reply categorySkus(Request request) {
        Store store = request.store();
        Store.Account user = request.userOrNull();
        long categoryId = request.longParam("categoryId", 0);
        List<Store.Sku> skus = new ArrayList<>();
        for (Store.Sku sku : citySkus(store, user == null ? DEFAULT_CITY_ID : user.cityId)) {
            if (inCategory(store, sku.categoryId, categoryId)) {
                skus.add(sku);
            }
        }
        Comparator<Store.Sku> order = null;
        switch (request.param("orderBy", "")) {
            case "price":
                order = Comparator.comparingDouble(sku -> sku.vipPrice);
                break;
            case "sales":
                order = Comparator.comparingInt(sku -> info(store, sku).sales);
                break;
            case "stock":
                order = Comparator.comparingInt(sku -> sku.stock);
                break;
            case "name":
                order = Comparator.comparing(sku -> sku.name);
                break;
            default:
        }
        if (order != null) {
            skus.sort("desc".equalsIgnoreCase(request.param("sc", "")) ? order.reversed() : order);
        }
        List<Store.Sku> page = Page.slice(skus, request.intParam("page", 1), request.intParam("rows", 20));
        return Reply.ok(Json.map("data", items(store, user, page), "total", skus.size()));
    }

    /** the cityId parameter, else the user's city, else the default city */
    static long cityId(Request request) {
        Store.Account user = request.userOrNull();
        return request.longParam("cityId", user == null ? DEFAULT_CITY_ID : user.cityId);
    }

    /** the city's skus */
    static List<Store.Sku> citySkus(Store store, long cityId) {
        List<Store.Sku> skus = new ArrayList<>();
        for (Store.Sku sku : store.skus) {
            if (sku.cityId == cityId) {
                skus.add(sku);
            }
        }
        return skus;
    }

    /** the skus only the restaurant may buy (seed "exclusiveSkus") */
    static List<Store.Sku> exclusiveSkus(Store store, long restaurantId) {
        List<Store.Sku> skus = new ArrayList<>();
        for (HomeRoutes.ExclusiveSku exclusive : store.seedSection("exclusiveSkus", HomeRoutes.ExclusiveSku.class)) {
            Store.Sku sku = store.sku(exclusive.skuId);
            if (exclusive.restaurantId == restaurantId && sku != null) {
                skus.add(sku);
            }
        }
        return skus;
    }

    /** whether category is categoryId or below it (every category is below 0) */
    static boolean inCategory(Store store, long category, long categoryId) {
        if (categoryId == 0) {
            return true;
        }
        for (Store.Category c = store.category(category); c != null; c = store.category(c.parentId)) {
            if (c.id == categoryId) {
                return true;
            }
        }
        return false;
    }

    /** 1 for a top category, 2 for its children... */
    private static int level(Store store, Store.Category category) {
        return category.parentId == 0 ? 1 : level(store, store.category(category.parentId)) + 1;
    }

    /** ListBean {id, name, level, categoryIcon, childCategory} of the children of parentId that hold one of the skus */
    private static List<Object> tree(Store store, long parentId, int level, List<Store.Sku> skus) {
        List<Object> list = new ArrayList<>();
        for (Store.Category category : store.categories) {
            if (category.parentId == parentId && holds(store, category, skus)) {
                list.add(Json.map("id", category.id, "name", category.name, "level", level, "categoryIcon", category.icon,
                        "childCategory", tree(store, category.id, level + 1, skus)));
            }
        }
        return list;
    }

    private static boolean holds(Store store, Store.Category category, List<Store.Sku> skus) {
        for (Store.Sku sku : skus) {
            if (inCategory(store, sku.categoryId, category.id)) {
                return true;
            }
        }
        return false;
    }

    /** the sku's catalogue fields (empty ones for a sku the seed has not) */
    static SkuInfo info(Store store, Store.Sku sku) {
        Map<Long, SkuInfo> infos = store.state("catalogSkus", () -> {
            Map<Long, SkuInfo> map = new HashMap<>();
            for (SkuInfo info : store.seedSection("skus", SkuInfo.class)) {
                map.put(info.id, info);
            }
            return map;
        });
        return infos.computeIfAbsent(sku.id, id -> new SkuInfo());
    }

    static Brand brand(Store store, long id) {
        return store.find("brands", Brand.class, brand -> brand.id == id);
    }

    static String brandName(Store store, Store.Sku sku) {
        Brand brand = brand(store, info(store, sku).brandId);
        return brand == null ? "" : brand.name;
    }

    static List<Object> items(Store store, Store.Account user, List<Store.Sku> skus) {
        List<Object> items = new ArrayList<>();
        for (Store.Sku sku : skus) {
            items.add(item(store, user, sku));
        }
        return items;
    }

    /**
     * A sku as the lists read it: one map that is a SkuListBean, a SellWellBean, a PromotionListSkuBean and a
     * SkuCorrelationBean (HomeSkuRoutes' beans, at the seckill price while a session sells the sku: its single
     * unit is on sale, isSingeSpike, which SortAdapter opens on the seckill page), with the bundle (package)
     * fields when the sku is also sold in bundles.
     */
    static Map<String, Object> item(Store store, Store.Account user, Store.Sku sku) {
        return item(store, user, sku, HomeSkuRoutes.runningItem(store, sku, System.currentTimeMillis()));
    }

    /** the same, with the seckill item of the session running now (HomeSkuRoutes.runningItem) already at hand */
    @SuppressWarnings("unchecked")
    static Map<String, Object> item(Store store, Store.Account user, Store.Sku sku, HomeSkuRoutes.SeckillItem seckill) {
        Map<String, Object> item = HomeSkuRoutes.skuListBean(store, user, sku, seckill);
        item.putAll(HomeSkuRoutes.sellWellBean(store, user, sku, seckill));
        item.put("isBundle", false);
        item.put("isSingeSpike", seckill != null);
        item.put("brandName", brandName(store, sku));
        SkuInfo info = info(store, sku);
        if (info.bundleNum > 1) {
            item.put("packageAvailable", true);
            item.put("packageInSale", true);
            item.put("packageUnit", info.bundleUnit);
            item.put("packageSalePrice", CartRoutes.round(sku.vipPrice * info.bundleNum));
            item.put("packageMarketPrice", CartRoutes.round(sku.price * info.bundleNum));
            Map<String, Object> inventory = (Map<String, Object>) item.get("inventoryProductInfo");
            inventory.put("bundleUnit", info.bundleUnit);
            inventory.put("bundleBalNum", sku.stock / info.bundleNum);
        }
        return item;
    }
}
