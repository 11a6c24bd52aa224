/*
 * Fetches statistics rows through AllOrderModel and hands them to a PoolOrderView. The response
 * arrives as an EncryptBean whose content is decrypted with DESUtil, parsed by GsonUtil into a
 * StatisticBean list and passed to getDetail. A null body, a decrypt or parse exception, or a
 * failed request each end in getError with the same message.
 */
package cc.fenvelia.yd.ui.activity.order.pool.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.ui.activity.order.all.api.AllOrderModel;
import cc.fenvelia.yd.ui.activity.order.all.api.bean.StatisticBean;
import cc.fenvelia.yd.utils.DESUtil;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class PoolOrderPresenter extends MvpBasePresenter<PoolOrderView> {
    AllOrderModel allOrderModel = null;

    public PoolOrderPresenter(Context context) {
        super(context);
        allOrderModel = new AllOrderModel();
    }

    /**
     * Passes the six filter strings straight to the model; the callback runs later, so the result
     * reaches the caller only through the view, never as a return value.
     */
    public void getStatistic(String startTime, String endTime, String state, String date, String personnelNo, String couponPool) {
        allOrderModel.getStatistic(startTime, endTime, state, date, personnelNo, couponPool, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                if (bean != null) {
                    // Any exception from decryption or parsing is caught here, so a malformed
                    // payload reaches the view as an error instead of escaping the callback.
                    try {
                        List<StatisticBean> statisticBeans = GsonUtil.stringToArray(DESUtil.decrypt(bean.getEncryptContent()), StatisticBean[].class);
                        getView().getDetail(statisticBeans);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取地区分类失败");
                    }
                } else {
                    getView().getError("获取地区分类失败");
                }
            }

            @Override
            public void fail(String error) {
                getView().getError("获取地区分类失败");
            }
        });
    }
}
