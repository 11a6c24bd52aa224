/*
 * Drives the cart screen. It checks the stored user through UserShareModel and calls CarModel or
 * ShoppingCardModel. On reply it DES-decrypts the EncryptBean content, parses the JSON with
 * GsonUtil and hands the typed result to the CartView. Requests that carry cart items go the other
 * way: the items are serialised to JSON and DES-encrypted before sending. Most failures end in
 * getError or updateCartFail. Encryption errors before a request only print a stack trace, and
 * getCartTips failures reach the view not at all.
 */
package cc.fenvelia.yd.ui.activity.card.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.UserShareModel;
import cc.fenvelia.yd.model.cart.ShoppingCardModel;
import cc.fenvelia.yd.model.cart.request.AddShoppingCardBean;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import cc.fenvelia.yd.ui.activity.card.api.bean.OrderSrockOutResponse;
import cc.fenvelia.yd.ui.activity.card.api.bean.ShoppingListResponse;
import cc.fenvelia.yd.utils.DESUtil;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class CarPresenter extends MvpBasePresenter<CartView> {

    /**
     * All three models are created once per presenter. userShareModel supplies the logged-in user
     * that gates the list request and login().
     */
    private CarModel carModel ;
    private ShoppingCardModel shoppingCardModel;
    private UserShareModel userShareModel ;

    public CarPresenter(Context context){
        super(context);
        carModel = new CarModel();
        shoppingCardModel = new ShoppingCardModel();
        userShareModel = new UserShareModel();
    }

    public  void getShoppingCarList(){
        // Without a stored user no request is made: the view is told it is logged out and gets the
        // error "用户未登录" (user not logged in).
        if(userShareModel.getUser()==null){
            getView().notLoginStatus();
            getView().getError("用户未登录");
            return;
        }
        carModel.getShoppingCarList(new ObserverCallback() {
            @Override
            public void success(Object response) {
                if(response!=null){
                    try {
                        EncryptBean encryptBean = (EncryptBean) response ;
                        // The model passes the raw bean, so the content is decrypted to JSON here
                        // and parsed into ShoppingListResponse. Any decrypt or parse exception
                        // becomes getError with an empty message.
                        String data = DESUtil.decrypt(encryptBean.getEncryptContent());
                        ShoppingListResponse listResponse = GsonUtil.jsonToBean(data,ShoppingListResponse.class);
                        getView().getShoppingCarList(listResponse);
                    }catch (Exception e){
                        e.printStackTrace();
                        getView().getError("");
                    }
                }else{
                    getView().getError("");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError("");
            }
        });
    }


    /**
     * Joins the ids with commas and no trailing separator, e.g. [3, 7, 12] gives "3,7,12". An
     * empty list gives an empty string, which is still sent.
     */
    public void deleteShoppingCarList(List<Integer> cardIds){
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<cardIds.size();i++){
            sb.append(cardIds.get(i));
            if(i!=cardIds.size()-1){
                sb.append(",");
            }
        }
        carModel.deleteShoppingCarList(sb.toString(),new ObserverCallback() {
            @Override
            public void success(Object response) {
                if(response!=null){
                    try {
                        EncryptBean encryptBean = (EncryptBean) response ;
                        String data = DESUtil.decrypt(encryptBean.getEncryptContent());
                        ShoppingListResponse listResponse = GsonUtil.jsonToBean(data,ShoppingListResponse.class);
                        // The delete reply is parsed as a cart list and fed to the same view
                        // method as a normal load, so the view redraws from what the server
                        // returns.
                        getView().getShoppingCarList(listResponse);
                    }catch (Exception e){
                        e.printStackTrace();
                        getView().getError("");
                    }
                }else{
                    getView().getError("");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError("");
            }
        });
    }

    public void updateShoppingCard(List<AddShoppingCardBean> items){
        try {
            // pos comes from the first item and is handed back with the new quantity so the view
            // knows which row changed. An empty list throws here; the outer catch only prints it,
            // so nothing is sent and the view gets no callback.
            Integer pos = items.get(0).getPos();
            // The whole item list is serialised to JSON and then DES-encrypted; that encrypted
            // string is what ShoppingCardModel.updateShoppingCard receives.
            String json = DESUtil.encrypt(GsonUtil.GsonString(items));
            MyLog.e(json);
            shoppingCardModel.updateShoppingCard(json, new ObserverCallback() {
                @Override
                public void success(Object response) {
                    if(response!=null){
                        try {
                             String  json = DESUtil.decrypt(((EncryptBean)response).getEncryptContent());
                            MyLog.e(json);
                            ShoppingStatusNum num  = GsonUtil.jsonToBean(json,ShoppingStatusNum.class);
                            getView().updateCartSuccess(num.getQuantity(),pos);
                        }catch (Throwable e){
                            e.printStackTrace();
                            getView().updateCartFail();
                            return;
                        }
                    }else{
                        getView().updateCartFail();
                        getView().getError("服务器更新失败");
                    }


                }

                @Override
                public void fail(String msg) {
                    getView().updateCartFail();
                    getView().getError("获取更新失败");
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //已登录时通知视图
    public void login(){
        // Only a stored user triggers loginStatus. With no user nothing is called, unlike
        // getShoppingCarList, which calls notLoginStatus.
        if(userShareModel.getUser()==null){
            return;
        }
        getView().loginStatus();
    }


    public void activeRestaurantList(){
        carModel.activeRestaurantList(new ObserverCallback() {

            @Override
            public void success(Object response) {
                if(response!=null){
                    try {
                        String json = DESUtil.decrypt(((EncryptBean)response).getEncryptContent());
                        // The decrypted JSON is an array, read through
                        // ActiveRestaurantListResponse[] into a List. A null reply or a parse
                        // failure shows "没有结算权限" (no settlement permission); a request failure
                        // shows "获取失败".
                        List<ActiveRestaurantListResponse> list  = GsonUtil.stringToArray(json,ActiveRestaurantListResponse[].class);
                        getView().activeRestaurantList(list);
                    }catch (Exception e){
                        e.printStackTrace();
                        getView().getError("没有结算权限");
                    }
                }else{
                    getView().getError("没有结算权限");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError("获取失败");
            }
        });
    }

    public void orderStockOut(List<AddShoppingCardBean> items){
        try {
            // The items travel as encrypted JSON through the cardIds parameter of
            // CarModel.orderSrockOut. A null reply shows "没有库存" (out of stock) in the view; a
            // decrypt or parse failure shows "请求异常".
            String json = DESUtil.encrypt(GsonUtil.GsonString(items));
            MyLog.e("orderStockOut      "+json);
            carModel.orderSrockOut(json, new ObserverCallback() {
                @Override
                public void success(Object response) {
                    if(response!=null){
                        try {
                            String json = DESUtil.decrypt(((EncryptBean)response).getEncryptContent());
                            List<OrderSrockOutResponse> list  = GsonUtil.stringToArray(json,OrderSrockOutResponse[].class);
                            getView().orderStrockOut(list);
                        }catch (Exception e){
                            e.printStackTrace();
                            getView().getError("请求异常");
                        }

                    }else{
                        getView().getError("没有库存");
                    }
                }

                @Override
                public void fail(String msg) {
                    getView().getError("获取失败");
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void getCartTips(){
        try {
            // This is the one callback typed as ObserverCallback<EncryptBean>, so the bean arrives
            // without a cast. The decrypted text goes to the view unparsed, and any failure here
            // produces no view callback.
            carModel.getCartTips(new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean response) {
                    try {
                        String json = DESUtil.decrypt(response.getEncryptContent());
                        getView().onGetCartTips(json);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String msg) {
                }
            });
        }catch (Exception e){
        }
    }
}
