/*
 * Raises a view: Lollipop and later set translationZ; older systems, only for a nonzero value,
 * move the view to the front of its parent and redraw that parent.
 */
package cc.amar.library.ui;

import android.os.Build;
import android.view.View;

public class PropertySetter {

    public static void setTranslationZ(View view, float translationZ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setTranslationZ(translationZ);
        } else if (translationZ != 0) {
            view.bringToFront();
            if (view.getParent() != null) {
                ((View) view.getParent()).invalidate();
            }
        }
    }
}
