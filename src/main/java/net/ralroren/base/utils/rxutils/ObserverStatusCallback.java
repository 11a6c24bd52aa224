package net.ralroren.base.utils.rxutils;

/**
 * 带 http 状态码的回调，如 401 登录失效时回调 onStatusError
 */
public interface ObserverStatusCallback<T> extends ObserverCallback<T> {

    void onStatusError(int code);
}
