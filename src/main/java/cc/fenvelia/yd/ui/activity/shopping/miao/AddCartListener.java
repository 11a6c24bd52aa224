/*
 * Receives the add-to-cart result for MiaoActivity: success shows a toast and makes the activity
 * refetch its cart count, and failure shows the message in the activity's confirm dialog.
 */
package cc.fenvelia.yd.ui.activity.shopping.miao;

import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.HttpBaseBean;

import net.ralroren.base.wight.ToastUtil;

class AddCartListener extends HttpRequestListener<HttpBaseBean> {
    final MiaoActivity activity;

    AddCartListener(MiaoActivity activty) {
        this.activity = activty;
    }

    @Override
    protected void onSuccess(HttpBaseBean bean) {
        ToastUtil.showShortToast("添加成功");
        this.activity.getCartCount();
    }

    @Override
    protected void onFailure(String msg) {
        this.activity.shoePop(msg);
    }
}
