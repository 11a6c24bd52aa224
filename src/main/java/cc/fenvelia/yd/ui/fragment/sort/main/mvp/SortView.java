/*
 * Callbacks through which SortPresenter delivers category, product, brand, header-image and
 * vendor-zone results and switches the loading state. It extends ShoppingCartView, so the same
 * screen also receives the cart callbacks.
 */
package cc.fenvelia.yd.ui.fragment.sort.main.mvp;

import cc.fenvelia.yd.ui.activity.detail.ShoppingCartView;
import cc.fenvelia.yd.ui.activity.detail.api.bean.SkuCorrelationBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.ListBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BrandListResponse;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.HeadImaBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.PromotionListResponse;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuResponse;

import java.util.List;

/**
 * brandList and getHeadImaUrL receive null when their request or its decoding fails, so
 * implementations must handle null.
 */
public interface SortView extends ShoppingCartView {

    //一级分类
    void getCategoryListStatus(List<ListBean> list);

    //团购分类
    void getKaCategoryListStatus(List<ListBean> list);

    //普通商品列表
    void getSkuList(SkuResponse response);

    //团购商品列表
    void getKaSkuList(SkuResponse response);

    void getMoreSpecification(List<SkuCorrelationBean> response);

    //分类头图
    void getHeadImaUrL(HeadImaBean response);

    //品牌筛选
    void brandList(BrandListResponse response);

    //厂商专区
    void getPromotionList(PromotionListResponse response);

    /**
     * skuList calls this with true when it starts a request and with false on both its success and
     * its failure.
     */
    void toggleProgressBar(boolean show);

    void toggleBaseline(boolean show);

    void toggleHeadline();
}
