/*
 * Stand-in for the Android device that hosts the app, for the tests and the start command: under
 * Robolectric it starts the activities that the app asks for, runs the main looper while the web
 * service's replies arrive on Volley's threads, and types and taps as a user would.
 */
package tnahost;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.ui.LauncherActivity;
import bd.com.cslsoft.tna2.ui.LoginActivity;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {
    private static final long TIMEOUT_MS = 15000;

    /** Starts the app from its launcher icon and returns the screen that it opens. */
    public static Activity launch() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        return next();
    }

    /** Starts the activity that the app asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null)
            throw new AssertionError("the app started no activity");
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return (T) Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to ask for another activity, then starts it. */
    public static <T extends Activity> T awaitNext() {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next();
    }

    /** Runs the main looper until the condition holds, or fails after a while. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for the app");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The dialog that the app showed last. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the first view under root that shows the given text. */
    public static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null)
            throw new AssertionError("no view shows " + text);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Taps row position of a list, as a user's tap would. */
    public static void tapRow(ListView list, int position) {
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores the API URL through the login screen's settings dialog: typed, then Save. */
    public static void setApiUrl(LoginActivity login, String url) {
        login.onSettins(null);
        Dialog settings = dialog();
        ((EditText) settings.findViewById(R.id.ed_api_url)).setText(url);
        tapRow((ListView) settings.findViewById(R.id.lv_manu_list), 0);
    }

    /** Types the user id and password and presses Login. */
    public static void logIn(LoginActivity login, String userId, String password) {
        ((EditText) login.findViewById(R.id.ed_user_id)).setText(userId);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        tapText(login.getWindow().getDecorView(), "Login");
    }

    /** Launches the app, points it at the server, logs in and returns the home screen. */
    public static <T extends Activity> T logInToHome(String apiUrl, String userId, String password) {
        LoginActivity login = (LoginActivity) launch();
        setApiUrl(login, apiUrl);
        logIn(login, userId, password);
        return awaitNext();
    }
}
