/*
 * Callback surface driven by HomePresenter: one method per home section, each receiving that
 * section's decoded data or null. It extends ShoppingCartView, so a single implementing screen
 * also takes the shopping-cart callbacks through the same reference.
 */
package cc.fenvelia.yd.ui.fragment.home.mvp;

import cc.fenvelia.yd.http.bean.SecKillBean;
import cc.fenvelia.yd.ui.activity.coupon.api.bean.CouponListBean;
import cc.fenvelia.yd.ui.activity.detail.ShoppingCartView;
import cc.fenvelia.yd.ui.fragment.home.api.bean.BannerListBean;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.CommonCategoryListResponse;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.FlashSaleSummaryResponse;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.HeadTitleResponse;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.ImageListResponse;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.ViceBannerResponse;
import cc.fenvelia.yd.ui.fragment.my.api.bean.HotLine;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.PromotionListBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuResponse;

import java.util.List;

public interface HomeView extends ShoppingCartView {
    /**
     * The banner list arrives marked non-master, with each banner's background colour already set.
     */
    void getBannerList(BannerListBean bannerList);

    void getViceBanner(ViceBannerResponse viceBannerResponse);

    /**
     * Null when the server list is empty; otherwise the list ends with a synthetic entry whose id
     * is -1 and whose allType flag is set.
     */
    void getCommonCategoryList(List<CommonCategoryListResponse> commonCategoryListBeans);

    void getImageList(List<ImageListResponse> imageListResponses);

    /**
     * Receives null when the guess-you-like request fails.
     */
    void getGuessSkuList(List<SkuListBean> skuListResponses);

    void getGuessSkuListFail();

    /**
     * Called only with a non-empty list.
     */
    void getAvailableCoupon(List<CouponListBean> couponListResponses);

    void onFlashSaleGot(FlashSaleSummaryResponse flashSaleSummaryResponse);

    /**
     * Receives null when the flash-list request fails.
     */
    void seckillList(SecKillBean skuListResponses);

    /**
     * HomePresenter currently passes only null here.
     */
    void getZhuanquList(List<PromotionListBean> zhuanqus);

    void getKaSkuList(SkuResponse skuListResponse);

    void getHeadList(List<HeadTitleResponse> headTitleResponses);

    /**
     * Receives the whole decrypted reply as a string, not a parsed field.
     */
    void getCouponToExpire(String singleValue);

    void geuCusExclusive(String singleValue);

    void getSalesmanInfo(HotLine hotlineBeans);

    void getHotLine(HotLine hotlineBeans);
}
