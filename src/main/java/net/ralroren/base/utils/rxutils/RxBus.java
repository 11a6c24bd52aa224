/*
 * Process-wide event bus over a serialized PublishSubject: post pushes an event to current
 * subscribers only, and each subscription filters by class and delivers on the main thread.
 */
package net.ralroren.base.utils.rxutils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：post 发出的事件按类型分发给订阅者，订阅者在主线程收到
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * toSerialized lets post be called from several threads at once without breaking the subject's
     * sequential-call rules.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        // Double-checked locking; volatile ensures other threads see a fully built instance.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * 订阅某类事件，订阅加入 disposable，页面销毁时随之取消
     */
    public <T> void toObservable(CompositeDisposable disposable, Class<T> eventType, Consumer<T> consumer) {
        // ofType also passes subclasses of eventType; events posted before subscribing are not
        // replayed.
        disposable.add(bus.ofType(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer));
    }
}
