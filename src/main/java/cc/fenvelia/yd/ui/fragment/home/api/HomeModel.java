/*
 * Turns the home screen's requests into ObserverCallback results. Each method builds an
 * AbsObserver that passes a non-null EncryptBean to call.success and turns a null bean or any
 * error into call.fail. It then starts the matching HomeApi request with BaseApi.BASE_URL. A fresh
 * HomeApi is created per request, so the methods share no state and can be called in any order.
 * Results arrive only through the callback, never as a return value.
 */
package cc.fenvelia.yd.ui.fragment.home.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class HomeModel extends MvpBaseModel {

    public void getBanner(String cityId,ObserverCallback call) {
        // The observer adapts the RxJava callbacks to the caller's ObserverCallback, so callers
        // never see the Observable or the EncryptBean stream directly.
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                // A non-null bean is reported as success. The null case is the only other path
                // from onNext, and it is reported as failure.
                if (bean != null) {
                    call.success(bean);
                } else {
                    // The failure text carries no detail, so callers cannot tell a null bean apart
                    // from a network or server error.
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                // AbsObserver's own error handling runs first, then the caller is told the request
                // failed; the Throwable itself is not passed on.
                super.onError(e);
                call.fail("");
            }
        };

        // Starts the request against BaseApi.BASE_URL; the observer above must exist before this
        // line because HomeApi takes it as an argument.
        HomeApi.getInstance(BaseApi.BASE_URL).getBanner(absObserver,cityId);
    }

    public void appStart(ObserverCallback call){
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    call.success(bean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        };
        // If HomeApi fails to encrypt the empty payload, it returns without subscribing, and call
        // never hears success or failure.
        HomeApi.getInstance(BaseApi.BASE_URL).appStart(absObserver);
    }

    /**
     * The three values are handed to HomeApi unchanged, and HomeApi encrypts them there; call
     * receives the server's EncryptBean.
     */
    public void reportAdvStatistics(int advertType, int clickType, long clickId,ObserverCallback call){
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    call.success(bean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        };
        // As with appStart, an encryption failure inside HomeApi leaves call without any callback.
        HomeApi.getInstance(BaseApi.BASE_URL).reportAdvStatistics(absObserver,advertType,clickType,clickId);
    }

    public void getCouponToExpire(String cityId,ObserverCallback call) {
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    call.success(bean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        };
        // cityId is forwarded unchanged and becomes the query parameter of the coupon-to-expire
        // endpoint.
        HomeApi.getInstance(BaseApi.BASE_URL).getCouponToExpire(absObserver,cityId);
    }

    public void getViceBanner(String cityId,ObserverCallback call) {
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    call.success(bean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        };
        // Same success and failure mapping as getBanner, for the vice-banner endpoint.
        HomeApi.getInstance(BaseApi.BASE_URL).getViceBanner(absObserver,cityId);
    }

    public void getCommonCategoryList(String cityId,ObserverCallback call) {
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    call.success(bean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        };
        // cityId goes into the common-category-list query parameter.
        HomeApi.getInstance(BaseApi.BASE_URL).getCommonCategoryList(absObserver,cityId);
    }

    public void getHeadList(String cityId,ObserverCallback call) {
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    call.success(bean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        };
        // The headline list is requested by cityId; call.success receives the raw EncryptBean.
        HomeApi.getInstance(BaseApi.BASE_URL).getHeadList(absObserver,cityId);
    }

    public void getImageList(String cityId,ObserverCallback call) {
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    call.success(bean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        };
        // The image list uses the same wrapping; the EncryptBean still has to be unwrapped by the
        // caller.
        HomeApi.getInstance(BaseApi.BASE_URL).getImageList(absObserver,cityId);
    }

    //获取秒杀列表
    @Deprecated
    public void getSeckillList(String path,ObserverCallback call) {
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    call.success(bean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        };
        // path is passed straight through to the seckill {path} segment.
        HomeApi.getInstance(BaseApi.BASE_URL).getSeckillList(absObserver,path);
    }

    //限时抢购栏目
    public void getFlashSaleSummary(String path, ObserverCallback call) {
        // Here the observer is created inline as the first argument; its behaviour matches the
        // named observers in the other methods.
        HomeApi.getInstance(BaseApi.BASE_URL).getFlashSaleSummary(new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    call.success(bean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        },path);
    }

    //限时抢购时间接口
    public void getFlashSaleTimeList(String path, ObserverCallback call) {
        // path selects the limited-time list; results and failures map to call exactly as in
        // getFlashSaleSummary.
        HomeApi.getInstance(BaseApi.BASE_URL).getFlashSaleTimeList(new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    call.success(bean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        },path);
    }

    //秒杀列表具体
    public void getSecKillDetailList(String path, ObserverCallback call) {
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    call.success(bean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        };
        // The detail list is requested through the seckill item-list endpoint with the caller's
        // path.
        HomeApi.getInstance(BaseApi.BASE_URL).getSecKillDetailList(absObserver,path);
    }

    //获取猜你喜欢列表
    public void getGuessSkuList(String page, String pageSize, ObserverCallback call) {
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    call.success(bean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        };
        // page and pageSize travel as strings, so a caller asking for page 2 of 20 passes "2" and
        // "20".
        HomeApi.getInstance(BaseApi.BASE_URL).getGuessSkuList(absObserver,page,pageSize);
    }

    //获取专属商品
    public void geuCusexclusive(String path, ObserverCallback call) {
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    call.success(bean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        };
        // path fills the exclusive endpoint's {path} segment; the reply handling is identical to
        // the other methods.
        HomeApi.getInstance(BaseApi.BASE_URL).geuCusexclusive(absObserver,path);
    }

    public void getBrandCount(String cityId,ObserverCallback call) {
        // The observer is passed inline before cityId, matching the argument order
        // HomeApi.getBrandCount expects.
        HomeApi.getInstance(BaseApi.BASE_URL).getBrandCount(new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    call.success(bean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        },cityId);
    }

    public void brandAdvertList(String cityId,ObserverCallback call){
        // brandAdvertList differs from getBrandCount only in the endpoint it calls through
        // HomeApi.
        HomeApi.getInstance(BaseApi.BASE_URL).brandAdvertList(new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    call.success(bean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        }, cityId);
    }

}
