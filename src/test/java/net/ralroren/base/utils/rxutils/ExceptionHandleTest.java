/*
 * Tests that ExceptionHandle.handleException turns failures into a code and message. A 400 takes
 * its message from the body's errmsg, and a 401 from its msg. A 500 with an empty body gives a
 * fixed busy message. A timeout gives fixed text, and a Gson parse failure gives the PARSE_ERROR
 * code.
 */
package net.ralroren.base.utils.rxutils;

import com.google.gson.JsonParseException;

import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;

/** The messages the app shows for failed requests. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionHandleTest {

    /**
     * Wraps a Retrofit error Response with the given status and JSON body, as a failed call would
     * raise it.
     */
    private static HttpException http(int code, String body) {
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    @Test
    public void turnsFailuresIntoMessages() {
        ExceptionHandle.ResponeThrowable stock = ExceptionHandle.handleException(http(400, "{\"errmsg\":\"库存不足\"}"));
        assertEquals(400, stock.code);
        assertEquals("库存不足", stock.message);
        // The raw body is kept unchanged as json, beside the message taken from it.
        assertEquals("{\"errmsg\":\"库存不足\"}", stock.json);

        assertEquals("用户名或密码错误", ExceptionHandle.handleException(http(401, "{\"code\":401,\"msg\":\"用户名或密码错误\"}")).message);
        assertEquals("服务器繁忙，请稍后再试", ExceptionHandle.handleException(http(500, "")).message);
        assertEquals("连接超时", ExceptionHandle.handleException(new SocketTimeoutException()).message);
        assertEquals(ExceptionHandle.ERROR.PARSE_ERROR, ExceptionHandle.handleException(new JsonParseException("x")).code);
    }
}
