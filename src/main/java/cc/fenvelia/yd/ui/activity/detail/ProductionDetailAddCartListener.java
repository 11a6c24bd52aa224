/*
 * Callback for an add-to-cart request from ProductionDetailActivity. On success it shows a short
 * toast and asks the activity to reload the cart count. On failure it passes the error text to the
 * activity's shoePop.
 */
package cc.fenvelia.yd.ui.activity.detail;

import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.HttpBaseBean;

import net.ralroren.base.wight.ToastUtil;

class ProductionDetailAddCartListener extends HttpRequestListener<HttpBaseBean> {
    final ProductionDetailActivity activity;

    ProductionDetailAddCartListener(ProductionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(HttpBaseBean baseBean) {
        ToastUtil.showShortToast("添加成功");
        this.activity.getCartCount();
    }

    @Override
    protected void onFailure(String error) {
        this.activity.shoePop(error);
    }
}
