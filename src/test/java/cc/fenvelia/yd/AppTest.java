package cc.fenvelia.yd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.ralroren.base.utils.SimplePreference;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the shop server's stand-in, started fresh on a free loopback port for
 * each test and handed to the app through its own BaseApi.setDebug. The screen is tall, so that lists lay out every
 * item they hold.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h12000dp")
public abstract class AppTest {

    /**
     * Static so that the static helpers can reach it; it is replaced before every test.
     */
    protected static ShopServer server;

    /**
     * Every controller opened during a test, closed after it so lifecycle callbacks run before the
     * server stops.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // each test is a new process: SimplePreference would keep the preferences of the first test's app, which
        // MyApplication.onCreate handed it
        Field preference = SimplePreference.class.getDeclaredField("simplePreference");
        // This has to run before the server and any screen start, so every preference read sees
        // this test's application.
        preference.setAccessible(true);
        preference.set(null, null);
        SimplePreference.getPreference(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, and the app is then pointed at that address.
        server = ShopServer.start(0);
        BaseApi.setDebug(server.url());
    }

    @After
    public void stopServer() {
        // Screens close before the server stops, so any request they make while closing still
        // reaches a running server.
        for (ActivityController<?> controller : OPENED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that fails while closing must not hide the test's own result
            }
        }
        OPENED.clear();
        server.stop();
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // Waits 30 seconds in all. The looper is idled before each check so that posted callbacks
        // run.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The short sleeps let network threads deliver their answers between looper
                // passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs a seeded user in through the app's password login screen; returns the main screen it opens. */
    protected static MainActivity login(String phone, String password) {
        UserLoginActivity login = open(UserLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class));
        passwordLogin(login, phone, password);
        return next(login, MainActivity.class);
    }

    /** Logs in a user of several cities, choosing the city at that place in the list the login screen offers. */
    protected static MainActivity login(String phone, String password, int city) {
        UserLoginActivity login = open(UserLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class));
        type(login, R.id.name, phone);
        // Typing the phone number makes the app offer its cities in a dialog. The city index is
        // the position in that list.
        waitUntil("the city list", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, city, city);
        type(login, R.id.pwd, password);
        ((CheckBox) login.findViewById(R.id.cb_checkbox)).setChecked(true);
        click(login, R.id.login_tv);
        return next(login, MainActivity.class);
    }

    /** types phone and password in the password login screen, ticks the agreement and clicks login */
    protected static void passwordLogin(UserLoginActivity login, String phone, String password) {
        type(login, R.id.name, phone);
        type(login, R.id.pwd, password);
        ((CheckBox) login.findViewById(R.id.cb_checkbox)).setChecked(true);
        click(login, R.id.login_tv);
    }

    /**
     * Waits until the stand-in has answered every call the app made and the answers have been handled: nothing has
     * come in or been answered for 300 ms since the wait began (a call just made may not have reached it yet).
     */
    protected static void settle() {
        long start = System.currentTimeMillis();
        waitUntil("the app's calls", () -> server.quiet(300) && System.currentTimeMillis() - start > 300);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen and waits for what it fetches as it opens. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Recorded before setup, so a screen that fails during setup is still torn down.
        OPENED.add(controller);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    /** Opens the screen the given activity has just started, waiting for the start. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        waitUntil(type.getSimpleName() + " to be started", () -> {
            // peek leaves the intent in place, so open below takes that same intent with
            // getNextStartedActivity.
            Intent intent = shadowOf(from).peekNextStartedActivity();
            return intent != null && intent.getComponent() != null
                    && type.getName().equals(intent.getComponent().getClassName());
        });
        return open(type, shadowOf(from).getNextStartedActivity());
    }

    /** Opens the screen of the type that the activity starts, past the others it starts first (permission requests). */
    protected static <T extends Activity> T nextPast(Activity from, Class<T> type) {
        // An array so the lambda can hand the found intent out.
        Intent[] found = new Intent[1];
        waitUntil(type.getSimpleName() + " to be started", () -> {
            // Unlike next, this consumes started intents and drops every one before the wanted
            // type. An intent without a component counts as not matching.
            Intent intent = shadowOf(from).getNextStartedActivity();
            while (intent != null && !type.getName().equals(intent.getComponent() == null ? null
                    : intent.getComponent().getClassName())) {
                intent = shadowOf(from).getNextStartedActivity();
            }
            found[0] = intent;
            return intent != null;
        });
        return open(type, found[0]);
    }

    /** hands the result of the finished activity back to the one that started it with request */
    protected static void result(Activity starter, Intent request, Activity finished) {
        // The finished screen must have called finish. Its result code and intent are then
        // delivered to the starter as an activity result.
        assertTrue(finished.isFinishing());
        shadowOf(starter).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // Idling after each action runs what the click posted before the next step.
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** the texts of the shown views with the id under root, trimmed */
    protected static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (String text : shownTexts(root, id)) {
            texts.add(text.trim());
        }
        return texts;
    }

    /** the texts of the shown views with the id under root, as they show them */
    protected static List<String> shownTexts(View root, int id) {
        List<String> texts = new ArrayList<>();
        collect(root, id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        // Hidden or gone views and everything under them are skipped, so only what the screen
        // shows is read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }

    /**
     * The showing dialog that holds the view: requests show the app's waiting dialog on top now and then, so the
     * latest dialog is not always the one the screen opened.
     */
    protected static Dialog dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        waitUntil("a dialog with " + id, () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Searched newest first, so the topmost showing dialog that holds the view wins.
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                    found[0] = shown.get(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** clicks the view in the showing dialog that holds it */
    protected static void clickInDialog(int id) {
        dialogWith(id).findViewById(id).performClick();
    }

    /** presses the key (R.id.t1_tv...) of the app's number dialog, then confirms */
    protected static void enterNumber(int keyId) {
        Dialog dialog = dialogWith(keyId);
        dialog.findViewById(keyId).performClick();
        dialog.findViewById(R.id.t12_tv).performClick();
        idle();
    }

    /** The text of the latest toast: the app's ToastUtil shows its own view (dlgtoast_msg). */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // Falls back to the plain toast text when the toast has no custom message view.
        TextView msg = toast.getView() == null ? null : toast.getView().findViewById(com.lll0.base.R.id.dlgtoast_msg);
        return msg != null ? msg.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** waits for the toast, then forgets the toasts shown so far (the next check waits for a new one) */
    protected static void assertToast(String expected) {
        waitUntil("toast " + expected, () -> expected.equals(latestToast()));
        // The reset means a later assertToast with the same text cannot pass on this toast.
        ShadowToast.reset();
    }
}
