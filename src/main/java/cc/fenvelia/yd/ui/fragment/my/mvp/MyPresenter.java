/*
 * Drives the personal-centre screen. Most public methods start one request through a model and, in
 * the success callback, decrypt the EncryptBean's encryptContent with DESUtil, parse it with
 * GsonUtil and hand the result to one MyView method. A null bean, a decrypt or parse exception, or
 * a fail callback ends without calling the view. The exception is activeRestaurantList, which
 * reports the first two cases through getError. The only state is the three models and the
 * LocationHelper set in the constructor, so the request methods can be called in any order.
 */
package cc.fenvelia.yd.ui.fragment.my.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.UserShareModel;
import cc.fenvelia.yd.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import cc.fenvelia.yd.ui.activity.card.mvp.CarModel;
import cc.fenvelia.yd.ui.activity.coupon.api.CouponModel;
import cc.fenvelia.yd.ui.activity.coupon.api.bean.CouponListBean;
import cc.fenvelia.yd.ui.fragment.my.api.MyModel;
import cc.fenvelia.yd.ui.fragment.my.api.bean.HotLine;
import cc.fenvelia.yd.ui.fragment.my.api.bean.ScoreResponse;
import cc.fenvelia.yd.ui.fragment.my.api.bean.SignCountResponse;
import cc.fenvelia.yd.utils.DESUtil;
import cc.fenvelia.yd.utils.LocationHelper;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.bus.db.User;

public class MyPresenter
        extends MvpBasePresenter<MyView> {

    /**
     * These models are created once per presenter and reused by every request. getCoupons creates
     * its own CouponModel instead.
     */
    UserShareModel userShareModel = null;
    MyModel myModel = null;
    CarModel carModel = null;

    private LocationHelper locationHelper;

    public MyPresenter(Context context) {
        super(context);
        userShareModel = new UserShareModel();
        myModel = new MyModel();
        carModel = new CarModel();
        // Supplies the fallback city id that getHotLine uses when no user is stored.
        locationHelper = LocationHelper.getInstance(context);
    }

    /**
     * Reads the stored user synchronously and passes it to the view as is, including null, which
     * getHotLine and activeRestaurantList treat as possible.
     */
    public void getUserInfo() {
        User user = userShareModel.getUser();
        getView().getUserInfo(user);
    }

    public void getOrderCount() {
        // The decrypted payload is parsed as a JSON array of integers. The resulting List<Integer>
        // goes to the view with no check on its length.
        myModel.getOrderCount(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean data) {
                if (data != null) {
                    try {
                        List<Integer> list = GsonUtil.stringToArray(DESUtil.decrypt(data.getEncryptContent()), Integer[].class);
                        getView().getOrderCount(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(String mess) {
            }
        });
    }

    public void signCount() {
        // Decrypting and parsing share one try block, so a bad key or malformed JSON is printed
        // and the view is not called.
        myModel.signCount(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean data) {
                if (data != null) {
                    try {
                        SignCountResponse signCountResponse = GsonUtil.jsonToBean(DESUtil.decrypt(data.getEncryptContent()), SignCountResponse.class);
                        getView().signCount(signCountResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(String mess) {
            }
        });
    }

    public void getScore() {
        // Follows the same path as signCount, ending in a ScoreResponse whose missing keys leave
        // 0.
        myModel.getScore(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean data) {
                if (data != null) {
                    try {
                        ScoreResponse scoreResponse = GsonUtil.jsonToBean(DESUtil.decrypt(data.getEncryptContent()), ScoreResponse.class);
                        getView().getScore(scoreResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(String mess) {
            }
        });
    }

    /**
     * Chooses the city for the hotline request. With no stored user, LocationHelper's default city
     * id is used. With a stored user, that user's cityId always replaces the default, even when it
     * is null.
     */
    public void getHotLine() {
        User user = userShareModel.getUser();
        String defaultCityId = locationHelper.getDefaultCityId();
        if (user != null) {
            defaultCityId = user.getCityId();
        }
        myModel.getHotLine(defaultCityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean data) {
                if (data != null) {
                    try {
                        HotLine hotLine = GsonUtil.jsonToBean(DESUtil.decrypt(data.getEncryptContent()), HotLine.class);
                        getView().getHotLine(hotLine);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(String mess) {
            }
        });
    }

    public void getSalesmanInfo() {
        // Decodes into the same HotLine bean as getHotLine, but sends no city and delivers the
        // result to getSalesmanInfo on the view.
        myModel.getSalesmanInfo(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean data) {
                if (data != null) {
                    try {
                        HotLine hotLine = GsonUtil.jsonToBean(DESUtil.decrypt(data.getEncryptContent()), HotLine.class);
                        getView().getSalesmanInfo(hotLine);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(String mess) {
            }
        });
    }

    /**
     * Returns the stored user without touching the view. activeRestaurantList uses it as a sign-in
     * check.
     */
    public User getUser(){
       return userShareModel.getUser();
    }

    public  void getCoupons(){
        // A fresh CouponModel is built on each call rather than held in a field.
        CouponModel couponModel=new CouponModel();
        couponModel.getCoupons(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean data) {
                if (data!=null){
                    List<CouponListBean> couponListBeans;
                    try {
                        couponListBeans= GsonUtil.stringToArray(DESUtil.decrypt(data.getEncryptContent()),CouponListBean[].class);
                        // A null or empty list produces no view call, so getAvailableCoupon only
                        // ever receives at least one coupon. For example, a decrypted "[]" parses
                        // to size 0, and nothing is shown.
                        if (couponListBeans!=null&&couponListBeans.size()>0){
                            getView().getAvailableCoupon(couponListBeans);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(String mess) {

            }
        });
    }
    public void activeRestaurantList(){
        // With no stored user, no request is sent and the view receives nothing, not even an
        // error.
        if (getUser()==null){
            return;
        }
        carModel.activeRestaurantList(new ObserverCallback<EncryptBean>(){
            @Override
            public void success(EncryptBean data) {
                if (data != null) {
                    try {
                        List<ActiveRestaurantListResponse> responses = GsonUtil.stringToArray(DESUtil
                                .decrypt(data.getEncryptContent()),ActiveRestaurantListResponse[].class);
                        getView().activeRestaurantList(responses);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A decrypt or parse failure gets the same "no settlement permission"
                        // error as a null response. getError is inherited from MvpView, since
                        // MyView does not declare it.
                        getView().getError("没有结算权限");
                    }
                } else {
                    getView().getError("没有结算权限");

                }
            }
            @Override
            public void fail(String mess) {

            }
        });
    }
}
