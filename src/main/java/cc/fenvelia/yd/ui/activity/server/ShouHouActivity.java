/*
 * Shows the after-sales rules as one bundled asset image in a subsampling view, under a title bar
 * whose left button closes the screen.
 */
package cc.fenvelia.yd.ui.activity.server;

import android.graphics.PointF;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseActivity;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import net.ralroren.base.utils.title.TitleBar;

public class ShouHouActivity extends BaseActivity {

    private TitleBar mTitle;

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);
        mTitle.setTitle("售后规则")
                .setLeftClickFinish(mActivity);

        SubsamplingScaleImageView mImageView=findViewById(R.id.imageView);
        mImageView.setImage(ImageSource.asset("service-saled.png"));
        // Scale 1.5 centred on (0,0) starts the view at the image's top-left corner. Zoom is then
        // disabled, so that scale stays fixed.
        mImageView.setScaleAndCenter(1.5f, new PointF(0,0));
        mImageView.setZoomEnabled(false);

        changeStatusBarTextColor(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shou_hou;
    }

    /**
     * Nothing is loaded here because the image comes from assets.
     */
    @Override
    protected void initData() {

    }
}
