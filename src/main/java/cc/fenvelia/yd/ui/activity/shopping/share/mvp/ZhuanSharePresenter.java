/*
 * Fetches one page of exclusive items and delivers it to an ExclusiveView as a SellWellResponse,
 * the same response type the hot-selling list uses. The model's encrypted reply is decrypted with
 * DESUtil and parsed with GsonUtil. Every failure path ends in getError with the same fixed
 * message.
 */
package cc.fenvelia.yd.ui.activity.shopping.share.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.cart.ShoppingCardModel;
import cc.fenvelia.yd.ui.activity.detail.mvp.ShoppingCartPresenter;
import cc.fenvelia.yd.ui.activity.shopping.api.ShoppingListModel;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellResponse;
import cc.fenvelia.yd.utils.DESUtil;

import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class ZhuanSharePresenter extends ShoppingCartPresenter<ExclusiveView> {

    ShoppingCardModel shoppingCardModel = null;
    ShoppingListModel shoppingListModel = null;


    public ZhuanSharePresenter(Context mContext) {
        super(mContext);
        shoppingCardModel = new ShoppingCardModel();
        shoppingListModel = new ShoppingListModel();

    }

    /**
     * All three arguments are forwarded unchanged to ShoppingListModel.exclusiveItems.
     * ExclusiveActivity calls this method with its id, a page index and "20".
     */
    public void exclusiveItems(String type, String pageIndex,String pageNum){
        shoppingListModel.exclusiveItems(type, pageIndex, pageNum, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    // An exception from decrypting or parsing is printed and reported through
                    // getError, so getHotSellingList is not called for that reply.
                    try {
                        SellWellResponse result = GsonUtil.jsonToBean(
                                DESUtil.decrypt(encryptBean.getEncryptContent()),
                                SellWellResponse.class);
                        getView().getHotSellingList(result);

                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                } else {
                    getView().getError("获取失败");
                }
            }

            @Override
            public void fail(String error) {
                getView().getError("获取失败");
            }
        });

    }
}
