/*
 * Tests the traffic light grid under Robolectric on a 320dp by 300dp screen, checking what it
 * shows against the test server's data. Each test taps Home's traffic light icon and ticks
 * customer rows in the filter dialog. It then takes the grid activity that opens and waits for its
 * rows. Helpers read the style numbers in the left table, the task headings in the top table and
 * the circle drawables in the content table. The expected values come from the server's orders and
 * tasks, taken in the server's order. Tooltips are read from the last window the app added.
 */
package bd.com.cslsoft.tna2.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.utility.SharedPrefsHandler;
import tnahost.AppHost;
import tnaserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The traffic light grid, from Home's customer filter to an employee's tasks. */
@Config(qualifiers = "w320dp-h300dp")
public class TrafficLightTest extends AppTestBase {
    /**
     * Gives a two-digit day, a three-letter month, a comma and a four-digit year with no space
     * after the comma; Locale.US keeps the month names in English whatever the device locale.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM,yyyy", Locale.US);

    /** Taps Home's traffic light icon until its filter dialog opens (it waits for the customer list). */
    private static Dialog filterDialog(Activity screen) {
        // The click is repeated on every poll, because a click made before the customer list has
        // loaded does not open the dialog.
        AppHost.waitUntil(() -> {
            screen.findViewById(R.id.img_traffic_light).performClick();
            return AppHost.dialog() != null && AppHost.dialog().isShowing();
        });
        return AppHost.dialog();
    }

    /** Checks the dialog rows and presses OK. */
    private static void choose(Dialog dialog, int... rows) {
        // Positions are tapped once each, in the order given, before OK; the last test depends on
        // that order to tick "All" and then a single customer.
        for (int row : rows)
            AppHost.tapRow((ListView) dialog.findViewById(R.id.lv_manu_list), row);
        AppHost.tapText(dialog.getWindow().getDecorView(), "OK");
    }

    /**
     * The grid fills its tables only once the looper has run, so this polls until the left table
     * has at least one row.
     */
    private TrafficLightActivity openGrid(int... rows) {
        choose(filterDialog(home()), rows);
        TrafficLightActivity screen = awaitNext();
        AppHost.waitUntil(() -> rowCount(screen, R.id.tl_left) > 0);
        return screen;
    }

    private static int rowCount(Activity screen, int table) {
        return ((TableLayout) screen.findViewById(table)).getChildCount();
    }

    /**
     * Row and column are plain child indexes, so every child of the table is taken to be a
     * TableRow.
     */
    private static View cell(Activity screen, int table, int row, int column) {
        return ((TableRow) ((TableLayout) screen.findViewById(table)).getChildAt(row)).getChildAt(column);
    }

    private static List<String> leftTexts(Activity screen) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rowCount(screen, R.id.tl_left); i++)
            texts.add(((TextView) cell(screen, R.id.tl_left, i, 0).findViewById(R.id.text1)).getText().toString());
        return texts;
    }

    /** The customers' orders, in the server's order. */
    private List<Data.Order> orders(String... customerIds) {
        // Keeps the server's list order, which the grid's rows are expected to follow while no
        // sort is chosen.
        List<Data.Order> orders = new ArrayList<>();
        for (Data.Order o : server.data().orders)
            if (Arrays.asList(customerIds).contains(o.customerId))
                orders.add(o);
        return orders;
    }

    private static List<String> styles(List<Data.Order> orders) {
        List<String> styles = new ArrayList<>();
        for (Data.Order o : orders)
            styles.add(o.styleNo);
        return styles;
    }

    /**
     * Tasks are matched by styleId and system task id, not by style number, so orders that share a
     * style number but have different styleIds get different tasks. Returns the first match, or
     * null when there is none.
     */
    private Data.Task taskAt(Data.Order order, int systemId) {
        for (Data.Task t : server.data().tasks)
            if (t.systemId == systemId && t.styleId.equals(order.styleId))
                return t;
        return null;
    }

    /**
     * Any colour other than these three names falls through to the gray circle.
     */
    private static int circle(String colour) {
        switch (colour) {
            case "Red": return R.drawable.red_circle_shape;
            case "Green": return R.drawable.green_circle_shape;
            case "Orange": return R.drawable.orange_circle_shape;
            default: return R.drawable.gray_circle_shape;
        }
    }

    /** Each cell of the row shows the colour of its order's task for that column, or nothing. */
    private void assertCells(Activity screen, int row, Data.Order order) {
        // Column j of the content table belongs to system task j; the circle's background is
        // compared by the drawable resource it was created from.
        for (int j = 0; j < server.data().systemTasks.size(); j++) {
            Data.Task t = taskAt(order, server.data().systemTasks.get(j).id);
            ImageView circle = (ImageView) cell(screen, R.id.tl_right_content, row, j).findViewById(R.id.img1);
            if (t == null)
                assertEquals(View.INVISIBLE, circle.getVisibility());
            else
                assertEquals(circle(Data.colour(t)), shadowOf(circle.getBackground()).getCreatedFromResId());
        }
    }

    /** The window the app opened last, i.e. the tooltip just shown. */
    private static View popup(Activity screen) {
        // Relies on the tooltip being the window most recently added to the window manager.
        ShadowWindowManagerImpl windows = Shadow.extract(screen.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        return views.get(views.size() - 1);
    }

    private static String popupText(Activity screen) {
        return firstText(popup(screen)).getText().toString();
    }

    /**
     * Searches depth-first in child order and returns the first TextView found, or null when there
     * is none.
     */
    private static TextView firstText(View view) {
        if (view instanceof TextView)
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = firstText(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    /** A finger down and up on the middle of the view, sent through its window as a touch would be. */
    private static void touch(View view) {
        // Before layout the width is 0 and the location means nothing, so this first waits for
        // layout. For a view at (10,40) in its window that is 100 wide and 20 high, the events
        // land at (60,50). They are sent to the root view, so the view gets a real touch sequence
        // and not a performClick.
        AppHost.waitUntil(() -> view.getWidth() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void chosenCustomersGridShowsTaskColoursAndACellLeadsToItsEmployeesTasks() {
        Data data = server.data();
        // Rows 1 and 3 of Home's dialog are the first and third customers ("All" is row 0).
        TrafficLightActivity screen = openGrid(1, 3);
        List<Data.Order> orders = orders(data.customers.get(0).id, data.customers.get(2).id);
        List<String> styles = styles(orders);
        // With no sort chosen, the rows follow the server's order of the chosen customers' orders.
        assertEquals(styles, leftTexts(screen));
        for (int j = 0; j < data.systemTasks.size(); j++)
            assertEquals(data.systemTasks.get(j).shortName,
                    ((TextView) cell(screen, R.id.tl_right_top, 0, j).findViewById(R.id.text1)).getText().toString());
        for (int i = 0; i < styles.size(); i++)
            assertCells(screen, i, orders.get(i));

        // Tooltips: column heading, row, cell.
        cell(screen, R.id.tl_right_top, 0, 0).performClick();
        assertEquals(data.systemTasks.get(0).description, popupText(screen));
        // A row's tooltip shows the customer name, the style number and the shipment date on three
        // lines.
        cell(screen, R.id.tl_left, 1, 0).performClick();
        Data.Order order = orders.get(1);
        assertEquals(data.customerName(order.customerId) + "\n" + order.styleNo + "\n" + DAY.format(order.shipment), popupText(screen));

        // Finds the first column in which the first order has a task, so the cell that is tapped
        // has a tooltip with an employee.
        int column = 0;
        while (taskAt(orders.get(0), data.systemTasks.get(column).id) == null)
            column++;
        Data.Task t = taskAt(orders.get(0), data.systemTasks.get(column).id);
        Data.User employee = data.employee(t.employee);
        cell(screen, R.id.tl_right_content, 0, column).performClick();
        // When the task has no actual end, the third line is empty.
        assertEquals(employee.name + "\n" + DAY.format(t.deadline) + "\n" + (t.actualEnd == null ? "" : DAY.format(t.actualEnd)), popupText(screen));
        // The tooltip's text is touched through its window, which is what opens the employee's
        // task list.
        touch(popup(screen).findViewById(R.id.tv_text));
        TaskStatusListForMemberOrEmployeeActivity tasks = awaitNext();
        ListView list = (ListView) tasks.findViewById(R.id.listView1);
        // The list is filled only after the server replies, so the test waits for the adapter.
        AppHost.waitUntil(() -> list.getAdapter() != null);
        assertEquals(employee.name, ((TextView) tasks.findViewById(R.id.tv_title1)).getText().toString());
        assertEquals(data.employeeName(employee.supervisor), ((TextView) tasks.findViewById(R.id.tv_title2)).getText().toString());
        // The list has one entry for each task that the server lists for this employee's code.
        assertEquals(data.tasksOf(employee.code).size(), list.getAdapter().getCount());
    }

    @Test
    public void screensFilterRefetchesAndSortReordersTheRows() {
        Data data = server.data();
        // Row 0 is "All", so every order is shown.
        TrafficLightActivity screen = openGrid(0);
        List<String> all = styles(data.orders);
        assertEquals(all, leftTexts(screen));
        // The panes scroll together (all rows are taller than the pane on this screen size).
        View left = screen.findViewById(R.id.sv_left);
        // If the table were not taller than its scroll view, scrollTo would clamp to 0 and the
        // check on the right pane would prove nothing.
        AppHost.waitUntil(() -> screen.findViewById(R.id.tl_left).getHeight() > left.getHeight());
        left.scrollTo(0, 30);
        assertEquals(30, left.getScrollY());
        assertEquals(30, screen.findViewById(R.id.sv_right_content).getScrollY());

        // Nothing checked: refused, the dialog stays.
        Dialog dialog = filterDialog(screen);
        AppHost.tapText(dialog.getWindow().getDecorView(), "OK");
        assertEquals("Please select at least one customer first.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // "All" then the second customer: the customer replaces "All".
        choose(dialog, 0, 2);
        List<String> second = styles(orders(data.customers.get(1).id));
        AppHost.waitUntil(() -> leftTexts(screen).equals(second));

        choose(filterDialog(screen), 0);
        // Ticking only "All" again brings back every order.
        AppHost.waitUntil(() -> leftTexts(screen).equals(all));
        screen.findViewById(R.id.img_sort).performClick();
        Dialog sort = AppHost.dialog();
        AppHost.tapText(sort.getWindow().getDecorView(), "Shipment Date");
        AppHost.tapText(sort.getWindow().getDecorView(), "Descending");
        AppHost.tapText(sort.getWindow().getDecorView(), "OK");
        // Collections.sort is stable, so orders with the same shipment date keep the server's
        // order, and the grid is expected to break ties in the same way.
        List<Data.Order> latestFirst = new ArrayList<>(data.orders);
        Collections.sort(latestFirst, (a, b) -> b.shipment.compareTo(a.shipment));
        List<String> descending = styles(latestFirst);
        assertEquals(descending, leftTexts(screen));
        // Each row's cells move with it.
        assertCells(screen, descending.size() - 1, latestFirst.get(latestFirst.size() - 1));
    }

    @Test
    public void buyersSharingAStyleNoAndShipmentDateEachShowTheirOwnCells() {
        Data data = server.data();
        // The two orders are changed before the grid is opened, so they load with the same style
        // number and shipment date but keep their own styleIds.
        Data.Order nordic = data.order("S1"), blue = data.order("S3");
        blue.styleNo = nordic.styleNo;
        blue.shipment = nordic.shipment;
        TrafficLightActivity screen = openGrid(0);
        assertEquals(styles(data.orders), leftTexts(screen));
        assertCells(screen, data.orders.indexOf(nordic), nordic);
        assertCells(screen, data.orders.indexOf(blue), blue);
    }

    @Test
    public void invalidTokenReturnsToLogin() {
        Dialog dialog = filterDialog(home());
        // The token is replaced after the dialog has opened and before OK, so the fetch that OK
        // starts uses it.
        new SharedPrefsHandler(RuntimeEnvironment.getApplication()).setToken("stale");
        choose(dialog, 0);
        // The first activity taken is the one that OK starts; the next one is expected to be the
        // login screen, with the token cleared.
        awaitNext();
        assertTrue(AppHost.awaitNext() instanceof LoginActivity);
        assertNull(new SharedPrefsHandler(RuntimeEnvironment.getApplication()).getToken());
    }
}
