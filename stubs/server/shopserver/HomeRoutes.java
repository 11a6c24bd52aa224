package shopserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home page: banners (with the cart tip), the vice banner, the category grid, headlines, image tiles,
 * the city's service settings and the user's salesman, brand adverts and shoppes, the exclusive-goods count,
 * the self-service coupons and their expiry reminder. HttpApi's callers get the {code,msg,data} envelope,
 * HomeServer's (and the other *Server) callers the bean itself. The flash sale and guess-you-like lists are
 * in HomeSkuRoutes.
 */
public class HomeRoutes implements Routes.Area {

    /** coupons expiring within this many days are "about to expire" */
    private static final int EXPIRE_DAYS = 7;

    /** bannerType / type: 1 big image (url), 2 web page (url), 3 product (skuId); 0 nothing to open */
    public static class Banner {
        public long id;
        public long cityId;
        public String title;
        public String pic;
        public int type;
        public long skuId;
        public String url;
        public int sort;
    }

    /** the one picture under the banner; type as HomeFragment.onClick(two_banner) reads it (3: typeId = sku, 13: live) */
    public static class ViceBanner {
        public long id;
        public long cityId;
        public int type;
        public long typeId;
        public String url;
        public String imgUrl;
        public boolean live;
    }

    public static class Headline {
        public long id;
        public long cityId;
        public String headTitle;
        public String headContent;
        public long start;
        public long end;
    }

    /** an image tile of the home page: type 1, 3, 5 the three index cards, 6 the exclusive-goods card */
    public static class HomeImage {
        public long cityId;
        public int type;
        public String picUrl;
    }

    /** a city's service settings */
    public static class Setting {
        public long cityId;
        public String csPhone;
        public String servicePhone;
        public String period;
        public double initialAmount;
        public String appCutOrderTime;
        public String cartTip;
    }

    /** an advert of the home page's advert strip (AdvertBean); type as the banner's */
    public static class BrandAdvert {
        public int drawAdvertId;
        public long cityId;
        public String imgUrl;
        public int type;
        public long typeId;
        public String url;
        public boolean live;
    }

    /** a brand of the brand area (BrandResponse.BrandBean); jumpType 1 picture detail, 2 web page */
    public static class BrandShoppe {
        public int drawAdvertId;
        public long cityId;
        public String vendorName;
        public String logo;
        public String imgUrl;
        public String introduction;
        public int jumpType;
        public String detailUrl;
        public String url;
    }

    /** a sku only one restaurant (a KA customer) may buy */
    public static class ExclusiveSku {
        public long restaurantId;
        public long skuId;
    }

    /** a coupon of the seed's "coupons" */
    public static class Coupon {
        public long id;
        public long cityId;
        public String name;
        public double conditionAmount;
        public double discountAmount;
        public int validDays;
        public String description;
    }

    /** a coupon the users draw themselves in the coupon centre: total for all users, perLimit for one */
    public static class SelfCoupon {
        public long couponId;
        public int total;
        public int perLimit;
    }

    /** a coupon a user holds; status 0 unused */
    public static class UserCoupon {
        public long couponSeqId;
        public long userId;
        public long couponId;
        public int status;
        public String validityDate;
    }

    @Override
    public void register(Routes routes) {
        routes.get("api/app/cus/banner", this::banners)
                .get("api/app/cus/vice-banner", this::viceBanner)
                .get("api/app/cus/home-category-list", this::homeCategories)
                .get("api/app/cus/common-category-list", this::commonCategories)
                .get("api/app/cus/head-lines", this::headlines)
                .get("api/app/cus/image-list", this::images)
                .get("api/app/cus/customer/setting", this::setting)
                .get("api/app/cus/salesman-info", this::salesman)
                .get("api/app/cus/hot-line/{cityId}", this::hotLine)
                .get("api/app/cus/brand-advert/list", this::brandAdverts)
                .get("api/app/cus/brand-advert/shoppe/count", this::brandCount)
                .get("api/app/cus/brand-advert/shoppe/list", this::brandShoppes)
                .get("api/app/cus/exclusive/{restaurantId}", this::exclusiveCount)
                .get("api/app/cus/coupon-to-expire", this::couponsToExpire)
                .get("api/app/cus/self-coupons", this::selfCoupons)
                .post("api/app/cus/self-coupons/draw/{couponId}", this::drawCoupon);
    }

    /**
     * The city's banners in order. HttpManager.bannerList reads data (List<BannerBean>); CarServer.getCartTips
     * (no cityId: the user's city) reads cartTip from the same text.
     */
    private Reply banners(Request request) {
        Store store = request.store();
        long cityId = cityId(request);
        List<Banner> banners = new ArrayList<>();
        for (Banner banner : store.seedSection("banners", Banner.class)) {
            if (banner.cityId == cityId) {
                banners.add(banner);
            }
        }
        banners.sort(Comparator.comparingInt(b -> b.sort));
        List<Object> data = new ArrayList<>();
        for (Banner banner : banners) {
            String value = banner.type == 3 ? String.valueOf(banner.skuId) : banner.url;
            data.add(Json.map("bannerId", banner.id, "bannerPic", banner.pic, "bannerValue", value,
                    "bannerType", banner.type, "redirectUrl", banner.url, "skuId", banner.skuId,
                    "typeId", banner.skuId, "drawAdvertId", banner.id));
        }
        Setting setting = setting(store, cityId);
        Map<String, Object> answer = Reply.okFields(data);
        answer.put("cartTip", setting == null ? "" : setting.cartTip);
        return Reply.bean(answer);
    }

    /** ViceBannerResponse: {banner}, no banner when the city has none */
    private Reply viceBanner(Request request) {
        long cityId = cityId(request);
        ViceBanner banner = request.store().find("viceBanners", ViceBanner.class, b -> b.cityId == cityId);
        if (banner == null) {
            return Reply.bean(Json.map());
        }
        return Reply.bean(Json.map("banner", Json.map("id", banner.id, "type", banner.type,
                "typeId", banner.typeId, "url", banner.url, "imgUrl", banner.imgUrl, "live", banner.live)));
    }

    /** the top categories the city sells in: List<HomeCategoryBean> */
    private Reply homeCategories(Request request) {
        List<Object> list = new ArrayList<>();
        for (Store.Category category : cityCategories(request.store(), cityId(request))) {
            list.add(Json.map("categoryId", category.id, "appCategoryName", category.name, "iconUrl", category.icon));
        }
        return Reply.ok(list);
    }

    /** the same as a List<CommonCategoryListResponse> */
    private Reply commonCategories(Request request) {
        List<Object> list = new ArrayList<>();
        for (Store.Category category : cityCategories(request.store(), cityId(request))) {
            list.add(Json.map("id", category.id, "name", category.name, "picUrl", category.icon));
        }
        return Reply.bean(list);
    }

    /** the city's headlines showing now, newest first: List<HeadTitleResponse> */
    private Reply headlines(Request request) {
        long cityId = cityId(request);
        long now = System.currentTimeMillis();
        List<Headline> headlines = new ArrayList<>();
        for (Headline headline : request.store().seedSection("headlines", Headline.class)) {
            if (headline.cityId == cityId && headline.start <= now && now <= headline.end) {
                headlines.add(headline);
            }
        }
        headlines.sort((a, b) -> Long.compare(b.start, a.start));
        List<Object> list = new ArrayList<>();
        for (Headline headline : headlines) {
            list.add(Json.map("id", headline.id, "headTitle", headline.headTitle, "headContent", headline.headContent,
                    "start", headline.start));
        }
        return Reply.bean(list);
    }

    /** List<ImageListResponse> */
    private Reply images(Request request) {
        long cityId = cityId(request);
        List<Object> list = new ArrayList<>();
        for (HomeImage image : request.store().seedSection("homeImages", HomeImage.class)) {
            if (image.cityId == cityId) {
                list.add(Json.map("type", image.type, "picUrl", image.picUrl));
            }
        }
        return Reply.bean(list);
    }

    /** CustomerSettingBean of the city */
    private Reply setting(Request request) {
        long cityId = cityId(request);
        Setting setting = setting(request.store(), cityId);
        if (setting == null) {
            return Reply.fail("该云店未设置客服信息");
        }
        return Reply.ok(Json.map("csPhone", setting.csPhone, "servicePhone", setting.servicePhone, "customerId", cityId,
                "initialAmount", setting.initialAmount, "appCutOrderTime", setting.appCutOrderTime));
    }

    /** the user's salesman and the city's hot line: HotLine */
    private Reply salesman(Request request) {
        Store store = request.store();
        Store.Account user = request.user();
        Map<String, Object> hotLine = Json.map("salesman", user.salesman, "salesmanTel", user.salesmanTel);
        hotLine.putAll(hotLine(store, store.city(user.cityId)));
        return Reply.bean(hotLine);
    }

    /** HotLine of the city (MyServer.getHotLine); an unknown city is refused */
    private Reply hotLine(Request request) {
        Store store = request.store();
        Store.City city = store.city(Long.parseLong(request.path("cityId")));
        if (city == null) {
            return Reply.error(404, "云店不存在");
        }
        return Reply.bean(hotLine(store, city));
    }

    /** the city's hot line: the working period of its service settings and its phone */
    private static Map<String, Object> hotLine(Store store, Store.City city) {
        Setting setting = setting(store, city.id);
        return Json.map("period", setting == null ? "" : setting.period, "telphone", city.hotLine);
    }

    /** List<AdvertBean> of the city */
    private Reply brandAdverts(Request request) {
        long cityId = cityId(request);
        List<Object> list = new ArrayList<>();
        for (BrandAdvert advert : request.store().seedSection("brandAdverts", BrandAdvert.class)) {
            if (advert.cityId == cityId) {
                list.add(Json.map("drawAdvertId", advert.drawAdvertId, "imgUrl", advert.imgUrl, "type", advert.type,
                        "typeId", advert.typeId, "url", advert.url, "live", advert.live));
            }
        }
        return Reply.bean(list);
    }

    /** {singleValue}: how many brands the city's brand area has */
    private Reply brandCount(Request request) {
        return Reply.bean(Json.map("singleValue", String.valueOf(shoppes(request.store(), cityId(request)).size())));
    }

    /** BrandResponse {content}: a page of the city's brands; HomeBrandActivity counts pages from 0 */
    private Reply brandShoppes(Request request) {
        List<BrandShoppe> shoppes = shoppes(request.store(), cityId(request));
        List<Object> content = new ArrayList<>();
        for (BrandShoppe shoppe : Page.slice(shoppes, request.intParam("page", 0) + 1, request.intParam("pageSize", 20))) {
            content.add(Json.map("drawAdvertId", shoppe.drawAdvertId, "vendorName", shoppe.vendorName, "logo", shoppe.logo,
                    "imgUrl", shoppe.imgUrl, "introduction", shoppe.introduction, "jumpType", shoppe.jumpType,
                    "detailUrl", shoppe.detailUrl, "url", shoppe.url));
        }
        return Reply.bean(Json.map("content", content, "total", shoppes.size()));
    }

    /** CusExclusiveResponse {singleValue}: how many exclusive skus the restaurant has */
    private Reply exclusiveCount(Request request) {
        Store store = request.store();
        long restaurantId = Long.parseLong(request.path("restaurantId"));
        int count = 0;
        for (ExclusiveSku exclusive : store.seedSection("exclusiveSkus", ExclusiveSku.class)) {
            if (exclusive.restaurantId == restaurantId && store.sku(exclusive.skuId) != null) {
                count++;
            }
        }
        return Reply.bean(Json.map("singleValue", String.valueOf(count)));
    }

    /** the number of the user's unused coupons of the city that expire within EXPIRE_DAYS (the text is the number) */
    private Reply couponsToExpire(Request request) {
        Store store = request.store();
        Store.Account user = request.user();
        long cityId = cityId(request);
        LocalDate today = LocalDate.now();
        int count = 0;
        for (UserCoupon userCoupon : userCoupons(store, user)) {
            Coupon coupon = coupon(store, userCoupon.couponId);
            LocalDate validity = LocalDate.parse(userCoupon.validityDate);
            if (userCoupon.status == 0 && coupon != null && coupon.cityId == cityId
                    && !validity.isBefore(today) && !validity.isAfter(today.plusDays(EXPIRE_DAYS))) {
                count++;
            }
        }
        return Reply.bean(count);
    }

    /**
     * The coupon centre: the user's city's self-service coupons, List<CouponCenterViewModel.Coupon>;
     * status 0 can draw (taken: holds some already), 1 drawn up to the limit, 2 none left.
     */
    private Reply selfCoupons(Request request) {
        Store store = request.store();
        Store.Account user = request.user();
        List<Object> list = new ArrayList<>();
        for (SelfCoupon self : store.seedSection("selfCoupons", SelfCoupon.class)) {
            Coupon coupon = coupon(store, self.couponId);
            if (coupon == null || coupon.cityId != user.cityId) {
                continue;
            }
            int mine = held(store, user, coupon.id);
            int status = mine >= self.perLimit ? 1 : drawn(store).getOrDefault(coupon.id, 0) >= self.total ? 2 : 0;
            list.add(Json.map("id", coupon.id, "type", coupon.name, "discount", amount(coupon.discountAmount),
                    "description", coupon.conditionAmount > 0 ? "满" + amount(coupon.conditionAmount) + "元可用" : "无门槛",
                    "remark", coupon.description, "expireDes", "领取后" + coupon.validDays + "天内有效",
                    "status", status, "taken", mine > 0));
        }
        return Reply.bean(list);
    }

    /** draws one of a self-service coupon for the user: {success, msg} */
    private Reply drawCoupon(Request request) {
        Store store = request.store();
        Store.Account user = request.user();
        long couponId = Long.parseLong(request.path("couponId"));
        Coupon coupon = coupon(store, couponId);
        SelfCoupon self = null;
        for (SelfCoupon s : store.seedSection("selfCoupons", SelfCoupon.class)) {
            if (s.couponId == couponId) {
                self = s;
            }
        }
        if (self == null || coupon == null || coupon.cityId != user.cityId) {
            return Reply.bean(Json.map("success", false, "msg", "优惠券不存在"));
        }
        if (held(store, user, couponId) >= self.perLimit) {
            return Reply.bean(Json.map("success", false, "msg", "已达到领取上限"));
        }
        Map<Long, Integer> drawn = drawn(store);
        if (drawn.getOrDefault(couponId, 0) >= self.total) {
            return Reply.bean(Json.map("success", false, "msg", "优惠券已抢光"));
        }
        drawn.merge(couponId, 1, Integer::sum);
        UserCoupon userCoupon = new UserCoupon();
        userCoupon.couponSeqId = nextCouponSeqId(store);
        userCoupon.userId = user.id;
        userCoupon.couponId = couponId;
        userCoupon.validityDate = LocalDate.now().plusDays(coupon.validDays).toString();
        userCoupons(store, user).add(userCoupon);
        return Reply.bean(Json.map("success", true, "msg", "领取成功"));
    }

    /** the user's coupons (userState "coupons", seeded from "userCoupons"); drawing adds to it */
    public static List<UserCoupon> userCoupons(Store store, Store.Account user) {
        return store.userState(user, "coupons", () -> {
            List<UserCoupon> list = new ArrayList<>();
            for (UserCoupon userCoupon : store.seedList("userCoupons", UserCoupon.class)) {
                if (userCoupon.userId == user.id) {
                    list.add(userCoupon);
                }
            }
            return list;
        });
    }

    /** a new couponSeqId, after the seed's */
    public static long nextCouponSeqId(Store store) {
        return MyRoutes.nextId(store, "couponSeqId", () -> {
            long max = 0;
            for (UserCoupon userCoupon : store.seedList("userCoupons", UserCoupon.class)) {
                max = Math.max(max, userCoupon.couponSeqId);
            }
            return max;
        });
    }

    public static Coupon coupon(Store store, long id) {
        return store.find("coupons", Coupon.class, coupon -> coupon.id == id);
    }

    /** the request's cityId, else the user's city */
    static long cityId(Request request) {
        Store.Account user = request.userOrNull();
        return request.longParam("cityId", user == null ? 0 : user.cityId);
    }

    private static Setting setting(Store store, long cityId) {
        return store.find("homeSettings", Setting.class, setting -> setting.cityId == cityId);
    }

    /** the top categories that have skus in the city */
    private static List<Store.Category> cityCategories(Store store, long cityId) {
        List<Store.Category> list = new ArrayList<>();
        for (Store.Category category : store.categories) {
            if (category.parentId != 0) {
                continue;
            }
            for (Store.Sku sku : store.skus) {
                Store.Category own = store.category(sku.categoryId);
                if (sku.cityId == cityId && own != null && (own.id == category.id || own.parentId == category.id)) {
                    list.add(category);
                    break;
                }
            }
        }
        return list;
    }

    private static List<BrandShoppe> shoppes(Store store, long cityId) {
        List<BrandShoppe> list = new ArrayList<>();
        for (BrandShoppe shoppe : store.seedSection("brandShoppes", BrandShoppe.class)) {
            if (shoppe.cityId == cityId) {
                list.add(shoppe);
            }
        }
        return list;
    }

    /** how many of the coupon the user holds */
    private static int held(Store store, Store.Account user, long couponId) {
        int n = 0;
        for (UserCoupon userCoupon : userCoupons(store, user)) {
            if (userCoupon.couponId == couponId) {
                n++;
            }
        }
        return n;
    }

    /** couponId -> how many were drawn in the coupon centre */
    private static Map<Long, Integer> drawn(Store store) {
        return store.state("selfCouponsDrawn", HashMap::new);
    }

    /** 10.0 -> "10", 2.5 -> "2.5" */
    private static String amount(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
