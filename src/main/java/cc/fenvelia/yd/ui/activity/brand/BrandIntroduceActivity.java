/*
 * Shows a brand's introduction text with the brand name as the page title, both passed in as
 * intent extras by start. initView reads them once, and the title bar's back button finishes the
 * activity.
 */
package cc.fenvelia.yd.ui.activity.brand;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseActivity;

import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;

/**
 * 品牌介绍
 */
public class BrandIntroduceActivity extends BaseActivity {
    /**
     * Keys written by start and read in initView; both sides must match.
     */
    private static final String EXTRA_INTRO = "intro";
    private static final String EXTRA_VENDORNAME = "vendorName";
    private TitleBar mTitle;
    private TextView mTvIntro;

    public static void start(Context context, String vendorName, String intro) {
        Intent starter = new Intent(context, BrandIntroduceActivity.class);
        starter.putExtra(EXTRA_INTRO, intro);
        starter.putExtra(EXTRA_VENDORNAME, vendorName);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_introduce;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        changeStatusBarTextColor(true);
        mTitle = (TitleBar) findViewById(R.id.title);
        mTvIntro = (TextView) findViewById(R.id.tv_intro);
        String vendorName = getIntent().getStringExtra(EXTRA_VENDORNAME);
        String intro = getIntent().getStringExtra(EXTRA_INTRO);
        mTvIntro.setText(StringUtil.empty(intro));
        // Unlike the ad detail page there is no default title. HomeBrandActivity opens this page
        // only when the introduction is non-empty, but it does not check the vendor name.
        mTitle.setTitle(StringUtil.empty(vendorName))
                .setLeftClickFinish(this);
    }
}
