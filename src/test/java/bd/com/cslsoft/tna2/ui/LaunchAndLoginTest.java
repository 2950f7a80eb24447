/*
 * Checks the launch route and login. A stored token sends launch to Home, and a good login stores
 * the employee code and a token. A wrong password or an empty field keeps the user on Login. The
 * API URL dialog can save, set a default or cancel. Most tests launch Login and point its API URL
 * at the test server before acting.
 */
package bd.com.cslsoft.tna2.ui;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.utility.SharedPrefsHandler;
import bd.com.cslsoft.tna2.webservice.WebApiConnectionString;
import tnahost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch route, logging in, and the API URL setting. */
public class LaunchAndLoginTest extends AppTestBase {

    /**
     * A new handler each time over the application's shared preferences, so each check reads what
     * the app has stored.
     */
    private SharedPrefsHandler prefs() {
        return new SharedPrefsHandler(RuntimeEnvironment.getApplication());
    }

    @Test
    public void launchRoutesByStoredToken() {
        LoginActivity login = (LoginActivity) AppHost.launch();
        AppHost.setApiUrl(login, server.url());
        prefs().setToken("stored");
        // With a token stored, a second launch opens Home instead of Login.
        assertTrue(AppHost.launch() instanceof HomeActivity);
    }

    @Test
    public void goodLoginOpensHomeAndStoresTheSession() {
        HomeActivity home = home();
        assertTrue(home.findViewById(R.id.img_search).isShown());
        assertEquals("E001", prefs().getEMPCode());
        assertTrue(prefs().getToken().length() > 0);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = (LoginActivity) AppHost.launch();
        AppHost.setApiUrl(login, server.url());
        AppHost.logIn(login, "rahim", "wrong");
        AppHost.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid user id or password.", ShadowToast.getTextOfLatestToast());
        // No activity may have been started, so the user stays on Login.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(prefs().getToken());
    }

    @Test
    public void emptyFieldsAreFlaggedAndNothingIsSent() {
        LoginActivity login = (LoginActivity) AppHost.launch();
        AppHost.setApiUrl(login, server.url());
        AppHost.logIn(login, "", "1234");
        // Backgrounds show which field is flagged: the error drawable on the empty user id, the
        // normal one on the filled password.
        assertEquals(R.drawable.rectangle_shap_for_error_login, backgroundOf(login, R.id.ed_user_id));
        assertEquals(R.drawable.rectangle_shap_for_login, backgroundOf(login, R.id.ed_password));
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private int backgroundOf(LoginActivity login, int id) {
        // Robolectric's shadow records which resource a drawable was created from, which is how
        // the two backgrounds are told apart.
        return shadowOf(login.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void settingsDialogSavesSetsDefaultOrCancels() {
        LoginActivity login = (LoginActivity) AppHost.launch();
        // The API URL stored before any setting is made.
        assertEquals("https://203.0.113.10/TnA/TnA.asmx", prefs().getAPIURL());
        AppHost.setApiUrl(login, "http://127.0.0.1:1/TnA/TnA.asmx");
        // getURL returns the stored URL with a trailing slash added.
        assertEquals("http://127.0.0.1:1/TnA/TnA.asmx/", WebApiConnectionString.getURL(login));

        login.onSettins(null);
        Dialog dialog = AppHost.dialog();
        assertEquals("http://127.0.0.1:1/TnA/TnA.asmx", ((EditText) dialog.findViewById(R.id.ed_api_url)).getText().toString());
        ((EditText) dialog.findViewById(R.id.ed_api_url)).setText("http://127.0.0.1:2/x");
        // Row 2 of the dialog's menu cancels: the edited text is dropped, the stored URL stays as
        // before and the dialog closes.
        AppHost.tapRow((ListView) dialog.findViewById(R.id.lv_manu_list), 2);
        assertEquals("http://127.0.0.1:1/TnA/TnA.asmx", prefs().getAPIURL());
        assertTrue(!dialog.isShowing());

        login.onSettins(null);
        // Row 1 stores a fixed default URL, which differs in its path from the one read at launch.
        AppHost.tapRow((ListView) AppHost.dialog().findViewById(R.id.lv_manu_list), 1);
        assertEquals("https://203.0.113.10/TnABH/TnA.asmx", prefs().getAPIURL());
    }
}
