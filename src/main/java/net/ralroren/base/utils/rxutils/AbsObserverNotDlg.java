/*
 * Base observer without a wait dialog: subscribe and completion do nothing, errors are only
 * logged, and onNext is left to subclasses.
 */
package net.ralroren.base.utils.rxutils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import net.ralroren.base.utils.log.MyLog;

/**
 * 不显示等待框的观察者，用于输入联想这类频繁的请求
 */
public abstract class AbsObserverNotDlg<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        MyLog.e(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
