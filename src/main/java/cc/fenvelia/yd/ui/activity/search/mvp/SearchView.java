/*
 * Callbacks through which SearchPresenter hands search results, history changes and failures back
 * to the screen, on top of the shopping-cart callbacks.
 */
package cc.fenvelia.yd.ui.activity.search.mvp;

import cc.fenvelia.yd.ui.activity.detail.ShoppingCartView;
import cc.fenvelia.yd.ui.activity.search.bean.SearchHistoryList;
import cc.fenvelia.yd.ui.activity.search.bean.TestBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuResponse;

import java.util.List;

public interface SearchView extends ShoppingCartView {
    void getHotSearch(List<TestBean> list);

    void getSearchList(SkuResponse s);

    void getKaSearchList(SkuResponse s);

    void getAssociatedSearch(List<TestBean> list);

    void deleteKeyWord();

    void queryAllHistory(List<SearchHistoryList> searchHistoryLists);

    /**
     * Called when an associated-search reply is null or cannot be decrypted and parsed; a failed
     * request uses getError instead.
     */
    void getAssociatedSearchFail();

    void deleterAllHistory();
}
