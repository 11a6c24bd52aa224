/*
 * Loads one page of brand advertisers for a city and hands the result to the view. The city comes
 * from the location helper unless a user is stored. The server reply arrives encrypted, so it is
 * decrypted, parsed into a BrandResponse and passed to the view. Any failure reaches the view as
 * one error message.
 */
package cc.fenvelia.yd.ui.activity.brand;

import android.content.Context;

import cc.fenvelia.yd.http.HttpModel;
import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.UserShareModel;
import cc.fenvelia.yd.utils.DESUtil;
import cc.fenvelia.yd.utils.LocationHelper;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.bus.db.User;

/**
 *   品牌广告商家
 */
public class BrandAdvertShoppePresenter extends MvpBasePresenter<BrandAdvertShoppeView> {
    private HttpModel httpModel = new HttpModel();
    private UserShareModel userShareModel = new UserShareModel();
    private LocationHelper locationHelper;

    public BrandAdvertShoppePresenter(Context context) {
        super(context);
        locationHelper = LocationHelper.getInstance(context);
    }

    public void brandAdvertShoppeList(String pageIndex, String pageSize) {
        User user = userShareModel.getUser();
        // A stored user's city always replaces the location default, whatever value the user's
        // city holds.
        String location_cityId = locationHelper.getDefaultCityId();
        if (user != null) {
            location_cityId = user.getCityId();
        }
        httpModel.brandAdvertShoppeList(location_cityId, pageIndex, pageSize, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                // A null reply is dropped without calling the view, so neither
                // brandAdvertShoppeList nor getError runs.
                if (encryptBean != null) {
                    try {
                        String jsonStr = DESUtil.decrypt(encryptBean.getEncryptContent());
                        BrandResponse brandResponse = GsonUtil.jsonToBean(jsonStr, BrandResponse.class);
                        getView().brandAdvertShoppeList(brandResponse);
                        MyLog.e("#brand-shoppe-list " + jsonStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                }
            }

            @Override
            public void fail(String error) {
                getView().getError("获取失败");
            }
        });
    }
}
