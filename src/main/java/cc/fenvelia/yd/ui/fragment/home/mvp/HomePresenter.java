/*
 * Drives the home screen: each public method starts one independent request through HttpManager,
 * HomeModel, SortModel, MyModel or CouponModel and forwards the result to the matching HomeView
 * callback. On the model-based paths, the reply's encrypted content is decrypted with DESUtil and
 * parsed by GsonUtil before delivery. Several requests send the stored user's city id, falling
 * back to LocationHelper's default city when no user is stored. No state is carried between calls,
 * so the methods can run in any order and more than once.
 */
package cc.fenvelia.yd.ui.fragment.home.mvp;

import android.content.Context;
import android.util.Log;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.HomeCategoryBean;
import cc.fenvelia.yd.http.bean.SecKillBean;
import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.UserShareModel;
import cc.fenvelia.yd.ui.activity.coupon.api.CouponModel;
import cc.fenvelia.yd.ui.activity.coupon.api.bean.CouponListBean;
import cc.fenvelia.yd.ui.activity.detail.mvp.ShoppingCartPresenter;
import cc.fenvelia.yd.ui.fragment.home.api.HomeModel;
import cc.fenvelia.yd.ui.fragment.home.api.bean.BannerBean;
import cc.fenvelia.yd.ui.fragment.home.api.bean.BannerListBean;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.CommonCategoryListResponse;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.CusExclusiveResponse;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.FlashSaleSummaryResponse;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.HeadTitleResponse;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.ImageListResponse;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.ViceBannerResponse;
import cc.fenvelia.yd.ui.fragment.my.api.MyModel;
import cc.fenvelia.yd.ui.fragment.my.api.bean.HotLine;
import cc.fenvelia.yd.ui.fragment.sort.api.SortModel;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuResponse;
import cc.fenvelia.yd.utils.DESUtil;
import cc.fenvelia.yd.utils.LocationHelper;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.bus.db.User;

/**
 * HomeView extends ShoppingCartView, which lets this presenter inherit from ShoppingCartPresenter
 * with the same view.
 */
public class HomePresenter extends ShoppingCartPresenter<HomeView> {

    private final String TAG = "HomePresenter";
    private LocationHelper locationHelper;
    private HomeModel homeModel;
    private UserShareModel userShareModel;
   private SortModel sortModel;
    private MyModel myModel;

    /**
     * The models and the LocationHelper instance created here are used by most request methods; a
     * few of them build their own local models instead.
     */
    public HomePresenter(Context context) {
        super(context);
        locationHelper = LocationHelper.getInstance(context);
        homeModel = new HomeModel();
        userShareModel = new UserShareModel();
        sortModel = new SortModel();
        myModel = new MyModel();
    }

    public void seckillList() {
        // A failure passes null to seckillList, so the view must treat null as nothing to show.
        HttpManager.getInstance().skuFlashList("1", "4", new HttpRequestListener<SecKillBean>() {
            @Override
            protected void onFailure(String errorMessage) {
                getView().seckillList(null);
            }

            @Override
            protected void onSuccess(SecKillBean result) {
                getView().seckillList(result);
            }
        });
    }

    public void brandList() {
        // On failure the view is not notified at all.
        HttpManager.getInstance().bannerList(new HttpRequestListener<List<BannerBean>>() {
            @Override
            protected void onFailure(String errorMessage) {

            }

            @Override
            protected void onSuccess(List<BannerBean> result) {
                BannerListBean bannerBean = new BannerListBean();
                bannerBean.setMasterBanner(false);
                // Each banner's background colour is overwritten with one fixed value; a null
                // result skips the loop but is still wrapped and delivered with a null banner
                // list.
                if (result != null) {
                    for (BannerBean banner : result) {
                        banner.setBackgroundColor("#E8000E");
                    }
                }
                bannerBean.setBanner(result);
                getView().getBannerList(bannerBean);
            }
        });
    }

    public void appStart() {
        // The outcome of the start report is ignored in both callbacks.
        homeModel.appStart(new ObserverCallback() {
            @Override
            public void success(Object o) {

            }

            @Override
            public void fail(String message) {

            }
        });;
    }

    /**
     * 埋点统计接口
     */
    public void reportAdvStatistics(int advertiseType, int advertiseId, long durationTime) {
        User user = userShareModel.getUser();
        // With no stored user nothing is sent, and both callbacks are empty, so no statistics
        // outcome ever reaches the view.
        if (user == null) return;
        homeModel.reportAdvStatistics(advertiseType, advertiseId, durationTime, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {

            }

            @Override
            public void fail(String message) {

            }
        });
    }

    public void getViceBanner() {
        User user = userShareModel.getUser();
        // Starts from the location default and switches to the user's city when a user is stored,
        // so a logged-out user still gets a request for the default city.
        String cityId = locationHelper.getDefaultCityId();
        if (user != null) {
            cityId = user.getCityId();
        }
        homeModel.getViceBanner(cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                // A null reply body is skipped without any view call, whereas fail reports an
                // error.
                if (encryptBean != null) {
                    try {
                        String result = DESUtil.decrypt(encryptBean.getEncryptContent());
                        ViceBannerResponse resultBeans = GsonUtil.jsonToBean(result, ViceBannerResponse.class);
                        getView().getViceBanner(resultBeans);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                }
            }

            @Override
            public void fail(String message) {
                getView().getError("获取失败");
            }
        });
    }

    public void getCommonCategoryList() {
        HttpManager.getInstance().getHomeCategoryList(new HttpRequestListener<List<HomeCategoryBean>>() {
            @Override
            protected void onFailure(String errorMessage) {

            }

            @Override
            protected void onSuccess(List<HomeCategoryBean> result) {
                // A null or empty server list reaches the view as null, not as an empty list.
                if (result != null && result.size() > 0) {
                    List<CommonCategoryListResponse> commonCategoryListBeans = new ArrayList<>();
                    // Copies category id, app name and icon URL into the response type the view
                    // renders.
                    for (HomeCategoryBean categoryBean : result) {
                        CommonCategoryListResponse commonCategoryBean = new CommonCategoryListResponse();
                        commonCategoryBean.setId(categoryBean.getCategoryId());
                        commonCategoryBean.setName(categoryBean.getAppCategoryName());
                        commonCategoryBean.setPicUrl(categoryBean.getIconUrl());
                        commonCategoryListBeans.add(commonCategoryBean);
                    }
                    // A synthetic entry is appended last, with id -1, allType set and a local
                    // drawable instead of a picture URL; for example, 7 server categories give 8
                    // items, with this entry at index 7.
                    CommonCategoryListResponse commonCategoryListResponse = new CommonCategoryListResponse();
                    commonCategoryListResponse.setId(-1);
                    commonCategoryListResponse.setName("全部分类");
                    commonCategoryListResponse.setAllIconResId(R.drawable.icon_home_all_type);
                    commonCategoryListResponse.setAllType(true);
                    commonCategoryListBeans.add(commonCategoryListResponse);
                    getView().getCommonCategoryList(commonCategoryListBeans);
                } else {
                    getView().getCommonCategoryList(null);
                }
            }
        });
    }

    public void getImageList() {
        User user = userShareModel.getUser();
        String cityId = locationHelper.getDefaultCityId();
        if (user != null) {
            cityId = user.getCityId();
        }
        homeModel.getImageList(cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        String result = DESUtil.decrypt(encryptBean.getEncryptContent());
                        // The decrypted reply is parsed as a JSON array, not a single object.
                        List<ImageListResponse> imageListResponses = GsonUtil.stringToArray(result, ImageListResponse[].class);
                        getView().getImageList(imageListResponses);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                }
            }

            @Override
            public void fail(String message) {
                getView().getError("获取失败");
            }
        });
    }

    /**
     * 秒杀
     */
    public void getFlashSaleSummary() {
        User user = userShareModel.getUser();
        String cityId = locationHelper.getDefaultCityId();
        if (user != null) {
            cityId = user.getCityId();
        }
        homeModel.getFlashSaleSummary(cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                // A null body returns quietly, without calling getError.
                if (encryptBean == null) return;
                try {
                    String result = DESUtil.decrypt(encryptBean.getEncryptContent());
                    // Logging before parsing keeps the raw reply in the log even when parsing then
                    // throws.
                    Log.d(TAG, "getFlashSaleSummary result:" + result);
                    FlashSaleSummaryResponse flashSaleSummaryResponse = GsonUtil.jsonToBean(result, FlashSaleSummaryResponse.class);
                    getView().onFlashSaleGot(flashSaleSummaryResponse);
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                    getView().getError("获取失败");
                }
            }

            @Override
            public void fail(String message) {
                getView().getError("获取失败");
            }
        });
    }

    public void getGuessSkuList(String regionId, String cusId) {
        // A failure is reported as a null list through getGuessSkuList, not through
        // getGuessSkuListFail.
        HttpManager.getInstance().getGuessLikeSkus(new HttpRequestListener<List<SkuListBean>>() {
            @Override
            protected void onFailure(String errorMessage) {
                getView().getGuessSkuList(null);
            }

            @Override
            protected void onSuccess(List<SkuListBean> result) {
                getView().getGuessSkuList(result);
            }
        });
    }

    public void getZhuanquList() {
        // No request is made; the view is handed null straight away and must accept that.
        getView().getZhuanquList(null);
    }


    /**
     * Exposes the user read through UserShareModel; callers should handle null, as the methods
     * here do.
     */
    public User getUser() {
        return userShareModel.getUser();
    }

    /**
     * Applies the same city rule the request methods write out themselves: the user's city if a
     * user is stored, otherwise the location default.
     */
    public String getCityId() {
        User user = userShareModel.getUser();
        if (user == null) return locationHelper.getDefaultCityId();
        else return user.getCityId();
    }

    public void getKa() {
        // Reads the user through a new local UserShareModel, which shadows the field inside this
        // method.
        UserShareModel userShareModel = new UserShareModel();
        User user = userShareModel.getUser();
        String cityId = locationHelper.getDefaultCityId();
        // The region id stays empty for a logged-out user; otherwise it is the user's restaurant
        // id.
        String regionId = "";
        if (user != null) {
            cityId = user.getCityId();
            regionId = user.getUserRestaurantId();
        }
        sortModel.skuKaList(cityId, "", regionId, "0", "20", new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        String result = DESUtil.decrypt(encryptBean.getEncryptContent());
                        MyLog.e("KKKKKAAAAA" + result);
                        // The reply is parsed as a single SkuResponse object rather than an array.
                        SkuResponse skuListResponse = GsonUtil.jsonToBean(result, SkuResponse.class);
                        getView().getKaSkuList(skuListResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                }
            }

            @Override
            public void fail(String message) {
                getView().getError("获取失败");
            }
        });
    }


    public void getHeadList() {
        // getCityId supplies the city, with the same user-or-default rule as the other methods.
        homeModel.getHeadList(getCityId(), new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean value) {
                // There is no null check on value here, so a null reply throws inside the try and
                // reaches getError the same way a decrypt or parse failure does.
                try {
                    String jsonStr = DESUtil.decrypt(value.getEncryptContent());
                    getView().getHeadList(GsonUtil.stringToArray(jsonStr, HeadTitleResponse[].class));
                } catch (Exception e) {
                    getView().getError("获取失败");
                }
            }

            @Override
            public void fail(String value) {
                getView().getError("获取失败");
            }
        });
    }

    public void getCoupons() {
        // A new CouponModel is made per call, and no city or user is passed to it.
        CouponModel couponModel = new CouponModel();
        couponModel.getCoupons(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        String result = DESUtil.decrypt(encryptBean.getEncryptContent());
                        List<CouponListBean> couponListBeans = GsonUtil.stringToArray(result, CouponListBean[].class);
                        // Only a non-empty list reaches the view; a null or empty result leaves it
                        // untouched.
                        if (couponListBeans != null && couponListBeans.size() > 0)
                            getView().getAvailableCoupon(couponListBeans);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // In this method and in getCouponToExpire, geuCusExclusive, getSalesmanInfo and
            // getHotLine, failures are only logged or printed, and getError is never called.
            @Override
            public void fail(String message) {
                MyLog.w(message);
            }
        });
    }

    public void getCouponToExpire() {
        UserShareModel userShareModel = new UserShareModel();
        User user = userShareModel.getUser();
        // A logged-out user gets no request and no callback.
        if (user == null) return;
        // No location fallback is needed, because the method has already returned when no user is
        // stored.
        String cityId = user.getCityId();
        HomeModel homeModel = new HomeModel();
        homeModel.getCouponToExpire(cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        String result = DESUtil.decrypt(encryptBean.getEncryptContent());
                        // The view receives the whole decrypted string, unparsed.
                        getView().getCouponToExpire(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void fail(String message) {
                MyLog.w(message);
            }
        });
    }

    public void geuCusExclusive() {
        UserShareModel userShareModel = new UserShareModel();
        User user = userShareModel.getUser();
        if (user == null) return;
        // Sends the user's restaurant id, not a city id.
        String userShopId = user.getUserRestaurantId();
        HomeModel homeModel = new HomeModel();
        homeModel.geuCusexclusive(userShopId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        String result = DESUtil.decrypt(encryptBean.getEncryptContent());
                        // Only singleValue is forwarded; if parsing yields null, the chained call
                        // throws and the catch swallows it, so the view gets no callback.
                        String singleValue = GsonUtil.jsonToBean(result, CusExclusiveResponse.class).getSingleValue();
                        getView().geuCusExclusive(singleValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void fail(String message) {
                MyLog.w(message);
            }
        });
    }

    /**
     * 业务员信息
     */
    public void getSalesmanInfo() {
        // No city or user is sent, and there is no check for a stored user first.
        myModel.getSalesmanInfo(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        String result = DESUtil.decrypt(encryptBean.getEncryptContent());
                        HotLine hotLine = GsonUtil.jsonToBean(result, HotLine.class);
                        getView().getSalesmanInfo(hotLine);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(String message) {
                MyLog.w(message);
            }
        });
    }

    public void getHotLine() {
        User user = userShareModel.getUser();
        String cityId = locationHelper.getDefaultCityId();
        if (user != null) {
            cityId = user.getCityId();
        }

        // The reply is parsed into the same HotLine type as in getSalesmanInfo, but delivered
        // through getHotLine.
        myModel.getHotLine(cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {

                if (encryptBean != null) {
                    try {
                        String result = DESUtil.decrypt(encryptBean.getEncryptContent());
                        // Logs the decrypted reply before parsing, so it stays visible even if
                        // parsing fails.
                        MyLog.e("###" + result);
                        HotLine hotLine = GsonUtil.jsonToBean(result, HotLine.class);
                        getView().getHotLine(hotLine);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(String message) {
                MyLog.w(message);
            }
        });
    }
}
