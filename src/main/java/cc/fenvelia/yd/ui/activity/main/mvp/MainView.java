package cc.fenvelia.yd.ui.activity.main.mvp;

import cc.fenvelia.yd.ui.activity.card.api.bean.ShoppingListResponse;
import cc.fenvelia.yd.ui.activity.detail.ShoppingCartView;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.VersionBean;

public interface MainView extends ShoppingCartView {

    void getShoppingCarList(ShoppingListResponse data);

    void getVersion(VersionBean data);
}
