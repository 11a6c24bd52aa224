/*
 * Runs the check-in screen's two requests, sign through UserModel and the points-coupon list
 * through PointsModel. Each reply arrives as an EncryptBean whose content is DES-decrypted, parsed
 * with Gson and passed to CheckInView. A null reply, any exception while decrypting, parsing or
 * delivering, and the fail callback all end in a single getError call with a fixed message, so the
 * view always gets exactly one callback per request.
 */
package cc.fenvelia.yd.ui.activity.user.check.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.ui.activity.point.api.PointsModel;
import cc.fenvelia.yd.ui.activity.point.api.bean.PointCouponListBean;
import cc.fenvelia.yd.ui.activity.user.api.UserModel;
import cc.fenvelia.yd.ui.activity.user.check.bean.CheckInDetailBean;
import cc.fenvelia.yd.utils.DESUtil;

import com.google.gson.Gson;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class CheckInPresenter extends MvpBasePresenter<CheckInView> {

    /**
     * One UserModel per presenter is reused by every sign call.
     */
    UserModel userModel = new UserModel();

    public CheckInPresenter(Context activity) {
        super(activity);
    }

    /**
     * The integral flag goes unchanged to UserModel.sign and also picks the error text. With true
     * the message says the check-in info could not be fetched; with false it says the check-in
     * failed.
     */
    public void sign(boolean integral) {
        userModel.sign(integral, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        String content = DESUtil.decrypt(encryptBean.getEncryptContent());
                        // Gson fills signed, signedCount and signedIntegral by matching JSON key
                        // names, and any key that is absent keeps its default of false or 0.
                        CheckInDetailBean detailBean = new Gson().fromJson(content, CheckInDetailBean.class);
                        getView().signStatus(detailBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError(integral ? "签到信息获取失败" : "签到失败");
                    }
                } else {
                    getView().getError(integral ? "签到信息获取失败" : "签到失败");
                }
            }

            @Override
            public void fail(String msg) {
                // The server's msg is dropped, and the view only ever sees the fixed text.
                getView().getError(integral ? "签到信息获取失败" : "签到失败");
            }
        });
    }

    /**
     * 获取积分优惠券列表
     */
    public void getExchangeCouponList() {
        // A fresh PointsModel is created on each call and is not kept.
        PointsModel pointsModel = new PointsModel();
        pointsModel.getExchangeCouponList(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        String content = DESUtil.decrypt(encryptBean.getEncryptContent());
                        // The content is parsed as a JSON array of PointCouponListBean and
                        // converted to a List before it reaches the view.
                        List<PointCouponListBean> datas = GsonUtil.stringToArray(content, PointCouponListBean[].class);
                        getView().getExchangeCouponList(datas);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取积分优惠券失败");
                    }
                } else {
                    getView().getError("获取积分优惠券失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError("获取积分优惠券失败");
            }
        });
    }
}
