/*
 * Fetches a page of guess-style SKU suggestions for a given SKU and hands the result to a
 * GuessView. The request goes through ShoppingListModel, and the callback does the rest. The
 * encrypted reply is decrypted with DESUtil, parsed with Gson into a SellWellResponse and passed
 * to getHotSellingList. Every failure path reports the same message through getError.
 */
package cc.fenvelia.yd.ui.activity.shopping.guess.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.cart.ShoppingCardModel;
import cc.fenvelia.yd.ui.activity.detail.mvp.ShoppingCartPresenter;
import cc.fenvelia.yd.ui.activity.shopping.api.ShoppingListModel;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellResponse;
import cc.fenvelia.yd.utils.DESUtil;

import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class GuessPresenter extends ShoppingCartPresenter<GuessView> {
    ShoppingCardModel shoppingCardModel = null;
    ShoppingListModel shoppingListModel = null;

    public GuessPresenter(Context context) {
        super(context);
        shoppingCardModel = new ShoppingCardModel();
        shoppingListModel = new ShoppingListModel();
    }


    /**
     * Both arguments are passed to the model as strings, unchanged. The view is only reached from
     * inside the callback, so it must still be attached when the response arrives.
     */
    public void getGuessSkuList(String skuId, String pageNum) {
        shoppingListModel.getGuessSkuList(skuId, pageNum, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        // Decryption and parsing sit in one try, so a bad cipher text and bad JSON
                        // both end in the same error call.
                        SellWellResponse resp = GsonUtil.jsonToBean(DESUtil.decrypt(encryptBean.getEncryptContent()), SellWellResponse.class);
                        getView().getHotSellingList(resp);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                } else {
                    getView().getError("获取失败");
                }
            }

            @Override
            public void fail(String t) {
                // A transport failure's own message is dropped, and the view gets the generic
                // text.
                getView().getError("获取失败");
            }
        });
    }

}
