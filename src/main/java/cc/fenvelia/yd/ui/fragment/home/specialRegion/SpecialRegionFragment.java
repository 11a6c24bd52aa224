/*
 * Shows one region tab of the pager. It reads its region item from the arguments, shows an empty
 * grid at once and asks SpecialRegionPresenter for that region's products. When the answer
 * arrives, onSpecialRegionList hands it to the existing adapter. Cart actions from the grid go
 * through the same presenter.
 */
package cc.fenvelia.yd.ui.fragment.home.specialRegion;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cc.fenvelia.yd.adapter.HomeZhuanDetailAdapter;
import cc.fenvelia.yd.ui.activity.detail.mvp.ShoppingCartPresenter;
import cc.fenvelia.yd.ui.fragment.home.ZhuanquItem;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.PromotionListSkuResponse;

/**
 * 用于专区tab展示不同的列表
 */
public class SpecialRegionFragment extends AbsRegionFragment<SpecialRegionView, SpecialRegionPresenter> implements SpecialRegionView{

    private PromotionListSkuResponse skus;
    private HomeZhuanDetailAdapter zhuanquDetailAdapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // skus is still null here, so the adapter starts empty until the request returns.
        zhuanquDetailAdapter = new HomeZhuanDetailAdapter(skus, mActivity, (ShoppingCartPresenter) getPresenter());
        zhuanquDetailRv.setAdapter(zhuanquDetailAdapter);
        ZhuanquItem itemBean = getArguments().getParcelable("region_item");  //传递Parcelable的实体bean
        // The region id is sent as text. The title and content URLs go along so the presenter can
        // attach them to the response.
        getPresenter().getZhuanquDetail(String.valueOf(itemBean.getId()), itemBean.getTitleUrl(), itemBean.getContentUrl());
    }

    @Override
    public void onSpecialRegionList(PromotionListSkuResponse promotionListSkuResponse) {
        this.skus = promotionListSkuResponse;
        zhuanquDetailAdapter.setPromotionListSkuResponse(this.skus);   //专区数据异步返回后刷新adapter的数据集
    }

    @Override
    public void onSpecialRegionFail() {

    }

    @Override
    public SpecialRegionPresenter createPresenter() {
        return new SpecialRegionPresenter(getActivity());
    }
}
