/*
 * Callbacks for scroll position changes and a stopped-scroll signal.
 */
package cc.amar.library.ui.interfaces;

public interface IScrollViewListener {


    void onScrollChanged(int l, int t, int oldl, int oldt);


    void onScrollStopped(boolean scrollStopped);
}
