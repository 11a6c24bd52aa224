/*
 * Loads the sort screen's categories, product lists, brand filters, header image and vendor zones
 * through SortModel and hands each result to a SortView. Every request carries the city id from
 * getCityId, and the group-buy variants also send the restaurant id. Each success callback
 * decrypts the EncryptBean payload with DESUtil.decrypt, parses the JSON with GsonUtil and passes
 * the object to the matching view method. Decryption or parse exceptions are caught inside that
 * callback and become either an error message or a null result, depending on the method.
 */
package cc.fenvelia.yd.ui.fragment.sort.main.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.UserShareModel;
import cc.fenvelia.yd.ui.activity.detail.mvp.ShoppingCartPresenter;
import cc.fenvelia.yd.ui.fragment.sort.api.SortModel;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.ListBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BrandListResponse;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.HeadImaBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.PromotionListResponse;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuResponse;
import cc.fenvelia.yd.utils.DESUtil;
import cc.fenvelia.yd.utils.LocationHelper;

import java.util.List;

import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.bus.db.User;

public class SortPresenter extends ShoppingCartPresenter<SortView> {

    private SortModel sortModel;
    private UserShareModel userShareModel;
    private LocationHelper locationHelper;

    /**
     * Creates its own SortModel and UserShareModel and takes the LocationHelper for this context;
     * every request below uses them.
     */
    public SortPresenter(Context context) {
        super(context);
        sortModel = new SortModel();
        userShareModel = new UserShareModel();
        locationHelper = LocationHelper.getInstance(context);
    }

    /**
     * Uses the logged-in user's city when a user exists, otherwise LocationHelper's default city
     * id, so requests made without a login still carry a city.
     */
    private String getCityId() {
        User user = userShareModel.getUser();
        return user != null ? user.getCityId() : locationHelper.getDefaultCityId();
    }

    /**
     * Returns an empty string instead of calling into a user when nobody is logged in.
     */
    private String getRestaurantId() {
        User user = userShareModel.getUser();
        return user != null ? user.getUserRestaurantId() : "";
    }

    /**
     * 一级分类（含二级分类）
     */
    public void getCategoryList() {
        // The decrypted content is parsed as a JSON array of ListBean whose childCategory lists
        // hold the second level. Any decrypt or parse exception shows a fixed message instead of
        // the server's.
        sortModel.getCategoryList(getCityId(), new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                try {
                    String result = DESUtil.decrypt(encryptBean.getEncryptContent());
                    List<ListBean> list = GsonUtil.stringToArray(result, ListBean[].class);
                    getView().getCategoryListStatus(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().getError("获取分类失败");
                }
            }

            @Override
            public void fail(String message) {
                // Network or server failures pass the callback's message straight to the view.
                getView().getError(message);
            }
        });
    }

    /**
     * 团购用户的分类
     */
    public void getKaCategoryList() {
        // Same flow as getCategoryList, but it also sends the restaurant id and delivers the list
        // to getKaCategoryListStatus. Errors share the same getError path, so the view cannot tell
        // which of the two loads failed.
        sortModel.getKaCategoryList(getCityId(), getRestaurantId(), new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                try {
                    String result = DESUtil.decrypt(encryptBean.getEncryptContent());
                    List<ListBean> list = GsonUtil.stringToArray(result, ListBean[].class);
                    getView().getKaCategoryListStatus(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().getError("获取分类失败");
                }
            }

            @Override
            public void fail(String message) {
                getView().getError(message);
            }
        });
    }

    /**
     * 分类下的商品列表
     *
     * @param categoryId 分类id，null为全部
     * @param brandId    品牌id，null为全部
     * @param level      分类层级（接口只按categoryId查询）
     */
    public void skuList(String categoryId, String brandId, int level, String page, String pageSize) {
        // The progress bar is shown before the request and hidden first in both success and fail,
        // so it is cleared even when decryption throws. Among this presenter's methods, only
        // skuList toggles it.
        getView().toggleProgressBar(true);
        sortModel.skuList(getCityId(), categoryId, brandId, page, pageSize, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                getView().toggleProgressBar(false);
                try {
                    String result = DESUtil.decrypt(encryptBean.getEncryptContent());
                    // Here the decrypted text is a single JSON object, parsed into SkuResponse
                    // rather than an array.
                    getView().getSkuList(GsonUtil.jsonToBean(result, SkuResponse.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().getError("获取商品失败");
                }
            }

            @Override
            public void fail(String message) {
                getView().toggleProgressBar(false);
                getView().getError(message);
            }
        });
    }

    /**
     * 团购商品列表
     */
    public void skuKaList(String categoryId, String page, String pageSize) {
        // Unlike skuList, this sends the restaurant id, takes no brand filter and leaves the
        // progress bar alone.
        sortModel.skuKaList(getCityId(), categoryId, getRestaurantId(), page, pageSize, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                try {
                    String result = DESUtil.decrypt(encryptBean.getEncryptContent());
                    getView().getKaSkuList(GsonUtil.jsonToBean(result, SkuResponse.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().getError("获取商品失败");
                }
            }

            @Override
            public void fail(String message) {
                getView().getError(message);
            }
        });
    }

    /**
     * 分类下可筛选的品牌
     */
    public void brandList(String categoryId) {
        sortModel.brandList(getCityId(), categoryId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                try {
                    String result = DESUtil.decrypt(encryptBean.getEncryptContent());
                    getView().brandList(GsonUtil.jsonToBean(result, BrandListResponse.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed decrypt or parse hands null to the view instead of an error
                    // message, and fail below does the same and drops the server message. The
                    // view's brandList must therefore accept null.
                    getView().brandList(null);
                }
            }

            @Override
            public void fail(String message) {
                getView().brandList(null);
            }
        });
    }

    /**
     * 分类头图
     */
    public void getCategoryGuidance(String categoryId) {
        sortModel.getCategoryGuidance(getCityId(), categoryId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                try {
                    String result = DESUtil.decrypt(encryptBean.getEncryptContent());
                    getView().getHeadImaUrL(GsonUtil.jsonToBean(result, HeadImaBean.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Both failure paths pass null to getHeadImaUrL, and no error text reaches the
                    // view.
                    getView().getHeadImaUrL(null);
                }
            }

            @Override
            public void fail(String message) {
                getView().getHeadImaUrL(null);
            }
        });
    }

    /**
     * 厂商专区列表
     */
    public void getPromotionList() {
        // Passes null as the model's second argument and parses the result as one
        // PromotionListResponse.
        sortModel.getPromotionList(getCityId(), null, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                try {
                    String result = DESUtil.decrypt(encryptBean.getEncryptContent());
                    getView().getPromotionList(GsonUtil.jsonToBean(result, PromotionListResponse.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().getError("获取专区失败");
                }
            }

            @Override
            public void fail(String message) {
                getView().getError(message);
            }
        });
    }
}
