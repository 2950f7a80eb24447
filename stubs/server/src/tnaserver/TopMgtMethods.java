// Part of the stand-in for the TnA web service, for tests and the start command: the task status
// breakdown, group, department / function / process and traffic light methods.
package tnaserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

class TopMgtMethods {

    static void register(Map<String, StubServer.Method> m, Data d) {
        // Status breakdown: the user's and their reports' tasks, one entry per colour that occurs.
        m.put("GET_TASK_STATUS_BREAKDOWN", (u, p) -> {
            JSONArray a = new JSONArray();
            Map<String, List<Data.Task>> byColour = Data.groupBy(scope(d, u), Data::colour);
            for (String colour : new String[]{"Green", "Grey", "Orange", "Red"}) {
                List<Data.Task> list = byColour.get(colour);
                if (list == null) continue;
                JSONObject j = new JSONObject();
                j.put("TASK_STATUS", Data.statusLabel(list.get(0)));
                j.put("TASK_COLOR", colour);
                j.put("NUM_TASKS", list.size());
                j.put("NUM_ORDERS", Data.distinct(list, t -> t.styleId));
                j.put("NUM_PEOPLE", Data.distinct(list, t -> t.employee));
                j.put("NUM_CUSTOMERS", Data.distinct(list, t -> d.orderOf(t).customerId));
                a.put(j);
            }
            return a;
        });
        m.put("GET_CUSTOMERS_BY_TASK_STATUS", (u, p) -> {
            JSONArray a = new JSONArray();
            for (List<Data.Task> list : Data.groupBy(withStatus(scope(d, u), p.get("TASK_STATUS")), t -> d.orderOf(t).customerId).values()) {
                Data.Customer c = d.customerOf(list.get(0));
                JSONObject j = new JSONObject();
                j.put("CUSTOMER_ID", c.id);
                j.put("CUSTOMER", c.name);
                j.put("TOTAL_TASKS", list.size());
                j.put("NUM_ORDERS", Data.distinct(list, t -> t.styleId));
                j.put("NUM_PPL", Data.distinct(list, t -> t.employee));
                a.put(j);
            }
            return a;
        });
        m.put("GET_TASKS_BY_CUSTOMER_AND_TASK_STATUS", (u, p) -> {
            List<Data.Task> list = new ArrayList<>();
            for (Data.Task t : withStatus(scope(d, u), p.get("TASK_STATUS")))
                if (d.orderOf(t).customerId.equals(p.get("CUSTOMER_ID"))) list.add(t);
            return d.taskItems(list);
        });

        // Group: the group the user supervises, else the one they belong to.
        m.put("GET_MEMBERS_BY_GROUP", (u, p) -> {
            JSONArray a = new JSONArray();
            for (String code : members(d, u)) {
                JSONObject j = new JSONObject();
                j.put("EMPLOYEECODE", code);
                j.put("EMPLOYEENAME", d.employeeName(code));
                a.put(Data.counts(j, d.tasksOf(code), "TOTAL_TASKS", true));
            }
            return a;
        });
        m.put("GET_TASKS_BY_GROUP", (u, p) -> {
            List<Data.Task> list = new ArrayList<>();
            for (String code : members(d, u)) list.addAll(d.tasksOf(code));
            return d.taskItems(list);
        });

        // Organisation: every task, by its assignee's department or its template's function / process.
        m.put("GET_TOP_MGT_DEPARTMEENT", (u, p) -> units(d, d.departments, d::departmentOf, "DEPARTMENT_ID", "DEPARTMENT", "DEPARTMENT"));
        m.put("GET_TOP_MGT_FUNCTION", (u, p) -> units(d, d.functions, d::functionOf, "TASK_FUNCTION_ID", "FUNC", "FUNCTION"));
        m.put("GET_TOP_MGT_PROCESS", (u, p) -> units(d, d.processes, d::processOf, "TASK_PROCESS_ID", "PROCESS", "PROCESS"));
        m.put("GET_TASKS_BY_DEPARTMENT", (u, p) -> d.split(tasksIn(d, d::departmentOf, p.get("DEPARTMENT_ID")), u.usedUnseen));
        m.put("GET_TASKS_BY_FUNCTION", (u, p) -> d.split(tasksIn(d, d::functionOf, p.get("FUNCTION_ID")), u.usedUnseen));
        m.put("GET_TASKS_BY_PROCESS", (u, p) -> d.split(tasksIn(d, d::processOf, p.get("PROCESS_ID")), u.usedUnseen));
        m.put("GET_TOP_MGT_PEOPLE_BY_DEPARTMENT", (u, p) -> {
            JSONArray a = new JSONArray();
            Data.Unit dept = Data.unit(d.departments, p.get("DEPARTMENT_ID"));
            if (dept == null) return a;
            for (Data.User e : d.users) {
                if (!e.department.equals(dept.id)) continue;
                JSONObject j = new JSONObject();
                j.put("DEPARTMENT_ID", dept.id);
                j.put("DEPARTMENT", dept.name);
                j.put("DEPARTMENT_OWNER", d.employeeName(dept.owner));
                j.put("EMPLOYEECODE", e.code);
                j.put("EMPLOYEENAME", e.name);
                j.put("SUPERVISORCODE", e.supervisor);
                j.put("SUPERVISORNAME", d.employeeName(e.supervisor));
                a.put(Data.counts(j, d.tasksOf(e.code), "TOTAL_TASKS", true));
            }
            return a;
        });

        // Traffic light: customers for the filter, templates as columns, one cell per task of the chosen customers.
        m.put("GET_FILTER_CUSTOMER", (u, p) -> {
            JSONArray a = new JSONArray();
            for (Data.Customer c : d.customers) a.put(new JSONObject().put("CUSTOMER", c.name).put("CUSTOMER_ID", c.id));
            return a;
        });
        m.put("GET_TRAFFIC_LIGHT_TASK_LIST", (u, p) -> {
            JSONArray a = new JSONArray();
            for (Data.SystemTask s : d.systemTasks)
                a.put(new JSONObject().put("SYSTEM_TASK_ID", s.id).put("TASK_SHORT_NAME", s.shortName).put("TASK_DESCRIPTION", s.description));
            return a;
        });
        m.put("GET_TRAFFIC_LIGHT_DATA_LIST", (u, p) -> {
            String json = p.get("JSON_CUSTOMER_IDS");
            JSONArray ids = new JSONArray(json == null || json.trim().isEmpty() ? "[]" : json);
            Set<String> chosen = new HashSet<>();
            for (int i = 0; i < ids.length(); i++) chosen.add(ids.getString(i));
            List<Data.Task> list = new ArrayList<>();
            for (Data.Order o : d.orders)
                if (chosen.isEmpty() || chosen.contains(o.customerId))
                    for (Data.Task t : d.tasks) if (t.styleId.equals(o.styleId)) list.add(t);
            return d.taskItems(list);
        });
    }

    /** Tasks of the user and of everyone reporting to them, directly or not. */
    static List<Data.Task> scope(Data d, Data.User u) {
        Set<String> codes = new HashSet<>();
        codes.add(u.code);
        for (int n = 0; n != codes.size(); ) {
            n = codes.size();
            for (Data.User e : d.users) if (codes.contains(e.supervisor)) codes.add(e.code);
        }
        List<Data.Task> list = new ArrayList<>();
        for (Data.Task t : d.tasks) if (codes.contains(t.employee)) list.add(t);
        return list;
    }

    /** The tasks whose status label (as the breakdown sends it) is this one. */
    static List<Data.Task> withStatus(List<Data.Task> tasks, String status) {
        List<Data.Task> list = new ArrayList<>();
        for (Data.Task t : tasks) if (Data.statusLabel(t).equals(status)) list.add(t);
        return list;
    }

    /** Member codes of the group the user supervises, else of the group they are in; empty if none. */
    static List<String> members(Data d, Data.User u) {
        Data.Group g = d.groupOf(u);
        for (Data.Group other : d.groups) if (g == null && other.members.contains(u.code)) g = other;
        return g == null ? new ArrayList<>() : g.members;
    }

    static List<Data.Task> tasksIn(Data d, Function<Data.Task, Data.Unit> of, String id) {
        List<Data.Task> list = new ArrayList<>();
        for (Data.Task t : d.tasks) if (of.apply(t).id.equals(id)) list.add(t);
        return list;
    }

    /** One row per department / function / process: id, name, owner, counts of its tasks (and people for departments). */
    static JSONArray units(Data d, List<Data.Unit> units, Function<Data.Task, Data.Unit> of, String idKey, String nameKey, String prefix) throws JSONException {
        JSONArray a = new JSONArray();
        for (Data.Unit unit : units) {
            List<Data.Task> list = tasksIn(d, of, unit.id);
            JSONObject j = new JSONObject();
            j.put(idKey, unit.id);
            j.put(nameKey, unit.name);
            j.put(prefix + "_OWNER_CODE", unit.owner);
            j.put(prefix + "_OWNER", d.employeeName(unit.owner));
            j.put("NUM_STYLES", Data.distinct(list, t -> t.styleId));
            j.put("NUM_ORDERS", Data.distinct(list, t -> t.styleId));
            if (units == d.departments) {
                int people = 0;
                for (Data.User e : d.users) if (e.department.equals(unit.id)) people++;
                j.put("NUM_PPL", people);
            }
            a.put(Data.counts(j, list, "TOTAL_TASKS", true));
        }
        return a;
    }
}
