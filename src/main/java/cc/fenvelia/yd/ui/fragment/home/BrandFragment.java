/*
 * Home entry showing how many brands exist. It starts hidden and asks the presenter for the count
 * in initData. brandCount shows the entry with text such as "5个品牌" for a count of 5, and hides it
 * for 0 or less. Tapping the entry opens HomeBrandActivity.
 */
package cc.fenvelia.yd.ui.fragment.home;

import android.view.View;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpFragment;
import cc.fenvelia.yd.ui.activity.brand.HomeBrandActivity;
import cc.fenvelia.yd.ui.fragment.home.mvp.BrandPresenter;
import cc.fenvelia.yd.ui.fragment.home.mvp.BrandView;

/**
 * 首页品牌馆入口，显示品牌数量，没有品牌（或未登录）时隐藏
 */
public class BrandFragment extends BaseMvpFragment<BrandView, BrandPresenter> implements BrandView {

    private View mLayoutBrand;
    private TextView mTvBrandCount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_brand;
    }

    @Override
    protected void initView(View view) {
        mLayoutBrand = findViewById(R.id.layout_brand);
        mTvBrandCount = findViewById(R.id.tv_brand_count);
        mLayoutBrand.setOnClickListener(v -> HomeBrandActivity.start(mActivity));
        mLayoutBrand.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        getPresenter().getBrandCount();
    }

    @Override
    public BrandPresenter createPresenter() {
        return new BrandPresenter(mActivity);
    }

    @Override
    public void brandCount(int count) {
        if (count > 0) {
            // %d prints the count as a plain integer before the suffix.
            mTvBrandCount.setText(String.format("%d个品牌", count));
            mLayoutBrand.setVisibility(View.VISIBLE);
        } else {
            mLayoutBrand.setVisibility(View.GONE);
        }
    }

    /**
     * Errors are ignored, so a failed request leaves the entry as it was, hidden if no count
     * arrived before.
     */
    @Override
    public void getError(String msg) {

    }
}
