// Stand-in for the TnA web service, for tests and the start command: menu, calendar, order,
// customer, shipment, search and per-employee task lists, all computed from Data.
package tnaserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ListMethods {

    /** The calendar rows' START_DATE / END_DATE format (MyTaskAdapter parses "yyyy-MMM-dd"). */
    static final DateTimeFormatter CALENDAR_DAY = DateTimeFormatter.ofPattern("yyyy-MMM-dd", Locale.US);

    static void register(Map<String, StubServer.Method> m, Data d) {

        m.put("GET_MENU_LIST", (user, p) -> {
            List<String> allowed = d.userTypes.get(user.type);
            JSONArray menus = new JSONArray();
            for (Map<String, Object> menu : d.menus) {
                if (allowed == null || !allowed.contains(menu.get("name"))) continue;
                JSONObject j = new JSONObject();
                j.put("MENU_ID", menu.get("id"));
                j.put("APPLICATION_ID", 1);
                j.put("PARENT_ID", 0);
                j.put("MENU_NAME", menu.get("name"));
                j.put("SEQ_NO", menu.get("seq"));
                j.put("IS_VISIBLE", true);
                j.put("IS_DELETED", false);
                menus.put(j);
            }
            JSONObject j = new JSONObject();
            j.put("TOTAL_OVER_DUE_TASK", overdueCount(d.tasksOf(user.code)));
            j.put("MENU_LIST", menus);
            return j;
        });

        m.put("GET_CALENDER_DETAILS", (user, p) -> {
            LocalDate today = LocalDate.now();
            LocalDate month = today.withDayOfMonth(1);
            LocalDate quarter = month.withMonth((today.getMonthValue() - 1) / 3 * 3 + 1);
            JSONArray a = new JSONArray();
            a.put(period(d, user, "Today", today, today));
            a.put(period(d, user, "This Month", month, month.plusMonths(1).minusDays(1)));
            a.put(period(d, user, "This Quarter", quarter, quarter.plusMonths(3).minusDays(1)));
            return a;
        });

        m.put("GET_TASK_BY_CALENDER", (user, p) -> {
            LocalDateTime start = Data.parse(p.get("START_DATE"), "yyyy-MMM-dd");
            LocalDateTime end = Data.parse(p.get("END_DATE"), "yyyy-MMM-dd");
            if (start == null || end == null) throw new StubServer.Fail("Invalid START_DATE or END_DATE.");
            return d.split(dueBetween(d.tasksOf(user.code), start.toLocalDate(), end.toLocalDate()), user.usedUnseen);
        });

        m.put("GET_ORDER_DETAILS", (user, p) -> {
            JSONArray a = new JSONArray();
            for (List<Data.Task> list : Data.groupBy(d.tasksOf(user.code), t -> t.styleId).values()) {
                JSONObject j = order(d, d.orderOf(list.get(0)));
                int due = 0;
                for (Data.Task t : list) if (!t.complete) due++;
                j.put("TOTAL_TASK", list.size());
                j.put("DUETASK", due);
                j.put("OVER_DUETASK", overdueCount(list));
                a.put(j);
            }
            return a;
        });

        m.put("GET_TASKS_BY_ORDER_DETAILS", (user, p) -> d.split(orderTasks(d, d.tasksOf(user.code), p), user.usedUnseen));

        m.put("GET_TASKS_BY_ORDER_DETAILS_TOP_MGT", (user, p) -> d.split(orderTasks(d, d.tasks, p), user.usedUnseen));

        m.put("GET_TOP_MGT_CUSTOMER", (user, p) -> {
            List<Data.Task> scope = "true".equalsIgnoreCase(p.get("OWN_TASKS_ONLY")) ? d.tasksOf(user.code) : d.tasks;
            JSONArray a = new JSONArray();
            for (List<Data.Task> list : Data.groupBy(scope, t -> d.orderOf(t).customerId).values()) {
                Data.Customer c = d.customerOf(list.get(0));
                JSONObject j = new JSONObject();
                j.put("CUSTOMER_ID", c.id);
                j.put("CUSTOMER", c.name);
                j.put("NUM_ORDERS", Data.distinct(list, t -> t.styleId));
                a.put(Data.counts(j, list, "TOTAL_TASKS", true));
            }
            return a;
        });

        m.put("GET_ORDERS_BY_CUSTOMER", (user, p) -> {
            List<Data.Task> scope = "true".equalsIgnoreCase(p.get("OWN_TASKS_ONLY")) ? d.tasksOf(user.code) : d.tasks;
            List<Data.Task> mine = new ArrayList<>();
            for (Data.Task t : scope) if (d.orderOf(t).customerId.equals(p.get("CUSTOMER_ID"))) mine.add(t);
            return orderRows(d, mine, "TOTAL_TASKS");
        });

        m.put("GET_UPCOMING_SHIPMENTS", (user, p) -> {
            LocalDateTime last = Data.parse(p.get("DATE"), "yyyy-MM-dd");
            if (last == null) throw new StubServer.Fail("Invalid DATE.");
            LocalDate today = LocalDate.now();
            List<Data.Task> shipping = new ArrayList<>();
            for (Data.Task t : d.tasks) {
                LocalDate ship = d.orderOf(t).shipment.toLocalDate();
                if (!ship.isBefore(today) && !ship.isAfter(last.toLocalDate())) shipping.add(t);
            }
            return orderRows(d, shipping, "TOTAL_TASKS");
        });

        m.put("SEARCH_BY_PEOPLE", (user, p) -> {
            String q = p.get("EMPLOYEE_NAME") == null ? "" : p.get("EMPLOYEE_NAME").trim().toLowerCase(Locale.US);
            JSONArray a = new JSONArray();
            for (Data.User u : d.users) {
                if (!u.name.toLowerCase(Locale.US).contains(q) && !u.code.toLowerCase(Locale.US).contains(q)) continue;
                JSONObject j = new JSONObject();
                j.put("EMPLOYEECODE", u.code);
                j.put("EMPLOYEENAME", u.name);
                j.put("SUPERVISORNAME", d.employeeName(u.supervisor));
                a.put(Data.counts(j, d.tasksOf(u.code), "TOTALTASK", true));
            }
            return a;
        });

        m.put("SEARCH_BY_Order", (user, p) -> {
            String q = p.get("ORDER_NAME") == null ? "" : p.get("ORDER_NAME").trim().toLowerCase(Locale.US);
            List<Data.Task> found = new ArrayList<>();
            for (Data.Task t : d.tasks) if (d.orderOf(t).styleNo.toLowerCase(Locale.US).contains(q)) found.add(t);
            return orderRows(d, found, "TOTALTASK");
        });

        m.put("GET_TASKS_BY_EMPLOYEE", (user, p) -> d.split(d.tasksOf(p.get("EMPLOYEE_CODE")), user.usedUnseen));
    }

    static int overdueCount(List<Data.Task> list) {
        int n = 0;
        for (Data.Task t : list) if (Data.overdue(t)) n++;
        return n;
    }

    /** The user's tasks whose deadline falls on a day from start to end, both included. */
    static List<Data.Task> dueBetween(List<Data.Task> list, LocalDate start, LocalDate end) {
        List<Data.Task> due = new ArrayList<>();
        for (Data.Task t : list) {
            LocalDate day = t.deadline.toLocalDate();
            if (!day.isBefore(start) && !day.isAfter(end)) due.add(t);
        }
        return due;
    }

    /** A calendar row: DESCRIPTION, START_DATE, END_DATE ("yyyy-MMM-dd"), DUE_TASK, TOTAL_OVER_DUE_TASK. */
    static JSONObject period(Data d, Data.User user, String name, LocalDate start, LocalDate end) throws JSONException {
        List<Data.Task> due = dueBetween(d.tasksOf(user.code), start, end);
        JSONObject j = new JSONObject();
        j.put("DESCRIPTION", name);
        j.put("START_DATE", CALENDAR_DAY.format(start));
        j.put("END_DATE", CALENDAR_DAY.format(end));
        j.put("DUE_TASK", due.size());
        j.put("TOTAL_OVER_DUE_TASK", overdueCount(due));
        return j;
    }

    /** Tasks of the order STYLE_ID whose shipment date is the day of SHIPMENT_DATE. */
    static List<Data.Task> orderTasks(Data d, List<Data.Task> scope, Map<String, String> p) {
        LocalDateTime ship = Data.parse(p.get("SHIPMENT_DATE"), "MM/dd/yyyy hh:mm:ss a");
        List<Data.Task> list = new ArrayList<>();
        for (Data.Task t : scope) {
            Data.Order o = d.orderOf(t);
            if (o.styleId.equals(p.get("STYLE_ID")) && ship != null && o.shipment.toLocalDate().equals(ship.toLocalDate())) list.add(t);
        }
        return list;
    }

    /** CUSTOMER_ID, CUSTOMER, STYLE_ID, STYLE_NO, SHIPMENT_DATE of an order. */
    static JSONObject order(Data d, Data.Order o) throws JSONException {
        JSONObject j = new JSONObject();
        j.put("CUSTOMER_ID", o.customerId);
        j.put("CUSTOMER", d.customerName(o.customerId));
        j.put("STYLE_ID", o.styleId);
        j.put("STYLE_NO", o.styleNo);
        j.put("SHIPMENT_DATE", Data.fmt(o.shipment));
        return j;
    }

    /** One row per order among the tasks: the order's fields, totalKey and the colour counts. */
    static JSONArray orderRows(Data d, List<Data.Task> tasks, String totalKey) throws JSONException {
        JSONArray a = new JSONArray();
        for (List<Data.Task> list : Data.groupBy(tasks, t -> t.styleId).values())
            a.put(Data.counts(order(d, d.orderOf(list.get(0))), list, totalKey, false));
        return a;
    }
}
