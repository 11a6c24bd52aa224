/*
 * Supplies the screen's height and width as integers.
 */
package cc.amar.library.provider.interfaces;

public interface IScreenInfoProvider {

    int getScreenHeight();

    int getScreenWidth();
}
