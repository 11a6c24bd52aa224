/*
 * Loads combo product lists and single product details for a view: each request goes through
 * ShoppingListModel, whose callback decrypts the returned content with DESUtil, parses the JSON
 * with GsonUtil and hands the typed response to the PackView. The list request is scoped to a
 * city, while the detail request needs only a product id. Every failure path ends in the view's
 * getError with the same fixed message, whether it is a transport failure, a null result or a
 * decrypt or parse exception.
 */
package cc.fenvelia.yd.ui.activity.shopping.pack.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.UserShareModel;
import cc.fenvelia.yd.model.cart.ShoppingCardModel;
import cc.fenvelia.yd.ui.activity.detail.mvp.ShoppingCartPresenter;
import cc.fenvelia.yd.ui.activity.shopping.api.ShoppingListModel;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.PackShoppingDetailResponse;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.PackShoppingResponse;
import cc.fenvelia.yd.utils.DESUtil;
import cc.fenvelia.yd.utils.LocationHelper;

import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.bus.db.User;

public class PackPresenter extends ShoppingCartPresenter<PackView> {
    ShoppingCardModel shoppingCardModel = null;
    ShoppingListModel shoppingListModel = null;

    private LocationHelper locationHelper;

    public PackPresenter(Context context) {
        super(context);
        shoppingCardModel = new ShoppingCardModel();
        shoppingListModel = new ShoppingListModel();
        locationHelper = LocationHelper.getInstance(context);
    }

    /**
     * Page index and page size arrive as strings and are forwarded unchanged. A logged-in user's
     * city replaces the location helper's default city, so the default applies only when no user
     * is stored.
     */
    public void getSelfSupportList(String pageIndex, String pageSize) {
        User user = new UserShareModel().getUser();
        String cityId = locationHelper.getDefaultCityId();
        if (user != null) {
            cityId = user.getCityId();
        }
        shoppingListModel.comboProductFind(cityId, pageIndex, pageSize, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        // Decryption and parsing share one try block, so an exception from either
                        // one reaches getError and getHotSellingList is not called.
                        PackShoppingResponse response = GsonUtil.jsonToBean(
                                DESUtil.decrypt(encryptBean.getEncryptContent())
                                , PackShoppingResponse.class);
                        getView().getHotSellingList(response);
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
     * Works like getSelfSupportList but takes no city or paging values, and delivers the parsed
     * detail through the view's findDetailsById.
     */
    public void findDetailsById(String productId) {
        shoppingListModel.findDetailsById(productId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        String decrypt = DESUtil.decrypt(encryptBean.getEncryptContent());
                        MyLog.e(decrypt);
                        PackShoppingDetailResponse response = GsonUtil.jsonToBean(decrypt
                                , PackShoppingDetailResponse.class);
                        getView().findDetailsById(response);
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
