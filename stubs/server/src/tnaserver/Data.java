// Stand-in for the TnA web service, for tests and the start command: the data it serves and the
// helpers its methods share. Loads tnaserver/data.json from the class path; day offsets there are
// turned into dates relative to today.
package tnaserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

public class Data {

    /** "MM/dd/yyyy hh:mm:ss a", the client's format for deadlines, shipment and end dates. */
    public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US);

    public static class User {
        public String userId, password, code, name, phone, email, supervisor, type, department;
        public boolean usedUnseen;
    }

    /** A department, function or process: id, name and the owner's employee code. */
    public static class Unit {
        public String id, name, owner;
    }

    public static class Group {
        public String id, name, supervisor;
        public List<String> members = new ArrayList<>();
    }

    public static class Customer {
        public String id, name;
    }

    public static class Order {
        public String styleId, styleNo, customerId;
        public LocalDateTime shipment;
    }

    /** A task template: the traffic light's columns. */
    public static class SystemTask {
        public int id;
        public String shortName, description, functionId, processId;
    }

    public static class Task {
        public String id, employee, styleId, pdnRef, remarks;
        public int systemId;
        public LocalDateTime deadline, actualEnd, remarksDate, seenDate;
        public boolean complete, seen;
    }

    public static class CheckItem {
        public String id, taskId, description;
        public boolean complete;
    }

    public final LocalDate today = LocalDate.now();
    public final List<Map<String, Object>> menus = new ArrayList<>();   // id, name, seq
    public final Map<String, List<String>> userTypes = new HashMap<>(); // user type -> menu names
    public final List<User> users = new ArrayList<>();
    public final List<Unit> departments = new ArrayList<>();
    public final List<Unit> functions = new ArrayList<>();
    public final List<Unit> processes = new ArrayList<>();
    public final List<Group> groups = new ArrayList<>();
    public final List<Customer> customers = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<SystemTask> systemTasks = new ArrayList<>();
    public final List<Task> tasks = new ArrayList<>();
    public final List<CheckItem> checklist = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();

    public static Data load() {
        try (InputStream in = Data.class.getResourceAsStream("/tnaserver/data.json")) {
            if (in == null) throw new IllegalStateException("tnaserver/data.json not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new Data(new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private Data(JSONObject j) throws JSONException {
        JSONArray a = j.getJSONArray("menus");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Map<String, Object> m = new HashMap<>();
            m.put("id", o.getInt("id"));
            m.put("name", o.getString("name"));
            m.put("seq", o.getInt("seq"));
            menus.add(m);
        }
        JSONObject types = j.getJSONObject("userTypes");
        for (java.util.Iterator<String> it = types.keys(); it.hasNext(); ) {
            String type = it.next();
            userTypes.put(type, strings(types.getJSONArray(type)));
        }
        a = j.getJSONArray("users");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            User u = new User();
            u.userId = o.getString("userId");
            u.password = o.getString("password");
            u.code = o.getString("code");
            u.name = o.getString("name");
            u.phone = o.getString("phone");
            u.email = o.getString("email");
            u.supervisor = o.getString("supervisor");
            u.type = o.getString("type");
            u.department = o.getString("department");
            u.usedUnseen = o.getBoolean("usedUnseen");
            users.add(u);
        }
        units(j.getJSONArray("departments"), departments);
        units(j.getJSONArray("functions"), functions);
        units(j.getJSONArray("processes"), processes);
        a = j.getJSONArray("groups");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Group g = new Group();
            g.id = o.getString("id");
            g.name = o.getString("name");
            g.supervisor = o.getString("supervisor");
            g.members = strings(o.getJSONArray("members"));
            groups.add(g);
        }
        a = j.getJSONArray("customers");
        for (int i = 0; i < a.length(); i++) {
            Customer c = new Customer();
            c.id = a.getJSONObject(i).getString("id");
            c.name = a.getJSONObject(i).getString("name");
            customers.add(c);
        }
        a = j.getJSONArray("orders");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Order r = new Order();
            r.styleId = o.getString("styleId");
            r.styleNo = o.getString("styleNo");
            r.customerId = o.getString("customer");
            r.shipment = day(o, "shipment", LocalTime.MIDNIGHT);
            orders.add(r);
        }
        a = j.getJSONArray("systemTasks");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            SystemTask s = new SystemTask();
            s.id = o.getInt("id");
            s.shortName = o.getString("shortName");
            s.description = o.getString("description");
            s.functionId = o.getString("function");
            s.processId = o.getString("process");
            systemTasks.add(s);
        }
        a = j.getJSONArray("tasks");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Task t = new Task();
            t.id = o.getString("id");
            t.systemId = o.getInt("system");
            t.employee = o.getString("employee");
            t.styleId = o.getString("order");
            t.deadline = day(o, "deadline", LocalTime.of(23, 59, 59));
            t.actualEnd = day(o, "actualEnd", LocalTime.of(10, 0));
            t.complete = o.getBoolean("complete");
            t.seen = o.getBoolean("seen");
            t.pdnRef = o.getString("pdnRef");
            t.remarks = o.isNull("remarks") ? null : o.getString("remarks");
            t.remarksDate = day(o, "remarksDate", LocalTime.of(11, 0));
            tasks.add(t);
        }
        a = j.getJSONArray("checklist");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            CheckItem c = new CheckItem();
            c.id = o.getString("id");
            c.taskId = o.getString("task");
            c.description = o.getString("description");
            c.complete = o.getBoolean("complete");
            checklist.add(c);
        }
    }

    private static List<String> strings(JSONArray a) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) list.add(a.getString(i));
        return list;
    }

    private static void units(JSONArray a, List<Unit> into) throws JSONException {
        for (int i = 0; i < a.length(); i++) {
            Unit u = new Unit();
            u.id = a.getJSONObject(i).getString("id");
            u.name = a.getJSONObject(i).getString("name");
            u.owner = a.getJSONObject(i).getString("owner");
            into.add(u);
        }
    }

    private LocalDateTime day(JSONObject o, String key, LocalTime time) throws JSONException {
        return o.isNull(key) ? null : today.plusDays(o.getInt(key)).atTime(time);
    }

    // ---- tokens ----

    public synchronized String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    public synchronized User userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    // ---- look-ups (null when not found) ----

    public User userByLogin(String userId) {
        for (User u : users) if (u.userId.equals(userId == null ? "" : userId.trim())) return u;
        return null;
    }

    public User employee(String code) {
        for (User u : users) if (u.code.equals(code)) return u;
        return null;
    }

    public Customer customer(String id) {
        for (Customer c : customers) if (c.id.equals(id)) return c;
        return null;
    }

    public Order order(String styleId) {
        for (Order o : orders) if (o.styleId.equals(styleId)) return o;
        return null;
    }

    public SystemTask systemTask(int id) {
        for (SystemTask s : systemTasks) if (s.id == id) return s;
        return null;
    }

    public static Unit unit(List<Unit> list, String id) {
        for (Unit u : list) if (u.id.equals(id)) return u;
        return null;
    }

    public Task task(String id) {
        for (Task t : tasks) if (t.id.equals(id)) return t;
        return null;
    }

    public List<CheckItem> checklistOf(String taskId) {
        List<CheckItem> list = new ArrayList<>();
        for (CheckItem c : checklist) if (c.taskId.equals(taskId)) list.add(c);
        return list;
    }

    /** The group the user supervises, or null. */
    public Group groupOf(User u) {
        for (Group g : groups) if (g.supervisor.equals(u.code)) return g;
        return null;
    }

    /** Tasks assigned to the employee with this code. */
    public List<Task> tasksOf(String employeeCode) {
        List<Task> list = new ArrayList<>();
        for (Task t : tasks) if (t.employee.equals(employeeCode)) list.add(t);
        return list;
    }

    public String employeeName(String code) {
        User u = employee(code);
        return u == null ? "" : u.name;
    }

    public String customerName(String id) {
        Customer c = customer(id);
        return c == null ? "" : c.name;
    }

    /** Task's order, customer, template, assignee, department (the assignee's), function, process. */
    public Order orderOf(Task t) { return order(t.styleId); }
    public Customer customerOf(Task t) { return customer(order(t.styleId).customerId); }
    public SystemTask systemTaskOf(Task t) { return systemTask(t.systemId); }
    public Unit departmentOf(Task t) { return unit(departments, employee(t.employee).department); }
    public Unit functionOf(Task t) { return unit(functions, systemTaskOf(t).functionId); }
    public Unit processOf(Task t) { return unit(processes, systemTaskOf(t).processId); }

    // ---- colour, status ----

    public static boolean overdue(Task t) {
        return !t.complete && t.deadline.isBefore(LocalDateTime.now());
    }

    /** Red / Grey / Green / Orange. */
    public static String colour(Task t) {
        if (!t.complete) return overdue(t) ? "Red" : "Grey";
        return t.actualEnd != null && t.actualEnd.isAfter(t.deadline) ? "Orange" : "Green";
    }

    /** Status text of each colour: Overdue, Due Later, Completed On Time, Completed Late. */
    public static String statusLabel(Task t) {
        switch (colour(t)) {
            case "Red": return "Overdue";
            case "Grey": return "Due Later";
            case "Green": return "Completed On Time";
            default: return "Completed Late";
        }
    }

    // ---- dates ----

    /** "MM/dd/yyyy hh:mm:ss a" Locale.US, or JSONObject.NULL for no date. */
    public static Object fmt(LocalDateTime d) {
        return d == null ? JSONObject.NULL : DATE_TIME.format(d);
    }

    /** Parses with the pattern (Locale.US); date-only patterns give the start of that day. Null if it does not parse. */
    public static LocalDateTime parse(String s, String pattern) {
        if (s == null) return null;
        DateTimeFormatter f = DateTimeFormatter.ofPattern(pattern, Locale.US);
        try {
            return LocalDateTime.parse(s.trim(), f);
        } catch (Exception e) {
            try {
                return LocalDate.parse(s.trim(), f).atStartOfDay();
            } catch (Exception e2) {
                return null;
            }
        }
    }

    // ---- JSON pieces ----

    /** One task row as the task lists read it. ACTUAL_END_DATE is null (JSON) until complete. */
    public JSONObject taskItem(Task t) throws JSONException {
        Order o = orderOf(t);
        SystemTask s = systemTaskOf(t);
        User e = employee(t.employee);
        JSONObject j = new JSONObject();
        j.put("UNIQUE_ID", t.id);
        j.put("SYSTEM_TASK_ID", t.systemId);
        j.put("TASK_DESCRIPTION", s.description);
        j.put("TASK_SHORT_NAME", s.shortName);
        j.put("DEADLINE", fmt(t.deadline));
        j.put("ACTUAL_END_DATE", fmt(t.actualEnd));
        j.put("CUSTOMER_ID", o.customerId);
        j.put("CUSTOMER", customerName(o.customerId));
        j.put("STYLE_ID", o.styleId);
        j.put("STYLE_NO", o.styleNo);
        j.put("SHIPMENT_DATE", fmt(o.shipment));
        j.put("TASK_COLOR", colour(t));
        j.put("TASK_STATUS", statusLabel(t));
        j.put("EMPLOYEECODE", e.code);
        j.put("EMPLOYEENAME", e.name);
        j.put("SUPERVISORCODE", e.supervisor);
        j.put("SUPERVISORNAME", employeeName(e.supervisor));
        return j;
    }

    public JSONArray taskItems(Collection<Task> list) throws JSONException {
        JSONArray a = new JSONArray();
        for (Task t : list) a.put(taskItem(t));
        return a;
    }

    /** {INCOMPLETED_TASKS, COMPLETED_TASKS, UNSEEN_TASKS}: !complete && seen / complete / !complete && !seen. */
    public JSONObject split(Collection<Task> list) throws JSONException {
        return split(list, true);
    }

    /**
     * As split(list), but for a viewer whose USED_UNSEEN setting is off (the app then hides the
     * Unseen tab) unseen tasks go into INCOMPLETED_TASKS and UNSEEN_TASKS stays empty.
     */
    public JSONObject split(Collection<Task> list, boolean usedUnseen) throws JSONException {
        JSONArray incomplete = new JSONArray(), completed = new JSONArray(), unseen = new JSONArray();
        for (Task t : list) {
            if (t.complete) completed.put(taskItem(t));
            else if (t.seen || !usedUnseen) incomplete.put(taskItem(t));
            else unseen.put(taskItem(t));
        }
        JSONObject j = new JSONObject();
        j.put("INCOMPLETED_TASKS", incomplete);
        j.put("COMPLETED_TASKS", completed);
        j.put("UNSEEN_TASKS", unseen);
        return j;
    }

    /**
     * Puts totalKey (when not null) = list size, GRAY_/GREEN_/ORANGE_/RED_TASKS counts and, if pct,
     * GREY_/GREEN_/ORANGE_/RED_TASKS_PCT = count*100/total (0 when empty) into j. Returns j.
     */
    public static JSONObject counts(JSONObject j, Collection<Task> list, String totalKey, boolean pct) throws JSONException {
        int grey = 0, green = 0, orange = 0, red = 0;
        for (Task t : list) {
            switch (colour(t)) {
                case "Grey": grey++; break;
                case "Green": green++; break;
                case "Orange": orange++; break;
                default: red++;
            }
        }
        int total = list.size();
        if (totalKey != null) j.put(totalKey, total);
        j.put("GRAY_TASKS", grey);
        j.put("GREEN_TASKS", green);
        j.put("ORANGE_TASKS", orange);
        j.put("RED_TASKS", red);
        if (pct) {
            j.put("GREY_TASKS_PCT", total == 0 ? 0.0 : grey * 100.0 / total);
            j.put("GREEN_TASKS_PCT", total == 0 ? 0.0 : green * 100.0 / total);
            j.put("ORANGE_TASKS_PCT", total == 0 ? 0.0 : orange * 100.0 / total);
            j.put("RED_TASKS_PCT", total == 0 ? 0.0 : red * 100.0 / total);
        }
        return j;
    }

    /** Groups tasks by a key (first-seen order kept). */
    public static <K> Map<K, List<Task>> groupBy(Collection<Task> list, Function<Task, K> key) {
        Map<K, List<Task>> m = new LinkedHashMap<>();
        for (Task t : list) m.computeIfAbsent(key.apply(t), k -> new ArrayList<>()).add(t);
        return m;
    }

    /** Number of distinct values of key among the tasks. */
    public static <K> int distinct(Collection<Task> list, Function<Task, K> key) {
        Set<K> s = new LinkedHashSet<>();
        for (Task t : list) s.add(key.apply(t));
        return s.size();
    }
}
