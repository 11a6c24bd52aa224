/*
 * Shows the failed-payment screen for one order and sends the user onward. Order id, pay style and
 * the cash-on-delivery flag arrive as intent extras and are passed on to the screens this one
 * starts. Retrying opens PayActivity for a result, and a matching success result forwards to
 * PayResultSuccessActivity. Pressing the second button, or confirming the dialog shown on back,
 * opens the order list with "postision" 1 and closes this screen.
 */
package cc.fenvelia.yd.ui.activity.pay;

import android.content.Intent;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseActivity;
import cc.fenvelia.yd.ui.activity.order.all.AllOrderActivity;

import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.dialog.CancelOrderDialog;

public class PayResultFailActivity extends BaseActivity {

    private TextView mAgain;
    private TextView mFinish;
    private TextView mTvErrorMsg;
    private String orderId, payStyle;
    private boolean ishuodao = false;
    private TitleBar mTitle;
    /**
     * Kept as a field so the dialog's own cancel lambda can dismiss it after it is built.
     */
    CancelOrderDialog confirmDialog;

    @Override
    protected int getLayoutId() {
        // Loads the extras while the layout id is supplied, because initView reads ishuodao to
        // choose its texts.
        initIntent();
        return R.layout.activity_pay_result_fail;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        changeStatusBarTextColor(true);

        mTvErrorMsg = (TextView) findViewById(R.id.tv_error_msg);
        mTitle = (TitleBar) findViewById(R.id.title);
        mAgain = (TextView) findViewById(R.id.again);
        mFinish = (TextView) findViewById(R.id.finish);

        mTitle.setTitle("支付失败")
                .setLeftClickListener(view -> finishDialog());

        mAgain.setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, PayActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("payStyle", payStyle);
            // Request code 1000 is the value onActivityResult matches on.
            startActivityForResult(intent, 1000);
        });
        mFinish.setOnClickListener(view -> {
            Intent intent2 = new Intent(mActivity, AllOrderActivity.class);
            intent2.putExtra("postision", 1);
            startActivity(intent2);
            finish();
        });

        // With ishuodao the button reads as cash on delivery, otherwise as cancel payment, but
        // both labels run the same handler above.
        mFinish.setText(ishuodao ? "货到付款" : "取消支付");
        mTvErrorMsg.setText(ishuodao ? "请重新支付或选择货到付款" : "请重新支付");
    }

    private void initIntent() {
        Intent intent = getIntent();

        // A missing extra leaves its field at the default: null for the strings, false for
        // ishuodao.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code is ignored. A flag other than "1" or "2" only
        // shows a failure toast and keeps this screen open.
        if (requestCode == 1000
                && resultCode == 1001
                && data.hasExtra("pay_result_flag")) {

            String pay_result_flag = data.getStringExtra("pay_result_flag");
            if ("1".equals(pay_result_flag) || "2".equals(pay_result_flag)) {
                //支付成功
                Intent intent = new Intent(mActivity, PayResultSuccessActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("payStyle", payStyle);
                intent.putExtra("ishuodao", ishuodao);
                startActivity(intent);
                this.finish();
            } else {
                ToastUtil.showShortToast("支付失败");
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishDialog();
    }

    /**
     * Both the title back arrow and the system back key come here, so leaving always asks for
     * confirmation first.
     */
    private void finishDialog() {

        // "再想想" only closes the dialog. "是" opens the order list and finishes, the same as the
        // finish button.
        confirmDialog = new CancelOrderDialog(mActivity,
                "确定取消支付?",
                "您的订单将在下单后30分钟自动取消,请尽快完成支付.",
                "再想想", "是", view -> confirmDialog.dismiss(), view -> {
            Intent intent = new Intent(mActivity, AllOrderActivity.class);
            intent.putExtra("postision", 1);
            startActivity(intent);
            this.finish();
        });
        confirmDialog.show();
    }
}
