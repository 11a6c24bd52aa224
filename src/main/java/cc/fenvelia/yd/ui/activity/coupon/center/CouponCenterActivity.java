/*
 * Hosts the coupon center screen. It gives the window a white, light-style status bar and puts a
 * CouponCenterFragment into the container view.
 */
package cc.fenvelia.yd.ui.activity.coupon.center;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.coupon.center.ui.couponcenter.CouponCenterFragment;

import net.ralroren.base.utils.title.StatusBarUtil;

public class CouponCenterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_center_activity);
        StatusBarUtil.setStatusBarLight(getWindow(), true);
        StatusBarUtil.setColorNoTranslucent(this, Color.WHITE);
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one and a second add would stack a duplicate. commitNow
        // applies the transaction synchronously.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, CouponCenterFragment.newInstance())
                    .commitNow();
        }
    }
}
