/*
 * Static helpers that run two requests for screens and report through ValueCallback. The city list
 * goes through HttpManager with a typed listener. The feedback call sends a JSON body encrypted by
 * HttpManager, then decrypts and checks the reply itself.
 */
package cc.fenvelia.yd.http;

import android.webkit.ValueCallback;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.http.bean.LoginCityBean;
import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.utils.DESUtil;

import java.util.List;

import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.RxJavaUtils;
import net.ralroren.base.wight.ToastUtil;

import org.json.JSONObject;

public class HttpUtils {

    /**
     * 手机号可登录的经营商(城市)列表, 失败时回调 null
     */
    public static void getLoginCityList(String phone, ValueCallback<List<LoginCityBean>> callback) {
        HttpManager.getInstance().getRegisterCustomerList(phone, new HttpRequestListener<List<LoginCityBean>>() {
            @Override
            protected void onSuccess(List<LoginCityBean> loginCityBeans) {
                callback.onReceiveValue(loginCityBeans);
            }

            @Override
            protected void onFailure(String errorMsg) {
                // The error text is dropped; null is the only failure signal, so callers must
                // check for it.
                callback.onReceiveValue(null);
            }
        });
    }

    /**
     * 提交样品体验反馈, 成功时回调服务器的消息, 失败时提示
     */
    public static void sampleFeedback(String orderId, String content, ValueCallback<String> callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderId", orderId);
            jsonObject.put("content", content);
            AbsObserver<EncryptBean> observer = new AbsObserver<EncryptBean>() {
                @Override
                public void onNext(EncryptBean value) {
                    try {
                        // A null bean or a failed decryption lands in the catch below and shows
                        // the same toast as a network error.
                        JSONObject result = new JSONObject(DESUtil.decrypt(value.getEncryptContent()));
                        // optInt returns 0 for a missing code, so a reply without one also counts
                        // as success.
                        if (result.optInt("code") == 0) {
                            callback.onReceiveValue(result.optString("msg"));
                        } else {
                            // On a non-zero code the callback is not called; the user only sees
                            // the server's message.
                            ToastUtil.showShortToast(result.optString("msg"));
                        }
                    } catch (Exception e) {
                        ToastUtil.showShortToast("提交失败");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ToastUtil.showShortToast("提交失败");
                }
            };
            RxJavaUtils.getInstense().toSubscribe(HttpApi.getInstance(BaseApi.BASE_URL).server
                    .sampleFeedback(HttpManager.getInstance().encryptContent(jsonObject.toString())), observer);
        } catch (Exception e) {
            // A failure while building the request is only printed: nothing is sent, no toast
            // shows and the callback is not called.
            e.printStackTrace();
        }
    }
}
