/*
 * Walks one first launch from the welcome screen to the main screen. The privacy dialog is refused
 * and then accepted, the three-page guide shows, and the SMS login screen leads to the password
 * login. A wrong password fails, the right one opens the main screen with its home and my tabs.
 * Each step asserts on the state the step before left, so the steps must keep this order.
 */
package cc.fenvelia.yd;

import android.support.v4.view.ViewPager;
import android.view.View;

import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.user.login.SmsLoginActivity;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.activity.welcome.WelcomeActivity;
import cc.fenvelia.yd.ui.fragment.dlg.SplashDialog;
import cc.fenvelia.yd.utils.UserUtils;

import net.ralroren.base.utils.SimplePreference;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start, from the launcher activity to the main screen through the password login. */
public class StartTest extends AppTest {

    @Test
    public void privacyGuideLoginAndMain() {
        // setup() takes the activity through create, start and resume, so the dialog tagged
        // splashDialog must already be showing. The cast assumes that fragment exists.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        SplashDialog dialog = (SplashDialog) welcome.getSupportFragmentManager().findFragmentByTag("splashDialog");
        assertTrue(dialog.getDialog().isShowing());

        // Refusing only shows a toast, and the welcome screen must stay open.
        dialog.getView().findViewById(R.id.tv_no).performClick();
        assertToast("点击同意方可使用本软件");
        assertFalse(welcome.isFinishing());

        // Accepting stores the splash_dialog flag, which the next assert reads back from
        // preferences after idle().
        dialog.getView().findViewById(R.id.tv_yes).performClick();
        idle();
        assertTrue(SimplePreference.getPreference(welcome).getBoolean("splash_dialog", false));
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.welcome_view_pager_relative).getVisibility());
        // The guide shows only after consent, and its pager holds exactly three pages.
        assertEquals(3, ((ViewPager) welcome.findViewById(R.id.welcome_pager_view)).getAdapter().getCount());

        click(welcome, R.id.tv_countdown);
        SmsLoginActivity sms = next(welcome, SmsLoginActivity.class);
        click(sms, R.id.pwd_login);
        UserLoginActivity login = next(sms, UserLoginActivity.class);

        // Wrong password 654321: the screen stays open and no user info is stored.
        passwordLogin(login, "13800000001", "654321");
        assertToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        assertNull(UserUtils.getUserInfo());

        // Only the password field is retyped, so the account typed above must still be in its
        // field for the login to pass.
        type(login, R.id.pwd, "123456");
        click(login, R.id.login_tv);
        MainActivity main = next(login, MainActivity.class);
        assertEquals("13800000001", UserUtils.getUserInfo().getAccount());
        assertEquals("好味小厨", UserUtils.getUserInfo().getUserRestaurantName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.my).getVisibility());
    }
}
