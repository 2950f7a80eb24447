/*
 * Tests of Home's task status pie chart. The chart is drawn onto a recording Canvas to capture
 * slice labels and sweep angles, a slice is tapped by its geometry, and
 * CustomersByTaskStatusActivity then lists customers with tasks in that status. A customer row
 * opens TasksByCustomerAndTaskStatusActivity with that customer's tasks, and a task row opens
 * TaskDetailActivity. Expected values come from scope(): tasks of E001 and of everyone below E001
 * in the supervisor chain, grouped by Data.colour. Other tests cover both sort dialogs, an expired
 * token and the chart's Volley request queue.
 */
package bd.com.cslsoft.tna2.ui;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.pichart.PieView;
import bd.com.cslsoft.tna2.utility.ExtraKey;
import bd.com.cslsoft.tna2.utility.SharedPrefsHandler;
import tnahost.AppHost;
import tnaserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Task status pie chart → customers with the tapped status → that customer's tasks in it. */
public class TaskStatusBreakdownTest extends AppTestBase {

    /**
     * Slice drawing order as the tests expect it. Index 3, Red, is the Overdue slice.
     */
    private static final String[] COLOURS = {"Green", "Grey", "Orange", "Red"};

    /** rahim's scope: his tasks and those of everyone reporting to him, directly or not. */
    private List<Data.Task> scope() {
        // Repeats passes over all users, adding anyone whose supervisor is already collected,
        // until a pass adds nobody. The first pass adds E001's direct reports, the second their
        // reports, and a chain d levels deep needs d+1 passes.
        Set<String> codes = new HashSet<>(Arrays.asList("E001"));
        for (int n = 0; n != codes.size(); ) {
            n = codes.size();
            for (Data.User u : server.data().users) if (codes.contains(u.supervisor)) codes.add(u.code);
        }
        List<Data.Task> list = new ArrayList<>();
        // Tasks are kept in data order, which the per-customer lists below also follow.
        for (Data.Task t : server.data().tasks) if (codes.contains(t.employee)) list.add(t);
        return list;
    }

    private List<Data.Task> withColour(List<Data.Task> tasks, String colour) {
        List<Data.Task> list = new ArrayList<>();
        for (Data.Task t : tasks) if (Data.colour(t).equals(colour)) list.add(t);
        return list;
    }

    @Test
    public void tappedSliceOpensItsStatusCustomersAndTheirTasks() {
        HomeActivity home = home();
        PieView pie = openChart(home);
        List<Data.Task> scope = scope();

        // Legend and slice labels: one per colour present, percent of all tasks in scope.
        List<String> labels = new ArrayList<>(), legend = new ArrayList<>(), expectedLegend = new ArrayList<>();
        List<Float> sweeps = new ArrayList<>();
        draw(pie, labels, sweeps);
        List<String> expectedLabels = new ArrayList<>();
        for (String colour : COLOURS) {
            int n = withColour(scope, colour).size();
            // Share of all tasks in scope with two decimals: 3 of 8 gives "37.50%".
            expectedLabels.add(String.format("%.2f", n * 100f / scope.size()) + "%");
            // Legend text comes from the first task of each colour, so every colour needs at least
            // one task in scope.
            expectedLegend.add(Data.statusLabel(withColour(scope, colour).get(0)));
        }
        // Legend views in Green, Grey, Orange, Red order, matching COLOURS.
        for (int id : new int[]{R.id.tv_comp_ontime, R.id.tv_due_later, R.id.tv_comp_late, R.id.tv_overdue})
            legend.add(((TextView) home.findViewById(id)).getText().toString());
        assertEquals(expectedLabels, labels);
        assertEquals(expectedLegend, legend);

        // Tap the Overdue (Red) slice: its customers, their counts and shares.
        List<Data.Task> red = withColour(scope, "Red");
        // Index 3 is the Red slice.
        CustomersByTaskStatusActivity customers = tapSlice(pie, sweeps, 3);
        ListView list = customers.findViewById(R.id.listView1);
        Map<String, List<Data.Task>> byCustomer = new LinkedHashMap<>();
        // Groups red tasks by customer name in first-seen order, keeping each customer's tasks in
        // data order.
        for (Data.Task t : red) byCustomer.computeIfAbsent(server.data().customerOf(t).name, k -> new ArrayList<>()).add(t);
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == byCustomer.size());
        assertEquals("Overdue", text(customers.getWindow().getDecorView(), R.id.tv_title1));
        // tv_title2 shows the total number of overdue tasks in scope.
        assertEquals("" + red.size(), text(customers.getWindow().getDecorView(), R.id.tv_title2));
        // TreeMaps key on customer name, so the comparison does not depend on row order.
        Map<String, String> shown = new TreeMap<>(), expected = new TreeMap<>();
        for (int i = 0; i < byCustomer.size(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            shown.put(text(row, R.id.tv_top_title), text(row, R.id.tv_left1) + " | " + text(row, R.id.tv_right1));
        }
        String busiest = null;
        for (Map.Entry<String, List<Data.Task>> e : byCustomer.entrySet()) {
            List<Data.Task> ts = e.getValue();
            // 4 tasks across 2 styles and 3 people, out of 10 red tasks, give "4 Tasks - 2 Orders
            // - 3 People | 40.00%".
            expected.put(e.getKey(), ts.size() + " Tasks - " + Data.distinct(ts, t -> t.styleId) + " Orders - "
                    + Data.distinct(ts, t -> t.employee) + " People | " + String.format("%.2f", ts.size() * 100f / red.size()) + "%");
            // Strict > keeps the earlier customer on ties, so busiest is the first customer with
            // the most tasks.
            if (busiest == null || ts.size() > byCustomer.get(busiest).size()) busiest = e.getKey();
        }
        assertEquals(expected, shown);

        // The busiest customer's overdue tasks; a row opens that task's detail.
        TasksByCustomerAndTaskStatusActivity tasks = tapCustomer(list, busiest);
        ListView taskList = tasks.findViewById(R.id.listView1);
        List<Data.Task> mine = byCustomer.get(busiest);
        AppHost.waitUntil(() -> taskList.getAdapter() != null && taskList.getAdapter().getCount() == mine.size());
        assertEquals(busiest, text(tasks.getWindow().getDecorView(), R.id.tv_title1));
        assertEquals("Overdue", text(tasks.getWindow().getDecorView(), R.id.tv_title2));
        // The task rows must follow the customer's tasks in data order, each showing "customer -
        // employee".
        for (int i = 0; i < mine.size(); i++) {
            View row = taskList.getAdapter().getView(i, null, taskList);
            Data.Task t = mine.get(i);
            assertEquals(server.data().systemTaskOf(t).description, text(row, R.id.tv_title));
            assertEquals(busiest + " - " + server.data().employeeName(t.employee), text(row, R.id.tv_left1));
        }
        // Row 1 is tapped, so the busiest customer needs at least two overdue tasks.
        taskList.getAdapter().getView(1, null, taskList).findViewById(R.id.ll).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(mine.get(1).id, detail.getStringExtra(ExtraKey.TASK_ID));
        assertEquals("Red", detail.getStringExtra(ExtraKey.TASK_COLOR));

        // Once every overdue task is done, going back shows no tasks, then no customers.
        for (Data.Task t : red) {
            t.complete = true;
            t.actualEnd = LocalDateTime.now();
        }
        returnTo(tasks);
        AppHost.waitUntil(() -> taskList.getCount() == 0);
        returnTo(customers);
        AppHost.waitUntil(() -> list.getCount() == 0);
    }

    @Test
    public void sortDialogsOrderCustomersByTaskCountAndTasksByName() {
        HomeActivity home = home();
        PieView pie = openChart(home);
        List<String> labels = new ArrayList<>();
        List<Float> sweeps = new ArrayList<>();
        draw(pie, labels, sweeps);
        Map<String, List<Data.Task>> byCustomer = new LinkedHashMap<>();
        for (Data.Task t : withColour(scope(), "Red"))
            byCustomer.computeIfAbsent(server.data().customerOf(t).name, k -> new ArrayList<>()).add(t);

        CustomersByTaskStatusActivity customers = tapSlice(pie, sweeps, 3);
        ListView list = customers.findViewById(R.id.listView1);
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == byCustomer.size());
        sort(customers, R.id.btn_3, R.id.btn_ascending);
        List<String> names = new ArrayList<>(byCustomer.keySet());
        // List.sort is stable, so customers with equal counts keep first-seen order in the
        // expected list.
        names.sort((a, b) -> byCustomer.get(a).size() - byCustomer.get(b).size());
        assertEquals(names, column(list, R.id.tv_top_title));

        // After the ascending count sort, the last name has the most overdue tasks.
        String busiest = names.get(names.size() - 1);
        TasksByCustomerAndTaskStatusActivity tasks = tapCustomer(list, busiest);
        ListView taskList = tasks.findViewById(R.id.listView1);
        AppHost.waitUntil(() -> taskList.getAdapter() != null && taskList.getAdapter().getCount() == byCustomer.get(busiest).size());
        sort(tasks, R.id.btn_3, R.id.btn_descending);
        List<String> titles = new ArrayList<>();
        for (Data.Task t : byCustomer.get(busiest)) titles.add(server.data().systemTaskOf(t).description);
        // Descriptions in reverse natural order, as btn_3 descending is expected to give.
        titles.sort((a, b) -> b.compareTo(a));
        assertEquals(titles, column(taskList, R.id.tv_title));
    }

    @Test
    public void invalidTokenOnCustomersScreenReturnsToLogin() {
        HomeActivity home = home();
        PieView pie = openChart(home);
        List<Float> sweeps = new ArrayList<>();
        draw(pie, new ArrayList<>(), sweeps);
        SharedPrefsHandler prefs = new SharedPrefsHandler(RuntimeEnvironment.getApplication());
        prefs.setToken("expired");
        tapSlice(pie, sweeps, 0);
        assertTrue(awaitNext() instanceof LoginActivity);
        assertNull(prefs.getToken());
    }

    // ---- private helpers ----

    /** Taps the chart icon until the breakdown has arrived and the chart's legend shows. */
    @Test
    public void leavingTheChartEndsItsRequestQueue() {
        HomeActivity home = home();
        openChart(home);
        long queues = cacheDispatchers();
        home.findViewById(R.id.img_mytask).performClick(); // My Task's tab starts a queue of its own
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.waitUntil(() -> cacheDispatchers() == queues);
    }

    private static long cacheDispatchers() {
        // Each running Volley RequestQueue owns one CacheDispatcher thread, so this counts live
        // queues.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof CacheDispatcher).count();
    }

    private PieView openChart(HomeActivity home) {
        AppHost.waitUntil(() -> {
            View legend = home.findViewById(R.id.ll_chart_label);
            // Clicks the chart icon on each poll until the legend is shown, since the chart tab
            // appears only after its reply.
            if (legend == null || !legend.isShown()) home.findViewById(R.id.img_task_status).performClick();
            return legend != null && legend.isShown();
        });
        PieView pie = home.findViewById(R.id.pie_view);
        // tapSlice computes coordinates from the view's size, so the chart must be laid out first.
        AppHost.waitUntil(() -> pie.getWidth() > 0);
        return pie;
    }

    /** Draws the chart on a recording canvas: slice labels and sweep angles, in drawing order. */
    private static void draw(PieView pie, List<String> labels, List<Float> sweeps) {
        // Only drawArc and drawText are overridden to record. Their call order gives each slice's
        // sweep and label.
        pie.draw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                sweeps.add(sweep);
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labels.add(text);
            }
        });
    }

    /** A finger down and up halfway out on the middle of slice index, then the screen it opens. */
    private static <T extends android.app.Activity> T tapSlice(PieView pie, List<Float> sweeps, int index) {
        // Starts at -90 degrees, the top of the circle. Each earlier slice's sweep is added, then
        // half of this slice's.
        float start = -90;
        for (int i = 0; i < index; i++) start += sweeps.get(i);
        double middle = Math.toRadians(start + sweeps.get(index) / 2);
        // A quarter of the smaller side: a 400×300 view gives r = 75 around the centre (200, 150).
        float r = Math.min(pie.getWidth(), pie.getHeight()) / 4f;
        // Android angles run clockwise with y growing downward, so cos and sin of the middle angle
        // give the point on screen.
        float x = pie.getWidth() / 2f + (float) Math.cos(middle) * r, y = pie.getHeight() / 2f + (float) Math.sin(middle) * r;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap. The next started screen is
        // returned.
        pie.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        pie.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return AppHost.next();
    }

    private static TasksByCustomerAndTaskStatusActivity tapCustomer(ListView list, String name) {
        // Builds each row fresh from the adapter and clicks the ll of the row whose top title
        // equals name.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.tv_top_title).equals(name)) row.findViewById(R.id.ll).performClick();
        }
        return AppHost.next();
    }

    /** Opens the screen's sort dialog, picks a field and an order, and presses OK. */
    private static void sort(android.app.Activity screen, int field, int order) {
        screen.findViewById(R.id.ll_sort).performClick();
        // Gets the dialog's root view through its OK button, then clicks field, order and OK on
        // it.
        View dialog = AppHost.dialog().findViewById(R.id.btn_ok).getRootView();
        dialog.findViewById(field).performClick();
        dialog.findViewById(order).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    private static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        // Reads the id's text at every adapter position, in list order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) texts.add(text(row(list, i), id));
        return texts;
    }
}
