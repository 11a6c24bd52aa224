package shopserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Paying: the methods a city offers (seed section "payMethods": 1 online, 2 cash on delivery, 3 the
 * company's account period), the online pay requests and their checks. No payment service stands behind
 * this server: a pay request is handed out but never completes, so an order stays unpaid; only a test
 * marks one paid, with markPaid. Cash on delivery needs no payment: such orders are submitted at once.
 */
public class PayRoutes implements Routes.Area {

    public static class PayMethod {
        public long cityId;
        public int type;
        public String name;
    }

    /** the online channels of PayCenterActivity: its pay style id, the name, HttpManager's msgType */
    private static final String[][] CHANNELS = {
            {"1", "支付宝", "trade.appPreOrder"},
            {"0", "微信支付", "wx.appPreOrder"},
            {"2", "云闪付", "uac.appOrder"},
    };

    @Override
    public void register(Routes routes) {
        routes.get("api/app/cus/pay/methods", this::methods)
                .get("api/app/cus/pay/after-delivery", this::afterDelivery)
                .post("api/app/cus/pay", this::pay)
                .get("api/app/cus/pay/check/{orderId}", this::check)
                .post("api/app/cus/pay/ali/{orderNo}", this::sign)
                .post("api/app/cus/pay/wechat/{orderNo}", this::sign)
                .get("api/app/cus/pay/ali/check/{orderNo}", this::signCheck)
                .get("api/app/cus/pay/wechat/check/{orderNo}", this::signCheck);
    }

    /** PayCenterServer.getPayType: ?cityId -> PayStyleResult[]: the online channels, and cash on delivery */
    private Reply methods(Request request) {
        List<PayMethod> methods = payMethods(request.store(), request.longParam("cityId", 0));
        List<Object> list = new ArrayList<>();
        for (PayMethod method : methods) {
            if (method.type == OrderRoutes.PAY_ONLINE) {
                for (String[] channel : CHANNELS) {
                    list.add(Json.map("id", channel[0], "name", channel[1], "cash", false,
                            "paypalType", Json.map("name", channel[1], "value", channel[2])));
                }
            } else if (method.type == OrderRoutes.PAY_ON_DELIVERY) {
                list.add(Json.map("id", "-1", "name", method.name, "cash", true));
            }
        }
        return Reply.bean(list);
    }

    /** ConfirmOrderServer.afterDelivery: ?cityId -> AfterDeliveryResponse {singleValue: cash on delivery offered} */
    private Reply afterDelivery(Request request) {
        boolean offered = payMethods(request.store(), request.longParam("cityId", 0)).stream()
                .anyMatch(method -> method.type == OrderRoutes.PAY_ON_DELIVERY);
        return Reply.bean(Json.map("singleValue", offered));
    }

    /**
     * HttpManager.wxPay/aliPay/ysfPay: {msgType, orderId, ...} -> data {appPayRequest}: the request the pay
     * SDK would take (the stand-in SDK answers unpaid)
     */
    private Reply pay(Request request) throws Exception {
        Store store = request.store();
        OrderRoutes.Order order = OrderRoutes.order(store, request.user(), request.bodyString("orderId", ""));
        String error = payable(order);
        if (error != null) {
            return Reply.fail(error);
        }
        String msgType = request.bodyString("msgType", "");
        order.payRequests++;
        String payRequest = Json.toJson(Json.map("tn", order.orderNo + "-" + order.payRequests,
                "orderNo", order.orderNo, "msgType", msgType, "totalAmount", order.realAmount));
        return Reply.ok(Json.map("msgType", msgType, "appPayRequest", payRequest));
    }

    /** HttpManager.payResult: code 0 once the order is paid */
    private Reply check(Request request) {
        OrderRoutes.Order order = OrderRoutes.order(request.store(), request.user(), request.path("orderId"));
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        return order.payStatus == OrderRoutes.PAY_STATUS_PAID ? Reply.okMsg("支付成功") : Reply.fail("订单未支付");
    }

    /** PayCenterServer.aliPaySign/wxPaySign (by order id or number) -> AliSignResult / WxSignResult */
    private Reply sign(Request request) {
        OrderRoutes.Order order = byIdOrNo(request);
        String error = payable(order);
        if (error != null) {
            return Reply.bean(Json.map("wzj_pay_return", "0", "wzj_pay_msg", error));
        }
        return Reply.bean(Json.map("wzj_pay_return", "1", "wzj_pay_msg", "",
                "wzj_pay_data", Json.map("orderNo", order.orderNo,
                        "body", "out_trade_no=" + order.orderNo + "&total_amount=" + order.realAmount,
                        "prepayid", order.orderNo, "noncestr", Long.toHexString(System.nanoTime()),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000))));
    }

    /** PayCenterServer.payAliResult/payWechatResult -> AliSignResult: wzj_pay_return "1" once paid */
    private Reply signCheck(Request request) {
        OrderRoutes.Order order = byIdOrNo(request);
        if (order == null) {
            return Reply.bean(Json.map("wzj_pay_return", "0", "wzj_pay_msg", "订单不存在"));
        }
        boolean paid = order.payStatus == OrderRoutes.PAY_STATUS_PAID;
        return Reply.bean(Json.map("wzj_pay_return", paid ? "1" : "0", "wzj_pay_msg", paid ? "支付成功" : "订单未支付",
                "wzj_pay_data", Json.map("orderNo", order.orderNo)));
    }

    /** the methods the city offers */
    public static List<PayMethod> payMethods(Store store, long cityId) {
        List<PayMethod> list = new ArrayList<>();
        for (PayMethod method : store.seedSection("payMethods", PayMethod.class)) {
            if (method.cityId == cityId) {
                list.add(method);
            }
        }
        return list;
    }

    /**
     * For tests only (no payment ever completes here): marks the order paid, as the pay service's
     * notification would; an order waiting for payment is then submitted.
     */
    public static void markPaid(Store store, long orderId) {
        synchronized (store) {
            OrderRoutes.Order order = OrderRoutes.order(store, orderId);
            order.payStatus = OrderRoutes.PAY_STATUS_PAID;
            if (order.status == OrderRoutes.UNPAID) {
                order.status = OrderRoutes.SUBMITTED;
            }
        }
    }

    /** why the order cannot be paid, or null */
    private static String payable(OrderRoutes.Order order) {
        if (order == null) {
            return "订单不存在";
        }
        if (order.status == OrderRoutes.CANCELLED) {
            return "订单已取消";
        }
        if (order.payStatus == OrderRoutes.PAY_STATUS_PAID) {
            return "订单已支付";
        }
        return null;
    }

    private static OrderRoutes.Order byIdOrNo(Request request) {
        Store store = request.store();
        Store.Account user = request.user();
        String key = request.path("orderNo");
        for (OrderRoutes.Order order : OrderRoutes.orders(store, user)) {
            if (key.equals(order.orderNo) || key.equals(String.valueOf(order.id))) {
                return order;
            }
        }
        return null;
    }
}
