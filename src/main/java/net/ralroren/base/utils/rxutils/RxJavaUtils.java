/*
 * Applies one threading and error policy to a request Observable: subscription and disposal run on
 * the io scheduler, any error is replaced by a ResponeThrowable from ExceptionHandle, and the
 * observer is called on the main thread.
 */
package net.ralroren.base.utils.rxutils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求在 io 线程执行，结果回到主线程；异常统一转成 ExceptionHandle.ResponeThrowable
 */
public class RxJavaUtils {

    private static volatile RxJavaUtils instance;

    private RxJavaUtils() {
    }

    /**
     * Lazily created with double-checked locking; the instance holds no state.
     */
    public static RxJavaUtils getInstense() {
        if (instance == null) {
            synchronized (RxJavaUtils.class) {
                if (instance == null) {
                    instance = new RxJavaUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 订阅服务器的原始响应
     */
    public <T> void toSubscribeOriginal(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .onErrorResumeNext((Throwable e) -> Observable.error(ExceptionHandle.handleException(e)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 响应由观察者自己解码（HttpManager），调度与异常转换同 toSubscribeOriginal
     */
    public <T> void toSubscribe(Observable<T> observable, Observer<T> observer) {
        // Only delegates, so it behaves exactly like toSubscribeOriginal.
        toSubscribeOriginal(observable, observer);
    }
}
