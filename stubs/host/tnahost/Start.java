/*
 * The start command: runs the web-service stand-in on 127.0.0.1 and the app under Robolectric as its
 * host, from LauncherActivity, with the API URL setting pointed at the stand-in; types the given user
 * id and password into the login screen, presses Login and prints the screen that results.
 * Usage (README): mvn -q test-compile exec:exec -Dtna.user=USER -Dtna.password=PASSWORD
 */
package tnahost;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.ui.HomeActivity;
import bd.com.cslsoft.tna2.ui.LoginActivity;
import bd.com.cslsoft.tna2.utility.BadgeView;
import tnaserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

public class Start {
    private static final int[] MENU_ICONS = {R.id.img_mytask, R.id.img_task_order, R.id.img_task_customer,
            R.id.img_task_status, R.id.img_group_task, R.id.img_traffic_light, R.id.img_department,
            R.id.img_customers, R.id.img_upcoming_shipment, R.id.img_search};

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures())
            System.out.println("failed: " + failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void run() throws Exception {
            StubServer server = new StubServer();
            server.start();
            try {
                Activity screen = AppHost.launch();
                if (screen instanceof LoginActivity) {
                    AppHost.setApiUrl((LoginActivity) screen, server.url());
                    AppHost.logIn((LoginActivity) screen, System.getProperty("tna.user", ""), System.getProperty("tna.password", ""));
                    AppHost.waitUntil(() -> ShadowToast.getLatestToast() != null
                            || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
                    if (ShadowToast.getLatestToast() == null)
                        screen = AppHost.next();
                }
                System.out.println("screen: " + screen.getClass().getSimpleName());
                if (screen instanceof HomeActivity)
                    printHome(screen);
                else if (ShadowToast.getLatestToast() != null)
                    System.out.println("message: " + ShadowToast.getTextOfLatestToast());
            } finally {
                server.stop();
            }
        }

        private void printHome(Activity home) {
            AppHost.waitUntil(() -> home.findViewById(R.id.ll_main_content).getVisibility() == View.VISIBLE);
            StringBuilder icons = new StringBuilder();
            for (int id : MENU_ICONS)
                if (home.findViewById(id).getVisibility() == View.VISIBLE)
                    icons.append(' ').append(home.getResources().getResourceEntryName(id));
            System.out.println("menu icons:" + icons);
            ViewGroup frame = (ViewGroup) home.findViewById(R.id.img_mytask).getParent();
            String badge = "hidden";
            for (int i = 0; i < frame.getChildCount(); i++)
                if (frame.getChildAt(i) instanceof BadgeView && frame.getChildAt(i).getVisibility() == View.VISIBLE)
                    badge = ((BadgeView) frame.getChildAt(i)).getText().toString();
            System.out.println("overdue badge: " + badge);
        }
    }
}
