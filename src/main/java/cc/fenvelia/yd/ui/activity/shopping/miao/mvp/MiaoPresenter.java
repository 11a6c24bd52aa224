/*
 * Loads flash-sale data for a MiaoView. Each request goes through HomeModel with an
 * ObserverCallback. The EncryptBean's encrypted content is DES-decrypted to JSON, parsed with
 * GsonUtil and handed to the view. A null response, a decrypt or parse exception, or a transport
 * failure all end in getError with the same message. Cart behaviour comes from
 * ShoppingCartPresenter.
 */
package cc.fenvelia.yd.ui.activity.shopping.miao.mvp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.cart.ShoppingCardModel;
import cc.fenvelia.yd.ui.activity.detail.mvp.ShoppingCartPresenter;
import cc.fenvelia.yd.ui.fragment.home.api.HomeModel;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.FlashSaleTimeListResponse;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.SecKillDetailListResponse;
import cc.fenvelia.yd.utils.DESUtil;

import java.util.List;

import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class MiaoPresenter extends ShoppingCartPresenter<MiaoView> {

    private final String TAG = "MiaoPresenter";

    ShoppingCardModel shoppingCardModel = null;
    HomeModel homeModel = null;

    public MiaoPresenter(Context context) {
        super(context);
        shoppingCardModel = new ShoppingCardModel();
        homeModel = new HomeModel();
    }


    /**
     * An empty or null id returns before any request, so the view receives neither data nor an
     * error for that call.
     */
    public void getSecKillDetailList(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        homeModel.getSecKillDetailList(id, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean model) {
                if (null != model) {
                    try {
                        // Decryption, parsing and the view callback share one try block, so an
                        // exception in any of them is reported to the view as a fetch failure.
                        String response = DESUtil.decrypt(model.getEncryptContent());
                        MyLog.e(response);
                        // The decrypted text must be a JSON array; it is parsed through the array
                        // class and returned as a List.
                        List<SecKillDetailListResponse> secKillDetailListResponse = GsonUtil.stringToArray(response, SecKillDetailListResponse[].class);
                        getView().getSecKillDetailList(secKillDetailListResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyLog.e("***********************************" + e.getMessage());
                        getView().getError("获取失败");
                    }
                } else {
                    getView().getError("获取失败");
                }
            }

            @Override
            public void fail(String e) {
                getView().getError("获取失败");
            }
        });
    }


    /**
     * Unlike getSecKillDetailList, the date is not checked and is passed to HomeModel as given,
     * including null or empty.
     */
    public void getTimeList(String date) {
        homeModel.getFlashSaleTimeList(date, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean model) {
                if (model == null) {
                    getView().getError("获取失败");
                    return;
                }
                try {
                    String response = DESUtil.decrypt(model.getEncryptContent());
                    Log.d(TAG, "getTimeList result:" + response);
                    // This response is parsed as a single JSON object, not an array.
                    FlashSaleTimeListResponse flashSaleTimeListResponse = GsonUtil.jsonToBean(response, FlashSaleTimeListResponse.class);
                    getView().onFlashSaleTimeListGot(flashSaleTimeListResponse);
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                    getView().getError("获取失败");
                }

            }

            @Override
            public void fail(String e) {
                getView().getError("获取失败");
            }
        });
    }
}
