/*
 * Presenter that loads coupon lists and redeems a coupon for a CouponView screen. Each request
 * body is serialized to JSON with GsonUtil and DES-encrypted. Each response arrives as an
 * EncryptBean whose content is decrypted and, for list calls, parsed into CouponListBean items.
 * Lists come through couponModel and exchanges through pointsModel, and every outcome reaches the
 * screen later through getView(), either as data or as a getError message.
 */
package cc.fenvelia.yd.ui.activity.coupon.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.cart.request.AddShoppingCardBean;
import cc.fenvelia.yd.ui.activity.coupon.api.CouponModel;
import cc.fenvelia.yd.ui.activity.coupon.api.bean.CouponListBean;
import cc.fenvelia.yd.ui.activity.point.api.PointsModel;
import cc.fenvelia.yd.ui.activity.point.api.bean.ExchangeBean;
import cc.fenvelia.yd.utils.DESUtil;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class CouponPresent extends MvpBasePresenter<CouponView> {
    /**
     * Created in the constructor and used for both coupon-list requests.
     */
    CouponModel couponModel = null;
    /**
     * Used only for the coupon exchange request.
     */
    PointsModel pointsModel = null;

    public CouponPresent(Context context) {
        super(context);
        couponModel = new CouponModel();
        pointsModel = new PointsModel();
    }

    /**
     * Fetches the coupons usable for the given order lines. An empty result and a decrypt or parse
     * failure both end in the same fixed error message on the view.
     */
    public void getAvailableCoupon(List<AddShoppingCardBean> orderProductModelList) {
        String s = null;
        try {
            // Serialization and encryption happen before the request, so if either throws, no
            // request is sent.
            s = DESUtil.encrypt(GsonUtil.GsonString(orderProductModelList));
            couponModel.getAvailableCoupon(s, new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean encryptBean) {
                    if (encryptBean != null) {
                        try {
                            String encryptContent = DESUtil.decrypt(encryptBean.getEncryptContent());
                            MyLog.e("解析结果---- > " + encryptContent);
                            // Parses the decrypted JSON as a CouponListBean array. A null or empty
                            // list is treated as a failure, not as an empty success.
                            List<CouponListBean> list = GsonUtil.stringToArray(encryptContent, CouponListBean[].class);
                            if (list != null && list.size() > 0) {
                                getView().getAvailableCoupon(list);
                            } else {
                                getView().getError("订单提交失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().getError("订单提交失败");
                        }
                    } else {
                        getView().getError("订单提交失败");
                    }
                }

                @Override
                public void fail(String error) {
                    getView().getError("订单提交失败");
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * 获取我的优惠卷
     */
    public void getCoupons() {
        // Requests coupons with no request body. The result reuses the view's getAvailableCoupon
        // callback, so one list display serves both list calls.
        couponModel.getCoupons(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        String encryptContent = DESUtil.decrypt(encryptBean.getEncryptContent());
                        List<CouponListBean> list = GsonUtil.stringToArray(encryptContent, CouponListBean[].class);
                        if (list != null && list.size() > 0) {
                            getView().getAvailableCoupon(list);
                        } else {
                            getView().getError("没有优惠券");
                        }


                    } catch (Exception e) {
                        // A decrypt or parse failure is only printed here. Unlike the other
                        // branches, it sends nothing to the view.
                        e.printStackTrace();
                    }
                } else {
                    getView().getError("没有优惠券");
                }
            }

            @Override
            public void fail(String error) {
                getView().getError("没有优惠券");
            }
        });
    }

    /**
     * 兑换优惠卷
     */
    public void getExchangeCoupon(ExchangeBean exchangeBean) {
        // If serialization or encryption throws, the outer catch reports the exchange failure
        // without calling the server.
        try {
            String encrypt = DESUtil.encrypt(GsonUtil.GsonString(exchangeBean));
            pointsModel.getExchangeCoupon(encrypt,new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean encryptBean) {
                    // The response content is never decrypted or read, so any non-null EncryptBean
                    // counts as a successful exchange.
                    if (encryptBean != null) {
                        try {
                            getView().exchangeSuccess();
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().getError("兑换失败");
                        }
                    } else {
                        getView().getError("兑换失败");
                    }
                }

                @Override
                public void fail(String error) {
                    // Unlike the list calls, a failed exchange passes the callback's error text
                    // straight to the view.
                    getView().getError(error);
                }
            });

        } catch (Exception e) {
            getView().getError("兑换失败");
        }


    }
}
