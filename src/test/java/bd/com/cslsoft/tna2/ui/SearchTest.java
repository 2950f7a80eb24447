/*
 * Robolectric tests of the Home search dialog. A people or order search opens SearchActivity, a
 * result row opens a person's or an order's task screen (SearchDetailsActivity or
 * SearchByOrderDetailsActivity), and a task row opens TaskDetailActivity. The helpers read rows by
 * asking the adapter for a fresh view at each position, so they cover every adapter item and not
 * just the laid-out ones. Screens load asynchronously, so tests call awaitRows before reading and
 * compare against values taken from server.data(). Tabs and sort options are reached by their
 * visible labels through AppHost.tapText.
 */
package bd.com.cslsoft.tna2.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.utility.SharedPrefsHandler;
import tnahost.AppHost;
import tnaserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching people or orders from Home, and the person's or the order's tasks. */
public class SearchTest extends AppTestBase {
    private static String shown(LocalDateTime d) {
        // The app's date text: a 2030-12-31 date reads "31 Dec,2030".
        return DateTimeFormatter.ofPattern("dd MMM,yyyy", Locale.US).format(d);
    }

    /** Opens the search dialog from Home's icon, picks Order if asked, types the query and presses Search. */
    private static void search(HomeActivity home, String query, boolean order) {
        // People is the dialog's default mode. Order is tapped only when order is true.
        home.findViewById(R.id.img_search).performClick();
        Dialog dialog = AppHost.dialog();
        if (order)
            dialog.findViewById(R.id.txt_order).performClick();
        ((EditText) dialog.findViewById(R.id.edt_searchByAptCode)).setText(query);
        dialog.findViewById(R.id.btn_search).performClick();
    }

    /** The text of view id in every row the list shows. */
    private static List<String> rows(Activity screen, int id) {
        ListView list = (ListView) screen.findViewById(R.id.listView1);
        List<String> texts = new ArrayList<>();
        // Stops at once when the list has no adapter yet, so a screen still loading yields an
        // empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        return texts;
    }

    private static void tapRow(Activity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.listView1);
        // Builds a fresh view of that row and clicks its ll, so the row need not be laid out.
        list.getAdapter().getView(position, null, list).findViewById(R.id.ll).performClick();
    }

    private static void tap(Activity screen, String text) {
        AppHost.tapText(screen.getWindow().getDecorView(), text);
    }

    /** Opens the screen's sort dialog and taps the given labels in it (the last is OK). */
    private static void sort(Activity screen, String... labels) {
        // Labels are tapped in the given order, so field and direction choices must come before
        // "OK".
        screen.findViewById(R.id.ll_sort).performClick();
        View dialog = AppHost.dialog().getWindow().getDecorView();
        for (String label : labels)
            AppHost.tapText(dialog, label);
    }

    private static void awaitRows(Activity screen, int count) {
        // Counts title rows through rows, which reads the adapter.
        AppHost.waitUntil(() -> rows(screen, R.id.tv_title).size() == count);
    }

    private List<Data.Task> tasks(Predicate<Data.Task> which) {
        List<Data.Task> list = new ArrayList<>();
        for (Data.Task t : server.data().tasks)
            if (which.test(t))
                list.add(t);
        return list;
    }

    private String description(Data.Task t) {
        return server.data().systemTaskOf(t).description;
    }

    /**
     * People search: the result row shows the person, supervisor and colour shares. The person's
     * screen lists their tasks by tab and opens a task. The results empty once the name no longer
     * matches.
     */
    @Test
    public void searchPeopleShowsAPersonsTasksByTabAndOpensATask() {
        HomeActivity home = home();
        search(home, "salma", false);
        SearchActivity found = awaitNext();
        assertEquals("salma", ((TextView) found.findViewById(R.id.tv_searchTitle)).getText().toString());
        // The query matches exactly one person, employee E003.
        awaitRows(found, 1);
        Data.User salma = server.data().employee("E003");
        List<Data.Task> own = server.data().tasksOf("E003");
        long red = own.stream().filter(t -> Data.colour(t).equals("Red")).count();
        long grey = own.stream().filter(t -> Data.colour(t).equals("Grey")).count();
        assertEquals(salma.name, rows(found, R.id.tv_title).get(0));
        // tv_title1 shows the supervisor's name, looked up from the supervisor code.
        assertEquals(server.data().employeeName(salma.supervisor), rows(found, R.id.tv_title1).get(0));
        // People rows show shares, not counts: 2 red of 8 tasks gives "25.0".
        assertEquals(String.format("%.1f", red * 100.0 / own.size()), rows(found, R.id.btn_red).get(0));
        assertEquals(String.format("%.1f", grey * 100.0 / own.size()), rows(found, R.id.btn_gray).get(0));

        tapRow(found, 0);
        SearchDetailsActivity person = awaitNext();
        // The person screen opens on its All tab, so every task of E003 is listed.
        awaitRows(person, own.size());
        assertEquals(salma.name, ((TextView) person.findViewById(R.id.tv_title)).getText().toString());
        tap(person, "Completed");
        List<String> completed = new ArrayList<>();
        // The Completed tab must list E003's completed tasks in data order.
        for (Data.Task t : tasks(t -> t.employee.equals("E003") && t.complete))
            completed.add(description(t));
        assertEquals(completed, rows(person, R.id.tv_title));
        tap(person, "Unseen");
        // Only the size of the Unseen tab is checked, not its order.
        assertEquals(own.stream().filter(t -> !t.complete && !t.seen).count(), rows(person, R.id.tv_title).size());

        tap(person, "All");
        // The top row on All is matched back to its task by description, so the detail screen's
        // text can be checked.
        Data.Task first = own.stream().filter(t -> description(t).equals(rows(person, R.id.tv_title).get(0))).findFirst().get();
        tapRow(person, 0);
        TaskDetailActivity detail = awaitNext();
        AppHost.waitUntil(() -> description(first).equals(((TextView) detail.findViewById(R.id.tv_task_details)).getText().toString()));

        // Back on the results once no one matches any more: no row stays.
        salma.name = "Selina";
        // Coming back reruns the search. The renamed person no longer matches the query, so the
        // list must empty.
        returnTo(found);
        ListView results = found.findViewById(R.id.listView1);
        AppHost.waitUntil(() -> results.getCount() == 0);
    }

    /**
     * Order search: the result row shows style, shipment day and colour counts. The order's screen
     * filters by tab, sorts by assignee and opens a task. The results empty once the order has no
     * tasks.
     */
    @Test
    public void searchOrderShowsAnOrdersTasksByTabAndOpensATask() {
        HomeActivity home = home();
        // A lower-case query must find style NW-1001, so matching ignores case.
        search(home, "nw-1001", true);
        SearchActivity found = awaitNext();
        awaitRows(found, 1);
        Data.Order order = server.data().order("S1");
        List<Data.Task> own = tasks(t -> t.styleId.equals("S1"));
        assertEquals(order.styleNo, rows(found, R.id.tv_title).get(0));
        assertEquals(shown(order.shipment), rows(found, R.id.tv_title1).get(0));
        // Order rows show the red count as a whole number, unlike the percentages in people rows.
        assertEquals(String.valueOf(own.stream().filter(t -> Data.colour(t).equals("Red")).count()), rows(found, R.id.btn_red).get(0));

        tapRow(found, 0);
        SearchByOrderDetailsActivity orderTasks = awaitNext();
        awaitRows(orderTasks, own.size());
        assertEquals(order.styleNo, ((TextView) orderTasks.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(shown(order.shipment), ((TextView) orderTasks.findViewById(R.id.tv_title2)).getText().toString());
        tap(orderTasks, "Incomplete");
        // The Incomplete tab must hold tasks that are not complete but already seen.
        assertEquals(own.stream().filter(t -> !t.complete && t.seen).count(), rows(orderTasks, R.id.tv_title).size());

        tap(orderTasks, "All");
        // Back on All, with the sort field Assignee and the default direction, the rows must be in
        // employee-name order.
        sort(orderTasks, "Assignee", "OK");
        List<String> byAssignee = new ArrayList<>();
        // Stream sorting keeps data order among tasks with the same employee name. Each row's
        // tv_left2 reads "customer - employee".
        own.stream().sorted(Comparator.comparing(t -> server.data().employeeName(t.employee)))
                .forEach(t -> byAssignee.add(server.data().customerName(order.customerId) + " - " + server.data().employeeName(t.employee)));
        assertEquals(byAssignee, rows(orderTasks, R.id.tv_left2));

        tapRow(orderTasks, 0);
        TaskDetailActivity detail = awaitNext();
        String topRow = rows(orderTasks, R.id.tv_title).get(0);
        // The detail screen must show the description from the top row tapped just before.
        AppHost.waitUntil(() -> topRow.equals(((TextView) detail.findViewById(R.id.tv_task_details)).getText().toString()));

        // Back on the results once the order has no tasks left: no row stays.
        server.data().tasks.removeIf(t -> t.styleId.equals("S1"));
        // On return the search runs again. With all of S1's tasks removed, the order must drop
        // from the results.
        returnTo(found);
        ListView results = found.findViewById(R.id.listView1);
        AppHost.waitUntil(() -> results.getCount() == 0);
    }

    @Test
    public void anEmptyQueryStartsNoSearch() {
        HomeActivity home = home();
        search(home, "", false);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(AppHost.dialog().isShowing());
    }

    @Test
    public void peopleMatchByNameOrCode() {
        search(home(), "E00", false);
        SearchActivity found = awaitNext();
        List<String> expected = new ArrayList<>();
        for (Data.User u : server.data().users)
            if (u.name.toLowerCase(Locale.US).contains("e00") || u.code.toLowerCase(Locale.US).contains("e00"))
                expected.add(u.name);
        awaitRows(found, expected.size());
        assertEquals(expected, rows(found, R.id.tv_title));
    }

    @Test
    public void orderListFiltersByStyleNoAndSortsByShipmentDate() {
        // "-" is expected to match every order, since the test waits for all of them.
        search(home(), "-", true);
        SearchActivity found = awaitNext();
        List<Data.Order> orders = new ArrayList<>(server.data().orders);
        awaitRows(found, orders.size());

        SearchView box = (SearchView) found.findViewById(R.id.searchView1);
        box.setQuery("nw", false);
        // Idling the main looper lets the filter triggered by the new query finish before rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> nw = new ArrayList<>();
        for (Data.Order o : orders)
            if (o.styleNo.toLowerCase(Locale.US).contains("nw"))
                nw.add(o.styleNo);
        // Count and membership are checked, not the order of the filtered rows.
        assertEquals(nw.size(), rows(found, R.id.tv_title).size());
        assertTrue(nw.containsAll(rows(found, R.id.tv_title)));
        found.findViewById(R.id.tv_cancel).performClick();
        assertEquals(orders.size(), rows(found, R.id.tv_title).size());

        // Pressing OK with no choice must apply the default: shipment date ascending.
        sort(found, "OK");
        orders.sort(Comparator.comparing(o -> o.shipment));
        List<String> byShipment = new ArrayList<>();
        for (Data.Order o : orders)
            byShipment.add(o.styleNo);
        assertEquals(byShipment, rows(found, R.id.tv_title));
        // Direction is chosen before the field. Style numbers must then come in reverse natural
        // order.
        sort(found, "Descending", "Style No.", "OK");
        List<String> byStyleDown = new ArrayList<>(byShipment);
        byStyleDown.sort(Comparator.reverseOrder());
        assertEquals(byStyleDown, rows(found, R.id.tv_title));
    }

    @Test
    public void personTasksSortByDateAndFilterByColour() {
        search(home(), "rahim", false);
        SearchActivity found = awaitNext();
        awaitRows(found, 1);
        tapRow(found, 0);
        SearchDetailsActivity person = awaitNext();
        List<Data.Task> own = server.data().tasksOf("E001");
        awaitRows(person, own.size());

        sort(person, "Deadline", "OK");
        List<String> byDeadline = new ArrayList<>();
        own.stream().sorted(Comparator.comparing(t -> t.deadline)).forEach(t -> byDeadline.add(shown(t.deadline)));
        // Deadlines are compared as shown text, one per row in tv_right1.
        assertEquals(byDeadline, rows(person, R.id.tv_right1));
        sort(person, "Shipment Date", "OK");
        List<String> byShipment = new ArrayList<>();
        own.stream().sorted(Comparator.comparing(t -> server.data().orderOf(t).shipment))
                .forEach(t -> byShipment.add(shown(server.data().orderOf(t).shipment)));
        List<String> shownShipment = new ArrayList<>();
        for (String left2 : rows(person, R.id.tv_left2))
            shownShipment.add(left2.substring(left2.indexOf(" - ") + 3));
        assertEquals(byShipment, shownShipment);

        person.findViewById(R.id.ll_sort).performClick();
        Dialog dialog = AppHost.dialog();
        // A colour button filters at once while the dialog is still open. Grey and then red must
        // leave only tasks of that colour.
        dialog.findViewById(R.id.btn_gray).performClick();
        assertEquals(own.stream().filter(t -> Data.colour(t).equals("Grey")).count(), rows(person, R.id.tv_title).size());
        dialog.findViewById(R.id.btn_red).performClick();
        assertEquals(own.stream().filter(t -> Data.colour(t).equals("Red")).count(), rows(person, R.id.tv_title).size());
    }

    @Test
    public void aStaleTokenOnEachSearchScreenReturnsToLogin() {
        HomeActivity home = home();
        SharedPrefsHandler prefs = new SharedPrefsHandler(home);
        String token = prefs.getToken();
        for (int screen = 0; screen < 3; screen++) { // SearchActivity, SearchDetailsActivity, SearchByOrderDetailsActivity
            // Screen 0 breaks the token before searching, so the results request fails. Screens 1
            // and 2 restore the saved token, because the previous pass cleared it, so the results
            // load.
            prefs.setToken(screen == 0 ? "stale" : token);
            search(home, screen == 2 ? "nw-1001" : "salma", screen == 2);
            Activity open = awaitNext();
            if (screen > 0) {
                awaitRows(open, 1);
                // The token is broken only after the results show, so it is the details screen's
                // own request that fails.
                prefs.setToken("stale");
                tapRow(open, 0);
                open = awaitNext();
            }
            Activity login = awaitNext();
            assertTrue(login instanceof LoginActivity);
            // The screen whose request failed must be finishing, and the stored token must be
            // cleared.
            assertTrue(open.isFinishing());
            assertNull(prefs.getToken());
        }
    }
}
