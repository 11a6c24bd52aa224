/*
 * Adapts each ShoppingListApi request to the ObserverCallback style used by presenters. Every
 * method builds an AbsObserver that forwards a non-null EncryptBean to success and turns a null
 * item into fail(""). On an error it runs the base onError and then calls fail(""). Each call then
 * creates a fresh ShoppingListApi on BASE_URL and starts the request. Because the failure message
 * is always empty, callers supply their own error text. The payload is passed on still encrypted,
 * and decrypting it is left to the caller.
 */
package cc.fenvelia.yd.ui.activity.shopping.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class ShoppingListModel {


    /**
     * The callback is raw-typed here, so success hands over the EncryptBean without a compile-time
     * type check.
     */
    public void getHotSellingList(String cityId, String pageIndex, String pageSize, ObserverCallback encryptBeanObserverCallback) {
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                // A null item is treated as a failure, with an empty message.
                if (encryptBean != null) {
                    encryptBeanObserverCallback.success(encryptBean);
                } else {
                    encryptBeanObserverCallback.fail("");
                }
            }

            @Override
            public void onError(Throwable t) {
                // super.onError runs first so the base observer's own error handling still
                // happens. The callback then gets an empty message.
                super.onError(t);
                encryptBeanObserverCallback.fail("");
            }
        };
        // A new ShoppingListApi is created for this call. The result comes back only through
        // absObserver.
        ShoppingListApi.getInstance(BaseApi.BASE_URL).getHotSellingList(absObserver, cityId, pageIndex, pageSize);
    }

    /**
     * Paging wrapper for the good food list. The fixed status value is added by ShoppingListApi,
     * not by this method.
     */
    public void getGoodFoodList(String cityId, String pageIndex, String pageSize, ObserverCallback encryptBeanObserverCallback) {
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    encryptBeanObserverCallback.success(encryptBean);
                } else {
                    encryptBeanObserverCallback.fail("");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                encryptBeanObserverCallback.fail("");
            }
        };
        ShoppingListApi.getInstance(BaseApi.BASE_URL).getGoodFoodList(absObserver, cityId, pageIndex, pageSize);
    }


    /**
     * Used by SpecialOfferPresenter.getSkuList. The fixed category id is added in ShoppingListApi,
     * so only city and paging pass through here.
     */
    public void getSkuList(String cityId, String pageIndex, String pageSize, ObserverCallback encryptBeanObserverCallback) {

        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    encryptBeanObserverCallback.success(encryptBean);
                } else {
                    encryptBeanObserverCallback.fail("");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                encryptBeanObserverCallback.fail("");
            }
        };
        ShoppingListApi.getInstance(BaseApi.BASE_URL).getSkuList(absObserver, cityId, pageIndex, pageSize);
    }

    /**
     * Carefully chosen list request with city and paging. The null and error handling match the
     * other methods.
     */
    public void getSelectListShopping(String cityId, String pageIndex, String pageSize, ObserverCallback encryptBeanObserverCallback) {

        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    encryptBeanObserverCallback.success(encryptBean);
                } else {
                    encryptBeanObserverCallback.fail("");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                encryptBeanObserverCallback.fail("");
            }
        };
        ShoppingListApi.getInstance(BaseApi.BASE_URL).getSelectListShopping(absObserver, cityId, pageIndex, pageSize);
    }

    /**
     * Takes no city id, matching the API method and the endpoint.
     */
    public void getGuessSkuList(String pageIndex, String pageSize, ObserverCallback encryptBeanObserverCallback) {

        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    encryptBeanObserverCallback.success(encryptBean);
                } else {
                    encryptBeanObserverCallback.fail("");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                encryptBeanObserverCallback.fail("");
            }
        };
        ShoppingListApi.getInstance(BaseApi.BASE_URL).getGuessSkuList(absObserver, pageIndex, pageSize);
    }

    /**
     * Self-support list request with city and paging.
     */
    public void getSelfSupportList(String cityId, String pageIndex, String pageSize, ObserverCallback encryptBeanObserverCallback) {

        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    encryptBeanObserverCallback.success(encryptBean);
                } else {
                    encryptBeanObserverCallback.fail("");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                encryptBeanObserverCallback.fail("");
            }
        };
        ShoppingListApi.getInstance(BaseApi.BASE_URL).getSelfSupportList(absObserver, cityId, pageIndex, pageSize);
    }

    /**
     * id identifies the banner and is sent as the id query parameter.
     */
    public void getBannerSkuList(String id, String pageIndex, String pageSize, ObserverCallback encryptBeanObserverCallback) {

        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    encryptBeanObserverCallback.success(encryptBean);
                } else {
                    encryptBeanObserverCallback.fail("");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                encryptBeanObserverCallback.fail("");
            }
        };
        ShoppingListApi.getInstance(BaseApi.BASE_URL).getBannerSkuList(absObserver, id, pageIndex, pageSize);
    }

    /**
     * Combo product listing by city and paging.
     */
    public void comboProductFind(String cityId, String pageIndex, String pageSize, ObserverCallback encryptBeanObserverCallback) {

        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    encryptBeanObserverCallback.success(encryptBean);
                } else {
                    encryptBeanObserverCallback.fail("");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                encryptBeanObserverCallback.fail("");
            }
        };
        ShoppingListApi.getInstance(BaseApi.BASE_URL).comboProductFind(absObserver, cityId, pageIndex, pageSize);
    }

    /**
     * Single combo lookup with no paging. id becomes the comboId query value.
     */
    public void findDetailsById(String id, ObserverCallback encryptBeanObserverCallback) {

        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    encryptBeanObserverCallback.success(encryptBean);
                } else {
                    encryptBeanObserverCallback.fail("");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                encryptBeanObserverCallback.fail("");
            }
        };
        ShoppingListApi.getInstance(BaseApi.BASE_URL).findDetailsById(absObserver, id);
    }

    /**
     * The only method whose callback is typed as ObserverCallback<EncryptBean>. restaurantid is
     * sent as the restaurantId query value.
     */
    public void exclusiveItems(String restaurantid, String pageIndex, String pageSize, ObserverCallback<EncryptBean> encryptBeanObserverCallback) {

        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    encryptBeanObserverCallback.success(encryptBean);
                } else {
                    encryptBeanObserverCallback.fail("");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // As in every method here, errors end in fail with an empty string.
                encryptBeanObserverCallback.fail("");
            }
        };
        ShoppingListApi.getInstance(BaseApi.BASE_URL).exclusiveItems(absObserver, restaurantid, pageIndex, pageSize);
    }

}
