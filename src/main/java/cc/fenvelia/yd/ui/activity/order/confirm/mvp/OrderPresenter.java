/*
 * Drives the order-confirmation screen by turning screen input into requests and their replies
 * into view callbacks. Each request method that has a body serializes its input to JSON with Gson,
 * DES-encrypts it, and hands it to one of the models (OrdreModel, CouponModel, PayCenterModel or
 * CarModel) along with an ObserverCallback. On success, the callback DES-decrypts the
 * EncryptBean's content, parses it into beans and passes them to the matching OrderView method. A
 * null reply, a decrypt or parse exception, or a model failure ends in getError, or in
 * submitOrderFail for order submission. The payment lookups take their city id from the stored
 * user, or from LocationHelper's default city when no user is stored.
 */
package cc.fenvelia.yd.ui.activity.order.confirm.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.UserShareModel;
import cc.fenvelia.yd.model.cart.request.AddShoppingCardBean;
import cc.fenvelia.yd.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import cc.fenvelia.yd.ui.activity.card.mvp.CarModel;
import cc.fenvelia.yd.ui.activity.coupon.api.CouponModel;
import cc.fenvelia.yd.ui.activity.coupon.api.bean.CouponListBean;
import cc.fenvelia.yd.ui.activity.order.confirm.api.bean.AfterDeliveryResponse;
import cc.fenvelia.yd.ui.activity.order.confirm.api.bean.ConfimOrderResponse;
import cc.fenvelia.yd.ui.activity.order.confirm.api.bean.FailOrderResponse;
import cc.fenvelia.yd.ui.activity.order.confirm.api.bean.SubmintOrderResponse;
import cc.fenvelia.yd.ui.activity.order.confirm.api.bean.SuccessOrderResponse;
import cc.fenvelia.yd.ui.activity.pay.bean.PayStyleResult;
import cc.fenvelia.yd.ui.activity.pay.mvp.PayCenterModel;
import cc.fenvelia.yd.utils.DESUtil;
import cc.fenvelia.yd.utils.LocationHelper;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.bus.db.User;

public class OrderPresenter extends MvpBasePresenter<OrderView> {
    /**
     * Handles the preview, submit and after-delivery requests; it is set in the constructor, so it
     * is not null once construction returns.
     */
    OrdreModel ordreModel=null;
    CouponModel couponModel;
    private LocationHelper locationHelper;
    public OrderPresenter(Context context) {
        super(context);
        ordreModel=new OrdreModel();
        couponModel=new CouponModel();
        locationHelper=LocationHelper.getInstance(context);
        // carModel is declared below the constructor, but it has no initializer, so this
        // assignment is what it holds afterwards.
        carModel=new CarModel();
    }
    private CarModel carModel;

    /**
     * 订单预览
     */
    public void orderPreview(String cityId,List<AddShoppingCardBean> shoppingCardBeans){
        // The cart list is sent as an encrypted JSON string together with the city id, and the
        // reply is expected to be an encrypted JSON array of ConfimOrderResponse.
        try {
            String sendString = GsonUtil.GsonString(shoppingCardBeans);
            String desResp = DESUtil.encrypt(sendString);
            ordreModel.orderPreview(cityId,desResp, new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean response) {
                    // A null reply, a decrypt or parse exception and a model failure all produce
                    // the same generic error text, so the view cannot tell them apart.
                    if (response!=null){
                        try {
                            String decrypt = DESUtil.decrypt(response.getEncryptContent());
                            MyLog.e("解析结果----"+" 1> "+decrypt);
                            // stringToArray parses the decrypted text as a JSON array, so a list
                            // arrives at the view even when the server sends a single result.
                            List<ConfimOrderResponse> confimOrderResponses = GsonUtil.stringToArray(decrypt, ConfimOrderResponse[].class);
                            getView().getConfirmOrder(confimOrderResponses);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().getError("获取失败");
                        }
                    }else{
                        getView().getError("获取失败");
                    }
                }

                @Override
                public void fail(String mess) {
                    getView().getError("获取失败");
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 提交订单
     *
     */
    public void submitOrder(SubmintOrderResponse submintOrderResponse) {
        // The order bean is JSON-encoded and encrypted exactly like the preview payload; only the
        // reply handling differs.
        try {
            String sendStr = GsonUtil.GsonString(submintOrderResponse);
            String desResp = DESUtil.encrypt(sendStr);
            ordreModel.submitOrder(desResp, new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean response) {
                    if (response!=null){
                        try {
                            String result = DESUtil.decrypt(response.getEncryptContent());
                            MyLog.e(result);
                            List<SuccessOrderResponse> successOrderRespons = GsonUtil.stringToArray(result, SuccessOrderResponse[].class);
                            // Only the first element of the reply array is used, and its id goes
                            // to submitOrderSuccess. An empty list, a null first element, a null
                            // reply or any exception all call submitOrderFail(null), so the view
                            // must accept a null argument.
                            if (successOrderRespons!=null && successOrderRespons.size()>0){
                                SuccessOrderResponse successOrderResponse=successOrderRespons.get(0);
                                if (successOrderResponse!=null){
                                    getView().submitOrderSuccess(successOrderResponse.getId());
                                }else{
                                    getView().submitOrderFail(null);
                                }
                            }else{
                                getView().submitOrderFail(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().submitOrderFail(null);
                        }
                    }else{
                        getView().submitOrderFail(null);
                    }
                }

                // mess comes from OrdreModel.submitOrder and is either the server's error JSON,
                // its error message, or a fixed text for unknown errors.
                @Override
                public void fail(String mess) {
                    try {
                        // The presenter tries to read mess as a FailOrderResponse so that the view
                        // gets structured failure details. If parsing throws, the raw text is
                        // shown through getError instead.
                        FailOrderResponse failOrderResponse = GsonUtil.jsonToBean(mess, FailOrderResponse.class);
                        getView().submitOrderFail(failOrderResponse);
                    } catch (Exception e) {
                        getView().getError(mess);
                    }

                }
            });
        } catch (Exception e) {
        }

    }


    /**
     * 获取优惠券
     *
     * @param shoppingCardBeans
     */
    public void getAvailableCoupon(List<AddShoppingCardBean>shoppingCardBeans){
        // Sends the same encrypted cart payload as orderPreview and expects an encrypted array of
        // CouponListBean in return.
        try {
            String sendString = GsonUtil.GsonString(shoppingCardBeans);
            String desResp = DESUtil.encrypt(sendString);
            couponModel.getAvailableCoupon(desResp, new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean bean) {
                    if (bean!=null){
                        try {
                            String decrypt = DESUtil.decrypt(bean.getEncryptContent());
                            MyLog.e("解析结果----"+" 2 > "+decrypt);
                            List<CouponListBean> couponListBeans = GsonUtil.stringToArray(decrypt, CouponListBean[].class);
                            getView().getAvailableCoupon(couponListBeans);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().getError("订单提交失败");
                        }
                    }else{
                        getView().getError("订单提交失败");
                    }
                }

                @Override
                public void fail(String mess) {
                    getView().getError("订单提交失败");
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * 获取支付方式
     */
    public void getPayType(){
        // The city id is chosen from the stored user when one exists. With no user, the default
        // city is used. A user whose city id is null sends null, because the fallback only checks
        // the user.
        UserShareModel model=new UserShareModel();
        User user=model.getUser();
        String defaultCityId = locationHelper.getDefaultCityId();
        String cityId=user!=null? user.getCityId():defaultCityId;
        PayCenterModel payCenterModel=new PayCenterModel();
        // This request carries only the city id and no encrypted body; only the reply is
        // decrypted.
        payCenterModel.getPayType(cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                if (bean!=null){
                    try {
                        String decrypt = DESUtil.decrypt(bean.getEncryptContent());
                        MyLog.e("解析结果----"+" 1> "+decrypt);
                        List<PayStyleResult> payStyleResult = GsonUtil.stringToArray(decrypt, PayStyleResult[].class);
                        getView().getPayStyle(payStyleResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("请求支付失败");
                    }
                }else{
                    getView().getError("请求支付失败");
                }
            }

            @Override
            public void fail(String mess) {
                getView().getError("请求支付失败");
            }
        });
    }

    /**
     * 支付方式
     */
    public void afterDelivery(){
        // Uses the same city-id choice as getPayType but queries OrdreModel.afterDelivery instead
        // of the pay-center model.
        UserShareModel model=new UserShareModel();
        User user=model.getUser();
        String defaultCityId = locationHelper.getDefaultCityId();
        String cityId=user!=null? user.getCityId():defaultCityId;
        ordreModel.afterDelivery(cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                if (bean!=null){
                    try {
                        String decrypt = DESUtil.decrypt(bean.getEncryptContent());
                        AfterDeliveryResponse afterDeliveryResponse = GsonUtil.jsonToBean(decrypt, AfterDeliveryResponse.class);
                        MyLog.e("解析结果----"+" decrypt> "+decrypt);
                        // Only the isSingleValue flag reaches the view. If jsonToBean returns
                        // null, this call throws inside the try and is reported through getError.
                        getView().afterDelivery(afterDeliveryResponse.isSingleValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取支付方式失败");
                    }
                }else{
                    getView().getError("获取支付方式失败");
                }
            }

            @Override
            public void fail(String mess) {
                getView().getError("获取支付方式失败");
            }
        });
    }



    /**
     * 查询所有运营中的企事业单位id，名称接口
     */
    public void activeRestaurantList(){
        // Takes no input. The encrypted reply is parsed into an array of
        // ActiveRestaurantListResponse, and a null reply or a parse failure uses a different
        // message from the fail path below.
        carModel.activeRestaurantList(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                if (bean!=null){
                    try {
                        String decrypt= DESUtil.decrypt(bean.getEncryptContent());
                        List<ActiveRestaurantListResponse>  activeRestaurantListResponseList = GsonUtil.stringToArray(decrypt, ActiveRestaurantListResponse[].class);
                        getView().activeRestaurantList(activeRestaurantListResponseList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("没有结算权限");
                    }
                }else{
                    getView().getError("没有结算权限");
                }
            }

            @Override
            public void fail(String mess) {
                getView().getError("获取失败");
            }
        });
    }
}
