/*
 * Wraps the SearchServer Retrofit interface for the search screen. Each request method builds the
 * matching Observable from its arguments and hands it, with the caller's observer, to
 * RxJavaUtils.toSubscribeOriginal, so results reach the caller only through that observer.
 */
package cc.fenvelia.yd.ui.activity.search.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.AbsObserverNotDlg;
import net.ralroren.base.utils.rxutils.RxJavaUtils;

public class SearchApi extends BaseApi {
    /**
     * Created once per instance in the constructor from the inherited retrofit field, which is
     * read only after super(mBaseUrl) has run.
     */
    SearchServer server = null;

    public SearchApi(String mBaseUrl) {
        super(mBaseUrl);
        this.server = retrofit.create(SearchServer.class);
    }

    /**
     * Returns a fresh SearchApi, and so a fresh server proxy, on every call rather than a shared
     * instance.
     */
    public static SearchApi getInstance(String mBaseUrl) {
        return new SearchApi(mBaseUrl);
    }

    public void getHotSearch(AbsObserver subscriber, String cityId) {
        Observable<EncryptBean> observable = server.getHotSearch(cityId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, subscriber);
    }

    public void getKaSearchList(AbsObserver subscriber,String cityId, String skuName, String restaurantId, String page, String pageSize) {
        Observable<EncryptBean> observable = server.getKaSearchList(skuName, restaurantId, page, pageSize);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, subscriber);
    }

    public void getSearchList(AbsObserver subscriber, String cityId, String name, String page, String pageSize) {
        Observable<EncryptBean> observable = server.getSearchList(cityId, name, page, pageSize);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, subscriber);


    }

    /**
     * Takes an AbsObserverNotDlg rather than the AbsObserver the other three requests accept.
     */
    public void getAssociatedSearch(AbsObserverNotDlg subscriber, String cityId, String name) {
        Observable<EncryptBean> observable = server.getAssociatedSearch(cityId, name);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, subscriber);
    }
}
