/*
 * Shows a fixed help image from the app's assets in a scalable image view under a title bar whose
 * back button finishes the screen.
 */
package cc.fenvelia.yd.ui.activity.server;

import android.graphics.PointF;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseActivity;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import net.ralroren.base.utils.title.TitleBar;

/**
 * 帮助中心
 */
public class HelpActivity extends BaseActivity {
    private TitleBar mTitle;


    @Override
    protected void initView() {
        mTitle = (TitleBar) findViewById(R.id.title);
        mTitle.setTitle("帮助中心").setLeftClickFinish(mActivity);
        changeStatusBarTextColor(true);
        SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) findViewById(R.id.imageView);
        imageView.setImage(ImageSource.asset("help-center.png"));
        // Starts at 1.5 times scale, with the image's top-left source point as the requested
        // centre.
        imageView.setScaleAndCenter(1.5f, new PointF(0, 0));
        // Turning zoom off after setting the scale keeps the view at that scale.
        imageView.setZoomEnabled(false);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shou_hou;
    }

    @Override
    protected void initData() {

    }
}
