// Stand-in for the TnA web service, for tests and the start command: one task's details and the
// SET_ methods that change a task or its checklist in Data.
package tnaserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class TaskMethods {

    static void register(Map<String, StubServer.Method> m, Data d) {

        m.put("GET_TASK_DETAILS", (user, p) -> {
            Data.Task t = d.task(p.get("TASK_ID"));
            if (t == null) throw new StubServer.Fail("Task not found.");
            Data.User e = d.employee(t.employee);
            Data.User sup = d.employee(e.supervisor);
            JSONArray items = new JSONArray();
            for (Data.CheckItem c : d.checklistOf(t.id)) {
                JSONObject i = new JSONObject();
                i.put("CHECKLIST_ID", c.id);
                i.put("CHECKLIST_DESC", c.description);
                i.put("IS_COMPLETE", c.complete);
                items.put(i);
            }
            JSONObject j = new JSONObject();
            j.put("SYSTEM_TASK_ID", t.systemId);
            j.put("TASK_DESCRIPTION", d.systemTaskOf(t).description);
            j.put("TASK_STATUS", Data.statusLabel(t));
            j.put("DEADLINE", Data.fmt(t.deadline));
            j.put("EMPLOYEECODE", e.code);
            j.put("EMPLOYEENAME", e.name);
            j.put("EMPLOYEEPHONE", e.phone);
            j.put("SUPERVISORNAME", sup == null ? "" : sup.name);
            j.put("SUPERVISORPHONE", sup == null ? "" : sup.phone);
            j.put("DEPARTMENT", d.departmentOf(t).name);
            j.put("CUSTOMER", d.customerOf(t).name);
            j.put("PROCESS", d.processOf(t).name);
            j.put("STYLE_NO", d.orderOf(t).styleNo);
            j.put("FUNC", d.functionOf(t).name);
            j.put("PDN_REF_NO", t.pdnRef);
            j.put("REMARKS", t.remarks == null ? "" : t.remarks);
            j.put("REMARKS_DATE", Data.fmt(t.remarksDate));
            j.put("IS_SEEN", t.seen);
            j.put("IS_COMPLETE", t.complete);
            j.put("CHECKLIST_ITEMS", items);
            return j;
        });

        m.put("SET_TASK_STATUS_TO_SEEN", (user, p) -> {
            List<Data.Task> list = ownTasks(d, user, p.get("JSON_TASK_IDS"));
            LocalDateTime when = updateDate(p);
            for (Data.Task t : list) {
                if (!t.seen) t.seenDate = when;
                t.seen = true;
            }
            return list.size() == 1 ? "Task marked as seen." : list.size() + " tasks marked as seen.";
        });

        m.put("SET_TASK_STATUS_TO_COMPLETE", (user, p) -> {
            List<Data.Task> list = ownTasks(d, user, p.get("JSON_TASK_IDS"));
            for (Data.Task t : list) if (t.complete) throw new StubServer.Fail("Task is already complete.");
            LocalDateTime when = updateDate(p);
            for (Data.Task t : list) {
                if (!t.seen) t.seenDate = when;
                t.seen = true;
                t.complete = true;
                t.actualEnd = when;
            }
            return list.size() == 1 ? "Task completed." : list.size() + " tasks completed.";
        });

        m.put("SET_CHECK_LIST_ITEMS_CHECKED", (user, p) -> {
            Data.Task t = ownTask(d, user, p.get("TASK_ID"));
            List<Data.CheckItem> items = new ArrayList<>();
            JSONArray ids = new JSONArray(p.get("JSON_CHECKLIST_IDS") == null ? "[]" : p.get("JSON_CHECKLIST_IDS"));
            for (int i = 0; i < ids.length(); i++) {
                Data.CheckItem found = null;
                for (Data.CheckItem c : d.checklistOf(t.id)) if (c.id.equals(ids.getString(i))) found = c;
                if (found == null) throw new StubServer.Fail("Checklist item " + ids.getString(i) + " not found.");
                items.add(found);
            }
            for (Data.CheckItem c : items) c.complete = true;
            return items.size() + " checklist item(s) saved.";
        });
    }

    /** The tasks named in a JSON array of ids; each must exist and be assigned to the user. */
    static List<Data.Task> ownTasks(Data d, Data.User user, String jsonIds) throws Exception {
        JSONArray ids = new JSONArray(jsonIds == null ? "[]" : jsonIds);
        if (ids.length() == 0) throw new StubServer.Fail("No task given.");
        List<Data.Task> list = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) list.add(ownTask(d, user, ids.getString(i)));
        return list;
    }

    /** The task with this id; it must exist and be assigned to the user. */
    static Data.Task ownTask(Data d, Data.User user, String id) throws StubServer.Fail {
        Data.Task t = d.task(id);
        if (t == null) throw new StubServer.Fail("Task " + id + " not found.");
        if (!t.employee.equals(user.code)) throw new StubServer.Fail("Only the assignee can update this task.");
        return t;
    }

    /** UPDATE_DATE ("yyyy-MM-dd hh:mm:ss.a", e.g. 2024-03-05 02:15:09.PM), or now if absent or unreadable. */
    static LocalDateTime updateDate(Map<String, String> p) {
        LocalDateTime when = Data.parse(p.get("UPDATE_DATE"), "yyyy-MM-dd hh:mm:ss.a");
        return when == null ? LocalDateTime.now() : when;
    }
}
