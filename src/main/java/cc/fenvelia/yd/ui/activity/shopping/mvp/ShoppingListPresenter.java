/*
 * Requests a page of the hot-selling list from ShoppingListModel. The callback only acts on
 * failure: a null response or a transport failure calls getError on the view, and the success path
 * does nothing else.
 */
package cc.fenvelia.yd.ui.activity.shopping.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.ui.activity.shopping.api.ShoppingListModel;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class ShoppingListPresenter extends MvpBasePresenter<ShoppingListView> {

    ShoppingListModel shoppingListModel = null;

    public ShoppingListPresenter(Context context) {
        super(context);
        shoppingListModel = new ShoppingListModel();
    }

    /**
     * The three strings are forwarded unchanged, in the same order, to
     * ShoppingListModel.getHotSellingList.
     */
    public void getVersion(String pageIndex, String pageSize, String type) {
        shoppingListModel.getHotSellingList(pageIndex, pageSize, type, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean model) {
                if (model == null) {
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
