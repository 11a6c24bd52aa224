/*
 * Shows the user's coupons as three swipeable tabs for unused, used and expired coupons, each page
 * a SimpleCardFragment built with usage status 1, 2 or 3. initView creates the fragments first and
 * then wires the title bar, where back finishes the screen and the right button opens the rules
 * screen. It then binds tabs to the pager and splits the screen width evenly between the tabs.
 * Errors reported through the presenter's view interface are shown as a short toast.
 */
package cc.fenvelia.yd.ui.activity.coupon;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.ui.activity.coupon.api.bean.CouponListBean;
import cc.fenvelia.yd.ui.activity.coupon.mvp.CouponPresent;
import cc.fenvelia.yd.ui.activity.coupon.mvp.CouponView;
import cc.fenvelia.yd.ui.activity.server.CouponHelpActivity;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.density.DensityUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;

public class MyCouponActivity extends BaseMvpActivity<CouponView, CouponPresent> implements CouponView {


    private TitleBar title;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Order must match the fragments added in initView, because tab i shows mTitles[i] over
     * mFragments[i].
     */
    private final String[] mTitles = {
            "未使用", "已使用", "已过期"
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initView() {
        // Status codes 1, 2 and 3 line up with the three titles, so reordering either side
        // mislabels the pages.
        mFragments.add(SimpleCardFragment.getInstance(1));
        mFragments.add(SimpleCardFragment.getInstance(2));
        mFragments.add(SimpleCardFragment.getInstance(3));

        title = findViewById(R.id.title);
        title.setTitle("我的优惠券").setLeftClickFinish(mActivity);
        title.setRightTextAndBgButton( "使用规则",view -> startActivity(new Intent(mActivity, CouponHelpActivity.class)));

        tabLayout = findViewById(R.id.tl_9);
        viewPager = findViewById(R.id.vp);
        // Runs after the fragment list is filled, so the pager receives all three pages together
        // with their titles.
        tabLayout.setViewPager(viewPager, mTitles, this, mFragments);

        // each tab takes a third of the screen width
        int widthPixels = this.getResources().getDisplayMetrics().widthPixels;

        // setTabWidth takes dp, so a third of the pixel width is converted, e.g. 1080 px at
        // density 3 gives 360 px, which is 120 dp per tab.
        tabLayout.setTabWidth(DensityUtil.px2dip(mActivity, widthPixels / 3f));
        // Without padding the three equal tabs span the full width exactly.
        tabLayout.setPadding(0, 0, 0, 0);

    }


    @Override
    public void getError(String msgCode) {
        // The message string is shown as-is, with no lookup or mapping.
        ToastUtil.showShortToast(msgCode);
    }

    @Override
    public CouponPresent createPresenter() {
        return new CouponPresent(mActivity);
    }

    @Override
    public void getAvailableCoupon(List<CouponListBean> couponLists) {


    }

    @Override
    public void exchangeSuccess() {

    }

}
