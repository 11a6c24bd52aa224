package shopserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The home page's sku lists: the flash sale (a city's seckill sessions run daily from beginHour to endHour,
 * each with its seckill items at a lower price) and guess-you-like (the city's skus, those of the categories in
 * the user's cart first, then those in stock).
 */
public class HomeSkuRoutes implements Routes.Area {

    static final ZoneId ZONE = ZoneId.systemDefault();

    public static class Seckill {
        public long id;
        public long cityId;
        public int beginHour;
        public int endHour;
    }

    /** a sku on sale in a session: num for sale in all, takeNum taken, perMaxNum per user (-1 no limit) */
    public static class SeckillItem {
        public long id;
        public long seckillId;
        public long skuId;
        public double price;
        public int num;
        public int takeNum;
        public int perMaxNum;
    }

    @Override
    public void register(Routes routes) {
        routes.get("api/app/cus/seckill/sku-list", this::seckillSkus)
                .get("api/app/cus/limited-time/{cityId}", this::flashSaleSummary)
                .get("api/app/cus/limited-time/list/{date}", this::flashSaleTimes)
                .get("api/app/cus/seckill/item-list/{seckillId}", this::seckillItems)
                .get("api/app/cus/guess-like", this::guessLike)
                .get("api/app/cus/guess-sku-list", this::guessSkuList);
    }

    /**
     * SecKillBean {nowDate, endDate, pageData: SkuResponse}: a page of the session running now in the city.
     * HttpManager.skuFlashList(page, size) sends the page as skuFlashId and the size as page, as both its callers
     * (HomePresenter, MiaoActivity) pass them; page/pageSize are read when skuFlashId is absent.
     */
    private Reply seckillSkus(Request request) {
        Store store = request.store();
        Store.Account user = request.userOrNull();
        boolean flashNames = request.param("skuFlashId") != null;
        int page = flashNames ? request.intParam("skuFlashId", 1) : request.intParam("page", 1);
        int size = flashNames ? request.intParam("page", 20) : request.intParam("pageSize", 20);
        long now = System.currentTimeMillis();
        Seckill running = running(store, request.longParam("cityId", CatalogRoutes.DEFAULT_CITY_ID), now);
        List<Object> skus = new ArrayList<>();
        if (running != null) {
            for (SeckillItem item : items(store, running.id)) {
                skus.add(skuListBean(store, user, store.sku(item.skuId), item));
            }
        }
        long endDate = running == null ? now : at(LocalDate.now(ZONE), running.endHour);
        return Reply.ok(Json.map("nowDate", now, "endDate", endDate,
                "pageData", Json.map("data", Page.slice(skus, page, size), "total", skus.size())));
    }

    /**
     * FlashSaleSummaryResponse {sysdate, limitedTime}: the session running now (status 2) or else the next one
     * today (status 1), with its items; no limitedTime when there is none.
     */
    private Reply flashSaleSummary(Request request) {
        Store store = request.store();
        long now = System.currentTimeMillis();
        LocalDate today = LocalDate.now(ZONE);
        Seckill shown = null;
        for (Seckill seckill : sessions(store, Long.parseLong(request.path("cityId")))) {
            int status = status(seckill, today, now);
            if (status == 2 || status == 1 && shown == null) {
                shown = seckill;
            }
        }
        if (shown == null) {
            return Reply.bean(Json.map("sysdate", now));
        }
        return Reply.bean(Json.map("sysdate", now, "limitedTime", Json.map("beginTime", at(today, shown.beginHour),
                "endTime", at(today, shown.endHour), "spikeActiveStatus", status(shown, today, now),
                "secKillItems", secKillDetails(store, request.userOrNull(), shown))));
    }

    /** FlashSaleTimeListResponse {sysdate, limitedTimes}: the user's city's sessions on the date (yyyy-MM-dd) */
    private Reply flashSaleTimes(Request request) {
        Store store = request.store();
        Store.Account user = request.userOrNull();
        LocalDate day = LocalDate.parse(request.path("date"));
        long now = System.currentTimeMillis();
        List<Object> times = new ArrayList<>();
        for (Seckill seckill : sessions(store, user == null ? CatalogRoutes.DEFAULT_CITY_ID : user.cityId)) {
            times.add(Json.map("id", seckill.id, "beginTimeDes", String.format("%02d:00", seckill.beginHour),
                    "beginTime", at(day, seckill.beginHour), "endTime", at(day, seckill.endHour),
                    "spikeActiveStatus", status(seckill, day, now)));
        }
        return Reply.bean(Json.map("sysdate", now, "limitedTimes", times));
    }

    /** List<SecKillDetailListResponse>: the items of a session */
    private Reply seckillItems(Request request) {
        Store store = request.store();
        Seckill seckill = seckill(store, Long.parseLong(request.path("seckillId")));
        if (seckill == null) {
            return Reply.bean(new ArrayList<>());
        }
        return Reply.bean(secKillDetails(store, request.userOrNull(), seckill));
    }

    /** HttpManager.getGuessLikeSkus: data List<SkuListBean> of the city */
    private Reply guessLike(Request request) {
        Store store = request.store();
        Store.Account user = request.userOrNull();
        long cityId = CatalogRoutes.cityId(request);
        long now = System.currentTimeMillis();
        List<Object> list = new ArrayList<>();
        for (Store.Sku sku : guessed(store, user, cityId)) {
            list.add(skuListBean(store, user, sku, runningItem(store, sku, now)));
        }
        return Reply.ok(list);
    }

    /** {page, pageSize, total, content: List<SellWellBean>}: a page (counted from 0) of the user's city's guess list */
    private Reply guessSkuList(Request request) {
        Store store = request.store();
        Store.Account user = request.userOrNull();
        int page = request.intParam("page", 0);
        int size = request.intParam("pageSize", 20);
        long now = System.currentTimeMillis();
        List<Store.Sku> skus = guessed(store, user, user == null ? CatalogRoutes.DEFAULT_CITY_ID : user.cityId);
        List<Object> content = new ArrayList<>();
        for (Store.Sku sku : Page.slice(skus, page + 1, size)) {
            content.add(sellWellBean(store, user, sku, runningItem(store, sku, now)));
        }
        return Reply.bean(Json.map("page", page, "pageSize", size, "total", skus.size(), "content", content));
    }

    /** the city's skus: those sharing a category with the user's cart first, then those in stock */
    private static List<Store.Sku> guessed(Store store, Store.Account user, long cityId) {
        Set<Long> cartCategories = new HashSet<>();
        if (user != null) {
            for (CartRoutes.CartItem item : CartRoutes.cart(store, user)) {
                Store.Sku sku = store.sku(item.skuId);
                if (sku != null) {
                    cartCategories.add(sku.categoryId);
                }
            }
        }
        List<Store.Sku> skus = new ArrayList<>();
        for (Store.Sku sku : store.skus) {
            if (sku.cityId == cityId) {
                skus.add(sku);
            }
        }
        skus.sort(Comparator.comparing((Store.Sku sku) -> !cartCategories.contains(sku.categoryId))
                .thenComparing(sku -> sku.stock <= 0)
                .thenComparingLong(sku -> sku.id));
        return skus;
    }

    /** the city's sessions by begin hour */
    private static List<Seckill> sessions(Store store, long cityId) {
        List<Seckill> list = new ArrayList<>();
        for (Seckill seckill : store.seedSection("seckills", Seckill.class)) {
            if (seckill.cityId == cityId) {
                list.add(seckill);
            }
        }
        list.sort(Comparator.comparingInt(seckill -> seckill.beginHour));
        return list;
    }

    /** the session id, or null */
    static Seckill seckill(Store store, long id) {
        return store.find("seckills", Seckill.class, seckill -> seckill.id == id);
    }

    private static Seckill running(Store store, long cityId, long now) {
        for (Seckill seckill : sessions(store, cityId)) {
            if (status(seckill, LocalDate.now(ZONE), now) == 2) {
                return seckill;
            }
        }
        return null;
    }

    /** the seckill item of the sku in the session running now while some are left, or null */
    static SeckillItem runningItem(Store store, Store.Sku sku, long now) {
        Seckill running = running(store, sku.cityId, now);
        if (running != null) {
            for (SeckillItem item : items(store, running.id)) {
                if (item.skuId == sku.id && item.takeNum < item.num) {
                    return item;
                }
            }
        }
        return null;
    }

    private static List<SeckillItem> items(Store store, long seckillId) {
        List<SeckillItem> list = new ArrayList<>();
        for (SeckillItem item : store.seedSection("seckillItems", SeckillItem.class)) {
            if (item.seckillId == seckillId && store.sku(item.skuId) != null) {
                list.add(item);
            }
        }
        return list;
    }

    /** 1 not begun, 2 running, 3 over: the session on day at now */
    static int status(Seckill seckill, LocalDate day, long now) {
        return now < at(day, seckill.beginHour) ? 1 : now < at(day, seckill.endHour) ? 2 : 3;
    }

    static long at(LocalDate day, int hour) {
        return day.atStartOfDay(ZONE).plusHours(hour).toInstant().toEpochMilli();
    }

    private static List<Object> secKillDetails(Store store, Store.Account user, Seckill seckill) {
        List<Object> list = new ArrayList<>();
        for (SeckillItem item : items(store, seckill.id)) {
            Store.Sku sku = store.sku(item.skuId);
            list.add(Json.map("id", item.id, "spikeId", seckill.id, "cityId", seckill.cityId, "bundle", false,
                    "num", item.num, "takeNum", item.takeNum, "perMaxNum", item.perMaxNum, "price", item.price,
                    "originalPrice", sku.vipPrice, "unit", sku.unit, "cartNum", inCart(store, user, sku.id),
                    "sku", Json.map("productName", sku.name, "skuId", sku.id, "picUrls", sku.images,
                            "inventoryProductInfo", inventory(sku))));
        }
        return list;
    }

    /** SkuListBean of a sku (one unit), at its seckill price when item is given */
    static Map<String, Object> skuListBean(Store store, Store.Account user, Store.Sku sku, SeckillItem item) {
        Map<String, Object> bean = Json.map("id", sku.id, "skuId", sku.id, "skuName", sku.name, "skuNum", 1, "skuQty", 1,
                "skuPrice", sku.price, "vipPrice", sku.vipPrice,
                "stockNum", item == null ? sku.stock : Math.min(sku.stock, item.num - item.takeNum),
                "picHeader", String.join(",", sku.images), "picUrls", sku.images,
                "specificationName", sku.specification, "singleUnit", sku.unit, "singleAvailable", true,
                "singleInSale", true, "inventoryProductInfo", inventory(sku), "carNum", inCart(store, user, sku.id));
        if (item != null) {
            bean.put("skuSalePrice", item.price);
            bean.put("spikeItemId", item.id);
            bean.put("singleSpikeItem", spikeItem(store, user, item));
        }
        return bean;
    }

    /** SellWellBean of a sku, at its seckill price when item is given */
    static Map<String, Object> sellWellBean(Store store, Store.Account user, Store.Sku sku, SeckillItem item) {
        Map<String, Object> bean = Json.map("id", sku.id, "skuId", sku.id, "productName", sku.name, "picUrls", sku.images,
                "singleUnit", sku.unit, "singleMarketPrice", sku.price,
                "singleSalePrice", item == null ? sku.vipPrice : item.price, "singleAvailable", true, "singleInSale", true,
                "inventoryProductInfo", inventory(sku), "carNum", inCart(store, user, sku.id));
        if (item != null) {
            bean.put("singleSpikeItem", spikeItem(store, user, item));
        }
        return bean;
    }

    /** BundleSpikeItem */
    private static Map<String, Object> spikeItem(Store store, Store.Account user, SeckillItem item) {
        return Json.map("spikeItemId", item.id, "perMaxNum", item.perMaxNum, "num", item.num, "takeNum", item.takeNum,
                "allLimit", true, "cartNum", inCart(store, user, item.skuId));
    }

    /** InventoryProductInfo */
    private static Map<String, Object> inventory(Store.Sku sku) {
        return Json.map("unit", sku.unit, "balNum", sku.stock);
    }

    /** how many units of the sku (single, not bundles) the user's cart holds */
    static int inCart(Store store, Store.Account user, long skuId) {
        int n = 0;
        if (user != null) {
            for (CartRoutes.CartItem item : CartRoutes.cart(store, user)) {
                if (item.skuId == skuId && item.skuNum <= 1) {
                    n += item.skuQty;
                }
            }
        }
        return n;
    }
}
