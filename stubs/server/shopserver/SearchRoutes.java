package shopserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Search: the city's skus whose name or brand holds the keyword, the hot words (how often each keyword was
 * searched in a city, from the seed's "hotSearch" counts on) and the words that complete what is typed.
 * The search history itself is the app's (SearchHistoryManager).
 */
public class SearchRoutes implements Routes.Area {

    private static final int HOT_WORDS = 10;
    private static final int ASSOCIATED_WORDS = 10;

    public static class HotWord {
        public long cityId;
        public String word;
        public int count;
    }

    @Override
    public void register(Routes routes) {
        routes.get("api/app/cus/search", this::search)
                .get("api/app/cus/hot-search", this::hotSearch)
                .get("api/app/cus/associated-search", this::associatedSearch);
    }

    /** HttpManager.search: data SkuResponse {data, total}, a page (from 1, rows items); the first page counts the keyword */
    private Reply search(Request request) {
        Store store = request.store();
        long cityId = CatalogRoutes.cityId(request);
        String keyword = request.param("keyword", "").trim();
        int page = request.intParam("page", 1);
        if (keyword.isEmpty()) {
            return Reply.fail("请输入搜索内容");
        }
        if (page <= 1) {
            counts(store, cityId).merge(keyword, 1, Integer::sum);
        }
        List<Store.Sku> skus = new ArrayList<>();
        for (Store.Sku sku : CatalogRoutes.citySkus(store, cityId)) {
            if (matches(sku.name, keyword) || matches(CatalogRoutes.brandName(store, sku), keyword)) {
                skus.add(sku);
            }
        }
        List<Object> items = CatalogRoutes.items(store, request.userOrNull(), Page.slice(skus, page, request.intParam("rows", 20)));
        return Reply.ok(Json.map("data", items, "total", skus.size()));
    }

    /** List<TestBean {id, word, name}>: the city's most searched words */
    private Reply hotSearch(Request request) {
        List<Map.Entry<String, Integer>> words = new ArrayList<>(counts(request.store(), CatalogRoutes.cityId(request)).entrySet());
        words.sort((a, b) -> b.getValue() - a.getValue());
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Integer> word : words.subList(0, Math.min(HOT_WORDS, words.size()))) {
            list.add(Json.map("id", list.size() + 1, "word", word.getKey(), "name", word.getKey()));
        }
        return Reply.bean(list);
    }

    /** List<TestBean>: the names of the city's skus and brands that hold what is typed */
    private Reply associatedSearch(Request request) {
        Store store = request.store();
        String name = request.param("name", "").trim();
        Set<String> words = new LinkedHashSet<>();
        if (!name.isEmpty()) {
            for (Store.Sku sku : CatalogRoutes.citySkus(store, CatalogRoutes.cityId(request))) {
                for (String word : new String[]{sku.name, CatalogRoutes.brandName(store, sku)}) {
                    if (matches(word, name)) {
                        words.add(word);
                    }
                }
            }
        }
        List<Object> list = new ArrayList<>();
        for (String word : words) {
            if (list.size() < ASSOCIATED_WORDS) {
                list.add(Json.map("id", list.size() + 1, "word", word, "name", word));
            }
        }
        return Reply.bean(list);
    }

    private static boolean matches(String text, String keyword) {
        return !text.isEmpty() && text.toLowerCase().contains(keyword.toLowerCase());
    }

    /** keyword -> how often it was searched in the city */
    private static Map<String, Integer> counts(Store store, long cityId) {
        Map<Long, Map<String, Integer>> counts = store.state("searchCounts", () -> {
            Map<Long, Map<String, Integer>> map = new HashMap<>();
            for (HotWord hot : store.seedSection("hotSearch", HotWord.class)) {
                map.computeIfAbsent(hot.cityId, id -> new HashMap<>()).put(hot.word, hot.count);
            }
            return map;
        });
        return counts.computeIfAbsent(cityId, id -> new HashMap<>());
    }
}
