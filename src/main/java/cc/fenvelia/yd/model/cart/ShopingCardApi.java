/*
 * Sends encrypted cart payloads to the cart endpoints. Each instance builds a ShoppingCardServer
 * from the inherited retrofit client, and getInstance creates a new instance on every call rather
 * than caching one. The add request comes in two forms. The callback form separates a 401 reply
 * from success and failure through StatusCallback. The RxJava form hands the Observable and the
 * caller's observer to RxJavaUtils, and the update request works the same way.
 */
package cc.fenvelia.yd.model.cart;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.RxJavaUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopingCardApi extends BaseApi {
    private ShoppingCardServer shoppingCardServer = null;

    public ShopingCardApi(String baseUrl) {
        super(baseUrl);
        // Relies on the retrofit client that the BaseApi constructor has set up.
        shoppingCardServer = retrofit.create(ShoppingCardServer.class);
    }

    public static ShopingCardApi getInstance(String baseUrl) {
        return new ShopingCardApi(baseUrl);
    }

    /**
     * 添加购物车的接口
     */
    public void addShopppingCard(String encryptStr, final StatusCallback statusCallback) {
        Call<EncryptBean> call = shoppingCardServer.addShoppingCard2(encryptStr);
        call.enqueue(new Callback<EncryptBean>() {
            @Override
            public void onResponse(Call<EncryptBean> call, Response<EncryptBean> response) {
                // Only status 401 goes to onStatus. Any other code, error codes included, goes to
                // onSuccess with the body, which Retrofit leaves null for non-2xx replies.
                if (response.code() == 401) {
                    MyLog.e("终于");
                    statusCallback.onStatus(response.code());
                } else {
                    EncryptBean bean = response.body();
                    statusCallback.onSuccess(bean);
                }

            }

            @Override
            public void onFailure(Call<EncryptBean> call, Throwable t) {
                MyLog.e("失败");
                statusCallback.onError(t);
            }
        });

    }


    public void addShopppingCard(AbsObserver absObserver, String encryptStr) {
        Observable<EncryptBean> observable = shoppingCardServer.addShoppingCard(encryptStr);
        // RxJavaUtils decides how the subscription and its threads are handled.
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }

    public void updateShoppingCard(AbsObserver absObserver, String encryptStr) {
        Observable<EncryptBean> observable = shoppingCardServer.updateShoppingCard(encryptStr);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }




    /**
     * Exactly one of these three methods is called for each enqueued add request.
     */
    public interface StatusCallback {
        void onSuccess(EncryptBean bean);

        void onError(Throwable throwable);

        void onStatus(int statusCode);
    }
}
