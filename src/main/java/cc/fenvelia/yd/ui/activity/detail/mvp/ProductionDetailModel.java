/*
 * Wraps each product-detail request of ProductionDetailApi in an AbsObserver that turns the
 * response stream into the two-branch ObserverCallback used by the presenter. Every method builds
 * the same observer: a non-null EncryptBean goes to callback.success still encrypted, while a null
 * payload or a stream error goes to callback.fail with an empty message. Decryption and JSON
 * parsing are left to ProductionDetailPresenter. Each call takes the API instance for
 * BaseApi.BASE_URL and passes the observer first, then the request arguments.
 */
package cc.fenvelia.yd.ui.activity.detail.mvp;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.ui.activity.detail.api.ProductionDetailApi;

import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ObserverCallback;

/**
 * Holds no state, so one instance can serve any number of concurrent requests; each call owns its
 * own observer and callback.
 */
public class ProductionDetailModel extends MvpBaseModel {

    /**
     * 获取商品详情
     *
     * @param productId
     * @param callback
     */
    public void getProductionDetail(String cityId, String productId, final ObserverCallback callback) {
        // A null payload is routed to fail so that success never receives null from this model.
        AbsObserver<EncryptBean> observer = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    callback.success(encryptBean);
                } else {
                    callback.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base handler runs before the callback is told, so AbsObserver's own error
                // handling is kept; because both failure paths send an empty message, callers
                // cannot tell a stream error from a null payload.
                super.onError(e);
                callback.fail("");
            }
        };
        // Arguments follow the API method's order after the observer: cityId, then productId.
        ProductionDetailApi
                .getInstance(BaseApi.BASE_URL)
                .getProductionDetail(observer, cityId, productId);
    }

    /**
     * 获取KA餐厅商品详情
     *
     * @param productId
     * @param restaurantId
     * @param callback
     */
    public void getKaProductionDetail(String productId, String restaurantId, final ObserverCallback callback) {
        // The KA request is keyed by restaurant instead of city, and the callback sees the same
        // success/fail contract as the standard request.
        AbsObserver<EncryptBean> observer = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    callback.success(encryptBean);
                } else {
                    callback.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.fail("");
            }
        };
        // The API receives productId before restaurantId, the same order as this method's
        // parameters.
        ProductionDetailApi
                .getInstance(BaseApi.BASE_URL)
                .getKaProductionDetail(observer, productId, restaurantId);
    }

    /**
     * 获取商品详情
     *
     * @param productId
     * @param callback
     */
    public void getMiaoProductionDetail(String productId, final ObserverCallback callback) {
        // The Miao request is keyed by productId alone; no city or restaurant is sent.
        AbsObserver<EncryptBean> observer = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    callback.success(encryptBean);
                } else {
                    callback.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.fail("");
            }
        };
        ProductionDetailApi
                .getInstance(BaseApi.BASE_URL)
                .getMiaoProductionDetail(observer, productId);
    }

    /**
     * 获取商品规格
     *
     * @param productId
     * @param callback
     */
    public void getSkuSpecification(String cityId, String productId, final ObserverCallback callback) {
        // Same null-to-fail rule; the decrypted content's shape is not handled here.
        AbsObserver<EncryptBean> observer = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    callback.success(encryptBean);
                } else {
                    callback.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.fail("");
            }
        };
        // Arguments go as cityId, then productId, after the observer.
        ProductionDetailApi
                .getInstance(BaseApi.BASE_URL)
                .getSkuSpecification(observer, cityId, productId);
    }

  /**
     * 获取与该商品相关的推荐商品
     *
     * @param productId 商品id
     * @param callback
     */
    public void getSkuCorrelation(String cityId, String productId, final ObserverCallback callback) {
        // Returns the related-products payload encrypted; the presenter turns it into a list.
        AbsObserver<EncryptBean> observer = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    callback.success(encryptBean);
                } else {
                    callback.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.fail("");
            }
        };
        ProductionDetailApi
                .getInstance(BaseApi.BASE_URL)
                .getSkuCorrelation(observer, cityId, productId);
    }

    /**
     * 获取KA相关商品
     *
     * @param cityId
     * @param productId
     * @param restaurantId
     * @param callback
     */
    public void getKaSkuCorrelation(String cityId, String productId, String restaurantId, final ObserverCallback callback) {
        // Takes cityId first in its own signature, but the API call below expects a different
        // order.
        AbsObserver<EncryptBean> observer = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    callback.success(encryptBean);
                } else {
                    callback.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.fail("");
            }
        };
        // The API receives restaurantId before cityId and productId, unlike this method's
        // parameter order, so the arguments must not be passed straight through in signature
        // order.
        ProductionDetailApi
                .getInstance(BaseApi.BASE_URL)
                .getKaSkuCorrelation(observer, restaurantId, cityId, productId);
    }


    /**
     * 添加到收藏
     * @param productId 商品ID
     * @param callback
     */
    public void purchaseHistory(String productId, final ObserverCallback callback) {
        // Only a null payload counts as failure here; the presenter treats any non-null bean as
        // success without reading it.
        AbsObserver<EncryptBean> observer = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    callback.success(encryptBean);
                } else {
                    callback.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.fail("");
            }
        };
        // Sends only the product ID; the user is not passed explicitly.
        ProductionDetailApi
                .getInstance(BaseApi.BASE_URL)
                .purchaseHistory(observer, productId);
    }


}
