/*
 * Sends every backend request this app makes through one lazily created singleton. Each public
 * method builds its parameters, often as a JSON object that encryptContent DES-encrypts into an
 * {"encryptContent": ...} request body. It then takes an Observable from the HttpApi server bound
 * to BaseApi.BASE_URL and passes it to baseRequest. baseRequest subscribes through RxJavaUtils,
 * decrypts the response, checks its code field, and reports to the caller's HttpRequestListener
 * through onSuccess or onFailure, parsing the payload according to the listener's mType. Several
 * methods read the stored user through UserUtils to fill city and client ids, falling back to
 * DEFAULT_CUSTOMER_ID. The pay methods put a private String listener in front of the caller's
 * listener to pull out the payment request text.
 */
package cc.fenvelia.yd.http;

import cc.fenvelia.yd.MyApplication;
import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.http.bean.CategoryTreeBean;
import cc.fenvelia.yd.http.bean.ClientBindBean;
import cc.fenvelia.yd.http.bean.ClientLastInfoBean;
import cc.fenvelia.yd.http.bean.ClientLevelBean;
import cc.fenvelia.yd.http.bean.CouponInfoBean;
import cc.fenvelia.yd.http.bean.CustomerSettingBean;
import cc.fenvelia.yd.http.bean.HomeCategoryBean;
import cc.fenvelia.yd.http.bean.HttpBaseBean;
import cc.fenvelia.yd.http.bean.LoginCityBean;
import cc.fenvelia.yd.http.bean.MyCouponListBean;
import cc.fenvelia.yd.http.bean.OrderComputeBean;
import cc.fenvelia.yd.http.bean.OrderInfoBean;
import cc.fenvelia.yd.http.bean.OrderListBean;
import cc.fenvelia.yd.http.bean.OrderStatusCountBean;
import cc.fenvelia.yd.http.bean.PayMsgType;
import cc.fenvelia.yd.http.bean.ReceiverTimeBean;
import cc.fenvelia.yd.http.bean.RegisterTypeBean;
import cc.fenvelia.yd.http.bean.ReturnGoodBean;
import cc.fenvelia.yd.http.bean.SecKillBean;
import cc.fenvelia.yd.http.bean.SkuInfoBean;
import cc.fenvelia.yd.http.bean.UserCustomerBean;
import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.CityListBean;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.VersionBean;
import cc.fenvelia.yd.ui.fragment.home.api.bean.BannerBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.ListBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuResponse;
import cc.fenvelia.yd.utils.AppUtils;
import cc.fenvelia.yd.utils.DESUtil;
import cc.fenvelia.yd.utils.UserUtils;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ExceptionHandle;
import net.ralroren.base.utils.rxutils.RxJavaUtils;
import net.ralroren.bus.db.User;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance fields, so every request depends only on its arguments and on what UserUtils
 * returns at call time.
 */
public class HttpManager {

    /**
     * Public and mutable. Several methods below send it as the city id when
     * UserUtils.getUserInfo() returns null, so changing it changes what anonymous users are shown.
     */
    public static String DEFAULT_CUSTOMER_ID = "1";

    private static HttpManager instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }


    /**
     * Private, so getInstance is the only way to obtain a HttpManager.
     */
    private HttpManager() {

    }

    /**
     * 解密响应内容并按 listener 的类型解析后回调
     */
    private static void baseRequest(Observable observable, HttpRequestListener listener) {
        // Every endpoint returns an EncryptBean whose encryptContent holds the real JSON envelope.
        // This observer unwraps that envelope and maps it to listener callbacks.
        AbsObserver<EncryptBean> observer = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean value) {
                // The try covers decryption, JSON parsing, Gson mapping and the listener's own
                // onSuccess. An exception from any of these reaches onFailure with that
                // exception's message.
                try {
                    // With a null listener the response is dropped without decrypting it, and fail
                    // also skips the callback.
                    if (listener != null) {
                        // A null bean or a null encryptContent is reported as the generic failure
                        // text without any decryption attempt.
                        if (value != null && value.getEncryptContent() != null) {
                            String decrypt = DESUtil.decrypt(value.getEncryptContent());

                            // Parsed before the branch, so decrypted text that is not a JSON
                            // object throws JSONException. The catch below turns that into a
                            // failure, even for HttpBaseBean listeners.
                            JSONObject jsonObject = new JSONObject(decrypt);

                            // mType is only a Class for non-generic listener types such as
                            // HttpBaseBean, String or User. Generic types like List<CityListBean>
                            // leave clazz null and go through the data branch.
                            Class clazz = null;
                            if (listener.mType instanceof Class) {
                                clazz = (Class) listener.mType;
                            }
                            // HttpBaseBean listeners receive the whole envelope rather than its
                            // data field. For example, decrypted {"code":1,"msg":"busy"} gives
                            // onFailure("busy"), and {"code":0,...} gives onSuccess with the bean.
                            if (clazz != null && clazz == HttpBaseBean.class) {
                                HttpBaseBean bean = (HttpBaseBean) GsonUtil.jsonToBean(decrypt, listener.mType);
                                if (bean != null) {
                                    if (bean.getCode() == 0) {
                                        listener.onSuccess(bean);
                                    } else {
                                        fail(bean.getMsg());
                                    }
                                } else {
                                    // Gson produced no bean, so the failure message is empty.
                                    fail("");
                                }
                            } else {
                                // optInt returns 0 when code is absent or not numeric, so such a
                                // response takes the success path below.
                                int code = jsonObject.optInt("code");
                                if (code == 0) {
                                    // optString returns the JSON text of an object or array value,
                                    // so a nested data value reaches Gson as a string. When data
                                    // is absent, the empty default is passed on.
                                    String data = jsonObject.optString("data", "");
                                    // String listeners receive the data text without conversion.
                                    // The pay methods rely on this and parse it themselves.
                                    if (clazz != null && clazz == String.class) {
                                        listener.onSuccess(data);
                                    } else {
                                        // Uses the listener's full Type, including generic
                                        // arguments, so list responses map to typed lists.
                                        Object b = GsonUtil.jsonToBean(data, listener.mType);
                                        listener.onSuccess(b);
                                    }
                                } else if (code == 401) {
                                    UserUtils.logout();
                                    fail(jsonObject.optString("msg"));
                                } else {
                                    fail(jsonObject.optString("msg"));
                                }
                            }
                        } else {
                            fail("失败");
                        }
                    }
                } catch (Exception e) {
                    fail(e.getMessage());
                }
            }

            // super.onError runs first. Only a ResponeThrowable carries a message forward; any
            // other error becomes the generic failure text.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    fail(((ExceptionHandle.ResponeThrowable) e).message);
                } else {
                    fail("失败");
                }
            }

            // Logs the message in every case and calls onFailure only when a listener was given.
            private void fail(String message) {
                MyLog.e(message);
                if (listener != null) {
                    listener.onFailure(message);
                }
            }
        };
        // The subscription itself, including the threads it runs on, is left to RxJavaUtils.
        RxJavaUtils.getInstense().toSubscribe(observable, observer);
    }

    /**
     * Encrypts content and wraps the ciphertext in a single-key JSON object. If encryption throws,
     * the stack trace is printed and the body is just "{}".
     */
    public RequestBody encryptContent(String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            String encrypt = DESUtil.encrypt(content);
            jsonObject.put("encryptContent", encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request body is always sent as UTF-8 JSON.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
    }

//===============================================以下是用户注册, 无登录相关接口===============================================
//    用户注册(登录)-省市的列表
    public void getCustomerBindAll(String adcode, HttpRequestListener<List<CityListBean>> listener) {
        // Passes adcode to the register-city endpoint unchanged. The list result comes through the
        // data branch of baseRequest because List<CityListBean> is not a Class.
        Observable getCityList = HttpApi.getInstance(BaseApi.BASE_URL).server.getRegisterCityList(adcode);
        baseRequest(getCityList, listener);
    }

//    用户注册(登录时根据CityId)-经营商的列表
    public void getRegisterCustomerList(String cityId, HttpRequestListener<List<LoginCityBean>> listener) {
        // Lists the operators for a city. cityId is sent as given, without encryption.
        Observable getRegisterCustomerList = HttpApi.getInstance(BaseApi.BASE_URL).server.getRegisterCustomerList(cityId);
        baseRequest(getRegisterCustomerList, listener);
    }

    //    补全客户信息，客户级别
    public void getClientLevelList(HttpRequestListener<List<ClientLevelBean>> listener) {
        Observable getClientLevelList = HttpApi.getInstance(BaseApi.BASE_URL).server.getClientLevelList();
        baseRequest(getClientLevelList, listener);
    }

    //    注册类型，都有哪些商家
    public void getRegisterTypeList(HttpRequestListener<List<RegisterTypeBean>> listener) {
        Observable getRegisterTypeList = HttpApi.getInstance(BaseApi.BASE_URL).server.getRegisterTypeList();
        baseRequest(getRegisterTypeList, listener);
    }

    //    接收时间
    public void getReceiverTimeList(HttpRequestListener<List<ReceiverTimeBean>> listener) {
        Observable getReceiverTimeList = HttpApi.getInstance(BaseApi.BASE_URL).server.getReceiverTimeList();
        baseRequest(getReceiverTimeList, listener);
    }

    //    所有分类
    public void getCategoryTree(HttpRequestListener<List<CategoryTreeBean>> listener) {
        Observable getCategoryTree = HttpApi.getInstance(BaseApi.BASE_URL).server.getCategoryTree();
        baseRequest(getCategoryTree, listener);
    }

//    补全客户信息，搜索客户
    public void getUserCustomer(String customerName, HttpRequestListener<List<UserCustomerBean>> listener) {
        // customerName is sent as a plain parameter; only requests built with encryptContent are
        // encrypted.
        Observable getUserCustomer = HttpApi.getInstance(BaseApi.BASE_URL).server.getUserCustomer(customerName);
        baseRequest(getUserCustomer, listener);
    }

    //    用户注册(登录时)
    public void register(String postContent, HttpRequestListener<HttpBaseBean> listener) {
        // postContent should already be JSON text; it is encrypted as is. With an HttpBaseBean
        // listener, the result is judged on the envelope's code.
        try {
            Observable registerAction = HttpApi.getInstance(BaseApi.BASE_URL).server.registerAction(encryptContent(postContent));
            baseRequest(registerAction, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取的验证码
    public void getSmsCode(String telephone, HttpRequestListener<HttpBaseBean> listener) {
        // The telephone number goes out unencrypted, unlike checkSmsCode below.
        Observable getSmsCode = HttpApi.getInstance(BaseApi.BASE_URL).server.getSmsCode(telephone);
        baseRequest(getSmsCode, listener);
    }

    //验证码检测
    public void checkSmsCode(String telephone, String code, HttpRequestListener<HttpBaseBean> listener) {
        try {
            // If building this object throws, the exception is only printed and the listener is
            // never called.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("telephone", telephone);
            jsonObject.put("code", code);
            Observable checkSms = HttpApi.getInstance(BaseApi.BASE_URL).server.checkSms(encryptContent(jsonObject.toString()));
            baseRequest(checkSms, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    登录
    public void login(String phone, String smsCode, String customerId, HttpRequestListener<User> listener) {
        // The SMS code is sent under the key "password". The map is passed straight to the server
        // call without encryptContent.
        Map<String, String> jsonObject = new HashMap<>();
        jsonObject.put("username", phone);
        jsonObject.put("password", smsCode);
        jsonObject.put("customerId", customerId);
        Observable login = HttpApi.getInstance(BaseApi.BASE_URL).server.login(jsonObject);
        baseRequest(login, listener);
    }

    //用户详细信息，一些联系方式
    public void getUserInfo(String phone, HttpRequestListener<User> listener) {
        Observable userInfo = HttpApi.getInstance(BaseApi.BASE_URL).server.getUserInfo(phone);
        baseRequest(userInfo, listener);
    }

    /**
     * Same User result as getUserInfo, looked up by client id instead of phone.
     */
    public void getUserInfoByClientId(String clientId, HttpRequestListener<User> listener) {
        Observable userInfo = HttpApi.getInstance(BaseApi.BASE_URL).server.getUserInfoByClientId(clientId);
        baseRequest(userInfo, listener);
    }


    //退出接口
    public void logout(HttpRequestListener<HttpBaseBean> listener) {
        // Does not clear local state itself; only a 401 response inside baseRequest calls
        // UserUtils.logout().
        Observable logout = HttpApi.getInstance(BaseApi.BASE_URL).server.logout();
        baseRequest(logout, listener);
    }

    //=============================================以下是商品,购物车相关接口==================================================
    //    分类树形结构数据API
    public void getSkuCategoryList(String categoryId, HttpRequestListener<List<ListBean>> listener) {
        // Fetches the category tree below categoryId; the result is a List<ListBean> taken from
        // the data field.
        Observable skuCategoryTree = HttpApi.getInstance(BaseApi.BASE_URL).server.getSkuCategoryTree(categoryId);
        baseRequest(skuCategoryTree, listener);
    }

//    分类商品
    public void getCategorySkus(String categoryId, String page, String orderBy, String sc, String rows, HttpRequestListener<SkuResponse> listener) {
        // The current client id from UserUtils is sent first, before the caller's paging and sort
        // arguments.
        Observable categorySkus = HttpApi.getInstance(BaseApi.BASE_URL).server.
                getCategorySkus(UserUtils.getClientId(), categoryId, page, orderBy, sc, rows);
        baseRequest(categorySkus, listener);
    }

//    添加进购物车
    public void addCart(String skuId, String price, String vipPrice, HttpRequestListener<?> listener) {
        // The wildcard listener means the data field is parsed into whatever type the caller's
        // listener declares.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("skuId", skuId);
            jsonObject.put("skuNum", price);
            jsonObject.put("skuQty", vipPrice);
            Observable addCart = HttpApi.getInstance(BaseApi.BASE_URL).server.addCart(encryptContent(jsonObject.toString()));
            baseRequest(addCart, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

//    修改更新
    public void updateCart(String skuId, String price, String num, HttpRequestListener<HttpBaseBean> listener) {
        // Sends an encrypted object keyed by skuId. A JSONException while building it is swallowed
        // and the listener is not called.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("skuId", skuId);
            jsonObject.put("skuNum", price);
            jsonObject.put("skuQty", num);
            Observable updateCart = HttpApi.getInstance(BaseApi.BASE_URL).server.updateCart(encryptContent(jsonObject.toString()));
            baseRequest(updateCart, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    购物车删除
    public void deleteCart(List<SkuListBean> skuTypeBeens, HttpRequestListener<HttpBaseBean> listener) {
        // A null list sends nothing and never calls the listener. An empty list sends an encrypted
        // "[]".
        if (skuTypeBeens != null) {
            try {
                // The body is a JSON array rather than an object, with each id and number
                // converted to a string.
                JSONArray jsonArray = new JSONArray();
                for (SkuListBean bean : skuTypeBeens) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("skuId", String.valueOf(bean.getSkuId()));
                    jsonObject.put("skuNum", String.valueOf(bean.getSkuNum()));
                    jsonArray.put(jsonObject);
                }
                Observable deleteCart = HttpApi.getInstance(BaseApi.BASE_URL).server.deleteCart(encryptContent(jsonArray.toString()));
                baseRequest(deleteCart, listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //    获取购物车
    public void getCartSkus(HttpRequestListener<List<SkuListBean>> listener) {
        Observable cartSkus = HttpApi.getInstance(BaseApi.BASE_URL).server.getCartSkus();
        baseRequest(cartSkus, listener);
    }

    //    订单计算 （入参skuTypeBeens）
    public void orderCompute(List<SkuListBean> skuTypeBeens, String customerAddressId, String channelId,
                             ArrayList<CouponInfoBean> couponInfoBeans, HttpRequestListener<OrderComputeBean> listener) {

        if (skuTypeBeens != null) {
            try {
                // A null sku list sends nothing, and the listener is not called.
                JSONObject jsonObject = new JSONObject();

                JSONArray jsonArray = new JSONArray();
                // Each item sends six fields, all as strings through String.valueOf, so a null
                // wrapper value would become the text "null".
                for (SkuListBean bean : skuTypeBeens) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("skuId", String.valueOf(bean.getSkuId()));
                    jsonObject1.put("skuNum", String.valueOf(bean.getSkuNum()));
                    jsonObject1.put("skuPrice", String.valueOf(bean.getSkuPrice()));
                    jsonObject1.put("vipPrice", String.valueOf(bean.getVipPrice()));
                    jsonObject1.put("skuSalePrice", String.valueOf(bean.getSkuSalePrice()));
                    jsonObject1.put("skuQty", String.valueOf(bean.getSkuQty()));

                    jsonArray.put(jsonObject1);
                }
                jsonObject.put("skuList", jsonArray);
                // customerAddressId is sent as clientId and channelId as customerId.
                jsonObject.put("clientId", customerAddressId);
                jsonObject.put("customerId", channelId);
                // The coupon list is added only when at least one coupon was given, and null
                // entries are skipped. For example, [c1, null] sends a one-element
                // couponSeqIdList, while [null] sends an empty array.
                if (couponInfoBeans != null && couponInfoBeans.size() > 0) {
                    JSONArray jsonArray2 = new JSONArray();
                    for (CouponInfoBean bean : couponInfoBeans) {
                        if (bean != null) {
                            jsonArray2.put(bean.getCouponSeqId());
                        }
                    }
                    jsonObject.put("couponSeqIdList", jsonArray2);
                }
                Observable orderCompute = HttpApi.getInstance(BaseApi.BASE_URL).server.orderCompute(encryptContent(jsonObject.toString()));
                baseRequest(orderCompute, listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

//     下单
    public void orderAdd(List<SkuListBean> skuTypeBeens, String address, String customerId,
                         String orderType, String payMethod, ArrayList<CouponInfoBean> coupons, HttpRequestListener<HttpBaseBean> listener) {

        if (skuTypeBeens != null) {
            try {
                // Builds the same skuList and coupon handling as orderCompute, plus order
                // metadata. A null sku list again sends nothing.
                JSONObject jsonObject = new JSONObject();

                JSONArray jsonArray = new JSONArray();
                for (SkuListBean bean : skuTypeBeens) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("skuId", String.valueOf(bean.getSkuId()));
                    jsonObject1.put("skuNum", String.valueOf(bean.getSkuNum()));
                    jsonObject1.put("skuPrice", String.valueOf(bean.getSkuPrice()));
                    jsonObject1.put("vipPrice", String.valueOf(bean.getVipPrice()));
                    jsonObject1.put("skuSalePrice", String.valueOf(bean.getSkuSalePrice()));
                    jsonObject1.put("skuQty", String.valueOf(bean.getSkuQty()));
                    jsonArray.put(jsonObject1);
                }
                jsonObject.put("skuList", jsonArray);
                jsonObject.put("clientId", address);
                jsonObject.put("customerId", customerId);
                // orderSource is a fixed value, and orderType and payMethod are passed through as
                // given.
                jsonObject.put("orderSource", "5");
                jsonObject.put("orderType", orderType);
                jsonObject.put("payMethod", payMethod);
                if (coupons != null && coupons.size() > 0) {
                    JSONArray jsonArray2 = new JSONArray();
                    for (CouponInfoBean bean : coupons) {
                        if (bean != null) {
                            jsonArray2.put(bean.getCouponSeqId());
                        }
                    }
                    jsonObject.put("couponSeqIdList", jsonArray2);
                }
                Observable orderAdd = HttpApi.getInstance(BaseApi.BASE_URL).server.orderAdd(encryptContent(jsonObject.toString()));
                baseRequest(orderAdd, listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //    订单信息
    public void orderInfo(String orderId, HttpRequestListener<OrderInfoBean> listener) {
        // The order detail is parsed into OrderInfoBean from the data field.
        Observable orderInfo = HttpApi.getInstance(BaseApi.BASE_URL).server.getOrderInfo(orderId);
        baseRequest(orderInfo, listener);
    }

    //    订单列表
    public void orderList(String orderStatus, String page, String rows, HttpRequestListener<OrderListBean> listener) {
        // orderStatus, page and rows are passed as plain parameters in that order.
        Observable orderList = HttpApi.getInstance(BaseApi.BASE_URL).server.getOrderList(orderStatus, page, rows);
        baseRequest(orderList, listener);
    }

    //   取消订单
    public void orderCancel(String orderId, HttpRequestListener<HttpBaseBean> listener) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Every cancellation carries the same fixed cancelReason value.
            jsonObject.put("cancelReason", "1");
            jsonObject.put("orderId", orderId);
            Observable orderCancel = HttpApi.getInstance(BaseApi.BASE_URL).server.orderCancel(encryptContent(jsonObject.toString()));
            baseRequest(orderCancel, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getSkuInfo(String skuId, HttpRequestListener<SkuInfoBean> listener) {
        // Uses the stored user's city id, or DEFAULT_CUSTOMER_ID when no user is stored.
        User userInfo = UserUtils.getUserInfo();
        // When a user exists, its getCityId() is used even if that value is null.
        String cityId = userInfo != null ? userInfo.getCityId() : DEFAULT_CUSTOMER_ID;
        Observable skuInfo = HttpApi.getInstance(BaseApi.BASE_URL).server.
                getSkuInfo(UserUtils.getClientId(), cityId, skuId);
        baseRequest(skuInfo, listener);
    }

    //  一键采购功能，订单ID
    public void oneMoreOrder(String orderId, HttpRequestListener<List<SkuListBean>> listener) {
        try {
            // Sends only the order id. The data field comes back as the sku list rebuilt from that
            // order.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderId", orderId);
            Observable oneMoreOrder = HttpApi.getInstance(BaseApi.BASE_URL).server.oneMoreOrder(encryptContent(jsonObject.toString()));
            baseRequest(oneMoreOrder, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    微信支付
    public void wxPay(String orderId, HttpRequestListener<String> listener) {
        // Request-building errors are only printed, and the caller's listener hears nothing.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgType", PayMsgType.WX_PAY.getType());
            jsonObject.put("orderId", orderId);
            // The sub-app id, trade type and instMid values are fixed here for the WeChat request.
            jsonObject.put("subAppId", "YOUR_WX_APP_ID");
            jsonObject.put("tradeType", "APP");
            jsonObject.put("instMid", "APPDEFAULT");
            Observable pay = HttpApi.getInstance(BaseApi.BASE_URL).server.pay(encryptContent(jsonObject.toString()));
            // This inner listener's mType is String.class, so baseRequest hands it the raw data
            // text instead of a bean.
            baseRequest(pay, new HttpRequestListener<String>() {
                @Override
                protected void onSuccess(String s) {
                    if (s != null) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(s);
                            // optString yields "" when appPayRequest is missing, so the caller can
                            // receive an empty string as success. Its JSON text is passed on
                            // without parsing.
                            String appPayRequest = jsonObject1.optString("appPayRequest");
                            if (listener != null) {
                                listener.onSuccess(appPayRequest);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Calls this inner onFailure, which forwards to the caller's listener.
                            // A data value that is not a JSON object ends here.
                            onFailure("获取支付数据失败");
                        }
                    } else {
                        onFailure("获取支付数据失败");
                    }
                }

                // Server failures from baseRequest and local parse failures both reach the caller
                // through this forwarder.
                @Override
                protected void onFailure(String errorMsg) {
                    if (listener != null) {
                        listener.onFailure(errorMsg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

//    支付宝
    public void aliPay(String orderId, HttpRequestListener<String> listener) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Same flow as wxPay, but only msgType, orderId and instMid are sent.
            jsonObject.put("msgType", PayMsgType.ALI_MINI_PAY.getType());
            jsonObject.put("orderId", orderId);
            jsonObject.put("instMid", "APPDEFAULT");
            Observable pay = HttpApi.getInstance(BaseApi.BASE_URL).server.pay(encryptContent(jsonObject.toString()));
            // Extracts appPayRequest exactly like the WeChat listener, so the caller receives the
            // same kind of string.
            baseRequest(pay, new HttpRequestListener<String>() {
                @Override
                protected void onSuccess(String s) {
                    if (s != null) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(s);
                            String appPayRequest = jsonObject1.optString("appPayRequest");
                            if (listener != null) {
                                listener.onSuccess(appPayRequest);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailure("获取支付数据失败");
                        }
                    } else {
                        onFailure("获取支付数据失败");
                    }
                }

                @Override
                protected void onFailure(String errorMsg) {
                    if (listener != null) {
                        listener.onFailure(errorMsg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //    银行卡
    public void ysfPay(String orderId, HttpRequestListener<String> listener) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Same request and response handling as aliPay; only the msgType differs.
            jsonObject.put("msgType", PayMsgType.YSF_PAY.getType());
            jsonObject.put("orderId", orderId);
            jsonObject.put("instMid", "APPDEFAULT");
            Observable pay = HttpApi.getInstance(BaseApi.BASE_URL).server.pay(encryptContent(jsonObject.toString()));
            baseRequest(pay, new HttpRequestListener<String>() {
                @Override
                protected void onSuccess(String s) {
                    if (s != null) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(s);
                            String appPayRequest = jsonObject1.optString("appPayRequest");
                            if (listener != null) {
                                listener.onSuccess(appPayRequest);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailure("获取支付数据失败");
                        }
                    } else {
                        onFailure("获取支付数据失败");
                    }
                }

                @Override
                protected void onFailure(String errorMsg) {
                    if (listener != null) {
                        listener.onFailure(errorMsg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

//    支付结果
    public void payResult(String orderId, HttpRequestListener<HttpBaseBean> listener) {
        // The whole envelope is returned, so payment success is judged on code 0 from the server.
        Observable payResult = HttpApi.getInstance(BaseApi.BASE_URL).server.getPayResult(orderId);
        baseRequest(payResult, listener);
    }

    //    我的页面 上次订单的信息
    public void getClientLastInfo(String clientId, HttpRequestListener<ClientLastInfoBean> listener){
        // clientId is sent unchanged, and the data field becomes a ClientLastInfoBean.
        Observable userInfo = HttpApi.getInstance(BaseApi.BASE_URL).server.clientLastInfo(clientId);
        baseRequest(userInfo, listener);
    }

//    用户地址列表
    public void getClientBinds(HttpRequestListener<List<ClientBindBean>> listener){
        // Takes no parameters, so which client's addresses come back depends only on the server
        // call.
        Observable clientBinds = HttpApi.getInstance(BaseApi.BASE_URL).server.clientBinds();
        baseRequest(clientBinds, listener);
    }

    //   编辑地址
    public void updateUserInfo(String id, String receiving, String phone, boolean isOpenInvoice, int orderTime, HttpRequestListener<HttpBaseBean> listener) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("clientId", id);
            jsonObject.put("receiver", receiving);
            jsonObject.put("receiverPhone", phone);
            // invoice and receiveTime go in as a JSON boolean and a number, not as strings like
            // most other bodies here.
            jsonObject.put("invoice", isOpenInvoice);
            jsonObject.put("receiveTime", orderTime);
            Observable updateClient = HttpApi.getInstance(BaseApi.BASE_URL).server.updateClient(encryptContent(jsonObject.toString()));
            baseRequest(updateClient, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //   配送开始时间 结束时间 辅助信息
    public void customerSettingInfo(HttpRequestListener<CustomerSettingBean> listener) {
        User userInfo = UserUtils.getUserInfo();
        // Same city fallback as getSkuInfo.
        String cityId = userInfo != null ? userInfo.getCityId() : DEFAULT_CUSTOMER_ID;
        Observable customerSettingInfo = HttpApi.getInstance(BaseApi.BASE_URL).server.customerSettingInfo(cityId);
        baseRequest(customerSettingInfo, listener);
    }

    //版本号
    public void checkVersion(HttpRequestListener<VersionBean> listener) {
        // The current app version from AppUtils is sent along with two fixed arguments.
        String code = AppUtils.getCurrentVersion(MyApplication.instances);
        Observable checkVersion = HttpApi.getInstance(BaseApi.BASE_URL).server.checkVersion("1","1",code);
        baseRequest(checkVersion, listener);
    }

//    我的优惠券列表
    public void myCouponList(String status,String page,String pageSize, HttpRequestListener<MyCouponListBean> listener){
        // status, page and pageSize are passed through unchanged.
        Observable myCouponList = HttpApi.getInstance(BaseApi.BASE_URL).server.getMyCouponList(status,page,pageSize);
        baseRequest(myCouponList, listener);
    }

    //    猜你喜欢
    public void getGuessLikeSkus(HttpRequestListener<List<SkuListBean>> listener) {
        User userInfo = UserUtils.getUserInfo();
        String cityId = userInfo != null ? userInfo.getCityId() : DEFAULT_CUSTOMER_ID;
        // Combines the stored client id with the resolved city id.
        Observable skuList = HttpApi.getInstance(BaseApi.BASE_URL).server.guessLike(UserUtils.getClientId(), cityId);
        baseRequest(skuList, listener);
    }

    //    首页搜索
    public void search(String keyword,String rows, String page, HttpRequestListener<SkuResponse> listener) {
        User userInfo = UserUtils.getUserInfo();
        String cityId = userInfo != null ? userInfo.getCityId() : DEFAULT_CUSTOMER_ID;
        // Arguments go out in the order client id, city, keyword, rows, page, which differs from
        // this method's own parameter order.
        Observable search = HttpApi.getInstance(BaseApi.BASE_URL).server.search(UserUtils.getClientId(), cityId,keyword,rows,page);
        baseRequest(search, listener);
    }

//    banner列表
    public void bannerList(HttpRequestListener<List<BannerBean>> listener) {
        User userInfo = UserUtils.getUserInfo();
        String cityId = userInfo != null ? userInfo.getCityId() : DEFAULT_CUSTOMER_ID;
        // Only the city id is sent, so anonymous users get the banners for DEFAULT_CUSTOMER_ID.
        Observable bannerList = HttpApi.getInstance(BaseApi.BASE_URL).server.bannerList(cityId);
        baseRequest(bannerList, listener);
    }

    //    首页顶部一级分类
    public void getHomeCategoryList(HttpRequestListener<List<HomeCategoryBean>> listener) {
        User userInfo = UserUtils.getUserInfo();
        String cityId = userInfo != null ? userInfo.getCityId() : DEFAULT_CUSTOMER_ID;
        // Same city fallback, and the result is parsed as a list of top-level categories.
        Observable homeCategoryList = HttpApi.getInstance(BaseApi.BASE_URL).server.getHomeCategoryList(cityId);
        baseRequest(homeCategoryList, listener);
    }

//    订单数量 已完成，退款中。。。
    public void getOrderStatusCount(HttpRequestListener<OrderStatusCountBean> listener) {
        // Takes no parameters; the counts come from the data field as one OrderStatusCountBean.
        Observable orderStatusCount = HttpApi.getInstance(BaseApi.BASE_URL).server.getOrderStatusCount();
        baseRequest(orderStatusCount, listener);
    }

//    历史退货明细;  orderID
    public void getReturnGoodList(String orderId, HttpRequestListener<List<ReturnGoodBean>> listener) {
        // Returns the return-goods history of one order as a list.
        Observable getReturnGoodList = HttpApi.getInstance(BaseApi.BASE_URL).server.getReturnGoodList(orderId);
        baseRequest(getReturnGoodList, listener);
    }

//    是否需要补全信息
    public void needAddInfo(String clientId, HttpRequestListener<HttpBaseBean> listener) {
        // With an HttpBaseBean listener, the caller reads the answer from the envelope rather than
        // from a parsed data object.
        Observable needAddInfo = HttpApi.getInstance(BaseApi.BASE_URL).server.needAddInfo(clientId);
        baseRequest(needAddInfo, listener);
    }

//    补全客户信息
    public void addUserInfo(String address,String clientId,String clientName,String categoryId, String customerLevelId,
                            String receiver,String receiverPhone, String registerTypeId, HttpRequestListener<HttpBaseBean> listener) {
        try {
            // Exceptions while building the body are printed, and the listener is not called.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("clientId", clientId);
            jsonObject.put("clientName", clientName);
            jsonObject.put("categoryId", categoryId);
            // customerLevelId is sent under the key "levelId".
            jsonObject.put("levelId", customerLevelId);
            jsonObject.put("receiver", receiver);
            jsonObject.put("receiverPhone", receiverPhone);
            jsonObject.put("address", address);
            jsonObject.put("registerTypeId", registerTypeId);
            Observable addUserInfo = HttpApi.getInstance(BaseApi.BASE_URL).server.addUserInfo(encryptContent(jsonObject.toString()));
            baseRequest(addUserInfo, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

//  秒杀
    public void skuFlashList(String skuFlashId, String page, HttpRequestListener<SecKillBean> listener) {
        User userInfo = UserUtils.getUserInfo();
        // The flash-sale list uses the same city fallback, with skuFlashId and page passed
        // unchanged.
        String cityId = userInfo != null ? userInfo.getCityId() : DEFAULT_CUSTOMER_ID;
        Observable skuFlashList = HttpApi.getInstance(BaseApi.BASE_URL).server.skuFlashList(cityId, skuFlashId,page);
        baseRequest(skuFlashList, listener);
    }
}
