package shopserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.LongSupplier;
import java.util.regex.Pattern;

/**
 * The "mine" area: a phone's contacts while it waits for approval, feedback (its types, the photos uploaded for it,
 * the user's list), the invite texts and the city's share QR code, the password change, and the live broadcasts
 * with their viewers. The score, the order counts, the salesman and logout are served by PointsRoutes, OrderRoutes,
 * HomeRoutes and UserRoutes.
 */
public class MyRoutes implements Routes.Area {

    /** a feedback type (seed "feedbackTypes"); the app asks for the product form on PRODUCT_TYPE */
    public static class FeedbackType {
        public int value;
        public String name;
    }

    public static final int PRODUCT_TYPE = 5;

    /** the invite texts and the share QR code image of a city (seed "shares") */
    public static class Share {
        public long cityId;
        public String shareTitle;
        public String shareDesc;
        public String shareContent;
        public String qrCode;
    }

    /** a live broadcast (seed "lives"): live between start and end, a replay after */
    public static class Live {
        public long id;
        public long cityId;
        public String name;
        public String hostName;
        public String hostHead;
        public String pic;
        public long start;
        public long end;
        public String liveUrl;
        public String flvUrl;
        public String m3u8Url;
        public String replayUrl;
        public List<Long> skuIds = new ArrayList<>();
    }

    /** a feedback the user sent (userState "feedbacks") */
    public static class Feedback {
        public long id;
        public int type;
        public String description;
        public String productName;
        public String specification;
        public Long categoryId;
        public String contactPhone;
        public Long mediaFileId;
        public long submitTime;
    }

    /** an uploaded photo (state "media") */
    public static class Media {
        public long id;
        public Long userId;
        public String fileName;
    }

    @Override
    public void register(Routes routes) {
        routes.get("api/app/cus/service/{telephone}", this::contacts)
                .get("api/app/cus/reward-share/{cityId}", this::rewardShare)
                .get("api/app/cus/city/{cityId}", this::cityShare)
                .get("api/app/cus/feedback/customer-type", this::feedbackTypes)
                .get("api/app/cus/feedback/list", this::feedbackList)
                .post("api/app/cus/feedback", this::feedback)
                .post("api/app/cus/media", this::upload)
                .post("api/app/cus/customer/update-password", this::updatePassword)
                .get("live", this::live)
                .get("live/client", this::liveClients);
    }

    /**
     * RegContactResponse {words, tels}: whom the phone's account in ?cityId (awaiting approval) may call,
     * its salesman and the city's service phone
     */
    private Reply contacts(Request request) {
        Store store = request.store();
        long cityId = request.longParam("cityId", 0);
        for (Store.Account account : store.accountsByPhone(request.path("telephone"))) {
            if (account.cityId == cityId) {
                List<Object> tels = new ArrayList<>();
                tels.add(Json.map("telephone", account.salesmanTel, "description", "联系业务员" + account.salesman + ":" + account.salesmanTel));
                for (HomeRoutes.Setting setting : store.seedSection("homeSettings", HomeRoutes.Setting.class)) {
                    if (setting.cityId == cityId) {
                        tels.add(Json.map("telephone", setting.servicePhone, "description", "拨打客服电话:" + setting.servicePhone));
                    }
                }
                String words = UserRoutes.approved(account) ? "账号已审核通过" : "请联系业务员" + account.salesman + "加快审核";
                return Reply.bean(Json.map("words", words, "tels", tels));
            }
        }
        return Reply.error(404, "该手机号未在此云店注册");
    }

    /** InviteBean of the city */
    private Reply rewardShare(Request request) {
        Share share = share(request.store(), Long.parseLong(request.path("cityId")));
        if (share == null) {
            return Reply.error(404, "该云店没有邀请活动");
        }
        return Reply.bean(Json.map("shareTitle", share.shareTitle, "shareDesc", share.shareDesc, "shareContent", share.shareContent));
    }

    /** StoreBean {cityLogo, cityQrCode} of the city */
    private Reply cityShare(Request request) {
        Store store = request.store();
        long cityId = Long.parseLong(request.path("cityId"));
        Store.City city = store.city(cityId);
        if (city == null) {
            return Reply.error(404, "云店不存在");
        }
        Share share = share(store, cityId);
        return Reply.bean(Json.map("cityLogo", city.cityLogo, "cityQrCode", share == null ? null : share.qrCode));
    }

    /** FeedbackTypeBean[] */
    private Reply feedbackTypes(Request request) {
        request.user();
        return Reply.bean(request.store().seedSection("feedbackTypes", FeedbackType.class));
    }

    /** the user's feedback, newest first, in pages from 0 (?page&pageSize): FeedbackListBean {content} */
    private Reply feedbackList(Request request) {
        Store store = request.store();
        List<Feedback> all = new ArrayList<>(feedbacks(store, request.user()));
        all.sort((a, b) -> Long.compare(b.id, a.id));
        int size = request.intParam("pageSize", 30);
        int page = Math.max(request.intParam("page", 0), 0);
        List<Object> content = new ArrayList<>();
        for (Feedback feedback : Page.slice(all, page + 1, size)) {
            String remark = feedback.type == PRODUCT_TYPE ? feedback.productName + " " + feedback.specification : feedback.description;
            content.add(Json.map("productName", feedback.productName, "submitTime", feedback.submitTime, "remark", remark,
                    "customerFeedbackType", Json.map("name", typeName(store, feedback.type))));
        }
        return Reply.bean(Json.map("content", content));
    }

    /**
     * SumitFaceBackBean, DES: a problem of a type with its description, or (no type) a wanted product with its
     * category, name and specification; a contact phone; mediaFileId a photo this user uploaded. Refused with 400.
     */
    private Reply feedback(Request request) throws Exception {
        Store store = request.store();
        Store.Account user = request.user();
        JsonObject body = request.bodyObject();
        Feedback feedback = new Feedback();
        feedback.productName = request.bodyString("productName", null);
        if (body.has("customerFeedbackType")) {
            feedback.type = body.get("customerFeedbackType").getAsInt();
            feedback.description = request.bodyString("feedbackDescription", "");
            if (typeName(store, feedback.type) == null) {
                return Reply.error(400, "反馈类型不存在");
            }
            if (feedback.description.trim().isEmpty()) {
                return Reply.error(400, "请填写问题描述");
            }
        } else {
            feedback.type = PRODUCT_TYPE;
            feedback.specification = request.bodyString("specification", "");
            feedback.categoryId = body.has("categoryId") ? body.get("categoryId").getAsLong() : null;
            if (feedback.productName == null || feedback.productName.trim().isEmpty() || feedback.categoryId == null
                    || store.category(feedback.categoryId) == null) {
                return Reply.error(400, "请填写商品名称和品类");
            }
        }
        feedback.contactPhone = request.bodyString("contactPhone", "");
        if (!feedback.contactPhone.matches("1\\d{10}")) {
            return Reply.error(400, "请填写正确的联系人手机号");
        }
        if (body.has("mediaFileId") && !body.get("mediaFileId").isJsonNull()) {
            Media media = media(store, body.get("mediaFileId").getAsLong());
            if (media == null || media.userId == null || media.userId != user.id) {
                return Reply.error(400, "图片不存在");
            }
            feedback.mediaFileId = media.id;
        }
        List<Feedback> feedbacks = feedbacks(store, user);
        feedback.id = nextId(store, "feedbackSeq");
        feedback.submitTime = System.currentTimeMillis();
        feedbacks.add(feedback);
        return Reply.ok(feedback.id);
    }

    /** multipart: fileName and the photo "file" -> SubmitImaBean {id, url} */
    private Reply upload(Request request) {
        String boundary = null;
        String contentType = request.header("Content-Type");
        if (contentType != null && contentType.contains("boundary=")) {
            boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        }
        if (boundary == null) {
            return Reply.error(400, "请上传图片");
        }
        String fileName = null;
        String file = null;
        for (String part : request.rawBody().split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            if (headers.contains("filename=")) {
                file = content;
            } else if (headers.contains("name=\"fileName\"")) {
                fileName = content.replace("\"", "");
            }
        }
        if (file == null || file.isEmpty()) {
            return Reply.error(400, "请上传图片");
        }
        Store store = request.store();
        Store.Account user = request.userOrNull();
        Media media = new Media();
        media.id = nextId(store, "mediaSeq");
        media.userId = user == null ? null : user.id;
        media.fileName = fileName;
        media(store).add(media);
        return Reply.bean(Json.map("id", media.id, "url", "media/" + media.id + "/" + fileName));
    }

    /** ?username&password&newpassword of the logged-in account: 1 changed, 2 refused, 3 wrong old password */
    private Reply updatePassword(Request request) {
        Store.Account user = request.user();
        String newPassword = request.param("newpassword", "");
        if (!user.telephone.equals(request.param("username")) || newPassword.length() < 6) {
            return Reply.bean(2);
        }
        if (!user.password.equals(request.param("password"))) {
            return Reply.bean(3);
        }
        user.password = newPassword;
        return Reply.bean(1);
    }

    /**
     * LvbServer.requestBean, plain HttpResponse {errcode, msg_body: LvbResponse}: status 0 coming, 1 live (a viewer
     * ?user_id joins it), 2 over (the replay)
     */
    private Reply live(Request request) {
        Store store = request.store();
        Live live = live(store, request.longParam("live_id", 0));
        if (live == null) {
            return Reply.plain(Json.map("errcode", "1", "errmsg", "直播不存在"));
        }
        String status = status(live);
        String userId = request.param("user_id", "0");
        if ("1".equals(status) && !"0".equals(userId)) {
            viewers(store, live).add(userId);
        }
        List<Object> skus = new ArrayList<>();
        for (Long skuId : live.skuIds) {
            Store.Sku sku = store.sku(skuId);
            if (sku != null) {
                skus.add(Json.map("id", sku.id, "name", sku.name, "pic", sku.images.isEmpty() ? "" : sku.images.get(0),
                        "single_sale_price", String.valueOf(sku.vipPrice), "single_unit", sku.unit, "quantity", String.valueOf(sku.stock)));
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        boolean over = "2".equals(status);
        return Reply.plain(Json.map("errcode", "0", "msg_body", Json.map("status", status, "name", live.name, "pic", live.pic,
                "host_name", live.hostName, "host_head", live.hostHead,
                "start_date", format.format(new Date(live.start)), "end_date", format.format(new Date(live.end)),
                "start_timestamp", String.valueOf(live.start), "end_timestamp", String.valueOf(live.end),
                "live_url", over ? live.replayUrl : live.liveUrl, "live_flv_url", over ? null : live.flvUrl,
                "live_m3u8_url", over ? null : live.m3u8Url, "client_num", String.valueOf(viewers(store, live).size()),
                "sku_list", skus)));
    }

    /** LvbServer.personGet: PersonNumResponse {client_num}, the viewers who joined the live */
    private Reply liveClients(Request request) {
        Store store = request.store();
        Live live = live(store, request.longParam("live_id", 0));
        if (live == null) {
            return Reply.plain(Json.map("errcode", "1", "errmsg", "直播不存在"));
        }
        return Reply.plain(Json.map("errcode", "0", "msg_body", Json.map("client_num", String.valueOf(viewers(store, live).size()))));
    }

    /** the feedback the user sent */
    public static List<Feedback> feedbacks(Store store, Store.Account user) {
        return store.userState(user, "feedbacks", ArrayList::new);
    }

    /** the uploaded photos */
    public static List<Media> media(Store store) {
        return store.state("media", ArrayList::new);
    }

    private static Media media(Store store, long id) {
        for (Media media : media(store)) {
            if (media.id == id) {
                return media;
            }
        }
        return null;
    }

    private static String typeName(Store store, int type) {
        FeedbackType feedbackType = store.find("feedbackTypes", FeedbackType.class, t -> t.value == type);
        return feedbackType == null ? null : feedbackType.name;
    }

    private static Share share(Store store, long cityId) {
        return store.find("shares", Share.class, share -> share.cityId == cityId);
    }

    private static Live live(Store store, long id) {
        return store.find("lives", Live.class, live -> live.id == id);
    }

    private static String status(Live live) {
        long now = System.currentTimeMillis();
        return now < live.start ? "0" : now < live.end ? "1" : "2";
    }

    private static Set<String> viewers(Store store, Live live) {
        Map<Long, Set<String>> viewers = store.state("liveViewers", HashMap::new);
        return viewers.computeIfAbsent(live.id, id -> new LinkedHashSet<>());
    }

    private static long nextId(Store store, String key) {
        return nextId(store, key, () -> 0);
    }

    /** the next number of the counter under key, counting on from after (asked the first time) */
    static long nextId(Store store, String key, LongSupplier after) {
        long[] seq = store.state(key, () -> new long[]{after.getAsLong()});
        return ++seq[0];
    }
}
