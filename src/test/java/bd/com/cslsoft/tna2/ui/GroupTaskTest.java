/*
 * Drives the group screens under Robolectric against a test server and checks what each screen
 * shows against the server's data. The first three helpers build the expected values: the members
 * of one login's group, their tasks joined in member order, and each task's description. openTasks
 * opens Home and waits for the member load's progress dialog to close. It then switches the list
 * to the group's tasks. From the member list a test opens one member's tabbed task screen and then
 * a task's detail, checked through the intent that starts it.
 */
package bd.com.cslsoft.tna2.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.adapter.TaskListAdapterCommon;
import bd.com.cslsoft.tna2.adapter.TasksByEmployeeAdapter;
import bd.com.cslsoft.tna2.utility.ExtraKey;
import bd.com.cslsoft.tna2.utility.SharedPrefsHandler;
import tnahost.AppHost;
import tnaserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group's tasks and members → a member's tasks in tabs → a task's detail. */
public class GroupTaskTest extends AppTestBase {

    /**
     * Members of the group that the login looked up here belongs to, in the server's order; the
     * member list's row i is expected to be member i.
     */
    private List<String> members() {
        return server.data().groupOf(server.data().userByLogin("rahim")).members;
    }

    /**
     * Appends each member's tasks in member order, so index i in this list lines up with row i of
     * the group task adapter.
     */
    private List<Data.Task> groupTasks() {
        List<Data.Task> list = new ArrayList<>();
        for (String code : members()) list.addAll(server.data().tasksOf(code));
        return list;
    }

    /**
     * Row titles show the description of the system task that a task refers to, not a field of the
     * task itself.
     */
    private String name(Data.Task t) {
        return server.data().systemTaskOf(t).description;
    }

    @Test
    public void groupTasksAndMembersThenAMembersTasksInTabs() {
        GroupTaskActivity group = openTasks();
        ListView list = group.findViewById(R.id.listView1);
        List<Data.Task> tasks = groupTasks();
        for (int i = 0; i < tasks.size(); i++) {
            // A null convertView makes the adapter inflate a fresh row for every position, so rows
            // off screen can be checked too.
            View row = list.getAdapter().getView(i, null, list);
            Data.Task t = tasks.get(i);
            assertEquals(name(t), text(row, R.id.tv_title));
            // The row's second line joins the customer name and the assignee's name with " - ".
            assertEquals(server.data().customerOf(t).name + " - " + server.data().employeeName(t.employee), text(row, R.id.tv_left1));
        }

        // Members: counts by colour and each one's share of the group's tasks.
        group.findViewById(R.id.btn_members).performClick();
        // Members swaps the adapter of the same ListView instead of opening a screen, so `list`
        // still points at the shown list.
        assertEquals("Group Members", text(group.getWindow().getDecorView(), R.id.tv_title1));
        assertTrue(list.getAdapter() instanceof TasksByEmployeeAdapter);
        assertEquals(members().size(), list.getAdapter().getCount());
        for (int i = 0; i < members().size(); i++) {
            String code = members().get(i);
            List<Data.Task> own = server.data().tasksOf(code);
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(server.data().employeeName(code), text(row, R.id.tv_title));
            // The share is the member's task count over the whole group's count, to one decimal.
            // For example, 3 of 8 tasks gives "3 - 37.5%".
            assertEquals(own.size() + " - " + String.format("%.1f", own.size() * 100f / tasks.size()) + "%", text(row, R.id.tv_des1));
            // The four colour buttons hold the member's counts per colour; joining them with
            // spaces makes one failure show all four values.
            assertEquals(countOf(own, "Red") + " " + countOf(own, "Orange") + " " + countOf(own, "Green") + " " + countOf(own, "Grey"),
                    text(row, R.id.btn_red) + " " + text(row, R.id.btn_orange) + " " + text(row, R.id.btn_green) + " " + text(row, R.id.btn_gray));
        }

        // The last member's tasks: All = completed, incomplete, unseen; each tab its own part.
        int last = members().size() - 1;
        String code = members().get(last);
        // The tap goes to the row's inner ll view, which carries the click handler, not to the row
        // itself.
        list.getAdapter().getView(last, null, list).findViewById(R.id.ll).performClick();
        TaskStatusListForMemberOrEmployeeActivity member = AppHost.next();
        ListView memberList = member.findViewById(R.id.listView1);
        List<String> completed = new ArrayList<>(), incomplete = new ArrayList<>(), unseen = new ArrayList<>(), all = new ArrayList<>();
        // Each task goes into exactly one bucket, and complete is tested before seen. So a
        // completed task is never also counted as incomplete or unseen.
        for (Data.Task t : server.data().tasksOf(code))
            (t.complete ? completed : t.seen ? incomplete : unseen).add(name(t));
        all.addAll(completed);
        all.addAll(incomplete);
        // All is expected to list completed, then incomplete, then unseen, each part in the
        // server's order.
        all.addAll(unseen);
        // The member screen loads asynchronously; waiting until the adapter holds every task of
        // this member avoids reading a half-filled list.
        AppHost.waitUntil(() -> memberList.getAdapter() != null && memberList.getAdapter().getCount() == all.size());
        assertEquals(server.data().employeeName(code), text(member.getWindow().getDecorView(), R.id.tv_title1));
        assertEquals(all, titles(memberList));
        member.findViewById(R.id.btn_completed).performClick();
        assertEquals(completed, titles(memberList));
        member.findViewById(R.id.btn_incomplet).performClick();
        assertEquals(incomplete, titles(memberList));
        // The Unseen tab must be visible for the next tap to mean anything, so this member is
        // expected to have unseen tasks.
        assertTrue(member.findViewById(R.id.btn_unseen).isShown());
        member.findViewById(R.id.btn_unseen).performClick();
        assertEquals(unseen, titles(memberList));

        // After the Unseen tab, row 0 is the first unseen task. The started detail screen is read
        // from Robolectric's record of started intents rather than run.
        memberList.getAdapter().getView(0, null, memberList).findViewById(R.id.ll).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        Data.Task firstUnseen = null;
        // Takes the first task in server order that is neither complete nor seen, which should be
        // row 0 of the Unseen tab; if there is none the next line throws.
        for (Data.Task t : server.data().tasksOf(code)) if (firstUnseen == null && !t.complete && !t.seen) firstUnseen = t;
        assertEquals(firstUnseen.id, detail.getStringExtra(ExtraKey.TASK_ID));
    }

    @Test
    public void colourFilterThenSortByTaskNameDescending() {
        GroupTaskActivity group = openTasks();
        ListView list = group.findViewById(R.id.listView1);
        List<String> red = new ArrayList<>();
        // Expected: the descriptions of the group's Red tasks, sorted in reverse String order by
        // b.compareTo(a), so "Sample" comes before "Cutting".
        for (Data.Task t : groupTasks()) if (Data.colour(t).equals("Red")) red.add(name(t));
        red.sort((a, b) -> b.compareTo(a));

        group.findViewById(R.id.ll_sort).performClick();
        // All the sort dialog's buttons are looked up from the root view of its OK button.
        View dialog = AppHost.dialog().findViewById(R.id.btn_ok).getRootView();
        // Colour, sort key and direction are chosen first; the list is compared only after OK
        // applies them.
        dialog.findViewById(R.id.btn_red).performClick();
        dialog.findViewById(R.id.btn_task_name).performClick();
        dialog.findViewById(R.id.btn_descending).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(red, titles(list));

        group.findViewById(R.id.ll_sort).performClick();
        // Reopening the dialog and tapping All must bring back every group task, with no OK tap.
        AppHost.dialog().findViewById(R.id.btn_all).performClick();
        assertEquals(groupTasks().size(), list.getAdapter().getCount());
    }

    @Test
    public void offlineTheGroupScreenDoesNotKeepWaiting() {
        HomeActivity home = home();
        // With the server unreachable, the group screen's load fails. Its progress dialog must
        // then be closed rather than left showing.
        goOffline();
        home.findViewById(R.id.img_group_task).performClick();
        // The returned activity is not used; the call only moves on to the group screen that the
        // tap started.
        AppHost.next();
        assertTrue(AppHost.dialog() instanceof ProgressDialog);
        assertFalse(AppHost.dialog().isShowing());
    }

    @Test
    public void invalidTokenOnGroupScreenReturnsToLogin() {
        HomeActivity home = home();
        SharedPrefsHandler prefs = new SharedPrefsHandler(RuntimeEnvironment.getApplication());
        // A token the server rejects, stored before the group screen asks for data.
        prefs.setToken("expired");
        home.findViewById(R.id.img_group_task).performClick();
        AppHost.next();
        // The rejected token must lead to the login screen and clear the stored token.
        assertTrue(awaitNext() instanceof LoginActivity);
        assertNull(prefs.getToken());
    }

    // ---- private helpers ----

    /** Opens the group screen from Home, lets the members arrive, then taps Tasks and waits for them. */
    private GroupTaskActivity openTasks() {
        HomeActivity home = home();
        home.findViewById(R.id.img_group_task).performClick();
        GroupTaskActivity group = AppHost.next();
        // Waits for the members' progress dialog to close before tapping Tasks, so the tap does
        // not race the member load.
        AppHost.waitUntil(() -> !AppHost.dialog().isShowing());
        group.findViewById(R.id.btn_tasks).performClick();
        ListView list = group.findViewById(R.id.listView1);
        // Ready only when the task adapter has replaced the member adapter and holds every group
        // task; a partial load keeps waiting.
        AppHost.waitUntil(() -> list.getAdapter() instanceof TaskListAdapterCommon && list.getAdapter().getCount() == groupTasks().size());
        assertEquals("Group Tasks", text(group.getWindow().getDecorView(), R.id.tv_title1));
        return group;
    }

    /**
     * Counts the tasks whose server colour name equals the given one exactly; an empty list gives
     * 0.
     */
    private static int countOf(List<Data.Task> tasks, String colour) {
        int n = 0;
        for (Data.Task t : tasks) if (Data.colour(t).equals(colour)) n++;
        return n;
    }

    /**
     * Title text of every row in order. If no adapter is set yet it returns an empty list, so it
     * can run before loading without a NullPointerException.
     */
    private static List<String> titles(ListView list) {
        List<String> texts = new ArrayList<>();
        if (list.getAdapter() != null)
            for (int i = 0; i < list.getAdapter().getCount(); i++) texts.add(text(row(list, i), R.id.tv_title));
        return texts;
    }
}
