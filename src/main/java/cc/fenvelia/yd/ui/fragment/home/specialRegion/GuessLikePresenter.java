/*
 * Fetches one page of guess-like products for a GuessLikeView and inherits the cart actions of
 * ShoppingCartPresenter. The reply comes as an encrypted body that is decrypted, parsed from JSON
 * into a GuessSkuResponse and passed to onGuessSkuList. A decrypt or parse error is reported
 * through getError, a request failure through onGuessSkuListFail, and a null reply is not reported
 * at all.
 */
package cc.fenvelia.yd.ui.fragment.home.specialRegion;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.ui.activity.detail.mvp.ShoppingCartPresenter;
import cc.fenvelia.yd.ui.fragment.home.api.HomeModel;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.GuessSkuResponse;
import cc.fenvelia.yd.utils.DESUtil;

import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.rxutils.ObserverCallback;

/**
 * 请求猜你喜欢列表
 */
public class GuessLikePresenter extends ShoppingCartPresenter<GuessLikeView> {

    private HomeModel homeModel ;

    public GuessLikePresenter(Context context) {
        super(context);
        homeModel = new HomeModel();
    }

    /**
     * Page and page size are handed to the model unchanged, as strings.
     */
    public void getGuessSkuList(String page, String pageSize) {
        homeModel.getGuessSkuList(page, pageSize, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean baseResponse) {
                if (baseResponse!= null) {
                    try {
                        // Any exception thrown by decryption, parsing or the view callback falls
                        // to the catch below.
                        String decryptData = DESUtil.decrypt(baseResponse.getEncryptContent());
                        GuessSkuResponse guessSkuResponse = GsonUtil.jsonToBean(decryptData, GuessSkuResponse.class);
                        getView().onGuessSkuList(guessSkuResponse);

                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                }
            }

            @Override
            public void fail(String error) {
                // The error text is dropped; the view only learns that the request failed.
                getView().onGuessSkuListFail();
            }
        });
    }
}
