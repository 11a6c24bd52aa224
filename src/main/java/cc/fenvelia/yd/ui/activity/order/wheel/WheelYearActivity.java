/*
 * Lets the user pick a single year on one wheel and returns it to the caller. A missing or zero
 * "param" extra shows a toast and finishes the screen. The wheel lists 2000 through the current
 * year and opens on the last entry. Each selection stores the year in timeStr and shows it in the
 * label, and 完成 returns type and year in a TimeParamBean under "time" with result code 1002.
 */
package cc.fenvelia.yd.ui.activity.order.wheel;

import android.content.Intent;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseActivity;
import cc.fenvelia.yd.ui.activity.order.pool.bean.TimeParamBean;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.weight.wheelview.adapter.ArrayWheelAdapter;
import cc.fenvelia.yd.weight.wheelview.widget.WheelView;

import java.util.ArrayList;

import net.ralroren.base.utils.date.TimeUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;

public class WheelYearActivity extends BaseActivity {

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

    /**
     * Returned as-is if no selection listener has replaced it before 完成.
     */
    private String timeStr = "2019";

    ArrayList<String> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        initIntent();
        return R.layout.activity_year_wheel;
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
        mTitle.setTitle("选择年份").setLeftClickFinish(mActivity);
        mTitle.setLeftClickFinish(mActivity);
        mTitle.setRightTextAndBgButton("完成", view -> {
            Intent intent = new Intent();
            TimeParamBean bean = new TimeParamBean();
            bean.setType(type);
            bean.setYear(timeStr);
            intent.putExtra("time", bean);
            setResult(1002, intent);

            finish();
        });

        mChildWheelview = findViewById(R.id.child_wheelview);

        mChildWheelview = findViewById(R.id.child_wheelview);

        mChildWheelview.setWheelAdapter(new ArrayWheelAdapter(this));

        mChildWheelview.setSkin(WheelView.Skin.Holo);

        mChildWheelview.setWheelData(createArrays());

        mChildWheelview.setWheelSize(5);

        mChildWheelview.setOnWheelItemSelectedListener(((index, o) -> {
            timeStr = list.get(index);
            time.setText(KtStringUtils.isBank(timeStr));

        }));

        mChildWheelview.setSelection(list.size() - 1);


    }

    /**
     * Builds the year list in list, which the listener reads by wheel position. With a current
     * year of 2024 it holds 25 entries, and the starting selection, list.size() - 1, is index 24,
     * which holds "2024".
     */
    private ArrayList<String> createArrays() {
        list = new ArrayList<>();
        int year = TimeUtil.getYear();
        for (int i = 0; i < 100; i++) {
            int i1 = 2000 + i;
            if (i1 > year) {
                break;
            }
            list.add(String.valueOf(i1));
        }
        return list;
    }

    @Override
    protected void initData() {

    }

}
