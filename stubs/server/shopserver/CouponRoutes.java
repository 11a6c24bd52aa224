package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The user's coupons for the "my coupons" lists and for orders. The coupons and the coupons a user holds are
 * HomeRoutes' (seed "coupons", userState "coupons" seeded from "userCoupons", status 0 unused; the coupon
 * centre draws there); an order marks the ones it uses USED and cancelling it makes them unused again.
 * The app's usage status: 1 unused, 2 used, 3 expired (unused past its validityDate).
 */
public class CouponRoutes implements Routes.Area {

    /** HomeRoutes.UserCoupon.status */
    public static final int HELD = 0;
    public static final int USED = 1;

    /** the app's usage status */
    public static final int UNUSED = 1;
    public static final int SPENT = 2;
    public static final int EXPIRED = 3;
    private static final String[] STATUS_NAMES = {"", "未使用", "已使用", "已过期"};
    private static final String TYPE_NAME = "满减券";

    @Override
    public void register(Routes routes) {
        routes.get("api/app/cus/coupons", this::myCoupons)
                .post("api/app/cus/order/available-coupon", this::availableCoupons);
    }

    /**
     * Two callers share this path: HttpManager.myCouponList (?status&page&pageSize) reads {code, msg, data:
     * MyCouponListBean}; CouponServer.getCoupons (no query) reads all the user's coupons as CouponListBean[].
     */
    private Reply myCoupons(Request request) {
        Store store = request.store();
        List<HomeRoutes.UserCoupon> coupons = HomeRoutes.userCoupons(store, request.user());
        if (request.param("status") == null && request.param("page") == null) {
            List<Object> list = new ArrayList<>();
            for (HomeRoutes.UserCoupon coupon : coupons) {
                list.add(couponListBean(store, coupon));
            }
            return Reply.bean(list);
        }
        int status = request.intParam("status", UNUSED);
        int page = request.intParam("page", 1);
        int pageSize = request.intParam("pageSize", 20);
        List<HomeRoutes.UserCoupon> matching = new ArrayList<>();
        for (HomeRoutes.UserCoupon coupon : coupons) {
            if (status(coupon) == status) {
                matching.add(coupon);
            }
        }
        List<Object> data = new ArrayList<>();
        for (HomeRoutes.UserCoupon coupon : Page.slice(matching, page, pageSize)) {
            Map<String, Object> bean = couponInfoBean(store, coupon);
            bean.put("usageStatus", status);
            bean.put("description", STATUS_NAMES[status]);
            data.add(bean);
        }
        return Reply.ok(Json.map("current", page, "pageSize", pageSize, "total", matching.size(), "data", data));
    }

    /** CouponServer.getAvailableCoupon: [AddShoppingCardBean] -> the coupons usable on them (CouponListBean[]) */
    private Reply availableCoupons(Request request) throws Exception {
        Store store = request.store();
        Store.Account user = request.user();
        double amount = 0;
        JsonElement body = request.body();
        for (JsonElement element : body != null && body.isJsonArray() ? body.getAsJsonArray() : new JsonArray()) {
            Store.Sku sku = store.sku(element.getAsJsonObject().get("skuId").getAsLong());
            if (sku != null) {
                amount += CartRoutes.vipPrice(sku, 1) * element.getAsJsonObject().get("quantity").getAsInt();
            }
        }
        List<Object> list = new ArrayList<>();
        for (HomeRoutes.UserCoupon coupon : usable(store, user, amount)) {
            list.add(couponListBean(store, coupon));
        }
        return Reply.bean(list);
    }

    /** the app's usage status: UNUSED, SPENT or EXPIRED */
    public static int status(HomeRoutes.UserCoupon coupon) {
        if (coupon.status == USED) {
            return SPENT;
        }
        return LocalDate.parse(coupon.validityDate).isBefore(LocalDate.now()) ? EXPIRED : UNUSED;
    }

    /** the user's coupons of the city that an order of amount may use */
    static List<HomeRoutes.UserCoupon> usable(Store store, Store.Account user, double amount) {
        List<HomeRoutes.UserCoupon> list = new ArrayList<>();
        for (HomeRoutes.UserCoupon coupon : HomeRoutes.userCoupons(store, user)) {
            HomeRoutes.Coupon def = HomeRoutes.coupon(store, coupon.couponId);
            if (status(coupon) == UNUSED && def.cityId == user.cityId && def.conditionAmount <= amount) {
                list.add(coupon);
            }
        }
        return list;
    }

    /** the discount of the chosen coupons on an order of amount; refused if one is not usable on it */
    static double discount(Store store, Store.Account user, List<Long> couponSeqIds, double amount) throws OrderRoutes.Refused {
        List<HomeRoutes.UserCoupon> usable = usable(store, user, amount);
        double discount = 0;
        for (long id : couponSeqIds) {
            HomeRoutes.UserCoupon coupon = usable.stream().filter(c -> c.couponSeqId == id).findFirst().orElse(null);
            if (coupon == null) {
                throw new OrderRoutes.Refused("优惠券不可用");
            }
            discount += HomeRoutes.coupon(store, coupon.couponId).discountAmount;
        }
        return CartRoutes.round(discount);
    }

    /** marks the coupons used (used = true) or unused again */
    static void use(Store store, Store.Account user, List<Long> couponSeqIds, boolean used) {
        for (HomeRoutes.UserCoupon coupon : HomeRoutes.userCoupons(store, user)) {
            if (couponSeqIds.contains(coupon.couponSeqId)) {
                coupon.status = used ? USED : HELD;
            }
        }
    }

    private static String plain(double amount) {
        return BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString();
    }

    /** CouponInfoBean */
    static Map<String, Object> couponInfoBean(Store store, HomeRoutes.UserCoupon coupon) {
        HomeRoutes.Coupon def = HomeRoutes.coupon(store, coupon.couponId);
        return Json.map("couponSeqId", coupon.couponSeqId, "picUrl", "", "couponName", def.name,
                "couponTypeName", TYPE_NAME, "validityDate", coupon.validityDate,
                "conditionOrderAmount", def.conditionAmount, "discountAmount", def.discountAmount,
                "conditionDesc", def.conditionAmount > 0 ? "满" + plain(def.conditionAmount) + "元可用" : "无门槛");
    }

    /** CouponListBean: status {value, name}; valid from validDays before its validityDate */
    static Map<String, Object> couponListBean(Store store, HomeRoutes.UserCoupon coupon) {
        HomeRoutes.Coupon def = HomeRoutes.coupon(store, coupon.couponId);
        LocalDate end = LocalDate.parse(coupon.validityDate);
        long start = millis(end.minusDays(def.validDays));
        return Json.map("id", coupon.couponSeqId, "discount", def.discountAmount, "sendDate", start, "start", start,
                "end", millis(end), "coupon", Json.map("id", def.id, "name", def.name),
                "status", Json.map("value", status(coupon), "name", STATUS_NAMES[status(coupon)]));
    }

    private static long millis(LocalDate date) {
        return date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
