/*
 * Robolectric UI tests that reach the order, customer and upcoming-shipment screens from the home
 * screen and check each list against rows built from server.data(). A test opens a tab with open,
 * acts on it through search, sort, seek and tapRow, and reads the list back with table,
 * colourTable or taskRows, which join each row's texts with "|". The expected strings come from
 * orderRows, customerRows, shipmentRows, tabAll and rowsOf, which filter the server's tasks with
 * predicates such as own and in. Both sides are sorted unless the test is checking a sort order.
 * Some tests change server data before a screen loads, or before returning to a screen, so the
 * next request sees the change.
 */
package bd.com.cslsoft.tna2.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.utility.ExtraKey;
import bd.com.cslsoft.tna2.utility.SharedPrefsHandler;
import tnahost.AppHost;
import tnaserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders, customers (own and all tasks) and upcoming shipments, down to an order's tasks. */
public class OrdersAndCustomersTest extends AppTestBase {
    /**
     * Matches the app's date text: a shipment on 2030-12-31 reads "31 Dec,2030". Locale.US keeps
     * the English month abbreviation whatever the default locale is.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM,yyyy", Locale.US);
    /**
     * Scope of the own-task screens: tasks assigned to employee code E001.
     */
    private final Predicate<Data.Task> own = t -> t.employee.equals("E001"); // rahim

    /**
     * Own-orders tab. Each row is style | customer | shipment day | overdue/incomplete/total over
     * E001's tasks in that order. The test then searches, sorts by shipment descending, and opens
     * the top order's task tabs and one task's detail.
     */
    @Test
    public void ordersShowTheirCountsAndOpenTheOrdersTasksInTabs() {
        Data d = server.data();
        View screen = open(home(), R.id.img_task_order, TaskByOrderFragment.class);
        ListView list = screen.findViewById(R.id.listView1);
        List<Data.Order> mine = ownOrders();
        List<String> expected = new ArrayList<>();
        for (Data.Order o : mine) {
            List<Data.Task> tasks = tasks(own.and(in(o.styleId)));
            // Overdue and incomplete are counted separately over the same tasks. An order with
            // three own tasks, one overdue and two not complete, ends its row in "1/2/3".
            expected.add(o.styleNo + "|" + d.customerName(o.customerId) + "|" + DAY.format(o.shipment) + "|"
                    + count(tasks, Data::overdue) + "/" + count(tasks, t -> !t.complete) + "/" + tasks.size());
        }
        // Both sides are sorted because this step does not check the initial row order.
        assertEquals(sorted(expected), sorted(table(list, R.id.tv_title, R.id.tv_des1, R.id.tv_des2, R.id.tv_des3)));

        // styles lower-cases each style number before the contains test, so the query must match
        // regardless of case.
        search(screen, "bh");
        assertEquals(sorted(styles(mine, "bh")), sorted(table(list, R.id.tv_title)));
        // The query is cleared first so the sort applies to every order and not only to the "bh"
        // matches.
        search(screen, "");
        sort(screen, R.id.btn_2, R.id.btn_descending);
        // The expected list is sorted the same way and compared unsorted, because here the order
        // is what is checked.
        mine.sort(Comparator.comparing((Data.Order o) -> o.shipment).reversed());
        assertEquals(styles(mine, ""), table(list, R.id.tv_title));

        // Taken after the sort, so it is the order in list row 0, which the next tap opens.
        Data.Order order = mine.get(0);
        tapRow(list, 0);
        TaskStatusListInOrderActivity tasks = AppHost.next();
        Predicate<Data.Task> inOrder = own.and(in(order.styleId));
        // The screen opens on its All tab, ordered as tabAll builds it.
        assertEquals(tabAll(inOrder), taskRows(tasks));
        assertEquals(order.styleNo + "|" + DAY.format(order.shipment), ((TextView) tasks.findViewById(R.id.tv_title1)).getText() + "|" + ((TextView) tasks.findViewById(R.id.tv_title2)).getText());
        // The Unseen tab must list the incomplete, unseen tasks. The Completed tab must list only
        // completed ones.
        tasks.findViewById(R.id.btn_unseen).performClick();
        assertEquals(rowsOf(inOrder.and(t -> !t.complete && !t.seen)), taskRows(tasks));
        tasks.findViewById(R.id.btn_completed).performClick();
        assertEquals(rowsOf(inOrder.and(t -> t.complete)), taskRows(tasks));

        // Row 0 of the Completed tab, so the intent's TASK_ID must be the first completed task in
        // data order.
        tapRow(tasks.findViewById(R.id.listView1), 0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(tasks(inOrder.and(t -> t.complete)).get(0).id, detail.getStringExtra(ExtraKey.TASK_ID));
    }

    /**
     * Customers tab over E001's tasks: colour shares per customer, then one customer's orders with
     * search and sort, then an order's own tasks, and an empty list once that customer's tasks are
     * gone.
     */
    @Test
    public void ownCustomersShowColourSharesAndOpenTheirOrdersAndAnOrdersOwnTasks() {
        ListView list = open(home(), R.id.img_task_customer, TaskByCustomerFragment.class).findViewById(R.id.listView1);
        assertEquals(customerRows(own), sorted(colourTable(list)));

        // The row is found by the shown name of customer C2 rather than by position, so it does
        // not depend on row order.
        tapRow(list, table(list, R.id.tv_title).indexOf("Blue Harbor"));
        TaskListByCustomerActivity orders = AppHost.next();
        // The orders screen fills its list after a reply, so the test waits for an adapter before
        // reading.
        ListView orderList = awaitList(orders);
        // withCustomer is false because every row belongs to the same customer, so the rows carry
        // no customer column.
        assertEquals(orderRows(o -> o.customerId.equals("C2"), own, false), sorted(colourTable(orderList)));

        // Opens the search bar. The query "2002" must leave exactly one style.
        orders.findViewById(R.id.ll_search).performClick();
        ((SearchView) orders.findViewById(R.id.searchView1)).setQuery("2002", false);
        assertEquals(Collections.singletonList("BH-2002"), table(orderList, R.id.tv_title));
        // Cancelling clears the filter before sorting, so both orders take part in the descending
        // sort on btn_3.
        orders.findViewById(R.id.tv_cancel).performClick();
        sort(orders.getWindow().getDecorView(), R.id.btn_3, R.id.btn_descending);
        assertEquals(Arrays.asList("BH-2002", "BH-2001"), table(orderList, R.id.tv_title));

        // After the sort, row 0 is BH-2002, and the test expects the tasks of style S4.
        tapRow(orderList, 0);
        assertEquals(tabAll(own.and(in("S4"))), taskRows(AppHost.next()));

        // Back on the orders once the customer has none of rahim's tasks left: no row stays.
        server.data().tasks.removeIf(own.and(t -> server.data().orderOf(t).customerId.equals("C2")));
        // returnTo must make the screen reload: the list empties only if the removed tasks are
        // fetched again.
        returnTo(orders);
        AppHost.waitUntil(() -> orderList.getCount() == 0);
    }

    /**
     * All-customers tab: every sort button in both directions must order its column, then a
     * customer's order opens with all its tasks.
     */
    @Test
    public void allCustomersSortByEachOfSevenCriteriaAndOpenAnOrderWithAllItsTasks() {
        View screen = open(home(), R.id.img_customers, CustomerFragment.class);
        ListView list = screen.findViewById(R.id.listView1);
        assertEquals(customerRows(t -> true), sorted(colourTable(list)));
        // Button k sorts field k of the split row: 0 is the name, then orders, tasks and the four
        // shares.
        int[] buttons = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7};
        for (int column = 0; column < buttons.length; column++)
            for (int direction : new int[]{R.id.btn_ascending, R.id.btn_descending}) {
                sort(screen, buttons[column], direction);
                List<Comparable> keys = new ArrayList<>();
                for (String row : colourTable(list)) { // name|orders|tasks|red|orange|green|grey (%)
                    // A row "Name|3 Orders - 12|25.0|8.3|50.0|16.7" splits on either separator
                    // into [Name, 3, 12, 25.0, 8.3, 50.0, 16.7], seven fields for seven buttons.
                    String[] f = row.split("\\|| Orders - ");
                    // Numeric fields are parsed so "10.0" sorts after "9.0". Compared as text it
                    // would come first.
                    keys.add(column == 0 ? f[0] : Double.valueOf(f[column]));
                }
                // The shown keys are re-sorted and must equal themselves, which proves the list
                // was already in that order. Ties may come in any order.
                List<Comparable> expected = new ArrayList<>(keys);
                expected.sort(direction == R.id.btn_ascending ? Comparator.naturalOrder() : Comparator.reverseOrder());
                assertEquals(expected, keys);
            }

        // Customer C1, again found by its shown name. The tasks scope is all tasks, so the counts
        // cover every employee.
        tapRow(list, table(list, R.id.tv_title).indexOf("Nordic Wear"));
        ListView orderList = awaitList(AppHost.next());
        assertEquals(orderRows(o -> o.customerId.equals("C1"), t -> true, false), sorted(colourTable(orderList)));
        tapRow(orderList, table(orderList, R.id.tv_title).indexOf("NW-1002"));
        assertEquals(tabAll(in("S2")), taskRows(AppHost.next()));
    }

    /**
     * Upcoming shipments: the seek bar widens the day range, and search, sort by customer and
     * opening an order are checked against shipmentRows.
     */
    @Test
    public void upcomingShipmentsFollowTheSeekBarSearchSortAndOpenAnOrdersTasks() {
        Data d = server.data();
        View screen = open(home(), R.id.img_upcoming_shipment, UpcomingShipmentFragment.class);
        ListView list = screen.findViewById(R.id.listView1);
        // Field order matches orderRows with withCustomer true: style | day | customer | red |
        // orange | green | grey counts.
        int[] columns = {R.id.tv_title, R.id.tv_des1, R.id.tv_des2, R.id.btn_red, R.id.btn_orange, R.id.btn_green, R.id.btn_gray};
        // At progress 0 the range is today only.
        assertEquals(shipmentRows(0), sorted(table(list, columns)));
        assertEquals("Today - " + DAY.format(d.today), ((TextView) screen.findViewById(R.id.tv_title2)).getText().toString());

        // Releasing the bar sends a new request. The test waits until the row count matches the
        // 30-day range before reading rows.
        seek(screen, 30);
        AppHost.waitUntil(() -> list.getAdapter().getCount() == shipmentRows(30).size());
        assertEquals(shipmentRows(30), sorted(table(list, columns)));
        assertEquals("30 Days - " + DAY.format(d.today.plusDays(30)), ((TextView) screen.findViewById(R.id.tv_title2)).getText().toString());

        search(screen, "nw");
        assertEquals(Arrays.asList("NW-1001", "NW-1002"), sorted(table(list, R.id.tv_title)));
        screen.findViewById(R.id.tv_cancel).performClick();
        sort(screen, R.id.btn_3, R.id.btn_ascending);
        List<String> customers = table(list, R.id.tv_des2);
        // btn_3 must sort by the customer column, read from tv_des2.
        assertEquals(sorted(customers), customers);

        // The style in the top row is remembered before tapping, so the opened screen can be
        // matched to its order's tasks.
        String style = table(list, R.id.tv_title).get(0);
        tapRow(list, 0);
        // Only the order with that style number is checked: its screen must show all its tasks,
        // ordered as tabAll builds them.
        for (Data.Order o : d.orders) if (o.styleNo.equals(style)) assertEquals(tabAll(in(o.styleId)), taskRows(AppHost.next()));
    }

    /**
     * Two shipments either side of a year end. Sorted by the "dd MMM,yyyy" text, "01 Jan,2031"
     * would come before "31 Dec,2030". A date sort must put 2030 first.
     */
    @Test
    public void shipmentDateSortsAreChronologicalAcrossAYearEnd() {
        server.data().order("S4").shipment = LocalDate.of(2030, 12, 31).atStartOfDay();
        server.data().order("S3").shipment = LocalDate.of(2031, 1, 1).atStartOfDay();
        View screen = open(home(), R.id.img_task_order, TaskByOrderFragment.class);
        sort(screen, R.id.btn_2, R.id.btn_ascending);
        List<Data.Order> mine = ownOrders();
        // Expected order is chronological by the LocalDateTime values.
        mine.sort(Comparator.comparing((Data.Order o) -> o.shipment));
        assertEquals(styles(mine, ""), table(screen.findViewById(R.id.listView1), R.id.tv_title));
    }

    /**
     * Upcoming shipments with nothing in range: the list is empty at 0 days, search and cancel
     * work on an empty list, two days shows one order, and going back to 0 empties it again.
     */
    @Test
    public void aShipmentRangeWithNoShipmentsShowsNone() {
        // Order S3 is moved to yesterday, so it falls before today and is outside every range. The
        // assertion below expects nothing else ships today.
        server.data().order("S3").shipment = server.data().today.minusDays(1).atStartOfDay();
        View screen = open(home(), R.id.img_upcoming_shipment, UpcomingShipmentFragment.class);
        ListView list = screen.findViewById(R.id.listView1);
        assertEquals(0, table(list, R.id.tv_title).size());
        search(screen, "bh");
        screen.findViewById(R.id.tv_cancel).performClick();

        seek(screen, 2);
        // The adapter may still be null while the reply is pending, so the wait checks for it
        // before counting.
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(Collections.singletonList("NW-1001"), table(list, R.id.tv_title));
        seek(screen, 0);
        AppHost.waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, table(list, R.id.tv_title).size());
    }

    /**
     * A shipment reply that arrives after the user has switched to the customers tab must not
     * disturb that tab.
     */
    @Test
    public void aShipmentReplyAfterTheTabWasLeftIsDropped() throws InterruptedException {
        HomeActivity home = home();
        open(home, R.id.img_customers, CustomerFragment.class);
        View screen = open(home, R.id.img_upcoming_shipment, UpcomingShipmentFragment.class);
        Fragment shipments = home.getFragmentManager().findFragmentById(R.id.fragment_place);
        // The stand-in answers one call at a time, so holding it keeps the reply back until the tab is gone.
        synchronized (server) {
            seek(screen, 30);
            home.findViewById(R.id.img_customers).performClick();
            // A second of main-looper time lets the tab switch finish. The old fragment is then
            // detached, so getActivity returns null.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(shipments.getActivity());
        }
        // After the lock is released, the held reply has time to arrive and reach the main thread.
        Thread.sleep(500);
        AppHost.waitUntil(() -> true);
        // The late reply must leave the customers tab in place.
        assertTrue(home.getFragmentManager().findFragmentById(R.id.fragment_place) instanceof CustomerFragment);
    }

    /**
     * With an expired token, tapping a row on each of three order or customer screens must lead to
     * login and clear the stored token.
     */
    @Test
    public void anInvalidTokenOnTheOrderAndCustomerScreensReturnsToLogin() {
        HomeActivity home = home();
        ListView customers = open(home, R.id.img_task_customer, TaskByCustomerFragment.class).findViewById(R.id.listView1);
        tapRow(customers, 0);
        ListView orderList = awaitList(AppHost.next());
        tapWithAnExpiredTokenAndExpectLogin(orderList); // TaskStatusListInCustomerActivity
        tapWithAnExpiredTokenAndExpectLogin(customers); // TaskListByCustomerActivity
        tapWithAnExpiredTokenAndExpectLogin(open(home, R.id.img_task_order, TaskByOrderFragment.class).findViewById(R.id.listView1)); // TaskStatusListInOrderActivity
    }

    /**
     * Breaks the token, taps row 0 and takes the screen the tap opens. That screen's request must
     * fail and bring up LoginActivity, and the token must end up null.
     */
    private static void tapWithAnExpiredTokenAndExpectLogin(ListView list) {
        SharedPrefsHandler prefs = new SharedPrefsHandler(RuntimeEnvironment.getApplication());
        prefs.setToken("expired");
        tapRow(list, 0);
        AppHost.next();
        assertTrue(awaitNext() instanceof LoginActivity);
        assertNull(prefs.getToken());
    }

    /** Taps the home icon until its tab (opened only once its reply is in) is shown; returns the tab's view. */
    private static View open(HomeActivity home, int icon, Class<? extends Fragment> type) {
        AppHost.waitUntil(() -> {
            if (type.isInstance(home.getFragmentManager().findFragmentById(R.id.fragment_place))) return true;
            home.findViewById(icon).performClick();
            return false;
        });
        return home.getFragmentManager().findFragmentById(R.id.fragment_place).getView();
    }

    private static void search(View screen, String query) {
        // ll_search_top is clicked only while the search bar is hidden, so a second search reuses
        // the open bar.
        if (!screen.findViewById(R.id.ll_searchbar).isShown()) screen.findViewById(R.id.ll_search_top).performClick();
        screen.findViewById(R.id.ll_search).performClick();
        ((SearchView) screen.findViewById(R.id.searchView1)).setQuery(query, false);
    }

    private static void sort(View screen, int by, int direction) {
        // Taps the field button, then the direction, then OK, all in the one sort dialog.
        screen.findViewById(R.id.ll_sort).performClick();
        Dialog dialog = AppHost.dialog();
        dialog.findViewById(by).performClick();
        dialog.findViewById(direction).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    /** Drags the seek bar to days ahead and lets go. */
    private static void seek(View screen, int days) {
        // setProgress alone does not trigger the screen's reload, because the screen reacts when
        // the finger lifts. That is why the listener's onStopTrackingTouch is called directly.
        SeekBar bar = screen.findViewById(R.id.seekBar1);
        bar.setProgress(days);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private static ListView awaitList(Activity screen) {
        ListView list = screen.findViewById(R.id.listView1);
        AppHost.waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** The rows the list shows, each as the texts of the given views joined by "|". */
    private static List<String> table(ListView list, int... ids) {
        // Lays out the list's item views so getChildAt can reach them. Only these laid-out
        // children are read.
        shadowOf(list).populateItems();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            // Only the first text has no leading "|", so ids (a, b, c) give "a|b|c".
            for (int id : ids) row.append(row.length() == 0 ? "" : "|").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
            rows.add(row.toString());
        }
        return rows;
    }

    private static void tapRow(ListView list, int position) {
        // Lays the rows out first so the row at position exists, then clicks its ll view.
        shadowOf(list).populateItems();
        list.getChildAt(position).findViewById(R.id.ll).performClick();
    }

    /** Customer and order rows: title | des1 | the four colour buttons. */
    private static List<String> colourTable(ListView list) {
        // Six columns: the title, des1 (order count and task count for customers, shipment day for
        // orders), then the four colour buttons.
        return table(list, R.id.tv_title, R.id.tv_des1, R.id.btn_red, R.id.btn_orange, R.id.btn_green, R.id.btn_gray);
    }

    private static List<String> taskRows(Activity screen) {
        // Waits for the adapter first, since task screens load their list from a reply.
        return table(awaitList(screen), R.id.tv_title, R.id.tv_left2);
    }

    // expected values, from the stand-in's data
    private static Predicate<Data.Task> in(String styleId) {
        return t -> t.styleId.equals(styleId);
    }

    private List<Data.Task> tasks(Predicate<Data.Task> p) {
        return server.data().tasks.stream().filter(p).collect(Collectors.toList());
    }

    private List<Data.Order> ownOrders() {
        // Orders with at least one E001 task, in data order. The collected list is new and
        // modifiable, so tests can sort it.
        return server.data().orders.stream().filter(o -> !tasks(own.and(in(o.styleId))).isEmpty()).collect(Collectors.toList());
    }

    private static long count(List<Data.Task> list, Predicate<Data.Task> p) {
        return list.stream().filter(p).count();
    }

    /** "|red|orange|green|grey" counts, or shares as "%.1f". */
    private static String colours(List<Data.Task> list, boolean shares) {
        String s = "";
        for (String c : new String[]{"Red", "Orange", "Green", "Grey"}) {
            long n = count(list, t -> Data.colour(t).equals(c));
            s += "|" + (shares ? String.format("%.1f", 100.0 * n / list.size()) : n);
        }
        return s;
    }

    private List<String> customerRows(Predicate<Data.Task> scope) {
        Data d = server.data();
        List<String> rows = new ArrayList<>();
        for (Data.Customer c : d.customers) {
            // The customer's tasks within scope, matched through each task's order. Customers left
            // with none get no row.
            List<Data.Task> list = tasks(scope.and(t -> d.orderOf(t).customerId.equals(c.id)));
            // A customer with 5 tasks in 2 distinct styles gives "Name|2 Orders - 5" followed by
            // its four shares.
            if (!list.isEmpty()) rows.add(c.name + "|" + Data.distinct(list, t -> t.styleId) + " Orders - " + list.size() + colours(list, true));
        }
        return sorted(rows);
    }

    /** Rows of the orders that pass which and have tasks in scope: style | shipment day [| customer] | colour counts. */
    private List<String> orderRows(Predicate<Data.Order> which, Predicate<Data.Task> scope, boolean withCustomer) {
        Data d = server.data();
        List<String> rows = new ArrayList<>();
        for (Data.Order o : d.orders) {
            List<Data.Task> list = tasks(scope.and(in(o.styleId)));
            // An order needs both the which test and at least one task in scope to get a row.
            if (which.test(o) && !list.isEmpty())
                rows.add(o.styleNo + "|" + DAY.format(o.shipment) + (withCustomer ? "|" + d.customerName(o.customerId) : "") + colours(list, false));
        }
        return sorted(rows);
    }

    /** Orders shipping from today to days ahead, with all their tasks. */
    private List<String> shipmentRows(int days) {
        LocalDate today = server.data().today;
        // Both ends count: days 0 keeps only orders shipping today, and days 30 also keeps one
        // shipping on today plus 30.
        return orderRows(o -> !o.shipment.toLocalDate().isBefore(today) && !o.shipment.toLocalDate().isAfter(today.plusDays(days)), t -> true, true);
    }

    /** The All tab: completed, then incomplete and seen, then unseen (rahim uses the Unseen tab). */
    private List<String> tabAll(Predicate<Data.Task> p) {
        // Three groups joined in this order, each in data order. The screen's All tab must match
        // exactly.
        List<String> rows = rowsOf(p.and(t -> t.complete));
        rows.addAll(rowsOf(p.and(t -> !t.complete && t.seen)));
        rows.addAll(rowsOf(p.and(t -> !t.complete && !t.seen)));
        return rows;
    }

    /** Task rows: description | "customer - employee". */
    private List<String> rowsOf(Predicate<Data.Task> p) {
        Data d = server.data();
        // The task's system description, then "customer - employee" as tv_left2 shows it.
        return tasks(p).stream().map(t -> d.systemTaskOf(t).description + "|" + d.customerName(d.orderOf(t).customerId) + " - " + d.employeeName(t.employee)).collect(Collectors.toList());
    }

    private static List<String> styles(List<Data.Order> orders, String part) {
        // Only the style number is lower-cased, so part must already be lower case. An empty part
        // keeps every order.
        return orders.stream().map(o -> o.styleNo).filter(n -> n.toLowerCase(Locale.US).contains(part)).collect(Collectors.toList());
    }

    private static List<String> sorted(List<String> list) {
        // Returns a new list in natural String order and leaves the input unchanged.
        return list.stream().sorted().collect(Collectors.toList());
    }
}
