package cc.fenvelia.yd.mine;

import android.Manifest;
import android.content.pm.PackageInfo;

import cc.fenvelia.yd.AppTest;
import cc.fenvelia.yd.R;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.LvbResponse;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.PersonNumResponse;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.RequestBean;
import cc.fenvelia.yd.ui.activity.lvb.mvp.LvbPresenter;
import cc.fenvelia.yd.ui.activity.lvb.mvp.LvbView;
import cc.fenvelia.yd.ui.activity.main.MainActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The mine group's start: storage granted (else MainActivity asks first), the first seeded user on the my page. */
public abstract class MineTest extends AppTest {

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** WeChat (com.tencent.mm) installed, for the share buttons */
    protected static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    protected static MainActivity mine() {
        MainActivity main = login("13800000001", "123456");
        click(main, R.id.my);
        waitUntil("my page", () -> "好味小厨".equals(text(main, R.id.dianming_tv)));
        return main;
    }

    /** What LvbPresenter hands its view for a live: the live's detail, then its viewers. */
    protected static class LiveView implements LvbView {
        LvbResponse live;
        PersonNumResponse viewers;

        @Override
        public void getZhiBo(LvbResponse lvbResponse) {
            live = lvbResponse;
        }

        @Override
        public void personGet(PersonNumResponse personNumResponse) {
            viewers = personNumResponse;
        }

        @Override
        public void addCartSuccess(ShoppingStatusNum shoppingStatusNum) {
        }

        @Override
        public void onSessionFail() {
        }

        @Override
        public void getError(String error) {
        }
    }

    protected static LiveView watch(String liveId) {
        LiveView view = new LiveView();
        LvbPresenter presenter = new LvbPresenter(RuntimeEnvironment.getApplication());
        presenter.bingingView(view);
        RequestBean request = new RequestBean();
        request.setLive_id(liveId);
        presenter.getZhiBo(request);
        waitUntil("live detail", () -> view.live != null);
        presenter.personGet(request);
        waitUntil("viewers", () -> view.viewers != null);
        return view;
    }
}
