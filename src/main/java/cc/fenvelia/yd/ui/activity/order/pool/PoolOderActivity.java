/*
 * Runs the order summary screen: four tabs (year, quarter, month, week) over a pager, each backed
 * by a fragment created with query type 1 to 4. Switching tabs, picking a period in a wheel screen
 * and choosing a custom time all call the presenter's getStatistic with a type and time filters.
 * The presenter answers through getDetail, which passes the list to the fragment of the current
 * tab. selectIndex is the state that ties these together: it picks the type sent, the wheel screen
 * opened and the fragment that receives the results.
 */
package cc.fenvelia.yd.ui.activity.order.pool;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.ui.activity.order.all.api.bean.StatisticBean;
import cc.fenvelia.yd.ui.activity.order.pool.bean.TimeParamBean;
import cc.fenvelia.yd.ui.activity.order.pool.mvp.PoolOrderPresenter;
import cc.fenvelia.yd.ui.activity.order.pool.mvp.PoolOrderView;
import cc.fenvelia.yd.ui.activity.order.wheel.WheelMonthActivity;
import cc.fenvelia.yd.ui.activity.order.wheel.WheelTimeActivity;
import cc.fenvelia.yd.ui.activity.order.wheel.WheelWeekActivity;
import cc.fenvelia.yd.ui.activity.order.wheel.WheelYearActivity;
import cc.fenvelia.yd.weight.NoScrollViewpager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.title.TitleBar;

/**
 * 汇总
 */
public class PoolOderActivity extends BaseMvpActivity<PoolOrderView, PoolOrderPresenter> implements PoolOrderView {


    private TitleBar mTitle;
    private SlidingTabLayout mTl9;
    private NoScrollViewpager mVp;
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private final String[] mTitles = {
            "按年查询", "按季查询", "按月查询", "按周查询"
    };
    /**
     * Zero-based index of the selected tab. Tab requests send selectIndex + 1, so the month tab
     * (index 2) sends "3".
     */
    private int selectIndex = 0;


    private PoolOderActivity activity = this;
    TextView select_time;

    @Override
    protected void initView() {
        // Fragment order must match mTitles and the casts in getDetail: position i holds the
        // fragment for type i + 1.
        for (int i = 0; i < mTitles.length; i++) {
            switch (i) {
                case 0:
                    mFragments.add(PoolOrderYearFragment.getInstance(1));
                    break;
                case 1:
                    mFragments.add(PoolOrderQuarterFragment.getInstance(2));
                    break;
                case 2:
                    mFragments.add(PoolOrderMonthFragment.getInstance(3));
                    break;
                case 3:
                    mFragments.add(PoolOrderWeekFragment.getInstance(4));
                    break;
            }
        }

        mTitle = findViewById(R.id.title);
        mTitle.setTitle("订单汇总").setLeftClickFinish(mActivity);

        // The custom-time screen uses request code 1000, the same code as the wheel pickers, so a
        // single branch in onActivityResult handles both.
        mTitle.setRightTextAndBgButton("自定义时间", v -> {
            Intent intent = new Intent(mActivity, WheelTimeActivity.class);
            intent.putExtra("param", selectIndex + 1);// 1 按年查询，2 按季查询，3 按月查询，4 按周查询
            startActivityForResult(intent, 1000);
        });


        mTl9 = findViewById(R.id.tl_9);
        mVp = findViewById(R.id.vp);
        mTl9.setViewPager(mVp, mTitles, this, mFragments);

        mTl9.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectIndex = position;
                // A tab change reloads with only the type set. Year, month and week are empty
                // strings, and start and end are null.
                getPresenter().getStatistic(String.valueOf(position + 1), "", "", "", null, null);

                switch (selectIndex) {
                    case 0:
                        select_time.setText("按年查询");
                        break;
                    case 1:
                        select_time.setText("按年查询");
                        break;
                    case 2:
                        select_time.setText("按月查询");
                        break;
                    case 3:
                        select_time.setText("按周查询");
                        break;
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        select_time = findViewById(R.id.select_time);
        select_time.setOnClickListener(v -> {

            Intent intent;
            int param = selectIndex + 1;

            // The year and quarter tabs both open the year picker. Each picker receives the type,
            // so the quarter tab passes param 2.
            switch (selectIndex) {
                case 0:
                    intent = new Intent(mActivity, WheelYearActivity.class);
                    intent.putExtra("param", param);// 1 按年查询，2 按季查询，3 按月查询，4 按周查询
                    activity.startActivityForResult(intent, 1000);

                    break;
                case 1:
                    intent = new Intent(mActivity, WheelYearActivity.class);
                    intent.putExtra("param", param);// 1 按年查询，2 按季查询，3 按月查询，4 按周查询
                    activity.startActivityForResult(intent, 1000);

                    break;
                case 2:
                    intent = new Intent(mActivity, WheelMonthActivity.class);
                    intent.putExtra("param", param);// 1 按年查询，2 按季查询，3 按月查询，4 按周查询
                    activity.startActivityForResult(intent, 1000);

                    break;
                case 3:
                    intent = new Intent(mActivity, WheelWeekActivity.class);
                    intent.putExtra("param", param);// 1 按年查询，2 按季查询，3 按月查询，4 按周查询
                    activity.startActivityForResult(intent, 1000);

                    break;

            }


        });

    }

    @Override
    protected void initData() {
        // The first load asks for type 1, which matches selectIndex 0, so getDetail routes it to
        // the year fragment.
        getPresenter().getStatistic(String.valueOf(1), "", "", "", null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only for result code 1002 with a "time" extra. The type sent then comes
        // from the returned bean, not from selectIndex.
        if (requestCode == 1000 && resultCode == 1002) {
            if (data.hasExtra("time")) {
                TimeParamBean timeParamBean = data.getParcelableExtra("time");
            if (timeParamBean != null)
                getPresenter().getStatistic(String.valueOf(timeParamBean.getType()), timeParamBean.getYear(), timeParamBean.getMonth(), timeParamBean.getWeek(), timeParamBean.getStart(), timeParamBean.getEnd());

            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pool_oder;
    }

    @Override
    public PoolOrderPresenter createPresenter() {
        return new PoolOrderPresenter(mActivity);
    }


    @Override
    public void getDetail(List<StatisticBean> list) {

        // Routing uses selectIndex at the moment the response arrives, so a reply to an earlier
        // tab's request goes to whichever tab is selected by then.
        switch (selectIndex) {
            case 0:
                ((PoolOrderYearFragment) mFragments.get(0)).updateYear(list);
                break;
            case 1:
                ((PoolOrderQuarterFragment) mFragments.get(1)).updateQuarter(list);
                break;
            case 2:
                ((PoolOrderMonthFragment) mFragments.get(2)).updateMonth(list);
                break;
            case 3:
                ((PoolOrderWeekFragment) mFragments.get(3)).updateWeek(list);
                break;
        }

    }

    /**
     * Presenter errors are dropped without any feedback to the user.
     */
    @Override
    public void getError(String msg) {

    }


}
