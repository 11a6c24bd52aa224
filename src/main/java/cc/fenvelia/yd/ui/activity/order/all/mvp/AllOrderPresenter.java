/*
 * Presenter that fetches order lists, order details, statistic-based order lists and a delivery
 * option, and deletes orders, passing each result to an AllOrderView. Each public method hands a
 * model an anonymous callback. On success, the callback decrypts the encrypted payload with
 * DESUtil, logs it, parses it with GsonUtil into a response bean and passes that bean to the view.
 * A null payload, an exception while decrypting or parsing, or a model failure reports a fixed
 * error text through getError. Only getAllOrder also handles a status error, which clears the
 * stored user and signals a session failure.
 */
package cc.fenvelia.yd.ui.activity.order.all.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.UserShareModel;
import cc.fenvelia.yd.model.cart.ShoppingCardModel;
import cc.fenvelia.yd.ui.activity.detail.mvp.ShoppingCartPresenter;
import cc.fenvelia.yd.ui.activity.order.all.api.AllOrderModel;
import cc.fenvelia.yd.ui.activity.order.all.api.bean.AllOrderResponse;
import cc.fenvelia.yd.ui.activity.order.all.api.bean.detail.OrderDetailResponse;
import cc.fenvelia.yd.ui.activity.order.confirm.api.bean.AfterDeliveryResponse;
import cc.fenvelia.yd.ui.activity.order.confirm.mvp.OrdreModel;
import cc.fenvelia.yd.utils.DESUtil;
import cc.fenvelia.yd.utils.LocationHelper;
import cc.fenvelia.yd.utils.UserUtils;

import net.ralroren.base.db.manager.UserManager;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.base.utils.rxutils.ObserverStatusCallback;
import net.ralroren.bus.db.User;

public class AllOrderPresenter extends ShoppingCartPresenter<AllOrderView> {

    /**
     * Model that serves every order request in this presenter except afterDelivery.
     */
    AllOrderModel allOrderModel = null;

    ShoppingCardModel shoppingCardModel;
    private LocationHelper locationHelper;

    /**
     * Builds both models up front and takes the shared LocationHelper instance for this context,
     * which afterDelivery uses as its fallback city.
     */
    public AllOrderPresenter(Context context) {
        super(context);
        allOrderModel = new AllOrderModel();
        shoppingCardModel = new ShoppingCardModel();
        locationHelper = LocationHelper.getInstance(context);
    }

    public void getAllOrder(String status, String page, String pageSize) {
        // The model takes the arguments in a different order from this method: page and pageSize
        // come before status.
        allOrderModel.getAllOrder(page, pageSize, status, new ObserverStatusCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        // Decryption and parsing share one try block, so a failure in either ends
                        // with the same getError message.
                        String jsonStr = DESUtil.decrypt(encryptBean.getEncryptContent());
                        MyLog.e("getAllOrder ----->      " + jsonStr);

                        AllOrderResponse  response = GsonUtil.jsonToBean(jsonStr,AllOrderResponse.class);
                        getView().getOrders(response);

                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取订单失败");
                    }
                } else {
                    getView().getError("获取订单失败");
                }
            }

            // Any non-success status code goes here; the code does not look at the value of
            // status.
            @Override
            public void onStatusError(int status) {
                // Removes the locally stored user before telling the view, so later calls to
                // UserUtils.getUserInfo will not see the expired user.
                User user = UserUtils.getUserInfo();
                if(user != null){
                    UserManager.getInstance().delete(user);
                }

                getView().onSessionFail();
            }

            @Override
            public void fail(String errMsg) {
                getView().getError("获取订单失败");
            }
        });
    }

    public void getOrderDetail(String orderId){
        // ObserverCallback has no status-error hook, so a status error here gets no session
        // handling.
        allOrderModel.getOrderDetail(orderId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        String jsonStr = DESUtil.decrypt(encryptBean.getEncryptContent());
                        MyLog.e(jsonStr);

                        OrderDetailResponse  response = GsonUtil.jsonToBean(jsonStr,OrderDetailResponse.class);
                        getView().getDetail(response);

                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取详情失败");
                    }
                } else {
                    getView().getError("获取详情失败");
                }
            }

            @Override
            public void fail(String errMsg) {
                getView().getError("获取详情失败");
            }
        });
    }

    public void deleteOrderDetail(String orderId){
        allOrderModel.deleteOrderDetail(orderId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                // The payload is never decrypted here; any non-null bean counts as a successful
                // delete.
                if (encryptBean != null) {
                    try {
                        getView().deleteSuccess();

                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("取消订单失败");
                    }
                } else {
                    getView().getError("取消订单失败");
                }
            }

            @Override
            public void fail(String errMsg) {
                // Unlike the other failure paths, this one shows the model's own error text
                // instead of a fixed message.
                getView().getError(errMsg);
            }
        });
    }

    public void getStatisticDetail(String self, String startDate, String endDate, String customerId, String status, String page, String responsibleUserId) {

        // All seven filter strings go to the model unchanged; empty or null values are not checked
        // here.
        allOrderModel.getStatisticDetail(self, startDate, endDate,customerId,status,page,responsibleUserId,new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        String jsonStr = DESUtil.decrypt(encryptBean.getEncryptContent());
                        MyLog.e("getStatisticDetail ----->      " + jsonStr);

                        AllOrderResponse  response = GsonUtil.jsonToBean(jsonStr,AllOrderResponse.class);
                        // Results arrive through the same getOrders view callback as getAllOrder,
                        // so the view cannot tell the two sources apart.
                        getView().getOrders(response);

                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取订单详情失败");
                    }
                } else {
                    getView().getError("获取订单详情失败");
                }
            }

            @Override
            public void fail(String errMsg) {
                getView().getError("获取订单详情失败");
            }
        });

    }

    /*
        调用获取支付方式
    */
    public void afterDelivery() {

        // The default city comes from the location helper and is replaced by the stored user's
        // cityId whenever a user exists. For example, a logged-in user's cityId is sent even if
        // the device is located elsewhere.
        User user = new UserShareModel().getUser();
        String cityId = locationHelper.getDefaultCityId();

        if(user != null){
            cityId = user.getCityId();
        }

        // A new OrdreModel is created on every call instead of being kept as a field.
        OrdreModel model = new OrdreModel();
        model.afterDelivery(cityId,new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        String decrypt = DESUtil.decrypt(encryptBean.getEncryptContent());

                        // If parsing yields a bean, only its isSingleValue flag reaches the view.
                        // If parsing yields null, the call on response throws, and the catch block
                        // reports the failure.
                        AfterDeliveryResponse  response = GsonUtil.jsonToBean(decrypt,AfterDeliveryResponse.class);
                        MyLog.e("解析结果---- decrypt> " + decrypt);
                        getView().afterDelivery(response.isSingleValue());

                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取支付方式失败");
                    }
                } else {
                    getView().getError("获取支付方式失败");
                }
            }

            @Override
            public void fail(String errMsg) {
                getView().getError("获取支付方式失败");
            }
        });
    }



}
