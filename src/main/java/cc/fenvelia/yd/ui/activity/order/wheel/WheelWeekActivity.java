/*
 * Lets the user pick a year and a week number on two wheels, reusing the month picker's layout,
 * and returns them to the caller. A missing or zero "param" extra shows a toast and finishes the
 * screen. The second wheel puts labels 第1周 to 第52周 into timeMonthStr for display, while
 * timeMonthIndex keeps the plain number. 完成 returns type, year and that number as the week in a
 * TimeParamBean with result code 1002.
 */
package cc.fenvelia.yd.ui.activity.order.wheel;

import android.content.Intent;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseActivity;
import cc.fenvelia.yd.ui.activity.order.pool.bean.TimeParamBean;
import cc.fenvelia.yd.weight.wheelview.adapter.ArrayWheelAdapter;
import cc.fenvelia.yd.weight.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.date.TimeUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;

public class WheelWeekActivity extends BaseActivity {

    /**
     * 标题
     */
    private TitleBar mTitle;

    /**
     * 时间
     */
    private TextView time;

    /**
     * 轮子
     */
    private WheelView mChildWheelview;

    private int type;

    private WheelView mChild2Wheelview;

    private String timeYearStr = "2019";
    /**
     * Display label for the chosen week only; the value returned is timeMonthIndex.
     */
    private String timeMonthStr = "第1周";

    private String timeMonthIndex = "1";

    ArrayList<String> listYear = new ArrayList<>();

    ArrayList<String> listMonth = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        initIntent();
        // Shares the month picker's layout, which provides the two wheel ids used below.
        return R.layout.activity_month_wheel;
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("param")) {
            type = intent.getIntExtra("param", 0);
        }
        if (type == 0) {
            ToastUtil.showShortToast("页面非法请求");
            finish();
        }
    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);
        time = findViewById(R.id.time);
        mTitle.setTitle("选择周数").setLeftClickFinish(mActivity);
        mTitle.setLeftClickFinish(mActivity);
        mTitle.setRightTextAndBgButton("完成", view -> {
            Intent intent = new Intent();
            TimeParamBean bean = new TimeParamBean();
            bean.setType(type);
            bean.setYear(timeYearStr);
            bean.setWeek(timeMonthIndex);
            intent.putExtra("time", bean);
            setResult(1002, intent);
            finish();
        });

        mChildWheelview = findViewById(R.id.child_wheelview);

        mChildWheelview.setWheelAdapter(new ArrayWheelAdapter(this));

        mChildWheelview.setSkin(WheelView.Skin.Holo);

        mChildWheelview.setWheelData(createYear());

        mChildWheelview.setWheelSize(5);

        mChildWheelview.setOnWheelItemSelectedListener(((index, o) -> {
            timeYearStr = listYear.get(index);
            MyLog.e(timeYearStr);
            time.setText(getTimeStr());

        }));

        // Opens on the newest year in the list.
        mChildWheelview.setSelection(listYear.size() - 1);

        mChild2Wheelview = findViewById(R.id.child2_wheelview);

        mChild2Wheelview.setWheelAdapter(new ArrayWheelAdapter(this));

        mChild2Wheelview.setSkin(WheelView.Skin.Holo);

        mChild2Wheelview.setWheelData(createMonth());

        mChild2Wheelview.setWheelSize(5);

        mChild2Wheelview.setOnWheelItemSelectedListener(((index, o) -> {
            timeMonthStr = listMonth.get(index);
            // Converts the 0-based wheel position to a 1-based week number, so 第5周 at index 4
            // gives "5".
            timeMonthIndex = String.valueOf(index + 1);
            time.setText(getTimeStr());
        }));

    }

    private String getTimeStr() {
        // Concatenates with no separator, for example 2024第5周.
        return timeYearStr + timeMonthStr;
    }

    /**
     * Always 52 entries whatever the year; String.format inserts the week number into each label.
     */
    private List createMonth() {
        listMonth = new ArrayList<>();
        int year = TimeUtil.getYear();
        for (int i = 1; i <= 52; i++) {
            listMonth.add(String.format("第%s周", i));
        }
        return listMonth;
    }

    /**
     * Years 2000 through TimeUtil.getYear(), at most 100. listYear is kept so the listener can
     * look entries up by position.
     */
    private ArrayList<String> createYear() {
        listYear = new ArrayList<>();
        int year = TimeUtil.getYear();
        for (int i = 0; i < 100; i++) {
            int i1 = 2000 + i;
            if (i1 > year) {
                break;
            }
            listYear.add(String.valueOf(i1));
        }
        return listYear;
    }

    @Override
    protected void initData() {

    }

}
