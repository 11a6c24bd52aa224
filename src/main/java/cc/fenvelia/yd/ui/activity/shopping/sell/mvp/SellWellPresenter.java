/*
 * Loads a page of hot-selling items for the current city and hands the decoded result to a
 * SellWellListView. getPromotionList picks the city and calls ShoppingListModel. Its callback
 * decrypts the reply with DESUtil, parses it into a SellWellResponse with GsonUtil and passes it
 * to getHotSellingList. Any failure instead reports a fixed message through getError.
 */
package cc.fenvelia.yd.ui.activity.shopping.sell.mvp;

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

public class SellWellPresenter extends ShoppingCartPresenter<SellWellListView> {
    ShoppingCardModel shoppingCardModel = null;
    ShoppingListModel shoppingListModel = null;
    private LocationHelper locationHelper;

    public SellWellPresenter(Context mContext) {
        super(mContext);
        shoppingCardModel = new ShoppingCardModel();
        shoppingListModel = new ShoppingListModel();
        locationHelper = LocationHelper.getInstance(mContext);
    }

    /**
     * Page index and size are forwarded unchanged as strings. When a stored user exists, that
     * user's city id is used as it is. With no user, LocationHelper's default city id is used.
     */
    public void getPromotionList(String pageIndex, String pageSize) {
        User user = new UserShareModel().getUser();
        String defaultCityId = locationHelper.getDefaultCityId();
        String cityId ;
        if (user !=null){
            cityId = user.getCityId();
        }else {
            cityId = defaultCityId;
        }
        shoppingListModel.getHotSellingList(cityId,pageIndex, pageSize,new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                // A null body, a decrypt or parse exception and a network failure all end in the
                // same getError message, so the view cannot tell them apart.
                if (encryptBean != null) {
                    try {
                        SellWellResponse result = GsonUtil.jsonToBean(
                                DESUtil.decrypt(encryptBean.getEncryptContent()),
                                SellWellResponse.class);
                        getView().getHotSellingList(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                } else {
                    getView().getError("获取失败");
                }
            }

            @Override
            public void fail(String error) {
                getView().getError("获取失败");
            }
        });
    }
}
