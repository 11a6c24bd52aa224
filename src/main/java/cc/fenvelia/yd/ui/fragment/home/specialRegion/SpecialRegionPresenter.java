/*
 * Loads the first page of one region's products for a SpecialRegionView and inherits the cart
 * actions of ShoppingCartPresenter. The encrypted reply is decrypted, parsed into a
 * PromotionListSkuResponse, stamped with the caller's id and URLs, and passed to
 * onSpecialRegionList. A decrypt or parse error and a request failure are both reported through
 * getError, and a null reply is not reported at all.
 */
package cc.fenvelia.yd.ui.fragment.home.specialRegion;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.ui.activity.detail.mvp.ShoppingCartPresenter;
import cc.fenvelia.yd.ui.fragment.sort.api.SortModel;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.PromotionListSkuResponse;
import cc.fenvelia.yd.utils.DESUtil;

import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.rxutils.ObserverCallback;

/**
 * 请求数据
 */
public class SpecialRegionPresenter extends ShoppingCartPresenter<SpecialRegionView> {
    private SortModel sortModel ;

    public SpecialRegionPresenter(Context context) {
        super(context);
        sortModel = new SortModel();
    }

    /**
     * 获取专区列表
     */
    public void getZhuanquDetail(String promotionId, String titleUrl, String contextUrl){
        // Always requests page "0" with a size of PAGE_COUNT, sent as "14".
        sortModel.getPromotionSkuList(promotionId, "0", GuessLikeFragment.PAGE_COUNT + "", new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean baseResponse) {
                if (baseResponse!= null){
                    try {
                        String s = DESUtil.decrypt(baseResponse.getEncryptContent());
                        PromotionListSkuResponse skuResponse = GsonUtil.jsonToBean(s, PromotionListSkuResponse.class);
                        // The caller's title URL, content URL and id are copied onto the parsed
                        // response so the view receives them together with the products.
                        skuResponse.setTitleUrl(titleUrl);
                        skuResponse.setContentUrl(contextUrl);
                        skuResponse.setId(promotionId);
                        getView().onSpecialRegionList(skuResponse);
                    }catch (Exception e){
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }

                }

            }

            @Override
            public void fail(String error) {
                // The model's error text is replaced by the same fixed message used for parse
                // errors.
                getView().getError("获取失败");
            }
        });
    }
}
