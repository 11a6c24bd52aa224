package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders: preview and submit from the checked cart lines, the list by status with paging, detail, cancel,
 * one more, counts per status, returns, sample feedback and the statistics by year/quarter/month/week.
 * All orders live in the state "orders" (seed section "orders" at first); an order takes its lines out
 * of the cart, its packs out of the stock and its coupons out of use, and cancelling gives them back.
 * A combo's line (comboId) costs the combo's price and takes each of its items out of that item's stock.
 */
public class OrderRoutes implements Routes.Area {

    /** order status, as OrderDetailActivity reads it */
    public static final int CANCELLED = 0;
    public static final int UNPAID = 1;
    public static final int SUBMITTED = 2;
    public static final int SHIPPED = 3;
    public static final int REFUSED = 4;
    public static final int SIGNED = 5;
    private static final String[] STATUS_NAMES = {"已取消", "待支付", "已提交", "已发货", "放弃签收", "已签收", "重新收货"};
    /** the same status in the older list (OrdersBean: StaticOrderActivity) */
    private static final int[] OLD_STATUS = {5, -3, 3, 2, -1, 4, -1};

    /** payMethod: 1 online, 2 cash on delivery, 3 the company's account period */
    public static final int PAY_ONLINE = 1;
    public static final int PAY_ON_DELIVERY = 2;
    private static final String[] PAY_METHOD_NAMES = {"", "在线支付", "货到付款", "公司账期支付"};

    public static final int PAY_STATUS_UNPAID = 0;
    public static final int PAY_STATUS_PAID = 1;

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** a day as the app sends it (WheelTimeActivity: 2024-3-1) */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");

    public static class Order {
        public long id;
        public String orderNo;
        public long userId;
        public int status;
        public int payMethod;
        public int payStatus;
        public int orderType = 1;
        public int accountPeriod;
        public String createTime;
        public String deliverDate;
        public String expectedDeliveryDate;
        public String receiver;
        public String receiverPhone;
        public String address;
        public double totalAmount;
        public double vipAmount;
        public double couponDiscount;
        public double realAmount;
        public double refundAmount;
        /** the pay requests handed to the pay service for it */
        public int payRequests;
        public List<Long> couponSeqIds = new ArrayList<>();
        public List<Line> lines = new ArrayList<>();
        public List<Return> returns = new ArrayList<>();
        public String feedback;
        public String cancelReason;
    }

    public static class Line {
        public long comboId;
        public long skuId;
        public int skuNum = 1;
        public int skuQty;
        public int returnNum;
    }

    /** a return of goods of an order (made by the shop: the app only shows them) */
    public static class Return {
        public String returnId;
        public String statusName;
        public String createDate;
        public List<ReturnLine> lines = new ArrayList<>();
    }

    public static class ReturnLine {
        public long skuId;
        public int skuNum = 1;
        public int skuQty;
        public String reason;
    }

    /** a delivery time a client may choose (seed section "receiveTimes") */
    public static class ReceiveTime {
        public int type;
        public String typeName;
    }

    /** a refused request: its message is answered */
    static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    @Override
    public void register(Routes routes) {
        routes.post("api/app/cus/order/preview", this::preview)
                .post("api/app/cus/order", this::submit)
                .get("api/app/cus/order", this::list)
                .get("api/app/cus/order/{orderId}", this::detail)
                .put("api/app/cus/order/cancel", this::cancel)
                .delete("api/app/cus/order/{orderId}", this::cancelById)
                .post("api/app/cus/order/one-more", this::oneMore)
                .get("api/app/cus/order/count", this::count)
                .get("api/app/cus/order/return-goods", this::returnGoods)
                .post("api/app/cus/order/sample-feedback", this::sampleFeedback)
                .get("api/app/cus/order/statistic", this::statistic)
                .get("api/app/cus/order/statistic/detail", this::statisticDetail)
                .get("api/app/cus/receive-times", this::receiveTimes);
    }

    /** HttpManager.orderCompute: {skuList, clientId, customerId, couponSeqIdList} -> OrderComputeBean */
    private Reply preview(Request request) throws Exception {
        Store store = request.store();
        Store.Account user = request.user();
        JsonObject body = request.bodyObject();
        try {
            List<CartRoutes.CartItem> items = checkedItems(store, user, body);
            double amount = vipAmount(store, items);
            double discount = CouponRoutes.discount(store, user, couponSeqIds(body), amount);
            List<Object> coupons = new ArrayList<>();
            for (HomeRoutes.UserCoupon coupon : CouponRoutes.usable(store, user, amount)) {
                coupons.add(CouponRoutes.couponInfoBean(store, coupon));
            }
            List<Object> payMethods = new ArrayList<>();
            for (PayRoutes.PayMethod method : PayRoutes.payMethods(store, user.cityId)) {
                payMethods.add(Json.map("type", method.type));
            }
            return Reply.ok(Json.map("receiver", user.consignee, "receiverPhone", user.receiverPhone,
                    "address", user.address, "expectedDeliveryDate", LocalDate.now().plusDays(1).toString(),
                    "totalAmount", amount, "receiptAmount", CartRoutes.round(Math.max(0, amount - discount)),
                    "orderType", 1, "couponList", coupons, "payMethodArray", payMethods));
        } catch (Refused e) {
            return Reply.fail(e.getMessage());
        }
    }

    /**
     * HttpManager.orderAdd: {skuList, clientId, customerId, orderSource, orderType, payMethod, couponSeqIdList}
     * -> data: the new order's id. Online orders wait for payment; the others are submitted at once.
     */
    private Reply submit(Request request) throws Exception {
        Store store = request.store();
        Store.Account user = request.user();
        JsonObject body = request.bodyObject();
        int payMethod = request.bodyInt("payMethod", 0);
        try {
            List<CartRoutes.CartItem> items = checkedItems(store, user, body);
            if (PayRoutes.payMethods(store, user.cityId).stream().noneMatch(method -> method.type == payMethod)) {
                throw new Refused("不支持该付款方式");
            }
            List<Long> couponSeqIds = couponSeqIds(body);
            double amount = vipAmount(store, items);
            double discount = CouponRoutes.discount(store, user, couponSeqIds, amount);
            List<Order> orders = orders(store);
            Order order = new Order();
            order.id = orders.stream().mapToLong(o -> o.id).max().orElse(10000) + 1;
            LocalDateTime now = LocalDateTime.now();
            order.orderNo = "YD" + now.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + order.id;
            order.userId = user.id;
            order.payMethod = payMethod;
            order.status = payMethod == PAY_ONLINE ? UNPAID : SUBMITTED;
            order.payStatus = PAY_STATUS_UNPAID;
            order.orderType = request.bodyInt("orderType", 1);
            order.createTime = now.format(TIME);
            order.expectedDeliveryDate = now.toLocalDate().plusDays(1).toString();
            order.receiver = user.consignee;
            order.receiverPhone = user.receiverPhone;
            order.address = user.address;
            List<CartRoutes.CartItem> cart = CartRoutes.cart(store, user);
            for (CartRoutes.CartItem item : items) {
                Line line = new Line();
                line.comboId = item.comboId;
                line.skuId = item.skuId;
                line.skuNum = item.skuNum;
                line.skuQty = item.skuQty;
                order.lines.add(line);
                order.totalAmount += price(store, item.comboId, item.skuId, item.skuNum, false) * item.skuQty;
                for (Map.Entry<Long, Integer> units : units(store, item.comboId, item.skuId, item.skuNum).entrySet()) {
                    store.sku(units.getKey()).stock -= units.getValue() * item.skuQty;
                    DetailRoutes.keep(store, user, units.getKey());
                }
                cart.remove(item);
            }
            order.totalAmount = CartRoutes.round(order.totalAmount);
            order.vipAmount = amount;
            order.couponDiscount = CartRoutes.round(Math.min(amount, discount));
            order.realAmount = CartRoutes.round(amount - order.couponDiscount);
            order.couponSeqIds = couponSeqIds;
            CouponRoutes.use(store, user, couponSeqIds, true);
            orders.add(order);
            return Reply.ok(String.valueOf(order.id));
        } catch (Refused e) {
            return Reply.fail(e.getMessage());
        }
    }

    /** HttpManager.orderList: ?statusType (0 all, 1 to pay, 2 to ship, 3 to receive, 4 to evaluate)&page&pageSize */
    private Reply list(Request request) {
        Store store = request.store();
        Store.Account user = request.user();
        int statusType = request.intParam("statusType", 0);
        int page = request.intParam("page", 1);
        int pageSize = request.intParam("pageSize", 20);
        List<Order> matching = new ArrayList<>();
        for (Order order : newestFirst(orders(store, user))) {
            if (statusType == 0 || inTab(store, user, order, statusType)) {
                matching.add(order);
            }
        }
        List<Object> data = new ArrayList<>();
        for (Order order : Page.slice(matching, page, pageSize)) {
            data.add(orderInfoBean(store, order));
        }
        return Reply.ok(Json.map("current", page, "pageSize", pageSize, "total", matching.size(), "data", data));
    }

    /** HttpManager.orderInfo: OrderInfoBean */
    private Reply detail(Request request) {
        Store store = request.store();
        Order order = order(store, request.user(), request.path("orderId"));
        return order == null ? Reply.fail("订单不存在") : Reply.ok(orderInfoBean(store, order));
    }

    /** HttpManager.orderCancel: {cancelReason, orderId} */
    private Reply cancel(Request request) throws Exception {
        Store store = request.store();
        try {
            cancel(store, order(store, request.user(), request.bodyString("orderId", "")), request.bodyString("cancelReason", ""));
            return Reply.okMsg("订单已取消");
        } catch (Refused e) {
            return Reply.fail(e.getMessage());
        }
    }

    /** AllOrderServer.deleteOrderDetail (the app calls it 取消订单): a refusal is an HTTP error, as its caller reads */
    private Reply cancelById(Request request) {
        Store store = request.store();
        try {
            cancel(store, order(store, request.user(), request.path("orderId")), "");
            return Reply.okMsg("订单已取消");
        } catch (Refused e) {
            return Reply.error(400, e.getMessage());
        }
    }

    /** HttpManager.oneMoreOrder: {orderId} puts the order's lines in the cart again: the rows (SkuListBean[]) */
    private Reply oneMore(Request request) throws Exception {
        Store store = request.store();
        Store.Account user = request.user();
        Order order = order(store, user, request.bodyString("orderId", ""));
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        List<Object> rows = new ArrayList<>();
        String error = null;
        for (Line line : order.lines) {
            long id = line.comboId != 0 ? line.comboId : line.skuId;
            error = CartRoutes.add(store, user, id, line.skuNum, line.skuQty);
            if (error == null) {
                rows.add(CartRoutes.skuListBean(store, CartRoutes.item(CartRoutes.cart(store, user), id, line.skuNum)));
            }
        }
        return rows.isEmpty() ? Reply.fail(error) : Reply.ok(rows);
    }

    /** HttpManager.getOrderStatusCount: OrderStatusCountBean */
    private Reply count(Request request) {
        Store store = request.store();
        Store.Account user = request.user();
        int[] counts = new int[5];
        for (Order order : orders(store, user)) {
            for (int tab = 1; tab < counts.length; tab++) {
                if (inTab(store, user, order, tab)) {
                    counts[tab]++;
                }
            }
        }
        int coupons = 0;
        for (HomeRoutes.UserCoupon coupon : HomeRoutes.userCoupons(store, user)) {
            if (CouponRoutes.status(coupon) == CouponRoutes.UNUSED) {
                coupons++;
            }
        }
        return Reply.ok(Json.map("couponCount", coupons, "pendingPayCount", counts[1], "pendingShipCount", counts[2],
                "pendingReceiptCount", counts[3], "pendingEvaluationCount", counts[4]));
    }

    /** HttpManager.getReturnGoodList: ?orderId -> ReturnGoodBean[] */
    private Reply returnGoods(Request request) {
        Store store = request.store();
        Order order = order(store, request.user(), request.param("orderId", ""));
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Return ret : order.returns) {
            List<Object> details = new ArrayList<>();
            double total = 0;
            for (ReturnLine line : ret.lines) {
                Store.Sku sku = store.sku(line.skuId);
                double amount = CartRoutes.round(CartRoutes.vipPrice(sku, line.skuNum) * line.skuQty);
                total += amount;
                details.add(Json.map("skuName", sku.name, "picHeader", CartRoutes.picHeader(sku),
                        "specificationName", sku.specification, "skuQty", line.skuQty, "skuAmount", amount,
                        "returnReasonName", line.reason));
            }
            list.add(Json.map("returnId", ret.returnId, "statusName", ret.statusName, "createDate", ret.createDate,
                    "totalAmount", CartRoutes.round(total), "detailList", details));
        }
        return Reply.ok(list);
    }

    /** HttpUtils.sampleFeedback: {orderId, content}, once per order */
    private Reply sampleFeedback(Request request) throws Exception {
        Store store = request.store();
        Order order = order(store, request.user(), request.bodyString("orderId", ""));
        String content = request.bodyString("content", "").trim();
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        if (order.feedback != null) {
            return Reply.fail("该订单已反馈");
        }
        if (content.isEmpty()) {
            return Reply.fail("请输入样品体验反馈");
        }
        order.feedback = content;
        return Reply.okMsg("反馈成功");
    }

    /**
     * AllOrderServer.getStatistic: ?type (1 year, 2 quarter, 3 month, 4 week)&year&month&week&start&end ->
     * StatisticBean[] : the user's orders (not cancelled) summed per period, oldest first
     */
    private Reply statistic(Request request) {
        Store store = request.store();
        int type = request.intParam("type", 1);
        Map<String, Map<String, Object>> periods = new LinkedHashMap<>();
        List<Order> orders = matching(store, request, type);
        orders.sort(Comparator.comparing(order -> date(order)));
        for (Order order : orders) {
            LocalDate date = date(order);
            Map<String, Object> period = periods.computeIfAbsent(periodKey(date, type), key -> period(date, type));
            period.put("amount", CartRoutes.round((Double) period.get("amount") + order.realAmount));
            if (order.payStatus != PAY_STATUS_PAID) {
                period.put("unpaid", (Double) period.get("unpaid") + order.realAmount);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> period : periods.values()) {
            double unpaid = (Double) period.remove("unpaid");
            period.put("unpaidAmount", (int) Math.round(unpaid));
            period.put("payUp", unpaid == 0);
            list.add(period);
        }
        return Reply.bean(list);
    }

    /**
     * AllOrderServer.getStatisticDetail: ?type&year&quarter&month&week&page (from 0)&pageSize ->
     * AllOrderResponse {orders: OrdersBean[]}, newest first
     */
    private Reply statisticDetail(Request request) {
        Store store = request.store();
        Store.Account user = request.user();
        List<Order> orders = newestFirst(matching(store, request, request.intParam("type", 1)));
        List<Object> list = new ArrayList<>();
        for (Order order : Page.slice(orders, request.intParam("page", 0) + 1, request.intParam("pageSize", 20))) {
            list.add(ordersBean(store, user, order));
        }
        return Reply.bean(Json.map("orders", list));
    }

    /** HttpManager.getReceiverTimeList: ReceiverTimeBean[] */
    private Reply receiveTimes(Request request) {
        return Reply.ok(request.store().seedSection("receiveTimes", ReceiveTime.class));
    }

    /** all orders */
    public static List<Order> orders(Store store) {
        return store.state("orders", () -> store.seedList("orders", Order.class));
    }

    /** the user's orders, oldest first */
    public static List<Order> orders(Store store, Store.Account user) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders(store)) {
            if (order.userId == user.id) {
                list.add(order);
            }
        }
        return list;
    }

    public static Order order(Store store, long id) {
        for (Order order : orders(store)) {
            if (order.id == id) {
                return order;
            }
        }
        return null;
    }

    /** the user's order by the id the app sends, or null */
    static Order order(Store store, Store.Account user, String id) {
        Order order = id.matches("\\d+") ? order(store, Long.parseLong(id)) : null;
        return order != null && order.userId == user.id ? order : null;
    }

    /** cancels an order that is not shipped yet: its packs go back to the stock, its coupons back to use */
    static void cancel(Store store, Order order, String reason) throws Refused {
        if (order == null) {
            throw new Refused("订单不存在");
        }
        if (order.status == CANCELLED) {
            throw new Refused("订单已取消");
        }
        if (order.status != UNPAID && order.status != SUBMITTED) {
            throw new Refused("订单已发货，不能取消");
        }
        order.status = CANCELLED;
        order.cancelReason = reason;
        for (Line line : order.lines) {
            for (Map.Entry<Long, Integer> units : units(store, line.comboId, line.skuId, line.skuNum).entrySet()) {
                store.sku(units.getKey()).stock += units.getValue() * line.skuQty;
            }
        }
        CouponRoutes.use(store, store.account(order.userId), order.couponSeqIds, false);
    }

    /** the cart rows the body's skuList names (the checked lines), each in stock, and all of them together */
    private static List<CartRoutes.CartItem> checkedItems(Store store, Store.Account user, JsonObject body) throws Refused {
        List<CartRoutes.CartItem> cart = CartRoutes.cart(store, user);
        List<CartRoutes.CartItem> items = new ArrayList<>();
        JsonElement skuList = body.get("skuList");
        for (JsonElement element : skuList != null && skuList.isJsonArray() ? skuList.getAsJsonArray() : new JsonArray()) {
            JsonObject sku = element.getAsJsonObject();
            CartRoutes.CartItem item = CartRoutes.item(cart, sku.get("skuId").getAsLong(), sku.get("skuNum").getAsInt());
            if (item == null) {
                throw new Refused("购物车已变化，请返回购物车重新结算");
            }
            String error = CartRoutes.check(store, user, item);
            if (error != null) {
                throw new Refused(error);
            }
            if (!items.contains(item)) {
                items.add(item);
            }
        }
        if (items.isEmpty()) {
            throw new Refused("请选择要结算的商品");
        }
        Map<Long, Integer> needed = new LinkedHashMap<>();
        for (CartRoutes.CartItem item : items) {
            units(store, item.comboId, item.skuId, item.skuNum)
                    .forEach((skuId, units) -> needed.merge(skuId, units * item.skuQty, Integer::sum));
        }
        for (Map.Entry<Long, Integer> need : needed.entrySet()) {
            Store.Sku sku = store.sku(need.getKey());
            if (need.getValue() > sku.stock) {
                throw new Refused(sku.name + "库存不足，剩余" + sku.stock + sku.unit);
            }
        }
        return items;
    }

    private static double vipAmount(Store store, List<CartRoutes.CartItem> items) {
        double amount = 0;
        for (CartRoutes.CartItem item : items) {
            amount += price(store, item.comboId, item.skuId, item.skuNum, true) * item.skuQty;
        }
        return CartRoutes.round(amount);
    }

    /** what a pack of skuNum of the sku, or the combo comboId, costs: at the member price (a combo: its price) or not */
    private static double price(Store store, long comboId, long skuId, int skuNum, boolean vip) {
        if (comboId != 0) {
            ShoppingListRoutes.Combo combo = ShoppingListRoutes.combo(store, comboId);
            return vip ? ShoppingListRoutes.comboPrice(combo) : ShoppingListRoutes.salePrice(store, combo);
        }
        Store.Sku sku = store.sku(skuId);
        return vip ? CartRoutes.vipPrice(sku, skuNum) : CartRoutes.price(sku, skuNum);
    }

    /** the units of each sku that a pack of skuNum of the sku, or the combo comboId, takes from the stock */
    private static Map<Long, Integer> units(Store store, long comboId, long skuId, int skuNum) {
        Map<Long, Integer> units = new LinkedHashMap<>();
        if (comboId == 0) {
            units.put(skuId, skuNum);
        } else {
            for (ShoppingListRoutes.ComboItem part : ShoppingListRoutes.combo(store, comboId).items) {
                units.merge(part.skuId, ShoppingListRoutes.units(store, part), Integer::sum);
            }
        }
        return units;
    }

    private static List<Long> couponSeqIds(JsonObject body) {
        List<Long> ids = new ArrayList<>();
        JsonElement list = body.get("couponSeqIdList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement id : list.getAsJsonArray()) {
                ids.add(id.getAsLong());
            }
        }
        return ids;
    }

    /** whether the order is in the list tab (1 to pay, 2 to ship, 3 to receive, 4 to evaluate) */
    private static boolean inTab(Store store, Store.Account user, Order order, int tab) {
        switch (tab) {
            case 1:
                return order.status == UNPAID;
            case 2:
                return order.status == SUBMITTED;
            case 3:
                return order.status == SHIPPED;
            case 4:
                return (order.status == SIGNED || order.status == REFUSED) && !evaluated(store, user, order);
            default:
                return false;
        }
    }

    private static List<Order> newestFirst(List<Order> orders) {
        List<Order> list = new ArrayList<>(orders);
        list.sort(Comparator.comparing((Order order) -> order.createTime).thenComparing(order -> order.id).reversed());
        return list;
    }

    /** whether the user evaluated the order (DetailRoutes keeps the evaluations) */
    static boolean evaluated(Store store, Store.Account user, Order order) {
        return DetailRoutes.evaluations(store, user).containsKey(String.valueOf(order.id));
    }

    static LocalDate date(Order order) {
        return LocalDateTime.parse(order.createTime, TIME).toLocalDate();
    }

    static long millis(Order order) {
        return LocalDateTime.parse(order.createTime, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** the user's orders (not cancelled) in the period and range the request names */
    private static List<Order> matching(Store store, Request request, int type) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders(store, request.user())) {
            LocalDate date = date(order);
            if (order.status != CANCELLED
                    && matches(request.param("year"), type == 4 ? date.get(WeekFields.ISO.weekBasedYear()) : date.getYear())
                    && matches(request.param("quarter"), date.get(IsoFields.QUARTER_OF_YEAR))
                    && matches(request.param("month"), date.getMonthValue())
                    && (matches(request.param("week"), date.get(WeekFields.ISO.weekOfWeekBasedYear())) || "0".equals(request.param("week")))
                    && (request.param("start", "").isEmpty() || !date.isBefore(LocalDate.parse(request.param("start"), DAY)))
                    && (request.param("end", "").isEmpty() || !date.isAfter(LocalDate.parse(request.param("end"), DAY)))) {
                list.add(order);
            }
        }
        return list;
    }

    private static boolean matches(String param, int value) {
        return param == null || param.trim().isEmpty() || Integer.parseInt(param.trim()) == value;
    }

    private static String periodKey(LocalDate date, int type) {
        Map<String, Object> period = period(date, type);
        return period.get("year") + "-" + period.get("quarter") + "-" + period.get("month") + "-" + period.get("week");
    }

    /** an empty StatisticBean of the period of date */
    private static Map<String, Object> period(LocalDate date, int type) {
        Map<String, Object> period = Json.map("year", date.getYear());
        String label = date.getYear() + "年";
        if (type == 2) {
            int quarter = date.get(IsoFields.QUARTER_OF_YEAR);
            period.put("quarter", quarter);
            label += "第" + quarter + "季度";
        } else if (type == 3) {
            period.put("month", date.getMonthValue());
            label += date.getMonthValue() + "月";
        } else if (type == 4) {
            int week = date.get(WeekFields.ISO.weekOfWeekBasedYear());
            LocalDate monday = date.with(WeekFields.ISO.dayOfWeek(), 1);
            period.put("year", date.get(WeekFields.ISO.weekBasedYear()));
            period.put("week", week);
            DateTimeFormatter day = DateTimeFormatter.ofPattern("MM.dd");
            label = monday.format(day) + "-" + monday.plusDays(6).format(day);
        }
        period.put("periodWeek", label);
        period.put("amount", 0.0);
        period.put("unpaid", 0.0);
        return period;
    }

    /** OrderInfoBean */
    static Map<String, Object> orderInfoBean(Store store, Order order) {
        List<Object> details = new ArrayList<>();
        for (Line line : order.lines) {
            if (line.comboId != 0) {
                ShoppingListRoutes.Combo combo = ShoppingListRoutes.combo(store, line.comboId);
                details.add(Json.map("skuName", combo.name, "picHeader", combo.mediaUrl,
                        "specificationName", ShoppingListRoutes.contents(store, combo), "skuQty", line.skuQty,
                        "returnNum", line.returnNum,
                        "skuAmount", CartRoutes.round(ShoppingListRoutes.salePrice(store, combo) * line.skuQty),
                        "vipAmount", CartRoutes.round(ShoppingListRoutes.comboPrice(combo) * line.skuQty)));
                continue;
            }
            Store.Sku sku = store.sku(line.skuId);
            details.add(Json.map("skuId", sku.id, "skuName", sku.name, "picHeader", CartRoutes.picHeader(sku),
                    "specificationName", sku.specification, "skuQty", line.skuQty, "returnNum", line.returnNum,
                    "skuAmount", CartRoutes.round(CartRoutes.price(sku, line.skuNum) * line.skuQty),
                    "vipAmount", CartRoutes.round(CartRoutes.vipPrice(sku, line.skuNum) * line.skuQty)));
        }
        return Json.map("id", order.id, "orderNo", order.orderNo, "status", order.status,
                "statusName", STATUS_NAMES[order.status], "payMethod", order.payMethod,
                "payMethodName", PAY_METHOD_NAMES[order.payMethod], "payStatus", order.payStatus,
                "accountPeriod", order.accountPeriod, "receiver", order.receiver, "receiverPhone", order.receiverPhone,
                "address", order.address, "appCreateDate", order.createTime, "appDeliverDate", order.deliverDate,
                "expectedDeliveryDate", order.expectedDeliveryDate, "totalAmount", order.totalAmount,
                "vipAmount", order.vipAmount, "realAmount", order.realAmount, "refundAmount", order.refundAmount,
                "couponDiscount", order.couponDiscount, "changeDiscount", 0, "existReturn", !order.returns.isEmpty(),
                "detailList", details);
    }

    /** OrdersBean (the older list that StaticOrderActivity shows): a combo's line is an item per sku, each naming the combo */
    private static Map<String, Object> ordersBean(Store store, Store.Account user, Order order) {
        List<Object> items = new ArrayList<>();
        for (Line line : order.lines) {
            if (line.comboId != 0) {
                ShoppingListRoutes.Combo combo = ShoppingListRoutes.combo(store, line.comboId);
                double price = ShoppingListRoutes.comboPrice(combo);
                for (ShoppingListRoutes.ComboItem part : combo.items) {
                    Store.Sku sku = store.sku(part.skuId);
                    items.add(Json.map("bundle", part.bundle, "favourableType", 0, "price", price, "quantity", line.skuQty,
                            "unit", sku.unit, "sku", Json.map("id", sku.id, "skuId", sku.id, "name", sku.name,
                                    "mediaFileUrls", sku.images, "sample", false),
                            "combination", Json.map("id", combo.id, "comProName", combo.name, "mediaUrl", combo.mediaUrl,
                                    "quantity", line.skuQty, "totalPrice", CartRoutes.round(price * line.skuQty))));
                }
                continue;
            }
            Store.Sku sku = store.sku(line.skuId);
            items.add(Json.map("bundle", line.skuNum > 1, "favourableType", 0, "price", CartRoutes.vipPrice(sku, line.skuNum),
                    "quantity", line.skuQty, "unit", sku.unit,
                    "sku", Json.map("id", sku.id, "skuId", sku.id, "name", sku.name, "mediaFileUrls", sku.images, "sample", false)));
        }
        boolean paid = order.payStatus == PAY_STATUS_PAID;
        return Json.map("id", order.id, "submitDate", millis(order), "hasEvaluated", evaluated(store, user, order),
                "realTotal", order.realAmount, "trackerTelephone", user.salesmanTel,
                "status", Json.map("value", OLD_STATUS[order.status], "name", STATUS_NAMES[order.status]),
                "orderItems", items, "expectedArrivedDate", order.expectedDeliveryDate, "promotions", new ArrayList<>(),
                "appOnlinePay", order.payMethod == PAY_ONLINE && order.status == UNPAID && !paid, "orderSettle", paid,
                "hasFeedback", order.feedback != null, "viewFeedback", order.feedback != null, "feedback", order.feedback);
    }
}
