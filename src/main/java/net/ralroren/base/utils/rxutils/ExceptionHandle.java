/*
 * Maps any request failure to a ResponeThrowable whose code is either the HTTP status or an ERROR
 * constant and whose message is user-facing text. For HTTP errors the error body is read and kept
 * in json, and its errmsg or msg field is preferred over status-based text. Other exceptions are
 * matched by type in a fixed order, and anything unmatched is reported as unknown.
 */
package net.ralroren.base.utils.rxutils;

import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * 把请求中的异常转成 ResponeThrowable，message 为给用户看的提示
 */
public class ExceptionHandle {

    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex;
        // Checked first: a 404 whose body is {"errmsg":"x"} gives code 404 and message x, while a
        // 404 with no body gives the not-found text.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ex = new ResponeThrowable(e, httpException.code());
            ex.json = readErrorBody(httpException);
            String serverMessage = serverMessage(ex.json);
            ex.message = TextUtils.isEmpty(serverMessage) ? httpMessage(httpException.code()) : serverMessage;
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException
                || e instanceof JSONException || e instanceof ParseException) {
            // Gson, org.json and Android parse failures all share code 1001 and one message.
            ex = new ResponeThrowable(e, ERROR.PARSE_ERROR);
            ex.message = "解析错误";
        } else if (e instanceof ConnectException) {
            ex = new ResponeThrowable(e, ERROR.NETWORD_ERROR);
            ex.message = "连接失败";
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponeThrowable(e, ERROR.SSL_ERROR);
            ex.message = "证书验证失败";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponeThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.message = "连接超时";
        } else if (e instanceof UnknownHostException) {
            // An unresolved host shares NETWORD_ERROR with a refused connection but gets its own
            // message.
            ex = new ResponeThrowable(e, ERROR.NETWORD_ERROR);
            ex.message = "网络不可用";
        } else {
            // Anything else, including a plain IOException, ends here with code 1000.
            ex = new ResponeThrowable(e, ERROR.UNKNOWN);
            ex.message = "未知错误";
        }
        return ex;
    }

    /**
     * Returns null when there is no response or body, or when reading fails; string() consumes the
     * body, so it can be read only once.
     */
    private static String readErrorBody(HttpException e) {
        if (e.response() == null) {
            return null;
        }
        ResponseBody body = e.response().errorBody();
        if (body == null) {
            return null;
        }
        try {
            return body.string();
        } catch (IOException ioException) {
            return null;
        }
    }

    /**
     * 服务器在错误响应体里给出的提示：{"errno":..,"errmsg":".."}
     */
    private static String serverMessage(String json) {
        // An empty body, or text that is not a JSON object, yields null, so the caller falls back
        // to httpMessage.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            String errmsg = object.optString("errmsg");
            // errmsg wins; when it is missing or empty, msg is tried, and optString yields an
            // empty string if that is missing too, which the caller also treats as empty.
            return TextUtils.isEmpty(errmsg) ? object.optString("msg") : errmsg;
        } catch (JSONException jsonException) {
            return null;
        }
    }

    /**
     * Statuses not listed, such as 400, get the generic network-error text.
     */
    private static String httpMessage(int code) {
        switch (code) {
            case UNAUTHORIZED:
                return "登录已失效，请重新登录";
            case FORBIDDEN:
                return "没有访问权限";
            case NOT_FOUND:
                return "请求的资源不存在";
            case REQUEST_TIMEOUT:
            case GATEWAY_TIMEOUT:
                return "服务器响应超时";
            case INTERNAL_SERVER_ERROR:
            case BAD_GATEWAY:
            case SERVICE_UNAVAILABLE:
                return "服务器繁忙，请稍后再试";
            default:
                return "网络错误";
        }
    }

    /**
     * 非 http 状态码的错误类型
     */
    public static class ERROR {
        public static final int UNKNOWN = 1000;
        public static final int PARSE_ERROR = 1001;
        public static final int NETWORD_ERROR = 1002;
        public static final int SSL_ERROR = 1005;
        public static final int TIMEOUT_ERROR = 1006;
    }

    /**
     * Wraps the original throwable as its cause; message is a public field filled in after
     * construction, so getMessage returns null until handleException sets it.
     */
    public static class ResponeThrowable extends Exception {
        /**
         * http 状态码，或 ERROR 中的错误类型
         */
        public int code;
        public String message;
        /**
         * http 错误时服务器返回的响应体
         */
        public String json;

        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }

        @Override
        public String getMessage() {
            // Overridden so getMessage gives the user-facing text instead of the cause's
            // description that Exception would otherwise supply.
            return message;
        }
    }
}
