/*
 * Fetches one page of promotion SKUs for a zone and delivers it to ZhuanView, while inheriting the
 * cart operations of ShoppingCartPresenter. The model returns an EncryptBean whose content DESUtil
 * decrypts into JSON, which GsonUtil parses into a SellWellResponse.
 */
package cc.fenvelia.yd.ui.activity.shopping.zhuan.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.cart.ShoppingCardModel;
import cc.fenvelia.yd.ui.activity.detail.mvp.ShoppingCartPresenter;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellResponse;
import cc.fenvelia.yd.ui.fragment.sort.api.SortModel;
import cc.fenvelia.yd.utils.DESUtil;

import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class ZhuanPresenter extends ShoppingCartPresenter<ZhuanView> {

    private ShoppingCardModel shoppingCardModel = new ShoppingCardModel();
    private SortModel shoppingListModel = new SortModel();

    public ZhuanPresenter(Context activity) {
        super(activity);
    }

    public void getBannerSkuList(String id, String pageIndex, String pageSize) {
        // Each failure path ends in getError with the same message, whether it is a null bean, a
        // thrown exception or a transport failure, so the view can roll back its page counter.
        shoppingListModel.getPromotionSkuList(id, pageIndex, pageSize, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        String json = DESUtil.decrypt(encryptBean.getEncryptContent());
                        System.out.println(json);
                        SellWellResponse sellWellResponse = GsonUtil.jsonToBean(json, SellWellResponse.class);
                        // If parsing yields null, this call throws, and the catch reports getError
                        // instead of delivering a result.
                        MyLog.e(sellWellResponse.getTitle());
                        getView().getHotSellingList(sellWellResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                } else {
                    getView().getError("获取失败");
                }
            }

            @Override
            public void fail(String message) {
                getView().getError("获取失败");
            }
        });
    }
}
