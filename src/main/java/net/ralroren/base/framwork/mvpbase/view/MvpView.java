/*
 * Base view contract whose getError method receives an error message string.
 */
package net.ralroren.base.framwork.mvpbase.view;

public interface MvpView {
    void getError(String msg);
}
