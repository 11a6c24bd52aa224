/*
 * View-side operations to size, pin and release a header and footer, and to read the vertical
 * scroll position.
 */
package cc.amar.library.ui.presentation;

public interface IStickyScrollPresentation {

    void initHeaderView(int headerHeight);

    void initFooterView(int footerHeight);

    void stickHeader(int currentMarginTop);

    void freeHeader();

    void stickFooter(int currentMarginBottom);

    void freeFooter();

    int getCurrentScrollYPos();
}
