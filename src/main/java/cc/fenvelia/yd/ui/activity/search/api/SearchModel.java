/*
 * Model layer for search. The four network methods each wrap an ObserverCallback in an observer
 * and start the matching SearchApi request against BaseApi.BASE_URL. The history methods call the
 * SearchHistoryManager singleton directly. Every observer here passes a non-null EncryptBean to
 * callback.success unchanged. A null bean, or any error, goes to callback.fail with an empty
 * message, so a receiver cannot tell the two kinds of failure apart by message.
 */
package cc.fenvelia.yd.ui.activity.search.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import java.util.Date;
import java.util.List;

import net.ralroren.base.db.manager.SearchHistoryManager;
import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.AbsObserverNotDlg;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.bus.db.SearchHistoryBean;

public class SearchModel extends MvpBaseModel {

    public void getHotSearch(String cityId, final ObserverCallback callback) {
        // Same success/fail mapping as the other three network methods; only the SearchApi call at
        // the end differs.
        AbsObserver subscriber = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    callback.success(bean);
                } else {
                    callback.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base observer's onError runs first, so its own error handling happens before
                // the callback is told of the failure.
                super.onError(e);
                callback.fail("");
            }
        };
        // A new SearchApi is built for each request, because getInstance does not cache.
        SearchApi.getInstance(BaseApi.BASE_URL).getHotSearch(subscriber, cityId);
    }

    public void getSearchList(String cityId, String name, String page, String pageSize, final ObserverCallback callback) {

        AbsObserver subscriber = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    callback.success(bean);
                } else {
                    callback.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.fail("");
            }
        };
        // Arguments are forwarded in SearchApi's order, after the subscriber: cityId, name, page,
        // pageSize.
        SearchApi.getInstance(BaseApi.BASE_URL).getSearchList(subscriber, cityId,name, page, pageSize);

    }
    public void getKaSearchList( String cityId,String name,String id, String page, String pageSize, final ObserverCallback callback) {

        AbsObserver subscriber = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    callback.success(bean);
                } else {
                    callback.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.fail("");
            }
        };
        // name and id arrive at SearchApi as skuName and restaurantId, and end up in the skuName
        // and restaurantId query parameters.
        SearchApi.getInstance(BaseApi.BASE_URL).getKaSearchList(subscriber, cityId,name,id,page,pageSize);

    }

    public void getAssociatedSearch(String cityId, String name, final ObserverCallback callback) {
        // Uses AbsObserverNotDlg instead of AbsObserver, but keeps the same null-bean and error
        // handling.
        AbsObserverNotDlg subscriber = new AbsObserverNotDlg<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    callback.success(bean);
                } else {
                    callback.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.fail("");
            }
        };
        SearchApi.getInstance(BaseApi.BASE_URL).getAssociatedSearch(subscriber, cityId, name);
    }

    public void deleteKeyWord(String keyWord, ObserverCallback callback) {
        // Deletes by keyword text, not by row id.
        SearchHistoryManager.getInstance().delete(keyWord);

        // Reports success with true right after the delete call without checking any result from
        // it. An exception thrown by delete would escape before the callback runs.
        callback.success(true);
    }

    public List<SearchHistoryBean> queryAllHistory() {
        // Returns whatever selectByIndex10 yields, with no filtering or sorting here.
        return SearchHistoryManager.getInstance().selectByIndex10();
    }

    public void deleterAllHistory() {
        SearchHistoryManager.getInstance().deleteAll();
    }

    /**
     * Inserts a new row on every call. Nothing here checks whether the keyword is already stored.
     */
    public void saveSearch(String keyWord) {
        SearchHistoryManager searchHistoryManager = SearchHistoryManager.getInstance();
        SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
        searchHistoryBean.setKeyWord(keyWord);
        // Stamped with the current time at the moment of saving.
        searchHistoryBean.setCreateTime(new Date());
        searchHistoryManager.insert(searchHistoryBean);
    }
}
