package bd.com.cslsoft.tna2.ui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.test.platform.app.InstrumentationRegistry;

import tnahost.AppHost;
import tnaserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Each test gets a fresh stand-in server with fresh data, and starts the app as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Launches the app, logs in as rahim (all menus) and returns the home screen with its menu drawn. */
    protected HomeActivity home() {
        return home("rahim", "1234");
    }

    protected HomeActivity home(String userId, String password) {
        HomeActivity home = AppHost.logInToHome(server.url(), userId, password);
        AppHost.waitUntil(() -> home.findViewById(bd.com.cslsoft.tna2.R.id.ll_main_content).isShown());
        return home;
    }

    protected static <T extends Activity> T awaitNext() {
        return AppHost.awaitNext();
    }

    /** The view of a list's row as its adapter makes it. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Comes back to an earlier screen, as Back would: it is paused and resumed again. */
    protected static void returnTo(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
    }

    /** The device loses its network. */
    protected static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
