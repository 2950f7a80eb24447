/*
 * Walks the department, process and function screens through their UI and checks titles, counts,
 * percentages and task lists against the test server's Data. Expected values are computed from
 * that data, not from fixed numbers. Each test opens the department list from the home screen,
 * takes each newly started screen with awaitNext or AppHost.next, and waits with waitForRows until
 * its list has rows. Shared helpers filter tasks through a unit accessor, so one set of row checks
 * serves departments, processes and functions.
 */
package bd.com.cslsoft.tna2.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.utility.ExtraKey;
import bd.com.cslsoft.tna2.utility.SharedPrefsHandler;
import tnahost.AppHost;
import tnaserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Departments / functions / processes → their tasks (sort, colour filter) or people → a person's tasks. */
public class DepartmentTest extends AppTestBase {

    @Test
    public void departmentRowsAgreeWithTheirTasksAndPeople() {
        Data d = server.data();
        DepartmentActivity dept = openDepartments();
        ListView list = dept.findViewById(R.id.listView1);
        // Rows must follow the server's department order, because row i is checked against
        // departments.get(i).
        assertEquals(d.departments.size(), list.getAdapter().getCount());
        for (int i = 0; i < d.departments.size(); i++) {
            Data.Unit u = d.departments.get(i);
            View row = row(list, i);
            assertUnitRow(row, u, tasksIn(d::departmentOf, u.id));
            // The count is the number of users whose department field equals the unit id, so three
            // such users give "3 People".
            assertEquals(peopleIn(u.id).size() + " People", text(row, R.id.tv_des2));
        }

        // D1's tasks, in tabs.
        Data.Unit d1 = d.departments.get(0);
        List<Data.Task> tasks = tasksIn(d::departmentOf, d1.id);
        row(list, 0).findViewById(R.id.tv_des4).performClick();
        DepartmentTaskActivity taskScreen = awaitNext();
        ListView taskList = waitForRows(taskScreen);
        assertEquals(d1.name, text(taskScreen.getWindow().getDecorView(), R.id.tv_title1));
        List<String> completed = new ArrayList<>(), incomplete = new ArrayList<>(), unseen = new ArrayList<>();
        // Completion takes precedence over seen, so a complete task goes into completed whether or
        // not it was seen. Every task falls into exactly one list.
        for (Data.Task t : tasks) (t.complete ? completed : t.seen ? incomplete : unseen).add(t.id);
        List<String> all = new ArrayList<>(completed);
        all.addAll(incomplete);
        all.addAll(unseen);
        // The default view lists completed, then incomplete, then unseen tasks, each group in
        // server order, and this comparison depends on that order.
        assertEquals(all, ids(taskList));
        // The tab buttons refilter the same ListView, so taskList is read again after each click.
        taskScreen.findViewById(R.id.btn_completed).performClick();
        assertEquals(completed, ids(taskList));
        taskScreen.findViewById(R.id.btn_incomplet).performClick();
        assertEquals(incomplete, ids(taskList));
        taskScreen.findViewById(R.id.btn_unseen).performClick();
        assertEquals(unseen, ids(taskList));

        // D1's people: their totals add up to the department's, and each opens that person's tasks.
        row(list, 0).findViewById(R.id.tv_des2).performClick();
        DepartmentPeopleActivity peopleScreen = awaitNext();
        ListView people = waitForRows(peopleScreen);
        List<Data.User> members = peopleIn(d1.id);
        assertEquals(members.size(), people.getAdapter().getCount());
        int sum = 0;
        for (int i = 0; i < members.size(); i++) {
            Data.User e = members.get(i);
            // A member's total counts all of their tasks, not only D1's. The sum check below
            // therefore holds only when all of the members' tasks fall in D1.
            int total = d.tasksOf(e.code).size();
            sum += total;
            View row = row(people, i);
            assertEquals(e.name, text(row, R.id.tv_title));
            assertEquals(d.employeeName(e.supervisor), text(row, R.id.tv_des1));
            // The row shows the count, its share of the department's tasks and its share of all
            // tasks, each to one decimal. For example, 3 of 12 department tasks with 40 tasks in
            // all give "3 - 25.0 % - 7.5 %".
            assertEquals(total + " - " + String.format("%.1f", total * 100f / tasks.size()) + " % - "
                    + String.format("%.1f", total * 100f / d.tasks.size()) + " %", text(row, R.id.tv_des2));
        }
        assertEquals(tasks.size(), sum);

        // Needs D1 to have at least two members, or get(1) throws.
        Data.User karim = members.get(1);
        row(people, 1).findViewById(R.id.ll).performClick();
        TaskStatusListForMemberOrEmployeeActivity personScreen = awaitNext();
        ListView personTasks = waitForRows(personScreen);
        assertEquals(karim.name, text(personScreen.getWindow().getDecorView(), R.id.tv_title1));
        // Both sides are sorted, so the person screen's order does not matter, only which ids it
        // lists and how many times.
        assertEquals(sorted(idsOf(d.tasksOf(karim.code))), sorted(ids(personTasks)));
    }

    @Test
    public void processAndFunctionTabsListTheirOwnTasks() {
        Data d = server.data();
        DepartmentActivity dept = openDepartments();
        // The last argument is the row that gets opened, so the data needs at least six processes
        // and three functions.
        checkTab(dept, R.id.btn_process, "Process", d.processes, d::processOf, 5);
        checkTab(dept, R.id.btn_function, "Function", d.functions, d::functionOf, 2);

        // Back from another screen, the tab that was shown stays shown.
        dept.findViewById(R.id.btn_process).performClick();
        // returnTo pauses and resumes the screen, and the Process title set by the click just
        // before must still be shown afterwards.
        returnTo(dept);
        assertEquals("Process", text(dept.getWindow().getDecorView(), R.id.tv_title1));
    }

    /**
     * Selects a tab and checks every row against the tasks that of maps to its unit. It then opens
     * row open and checks that task screen's title, owner and task ids.
     */
    private void checkTab(DepartmentActivity dept, int tab, String title, List<Data.Unit> units, Function<Data.Task, Data.Unit> of, int open) {
        ListView list = dept.findViewById(R.id.listView1);
        // The first fetch only fills the tab's list; a later tap on the tab shows it.
        AppHost.waitUntil(() -> {
            // The click is repeated on each poll until the title, the row count and the first
            // row's name all match the expected tab.
            dept.findViewById(tab).performClick();
            return title.equals(text(dept.getWindow().getDecorView(), R.id.tv_title1))
                    && list.getAdapter().getCount() == units.size() && units.get(0).name.equals(text(row(list, 0), R.id.tv_title));
        });
        for (int i = 0; i < units.size(); i++) {
            View row = row(list, i);
            assertUnitRow(row, units.get(i), tasksIn(of, units.get(i).id));
            // Unlike department rows, process and function rows hide the people count.
            assertEquals(View.GONE, row.findViewById(R.id.tv_des2).getVisibility());
        }
        Data.Unit u = units.get(open);
        row(list, open).findViewById(R.id.tv_des4).performClick();
        DepartmentTaskActivity taskScreen = awaitNext();
        ListView taskList = waitForRows(taskScreen);
        assertEquals(u.name, text(taskScreen.getWindow().getDecorView(), R.id.tv_title1));
        assertEquals(server.data().employeeName(u.owner), text(taskScreen.getWindow().getDecorView(), R.id.tv_title2));
        assertEquals(sorted(idsOf(tasksIn(of, u.id))), sorted(ids(taskList)));
    }

    @Test
    public void sortByOrderDescendingAndFilterByColour() {
        Data d = server.data();
        DepartmentActivity dept = openDepartments();
        row(dept.findViewById(R.id.listView1), 0).findViewById(R.id.tv_des4).performClick();
        DepartmentTaskActivity taskScreen = awaitNext();
        ListView list = waitForRows(taskScreen);
        List<Data.Task> tasks = tasksIn(d::departmentOf, d.departments.get(0).id);

        // The dialog's choices are tapped by their visible text, and both the direction and the
        // key are picked before OK.
        taskScreen.findViewById(R.id.ll_sort).performClick();
        Dialog sort = AppHost.dialog();
        AppHost.tapText(sort.getWindow().getDecorView(), "Descending");
        AppHost.tapText(sort.getWindow().getDecorView(), "Order");
        AppHost.tapText(sort.getWindow().getDecorView(), "OK");
        List<String> styles = new ArrayList<>();
        // The style number is the text before the first " - " in tv_left2, so "A12 - X" gives
        // "A12".
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            styles.add(text(row(list, i), R.id.tv_left2).split(" - ")[0]);
        List<String> expected = new ArrayList<>();
        for (Data.Task t : tasks) expected.add(d.orderOf(t).styleNo);
        // Plain String order compares character by character, so descending order puts "B9" before
        // "B10".
        expected.sort(Collections.reverseOrder());
        assertEquals(expected, styles);

        // The swatches filter at once, over all of the department's tasks.
        taskScreen.findViewById(R.id.ll_sort).performClick();
        sort = AppHost.dialog();
        // This btn_red is the red swatch in the sort dialog, not the percentage shown on a
        // department row.
        sort.findViewById(R.id.btn_red).performClick();
        List<String> red = new ArrayList<>();
        for (Data.Task t : tasks) if (Data.colour(t).equals("Red")) red.add(t.id);
        // Makes sure the filter keeps some tasks and drops some others, so the equality check
        // below can actually fail.
        assertTrue(red.size() > 0 && red.size() < tasks.size());
        assertEquals(sorted(red), sorted(ids(list)));
        sort.findViewById(R.id.btn_all).performClick();
        assertEquals(tasks.size(), list.getAdapter().getCount());
    }

    @Test
    public void invalidTokenOnEachScreenReturnsToLogin() {
        HomeActivity home = home();
        DepartmentActivity dept = openDepartments(home);
        ListView list = dept.findViewById(R.id.listView1);
        SharedPrefsHandler prefs = new SharedPrefsHandler(RuntimeEnvironment.getApplication());

        // The token is set again before each step because a rejected request clears it, as
        // assertReturnsToLogin checks.
        prefs.setToken("expired");
        row(list, 0).findViewById(R.id.tv_des4).performClick();
        assertReturnsToLogin(awaitNext(), prefs);

        prefs.setToken("expired");
        row(list, 0).findViewById(R.id.tv_des2).performClick();
        assertReturnsToLogin(awaitNext(), prefs);

        prefs.setToken("expired");
        home.findViewById(R.id.img_department).performClick();
        assertReturnsToLogin(AppHost.next(), prefs);
    }

    private static void assertReturnsToLogin(android.app.Activity screen, SharedPrefsHandler prefs) {
        // Waits for the screen to finish, then takes the next activity that Robolectric recorded
        // as started, which must be the login screen.
        AppHost.waitUntil(screen::isFinishing);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(prefs.getToken());
    }

    // ---- helpers ----

    private DepartmentActivity openDepartments() {
        return openDepartments(home());
    }

    private DepartmentActivity openDepartments(HomeActivity home) {
        home.findViewById(R.id.img_department).performClick();
        DepartmentActivity dept = AppHost.next();
        waitForRows(dept);
        return dept;
    }

    private static ListView waitForRows(android.app.Activity screen) {
        ListView list = screen.findViewById(R.id.listView1);
        // A missing adapter and an empty list both count as not loaded yet.
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    private void assertUnitRow(View row, Data.Unit u, List<Data.Task> tasks) {
        assertEquals(u.name, text(row, R.id.tv_title));
        assertEquals(server.data().employeeName(u.owner), text(row, R.id.tv_des1));
        // Orders counts the distinct styleId values among the unit's tasks, so two tasks of one
        // style count once.
        assertEquals(Data.distinct(tasks, t -> t.styleId) + " Orders", text(row, R.id.tv_des3));
        assertEquals(tasks.size() + " Tasks", text(row, R.id.tv_des4));
        int red = 0;
        for (Data.Task t : tasks) if (Data.colour(t).equals("Red")) red++;
        // The percentage of Red tasks to one decimal, with 0 for a unit without tasks so nothing
        // is divided by zero. For example, 2 red tasks out of 8 give "25.0".
        assertEquals(String.format("%.1f", tasks.isEmpty() ? 0f : red * 100f / tasks.size()), text(row, R.id.btn_red));
    }

    private List<Data.Task> tasksIn(Function<Data.Task, Data.Unit> of, String id) {
        List<Data.Task> list = new ArrayList<>();
        // Keeps, in server order, the tasks whose unit under of has this id.
        for (Data.Task t : server.data().tasks) if (of.apply(t).id.equals(id)) list.add(t);
        return list;
    }

    private List<Data.User> peopleIn(String departmentId) {
        List<Data.User> list = new ArrayList<>();
        for (Data.User e : server.data().users) if (e.department.equals(departmentId)) list.add(e);
        return list;
    }

    /** Taps each row and reads the task id that the app sends to TaskDetailActivity. */
    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            row(list, i).findViewById(R.id.ll).performClick();
            // Each click starts one activity, which is taken from Robolectric's queue straight
            // away so the ids stay in row order.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(TaskDetailActivity.class.getName(), intent.getComponent().getClassName());
            ids.add(intent.getStringExtra(ExtraKey.TASK_ID));
        }
        return ids;
    }

    private static List<String> idsOf(List<Data.Task> tasks) {
        List<String> ids = new ArrayList<>();
        for (Data.Task t : tasks) ids.add(t.id);
        return ids;
    }

    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }
}
