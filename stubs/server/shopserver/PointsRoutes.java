package shopserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Points (积分): a user's points are the log of what was earned and spent (userState "scoreLogs", seeded from
 * "scoreLogs"). The daily check-in earns 2n-1 points on the n-th check-in of the month, once a day; points buy
 * the coupons of "scoreCoupons" (a HomeRoutes coupon and its price), which land in the user's coupons.
 */
public class PointsRoutes implements Routes.Area {

    /** PointDetailListBean.status: how the points came or went */
    public static final String EXCHANGE = "3";
    public static final String SIGN = "5";

    /** a line of a user's points log; discount: the value of the coupons an exchange bought */
    public static class ScoreLog {
        public long userId;
        public String status;
        public int integral;
        public long createTime;
        public double discount;
    }

    /** a coupon that points buy */
    public static class ScoreCoupon {
        public long couponId;
        public long score;
        public String picUrl;
    }

    @Override
    public void register(Routes routes) {
        routes.get("api/app/cus/score", this::score)
                .post("api/app/cus/sign", this::sign)
                .get("api/app/cus/sign-count", this::signCount)
                .get("api/app/cus/score/exchange-coupon-list", this::exchangeCoupons)
                .put("api/app/cus/score/exchange", this::exchange)
                .get("api/app/cus/score/score-generate-list", r -> scoreLogs(r, false))
                .get("api/app/cus/score/score-exchange-list", r -> scoreLogs(r, true));
    }

    /** ScoreResponse: earned in all, spent, earned last month, available */
    private Reply score(Request request) {
        List<ScoreLog> logs = logs(request.store(), request.user());
        YearMonth lastMonth = YearMonth.now().minusMonths(1);
        int total = 0;
        int exchanged = 0;
        int lastMonthScore = 0;
        for (ScoreLog log : logs) {
            if (EXCHANGE.equals(log.status)) {
                exchanged += log.integral;
            } else {
                total += log.integral;
                if (YearMonth.from(date(log.createTime)).equals(lastMonth)) {
                    lastMonthScore += log.integral;
                }
            }
        }
        return Reply.bean(Json.map("totalScore", total, "exchangeScore", exchanged,
                "lastMonthObtainScore", lastMonthScore, "availableScore", total - exchanged));
    }

    /**
     * The check-in (?ingegral=true only asks): checks in for today unless done already, earning
     * 2n-1 points for the n-th check-in of the month. CheckInDetailBean {signed, signedCount, signedIntegral}.
     */
    private Reply sign(Request request) {
        Store.Account user = request.user();
        List<ScoreLog> logs = logs(request.store(), user);
        if (!"true".equals(request.param("ingegral")) && !signedToday(logs)) {
            ScoreLog log = new ScoreLog();
            log.userId = user.id;
            log.status = SIGN;
            log.integral = 2 * (signsThisMonth(logs) + 1) - 1;
            log.createTime = System.currentTimeMillis();
            logs.add(log);
        }
        return Reply.bean(Json.map("signed", signedToday(logs), "signedCount", signsThisMonth(logs),
                "signedIntegral", available(logs)));
    }

    /** SignCountResponse {signed, signedCount} */
    private Reply signCount(Request request) {
        List<ScoreLog> logs = logs(request.store(), request.user());
        return Reply.bean(Json.map("signed", signedToday(logs), "signedCount", signsThisMonth(logs)));
    }

    /** the user's city's coupons that points buy: PointCouponListBean[] {id, picUrl, discount, score} */
    private Reply exchangeCoupons(Request request) {
        Store store = request.store();
        Store.Account user = request.user();
        List<Object> list = new ArrayList<>();
        for (ScoreCoupon scoreCoupon : store.seedSection("scoreCoupons", ScoreCoupon.class)) {
            HomeRoutes.Coupon coupon = HomeRoutes.coupon(store, scoreCoupon.couponId);
            if (coupon != null && coupon.cityId == user.cityId) {
                list.add(Json.map("id", coupon.id, "picUrl", scoreCoupon.picUrl, "discount", coupon.discountAmount,
                        "score", scoreCoupon.score));
            }
        }
        return Reply.bean(list);
    }

    /** ExchangeBean {couponId, count}: buys count of the coupon; refused (HTTP 400) when the points are short */
    private Reply exchange(Request request) throws Exception {
        Store store = request.store();
        Store.Account user = request.user();
        long couponId = request.bodyLong("couponId", 0);
        int count = request.bodyInt("count", 1);
        ScoreCoupon scoreCoupon = null;
        for (ScoreCoupon s : store.seedSection("scoreCoupons", ScoreCoupon.class)) {
            if (s.couponId == couponId) {
                scoreCoupon = s;
            }
        }
        HomeRoutes.Coupon coupon = HomeRoutes.coupon(store, couponId);
        if (scoreCoupon == null || coupon == null || coupon.cityId != user.cityId || count < 1) {
            return Reply.error(400, "优惠券不可兑换");
        }
        List<ScoreLog> logs = logs(store, user);
        long cost = scoreCoupon.score * count;
        if (cost > available(logs)) {
            return Reply.error(400, "积分不足");
        }
        ScoreLog log = new ScoreLog();
        log.userId = user.id;
        log.status = EXCHANGE;
        log.integral = (int) cost;
        log.createTime = System.currentTimeMillis();
        log.discount = coupon.discountAmount * count;
        logs.add(log);
        for (int i = 0; i < count; i++) {
            HomeRoutes.UserCoupon userCoupon = new HomeRoutes.UserCoupon();
            userCoupon.couponSeqId = HomeRoutes.nextCouponSeqId(store);
            userCoupon.userId = user.id;
            userCoupon.couponId = couponId;
            userCoupon.validityDate = LocalDate.now().plusDays(coupon.validDays).toString();
            HomeRoutes.userCoupons(store, user).add(userCoupon);
        }
        return Reply.okMsg("兑换成功");
    }

    /** PointDetailResponse {scoreLogs}: what was earned, or what was spent, paged */
    private Reply scoreLogs(Request request, boolean exchanged) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ScoreLog log : logs(request.store(), request.user())) {
            if (EXCHANGE.equals(log.status) == exchanged) {
                list.add(Json.map("createTime", log.createTime, "status", log.status, "integral", log.integral,
                        "discount", log.discount));
            }
        }
        list.sort((a, b) -> Long.compare((long) b.get("createTime"), (long) a.get("createTime")));
        return Reply.bean(Json.map("scoreLogs", Page.slice(list, request.intParam("page", 1),
                request.intParam("pageSize", 20))));
    }

    /** the user's points log */
    public static List<ScoreLog> logs(Store store, Store.Account user) {
        return store.userState(user, "scoreLogs", () -> {
            List<ScoreLog> list = new ArrayList<>();
            for (ScoreLog log : store.seedList("scoreLogs", ScoreLog.class)) {
                if (log.userId == user.id) {
                    list.add(log);
                }
            }
            return list;
        });
    }

    static int available(List<ScoreLog> logs) {
        int available = 0;
        for (ScoreLog log : logs) {
            available += EXCHANGE.equals(log.status) ? -log.integral : log.integral;
        }
        return available;
    }

    private static boolean signedToday(List<ScoreLog> logs) {
        for (ScoreLog log : logs) {
            if (SIGN.equals(log.status) && date(log.createTime).equals(LocalDate.now())) {
                return true;
            }
        }
        return false;
    }

    private static int signsThisMonth(List<ScoreLog> logs) {
        int n = 0;
        for (ScoreLog log : logs) {
            if (SIGN.equals(log.status) && YearMonth.from(date(log.createTime)).equals(YearMonth.now())) {
                n++;
            }
        }
        return n;
    }

    private static LocalDate date(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
