/*
 * Lets the user pick a start date and an end date with year, month and day wheels and returns both
 * to the caller. Tapping the start or end row resets the wheels and switches selectIndex, which
 * decides whether setText writes into mTime1 or mTime2; both rows share one set of wheels and the
 * timeYearStr, timeMonthStr and timeDayStr fields. Changing the month rebuilds the day wheel for
 * that month's length. The 完成 button parses both labels as yyyy-MM-dd, rejects an end before the
 * start, and returns a TimeParamBean with result code 1002.
 */
package cc.fenvelia.yd.ui.activity.order.wheel;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseActivity;
import cc.fenvelia.yd.ui.activity.order.pool.bean.TimeParamBean;
import cc.fenvelia.yd.weight.wheelview.adapter.ArrayWheelAdapter;
import cc.fenvelia.yd.weight.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.ralroren.base.utils.date.TimeUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;

public class WheelTimeActivity extends BaseActivity {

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

    private WheelView mChild3Wheelview;

    private String timeYearStr = "2019";
    private String timeMonthStr = "1";

    private String timeDayStr = "1";

    ArrayList<String> listYear = new ArrayList<>();

    ArrayList<String> listMonth = new ArrayList<>();
    ArrayList<String> listDay = new ArrayList<>();

    private LinearLayout mStartLinear;
    private TextView mTime1;
    private View mStartLine;
    private LinearLayout mEndLinear;
    private TextView mTime2;
    private View mEndLine;

    /**
     * 0 means the wheels edit the start date in mTime1, 1 the end date in mTime2. isSelect becomes
     * true only once the end row has been tapped, and 完成 shows a toast instead of returning until
     * then.
     */
    private int selectIndex = 0;
    private boolean isSelect = false;

    @Override
    protected int getLayoutId() {
        initIntent();
        return R.layout.activity_time_wheel;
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
        changeStatusBarTextColor(true);
        mTitle = findViewById(R.id.title);
        time = findViewById(R.id.time);
        mTitle.setTitle("选择时间").setLeftClickFinish(mActivity);
        mTitle.setLeftClickFinish(mActivity);
        mTitle.setRightTextAndBgButton("完成", view -> {
            if (isSelect) {
                Intent intent = new Intent();
                TimeParamBean bean = new TimeParamBean();
                String time1 = mTime1.getText().toString().trim();
               bean.setType(type);
                // If either label does not parse, the handler simply returns with no toast and the
                // screen stays open.
                Date dateByStringFormat = TimeUtil.getDateByStringFormat(time1, "yyyy-MM-dd");
                if (dateByStringFormat == null) {
                    return;
                }
                long time = dateByStringFormat.getTime();
                bean.setStart( time1);
                String time2 = mTime2.getText().toString().trim();
                Date dateByStringFormat2 = TimeUtil.getDateByStringFormat(time2, "yyyy-MM-dd");
                if (dateByStringFormat2 == null) {
                    return;
                }
                long time3 = dateByStringFormat2.getTime();
                bean.setEnd(time2);
                // Equal dates pass, since only an end strictly earlier than the start is rejected.
                // The bean carries the label strings, not the parsed millisecond values.
                if (time3 < time) {
                    ToastUtil.showShortToast("结束时间应该大于开始时间");
                    return;
                }
                intent.putExtra("time", bean);
                setResult(1002, intent);
                finish();
                return;
            }
            ToastUtil.showShortToast("请选择查询时间");

        });

        mChildWheelview = findViewById(R.id.child_wheelview);

        mChildWheelview.setWheelAdapter(new ArrayWheelAdapter(this));

        mChildWheelview.setSkin(WheelView.Skin.Holo);

        mChildWheelview.setWheelData(createYear());

        mChildWheelview.setWheelSize(5);

        mChildWheelview.setOnWheelItemSelectedListener(((index, o) -> {
            timeYearStr = listYear.get(index);
            MyLog.e(timeYearStr);
            setText();

        }));

        mChildWheelview.setSelection(listYear.size() - 1);

        mChild2Wheelview = findViewById(R.id.child2_wheelview);

        mChild2Wheelview.setWheelAdapter(new ArrayWheelAdapter(this));

        mChild2Wheelview.setSkin(WheelView.Skin.Holo);

        mChild2Wheelview.setWheelData(createMonth());

        mChild2Wheelview.setWheelSize(5);

        mChild2Wheelview.setOnWheelItemSelectedListener(((index, o) -> {
            timeMonthStr = listMonth.get(index);
            setText();
            // A new month can have a different number of days, so the day list is rebuilt from the
            // current timeYearStr and timeMonthStr, and the day wheel goes back to its first
            // entry.
            mChild3Wheelview.setWheelData(createDay());
            mChild3Wheelview.setSelection(0);
        }));

        mChild3Wheelview = findViewById(R.id.child3_wheelview);

        mChild3Wheelview.setWheelAdapter(new ArrayWheelAdapter(this));

        mChild3Wheelview.setSkin(WheelView.Skin.Holo);

        // createDay parses timeYearStr and timeMonthStr as they stand at this point to size the
        // first day list.
        mChild3Wheelview.setWheelData(createDay());

        mChild3Wheelview.setWheelSize(5);

        mChild3Wheelview.setOnWheelItemSelectedListener(((index, o) -> {
            timeDayStr = listDay.get(index);
            setText();
        }));

        mStartLinear = findViewById(R.id.start_linear);
        mTime1 = findViewById(R.id.time1);
        mStartLine = findViewById(R.id.start_line);
        mEndLinear = findViewById(R.id.end_linear);
        mTime2 = findViewById(R.id.time2);
        mEndLine = findViewById(R.id.end_line);

        // The active row is drawn in the highlight colour and the other in grey; choosing the
        // start row again does not clear isSelect.
        mStartLinear.setOnClickListener(view -> {
            resetWheel();
            selectIndex = 0;
            mStartLine.setBackgroundColor(getResources().getColor(R.color.color_FFE60012));
            mTime1.setTextColor(getResources().getColor(R.color.color_FFE60012));
            mEndLine.setBackgroundColor(getResources().getColor(R.color.color_FF999999));
            mTime2.setTextColor(getResources().getColor(R.color.color_FF999999));
        });
        mEndLinear.setOnClickListener(view -> {
            resetWheel();
            isSelect=true;
            mStartLine.setBackgroundColor(getResources().getColor(R.color.color_FF999999));
            mEndLine.setBackgroundColor(getResources().getColor(R.color.color_FFE60012));

            mTime1.setTextColor(getResources().getColor(R.color.color_FF999999));
            mTime2.setTextColor(getResources().getColor(R.color.color_FFE60012));
            selectIndex = 1;
        });


    }

    /**
     * Puts the year wheel on the latest year and the month and day wheels on their first entries.
     */
    private void resetWheel() {
        mChildWheelview.setSelection(listYear.size() - 1);
        mChild2Wheelview.setSelection(0);
        mChild3Wheelview.setSelection(0);
    }

    private void setText() {
        if (selectIndex == 0) {
            mTime1.setText(getTimeStr());
        } else if (selectIndex == 1) {
            mTime2.setText(getTimeStr());
        }
    }

    /**
     * Lists "1" up to the day count TimeUtil.getMonthAllDay gives for the parsed year and month.
     * Integer.parseInt needs both strings to be plain numbers, which the year and month lists
     * supply.
     */
    private List createDay() {
        int maxDay = TimeUtil.getMonthAllDay(Integer.parseInt(timeYearStr), Integer.parseInt(timeMonthStr));

        listDay = new ArrayList<>();
        for (int i = 1; i <= maxDay; i++) {
            listDay.add(String.valueOf(i));
        }
        return listDay;
    }

    /**
     * Produces unpadded text such as 2024-3-5, the form written to the labels and parsed again on
     * 完成.
     */
    private String getTimeStr() {
        return timeYearStr + "-" + timeMonthStr + "-" + timeDayStr;
    }

    private List createMonth() {
        listMonth = new ArrayList<>();
        int year = TimeUtil.getYear();
        for (int i = 1; i <= 12; i++) {
            listMonth.add(String.valueOf(i));
        }
        return listMonth;
    }

    /**
     * Same range as the other pickers: 2000 through the current year, at most 100 entries.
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
