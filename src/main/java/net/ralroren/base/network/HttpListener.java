/*
 * Request callback: onSuccess receives the result string, onFailure a code and throwable.
 */
package net.ralroren.base.network;

/**
 * 网络请求监听
 */
public interface HttpListener {

    void onSuccess(String result);

    void onFailure(String code,Throwable throwable);


}
