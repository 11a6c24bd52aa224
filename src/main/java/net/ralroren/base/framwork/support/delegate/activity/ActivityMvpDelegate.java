/*
 * Declares the Activity lifecycle hooks that a delegate typed by an MvpView and its MvpPresenter
 * receives, from onCreate to onDestroy, plus state saving, content and window events and the
 * Activity pair for keeping an object across configuration changes.
 */
package net.ralroren.base.framwork.support.delegate.activity;

import android.os.Bundle;

import net.ralroren.base.framwork.mvpbase.presenter.MvpPresenter;
import net.ralroren.base.framwork.mvpbase.view.MvpView;

/**
 * Activity生命周期的回调
 */
public interface ActivityMvpDelegate<V extends MvpView ,P extends MvpPresenter<V>> {

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onPause();

    void onResume();

    void onDestroy();

    Object onRetainCustomNonConfigurationInstance();

    Object getLastCustomNonConfigurationInstance();

    void onStart();

    void onRestart();

    void onStop();

    void onContentChanged();

    void onAttachedToWindow();
}
