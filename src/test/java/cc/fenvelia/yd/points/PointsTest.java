package cc.fenvelia.yd.points;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import cc.fenvelia.yd.AppTest;
import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.coupon.center.CouponCenterActivity;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.point.PointsCenterActivity;

import java.util.ArrayList;
import java.util.List;

/** The coupon, points, check-in and message screens of a logged-in user. */
public abstract class PointsTest extends AppTest {

    /** the coupon centre, as a link to the main screen (?type=16) opens it: its list once it shows both coupons */
    protected static RecyclerView couponCentre(MainActivity main) {
        // Opened as a link to the main screen, the way an outside link would.
        MainActivity linked = open(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("yd://open?type=16")).setClass(main, MainActivity.class));
        CouponCenterActivity centre = nextPast(linked, CouponCenterActivity.class);
        RecyclerView coupons = centre.findViewById(R.id.list_item);
        // Both seeded coupons must show before rows are read.
        waitUntil("coupon centre", () -> coupons.getChildCount() == 2);
        return coupons;
    }

    /** 我的 → 积分: the points centre */
    protected static PointsCenterActivity pointsCentre(MainActivity main) {
        click(main, R.id.my);
        click(main, R.id.jifen_tv);
        return next(main, PointsCenterActivity.class);
    }

    /** the text of the view with the id in each row of the list */
    protected static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only rows laid out as children are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }
}
