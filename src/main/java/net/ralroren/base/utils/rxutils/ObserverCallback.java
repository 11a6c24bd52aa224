/*
 * Callback pair for a request's outcome: success with the data, or fail with a message string.
 */
package net.ralroren.base.utils.rxutils;

/**
 * 模型层把请求结果交给 Presenter 的回调
 */
public interface ObserverCallback<T> {

    void success(T data);

    void fail(String msg);
}
