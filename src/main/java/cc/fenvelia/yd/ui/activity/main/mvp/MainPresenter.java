package cc.fenvelia.yd.ui.activity.main.mvp;

import android.content.Context;

import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.ui.activity.card.api.bean.ShoppingListResponse;
import cc.fenvelia.yd.ui.activity.card.mvp.CarModel;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.VersionBean;
import cc.fenvelia.yd.utils.DESUtil;
import cc.fenvelia.yd.utils.UserUtils;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.bus.db.User;

public class MainPresenter extends MvpBasePresenter<MainView> {

    public MainPresenter(Context context) {
        super(context);
    }

    public User getUser() {
        return UserUtils.getUserInfo();
    }

    public void getShoppingCarList() {
        new CarModel().getShoppingCarList(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean response) {
                if (response != null) {
                    try {
                        ShoppingListResponse shoppingListResponse = GsonUtil.jsonToBean(DESUtil.decrypt(response.getEncryptContent()), ShoppingListResponse.class);
                        getView().getShoppingCarList(shoppingListResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("");
                    }
                } else {
                    getView().getError("");
                }
            }

            @Override
            public void fail(String e) {
                getView().getError("");
            }
        });
    }

    public void getVersion() {
        HttpManager.getInstance().checkVersion(new HttpRequestListener<VersionBean>() {
            @Override
            protected void onSuccess(VersionBean data) {
                if (data != null) {
                    getView().getVersion(data);
                }
            }

            @Override
            protected void onFailure(String msg) {
                getView().getError("获取失败");
            }
        });
    }
}
