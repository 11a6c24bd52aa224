/*
 * Drives the product-detail screen: each public method starts a request through
 * ProductionDetailModel, OftenUserModel, CarModel or the inherited shoppingCardModel. Most methods
 * then decrypt the EncryptBean content with DESUtil, parse the JSON with GsonUtil and pass the
 * typed result to ProductionDetailView. The user stored in UserShareModel decides both the city
 * sent and whether the KA endpoints are used; with no stored user, the default city from
 * LocationHelper is sent. A null payload or a request failure leads to getView().getError, which
 * usually carries a fixed message. A decrypt or parse exception usually leads there too.
 */
package cc.fenvelia.yd.ui.activity.detail.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.UserShareModel;
import cc.fenvelia.yd.model.cart.request.AddShoppingCardBean;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.ui.activity.card.api.bean.ShoppingListResponse;
import cc.fenvelia.yd.ui.activity.card.mvp.CarModel;
import cc.fenvelia.yd.ui.activity.detail.api.bean.MiaoProductionDetailResponse;
import cc.fenvelia.yd.ui.activity.detail.api.bean.ProductionDetailResponse;
import cc.fenvelia.yd.ui.activity.detail.api.bean.SkuCorrelationBean;
import cc.fenvelia.yd.ui.activity.often.api.OftenUserModel;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;
import cc.fenvelia.yd.utils.DESUtil;
import cc.fenvelia.yd.utils.LocationHelper;

import java.util.List;

import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.bus.db.User;

/**
 * Extends ShoppingCartPresenter, so addShoppingCard and the protected shoppingCardModel come from
 * the parent and updateShoppingCard reuses that model.
 */
public class ProductionDetailPresenter extends ShoppingCartPresenter<ProductionDetailView> {

    /**
     * Created once per presenter and shared by all detail requests; the model keeps no state
     * between calls.
     */
    private ProductionDetailModel productionDetailModel = new ProductionDetailModel();
    private LocationHelper locationHelper;
    /**
     * Read again on every call, so a login or logout between calls changes which endpoint and city
     * the next request uses.
     */
    private UserShareModel userShareModel = new UserShareModel();
    private OftenUserModel oftenUserModel = new OftenUserModel();


    public ProductionDetailPresenter(Context context) {
        super(context);
        // Supplies the default city used whenever no user is stored.
        locationHelper = LocationHelper.getInstance(context);

    }

    /**
     * 获取商品详情
     *
     * @param productId 商品ID
     */
    public void getProductionDetail(String productId) {
        User user = userShareModel.getUser();
        // Starts from the default city and is overwritten only when a user exists. For example,
        // with no user, cityId is the default and attribution stays empty, so the standard request
        // is sent.
        String cityId = locationHelper.getDefaultCityId();
        String attribution = "";//用户归属，"1" 为KA用户
        String restaurantId = "";//餐厅id
        if(user != null){
            cityId = user.getCityId();
            attribution = user.getAttribution();
            restaurantId = user.getUserRestaurantId();
        }

        // Writing the literal first keeps this check from throwing when getAttribution returns
        // null. For a user whose attribution is "1", the KA request goes out with that user's
        // restaurantId, and cityId is not sent.
        if("1".equals(attribution)){
            productionDetailModel.getKaProductionDetail(productId, restaurantId, new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean encryptBean) {
                    if (encryptBean != null) {
                        try {
                            // Decrypt or parse failures throw into the catch below, so the view
                            // gets the same message as a network failure.
                            String decrypt = DESUtil.decrypt(encryptBean.getEncryptContent());
                            MyLog.e("商品详情");
                            MyLog.e(decrypt);
                            // The KA and standard branches parse into the same
                            // ProductionDetailResponse type, so the view cannot tell which
                            // endpoint answered.
                            ProductionDetailResponse response = GsonUtil.jsonToBean(decrypt, ProductionDetailResponse.class);
                            getView().getProductionDetail(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().getError("获取失败");
                        }
                    } else {
                        getView().getError("获取失败");
                    }
                }

                @Override
                public void fail(String msg) {
                    getView().getError("获取失败");
                }
            });
        }else {
            // Sends the user's city, or the default city when no user is stored.
            productionDetailModel.getProductionDetail(cityId, productId, new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean encryptBean) {
                    if (encryptBean != null) {
                        try {
                            String decrypt = DESUtil.decrypt(encryptBean.getEncryptContent());
                            MyLog.e(decrypt);
                            ProductionDetailResponse response = GsonUtil.jsonToBean(decrypt, ProductionDetailResponse.class);
                            getView().getProductionDetail(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().getError("获取失败");
                        }
                    } else {
                        getView().getError("获取失败");
                    }
                }

                @Override
                public void fail(String msg) {
                    getView().getError("获取失败");
                }
            });
        }

    }

    /**
     * 获取商品详情
     *
     * @param productId 商品ID
     */
    public void getMiaoProductionDetail(String productId) {
        // Does not check the user: it always uses the Miao endpoint with only the product ID.
        productionDetailModel.getMiaoProductionDetail(productId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        String decrypt = DESUtil.decrypt(encryptBean.getEncryptContent());
                        MyLog.e(decrypt);
                        MiaoProductionDetailResponse response = GsonUtil.jsonToBean(decrypt, MiaoProductionDetailResponse.class);
                        // Java picks the view overload from the static type, so this reaches the
                        // MiaoProductionDetailResponse variant rather than the standard one.
                        getView().getProductionDetail(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                } else {
                    getView().getError("获取失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError("获取失败");
            }
        });
    }


    /**
     * 获取与该商品相关的推荐商品
     *
     * @param productId 商品id
     */
    public void getSkuCorrelation(String productId) {
        // Unlike getProductionDetail, the restaurant ID is not read up front; it is read inside
        // the KA branch only.
        User user = userShareModel.getUser();
        String cityId = locationHelper.getDefaultCityId();
        String attribution = "";//用户归属，"1" 为KA用户
        if(user != null){
            cityId = user.getCityId();
            attribution = user.getAttribution();
        }

        // user is non-null inside this branch because attribution can be "1" only after the user
        // block has run.
        if("1".equals(attribution)){
            productionDetailModel.getKaSkuCorrelation(cityId, productId, user.getUserRestaurantId(), new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean encryptBean) {
                    if (encryptBean != null) {
                        try {
                            String content = DESUtil.decrypt(encryptBean.getEncryptContent());
                            // The decrypted content is parsed as a JSON array and handed to the
                            // view as a List.
                            List<SkuCorrelationBean> bean = GsonUtil.stringToArray(content, SkuCorrelationBean[].class);
                            getView().getSkuCorrelation(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().getError("获取失败");
                        }
                    } else {
                        getView().getError("获取失败");
                    }
                }

                @Override
                public void fail(String msg) {
                    getView().getError("获取失败");
                }
            });
        }else {
            // The non-KA path sends the same city chosen above together with the product ID.
            productionDetailModel.getSkuCorrelation(cityId, productId, new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean encryptBean) {
                    if (encryptBean != null) {
                        try {
                            String content = DESUtil.decrypt(encryptBean.getEncryptContent());
                            List<SkuCorrelationBean> bean = GsonUtil.stringToArray(content, SkuCorrelationBean[].class);
                            getView().getSkuCorrelation(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().getError("获取失败");
                        }
                    } else {
                        getView().getError("获取失败");
                    }
                }

                @Override
                public void fail(String msg) {
                    getView().getError("获取失败");
                }
            });
        }

    }
    
    /**
     * Any non-null payload counts as success; its content is neither decrypted nor parsed.
     */
    public void purchaseHistory(String productId){
        productionDetailModel.purchaseHistory(productId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        // The try only guards the view call itself, so an exception thrown by
                        // purchaseHistorySuccess is reported as a failure.
                        getView().purchaseHistorySuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("收藏失败");
                    }
                } else {
                    getView().getError("收藏失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError("收藏失败");
            }
        });
    }

    /**
     * 更新购物车
     */
    public void updateShoppingCard(List<AddShoppingCardBean> list) {
        // The cart list is serialized to JSON and encrypted before sending, so the log line below
        // shows ciphertext rather than the items.
        try {
            String data = GsonUtil.GsonString(list);
            String encrypt = DESUtil.encrypt(data);
            MyLog.e(encrypt);
            shoppingCardModel.updateShoppingCard(encrypt, new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean encryptBean) {
                    if (encryptBean != null) {
                        try {
                            String decrypt = DESUtil.decrypt(encryptBean.getEncryptContent());
                            ShoppingStatusNum num = GsonUtil.jsonToBean(decrypt, ShoppingStatusNum.class);
                            // The view gets the quantity and order items from the decrypted
                            // ShoppingStatusNum; if the payload parses to null, the resulting
                            // exception is caught below.
                            getView().updateCartSuccess(num.getQuantity(),num.getOrderItems());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Each failure path calls updateCartFail before getError, so the view
                            // can roll back its cart display whatever the cause.
                            getView().updateCartFail();
                            getView().getError("更新失败");
                        }
                    } else {
                        getView().updateCartFail();
                        getView().getError("更新失败");
                    }
                }

                @Override
                public void fail(String msg) {
                    getView().updateCartFail();
                    // Unlike this presenter's other failure paths, this one passes the model's
                    // message through instead of a fixed text.
                    getView().getError(msg);
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * 获取购买记录列表
     */
    public void getPurchaseHistoryList() {
        // The request takes no arguments; the list comes back encrypted and is parsed as an array
        // of SkuListBean.
        try {
            oftenUserModel.getPurchaseHistoryList(new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean encryptBean) {
                    if (encryptBean != null) {
                        try {
                            String content = DESUtil.decrypt(encryptBean.getEncryptContent());
                            List<SkuListBean> bean = GsonUtil.stringToArray(content, SkuListBean[].class);
                            getView().getPurchaseHistoryList(bean);
                        } catch (Exception e) {
                            // A decrypt or parse failure here only prints the stack trace, and the
                            // view gets no callback.
                            e.printStackTrace();
                        }
                    } else {
                        // Null payloads and request failures send an empty message to getError.
                        getView().getError("");
                    }
                }

                @Override
                public void fail(String msg) {
                    getView().getError("");
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 删除购买记录列表
     */
    public void deletePurchaseHistory(String skuId) {
        // success calls deleteSuccess without inspecting the payload, so even a null bean counts
        // as deleted.
        oftenUserModel.deletePurchaseHistory(skuId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                getView().deleteSuccess();
            }

            @Override
            public void fail(String msg) {
                getView().getError("删除失败");
            }
        });
    }

    /**
     * Checks for a stored user first; without one the view is told the user is not logged in and
     * no request is sent.
     */
    public void getShoppingCarList() {
        User user = userShareModel.getUser();
        if(user == null){
            getView().notLoginStatus();
            return;
        }
        // A new CarModel is made on each call instead of being kept as a field.
        CarModel carModel = new CarModel();
        carModel.getShoppingCarList(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        String decrypt = DESUtil.decrypt(encryptBean.getEncryptContent());
                        ShoppingListResponse response = GsonUtil.jsonToBean(decrypt, ShoppingListResponse.class);
                        getView().getShoppingCarList(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("");
                    }
                } else {
                    getView().getError("");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError("");
            }
        });
    }

}
