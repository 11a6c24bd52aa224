/*
 * Runs the app's launcher screen under Robolectric against a ShopServer started inside the test,
 * printing every visible non-empty text so the screens can be read from the console. It uses
 * AppTest's static server field and its click, next and passwordLogin helpers, so the server is
 * assigned there first. The finally block stops the server however the run ends.
 */
package cc.fenvelia.yd;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.user.login.SmsLoginActivity;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.activity.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's run command (not a test): starts the shop server's stand-in on the port of the app's release
 * setting (R.string.server_url, http://localhost:8090/; -Dport=N for another, with -Dserver=http://localhost:N/),
 * starts the launcher activity under Robolectric and prints the texts that the screen shows. With
 * -Dlogin=PHONE/PASSWORD it goes on as a user would: agrees, leaves the guide, logs in with the password and prints
 * the main screen with what it fetched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h12000dp")
public class LauncherRun {

    @Test
    public void run() throws Exception {
        // Integer.getInteger reads the system property port, defaulting to 8090; AppTest.server
        // must be set because next, through open and settle, waits on it.
        ShopServer server = AppTest.server = ShopServer.start(Integer.getInteger("port", 8090));
        try {
            // BaseApi.setDebug is called only when -Dserver is given; otherwise the app's own
            // address setting is left as it is.
            if (System.getProperty("server") != null) {
                cc.fenvelia.yd.base.BaseApi.setDebug(System.getProperty("server"));
            }
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // Runs the tasks posted while the activity was set up, so the printed texts include
            // their results.
            ShadowLooper.idleMainLooper();
            print(welcome);
            String login = System.getProperty("login");
            // Without -Dlogin the run ends after printing the first screen.
            if (login == null) {
                return;
            }
            DialogFragment splash = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("splashDialog");
            // The agreement dialog is tapped only when its fragment exists.
            if (splash != null) {
                splash.getView().findViewById(R.id.tv_yes).performClick();
            }
            AppTest.click(welcome, R.id.tv_countdown);
            SmsLoginActivity sms = AppTest.next(welcome, SmsLoginActivity.class);
            AppTest.click(sms, R.id.pwd_login);
            UserLoginActivity user = AppTest.next(sms, UserLoginActivity.class);
            // The property is split on /, e.g. 123/abc gives phone 123 and password abc.
            AppTest.passwordLogin(user, login.split("/")[0], login.split("/")[1]);
            MainActivity main = AppTest.next(user, MainActivity.class);
            Intent started;
            // Drains the activities the main screen has started, printing each class name or, for
            // an intent with no component, its action.
            while ((started = shadowOf(main).getNextStartedActivity()) != null) {
                System.out.println("(started " + (started.getComponent() != null ? started.getComponent().getClassName() : started.getAction()) + ")");
            }
            print(main);
        } finally {
            server.stop();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Dialog fragments draw in their own window, outside the activity's decor view, so
                // the ones showing are printed separately.
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                        && ((DialogFragment) fragment).getDialog().isShowing()) {
                    System.out.println("== " + fragment.getClass().getSimpleName() + " ==");
                    print(((DialogFragment) fragment).getDialog().getWindow().getDecorView());
                }
            }
        }
    }

    private static void print(View view) {
        // A hidden view is skipped with all its children, so the texts inside a gone container are
        // not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
