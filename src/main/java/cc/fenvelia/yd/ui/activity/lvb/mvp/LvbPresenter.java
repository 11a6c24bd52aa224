package cc.fenvelia.yd.ui.activity.lvb.mvp;

import android.content.Context;
import android.text.TextUtils;

import cc.fenvelia.yd.model.UserShareModel;
import cc.fenvelia.yd.model.cart.ShoppingCardModel;
import cc.fenvelia.yd.ui.activity.detail.mvp.ShoppingCartPresenter;
import cc.fenvelia.yd.ui.activity.lvb.api.LvbModel;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.HttpResponse;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.LvbResponse;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.PersonNumResponse;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.RequestBean;

import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.bus.db.User;

public class LvbPresenter extends ShoppingCartPresenter<LvbView> {
    private LvbModel lvbModel = new LvbModel();
    private ShoppingCardModel shoppingCardModel = new ShoppingCardModel();

    public LvbPresenter(Context context) {
        super(context);
    }

    public void getZhiBo(RequestBean requestBean) {
        try {
            User user = new UserShareModel().getUser();
            String userId = "0";
            if (user != null) {
                userId = user.getUserRestaurantId();
            }
            requestBean.setUser_id(userId);
            lvbModel.requestBean(requestBean, new ObserverCallback<HttpResponse<LvbResponse>>() {
                @Override
                public void success(HttpResponse<LvbResponse> model) {
                    if (model != null) {
                        if ("0".equals(model.getErrcode())) {
                            getView().getZhiBo(model.getMsg_body());
                        }
                    } else {
                        getView().getError("添加购物车失败");
                    }
                }

                @Override
                public void fail(String e) {
                    getView().getError("添加购物车失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void personGet(RequestBean requestBean) {
        try {
            User user = new UserShareModel().getUser();
            String userId = user.getUserId();
            if (TextUtils.isEmpty(userId)) {
                getView().getError("请先登录");
                return;
            }
            requestBean.setUser_id(userId);
            lvbModel.personGet(requestBean, new ObserverCallback<HttpResponse<PersonNumResponse>>() {
                @Override
                public void success(HttpResponse<PersonNumResponse> model) {
                    if (model != null) {
                        if ("0".equals(model.getErrcode())) {
                            getView().personGet(model.getMsg_body());
                        }
                    } else {
                        getView().getError("添加购物车失败");
                    }
                }

                @Override
                public void fail(String e) {
                    getView().getError("添加购物车失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
