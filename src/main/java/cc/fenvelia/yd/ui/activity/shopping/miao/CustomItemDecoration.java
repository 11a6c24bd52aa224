/*
 * Item decoration for a horizontal list: it adds outer padding so the end items can line up with
 * the middle of the screen.
 */
package cc.fenvelia.yd.ui.activity.shopping.miao;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

public class CustomItemDecoration extends RecyclerView.ItemDecoration {

    // Pads the first item on the left and the last item on the right so either can sit centred on screen
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The view is measured with unspecified specs, so its natural width is known before
        // layout.
        view.measure(0,0);
        int itemWidth = view.getMeasuredWidth();
        int halfScreenWidth = getScreenWidth(view.getContext())/2;
        // For example, a 1080px screen and a 200px item give 540 - 100 = 440px of padding.
        int marginLength = halfScreenWidth - itemWidth/2;

        int topSpace = 0;
        int leftSpace = 0;
        int rightSpace = 0;

        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        // A list with one item only takes this branch, so that item gets left padding and no right
        // padding.
        if (position == 0) {
            leftSpace = marginLength;
        } else {
            if (position == itemCount-1) {
                leftSpace = 0;
                rightSpace = marginLength;
            }
        }


        super.getItemOffsets(outRect, view, parent, state);

        // This overwrites whatever the super call set, and top and bottom offsets stay zero.
        outRect.set(leftSpace, topSpace, rightSpace, 0);

    }

    private static int getScreenWidth(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }
}
