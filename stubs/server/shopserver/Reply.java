package shopserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One answer. Encrypted answers are {"encryptContent": DES(json)}, as the app's EncryptBean reads them:
 * ok/fail carry HttpManager's {"code","msg","data"}; bean(x) encrypts x itself, for callers that read the
 * decrypted text straight into their response bean. plain/error answer unencrypted JSON (Retrofit methods
 * whose return type is a plain bean, e.g. UserServer.login -> LoginResponse).
 */
public class Reply {

    public static final int CODE_OK = 0;
    public static final int CODE_FAIL = 500;
    public static final int CODE_LOGGED_OUT = 401;

    final int status;
    final Object body;
    final boolean encrypted;
    final List<String> cookies = new ArrayList<>();
    String contentType = "application/json;charset=UTF-8";
    private byte[] file;

    private Reply(int status, Object body, boolean encrypted) {
        this.status = status;
        this.body = body;
        this.encrypted = encrypted;
    }

    /** a file or page as it is (an h5 page, a download), HTTP 200 */
    public static Reply file(String contentType, byte[] bytes) {
        Reply reply = new Reply(200, null, false);
        reply.contentType = contentType;
        reply.file = bytes;
        return reply;
    }

    /** {"code":0,"msg":"操作成功","data":data}, encrypted */
    public static Reply ok(Object data) {
        return bean(okFields(data));
    }

    /**
     * ok's fields {"code":0,"msg":"操作成功","data":data} as a map, for an answer that two callers read: one the
     * envelope, the other the bean's own fields beside it (putAll them after the bean's, or put more after them)
     */
    public static Map<String, Object> okFields(Object data) {
        return Json.map("code", CODE_OK, "msg", "操作成功", "data", data);
    }

    /** {"code":0,"msg":msg}, encrypted */
    public static Reply okMsg(String msg) {
        return bean(Json.map("code", CODE_OK, "msg", msg));
    }

    /** {"code":500,"msg":msg}, encrypted: the app shows msg */
    public static Reply fail(String msg) {
        return bean(Json.map("code", CODE_FAIL, "msg", msg));
    }

    /** {"code":401,...}, encrypted: the request needs a logged-in user (HttpManager logs the app out) */
    public static Reply loggedOut() {
        return bean(Json.map("code", CODE_LOGGED_OUT, "msg", "登录已失效，请重新登录"));
    }

    /** the object itself as the decrypted JSON */
    public static Reply bean(Object bean) {
        return new Reply(200, bean, true);
    }

    /** unencrypted JSON, HTTP 200 */
    public static Reply plain(Object bean) {
        return new Reply(200, bean, false);
    }

    /** unencrypted {"code":status,"msg":msg} with that HTTP status: Retrofit reports it as an HttpException */
    public static Reply error(int status, String msg) {
        return new Reply(status, Json.map("code", status, "msg", msg), false);
    }

    public Reply cookie(String name, String value) {
        cookies.add(name + "=" + value + "; Path=/; HttpOnly");
        return this;
    }

    byte[] bytes() throws Exception {
        return file != null ? file : text().getBytes(StandardCharsets.UTF_8);
    }

    String text() throws Exception {
        String json = Json.toJson(body);
        if (!encrypted) {
            return json;
        }
        Map<String, Object> envelope = Json.map("encryptContent", Crypto.encrypt(json));
        return Json.toJson(envelope);
    }
}
