/*
 * Shows the order amount and a list of payment methods, launches PayActivity for the chosen
 * method, and opens a success or failure screen from its result. usePayType holds the choice in
 * the same codes PayActivity reads ("0", "1", "2"), or "-1" for the pay-on-delivery row, which
 * skips payment and opens AllOrderActivity. Each row's click listener sets usePayType and swaps
 * the select icons. The result comes back in onActivityResult under request code 1000 and result
 * code 1001. Leaving by the back key or the title button first shows a confirmation dialog.
 */
package cc.fenvelia.yd.ui.activity.pay;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.ui.activity.order.all.AllOrderActivity;
import cc.fenvelia.yd.ui.activity.pay.bean.PayStyleResult;
import cc.fenvelia.yd.ui.activity.pay.mvp.PayCenterPresenter;
import cc.fenvelia.yd.ui.activity.pay.mvp.PayCenterView;
import cc.fenvelia.yd.ui.activity.pay.result.AliSignResult;
import cc.fenvelia.yd.ui.activity.pay.result.WxSignResult;
import cc.fenvelia.yd.utils.KtStringUtils;

import java.util.List;

import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.dialog.CancelOrderDialog;

public class PayCenterActivity extends BaseMvpActivity<PayCenterView, PayCenterPresenter> implements PayCenterView {

    /**
     * The initial "0" is overwritten with "1" in initView, which also marks the Alipay row as
     * selected.
     */
    private String orderId, countMoney, usePayType = "0";
    private LinearLayout mWechatPay, mZhifubaoPay, mHuodaoPay, mYsfPay;
    private LinearLayout mLayoutMorePay;
    private ImageView mWechatIma, mZhifubaoIma, mHuodaoIma, mYsfIma;
    private TextView mPayHuodao;
    private TextView mPayBut;
    private TextView mCountMoney, desc;
    private TitleBar mTitle;
    CancelOrderDialog confirmDialog;

    private String text = "";

    /**
     * Read from the extras; it picks the description text and is forwarded to both result screens.
     */
    private boolean ishuodao = false;

    /**
     * The extras are read before the layout is returned; a missing or empty orderId shows a toast
     * and finishes.
     */
    @Override
    protected int getLayoutId() {
        initIntent();
        return R.layout.activity_pay_center;
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("orderId")) {
            orderId = intent.getStringExtra("orderId");
        }
        if (intent.hasExtra("countMoney")) {
            countMoney = intent.getStringExtra("countMoney");
        }
        if (intent.hasExtra("ishuodao")) {
            ishuodao = intent.getBooleanExtra("ishuodao", false);
        }
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.showShortToast("支付请求失败");
            finish();
        }
    }


    @Override
    protected void initView() {
        mYsfPay = findViewById(R.id.ysf_pay);
        mYsfIma = findViewById(R.id.ysf_ima);

        mHuodaoPay = findViewById(R.id.huodao_pay);
        mHuodaoIma = findViewById(R.id.huodao_ima);
        mLayoutMorePay = findViewById(R.id.layout_more_pay);
        // The delivery row stays hidden until layout_more_pay is tapped. That tap shows the row
        // and hides itself, so "-1" can only be chosen afterwards.
        mHuodaoPay.setVisibility(View.GONE);
        mLayoutMorePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHuodaoPay.setVisibility(View.VISIBLE);
                mLayoutMorePay.setVisibility(View.GONE);
            }
        });
        mPayHuodao = findViewById(R.id.pay_huodao);
        // Opens the order list at postision 1 and closes this screen without making any payment.
        mPayHuodao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AllOrderActivity.class);
                intent.putExtra("postision", 1);
                startActivity(intent);
                finish();
            }
        });
        mTitle = findViewById(R.id.title);
        mTitle.setTitle("支付平台");
        mTitle.setLeftTextWithImg("取消支付", 8);
        mTitle.setLeftClickFinish(mActivity);
        mTitle.getLeftText().setTextColor(getResources().getColor(R.color.base_color));
        // Called after setLeftClickFinish; it attaches showDialog to the left button.
        mTitle.setLeftClickListener(v -> showDialog());

        mWechatPay = findViewById(R.id.wechat_pay);
        mWechatIma = findViewById(R.id.wechat_ima);

        mZhifubaoPay = findViewById(R.id.zhifubao_pay);
        mZhifubaoIma = findViewById(R.id.zhifubao_ima);
        mPayBut = findViewById(R.id.pay_but);
        mCountMoney = findViewById(R.id.count_money);
        desc = findViewById(R.id.desc);
        // With ishuodao set, the text says a cancelled or failed payment becomes pay-on-delivery,
        // and no colouring is applied.
        if (ishuodao) {
            text = "如果您取消支付或是支付失败,订单默认为货到付款。";
            desc.setText(text);
        } else {
            text = "如果您取消支付或者支付失败,您可于下单后30分钟内在" + "\"我的订单-待支付\"" + "页面中完成支付.";
            SpannableString spannableStringBuilder = new SpannableString(text);
            ForegroundColorSpan foregroundColorSpan;
            ForegroundColorSpan foregroundColorSpan1;
            foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.design_text_secondary_grey));
            foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#E60012"));
            // The span bounds come from the lengths of the three literals that make up text: 26
            // chars, then 10, then 8. So 0–26 is grey, 26–36 (the quoted order-page name) is
            // #E60012, and 36–44 is grey. The literals here must match the text above.
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, ("如果您取消支付或者支付失败,您可于下单后30分钟内在").length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(foregroundColorSpan1, ("如果您取消支付或者支付失败,您可于下单后30分钟内在").length(), (("如果您取消支付或者支付失败,您可于下单后30分钟内在").length() + ("\"我的订单-待支付\"").length()), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(foregroundColorSpan, ("如果您取消支付或者支付失败,您可于下单后30分钟内在").length() + ("\"我的订单-待支付\"").length(), (("如果您取消支付或者支付失败,您可于下单后30分钟内在").length() + ("\"我的订单-待支付\"").length() + ("页面中完成支付.").length()), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            desc.setText(spannableStringBuilder);
        }
        mCountMoney.setText(KtStringUtils.isBank0(countMoney));
        // The later GONE wins, so the WeChat row ends up hidden. Alipay then becomes the default,
        // shown with its select icon.
        mWechatPay.setVisibility(View.VISIBLE);
        mZhifubaoPay.setVisibility(View.VISIBLE);
        mYsfPay.setVisibility(View.VISIBLE);
        mWechatPay.setVisibility(View.GONE);
        usePayType = "1";
        mZhifubaoIma.setImageResource(R.mipmap.icon_select);
        // Each row listener marks its own icon and resets the other icons only while they are
        // visible; the row's own visibility is not checked.
        mWechatPay.setOnClickListener(v -> {
            MyLog.e("mWechatPay");
            usePayType = "0";
            mWechatIma.setImageResource(R.mipmap.icon_select);
            if (mHuodaoIma.getVisibility() == View.VISIBLE) {
                mHuodaoIma.setImageResource(R.mipmap.icon_un_select);
            }
            if (mZhifubaoIma.getVisibility() == View.VISIBLE) {
                mZhifubaoIma.setImageResource(R.mipmap.icon_un_select);
            }
            if (mYsfIma.getVisibility() == View.VISIBLE) {
                mYsfIma.setImageResource(R.mipmap.icon_un_select);
            }
        });

        mZhifubaoPay.setOnClickListener(v -> {
            MyLog.e("mZhifubaoPay");
            usePayType = "1";
            mZhifubaoIma.setImageResource(R.mipmap.icon_select);
            if (mHuodaoIma.getVisibility() == View.VISIBLE) {
                mHuodaoIma.setImageResource(R.mipmap.icon_un_select);
            }
            if (mWechatIma.getVisibility() == View.VISIBLE) {
                mWechatIma.setImageResource(R.mipmap.icon_un_select);
            }
            if (mYsfIma.getVisibility() == View.VISIBLE) {
                mYsfIma.setImageResource(R.mipmap.icon_un_select);
            }
        });

        mYsfPay.setOnClickListener(v -> {
            MyLog.e("mYsfPay");
            usePayType = "2";
            mYsfIma.setImageResource(R.mipmap.icon_select);
            if (mHuodaoIma.getVisibility() == View.VISIBLE) {
                mHuodaoIma.setImageResource(R.mipmap.icon_un_select);
            }
            if (mWechatIma.getVisibility() == View.VISIBLE) {
                mWechatIma.setImageResource(R.mipmap.icon_un_select);
            }
            if (mZhifubaoIma.getVisibility() == View.VISIBLE) {
                mZhifubaoIma.setImageResource(R.mipmap.icon_un_select);
            }
        });

        mHuodaoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usePayType = "-1";
                mHuodaoIma.setImageResource(R.mipmap.icon_select);
                if (mZhifubaoIma.getVisibility() == View.VISIBLE) {
                    mZhifubaoIma.setImageResource(R.mipmap.icon_un_select);
                }
                if (mWechatIma.getVisibility() == View.VISIBLE) {
                    mWechatIma.setImageResource(R.mipmap.icon_un_select);
                }
                if (mYsfIma.getVisibility() == View.VISIBLE) {
                    mYsfIma.setImageResource(R.mipmap.icon_un_select);
                }
            }
        });

        mPayBut.setOnClickListener(v -> {
            // Blocks launching when no code is set; "-1" goes to the order list instead of
            // PayActivity.
            if (TextUtils.isEmpty(usePayType)) {
                ToastUtil.showShortToast("请选择支付方式");
                return;
            }
            if ("-1".equals(usePayType)) {
                Intent intent = new Intent(mActivity, AllOrderActivity.class);
                intent.putExtra("postision", 1);
                startActivity(intent);
                finish();
                return;
            }
            Intent intent = new Intent(mActivity, PayActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("payStyle", usePayType);
            // Request code 1000 is the one onActivityResult checks for.
            startActivityForResult(intent, 1000);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付结束后的回调处理
        if (requestCode == 1000 && resultCode == 1001 && data.hasExtra("pay_result_flag")) {
            String pay_result_flag = data.getStringExtra("pay_result_flag");
            //标记支付的结果 1 -说明 成功，3-说明失败
            if ("1".equals(pay_result_flag) || "2".equals(pay_result_flag)) {
                //支付成功
                Intent intent = new Intent(mActivity, PayResultSuccessActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("payStyle", usePayType);
                intent.putExtra("ishuodao", ishuodao);
                startActivity(intent);
                finish();
            } else {
                //支付失败
                Intent intent = new Intent(mActivity, PayResultFailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("payStyle", usePayType);
                intent.putExtra("ishuodao", ishuodao);
                startActivity(intent);
                finish();
            }

        }
    }

    @Override
    protected void initData() {
        //获取到最新的支付方式进行处理
        getPresenter().getPayType();
    }


    @Override
    public PayCenterPresenter createPresenter() {
        return new PayCenterPresenter(mActivity);
    }

    @Override
    public void aliSign(AliSignResult aliSignResult) {

    }

    @Override
    public void wxSign(WxSignResult wxSignResult) {

    }

    @Override
    public void getPayResult(AliSignResult aliSignResult) {

    }

    @Override
    public void getPayStyle(List<PayStyleResult> payStyleResults) {

    }

    @Override
    public void getPayFailResult() {

    }

    /**
     * Unlike PayActivity, an error here only shows a toast and the screen stays open.
     */
    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }


    /**
     * Back is routed to the cancel dialog, so the activity does not close on the first press.
     */
    @Override
    public void onBackPressed() {
        showDialog();
    }

    /**
     * 弹出对话框
     */
    private void showDialog() {
        // "再想想" only dismisses the dialog. "是" opens the order list at postision 1 and finishes
        // this screen, leaving the order unpaid.
        confirmDialog = new CancelOrderDialog(mActivity, "确定取消支付?", "您的订单将在下单后30分钟自动取消,请尽快完成支付.", "再想想", "是", cancel -> {
            confirmDialog.dismiss();
        }, ok -> {
            Intent intent = new Intent(mActivity, AllOrderActivity.class);
            intent.putExtra("postision", 1);
            startActivity(intent);
            finish();
        });
        confirmDialog.show();
    }

}
