/*
 * Runs one payment for the order whose id and pay-style code arrive in the launching intent, then
 * closes with a result intent for the caller. initData picks the request by payStyle ("1", "0" or
 * "2"), fetches the pay data through HttpManager, and hands it to UnifyPayPlugin or UPPayAssistEx;
 * each hand-off sets isToPay. When the activity resumes with isToPay set, payResult asks the
 * server for the order status and retries once after two seconds on failure. Results go back
 * through finishFun, which uses result code SDK_PAY_FLAG with pay_result_flag "1" for success or
 * "3" for failure; a PayResultRxbusBean on RxBus also ends the screen this way.
 */
package cc.fenvelia.yd.ui.activity.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.HttpBaseBean;
import cc.fenvelia.yd.http.bean.PayResultEvent;
import cc.fenvelia.yd.ui.activity.pay.bean.PayResultRxbusBean;
import cc.fenvelia.yd.ui.activity.pay.bean.PayStyleResult;
import cc.fenvelia.yd.ui.activity.pay.mvp.PayCenterPresenter;
import cc.fenvelia.yd.ui.activity.pay.mvp.PayCenterView;
import cc.fenvelia.yd.ui.activity.pay.result.AliSignResult;
import cc.fenvelia.yd.ui.activity.pay.result.WxSignResult;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.List;

import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.wight.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseMvpActivity<PayCenterView, PayCenterPresenter> implements PayCenterView {
    private String orderId, payStyle;
    /**
     * Result code passed to setResult in finishFun; PayCenterActivity only reads the result when
     * the code is 1001.
     */
    private static final int SDK_PAY_FLAG = 1001;

    /**
     * Set by the first failed status query so that only one delayed retry is made; a second
     * failure finishes with "3".
     */
    private boolean isPayError;//用于标记是否已经被重启过一次结果判断

    /**
     * Reads the extras, creates the WeChat API object and subscribes to RxBus before returning the
     * layout; if initIntent calls finish(), the other two steps still run.
     */
    @Override
    protected int getLayoutId() {
        initIntent();
        registToWX();
        initRxBus();
        return R.layout.activity_pay;
    }

    @SuppressLint("CheckResult")
    private void initRxBus() {
        // The subscription is registered with the inherited DISPOSABLE; isSuccess true maps to
        // flag "1", anything else to "3".
        RxBus.getInstance().toObservable(DISPOSABLE, PayResultRxbusBean.class, bean -> {
            //支付回调处理
            gotoNextActivity(bean.isSuccess());
        });
    }

    private void gotoNextActivity(boolean flag) {
        if (flag) {
            finishFun("1", null);
        } else {
            finishFun("3", null);
        }
    }


    /**
     * Both orderId and payStyle are required; if either extra is absent or empty, the activity is
     * finished before any request is made.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("orderId")) {
            orderId = intent.getStringExtra("orderId");
        }
        if (intent.hasExtra("payStyle")) {
            payStyle = intent.getStringExtra("payStyle");
        }
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(payStyle)) {
            finish();
        }
    }

    /**
     * A redelivered intent only logs the scheme URI's errCode and errStr; no flag or result is
     * changed here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        printAliPayResult(intent);
    }

    //获取支付结果尝试
    private void printAliPayResult(Intent intent) {
        if (null != intent) {
            try {
                Uri uri = intent.getData();
                String url = uri.toString();
                String errCode = uri.getQueryParameter("errCode");
                String errStr = uri.getQueryParameter("errStr");
                String result = "支付结果 ---> errCode = " + errCode + " ------ errStr = " + errStr;
                result += "\n支付状态 ---> " + errCode;
                MyLog.e("Scheme url=" + url + "\n ------------ \n" + result);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }


    @Override
    protected void initView() {

    }

    /**
     * Any other payStyle value sends no request, and the activity stays open.
     */
    @Override
    protected void initData() {
        if ("1".equals(payStyle)) {
            //支付宝支付
            getAliPayData();
        } else if ("0".equals(payStyle)) {
            //微信支付
            getWxPayData();
        } else if ("2".equals(payStyle)) {
            //云闪付支付
            getYsfPayData();
        }
    }

    private void getYsfPayData() {
        // Same pattern as the other two fetches: a null body is routed into this listener's own
        // onFailure, so it shows a toast and finishes with "3".
        HttpManager.getInstance().ysfPay(orderId, new HttpRequestListener<String>() {
            @Override
            protected void onSuccess(String s) {
                if (s != null) {
                    wsfPay(s);
                } else {
                    onFailure("支付失败");
                }
            }

            @Override
            protected void onFailure(String msg) {
                ToastUtil.showShortToast(msg);
                finishFun("3", null);
            }
        });
    }

    private void getWxPayData() {
        HttpManager.getInstance().wxPay(orderId, new HttpRequestListener<String>() {
            @Override
            protected void onSuccess(String s) {
                if (s != null) {
                    wxPay(s);
                } else {
                    onFailure("支付失败");
                }
            }

            @Override
            protected void onFailure(String msg) {
                ToastUtil.showShortToast(msg);
                finishFun("3", null);
            }
        });
    }

    /**
     * Set only after a pay request has been handed to an SDK, so the first onResume does not query
     * a status before any payment has started.
     */
    private boolean isToPay = false;

    private void getAliPayData() {
        HttpManager.getInstance().aliPay(orderId, new HttpRequestListener<String>() {
            @Override
            protected void onSuccess(String s) {
                if (s != null) {
                    aliPay(s);
                } else {
                    onFailure("支付失败");
                }
            }

            @Override
            protected void onFailure(String msg) {
                ToastUtil.showShortToast(msg);
                finishFun("3", null);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume once a payment was launched, for example when returning from the
        // payment app.
        if (isToPay) {
            // 回调查询支付状态
            payResult();
        }
    }

    /**
     * Holds the delayed retry posted by payResult; onDestroy clears it so the retry does not fire
     * after the activity is gone.
     */
    private Handler handler = new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    //支付结果查询
    private void payResult() {
        // Any success response counts as paid. It posts PayResultEvent and finishes with "1"; the
        // empty message is dropped by finishFun.
        HttpManager.getInstance().payResult(orderId, new HttpRequestListener<HttpBaseBean>() {
            @Override
            protected void onSuccess(HttpBaseBean userBean) {
                PayResultEvent event = new PayResultEvent();
                RxBus.getInstance().post(event);
                finishFun("1", "");
            }

            @Override
            protected void onFailure(String msg) {
                if (!isPayError) {
                    isPayError = true;
                    // First failure: waits 2000 ms and queries again, and isPayError makes the
                    // next failure take the else branch.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            payResult();
                        }
                    }, 2000);
                } else {
                    finishFun("3", msg);
                }
            }
        });
    }


    @Override
    public PayCenterPresenter createPresenter() {
        return new PayCenterPresenter(mActivity);
    }

    //支付宝获取参数回调
    @Override
    public void aliSign(AliSignResult aliSignResult) {
        // Pays only when wzj_pay_return is "1" and wzj_pay_data is present; otherwise it shows a
        // toast and finishes with "3".
        if ("1".equals(aliSignResult.wzj_pay_return)) {
            if (aliSignResult.wzj_pay_data != null) {
                aliPay(aliSignResult.wzj_pay_data.body);
            } else {
                ToastUtil.showShortToast("支付失败");
                finishFun("3", null);
            }
        } else {
            ToastUtil.showShortToast(aliSignResult.wzj_pay_msg);
            finishFun("3", null);
        }
    }

    @Override
    public void getPayResult(AliSignResult aliSignResult) {

    }

    @Override
    public void wxSign(WxSignResult wxSignResult) {

    }

    @Override
    public void getPayStyle(List<PayStyleResult> payStyleResults) {
    }

    @Override
    public void getPayFailResult() {
    }

    /**
     * Presenter errors end the payment as failed, with flag "3".
     */
    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
        finishFun("3", null);
    }

    /**
     * Sends orderInfo unchanged as payData on channel code "04". The status check happens later in
     * onResume, because isToPay is set after sending.
     */
    private void aliPay(String orderInfo) {
        UnifyPayRequest mUnifyPayRequest = new UnifyPayRequest();
        mUnifyPayRequest.payChannel = "04";
        mUnifyPayRequest.payData = orderInfo;
        UnifyPayPlugin.getInstance(this).sendPayRequest(mUnifyPayRequest);
        isToPay = true;
    }

    private IWXAPI api;

    private void wxPay(String orderInfo) {
        // If api is null or the app is not installed, the method returns after a long toast
        // without setting isToPay or finishing.
        if (api == null) {
            ToastUtil.showLongToast("微信支付初始化失败");
            return;
        }
        if (!api.isWXAppInstalled()) {
            ToastUtil.showLongToast("您还未安装微信客户端");
            return;
        }

        UnifyPayRequest mUnifyPayRequest = new UnifyPayRequest();
        mUnifyPayRequest.payChannel = "01";
        mUnifyPayRequest.payData = orderInfo;
        UnifyPayPlugin.getInstance(this).sendPayRequest(mUnifyPayRequest);
        isToPay = true;
    }


    /**
     * 用服务端返回的 tn 启动云闪付支付
     */
    private void wsfPay(String orderInfo) {
        // Stays "空" when orderInfo is not JSON or has no "tn". The exception is only printed, and
        // startPay is still called with that value.
        String tn = "空";
        try {
            JSONObject jb = new JSONObject(orderInfo);
            tn = jb.getString("tn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UPPayAssistEx.startPay(this, null, null, tn, "00");

        isToPay = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("ddebug", "---onActivityResult---");
        // Only a non-null data intent is inspected; the outcome itself is decided by payResult on
        // resume, not here.
        if (data == null) {
            return;
        }

        // Values other than success, fail or cancel leave msg empty, and an empty toast is shown.
        String msg = "";
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            msg = "云闪付支付成功";
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "云闪付支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了云闪付支付";
        }
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }


    /**
     * Both arguments are kept apart: the message extra is added only when non-empty, so callers
     * passing null or "" send only pay_result_flag.
     */
    private void finishFun(String pay_result_flag, String pay_result_msg) {
        Intent mIntent = new Intent();
        mIntent.putExtra("pay_result_flag", pay_result_flag);
        if (!StringUtil.isEmpty(pay_result_msg)) {
            mIntent.putExtra("pay_result_msg", pay_result_msg);
        }
        setResult(SDK_PAY_FLAG, mIntent);
        finish();
    }

    private void registToWX() {
        // Creates the WeChat API object and registers it with the app id; wxPay checks this object
        // before launching a payment.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
    }

}
