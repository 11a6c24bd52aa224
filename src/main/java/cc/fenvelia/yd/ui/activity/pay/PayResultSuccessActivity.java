/*
 * Shows the payment result for one order and polls the server until the payment is confirmed or a
 * countdown runs out. The countdown listener calls payResult on even second values, and initData
 * calls it once at start. A successful query hides the progress ring and shows the result content,
 * whose button opens the order detail. A failed query after the countdown reaches zero opens
 * PayResultFailActivity. The flag iFinish is shared between the countdown and the query callbacks,
 * and the order id, payment style and ishuodao flag are carried through to either next screen.
 */
package cc.fenvelia.yd.ui.activity.pay;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.HttpBaseBean;
import cc.fenvelia.yd.ui.activity.order.detail.OrderDetailActivity;
import cc.fenvelia.yd.ui.activity.pay.bean.PayStyleResult;
import cc.fenvelia.yd.ui.activity.pay.mvp.PayCenterPresenter;
import cc.fenvelia.yd.ui.activity.pay.mvp.PayCenterView;
import cc.fenvelia.yd.ui.activity.pay.result.AliSignResult;
import cc.fenvelia.yd.ui.activity.pay.result.WxSignResult;
import cc.fenvelia.yd.weight.CircleTextProgressbar;

import java.util.List;

import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;

/**
 * 支付结果 成功页面
 */

public class PayResultSuccessActivity extends BaseMvpActivity<PayCenterView, PayCenterPresenter> implements PayCenterView {

    private TitleBar mTitle;
    private CircleTextProgressbar mProgressbar;
    private LinearLayout mContext, mProgressbarLinear;
    private TextView mNextGo;
    /**
     * Both are null when the launching intent lacks the extra, and are passed on unchanged to the
     * next screen.
     */
    private String orderId, payStyle;
    /**
     * Set once the countdown label reaches 0s; until then query failures are ignored so polling
     * can continue.
     */
    private boolean iFinish = false;
    private boolean ishuodao = false;
    private TextView mWaitFinish;

    @Override
    protected int getLayoutId() {
        // Reads the launch extras as a side effect of supplying the layout, before the views and
        // data are set up.
        initIntent();
        return R.layout.activity_pay_result_success;
    }

    @Override
    protected void initData() {
        payResult();
    }

    private void initIntent() {

        Intent intent = getIntent();

        if (intent.hasExtra("orderId")) {
            orderId = intent.getStringExtra("orderId");
        }
        if (intent.hasExtra("payStyle")) {
            payStyle = intent.getStringExtra("payStyle");
        }
        if (intent.hasExtra("ishuodao")) {
            ishuodao = intent.getBooleanExtra("ishuodao", false);
        }
    }

    @Override
    protected void initView() {

        mTitle = (TitleBar) findViewById(R.id.title);
        mTitle.setTitle("支付结果").setLeftClickFinish(mActivity);
        mProgressbar = (CircleTextProgressbar) findViewById(R.id.progressbar);
        mContext = (LinearLayout) findViewById(R.id.context);
        mNextGo = (TextView) findViewById(R.id.next_go);
        mProgressbarLinear = (LinearLayout) findViewById(R.id.progressbar_linear);

        mProgressbar.setOutLineColor(Color.TRANSPARENT);
        mProgressbar.setProgressColor(Color.DKGRAY);
        // The id 3 registered here is the only value onProgress acts on.
        mProgressbar.setCountdownProgressListener(3, progressListener);
        mWaitFinish = (TextView) findViewById(R.id.wait_finish);
        mProgressbar.setProgressLineWidth(3);
        // The ring runs for 10 seconds, while the label is scaled from progress on a 30 scale, so
        // the two need not match.
        mProgressbar.setTimeMillis(10 * 1000L);
        mProgressbar.reStart();
        mContext.setVisibility(View.GONE);
        mProgressbarLinear.setVisibility(View.VISIBLE);
        mWaitFinish.setVisibility(View.VISIBLE);
        // The order detail screen receives the order id under the key "id", not "orderId".
        mNextGo.setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, OrderDetailActivity.class);
            intent.putExtra("id", orderId);
            startActivity(intent);
            this.finish();
        });

    }

    private CircleTextProgressbar.OnCountdownProgressListener
            progressListener = new CircleTextProgressbar.OnCountdownProgressListener() {

        @Override
        public void onProgress(int what, int progress) {
            if (what == 3) {
                // Maps progress percent to a label, e.g. progress 40 gives (0.40 * 30) = 12, shown
                // as "12s"; progress 50 gives 15.
                int x = (int) ((progress / 100.0f) * 30);

                mProgressbar.setText(x + "s");
                // Even labels trigger a query, e.g. 12 queries and 15 does not. The same label can
                // repeat across callbacks and query again.
                if (x % 2 == 0) {
                    payResult();
                }
                // Progress 0 gives x = 0, which is even, so the final query is sent just before
                // iFinish is set.
                if (x == 0) {
                    iFinish = true;
                }
            }
        }
    };

    private void payResult() {
        HttpManager.getInstance().payResult(orderId, new HttpRequestListener<HttpBaseBean>() {
            @Override
            protected void onSuccess(HttpBaseBean bean) {
                // A confirmed payment stops the countdown so no further queries or fail navigation
                // follow.
                mProgressbar.stop();
                mContext.setVisibility(View.VISIBLE);
                mProgressbarLinear.setVisibility(View.GONE);

            }

            // The isFinishing check stops a late failure from opening a second fail page after
            // gotoFailActivity has already finished this one.
            @Override
            protected void onFailure(String error) {
                // 未查到支付结果时继续查询, 倒计时结束仍未支付才进入失败页(只进一次)
                if (iFinish && !isFinishing()) {
                    gotoFailActivity();
                }
            }
        });
    }

    @Override
    public void getPayFailResult() {
        // Hides the ring and only toasts; no screen change follows from this presenter callback.
        mProgressbar.stop();
        mProgressbar.setVisibility(View.INVISIBLE);
        ToastUtil.showShortToast("支付结果查询失败请联系客服");
    }

    private void gotoFailActivity() {
        Intent intent = new Intent(mActivity, PayResultFailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("payStyle", payStyle);
        // Forwards the same three extras this screen was launched with.
        intent.putExtra("ishuodao", ishuodao);
        startActivity(intent);
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the screen is destroyed before initView assigned the views.
        if (mProgressbar != null) {
            mProgressbar.stop();
        }
    }

    @Override
    public void getError(String errorContext) {
        ToastUtil.showShortToast(errorContext);
    }

    /**
     * These PayCenterView callbacks have no use on the result screen and are left empty.
     */
    @Override
    public void getPayResult(AliSignResult bean) {
    }

    @Override
    public void getPayStyle(List<PayStyleResult> bean) {
    }

    @Override
    public void aliSign(AliSignResult bean) {

    }

    @Override
    public void wxSign(WxSignResult wxSignResult) {

    }

    @Override
    public PayCenterPresenter createPresenter() {
        // Built with the hosting activity, which is shared with the base MVP class.
        return new PayCenterPresenter(mActivity);
    }
}
