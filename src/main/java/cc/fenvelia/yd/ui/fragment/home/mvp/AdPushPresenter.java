/*
 * Loads the brand advert list for the current user's city and delivers it to an AdPushView. With
 * no stored user the view gets null at once and no request is sent. Otherwise the user's city id
 * is sent, and the encrypted reply is decrypted with DESUtil and parsed by GsonUtil as an
 * AdvertBean array. Request, decrypt and parse failures go to getError, while a null reply body
 * produces no callback.
 */
package cc.fenvelia.yd.ui.fragment.home.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.UserShareModel;
import cc.fenvelia.yd.ui.fragment.home.api.HomeModel;
import cc.fenvelia.yd.ui.fragment.home.bean.AdvertBean;
import cc.fenvelia.yd.utils.DESUtil;
import cc.fenvelia.yd.utils.LocationHelper;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.bus.db.User;

public class AdPushPresenter extends MvpBasePresenter<AdPushView> {

    private HomeModel homeModel;
    private UserShareModel userShareModel;
    private LocationHelper locationHelper;

    public AdPushPresenter(Context context) {
        super(context);
        homeModel = new HomeModel();
        userShareModel = new UserShareModel();
        locationHelper = LocationHelper.getInstance(context);
    }

    public void brandAdvertList() {
        User user = userShareModel.getUser();
        if (user == null) {
            getView().brandAdvertList(null);
            return;
        }
        // The user is non-null past the early return, so the user's city id always replaces this
        // default before the request.
        String cityId = locationHelper.getDefaultCityId();
        if (user != null) {
            cityId = user.getCityId();
        }
        homeModel.brandAdvertList(cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                // A null body ends the callback silently, so the view then gets neither a list nor
                // an error.
                if (encryptBean != null) {
                    try {
                        String result = DESUtil.decrypt(encryptBean.getEncryptContent());
                        List<AdvertBean> resultBeans = GsonUtil.stringToArray(result, AdvertBean[].class);
                        getView().brandAdvertList(resultBeans);
                        // The decrypted JSON is logged after delivery.
                        MyLog.e("#ad_push " + result);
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
}
