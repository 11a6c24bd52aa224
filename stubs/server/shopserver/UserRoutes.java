package shopserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Users: password and SMS login, the login city list, SMS codes, user info, logout.
 */
public class UserRoutes implements Routes.Area {

    private final Random random = new Random();

    @Override
    public void register(Routes routes) {
        routes.post("api/app/cus/login", this::login)
                .post("api/app/cus/login/sms", this::smsLogin)
                .get("api/app/cus/code", this::smsCode)
                .get("api/app/cus/register/customer-list", this::loginCities)
                .get("api/app/cus/user-info", this::userInfo)
                .get("api/app/cus/user-info/client", this::userInfoByClient)
                .get("api/app/cus/client/need-add-info", this::needAddInfo)
                .post("api/app/cus/logout", this::logout);
    }

    /** UserServer.login: {username, password, cityId} -> LoginResponse (plain); the session comes as a cookie */
    private Reply login(Request request) throws Exception {
        Store store = request.store();
        JsonObject body = request.bodyObject();
        String username = request.bodyString("username", "");
        String password = request.bodyString("password", "");
        long cityId = body.has("cityId") ? body.get("cityId").getAsLong() : 0;
        List<Store.Account> accounts = store.accountsByPhone(username);
        Store.Account account = accountIn(accounts, cityId);
        if (account == null && !accounts.isEmpty()) {
            return Reply.error(401, "该手机号未注册所选云店");
        }
        if (account == null || !account.password.equals(password)) {
            return Reply.error(401, "用户名或密码错误");
        }
        Reply reply = Reply.plain(loginResponse(store, account));
        if (approved(account)) {
            reply.cookie(Request.COOKIE_SESSION, store.openSession(account));
        }
        return reply;
    }

    /** HttpManager.login: {username, password (the SMS code), customerId (the city)} -> User */
    private Reply smsLogin(Request request) throws Exception {
        Store store = request.store();
        String telephone = request.bodyString("username", "");
        String code = request.bodyString("password", "");
        long cityId = Long.parseLong(request.bodyString("customerId", "0"));
        Map<String, String> codes = smsCodes(store);
        if (code.isEmpty() || !code.equals(codes.get(telephone))) {
            return Reply.fail("验证码错误");
        }
        Store.Account account = accountIn(store.accountsByPhone(telephone), cityId);
        if (account == null) {
            return Reply.fail("用户还未注册任何云店, 请先注册");
        }
        if (!approved(account)) {
            return Reply.fail("账号审核中，请耐心等待");
        }
        codes.remove(telephone);
        return Reply.ok(user(store, account)).cookie(Request.COOKIE_SESSION, store.openSession(account));
    }

    /** sends an SMS code: here it is kept (smsCodes) and printed, as there is no SMS */
    private Reply smsCode(Request request) {
        String telephone = request.param("telephone", "");
        if (!telephone.matches("1\\d{10}")) {
            return Reply.fail("请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes(request.store()).put(telephone, code);
        System.out.println("shopserver: SMS code for " + telephone + ": " + code);
        return Reply.okMsg("验证码已发送");
    }

    /** the cities (经营商) the phone has an account in: List<LoginCityBean> */
    private Reply loginCities(Request request) {
        Store store = request.store();
        List<Object> list = new ArrayList<>();
        for (Store.Account account : store.accountsByPhone(request.param("telephone", ""))) {
            Store.City city = store.city(account.cityId);
            list.add(Json.map("id", city.id, "name", city.name));
        }
        return Reply.ok(list);
    }

    /** the info of one of the caller's city's users, by telephone (MyFragment passes the user id): User */
    private Reply userInfo(Request request) {
        Store.Account me = request.user();
        String key = request.param("telephone", "");
        for (Store.Account account : request.store().accounts) {
            if (account.cityId == me.cityId && (account.telephone.equals(key) || String.valueOf(account.id).equals(key))) {
                return Reply.ok(user(request.store(), account));
            }
        }
        return Reply.fail("用户不存在");
    }

    private Reply userInfoByClient(Request request) {
        request.user();
        Store.Account account = request.store().account(request.longParam("clientId", 0));
        return account == null ? Reply.fail("用户不存在") : Reply.ok(user(request.store(), account));
    }

    /** whether the client still has to fill in its receiving info: data true/false */
    private Reply needAddInfo(Request request) {
        request.user();
        Store.Account account = request.store().account(request.longParam("clientId", 0));
        if (account == null) {
            return Reply.fail("用户不存在");
        }
        return Reply.ok(isEmpty(account.consignee) || isEmpty(account.receiverPhone) || isEmpty(account.address));
    }

    private Reply logout(Request request) {
        request.store().closeSession(request.token());
        return Reply.okMsg("已退出登录");
    }

    /** the sent SMS codes, telephone -> code (other areas check codes here too) */
    public static Map<String, String> smsCodes(Store store) {
        return store.state("smsCodes", HashMap::new);
    }

    public static boolean approved(Store.Account account) {
        return "2".equals(account.status);
    }

    /** the account in cityId, or the first one when cityId is 0 */
    private static Store.Account accountIn(List<Store.Account> accounts, long cityId) {
        for (Store.Account account : accounts) {
            if (cityId <= 0 || account.cityId == cityId) {
                return account;
            }
        }
        return null;
    }

    /** LoginResponse */
    static Map<String, Object> loginResponse(Store store, Store.Account account) {
        Store.City city = store.city(account.cityId);
        return Json.map("id", String.valueOf(account.id), "status", account.status,
                "registerTel", account.telephone, "salesmanTel", account.salesmanTel, "salesman", account.salesman,
                "restaurantId", String.valueOf(account.restaurantId), "restaurantName", account.restaurantName,
                "consignee", account.consignee, "attribution", account.attribution, "headIcon", account.headIcon,
                "city", Json.map("id", String.valueOf(city.id), "name", city.name, "uniquePurchase", city.uniquePurchase,
                        "lng", city.lng, "lat", city.lat, "cityCode", city.cityCode, "modeType", city.modeType,
                        "modeTypeDesc", city.modeTypeDesc, "cityLogo", city.cityLogo));
    }

    /** net.ralroren.bus.db.User */
    public static Map<String, Object> user(Store store, Store.Account account) {
        Store.City city = store.city(account.cityId);
        return Json.map("userId", String.valueOf(account.id), "userRegisterTel", account.telephone,
                "cityId", String.valueOf(city.id), "cityName", city.name, "cityUniquePurchase", city.uniquePurchase ? "1" : "0",
                "cityLng", city.lng, "cityLat", city.lat, "cityCityCode", city.cityCode, "cityModeType", city.modeType,
                "cityModeTypeDesc", city.modeTypeDesc, "cityLogo", city.cityLogo,
                "userSalesmanTel", account.salesmanTel, "userSalesman", account.salesman,
                "userRestaurantId", String.valueOf(account.restaurantId), "userRestaurantName", account.restaurantName,
                "userConsignee", account.consignee, "headIcon", account.headIcon, "attribution", account.attribution,
                "account", account.telephone, "customerId", city.id, "telephone", account.telephone,
                "clientName", account.restaurantName, "receiver", account.consignee,
                "receiverPhone", account.receiverPhone, "address", account.address);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
