package cc.fenvelia.yd.ui.activity.lvb.mvp;

import cc.fenvelia.yd.ui.activity.detail.ShoppingCartView;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.LvbResponse;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.PersonNumResponse;

public interface LvbView extends ShoppingCartView {
    void getZhiBo(LvbResponse lvbResponse);//直播地址

    void personGet(PersonNumResponse personNumResponse);//在线人数
}
