/*
 * Shows the coupon usage rules as one image from the app assets, with a title bar whose back
 * button closes the screen and dark status bar text.
 */
package cc.fenvelia.yd.ui.activity.server;

import android.graphics.PointF;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseActivity;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import net.ralroren.base.utils.title.TitleBar;

public class CouponHelpActivity extends BaseActivity {

    private SubsamplingScaleImageView imageView;
    private TitleBar mTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shou_hou;
    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);
        mTitle.setTitle("使用规则")
                .setLeftClickFinish(mActivity);

        imageView = findViewById(R.id.imageView);
        imageView.setImage(ImageSource.asset("coupon-useful.png"));
        // Sets a fixed 1.5 scale with the center point at source coordinate (0,0).
        imageView.setScaleAndCenter(1.5f,new PointF(0,0));
        // Turning zoom off keeps the image at the scale set just above.
        imageView.setZoomEnabled(false);
        changeStatusBarTextColor(true);
    }

    /**
     * Nothing to load here, since the image is set in initView.
     */
    @Override
    protected void initData() {

    }

}
