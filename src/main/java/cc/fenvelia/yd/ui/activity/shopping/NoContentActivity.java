/*
 * Base for screens that switch between a content area and an empty-data page. initView registers
 * two StatusBus states, one for each status name, then finds the empty-page views, sets the empty
 * message and makes the browse button close the activity. The subclass layout needs no_content,
 * ll_content, tv_no_content_msg and tv_cart_qugg, because a missing id makes findViewById return
 * null and the following setText or setOnClickListener throw.
 */
package cc.fenvelia.yd.ui.activity.shopping;

import andex.core.status.ActionBuilder;
import andex.core.status.StatusBus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.framwork.mvpbase.view.MvpView;
import net.ralroren.base.utils.log.MyLog;

public abstract class NoContentActivity<V extends MvpView, P extends MvpBasePresenter<V>> extends BaseMvpActivity<V, P> {

    /**
     * 内容展示
     */
    public static final String STATUS_DATA = "data";
    /**
     * 空数据页面
     */
    public static final String STATUS_EMPTY = "empty";

    protected View vNoConent;
    protected TextView tv_no_content_msg;
    protected TextView tvQugg;
    protected RecyclerView mListItem;
    protected StatusBus statusBus;

    /**
     * Overwritten in initView with resource colors, so these literals only apply before initView
     * runs.
     */
    protected int white = 0xffffff;
    protected int black = 0x333333;

    @Override
    protected void initView() {
        // 状态管理器
        statusBus = StatusBus.newInstance(getClass(), getBaseContext(), getWindow().getDecorView());
        // Each state shows one of no_content and ll_content and hides the other, so after a switch
        // only one of them is visible.
        statusBus
                // 动态数据
                .status(STATUS_DATA).in(ActionBuilder.create()
                        .gone(R.id.no_content)
                        .visible(R.id.ll_content))
                // 空数据
                .status(STATUS_EMPTY).in(ActionBuilder.create()
                        .visible(R.id.no_content)
                        .gone(R.id.ll_content));

        white = getResources().getColor(R.color.white);
        black = getResources().getColor(R.color.color_FF333333);

        vNoConent = findViewById(R.id.no_content);
        tv_no_content_msg = (TextView) findViewById(R.id.tv_no_content_msg);
        tv_no_content_msg.setText("没有商品");
        tvQugg = (TextView) findViewById(R.id.tv_cart_qugg);
        // Closing the activity returns the user to the previous screen; the log call only records
        // the tap.
        tvQugg.setOnClickListener(view -> {
            MyLog.e("去逛逛");
            finish();
        });
    }
}
