/*
 * Lists the Fragment lifecycle callbacks, from onAttach through onViewCreated and
 * onActivityCreated to onDestroyView and onDetach, that a delegate bound to view type V and
 * presenter type P receives, so a fragment can forward each one.
 */
package net.ralroren.base.framwork.support.delegate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import net.ralroren.base.framwork.mvpbase.presenter.MvpPresenter;
import net.ralroren.base.framwork.mvpbase.view.MvpView;

/**
 * Fragment生命周期的回调
 */
public interface FragmentMvpDelegate<V extends MvpView,P extends MvpPresenter<V>> {

    void onActivityCreated(Bundle savedInstanceState);
    void onAttach(Context context);
    void onCreate(Bundle savedInstanceState);
    void onDestroy();
    void onDestroyView();
    void onDetach();
    void onPause();
    void onResume();
    void onSaveInstanceState(Bundle outState);
    void onStart();
    void onStop();
    void onViewCreated(View view, Bundle savedInstanceState);
}
