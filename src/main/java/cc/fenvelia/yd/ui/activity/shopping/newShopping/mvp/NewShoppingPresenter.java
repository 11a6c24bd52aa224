/*
 * Fetches one page of best-selling items for the current city and passes the decoded result to the
 * view. The city id comes from the stored user when one exists, otherwise from the LocationHelper
 * default. It is sent with the page index and size to ShoppingListModel. The callback decrypts the
 * EncryptBean content with DESUtil, parses the JSON into SellWellResponse with GsonUtil and calls
 * getHotSellingList. A null bean, an exception while decrypting or parsing, or a failed request
 * all report the same fixed message through getError.
 */
package cc.fenvelia.yd.ui.activity.shopping.newShopping.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.UserShareModel;
import cc.fenvelia.yd.model.cart.ShoppingCardModel;
import cc.fenvelia.yd.ui.activity.detail.mvp.ShoppingCartPresenter;
import cc.fenvelia.yd.ui.activity.shopping.api.ShoppingListModel;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellResponse;
import cc.fenvelia.yd.utils.DESUtil;
import cc.fenvelia.yd.utils.LocationHelper;

import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.bus.db.User;

public class NewShoppingPresenter extends ShoppingCartPresenter<NewShoppingView> {
    ShoppingCardModel shoppingCardModel = null;
    ShoppingListModel shoppingListModel = null;
    private LocationHelper locationHelper;

    public NewShoppingPresenter(Context activity) {
        super(activity);
        shoppingCardModel = new ShoppingCardModel();
        shoppingListModel = new ShoppingListModel();

        // The helper is obtained once here and only supplies the fallback city id.
        locationHelper = LocationHelper.getInstance(activity);
    }

    public void getGoodFoodList(String pageIndex, String pageSize) {
        User mUser = new UserShareModel().getUser();
        // The default city is read first and then replaced whenever a user is stored, so a
        // logged-in user's city id always wins, whatever its value.
        String cityId = locationHelper.getDefaultCityId();
        if (mUser != null) {
            cityId = mUser.getCityId();
        }
        shoppingListModel.getGoodFoodList(cityId, pageIndex, pageSize, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                if (bean != null) {
                    try {
                        // Decryption and parsing share one try block, so an exception from either
                        // step ends in the catch and the view gets the error instead of a list.
                        SellWellResponse shoppingListResponse = GsonUtil.jsonToBean(DESUtil.decrypt(bean
                                .getEncryptContent()), SellWellResponse.class);
                        getView().getHotSellingList(shoppingListResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                } else {
                    getView().getError("获取失败");
                }
            }

            @Override
            public void fail(String errorStr) {
                getView().getError("获取失败");
            }
        });
    }

}
