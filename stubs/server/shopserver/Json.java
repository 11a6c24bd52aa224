package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JSON for the whole server: one Gson, and map(k, v, k, v...) to build an answer in a bean's shape.
 */
public class Json {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static JsonElement parse(String text) {
        return new JsonParser().parse(text);
    }
}
