/*
 * Shared base for the pages of the home screen's region pager. It sets up a two-column grid inside
 * a refresh layout, reads the page index from the arguments and hands its root view to the home
 * screen's SpecialViewPager. It also handles the cart callbacks for both subclasses: adding to
 * cart from either list shows a toast, stores the returned count and posts a refresh event.
 * Subclasses call super.onViewCreated first and then attach their own adapter to zhuanquDetailRv.
 */
package cc.fenvelia.yd.ui.fragment.home.specialRegion;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpFragment;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.ui.activity.detail.ShoppingCartView;
import cc.fenvelia.yd.ui.fragment.home.HomeFragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.ralroren.base.framwork.mvpbase.presenter.MvpPresenter;
import net.ralroren.base.framwork.mvpbase.view.MvpView;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.wight.ToastUtil;

public abstract class AbsRegionFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseMvpFragment<V, P> implements ShoppingCartView{

    /**
     * Two-column grid that each subclass fills with its own adapter; it is looked up in initView.
     */
    protected RecyclerView zhuanquDetailRv;
    protected SmartRefreshLayout mRefreshLayout;
    //当前Fragment的位置
    protected int position;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_special_region;
    }

    @Override
    protected boolean needReUsingView() {
        return false;
    }

    @Override
    protected void initView(View view) {

        zhuanquDetailRv = view.findViewById(R.id.rv_guess_like);
        // Vertical scrolling is turned off, so the grid never scrolls on its own and only moves
        // with whatever contains it.
        zhuanquDetailRv.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-up loading is off for every region page.
        mRefreshLayout.setEnableLoadMore(false);
        // Bundle.getInt returns 0 when the key is absent. The guess-like page gets no
        // region_position, so it reads 0, which matches its pager index.
        position = getArguments().getInt("region_position");
        // The HomeFragment is found by its class name used as the tag. If it is not attached or
        // has no view yet, the pager registration is skipped.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        if (fragment!= null){
            View fview = fragment.getView();
            if (fview!= null){
                SpecialViewPager specialViewPager = fview.findViewById(R.id.vp_special_region);
                // Registers this page's root view with the pager under its index; for example,
                // page 2 registers as position 2.
                specialViewPager.setObjectForPosition(view, position);
            }
        }
    }

    @Override
    public void getError(String errorMessage) {

    }

    @Override
    public void addCartSuccess(ShoppingStatusNum shoppingStatusNum) {
        super.addCartSuccess(shoppingStatusNum);
        // Stays 0 when no status came back, so a null result stores a cart count of 0.
        int quantity = 0;
        if (shoppingStatusNum != null) {
            quantity = shoppingStatusNum.getQuantity();
            shoppingStatusNum.getOrderItems();
        }
        ToastUtil.showShortToast("添加购物车成功");
        // The count is written to the preference before the refresh event is posted, so a receiver
        // that reads cart_tip after the event sees the new value.
        saveCartNum(quantity);
    }

    @Override
    public void onSessionFail() {
        super.onSessionFail();
    }

    /**
     * 存储购物车数量
     */
    private void saveCartNum(int quantity) {
        //将加入购物车商品的数量存入SP
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", quantity);
        //通知刷新购物车数量
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
