/*
 * Drives the payment screen by calling PayCenterModel and sending the decoded results to
 * PayCenterView. Each success callback decrypts EncryptBean.getEncryptContent with DESUtil and
 * logs the plain text. It then parses that text with GsonUtil into a result bean and passes the
 * bean to one view method. The signing and pay-type requests report any failure with getError and
 * a fixed message. The two result uploads report failure with getPayFailResult. Messages from the
 * server are never passed on to the view.
 */
package cc.fenvelia.yd.ui.activity.pay.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.UserShareModel;
import cc.fenvelia.yd.ui.activity.pay.bean.PayStyleResult;
import cc.fenvelia.yd.ui.activity.pay.result.AliSignResult;
import cc.fenvelia.yd.ui.activity.pay.result.WxSignResult;
import cc.fenvelia.yd.utils.DESUtil;
import cc.fenvelia.yd.utils.LocationHelper;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.bus.db.User;

public class PayCenterPresenter extends MvpBasePresenter<PayCenterView> {

    /**
     * Created in the constructor and used by every request method.
     */
    private PayCenterModel payCenterModel = null;
    /**
     * Supplies the fallback city id for getPayType.
     */
    private LocationHelper locationHelper;

    public PayCenterPresenter(Context context) {
        super(context);
        payCenterModel = new PayCenterModel();
        locationHelper = LocationHelper.getInstance(context);
    }

    /**
     * The decoded AliSignResult goes to view.aliSign, which needs it to start the Alipay payment.
     */
    public void aliPaySign(String params) {
        payCenterModel.aliPaySign(params, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean data) {
                if(null!=data){
                    try {
                        String psDecrypt = DESUtil.decrypt(data.getEncryptContent());
                        MyLog.e("解析结果---- 1> "+ psDecrypt);
                       AliSignResult aliSignResult=GsonUtil.jsonToBean(psDecrypt,AliSignResult.class);
                        getView().aliSign(aliSignResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("请求支付失败");
                    }
                }else {
                    getView().getError("请求支付失败");
                }
            }

            @Override
            public void fail(String err) {
                // err is ignored, so the view always gets the same fixed text.
                getView().getError("请求支付失败");
            }
        });
    }

    /**
     * This follows the same path as aliPaySign, but it parses a WxSignResult and passes it to
     * view.wxSign.
     */
    public void wxPaySign(String params) {
        payCenterModel.wxPaySign(params, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean data) {
                if(null!=data){
                    try {
                        String psDecrypt = DESUtil.decrypt(data.getEncryptContent());
                        MyLog.e("解析结果---- 1> "+ psDecrypt);
                        WxSignResult wxSignResult=GsonUtil.jsonToBean(psDecrypt,WxSignResult.class);
                        getView().wxSign(wxSignResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("请求支付失败");
                    }
                }else {
                    getView().getError("请求支付失败");
                }
            }

            @Override
            public void fail(String err) {
                getView().getError("请求支付失败");
            }
        });
    }

    /**
     * Uploads the Alipay result. Both success and failure go to the result methods (getPayResult
     * or getPayFailResult), not to getError.
     */
    public void payResult(String params) {
        payCenterModel.payResult(params, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean data) {
                if(null!=data){
                    try {
                        String psDecrypt = DESUtil.decrypt(data.getEncryptContent());
                        MyLog.e("解析结果---- 1> "+ psDecrypt);
                        AliSignResult aliSignResult=GsonUtil.jsonToBean(psDecrypt,AliSignResult.class);
                        getView().getPayResult(aliSignResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getPayFailResult();
                    }
                }else {
                    getView().getPayFailResult();
                }
            }

            @Override
            public void fail(String err) {
                getView().getPayFailResult();
            }
        });
    }


    /**
     * The WeChat result response is also parsed as an AliSignResult and delivered through the same
     * getPayResult as Alipay.
     */
    public void payWechatResult(String params) {
        payCenterModel.payWechatResult(params, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean data) {
                if(null!=data){
                    try {
                        String psDecrypt = DESUtil.decrypt(data.getEncryptContent());
                        MyLog.e("解析结果---- 1> "+ psDecrypt);
                        AliSignResult aliSignResult=GsonUtil.jsonToBean(psDecrypt,AliSignResult.class);
                        getView().getPayResult(aliSignResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getPayFailResult();
                    }
                }else {
                    getView().getPayFailResult();
                }
            }

            @Override
            public void fail(String err) {
                getView().getPayFailResult();
            }
        });
    }

    /**
     * Chooses the city id to send, then loads the payment options for that city.
     */
    public void getPayType() {
        User user=new UserShareModel().getUser();

        // Without a stored user, the default city id from LocationHelper is used.
        String father= locationHelper.getDefaultCityId();

        String city=father;
        // Once a user is stored, the user's cityId replaces the default, even if it is null or
        // empty. For example, a default of "A" with a stored user whose cityId is "B" sends "B".
        if(null!=user){
            city=user.getCityId();
        }

        payCenterModel.getPayType(city, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean data) {
                if(null!=data){
                    try {
                        String psDecrypt = DESUtil.decrypt(data.getEncryptContent());
                        MyLog.e("解析结果---- 1> "+ psDecrypt);
                        // The response is a JSON array, so it is parsed as PayStyleResult[] and
                        // returned as a List.
                        List<PayStyleResult> result=GsonUtil.stringToArray(psDecrypt, PayStyleResult[].class);
                        getView().getPayStyle(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("请求支付失败");
                    }
                }else {
                    getView().getError("请求支付失败");
                }
            }

            @Override
            public void fail(String err) {
                getView().getError("请求支付失败");
            }
        });
    }
}
