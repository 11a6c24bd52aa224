package cc.fenvelia.yd.mine;

import android.Manifest;
import android.content.pm.PackageInfo;

import cc.fenvelia.yd.AppTest;
import cc.fenvelia.yd.R;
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

    /**
     * Logs in the first seeded user and waits until the my page shows that user's shop name.
     */
    protected static MainActivity mine() {
        MainActivity main = login("13800000001", "123456");
        click(main, R.id.my);
        waitUntil("my page", () -> "好味小厨".equals(text(main, R.id.dianming_tv)));
        return main;
    }
}
