/*
 * Walks the app by touch from the welcome screen through login, every main tab and a category's
 * list to adding a product to the cart, checking each screen on the way. touch sends a down and an
 * up event at a control's centre through the root of its window, but only after reachable confirms
 * that the control has a size, lies inside the window and is what a hit at its centre lands on.
 * usable runs check over a window's visible tree, applying reachable to each clickable view. It
 * does not go into scrolling containers, whose children may lie outside the window. hit follows
 * the order of touch dispatch, and holds lets the view that is hit be the control itself, a view
 * inside it or a view around it.
 */
package cc.fenvelia.yd;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import cc.fenvelia.yd.home.Views;
import cc.fenvelia.yd.ui.activity.detail.ProductionDetailActivity;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.user.login.SmsLoginActivity;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.activity.welcome.WelcomeActivity;
import cc.fenvelia.yd.ui.fragment.sort.main.SortFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The way in from the start on a phone of 360 by 740 dp, by touch: each control is touched at its centre through its
 * window, and each screen on the way has no shown control of 0 px, off the screen or under another one.
 */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneWalkTest extends AppTest {

    @Test
    public void wayInByTouch() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle();
        DialogFragment splash = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("splashDialog");
        // The splash is a dialog, so the root that is checked is the decor view of the dialog's
        // own window, not the activity's.
        usable(splash.getDialog().getWindow().getDecorView());
        touch(splash.getView().findViewById(R.id.tv_yes));
        usable(welcome.getWindow().getDecorView());
        touch(welcome.findViewById(R.id.tv_countdown));
        SmsLoginActivity sms = next(welcome, SmsLoginActivity.class);
        usable(sms.getWindow().getDecorView());
        touch(sms.findViewById(R.id.pwd_login));
        UserLoginActivity login = next(sms, UserLoginActivity.class);
        usable(login.getWindow().getDecorView());
        type(login, R.id.name, "13800000001");
        type(login, R.id.pwd, "123456");
        touch(login.findViewById(R.id.cb_checkbox));
        touch(login.findViewById(R.id.login_tv));
        MainActivity main = next(login, MainActivity.class);
        touch(main.findViewById(R.id.iv_iknow));
        // The order ends on R.id.type, and the code after the loop works in SortFragment's view.
        for (int tab : new int[]{R.id.center, R.id.car, R.id.my, R.id.home, R.id.type}) {
            touch(main.findViewById(tab));
            settle();
            usable(main.getWindow().getDecorView());
        }

        // on the categories tab: a category's list, a product's page and the number dialog that adds it to the cart
        View sort = main.getSupportFragmentManager().findFragmentByTag(SortFragment.class.getName()).getView();
        touch(Views.text(sort.findViewById(R.id.index_title_recycler), "粮油调味"));
        // The list fills only after a category is touched, and Views.text returns null until the
        // item is shown; touching null would fail at isShown.
        waitUntil("oils", () -> Views.text(sort.findViewById(R.id.list_item), "金龙鱼花生油") != null);
        touch(Views.text(sort.findViewById(R.id.list_item), "金龙鱼花生油"));
        ProductionDetailActivity detail = next(main, ProductionDetailActivity.class);
        usable(detail.getWindow().getDecorView());
        touch(detail.findViewById(R.id.add_card_tv));
        // The number dialog is found by a view id it holds.
        Dialog number = dialogWith(R.id.t12_tv);
        usable(number.getWindow().getDecorView());
        touch(number.findViewById(R.id.t2_tv));
        touch(number.findViewById(R.id.t12_tv));
        assertToast("添加购物车成功");
    }

    /** touches the view's centre through its window, failing if it is not shown or the touch would not reach it */
    private static void touch(View view) {
        // A hidden control would still have a location and a size, so isShown is checked before
        // reachable and before any event is sent.
        assertTrue(name(view) + " is not shown", view.isShown());
        View root = view.getRootView();
        reachable(root, view);
        int[] at = new int[2];
        // Window coordinates match those the root uses to dispatch, because the events go to the
        // root, not to the view.
        view.getLocationInWindow(at);
        // For example, a 200 by 48 px view at 20,100 is touched at 120,124.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event shares the down's down time and comes 50 ms later, so the two form one
        // gesture that the view can take as a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** fails on a shown clickable view, outside a scrolling view, that is 0 px, off the window or under another */
    private static void usable(View root) {
        idle();
        check(root, root);
    }

    private static void check(View root, View view) {
        // A view that is not VISIBLE ends the walk of its branch, since nothing under it can be
        // shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.isClickable()) {
            reachable(root, view);
        }
        // Children of scrolling or paging views may lie outside the window and would fail
        // reachable, so the walk stops at them.
        if (view instanceof ViewGroup && !scrolls(view)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(root, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** fails on a control that is 0 px, off the window or under another view at its centre */
    private static void reachable(View root, View control) {
        int[] at = new int[2];
        control.getLocationInWindow(at);
        if (control.getWidth() == 0 || control.getHeight() == 0) {
            fail(name(control) + " is 0 px");
        }
        // On a 1080 px wide root, a control at x 1000 that is 100 px wide ends at 1100 and fails.
        if (at[0] < 0 || at[1] < 0 || at[0] + control.getWidth() > root.getWidth()
                || at[1] + control.getHeight() > root.getHeight()) {
            fail(name(control) + " is off the screen at " + at[0] + "," + at[1]);
        }
        // Integer halving: a width of 101 puts the centre 50 px in.
        View hit = hit(root, at[0] + control.getWidth() / 2, at[1] + control.getHeight() / 2);
        // Either direction passes: the hit may be a clickable child of the control, or a clickable
        // view around a control that is not itself clickable. When nothing clickable lies at the
        // centre, hit is null, neither test holds, and the message names "nothing".
        if (!holds(hit, control) && !holds(control, hit)) {
            fail(name(control) + " is under " + name(hit));
        }
    }

    /** a view whose content may lie outside it: what it holds is reached by scrolling or paging */
    private static boolean scrolls(View view) {
        return view instanceof ScrollView || view instanceof AbsListView || view instanceof android.webkit.WebView
                || view instanceof android.support.v7.widget.RecyclerView
                || view instanceof android.support.v4.view.ViewPager
                || view instanceof android.support.v4.widget.NestedScrollView
                || view instanceof android.widget.HorizontalScrollView;
    }

    /** the clickable view that a touch at the point goes to: the topmost, children drawn last first */
    private static View hit(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Bounds are half-open, so a point on the right or bottom edge is outside the view.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth()
                || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // The last child is drawn last and lies on top, so it is asked first, as dispatch
            // does.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View hit = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        // When no child takes the point, the view answers for itself only if it is clickable;
        // otherwise the search goes on in its parent's earlier children.
        return view.isClickable() ? view : null;
    }

    /** whether inner is outer or lies in it */
    private static boolean holds(View outer, View inner) {
        // Climbs the parent chain and stops where the parent is not a View, at the top of the
        // window.
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        if (view == null) {
            return "nothing";
        }
        // A view without a positive id is named by its class alone, followed by a trailing space.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        return view.getClass().getSimpleName() + " " + id;
    }
}
