package shopserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registration and the client's own info: the 经营商 (cities) a phone may register with and their service areas,
 * salesmen, merchant categories, levels and register types, the register form, the info a client completes
 * after its first login (add-info), its last info, its stores (binds) and its receiving info.
 */
public class RegisterRoutes implements Routes.Area {

    /** an area a city (经营商) delivers to; cityCode is the map's (Baidu) city code */
    public static class ServiceArea {
        public long customerId;
        public int cityId;
        public int cityCode;
        public String name;
    }

    public static class Salesman {
        public int id;
        public long customerId;
        public String name;
        public String telephone;
    }

    /** a merchant category (CategoryTreeBean) */
    public static class ClientCategory {
        public int value;
        public String label;
        public List<ClientCategory> children;
    }

    public static class ClientLevel {
        public int levelId;
        public String levelName;
    }

    public static class RegisterType {
        public int registerTypeId;
        public int registerType;
        public String registerTypeName;
        public int status;
    }

    /** what a client told at its registration beside the account (seed section "clientInfos") */
    public static class ClientInfo {
        public long accountId;
        public int categoryId;
        public int levelId;
        public int registerTypeId;
        public int receiveTime;
        public boolean invoice;
        public String createDate = "";
    }

    @Override
    public void register(Routes routes) {
        routes.get("wzj/cloud/member/customer/bind/all", this::bindAll)
                .get("api/app/cus/register/type-list", request -> Reply.ok(request.store().seedSection("registerTypes", RegisterType.class)))
                .get("api/app/cus/client/level-list", request -> Reply.ok(request.store().seedSection("clientLevels", ClientLevel.class)))
                .get("api/app/cus/category-tree", request -> Reply.ok(request.store().seedSection("clientCategories", ClientCategory.class)))
                .get("api/app/cus/customer/search", this::salesmen)
                .post("api/app/cus/customer-register", this::registerClient)
                .post("api/app/cus/client/add-info", this::addInfo)
                .get("api/app/cus/client/last-info", this::lastInfo)
                .get("api/app/cus/client/binds", this::binds)
                .put("api/app/cus/client", this::updateClient);
    }

    /** the cities (经营商) to register with, their service areas, and whether the phone has an account there: CityListBean[] */
    private Reply bindAll(Request request) {
        Store store = request.store();
        String telephone = request.param("telephone", "");
        List<ServiceArea> areas = store.seedSection("serviceAreas", ServiceArea.class);
        List<Object> list = new ArrayList<>();
        for (Store.City city : store.cities) {
            List<Object> cityList = new ArrayList<>();
            for (ServiceArea area : areas) {
                if (area.customerId == city.id) {
                    cityList.add(Json.map("cityId", area.cityId, "cityCode", area.cityCode));
                }
            }
            boolean bound = false;
            for (Store.Account account : store.accountsByPhone(telephone)) {
                bound |= account.cityId == city.id;
            }
            list.add(Json.map("customerId", city.id, "customerName", city.name, "cityCode", Integer.parseInt(city.cityCode),
                    "lat", Double.parseDouble(city.lat), "lng", Double.parseDouble(city.lng), "cityList", cityList, "bind", bound ? 1 : 0));
        }
        return Reply.ok(list);
    }

    /** the salesmen of a city (经营商), given by id or name: UserCustomerBean[] */
    private Reply salesmen(Request request) {
        Store store = request.store();
        String key = request.param("customerName", "");
        List<Object> list = new ArrayList<>();
        for (Salesman salesman : store.seedSection("salesmen", Salesman.class)) {
            Store.City city = store.city(salesman.customerId);
            if (String.valueOf(city.id).equals(key) || city.name.equals(key)) {
                list.add(Json.map("customer_user_id", salesman.id, "customer_user_name", salesman.name));
            }
        }
        return Reply.ok(list);
    }

    /**
     * The register form (HttpManager.register; UserServer.registerAction sends only {password, cityId}): a new account,
     * awaiting approval, for a phone that has passed an SMS check (or is logged in) and has none in that city yet.
     */
    private Reply registerClient(Request request) throws Exception {
        Store store = request.store();
        JsonObject body = request.bodyObject();
        String telephone = request.bodyString("telephone", "");
        if (telephone.isEmpty()) {
            return Reply.fail("手机号不能为空");
        }
        Store.Account me = request.userOrNull();
        if (!verifiedPhones(store).contains(telephone) && (me == null || !me.telephone.equals(telephone))) {
            return Reply.fail("请先验证手机号");
        }
        Store.City city = store.city(request.bodyNumber("customerId"));
        if (city == null) {
            return Reply.fail("请选择服务云店");
        }
        for (Store.Account account : store.accountsByPhone(telephone)) {
            if (account.cityId == city.id) {
                return Reply.fail("该手机号已注册" + city.name);
            }
        }
        ServiceArea area = null;
        for (ServiceArea it : store.seedSection("serviceAreas", ServiceArea.class)) {
            if (it.customerId == city.id && it.cityId == request.bodyNumber("cityId")) {
                area = it;
            }
        }
        if (area == null) {
            return Reply.fail("收货地址不在" + city.name + "的服务地区");
        }
        Salesman salesman = null;
        for (Salesman it : store.seedSection("salesmen", Salesman.class)) {
            if (it.customerId == city.id && it.id == request.bodyNumber("userId")) {
                salesman = it;
            }
        }
        if (salesman == null) {
            return Reply.fail("请选择服务销售");
        }
        Store.Account account = new Store.Account();
        long restaurantId = 0;
        for (Store.Account it : store.accounts) {
            account.id = Math.max(account.id, it.id + 1);
            restaurantId = Math.max(restaurantId, it.restaurantId + 1);
        }
        account.telephone = telephone;
        account.password = "";
        account.cityId = city.id;
        account.status = "1";
        account.restaurantId = restaurantId;
        account.restaurantName = request.bodyString("clientName", "");
        account.consignee = request.bodyString("receiver", "");
        account.receiverPhone = request.bodyString("receiverPhone", "");
        account.address = request.bodyString("address", "") + request.bodyString("detailedAddress", "");
        account.salesman = salesman.name;
        account.salesmanTel = salesman.telephone;
        account.attribution = area.name;
        account.headIcon = "";
        store.accounts.add(account);
        ClientInfo info = new ClientInfo();
        info.accountId = account.id;
        info.categoryId = (int) request.bodyNumber("categoryId");
        info.levelId = (int) request.bodyNumber("levelId");
        info.registerTypeId = (int) request.bodyNumber("registerTypeId");
        info.receiveTime = (int) request.bodyNumber("receiveTime");
        info.invoice = body.has("invoice") && body.get("invoice").getAsBoolean();
        info.createDate = java.time.LocalDate.now().toString();
        clientInfos(store).put(account.id, info);
        return Reply.okMsg("注册成功，请等待审核");
    }

    /** the info a client completes after its first login (RegisteredSupplyActivity) */
    private Reply addInfo(Request request) throws Exception {
        Store store = request.store();
        Store.Account account = ownAccount(request, request.bodyString("clientId", "0"));
        if (account == null) {
            return Reply.fail("用户不存在");
        }
        int categoryId = (int) request.bodyNumber("categoryId");
        if (categoryName(store, categoryId).isEmpty()) {
            return Reply.fail("请选择商户类型");
        }
        account.restaurantName = request.bodyString("clientName", "");
        account.consignee = request.bodyString("receiver", "");
        account.receiverPhone = request.bodyString("receiverPhone", "");
        account.address = request.bodyString("address", "");
        ClientInfo info = clientInfo(store, account);
        info.categoryId = categoryId;
        info.levelId = (int) request.bodyNumber("levelId");
        info.registerTypeId = (int) request.bodyNumber("registerTypeId");
        return Reply.okMsg("提交成功");
    }

    /** the client's info as last given, by client id or by telephone (its latest account): ClientLastInfoBean */
    private Reply lastInfo(Request request) {
        Store store = request.store();
        Store.Account account = ownAccount(request, request.param("clientId", ""));
        if (account == null) {
            return Reply.fail("用户不存在");
        }
        ClientInfo info = clientInfo(store, account);
        String receiveTimeName = "";
        for (OrderRoutes.ReceiveTime time : store.seedSection("receiveTimes", OrderRoutes.ReceiveTime.class)) {
            if (time.type == info.receiveTime) {
                receiveTimeName = time.typeName;
            }
        }
        return Reply.ok(Json.map("clientName", account.restaurantName, "receiver", account.consignee,
                "receiverPhone", account.receiverPhone, "categoryId", info.categoryId, "categoryName", categoryName(store, info.categoryId),
                "levelId", info.levelId, "levelName", levelName(store, info.levelId),
                "registerTypeId", info.registerTypeId, "registerTypeName", registerTypeName(store, info.registerTypeId),
                "receiveTime", info.receiveTime, "receiveTimeName", receiveTimeName, "invoice", info.invoice));
    }

    /** the stores (one account per city) of the logged-in phone: ClientBindBean[] */
    private Reply binds(Request request) {
        Store store = request.store();
        List<Object> list = new ArrayList<>();
        for (Store.Account account : store.accountsByPhone(request.user().telephone)) {
            Store.City city = store.city(account.cityId);
            list.add(Json.map("customerId", city.id, "customerName", city.name, "customerTypeName", city.modeTypeDesc,
                    "companyPhone", city.hotLine, "address", account.address, "createDate", clientInfo(store, account).createDate,
                    "isOpen", false));
        }
        return Reply.ok(list);
    }

    /** the receiving info: {clientId, receiver, receiverPhone, invoice, receiveTime} */
    private Reply updateClient(Request request) throws Exception {
        Store.Account account = ownAccount(request, request.bodyString("clientId", "0"));
        if (account == null) {
            return Reply.fail("用户不存在");
        }
        JsonObject body = request.bodyObject();
        account.consignee = request.bodyString("receiver", "");
        account.receiverPhone = request.bodyString("receiverPhone", "");
        ClientInfo info = clientInfo(request.store(), account);
        info.invoice = body.has("invoice") && body.get("invoice").getAsBoolean();
        info.receiveTime = (int) request.bodyNumber("receiveTime");
        return Reply.okMsg("保存成功");
    }

    /** an account of the logged-in phone, by id or by telephone (then the latest) */
    private static Store.Account ownAccount(Request request, String key) {
        Store.Account me = request.user();
        Store.Account found = null;
        for (Store.Account account : request.store().accountsByPhone(me.telephone)) {
            if (String.valueOf(account.id).equals(key) || account.telephone.equals(key)) {
                found = account;
            }
        }
        return found;
    }

    /** phones that have passed an SMS check (UserRoutes adds them) */
    public static Set<String> verifiedPhones(Store store) {
        return store.state("smsVerified", HashSet::new);
    }

    /** the accounts' registration info, accountId -> info */
    public static Map<Long, ClientInfo> clientInfos(Store store) {
        return store.state("clientInfos", () -> {
            Map<Long, ClientInfo> map = new HashMap<>();
            for (ClientInfo info : store.seedList("clientInfos", ClientInfo.class)) {
                map.put(info.accountId, info);
            }
            return map;
        });
    }

    public static ClientInfo clientInfo(Store store, Store.Account account) {
        return clientInfos(store).computeIfAbsent(account.id, id -> {
            ClientInfo info = new ClientInfo();
            info.accountId = id;
            return info;
        });
    }

    public static String categoryName(Store store, int value) {
        for (ClientCategory parent : store.seedSection("clientCategories", ClientCategory.class)) {
            if (parent.value == value) {
                return parent.label;
            }
            for (ClientCategory child : parent.children) {
                if (child.value == value) {
                    return child.label;
                }
            }
        }
        return "";
    }

    public static String levelName(Store store, int levelId) {
        ClientLevel level = store.find("clientLevels", ClientLevel.class, l -> l.levelId == levelId);
        return level == null ? "" : level.levelName;
    }

    public static String registerTypeName(Store store, int registerTypeId) {
        RegisterType type = store.find("registerTypes", RegisterType.class, t -> t.registerTypeId == registerTypeId);
        return type == null ? "" : type.registerTypeName;
    }
}
