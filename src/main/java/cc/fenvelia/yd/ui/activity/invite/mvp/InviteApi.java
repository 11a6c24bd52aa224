/*
 * Thin Retrofit wrapper for the invite endpoints: it builds an InviteServer from the inherited
 * retrofit and subscribes each request's Observable to the caller's observer through RxJavaUtils.
 */
package cc.fenvelia.yd.ui.activity.invite.mvp;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.RxJavaUtils;

public class InviteApi extends BaseApi {
    InviteServer server = null;

    public InviteApi(String url) {
        super(url);
        server = retrofit.create(InviteServer.class);
    }
    /**
     * Builds a new InviteApi on every call; no instance is cached.
     */
    public static InviteApi getInstance(String url){
        InviteApi api = new InviteApi(url);
        return api;
    }

    /**
     * The response arrives still encrypted as an EncryptBean; decoding happens in the presenter.
     */
    public void rewardShare(String path, AbsObserver observer){
        Observable<EncryptBean> observable = server.rewardShare(path);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable,observer);
    }
    public void getStoreInfo(String path, AbsObserver observer){
        Observable<EncryptBean> observable = server.getStoreInfo(path);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable,observer);
    }
}
