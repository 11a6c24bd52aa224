/*
 * Adapts the invite API's Rx observers to the presenter's ObserverCallback. Each method subscribes
 * a fresh observer, forwards a non-null EncryptBean to success, and turns a null item or a stream
 * error into fail with an empty message.
 */
package cc.fenvelia.yd.ui.activity.invite.mvp;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class InviteModel extends MvpBaseModel {


    public void rewardShare(String path,final ObserverCallback call) {
        // A null emission counts as failure, so success never receives null.
        AbsObserver<EncryptBean> observer=new AbsObserver<EncryptBean>(){

            @Override
            public void onNext(EncryptBean loginUserData) {
                if(loginUserData!=null) {
                    call.success(loginUserData);
                }else{
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable t) {
                // The base observer's onError runs first, then the callback is told of the
                // failure.
                super.onError(t);
                call.fail("");
            }

        };
        // Each request goes through a new InviteApi bound to BaseApi.BASE_URL.
        InviteApi.getInstance(BaseApi.BASE_URL).rewardShare(path,observer);
    }

    public void getStoreInfo(String path, final ObserverCallback call) {
        AbsObserver<EncryptBean> observer=new AbsObserver<EncryptBean>(){

            @Override
            public void onNext(EncryptBean loginUserData) {
                if(loginUserData!=null) {
                    call.success(loginUserData);
                }else{
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                call.fail("");
            }

        };
        InviteApi.getInstance(BaseApi.BASE_URL).getStoreInfo(path,observer);
    }

}
