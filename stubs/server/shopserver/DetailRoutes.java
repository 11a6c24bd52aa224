package shopserver;

import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A product's page: the sku's detail with its specs (one unit, and a bundle when the sku is sold in bundles),
 * the related skus, a seckill item's detail, the user's purchase history (常用清单: the skus the user keeps) and
 * the evaluations of the user's orders. A sku's videos (seed "skus": "videos", relative to the server or absolute)
 * are served under video/.
 */
public class DetailRoutes implements Routes.Area {

    private static final int CORRELATED = 6;

    @Override
    public void register(Routes routes) {
        routes.get("api/app/cus/sku-id/{skuId}", this::detail)
                .get("api/app/cus/sku-info", this::detail)
                .get("api/app/cus/sku-specification/{skuId}", this::specification)
                .get("api/app/cus/sku-correlation/{skuId}", this::correlation)
                .get("api/app/cus/ka/sku-correlation", this::kaCorrelation)
                .get("api/app/cus/seckill/item/{itemId}", this::seckillItem)
                .put("api/app/cus/purchase-history", this::keep)
                .delete("api/app/cus/purchase-history", this::forget)
                .get("api/app/cus/purchase-history-list", this::purchaseHistory)
                .post("api/app/cus/{orderId}/evaluate", this::evaluate)
                .get("api/app/cus/order/evaluate/{orderId}", this::evaluation)
                .get("video/{file}", this::video);
    }

    /**
     * Two callers: ProductionDetailServer (sku-id/{skuId}) reads the text as ProductionDetailResponse,
     * HttpApi.getSkuInfo (sku-info?skuId=) reads {code, msg, data: SkuInfoBean}; the answer carries both.
     * A cityId other than the sku's is refused.
     */
    private Reply detail(Request request) {
        Store store = request.store();
        String skuId = request.path("skuId") != null ? request.path("skuId") : request.param("skuId", "0");
        Store.Sku sku = store.sku(Long.parseLong(skuId));
        if (sku == null || sku.cityId != request.longParam("cityId", sku.cityId)) {
            return Reply.fail("商品不存在或已下架");
        }
        CatalogRoutes.SkuInfo info = CatalogRoutes.info(store, sku);
        HomeSkuRoutes.SeckillItem seckill = HomeSkuRoutes.runningItem(store, sku, System.currentTimeMillis());
        Map<String, Object> detail = CatalogRoutes.item(store, request.userOrNull(), sku, seckill);
        detail.put("specification", sku.specification);
        detail.put("shelfLife", info.shelfLife + "天");
        detail.put("description", info.description);
        detail.put("detailPicUrls", sku.images);
        detail.put("picWaterMarkUrls", sku.images);
        detail.put("videoUrls", videoUrls(request, sku));
        detail.put("attributionMap", attributes(store, sku));
        if (info.bundleNum > 1) {
            detail.put("packageAvgPrice", sku.vipPrice);
            detail.put("packageSpec", bundleSpec(sku, info));
        }
        detail.putAll(Reply.okFields(Json.map("skuId", sku.id, "skuName", sku.name, "picHeader", String.join(",", sku.images),
                "picDesc", String.join(",", sku.images), "description", info.description, "shelfLife", info.shelfLife,
                "brandName", CatalogRoutes.brandName(store, sku), "stockNum", sku.stock,
                "specificationName", sku.specification, "skuPrices", specs(sku, info, seckill))));
        return Reply.bean(detail);
    }

    /** the sku's specs (SkuInfoBean.SkuPricesBean): no screen calls this */
    private Reply specification(Request request) {
        Store store = request.store();
        Store.Sku sku = store.sku(Long.parseLong(request.path("skuId")));
        if (sku == null) {
            return Reply.fail("商品不存在或已下架");
        }
        HomeSkuRoutes.SeckillItem seckill = HomeSkuRoutes.runningItem(store, sku, System.currentTimeMillis());
        return Reply.bean(specs(sku, CatalogRoutes.info(store, sku), seckill));
    }

    /**
     * List<SkuCorrelationBean>: other skus of the city, those of the same category first, then those of the same
     * top category. MiaoProductionDetailActivity asks with a seckill item's id: the item's sku is meant.
     */
    private Reply correlation(Request request) {
        Store store = request.store();
        Store.Sku sku = store.sku(Long.parseLong(request.path("skuId")));
        if (sku == null) {
            HomeSkuRoutes.SeckillItem item = seckillItem(store, Long.parseLong(request.path("skuId")));
            sku = item == null ? null : store.sku(item.skuId);
        }
        if (sku == null) {
            return Reply.bean(new ArrayList<>());
        }
        return Reply.bean(related(store, request.userOrNull(), sku, CatalogRoutes.citySkus(store, sku.cityId)));
    }

    /** List<SkuCorrelationBean>: the restaurant's other exclusive skus, the related ones first */
    private Reply kaCorrelation(Request request) {
        Store store = request.store();
        Store.Sku sku = store.sku(request.longParam("skuId", 0));
        if (sku == null) {
            return Reply.bean(new ArrayList<>());
        }
        List<Store.Sku> skus = CatalogRoutes.exclusiveSkus(store, request.longParam("restaurantId", 0));
        return Reply.bean(related(store, request.userOrNull(), sku, skus));
    }

    /** MiaoProductionDetailResponse of a seckill item: its session, prices, what is left and the sku */
    private Reply seckillItem(Request request) {
        Store store = request.store();
        Store.Account user = request.userOrNull();
        HomeSkuRoutes.SeckillItem item = seckillItem(store, Long.parseLong(request.path("itemId")));
        if (item == null) {
            return Reply.fail("秒杀商品不存在");
        }
        HomeSkuRoutes.Seckill seckill = HomeSkuRoutes.seckill(store, item.seckillId);
        Store.Sku sku = store.sku(item.skuId);
        CatalogRoutes.SkuInfo info = CatalogRoutes.info(store, sku);
        long now = System.currentTimeMillis();
        int status = HomeSkuRoutes.status(seckill, LocalDate.now(HomeSkuRoutes.ZONE), now);
        int cartNum = HomeSkuRoutes.inCart(store, user, sku.id);
        return Reply.bean(Json.map("id", item.id, "spikeId", seckill.id, "cityId", seckill.cityId, "bundle", false,
                "num", item.num, "takeNum", item.takeNum, "perMaxNum", item.perMaxNum, "price", item.price,
                "originalPrice", sku.vipPrice, "unit", sku.unit, "cartNum", cartNum, "cusNum", 0,
                "spikeActiveStatus", status,
                "sku", Json.map("skuId", sku.id, "productName", sku.name, "specification", sku.specification,
                        "shelfLife", info.shelfLife + "天", "description", info.description,
                        "attributionMap", attributes(store, sku), "picUrls", sku.images, "picWaterMarkUrls", sku.images,
                        "detailPicUrls", sku.images, "videoUrls", videoUrls(request, sku))));
    }

    /** a video a sku names: a small MP4 (its file type box and a free box) */
    private Reply video(Request request) {
        String file = "video/" + request.path("file");
        if (request.store().find("skus", CatalogRoutes.SkuInfo.class, sku -> sku.videos.contains(file)) == null) {
            return Reply.error(404, "no such video " + file);
        }
        // Every video a sku names gets these same 32 bytes, whatever file it names: a 24-byte ftyp
        // box (size 4, type and major brand 8, minor version 4, two compatible brands 8) and an
        // 8-byte empty free box, with no media in it. A real server would send the named video's
        // own content instead.
        ByteBuffer mp4 = ByteBuffer.allocate(32);
        mp4.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200)
                .put("isommp41".getBytes(StandardCharsets.US_ASCII));
        mp4.putInt(8).put("free".getBytes(StandardCharsets.US_ASCII));
        return Reply.file("video/mp4", mp4.array());
    }

    /** keeps the sku in the user's purchase history */
    private Reply keep(Request request) {
        Store store = request.store();
        Store.Sku sku = store.sku(request.longParam("skuId", 0));
        if (sku == null) {
            return Reply.fail("商品不存在或已下架");
        }
        keep(store, request.user(), sku.id);
        return Reply.okMsg("已加入常用清单");
    }

    /** removes the skus skuIds (comma separated) from the user's purchase history */
    private Reply forget(Request request) {
        List<Long> history = purchaseHistory(request.store(), request.user());
        for (String skuId : request.param("skuIds", "").split(",")) {
            if (!skuId.trim().isEmpty()) {
                history.remove(Long.valueOf(skuId.trim()));
            }
        }
        return Reply.okMsg("已删除");
    }

    /** List<SkuListBean>: the user's purchase history, the last kept first */
    private Reply purchaseHistory(Request request) {
        Store store = request.store();
        Store.Account user = request.user();
        List<Object> list = new ArrayList<>();
        for (long skuId : purchaseHistory(store, user)) {
            list.add(CatalogRoutes.item(store, user, store.sku(skuId)));
        }
        return Reply.bean(list);
    }

    /**
     * EvaluationPresenter.postEvaluate: EvaluateBean {id, msg, productQualityScore, deliverySpeedScore,
     * trackerServiceScore} of the user's order once it was signed for (or refused). EvaluationModel takes any
     * answer body as success: a refusal is an HTTP error whose msg the app shows.
     */
    private Reply evaluate(Request request) throws Exception {
        Store.Account user = request.user();
        Map<String, JsonObject> evaluations = evaluations(request.store(), user);
        String orderId = request.path("orderId");
        OrderRoutes.Order order = null;
        for (OrderRoutes.Order o : OrderRoutes.orders(request.store(), user)) {
            if (String.valueOf(o.id).equals(orderId)) {
                order = o;
            }
        }
        if (order == null) {
            return Reply.error(400, "订单不存在");
        }
        if (order.status != OrderRoutes.SIGNED && order.status != OrderRoutes.REFUSED) {
            return Reply.error(400, "订单签收后才能评价");
        }
        JsonObject evaluation = request.bodyObject();
        for (String score : new String[]{"productQualityScore", "deliverySpeedScore", "trackerServiceScore"}) {
            int value = evaluation.has(score) ? evaluation.get(score).getAsInt() : 0;
            if (value < 1 || value > 5) {
                return Reply.error(400, "请为每一项评分");
            }
        }
        if (evaluations.containsKey(orderId)) {
            return Reply.error(400, "该订单已评价");
        }
        evaluation.addProperty("id", orderId);
        evaluations.put(orderId, evaluation);
        return Reply.okMsg("评价成功");
    }

    /** EvaluateBean of the user's order; one without scores while the order has none */
    private Reply evaluation(Request request) {
        String orderId = request.path("orderId");
        JsonObject evaluation = evaluations(request.store(), request.user()).get(orderId);
        return Reply.bean(evaluation != null ? evaluation : Json.map("id", orderId));
    }

    /** adds the sku to the front of the user's purchase history (orders may keep what they bought here too) */
    public static void keep(Store store, Store.Account user, long skuId) {
        List<Long> history = purchaseHistory(store, user);
        history.remove(skuId);
        history.add(0, skuId);
    }

    /** the skus in the user's purchase history, the last kept first */
    public static List<Long> purchaseHistory(Store store, Store.Account user) {
        return store.userState(user, "purchaseHistory", ArrayList::new);
    }

    /** the user's evaluations by order id */
    public static Map<String, JsonObject> evaluations(Store store, Store.Account user) {
        return store.userState(user, "evaluations", HashMap::new);
    }

    /** the skus (not sku itself) by closeness: same category, same top category, the rest; CORRELATED at most */
    private static List<Object> related(Store store, Store.Account user, Store.Sku sku, List<Store.Sku> skus) {
        long top = top(store, sku.categoryId);
        List<Store.Sku> others = new ArrayList<>();
        for (Store.Sku other : skus) {
            if (other.id != sku.id) {
                others.add(other);
            }
        }
        others.sort(Comparator.comparingInt((Store.Sku other) -> other.categoryId == sku.categoryId ? 0
                : top(store, other.categoryId) == top ? 1 : 2));
        return CatalogRoutes.items(store, user, others.subList(0, Math.min(CORRELATED, others.size())));
    }

    private static long top(Store store, long categoryId) {
        Store.Category category = store.category(categoryId);
        while (category != null && category.parentId != 0) {
            category = store.category(category.parentId);
        }
        return category == null ? 0 : category.id;
    }

    /** SkuPricesBean of one unit (at the seckill price while a session sells it) and of a bundle */
    private static List<Object> specs(Store.Sku sku, CatalogRoutes.SkuInfo info, HomeSkuRoutes.SeckillItem seckill) {
        List<Object> specs = new ArrayList<>();
        specs.add(Json.map("skuNum", 1, "vipPrice", sku.vipPrice, "skuPrice", sku.price,
                "skuSalePrice", seckill == null ? 0 : seckill.price, "specificationName", sku.specification));
        if (info.bundleNum > 1) {
            specs.add(Json.map("skuNum", info.bundleNum, "vipPrice", CartRoutes.round(sku.vipPrice * info.bundleNum),
                    "skuPrice", CartRoutes.round(sku.price * info.bundleNum), "skuSalePrice", 0,
                    "specificationName", bundleSpec(sku, info)));
        }
        return specs;
    }

    private static String bundleSpec(Store.Sku sku, CatalogRoutes.SkuInfo info) {
        return sku.specification + "×" + info.bundleNum + "/" + info.bundleUnit;
    }

    /** AttributionMap / ProductionDetailBean: the seed's attributes, delivered by the sku's city */
    private static Map<String, Object> attributes(Store store, Store.Sku sku) {
        Map<String, Object> map = new HashMap<>(CatalogRoutes.info(store, sku).attributes);
        map.put("deliveryParty", store.city(sku.cityId).name);
        return map;
    }

    /** the sku's video URLs, those relative to the server made absolute */
    private static List<String> videoUrls(Request request, Store.Sku sku) {
        List<String> urls = new ArrayList<>();
        for (String video : CatalogRoutes.info(request.store(), sku).videos) {
            urls.add(video.contains("://") ? video : "http://" + request.header("Host") + "/" + video);
        }
        return urls;
    }

    private static HomeSkuRoutes.SeckillItem seckillItem(Store store, long id) {
        return store.find("seckillItems", HomeSkuRoutes.SeckillItem.class,
                item -> item.id == id && store.sku(item.skuId) != null);
    }
}
