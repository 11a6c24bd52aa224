/*
 * Presenter for the search screen: it loads hot and associated search terms for a city, runs paged
 * keyword searches, and reads and clears locally stored search history, passing every result to
 * the attached SearchView. The hot and associated requests use the stored user's city id, or
 * LocationHelper's default city when no user is stored. Their replies arrive as an EncryptBean
 * whose content is decrypted with DESUtil and parsed by GsonUtil into a TestBean list. Keyword
 * search goes through HttpManager instead of SearchModel. History reads and bulk deletion report
 * to the view straight after the SearchModel call, while single-keyword deletion waits for a
 * callback.
 */
package cc.fenvelia.yd.ui.activity.search.mvp;

import android.content.Context;

import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.UserShareModel;
import cc.fenvelia.yd.model.cart.ShoppingCardModel;
import cc.fenvelia.yd.ui.activity.detail.mvp.ShoppingCartPresenter;
import cc.fenvelia.yd.ui.activity.search.api.SearchModel;
import cc.fenvelia.yd.ui.activity.search.bean.SearchHistoryList;
import cc.fenvelia.yd.ui.activity.search.bean.TestBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuResponse;
import cc.fenvelia.yd.utils.DESUtil;
import cc.fenvelia.yd.utils.LocationHelper;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.bus.db.SearchHistoryBean;
import net.ralroren.bus.db.User;

public class SearchPresenter extends ShoppingCartPresenter<SearchView> {

    /**
     * Backs the hot-term, associated-term and history calls, so it must exist before any of them
     * run; the constructor creates it.
     */
    SearchModel searchModel=null;
    ShoppingCardModel shoppingCardModel=null;
    /**
     * Supplies the fallback city id when no user is stored.
     */
    private LocationHelper locationHelper;

    public SearchPresenter(Context context) {
        super(context);
        searchModel = new SearchModel();
        shoppingCardModel=new ShoppingCardModel();
        locationHelper = LocationHelper.getInstance(context);
    }

    /**
     * 获取热门搜索
     */
    public void getHotSearch() {
        User user = new UserShareModel().getUser();

        // Starts from the default city so a missing user still sends a city; a stored user's city
        // id then replaces it.
        String cityId=locationHelper.getDefaultCityId();
        if (user!=null){
            cityId = user.getCityId();
        }
        searchModel.getHotSearch(cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean model) {
                if (model != null) {
                    // A failed decrypt or JSON parse is caught here and reported through getError
                    // with an empty message, as a null model is.
                    try {
                        String decrypt=DESUtil.decrypt(model.getEncryptContent());
                        List<TestBean> collectionBeans= GsonUtil.stringToArray(decrypt,TestBean[].class);
                        getView().getHotSearch(collectionBeans);
                    }catch (Exception e){
                        e.printStackTrace();
                        getView().getError("");
                    }
                } else {
                    getView().getError("");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError("");
            }
        });
    }


    /**
     * Page and page size are sent as strings.
     */
    public void getSearchList(String k, final int page, int pageSize) {
        HttpManager.getInstance().search(k, String.valueOf(pageSize), String.valueOf(page), new HttpRequestListener<SkuResponse>() {
            @Override
            protected void onSuccess(SkuResponse cart) {
                getView().getSearchList(cart);
            }
            @Override
            protected void onFailure(String errorMsg) {
                getView().getError("");
                // Every failure calls getError, but only a first-page failure also shows the
                // server message as a toast.
                if (page == 1){
                    ToastUtil.showLongToast(errorMsg);
                }
            }
        });

    }

    //getAssociatedSearch
    public void getAssociatedSearch(String k) {
        User user = new UserShareModel().getUser();
        String cityId=locationHelper.getDefaultCityId();
        if (user!=null){
            cityId = user.getCityId();
        }
        // Empty or undecodable replies go to getAssociatedSearchFail, while a failed request goes
        // to getError.
        searchModel.getAssociatedSearch(cityId, k, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean model) {
                if (model != null) {
                    try {
                        String decrypt=DESUtil.decrypt(model.getEncryptContent());
                        List<TestBean> collectionBeans= GsonUtil.stringToArray(decrypt,TestBean[].class);
                        getView().getAssociatedSearch(collectionBeans);
                    }catch (Exception e){
                        e.printStackTrace();
                        getView().getAssociatedSearchFail();
                    }
                } else {
                    getView().getAssociatedSearchFail();
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError("");
            }
        });
    }


    //删除历史记录
    public void deleteKeyWork(String keyWork){
        searchModel.deleteKeyWord(keyWork, new ObserverCallback() {
            @Override
            public void success(Object model) {
                getView().deleteKeyWord();
            }

            // A failed deletion is ignored, so the view is not told.
            @Override
            public void fail(String msg) {

            }
        });
    }

    //查询所有历史记录
    public void queryAllHistory() {
        List<SearchHistoryBean> searchHistoryBeans = searchModel.queryAllHistory();
        // A null history list is passed to the view as null, while an empty list produces an empty
        // result list.
        if(searchHistoryBeans ==null){
            getView().queryAllHistory(null);
            return;
        }
        List<SearchHistoryList> mList = new ArrayList<>();
        // Copies only the id and keyword of each stored record into the list type the view
        // expects.
        for (SearchHistoryBean bean: searchHistoryBeans){
            SearchHistoryList list=new SearchHistoryList();
            list.setId(bean.getId());
            list.setKetyWord(bean.getKeyWord());
            mList.add(list);
        }
        getView().queryAllHistory(mList);
    }

    //保存搜索记录
    public void saveSearch(String k) {
        searchModel.saveSearch(k);
    }

    public void deleterAllHistory() {
        searchModel.deleterAllHistory();
        // The view is told straight after the model call, without waiting on any result.
        getView().deleterAllHistory();
    }
}
