/*
 * Fetches one page of a banner's products and hands the result to the view. The model returns an
 * EncryptBean, whose content is passed through DESUtil.decrypt and then parsed with Gson into a
 * SellWellResponse before it reaches getHotSellingList. The page index and page size travel as
 * strings.
 */
package cc.fenvelia.yd.ui.activity.shopping.banner.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.cart.ShoppingCardModel;
import cc.fenvelia.yd.ui.activity.detail.mvp.ShoppingCartPresenter;
import cc.fenvelia.yd.ui.activity.shopping.api.ShoppingListModel;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellResponse;
import cc.fenvelia.yd.utils.DESUtil;

import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class BannerPresenter extends ShoppingCartPresenter<BannerListView> {

    ShoppingCardModel shoppingCardModel = null;
    ShoppingListModel shoppingListModel = null;

    public BannerPresenter(Context mActivity) {
        super(mActivity);
        shoppingCardModel = new ShoppingCardModel();
        shoppingListModel = new ShoppingListModel();
    }

    public void getBannerSkuList(String id, String pageIndex, String pageSize) {
        shoppingListModel.getBannerSkuList(id, pageIndex, pageSize, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean data) {
                // A null payload, a decrypt or parse exception, and a failed call all end in
                // getError with the same message, which lets the activity roll back its paging.
                if (data != null) {
                    try {
                        String decrypt = DESUtil.decrypt(data.getEncryptContent());
                        SellWellResponse response = GsonUtil.jsonToBean(decrypt, SellWellResponse.class);
                        getView().getHotSellingList(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                } else {
                    getView().getError("获取失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError("获取失败");
            }
        });
    }

}
