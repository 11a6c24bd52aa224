/*
 * Base presenter for screens that add items to the cart. It serializes the item list to JSON,
 * DES-encrypts it and sends it through ShoppingCardModel, then decrypts the reply into a
 * ShoppingStatusNum for the view. A status error clears the stored user and signals that the
 * session failed.
 */
package cc.fenvelia.yd.ui.activity.detail.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.cart.ShoppingCardModel;
import cc.fenvelia.yd.model.cart.request.AddShoppingCardBean;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.ui.activity.detail.ShoppingCartView;
import cc.fenvelia.yd.utils.DESUtil;
import cc.fenvelia.yd.utils.UserUtils;

import java.util.List;

import net.ralroren.base.db.manager.UserManager;
import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.ObserverStatusCallback;
import net.ralroren.bus.db.User;

/**
 * T is bounded by ShoppingCartView so that subclasses with richer views can still receive the cart
 * callbacks.
 */
public abstract class ShoppingCartPresenter<T extends ShoppingCartView> extends MvpBasePresenter<T> {

    /**
     * Protected so subclasses can make further cart calls on the same model instance.
     */
    protected ShoppingCardModel shoppingCardModel = new ShoppingCardModel();

    public ShoppingCartPresenter(Context context) {
        super(context);
    }

    /**
     * 加入购物车
     */
    public void addShoppingCard(List<AddShoppingCardBean> list) {
        // Serialization or encryption exceptions are only printed; in that case nothing is sent
        // and the view is not notified.
        try {
            String data = GsonUtil.GsonString(list);
            MyLog.e(data);
            String encrypt = DESUtil.encrypt(data);
            // ObserverStatusCallback adds onStatusError, which lets a status code be handled apart
            // from ordinary failures.
            shoppingCardModel.addShoppingCard(encrypt, new ObserverStatusCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean encryptBean) {
                    if(encryptBean != null){
                        try{
                            String content = DESUtil.decrypt(encryptBean.getEncryptContent());
                            ShoppingStatusNum statusNum = GsonUtil.jsonToBean(content, ShoppingStatusNum.class);
                            getView().addCartSuccess(statusNum);
                        }catch (Exception e){
                            e.printStackTrace();
                            getView().getError("操作失败");
                        }
                    }else {
                        getView().getError("操作失败");
                    }
                }

                @Override
                public void onStatusError(int code) {
                    // The status code is not examined: any status error deletes the stored user,
                    // when one exists, before the view is told that the session failed.
                    User user = UserUtils.getUserInfo();
                    if(user != null){
                        UserManager.getInstance().delete(user);
                    }
                    getView().onSessionFail();
                }

                @Override
                public void fail(String msg) {
                    // The model's message is passed to the view unchanged.
                    getView().getError(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
