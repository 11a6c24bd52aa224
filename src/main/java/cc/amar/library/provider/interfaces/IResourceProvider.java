/*
 * Resource-id lookup over styled attributes, released afterwards through recycle.
 */
package cc.amar.library.provider.interfaces;

import android.support.annotation.StyleableRes;

public interface IResourceProvider {

    int getResourceId(@StyleableRes int stickyHeaderReference);

    void recycle();
}
