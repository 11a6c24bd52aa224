package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One request: verb, path variables, query parameters, the decrypted body and the logged-in user.
 */
public class Request {

    public static final String COOKIE_SESSION = "HSC_COOKIE_ID";

    public final String method;
    public final String path;
    final Map<String, String> pathVars = new HashMap<>();
    private final Map<String, String> query = new HashMap<>();
    private final Store store;
    private final HttpExchange exchange;
    private final String rawBody;
    private JsonElement body;

    Request(HttpExchange exchange, Store store) throws Exception {
        this.exchange = exchange;
        this.store = store;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getRawPath().replaceAll("^/+", "");
        readPairs(exchange.getRequestURI().getRawQuery());
        rawBody = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            // form fields (@FormUrlEncoded) are read as parameters, as the query's are
            readPairs(rawBody);
        }
    }

    private void readPairs(String pairs) throws Exception {
        if (pairs == null) {
            return;
        }
        for (String pair : pairs.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            query.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    public Store store() {
        return store;
    }

    /** the {name} part of the route's path */
    public String path(String name) {
        return pathVars.get(name);
    }

    /** a query parameter or form field, null when absent */
    public String param(String name) {
        return query.get(name);
    }

    public String param(String name, String def) {
        String value = query.get(name);
        return value == null || value.isEmpty() ? def : value;
    }

    public long longParam(String name, long def) {
        String value = query.get(name);
        try {
            return value == null || value.isEmpty() ? def : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int intParam(String name, int def) {
        return (int) longParam(name, def);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /**
     * The body as JSON, decrypted: {"encryptContent": DES(json)} (HttpManager/HttpApi), a JSON string
     * (Retrofit's Gson converter for @Body String: DES(json) or plain text) or plain JSON (@Body bean/Map).
     * null when there is no body.
     */
    public JsonElement body() throws Exception {
        if (body == null && !rawBody.trim().isEmpty()) {
            JsonElement json = Json.parse(rawBody);
            String content = null;
            if (json.isJsonPrimitive()) {
                content = json.getAsString();
            } else if (json.isJsonObject() && json.getAsJsonObject().has("encryptContent")) {
                content = json.getAsJsonObject().get("encryptContent").getAsString();
            }
            if (content != null) {
                String text = content;
                try {
                    text = Crypto.decrypt(content);
                } catch (Exception notEncrypted) {
                    // a plain string body
                }
                try {
                    json = Json.parse(text);
                } catch (Exception notJson) {
                    json = new JsonPrimitive(text);
                }
            }
            body = json;
        }
        return body;
    }

    /** the body as a JSON object (empty when there is none) */
    public JsonObject bodyObject() throws Exception {
        JsonElement json = body();
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** a field of the body object as text, def when absent */
    public String bodyString(String name, String def) throws Exception {
        JsonElement value = bodyObject().get(name);
        return value == null || value.isJsonNull() ? def : value.getAsString();
    }

    /** a number field of the body (sent as number or text), 0 when absent, null or empty text */
    public long bodyNumber(String name) throws Exception {
        JsonElement value = bodyObject().get(name);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? 0 : value.getAsLong();
    }

    /** a field of the body as text that must be a whole number (Long.parseLong), def when absent or null */
    public long bodyLong(String name, long def) throws Exception {
        return Long.parseLong(bodyString(name, String.valueOf(def)));
    }

    /** a field of the body as text that must be an int (Integer.parseInt), def when absent or null */
    public int bodyInt(String name, int def) throws Exception {
        return Integer.parseInt(bodyString(name, String.valueOf(def)));
    }

    /** the body as sent (e.g. multipart) */
    public String rawBody() {
        return rawBody;
    }

    /** the session token: the Authorization header or the HSC_COOKIE_ID cookie the login set */
    public String token() {
        String token = header("Authorization");
        if (token != null && !token.isEmpty()) {
            return token;
        }
        for (String cookies : exchange.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList())) {
            for (String cookie : cookies.split(";")) {
                String[] kv = cookie.trim().split("=", 2);
                if (kv.length == 2 && COOKIE_SESSION.equals(kv[0])) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    /** the logged-in user, or null */
    public Store.Account userOrNull() {
        return store.accountByToken(token());
    }

    /** the logged-in user; without one the request answers code 401 */
    public Store.Account user() {
        Store.Account account = userOrNull();
        if (account == null) {
            throw new LoggedOut();
        }
        return account;
    }

    /** thrown by user(): answered with Reply.loggedOut() */
    static class LoggedOut extends RuntimeException {
    }

    private static String decode(String s) throws Exception {
        return URLDecoder.decode(s, "UTF-8");
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
