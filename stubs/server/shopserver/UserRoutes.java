package shopserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Users: password, SMS and WeChat login (with phone binding), the login city list, SMS codes and their check,
 * password reset, user info, logout.
 */
public class UserRoutes implements Routes.Area {

    private final Random random = new Random();

    @Override
    public void register(Routes routes) {
        routes.post("api/app/cus/login", this::login)
                .post("api/app/cus/login/sms", this::smsLogin)
                .post("api/app/cus/login/wx", this::wxLogin)
                .get("api/app/cus/sms-code", this::smsCode)
                .put("api/app/cus/sms-code", this::checkSmsCode)
                .get("api/app/cus/code", this::sendCode)
                .put("api/app/cus/code", this::checkCode)
                .get("api/app/cus/code/wx", this::wxSendCode)
                .put("api/app/cus/code/wx", this::wxBind)
                .post("api/app/cus/customer/reset-password", this::resetPassword)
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
        long cityId = request.bodyLong("customerId", 0);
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

    /** HttpManager.getSmsCode: sends an SMS code -> HttpBaseBean */
    private Reply smsCode(Request request) {
        String telephone = request.param("telephone", "");
        return send(request.store(), telephone) ? Reply.okMsg("验证码已发送") : Reply.fail("请输入正确的手机号");
    }

    /** HttpManager.checkSmsCode: {telephone, code} -> HttpBaseBean */
    private Reply checkSmsCode(Request request) throws Exception {
        boolean ok = check(request.store(), request.bodyString("telephone", ""), request.bodyString("code", ""));
        return ok ? Reply.okMsg("验证成功") : Reply.fail("验证码错误");
    }

    /** UserServer.getSms: sends an SMS code -> SmsResponse, code 1 when sent */
    private Reply sendCode(Request request) {
        boolean sent = send(request.store(), request.param("telephone", ""));
        return sms(sent ? 1 : 0, sent ? "验证码已发送" : "请输入正确的手机号");
    }

    /** UserServer.checkSms: ?telephone&code -> SmsResponse, code 1 when right */
    private Reply checkCode(Request request) {
        boolean ok = check(request.store(), request.param("telephone", ""), request.param("code", ""));
        return sms(ok ? 1 : 0, ok ? "验证成功" : "验证码错误");
    }

    /** sends an SMS code: here it is kept (smsCodes) and printed, as there is no SMS; false for no phone number */
    private boolean send(Store store, String telephone) {
        if (!telephone.matches("1\\d{10}")) {
            return false;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes(store).put(telephone, code);
        System.out.println("shopserver: SMS code for " + telephone + ": " + code);
        return true;
    }

    /** whether code is the one sent to the phone; a right code is used up and the phone counts as verified */
    private static boolean check(Store store, String telephone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes(store).get(telephone))) {
            return false;
        }
        smsCodes(store).remove(telephone);
        RegisterRoutes.verifiedPhones(store).add(telephone);
        return true;
    }

    /** UserServer.changePwdByCode: DES {telephone, code, password, cityId} -> SmsResponse, code 1 when changed */
    private Reply resetPassword(Request request) throws Exception {
        Store store = request.store();
        String telephone = request.bodyString("telephone", "");
        Store.Account account = accountIn(store.accountsByPhone(telephone), request.bodyLong("cityId", 0));
        if (account == null) {
            return sms(0, "该手机号还未注册");
        }
        String password = request.bodyString("password", "");
        if (password.length() < 6) {
            return sms(0, "密码位数至少6位");
        }
        if (!check(store, telephone, request.bodyString("code", ""))) {
            return sms(0, "验证码错误");
        }
        account.password = password;
        return sms(1, "密码已重置");
    }

    /**
     * UserServer.getLoginWx: DES {code}, the code WeChat handed the app -> WxLoginResponse: code 1 with the account
     * (firstLogin false) when the WeChat user is bound to one, else with the WeChat user (firstLogin true) to bind a phone.
     */
    private Reply wxLogin(Request request) throws Exception {
        Store store = request.store();
        String openid = wxCodes(store).remove(request.bodyString("code", ""));
        WxUser wxUser = wxUser(store, openid);
        if (wxUser == null) {
            return sms(0, "微信授权已失效，请重新授权");
        }
        Store.Account account = store.account(wxBinds(store).getOrDefault(openid, 0L));
        if (account == null) {
            return Reply.bean(Json.map("code", 1, "firstLogin", true,
                    "user", Json.map("openid", wxUser.openid, "nickname", wxUser.nickname, "headimgurl", wxUser.headimgurl)));
        }
        return wxLoggedIn(store, account);
    }

    /** UserServer.getLoginWxSms: ?telephone&cityId -> SmsResponse: 1 sent to an account's phone, 2 sent to a phone not registered */
    private Reply wxSendCode(Request request) {
        Store store = request.store();
        String telephone = request.param("telephone", "");
        if (!send(store, telephone)) {
            return sms(0, "请输入正确的手机号");
        }
        boolean registered = accountIn(store.accountsByPhone(telephone), request.longParam("cityId", 0)) != null;
        return registered ? sms(1, "验证码已发送") : sms(2, "验证码已发送，该手机号还未注册");
    }

    /** UserServer.getLoginWxCode: DES WxUserBean {openid, telephone, code, cityId} -> WxLoginResponse: 1 bound, 2 phone not registered */
    private Reply wxBind(Request request) throws Exception {
        Store store = request.store();
        String telephone = request.bodyString("telephone", "");
        WxUser wxUser = wxUser(store, request.bodyString("openid", ""));
        if (wxUser == null) {
            return sms(0, "微信授权已失效，请重新授权");
        }
        if (!check(store, telephone, request.bodyString("code", ""))) {
            return sms(0, "验证码错误");
        }
        Store.Account account = accountIn(store.accountsByPhone(telephone), request.bodyLong("cityId", 0));
        if (account == null) {
            return sms(2, "该手机号还未注册");
        }
        wxBinds(store).put(wxUser.openid, account.id);
        return wxLoggedIn(store, account);
    }

    private static Reply wxLoggedIn(Store store, Store.Account account) {
        Reply reply = Reply.bean(Json.map("code", 1, "firstLogin", false, "customer", loginResponse(store, account)));
        if (approved(account)) {
            reply.cookie(Request.COOKIE_SESSION, store.openSession(account));
        }
        return reply;
    }

    /** SmsResponse */
    private static Reply sms(int code, String message) {
        return Reply.bean(Json.map("code", code, "message", message));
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
        return Reply.ok(isEmpty(account.restaurantName) || isEmpty(account.consignee) || isEmpty(account.receiverPhone)
                || isEmpty(account.address));
    }

    private Reply logout(Request request) {
        request.store().closeSession(request.token());
        return Reply.okMsg("已退出登录");
    }

    /** the sent SMS codes, telephone -> code (other areas check codes here too) */
    public static Map<String, String> smsCodes(Store store) {
        return store.state("smsCodes", HashMap::new);
    }

    /** the SMS code last sent to the phone and not used yet (what the user reads on the phone), or null */
    public static String smsCode(Store store, String telephone) {
        synchronized (store) {
            return smsCodes(store).get(telephone);
        }
    }

    /** a WeChat user of the seed section "wxUsers"; accountId: the account it is bound to from the start */
    public static class WxUser {
        public String openid;
        public String nickname;
        public String headimgurl;
        public long accountId;
    }

    /**
     * WeChat's side: the WeChat user authorises the app and WeChat hands it a one-time code (in the host's Intent);
     * here the code is made and kept for login/wx.
     */
    public static String wxAuthorize(Store store, String openid) {
        synchronized (store) {
            String code = "wx" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            wxCodes(store).put(code, openid);
            return code;
        }
    }

    /** the WeChat codes handed out and not used yet, code -> openid */
    private static Map<String, String> wxCodes(Store store) {
        return store.state("wxCodes", HashMap::new);
    }

    /** the WeChat users bound to an account, openid -> account id */
    private static Map<String, Long> wxBinds(Store store) {
        return store.state("wxBinds", () -> {
            Map<String, Long> binds = new HashMap<>();
            for (WxUser wxUser : store.seedSection("wxUsers", WxUser.class)) {
                if (wxUser.accountId > 0) {
                    binds.put(wxUser.openid, wxUser.accountId);
                }
            }
            return binds;
        });
    }

    private static WxUser wxUser(Store store, String openid) {
        return store.find("wxUsers", WxUser.class, wxUser -> wxUser.openid.equals(openid));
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
        RegisterRoutes.ClientInfo info = RegisterRoutes.clientInfo(store, account);
        return Json.map("userId", String.valueOf(account.id), "userRegisterTel", account.telephone,
                "cityId", String.valueOf(city.id), "cityName", city.name, "cityUniquePurchase", city.uniquePurchase ? "1" : "0",
                "cityLng", city.lng, "cityLat", city.lat, "cityCityCode", city.cityCode, "cityModeType", city.modeType,
                "cityModeTypeDesc", city.modeTypeDesc, "cityLogo", city.cityLogo,
                "userSalesmanTel", account.salesmanTel, "userSalesman", account.salesman,
                "userRestaurantId", String.valueOf(account.restaurantId), "userRestaurantName", account.restaurantName,
                "userConsignee", account.consignee, "headIcon", account.headIcon, "attribution", account.attribution,
                "account", account.telephone, "customerId", city.id, "telephone", account.telephone,
                "clientName", account.restaurantName, "receiver", account.consignee,
                "receiverPhone", account.receiverPhone, "address", account.address,
                "categoryId", info.categoryId, "categoryName", RegisterRoutes.categoryName(store, info.categoryId),
                "levelId", info.levelId, "levelName", RegisterRoutes.levelName(store, info.levelId),
                "registerTypeId", info.registerTypeId, "registerTypeName", RegisterRoutes.registerTypeName(store, info.registerTypeId));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
