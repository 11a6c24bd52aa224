/*
 * Callback base that records, at construction, the type argument its subclass declares.
 */
package cc.fenvelia.yd.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * HttpManager 请求的回调; mType 是子类声明的泛型实参, 即解密后 data 要解析成的类型
 */
public abstract class HttpRequestListener<T> {

    public Type mType;

    public HttpRequestListener() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            // For an anonymous HttpRequestListener<List<LoginCityBean>>, mType is the whole
            // List<LoginCityBean>; a raw subclass gets Object.
            mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        } else {
            mType = Object.class;
        }
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(String errorMsg);
}
