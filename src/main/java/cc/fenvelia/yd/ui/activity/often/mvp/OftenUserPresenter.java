/*
 * Drives the purchase-history screen on top of the shopping-cart presenter. It calls
 * OftenUserModel, decrypts the fetched EncryptBean with DESUtil, and parses the JSON into
 * SkuListBean items for the view. Delete outcomes and errors are also reported to the view.
 */
package cc.fenvelia.yd.ui.activity.often.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.cart.ShoppingCardModel;
import cc.fenvelia.yd.ui.activity.detail.mvp.ShoppingCartPresenter;
import cc.fenvelia.yd.ui.activity.often.api.OftenUserModel;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;
import cc.fenvelia.yd.utils.DESUtil;

import java.util.List;

import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class OftenUserPresenter extends ShoppingCartPresenter<OftenUserView> {
    ShoppingCardModel shoppingCardModel = null;
    OftenUserModel oftenUserModel = null;

    public OftenUserPresenter(Context context) {
        super(context);
        // Both models are created once per presenter and reused for every request it makes.
        this.shoppingCardModel = new ShoppingCardModel();
        this.oftenUserModel = new OftenUserModel();
    }

    /**
     * 获取购买历史列表
     */
    public void getPurchaseHistoryList() {
        try{
            oftenUserModel.getPurchaseHistoryList(new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean encryptBean) {
                    if (encryptBean != null) {
                        try {
                            // Any exception while decrypting, parsing or updating the view is only
                            // printed, so the view then receives neither a list nor an error.
                            String decryptContent = DESUtil.decrypt(encryptBean.getEncryptContent());
                            MyLog.e(decryptContent);
                            // The decrypted text must be a JSON array; it is read as SkuListBean[]
                            // and returned as a List.
                            List<SkuListBean> commodityBeans = GsonUtil.stringToArray(decryptContent, SkuListBean[].class);
                            getView().getPurchaseHistoryList(commodityBeans);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        getView().getError("");
                    }
                }
                @Override
                public void fail(String msg) {
                    getView().getError("");
                }
            });
        }catch (Exception e){}
    }

    /**
     * The response body is not inspected: any non-null reply counts as a successful delete, and a
     * null reply or error shows the failure message.
     */
    public void deletePurchaseHistory(String skuIds){
        oftenUserModel.deletePurchaseHistory(skuIds, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean o) {
                getView().deleteSuccess();
            }

            @Override
            public void fail(String msg) {
                getView().getError("删除失败");
            }
        });
    }
}
