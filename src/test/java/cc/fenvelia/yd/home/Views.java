/*
 * Searches a shown view tree depth-first for a TextView with a given trimmed text, and climbs from
 * a view to the item view of its list. Tests use text to find labels to touch; it returns null
 * until the text is shown.
 */
package cc.fenvelia.yd.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds what a screen shows: a shown text view by its text, and the list item that holds a view. */
public final class Views {

    private Views() {
    }

    /** the shown TextView whose text, trimmed, is text; null when none */
    public static TextView text(View root, String text) {
        // isShown takes ancestors into account, so a hidden branch is skipped as a whole.
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are searched in order, so when several views show the same text, the first
            // in tree order wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the item view of a list that holds the view */
    static View item(View view) {
        View child = view;
        // Stops at the view whose direct parent is the RecyclerView, which is the item's root
        // view.
        while (!(child.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            child = (View) child.getParent();
        }
        return child;
    }
}
