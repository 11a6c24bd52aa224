/*
 * Builds the pager's first page when the first tab is the guess-like tab. It shows the product
 * list passed in its arguments in the shared grid, and the grid's add-to-cart actions go through
 * its presenter. Its view interface also receives guess-like results and failures from
 * GuessLikePresenter. A failure closes the footer's load-more state as failed.
 */
package cc.fenvelia.yd.ui.fragment.home.specialRegion;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cc.fenvelia.yd.adapter.HomeGuessDetailAdapter;
import cc.fenvelia.yd.ui.activity.detail.mvp.ShoppingCartPresenter;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.GuessSkuResponse;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;

import java.util.ArrayList;

/**
 * 猜你喜欢与专区详情复用一些代码和UI
 */
public class GuessLikeFragment extends AbsRegionFragment<GuessLikeView, GuessLikePresenter> implements GuessLikeView{

    /**
     * Page size for product requests. SpecialRegionPresenter uses it too, so changing it changes
     * the request size for both lists.
     */
    public static final int  PAGE_COUNT = 14;
    private int lastLoadPage;
    private HomeGuessDetailAdapter caiAdapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Filled by SpecialRegionAdapter from its guess list; it is null if that list was never
        // set.
        ArrayList<SkuListBean> guessSkuResponse = getArguments().getParcelableArrayList("region_guess_like");  //猜你喜欢列表
        if (guessSkuResponse == null ) {
            // The presenter is a GuessLikePresenter, which extends ShoppingCartPresenter, so this
            // cast holds and lets the adapter add items to the cart.
            caiAdapter = new HomeGuessDetailAdapter(null, mActivity, (ShoppingCartPresenter) getPresenter());
        }else {
            caiAdapter = new HomeGuessDetailAdapter(guessSkuResponse, mActivity, (ShoppingCartPresenter) getPresenter());
        }
        zhuanquDetailRv.setAdapter(caiAdapter);
        mRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
    }

    private boolean needLoadMore(GuessSkuResponse guessSkuResponse) {
        if (guessSkuResponse != null) {
            // Uses integer division. With total 30 and page size 14, 30/14 = 2, so page 1 returns
            // true and page 2 returns false. A null response returns false.
            return guessSkuResponse.getPage() < guessSkuResponse.getTotal()/guessSkuResponse.getPageSize();
        }
        return false;
    }

    @Override
    public void onGuessSkuList(GuessSkuResponse guessSkuResponse) {


    }

    @Override
    public void onGuessSkuListFail() {
        // Ends the refresh layout's load-more with a failed status.
        mRefreshLayout.finishLoadMore(false);
    }

    @Override
    public GuessLikePresenter createPresenter() {
        return new GuessLikePresenter(getActivity());
    }
}
