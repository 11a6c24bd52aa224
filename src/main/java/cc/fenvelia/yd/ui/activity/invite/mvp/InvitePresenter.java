/*
 * Fetches the invite text and the city store info for the screen and delivers them to InviteView.
 * Both requests use the stored user's city id as the path segment, falling back to
 * LocationHelper's default city. Each request goes through InviteModel; the presenter then
 * decrypts the returned EncryptBean with DESUtil, parses the JSON with GsonUtil and passes the
 * result to the view.
 */
package cc.fenvelia.yd.ui.activity.invite.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.UserShareModel;
import cc.fenvelia.yd.utils.DESUtil;
import cc.fenvelia.yd.utils.LocationHelper;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.bus.db.User;

public class InvitePresenter extends MvpBasePresenter<InviteView> {
    private LocationHelper helper;

    public InvitePresenter(Context context) {
        super(context);
        // The location helper supplies the fallback city id used when no user is stored.
        helper = LocationHelper.getInstance(context);

    }

    public void getHeadList() {
        User user = new UserShareModel().getUser();

        // The default city is taken first and then overwritten by the user's city when a user is
        // stored; e.g. a user whose cityId is 12 makes the request path
        // api/app/cus/reward-share/12.
        String path = helper.getDefaultCityId();
        if (user != null) {
            path = user.getCityId();
        }
        InviteModel model = new InviteModel();
        model.rewardShare(path, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    // A decryption or parsing failure is caught and reported the same way as a
                    // network failure.
                    try {
                        String content = DESUtil.decrypt(encryptBean.getEncryptContent());
                        MyLog.e(content);
                        InviteBean bean = GsonUtil.jsonToBean(content, InviteBean.class);
                        getView().getInvite(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Every failure path ends in getError with the same page-load-failed
                        // message.
                        getView().getError("页面加载失败");
                    }

                } else {
                    getView().getError("页面加载失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError("页面加载失败");
            }

        });
    }


    public void getStoreInfo() {
        User user = new UserShareModel().getUser();
        String path = helper.getDefaultCityId();
        if (user != null) {
            path = user.getCityId();
        }
        InviteModel model = new InviteModel();
        // Unlike getHeadList, failures here are reported as getStoreInfo(null), so the view has to
        // treat null as no store data.
        model.getStoreInfo(path, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        String content = DESUtil.decrypt(encryptBean.getEncryptContent());
                        MyLog.e(content);
                        StoreBean bean = GsonUtil.jsonToBean(content, StoreBean.class);
                        getView().getStoreInfo(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getStoreInfo(null);
                    }

                } else {
                    getView().getStoreInfo(null);
                }
            }

            @Override
            public void fail(String msg) {
               getView().getStoreInfo(null);
            }

        });
    }


}
