/*
 * Presenter base that holds its view weakly and, once a view has been bound, never returns null
 * from getView: after unbinding or garbage collection it returns a proxy built from the first
 * bound view. The proxy implements every MvpView interface found on that view's class hierarchy
 * and returns null from every method, so late callbacks do nothing.
 */
package net.ralroren.base.framwork.mvpbase.presenter.impl;

import android.content.Context;

import net.ralroren.base.framwork.mvpbase.presenter.MvpPresenter;
import net.ralroren.base.framwork.mvpbase.view.MvpView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Presenter 的基础实现：弱引用持有 View。
 * View 解绑（页面销毁）之后 getView() 返回一个什么也不做的 View，晚到的请求结果不会再操作已销毁的页面
 */
public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    protected Context context;
    private WeakReference<V> viewRef;
    private V emptyView;

    public MvpBasePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void bingingView(V view) {
        viewRef = new WeakReference<>(view);
        // The proxy is built only once, from the first view bound; later views reuse it.
        if (emptyView == null) {
            emptyView = createEmptyView(view);
        }
    }

    @Override
    public void unbindingView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        V view = viewRef == null ? null : viewRef.get();
        // Before the first bingingView there is no proxy yet, so this returns null.
        return view != null ? view : emptyView;
    }

    @SuppressWarnings("unchecked")
    private V createEmptyView(V view) {
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
            collectInterfaces(c, interfaces);
        }
        return (V) Proxy.newProxyInstance(view.getClass().getClassLoader(),
                interfaces.toArray(new Class<?>[0]), (proxy, method, args) -> null);
    }

    private static void collectInterfaces(Class<?> c, Set<Class<?>> interfaces) {
        for (Class<?> i : c.getInterfaces()) {
            // Only interfaces that extend MvpView are kept, along with their super-interfaces; add
            // returns false for an interface already seen, which stops repeated recursion.
            if (MvpView.class.isAssignableFrom(i) && interfaces.add(i)) {
                collectInterfaces(i, interfaces);
            }
        }
    }
}
