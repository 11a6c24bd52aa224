/*
 * Bare presenter for QimoView that keeps no state and only passes the Context to the base class.
 */
package cc.fenvelia.yd.ui.fragment.my.mvp;

import android.content.Context;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;

public class QimoPresenter extends MvpBasePresenter<QimoView> {

    public QimoPresenter(Context context){
        super(context);
    }
}
