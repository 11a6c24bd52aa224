/*
 * Base observer that shows the shared wait dialog on subscribe and dismisses it on error or
 * completion, leaving onNext to subclasses.
 */
package net.ralroren.base.utils.rxutils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import net.ralroren.base.utils.ProgressUtil;
import net.ralroren.base.utils.log.MyLog;

/**
 * 请求的观察者：订阅时显示等待框，结束或出错时关闭。
 * 经 RxJavaUtils 订阅时，onError 收到的是 ExceptionHandle.ResponeThrowable
 */
public abstract class AbsObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        ProgressUtil.showWaitDialog();
    }

    @Override
    public void onError(Throwable e) {
        ProgressUtil.dismissDlg();
        // A subclass overriding onError or onComplete without calling super leaves the dialog
        // open.
        MyLog.e(e.getMessage());
    }

    @Override
    public void onComplete() {
        ProgressUtil.dismissDlg();
    }
}
