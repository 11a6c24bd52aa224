package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * The server's in-memory state, seeded from seed.json (on the test classpath) at each start.
 * The shared entities (cities, users, categories, skus) are typed here; an area keeps its own data in a
 * seed section of its own (seedSection when nothing changes it, else a copy of its own with seedList) and its
 * mutable state under a key of its own (state, userState).
 */
public class Store {

    /** a city (云店 / 经营商): what a user logs in to; "customerId" in the app's requests is its id */
    public static class City {
        public long id;
        public String name;
        public String cityCode;
        public String lng;
        public String lat;
        public boolean uniquePurchase;
        public String modeType;
        public String modeTypeDesc;
        public String cityLogo;
        public String hotLine;
    }

    /** a user's account in one city (one phone may have accounts in several cities); status "2" = approved */
    public static class Account {
        public long id;
        public String telephone;
        public String password;
        public long cityId;
        public String status;
        public long restaurantId;
        public String restaurantName;
        public String consignee;
        public String receiverPhone;
        public String address;
        public String salesman;
        public String salesmanTel;
        public String attribution;
        public String headIcon;
    }

    public static class Category {
        public long id;
        public long parentId;
        public String name;
        public String icon;
    }

    /** a product (sku) sold in one city */
    public static class Sku {
        public long id;
        public long cityId;
        public long categoryId;
        public String name;
        public String specification;
        public String unit;
        public double price;
        public double vipPrice;
        public int stock;
        public List<String> images = new ArrayList<>();
    }

    public final List<City> cities;
    public final List<Account> accounts;
    public final List<Category> categories;
    public final List<Sku> skus;

    private final JsonObject seed;
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, Object> state = new HashMap<>();
    private final Map<Long, Map<String, Object>> userStates = new HashMap<>();
    private final Map<String, List<?>> sections = new HashMap<>();

    Store(JsonObject seed) {
        this.seed = seed;
        cities = seedList("cities", City.class);
        accounts = seedList("users", Account.class);
        categories = seedList("categories", Category.class);
        skus = seedList("skus", Sku.class);
    }

    static Store load() throws Exception {
        try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            return new Store(Json.GSON.fromJson(reader, JsonObject.class));
        }
    }

    /** a fresh copy of a seed section (an array), empty when the seed has none */
    public <T> List<T> seedList(String section, Class<T> type) {
        List<T> list = new ArrayList<>();
        JsonElement array = seed.get(section);
        if (array != null) {
            for (JsonElement element : (JsonArray) array) {
                list.add(Json.GSON.fromJson(element, type));
            }
        }
        return list;
    }

    /**
     * A seed section that nothing changes, parsed once: the same list each time. The routes change neither the list
     * nor its objects (a test may set one up before the app asks); a section whose objects change (orders, coupons
     * held...) is copied with seedList.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> seedSection(String section, Class<T> type) {
        return (List<T>) sections.computeIfAbsent(section + "/" + type.getName(), k -> seedList(section, type));
    }

    /** the first object of the read-only seed section (seedSection) that matches, or null */
    public <T> T find(String section, Class<T> type, Predicate<T> match) {
        for (T object : seedSection(section, type)) {
            if (match.test(object)) {
                return object;
            }
        }
        return null;
    }

    public City city(long id) {
        for (City city : cities) {
            if (city.id == id) {
                return city;
            }
        }
        return null;
    }

    public Account account(long id) {
        for (Account account : accounts) {
            if (account.id == id) {
                return account;
            }
        }
        return null;
    }

    public List<Account> accountsByPhone(String telephone) {
        List<Account> list = new ArrayList<>();
        for (Account account : accounts) {
            if (account.telephone.equals(telephone)) {
                list.add(account);
            }
        }
        return list;
    }

    public Category category(long id) {
        for (Category category : categories) {
            if (category.id == id) {
                return category;
            }
        }
        return null;
    }

    public Sku sku(long id) {
        for (Sku sku : skus) {
            if (sku.id == id) {
                return sku;
            }
        }
        return null;
    }

    /** opens a session for the account: the token the app sends back */
    public String openSession(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account.id);
        return token;
    }

    public void closeSession(String token) {
        sessions.remove(token);
    }

    public Account accountByToken(String token) {
        Long id = token == null ? null : sessions.get(token);
        return id == null ? null : account(id);
    }

    /** an area's server-wide state under key, made by init the first time */
    @SuppressWarnings("unchecked")
    public <T> T state(String key, Supplier<T> init) {
        return (T) state.computeIfAbsent(key, k -> init.get());
    }

    /** an area's state for one user (cart, orders, coupons...) under key, made by init the first time */
    @SuppressWarnings("unchecked")
    public <T> T userState(Account account, String key, Supplier<T> init) {
        return (T) userStates.computeIfAbsent(account.id, k -> new HashMap<>()).computeIfAbsent(key, k -> init.get());
    }
}
