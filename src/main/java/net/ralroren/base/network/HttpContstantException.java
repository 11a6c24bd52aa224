/*
 * Holds the message constant for a request that returns empty content.
 */
package net.ralroren.base.network;

/**
 * 请求返回的ResultCode
 */
public class HttpContstantException {

    public static final String CODE_REQUEST_SUCCESS_EXCEPTION = "请求异常,返回内容为空";
}
