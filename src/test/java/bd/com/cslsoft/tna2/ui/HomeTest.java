/*
 * Checks the home menu against the test server. It covers which icons each login's rights show,
 * the My Task badge counting overdue tasks, and the offline panel with its retry. It also covers a
 * rejected stored token and logging out from settings. shownIcons reports the visible icons in
 * ICONS order, and badge finds the badge view next to the My Task icon.
 */
package bd.com.cslsoft.tna2.ui;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.utility.BadgeView;
import bd.com.cslsoft.tna2.utility.SharedPrefsHandler;
import tnahost.AppHost;
import tnaserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home menu, its badge, offline panel and token checks, and logging out. */
public class HomeTest extends AppTestBase {
    /**
     * Every menu icon id, in the order used for comparison; shownIcons keeps this order so lists
     * compare position by position.
     */
    private static final int[] ICONS = {R.id.img_mytask, R.id.img_task_order, R.id.img_task_customer,
            R.id.img_task_status, R.id.img_group_task, R.id.img_traffic_light, R.id.img_department,
            R.id.img_customers, R.id.img_upcoming_shipment, R.id.img_search};

    private static List<Integer> shownIcons(HomeActivity home) {
        List<Integer> shown = new ArrayList<>();
        for (int id : ICONS)
            if (home.findViewById(id).getVisibility() == View.VISIBLE)
                shown.add(id);
        return shown;
    }

    /**
     * The badge has no id here; it is found among the children of the My Task icon's parent,
     * taking the first BadgeView, and the test fails if there is none.
     */
    private static BadgeView badge(HomeActivity home) {
        ViewGroup frame = (ViewGroup) home.findViewById(R.id.img_mytask).getParent();
        for (int i = 0; i < frame.getChildCount(); i++)
            if (frame.getChildAt(i) instanceof BadgeView)
                return (BadgeView) frame.getChildAt(i);
        throw new AssertionError("no badge");
    }

    @Test
    public void menuShowsPermittedIconsAndTheOverdueBadge() {
        HomeActivity home = home();
        assertEquals(ICONS.length, shownIcons(home).size());
        // Expected badge number: E001's overdue tasks, counted with the server's own overdue rule.
        int overdue = 0;
        for (Data.Task task : server.data().tasksOf("E001"))
            if (Data.overdue(task))
                overdue++;
        // Guards against a hidden or zero badge passing the next checks trivially.
        assertTrue(overdue > 0);
        assertEquals(View.VISIBLE, badge(home).getVisibility());
        assertEquals(String.valueOf(overdue), badge(home).getText().toString());
    }

    @Test
    public void userWithFewerRightsSeesFewerIcons() {
        HomeActivity home = home("karim", "5678");
        List<Integer> expected = new ArrayList<>();
        // The second login is expected to see exactly these first four icons, in this order.
        for (int id : new int[]{R.id.img_mytask, R.id.img_task_order, R.id.img_task_customer, R.id.img_task_status})
            expected.add(id);
        assertEquals(expected, shownIcons(home));
    }

    @Test
    public void offlinePanelShowsWhenTheServerIsDownAndRetryLoadsTheMenu() throws Exception {
        home();
        // Keeps the port so the server can restart where the stored API URL points. The greedy
        // regex takes the digits between the last colon followed by digits and the next slash.
        int port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/.*", "$1"));
        server.stop();
        // Relaunching with the server down makes Home's load fail, so the offline panel must show
        // and the main content must be hidden.
        HomeActivity home = (HomeActivity) AppHost.launch();
        AppHost.waitUntil(() -> home.findViewById(R.id.ll_offline).isShown());
        assertFalse(home.findViewById(R.id.ll_main_content).isShown());

        server.start(port);
        // Tapping the loading panel retries, and with the server back on the same port the full
        // menu loads.
        home.findViewById(R.id.ll_loading).performClick();
        AppHost.waitUntil(() -> home.findViewById(R.id.ll_main_content).isShown());
        assertEquals(ICONS.length, shownIcons(home).size());
    }

    @Test
    public void invalidTokenReturnsToLogin() {
        // With no token the first launch lands on Login, where the API URL is set so that Home's
        // token check reaches the test server.
        LoginActivity login = (LoginActivity) AppHost.launch();
        AppHost.setApiUrl(login, server.url());
        SharedPrefsHandler prefs = new SharedPrefsHandler(RuntimeEnvironment.getApplication());
        prefs.setToken("expired");
        assertTrue(AppHost.launch() instanceof HomeActivity);
        assertTrue(awaitNext() instanceof LoginActivity);
        // The server's rejection message is shown as a toast, and the stored token is cleared.
        assertEquals("Invalid mobile token.", ShadowToast.getTextOfLatestToast());
        assertNull(prefs.getToken());
    }

    @Test
    public void logOutFromSettingsReturnsToLogin() {
        HomeActivity home = home();
        home.findViewById(R.id.img_settigs).performClick();
        // Logout sits in the dialog opened by the settings icon; it must return to Login and clear
        // the token.
        AppHost.dialog().findViewById(R.id.btn_logout).performClick();
        assertTrue(AppHost.next() instanceof LoginActivity);
        assertNull(new SharedPrefsHandler(home).getToken());
    }
}
