/*
 * Tests the My Task flow: the periods list on Home, one period's tasks split into tabs, and a
 * task's detail screen. On the detail screen a task is marked seen, its checklist saved and the
 * task completed. Expected values come from the test server's data through helpers that filter an
 * employee's tasks by deadline range and state. openPeriod and openTask wait for the asynchronous
 * loads, so checks run on filled screens. The three date fields are fixed once per test instance:
 * today, the first of this month and the first of this quarter.
 */
package bd.com.cslsoft.tna2.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.utility.SharedPrefsHandler;
import tnahost.AppHost;
import tnaserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My tasks by period, that period's tasks in tabs, and one task's details and updates. */
public class MyTaskAndTaskDetailTest extends AppTestBase {

    private final LocalDate today = LocalDate.now();
    private final LocalDate month = today.withDayOfMonth(1);
    /**
     * First month of the quarter is (month - 1) / 3 * 3 + 1 with integer division. For August, (8
     * - 1) / 3 * 3 + 1 = 7, so the quarter starts on July 1.
     */
    private final LocalDate quarter = month.withMonth((today.getMonthValue() - 1) / 3 * 3 + 1);

    @Test
    public void periodsShowTheirCountsAndOpenThatPeriodsTasksByTab() {
        HomeActivity home = home();
        ListView periods = myTask(home);
        List<Data.Task> mine = server.data().tasksOf("E001");
        // Quarter range runs from its first day to three months later minus one day, so a quarter
        // starting July 1 ends September 30.
        List<Data.Task> inQuarter = due("E001", quarter, quarter.plusMonths(3).minusDays(1));
        assertEquals(3, periods.getAdapter().getCount());
        // Today's row shows overdue/due. The overdue count is taken over all of E001's tasks, but
        // the due count only over tasks due today; 2 overdue and 1 due today gives "2/1".
        assertPeriod(periods, 0, "Today", count(mine, Data::overdue) + "/" + due("E001", today, today).size());
        List<Data.Task> inMonth = due("E001", month, month.plusMonths(1).minusDays(1));
        // The month and quarter rows count overdue tasks only within their own period.
        assertPeriod(periods, 1, "This Month", count(inMonth, Data::overdue) + "/" + inMonth.size());
        assertPeriod(periods, 2, "This Quarter", count(inQuarter, Data::overdue) + "/" + inQuarter.size());
        // The quarter row's calendar shows the quarter number: the quarter's last month divided by
        // 3. A quarter starting in July ends in September, and 9 / 3 gives "3".
        assertEquals("" + quarter.plusMonths(2).getMonthValue() / 3, text(row(periods, 2), R.id.tv_cal));

        TaskStatusListInMyTaskActivity list = openPeriod(periods, 2);
        assertEquals("This Quarter", ((TextView) list.findViewById(R.id.tv_title2)).getText().toString());
        // The default tab lists tasks neither complete nor seen, in the server's order.
        assertRows(list, filter(inQuarter, t -> !t.complete && !t.seen));
        list.findViewById(R.id.btn_incomplet).performClick();
        assertRows(list, filter(inQuarter, t -> !t.complete && t.seen));
        list.findViewById(R.id.btn_completed).performClick();
        List<Data.Task> completed = filter(inQuarter, t -> t.complete);
        assertRows(list, completed);

        // The first completed task's detail must show its description and a colour line matching
        // its server colour.
        TaskDetailActivity detail = openTask(list, 0);
        assertEquals(server.data().systemTaskOf(completed.get(0)).description, text(detail, R.id.tv_task_details));
        assertEquals(colourOf(Data.colour(completed.get(0))), ((ColorDrawable) detail.findViewById(R.id.color_line).getBackground()).getColor());
    }

    @Test
    public void assigneeMarksSeenSavesTheChecklistThenCompletes() {
        Data d = server.data();
        Data.Task task = d.task("1002"); // rahim's, due today, unseen, checklist 501 open, 502 done, 503 open
        HomeActivity home = home();
        ListView periods = myTask(home);
        // Row 0 of Today's default tab is expected to be task 1002.
        TaskDetailActivity detail = openTask(openPeriod(periods, 0), 0);
        assertEquals(d.systemTaskOf(task).description, text(detail, R.id.tv_task_details));
        assertEquals(Data.statusLabel(task), text(detail, R.id.tv_task_status));
        // The deadline shows as two-digit day, short English month name, a comma, then the
        // four-digit year.
        assertEquals(task.deadline.format(DateTimeFormatter.ofPattern("dd MMM,yyyy", Locale.US)), text(detail, R.id.tv_deadline));
        assertEquals(d.employeeName("E001"), text(detail, R.id.tv_assignee));
        // Supervisor is the name of the assignee's supervisor, looked up through the employee
        // record.
        assertEquals(d.employeeName(d.employee("E001").supervisor), text(detail, R.id.tv_supervisor));
        assertEquals(d.departmentOf(task).name, text(detail, R.id.tv_dept));
        assertEquals(d.functionOf(task).name, text(detail, R.id.tv_func));
        assertEquals(d.processOf(task).name, text(detail, R.id.tv_proc));
        assertEquals(d.customerOf(task).name, text(detail, R.id.tv_cust));
        assertEquals(d.orderOf(task).styleNo, text(detail, R.id.tv_style));
        // Grey is expected while the task is still unseen.
        assertEquals(colourOf("Grey"), ((ColorDrawable) detail.findViewById(R.id.color_line).getBackground()).getColor());

        // The first press marks the task seen; the wait needs both the server flag and a message
        // dialog.
        detail.findViewById(R.id.ll_check).performClick();
        AppHost.waitUntil(() -> task.seen && AppHost.dialog().findViewById(R.id.tv_message) != null);
        assertFalse(task.complete);

        // In the same visit the next press tries to complete: every open checklist item must be ticked first.
        detail.findViewById(R.id.ll_check).performClick();
        // A second press in the same visit tries to complete and is refused while checklist items
        // are open.
        assertEquals("Rest Uncheck list", text(AppHost.dialog(), R.id.tv_message));

        detail.findViewById(R.id.ll_checklist).performClick();
        Dialog checklist = AppHost.dialog();
        ListView items = (ListView) checklist.findViewById(R.id.lv_checklist);
        // Three items are shown. Item 1, already done on the server, is checked and disabled so it
        // cannot be unticked.
        assertEquals(3, items.getAdapter().getCount());
        CheckBox done = (CheckBox) row(items, 1).findViewById(R.id.cb_check);
        assertTrue(done.isChecked() && !done.isEnabled());
        // Ticks the two open items, then saves; once the toast appears every item must be complete
        // on the server.
        row(items, 0).findViewById(R.id.cb_check).performClick();
        row(items, 2).findViewById(R.id.cb_check).performClick();
        checklist.findViewById(R.id.btn_save).performClick();
        AppHost.waitUntil(() -> "Saved CheckList".equals(ShadowToast.getTextOfLatestToast()));
        for (Data.CheckItem c : d.checklistOf("1002"))
            assertTrue(c.complete);

        // With the checklist done, a third press completes the task.
        detail.findViewById(R.id.ll_check).performClick();
        AppHost.waitUntil(() -> task.complete);

        // Reopening Today, the Completed tab must list today's completed tasks, with this task
        // first.
        TaskStatusListInMyTaskActivity list = openPeriod(periods, 0);
        list.findViewById(R.id.btn_completed).performClick();
        assertRows(list, filter(due("E001", today, today), t -> t.complete));
        detail = openTask(list, 0);
        assertEquals(d.systemTaskOf(task).description, text(detail, R.id.tv_task_details));
        assertEquals(Data.statusLabel(task), text(detail, R.id.tv_task_status));
        assertEquals(colourOf(Data.colour(task)), ((ColorDrawable) detail.findViewById(R.id.color_line).getBackground()).getColor());
        detail.findViewById(R.id.ll_check).performClick();
        // A press on a completed task is answered with the already-complete message.
        assertEquals("Task is already complete", text(AppHost.dialog(), R.id.tv_message));
    }

    @Test
    public void aChecklistSavedOnAnEarlierVisitLetsTheTaskComplete() {
        Data.Task task = server.data().task("1016"); // karim's, due today, unseen, checklist 509 open
        TaskStatusListInMyTaskActivity list = openPeriod(myTask(home("karim", "5678")), 0);
        TaskDetailActivity detail = openTask(list, 0);
        detail.findViewById(R.id.ll_check).performClick();
        AppHost.waitUntil(() -> task.seen);
        detail.findViewById(R.id.ll_checklist).performClick();
        Dialog checklist = AppHost.dialog();
        row((ListView) checklist.findViewById(R.id.lv_checklist), 0).findViewById(R.id.cb_check).performClick();
        checklist.findViewById(R.id.btn_save).performClick();
        // The save is confirmed by the server's checklist rather than by a toast.
        AppHost.waitUntil(() -> server.data().checklistOf("1016").get(0).complete);
        // Ending the visit means the next detail screen must learn from the server that the
        // checklist is done. Since the task is already seen, its first press completes it.
        detail.finish();

        openTask(list, 0).findViewById(R.id.ll_check).performClick();
        AppHost.waitUntil(() -> task.complete);
    }

    @Test
    public void checklistAndCheckWaitForTheDetailsToLoad() {
        TaskStatusListInMyTaskActivity list = openPeriod(myTask(home()), 0);
        // Going offline after the list loads means the detail's data never arrives.
        goOffline();
        row(list.findViewById(R.id.listView1), 0).findViewById(R.id.ll).performClick();
        TaskDetailActivity detail = AppHost.next();
        detail.findViewById(R.id.ll_checklist).performClick();
        detail.findViewById(R.id.ll_check).performClick();
        // With details not loaded, the assignee stays empty and neither tap may reach the server,
        // so task 1002 stays unseen.
        assertEquals("", text(detail, R.id.tv_assignee));
        assertFalse(server.data().task("1002").seen);
    }

    @Test
    public void withoutUnseenTheTabIsHiddenAndUnseenTasksCountAsIncomplete() {
        ListView periods = myTask(home("karim", "5678"));
        TaskStatusListInMyTaskActivity list = openPeriod(periods, 2);
        // E002 has no unseen tasks this quarter, so the Unseen tab is gone. The default list then
        // shows every incomplete task, seen or not.
        assertEquals(View.GONE, list.findViewById(R.id.btn_unseen).getVisibility());
        assertRows(list, filter(due("E002", quarter, quarter.plusMonths(3).minusDays(1)), t -> !t.complete));
    }

    @Test
    public void anInvalidTokenOnTheTaskListOrTheDetailReturnsToLogin() {
        SharedPrefsHandler prefs = new SharedPrefsHandler(RuntimeEnvironment.getApplication());
        ListView periods = myTask(home());
        TaskStatusListInMyTaskActivity list = openPeriod(periods, 0);

        // A stale token is set after the list has loaded; opening a task must send the user to
        // Login and clear the token.
        prefs.setToken("stale");
        row(list.findViewById(R.id.listView1), 0).findViewById(R.id.ll).performClick();
        AppHost.next();
        assertTrue(AppHost.awaitNext() instanceof LoginActivity);
        assertNull(prefs.getToken());

        prefs.setToken("stale");
        // Repeats the check from the periods list. The list screen it starts must be finishing
        // once Login opens.
        row(periods, 0).findViewById(R.id.ll).performClick();
        Activity stale = AppHost.next();
        assertTrue(AppHost.awaitNext() instanceof LoginActivity);
        assertTrue(stale.isFinishing());
        assertNull(prefs.getToken());
    }

    // ---- private helpers ----

    private ListView myTask(HomeActivity home) {
        // My Task is a fragment placed in Home's fragment_place, not a new activity. The wait
        // needs the fragment, its view and the list's adapter all present.
        home.findViewById(R.id.img_mytask).performClick();
        AppHost.waitUntil(() -> {
            Fragment f = home.getFragmentManager().findFragmentById(R.id.fragment_place);
            return f instanceof MyTaskFragment && f.getView() != null
                    && ((ListView) f.getView().findViewById(R.id.listView1)).getAdapter() != null;
        });
        return (ListView) home.getFragmentManager().findFragmentById(R.id.fragment_place).getView().findViewById(R.id.listView1);
    }

    /** Taps a period and waits for its lists: the default tab turns white once they are shown. */
    private TaskStatusListInMyTaskActivity openPeriod(ListView periods, int position) {
        row(periods, position).findViewById(R.id.ll).performClick();
        TaskStatusListInMyTaskActivity list = AppHost.next();
        // White text on the Unseen or Incomplete tab marks the default tab as selected, which is
        // taken as the sign that the lists are shown.
        int white = ContextCompat.getColor(list, R.color.whiteColor);
        AppHost.waitUntil(() -> ((Button) list.findViewById(R.id.btn_unseen)).getCurrentTextColor() == white
                || ((Button) list.findViewById(R.id.btn_incomplet)).getCurrentTextColor() == white);
        return list;
    }

    private TaskDetailActivity openTask(TaskStatusListInMyTaskActivity list, int position) {
        // The detail is treated as loaded once the assignee text is non-empty.
        row(list.findViewById(R.id.listView1), position).findViewById(R.id.ll).performClick();
        TaskDetailActivity detail = AppHost.next();
        AppHost.waitUntil(() -> text(detail, R.id.tv_assignee).length() > 0);
        return detail;
    }

    private void assertPeriod(ListView periods, int position, String name, String counts) {
        // text1 holds the period name and text2 its overdue/due counts.
        assertEquals(name, text(row(periods, position), R.id.text1));
        assertEquals(counts, text(row(periods, position), R.id.text2));
    }

    /** The rows on screen show these tasks in order: description, customer - style, and the circle of the task colour. */
    private void assertRows(TaskStatusListInMyTaskActivity list, List<Data.Task> expected) {
        ListView listView = list.findViewById(R.id.listView1);
        // Compares counts first, with no adapter counted as zero rows, so an empty expectation
        // passes before the adapter exists.
        assertEquals(expected.size(), listView.getAdapter() == null ? 0 : listView.getAdapter().getCount());
        for (int i = 0; i < expected.size(); i++) {
            Data.Task t = expected.get(i);
            View row = row(listView, i);
            assertEquals(server.data().systemTaskOf(t).description, text(row, R.id.tv_title));
            assertEquals(server.data().customerOf(t).name + " - " + server.data().orderOf(t).styleNo, text(row, R.id.tv_left2));
            // The circle is compared by the drawable resource Robolectric recorded for the
            // background.
            assertEquals(circleOf(Data.colour(t)), shadowOf(row.findViewById(R.id.btn_round).getBackground()).getCreatedFromResId());
        }
    }

    /**
     * Maps a server colour name to the row's circle drawable; any other name, Red included, gives
     * the red circle.
     */
    private static int circleOf(String colour) {
        switch (colour) {
            case "Grey": return R.drawable.gray_circle_shape;
            case "Green": return R.drawable.green_circle_shape;
            case "Orange": return R.drawable.orange_circle_shape;
            default: return R.drawable.red_circle_shape;
        }
    }

    /**
     * Same mapping onto colour resources, resolved to an int colour to compare with the
     * ColorDrawable; any other name gives readColor.
     */
    private static int colourOf(String colour) {
        int id = colour.equals("Grey") ? R.color.grayColor : colour.equals("Green") ? R.color.greenColor
                : colour.equals("Orange") ? R.color.orangeColor : R.color.readColor;
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    /** The employee's tasks whose deadline falls from start to end, in the server's order. */
    private List<Data.Task> due(String employee, LocalDate start, LocalDate end) {
        // Both ends are inclusive and only the date part of the deadline counts, so start = end =
        // today keeps every task due today at any time.
        return filter(server.data().tasksOf(employee),
                t -> !t.deadline.toLocalDate().isBefore(start) && !t.deadline.toLocalDate().isAfter(end));
    }

    /**
     * Keeps the matching tasks in their original order in a new list; an empty input gives an
     * empty list.
     */
    private static List<Data.Task> filter(List<Data.Task> tasks, Predicate<Data.Task> keep) {
        List<Data.Task> list = new ArrayList<>();
        for (Data.Task t : tasks)
            if (keep.test(t)) list.add(t);
        return list;
    }

    private static int count(List<Data.Task> tasks, Predicate<Data.Task> keep) {
        return filter(tasks, keep).size();
    }

    /**
     * Activity and Dialog overloads read text through the window's decor view.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }
}
