/*
 * Shows the user's point count, taken from the "point" intent extra, above a two-tab bar. Below
 * the tabs, one of two PointDetailFragment instances is shown: index 0 lists points earned and
 * index 1 lists points exchanged. Selecting a tab swaps the visible fragment through a shared
 * hide/add/show transaction helper. It then asks that fragment to reload its own list.
 */
package cc.fenvelia.yd.ui.activity.point;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseActivity;
import cc.fenvelia.yd.utils.TabEntity;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import net.ralroren.base.utils.title.TitleBar;

public class PointDetailActivity extends BaseActivity {
    /*----widget-----*/
    private TitleBar mTitle;
    //积分个数
    private TextView mPointNum;
    private CommonTabLayout mTabLayout;
    private FrameLayout mFragment;

    /*-----其他-------*/
    private ArrayList<PointDetailFragment> mFragments = new ArrayList<>();
    /**
     * Tab order matters: position 0 is income and 1 is exchange, matching the fragment indices
     * added in initData and the branches in onTabSelect.
     */
    private String[] mTitles = {"积分收入", "积分兑换"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Starts as a placeholder that is never added, so the first switchFragment call has something
     * to hide; from then on it holds the fragment last switched to.
     */
    private Fragment currentFragment = new Fragment();
    private String pointNum = "0";

    @Override
    protected int getLayoutId() {
        // The extra is read here so that pointNum is filled before initView writes it into
        // mPointNum.
        initIntent();
        return R.layout.activity_point_detail;
    }

    private void initIntent() {
        Intent intent = getIntent();
        // Without the extra, the count keeps its default "0".
        if (intent.hasExtra("point")) {
            pointNum = intent.getStringExtra("point");
        }
    }

    @Override
    protected void initView() {
        mTitle = (TitleBar) findViewById(R.id.title);
        mPointNum = (TextView) findViewById(R.id.point_num);
        mTabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        mFragment = (FrameLayout) findViewById(R.id.fragment);

        mTitle.setTitle("积分明细").setLeftClickFinish(mActivity);
        mPointNum.setText(pointNum);
    }

    @Override
    protected void initData() {
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title, 0, 0));
        }
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Indexes into mFragments, which relies on the two instances added after this
                // listener is set, in tab order.
                PointDetailFragment fragment = mFragments.get(position);
                switchFragment(fragment).commit();
                if (position == 0) {
                    // Each fragment method also resets that fragment's indexNum and skips the
                    // request if its presenter is not yet created.
                    fragment.getScoreGenerateList();
                } else if (position == 1) {
                    fragment.getScoreExchangeList();
                }
            }

            @Override
            public void onTabReselect(int i) {
            }
        });
        // Instance 0 fetches earned points and instance 1 fetches exchanged points; list position
        // equals tab position.
        mFragments.add(PointDetailFragment.getInstance(0));
        mFragments.add(PointDetailFragment.getInstance(1));

        // The first tab's fragment is shown on open; nothing else is added until its tab is
        // selected.
        switchFragment(mFragments.get(0)).commit();
    }

    /**
     * Returns an uncommitted transaction, so every caller must call commit. On first use it hides
     * the current fragment and adds the new one; later it hides the current fragment and shows the
     * already-added one. For example, opening tab 1 for the first time hides fragment 0 and adds
     * fragment 1, while returning to tab 0 hides 1 and shows 0.
     */
    private FragmentTransaction switchFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            // Both instances are the same class, so they are added under the same tag.
            transaction.add(R.id.fragment, fragment, fragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(fragment);
        }
        currentFragment = fragment;
        return transaction;
    }
}
