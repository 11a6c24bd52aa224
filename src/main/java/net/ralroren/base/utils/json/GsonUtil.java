/*
 * Converts between objects and JSON through one shared Gson instance, which Gson permits to be
 * used from several threads.
 */
package net.ralroren.base.utils.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * json与对象的转换
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    private GsonUtil() {
    }

    /**
     * 对象转成json
     */
    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * json转成对象
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * json转成指定类型的对象
     */
    public static <T> T jsonToBean(String json, Type type) {
        // Takes a Type for generic targets such as List<Bean>, which a Class object cannot
        // express.
        return gson.fromJson(json, type);
    }

    /**
     * json数组转成List，clazz为数组类型，如 Bean[].class
     */
    public static <T> List<T> stringToArray(String json, Class<T[]> clazz) {
        T[] array = gson.fromJson(json, clazz);
        // Gson returns null for empty input or the JSON literal null; an empty list is returned
        // instead.
        if (array == null) {
            return new ArrayList<>();
        }
        // Copied into an ArrayList so callers can add or remove, which the fixed-size
        // Arrays.asList view does not allow.
        return new ArrayList<>(Arrays.asList(array));
    }
}
