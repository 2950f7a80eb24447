/*
 * Reorders lists in place, each by a single key. Plain string lists can have duplicates removed or
 * be sorted ignoring case. Lists of Task, Order, Customer, Shipment and Search records are sorted
 * by style number, date, name, count or percentage. Every record method sorts ascending with
 * Collections.sort and a key comparator, then reverses the whole list when descending is true.
 * Date keys pass through sortableDate first. The methods share no state and change only the list
 * passed in, which must be modifiable.
 */
package bd.com.cslsoft.tna2.utility;

import bd.com.cslsoft.tna2.model.Customer;
import bd.com.cslsoft.tna2.model.Order;
import bd.com.cslsoft.tna2.model.Search;
import bd.com.cslsoft.tna2.model.Shipment;
import bd.com.cslsoft.tna2.model.Task;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Sorting {
    /**
     * A server date ("MM/dd/yyyy hh:mm:ss a") as text whose order is the dates' order, so that
     * sorts do not put January before December.
     */
    private static String sortableDate(String date) {
        // The target pattern puts year first and uses the 24-hour HH field, so the text compares
        // in time order: a 02 PM time becomes hour 14 and sorts after an 11 AM time on the same
        // day. A later year sorts after every month of an earlier one.
        return DateUtilities.getDate(date, "MM/dd/yyyy hh:mm:ss a", "yyyyMMddHHmmss");
    }

    /**
     * Removes duplicates by String.equals, which is case-sensitive, so "Abc" and "abc" both
     * survive here even though sortList treats them as equal.
     */
    public static void removeDuplicateEntry(List<String> list){
        Set<String> hashSet = new HashSet<>();
        hashSet.addAll(list);
        // Clearing and refilling changes the caller's own list, which must support clear and
        // addAll.
        list.clear();
        // The list comes back in HashSet iteration order, not its first order; one null entry, if
        // present, is kept.
        list.addAll(hashSet);
    }

    /**
     * The sort is stable, so strings equal apart from case, such as "abc" and "ABC", keep their
     * order relative to each other.
     */
    public static void sortList(List<String> list){
        Collections.sort(list, String.CASE_INSENSITIVE_ORDER);
    }

    public static void styleNoInTaskList(List<Task> tasks, boolean descending){
        // Each comparator is typed on the list's element type, so no casts are needed. An element
        // whose key is null throws NullPointerException when compareTo is called on it, and the
        // same holds for every sort below.
        Collections.sort(tasks, new Comparator<Task>(){
            @Override
            public int compare(Task o1, Task o2){
                // String.compareTo is case-sensitive and works character by character, so "Zeta"
                // sorts before "alpha" and style number "10" before "9".
                return o1.getStyleNo().compareTo(o2.getStyleNo());
            }
        });
        // The list is reversed after the stable ascending sort, so tied elements also flip: tasks
        // A then B with the same style number end as B, A when descending.
        if(descending) Collections.reverse(tasks);
    }

    public static void shipmentDateInTaskList(List<Task> tasks, boolean descending){
        Collections.sort(tasks, new Comparator<Task>(){
            @Override
            public int compare(Task o1, Task o2){
                // Both keys are converted on every comparison, so a pair is compared in time
                // order, not by the month-first server text.
                return sortableDate(o1.getShipmentDate()).compareTo(sortableDate(o2.getShipmentDate()));
            }
        });
        if(descending) Collections.reverse(tasks);
    }
    public static void deadlineInTaskList(List<Task> tasks, boolean descending){
        Collections.sort(tasks, new Comparator<Task>(){
            @Override
            public int compare(Task o1, Task o2){
                // Same date conversion as the shipment sort, applied to the task deadline.
                return sortableDate(o1.getDeadline()).compareTo(sortableDate(o2.getDeadline()));
            }
        });
        if(descending) Collections.reverse(tasks);
    }

    public static void customerInTaskList(List<Task> tasks, boolean descending){
        Collections.sort(tasks, new Comparator<Task>(){
            @Override
            public int compare(Task o1, Task o2){
                // Orders tasks by getCustomer in that value's natural order.
                return o1.getCustomer().compareTo(o2.getCustomer());
            }
        });
        if(descending) Collections.reverse(tasks);
    }

    public static void assigneeInTaskList(List<Task> tasks, boolean descending){
        Collections.sort(tasks, new Comparator<Task>(){
            @Override
            public int compare(Task o1, Task o2){
                // Sorts by employee name, case-sensitive, so upper-case names come before
                // lower-case ones.
                return o1.getEmployeeName().compareTo(o2.getEmployeeName());
            }
        });
        if(descending) Collections.reverse(tasks);
    }

    public static void taskStatusInTaskList(List<Task> tasks, boolean descending){
        Collections.sort(tasks, new Comparator<Task>(){
            @Override
            public int compare(Task o1, Task o2){
                // Uses the natural order of whatever getTaskStatus returns.
                return o1.getTaskStatus().compareTo(o2.getTaskStatus());
            }
        });
        if(descending) Collections.reverse(tasks);
    }

    public static void taskNameInTaskList(List<Task> tasks, boolean descending){
        Collections.sort(tasks, new Comparator<Task>(){
            @Override
            public int compare(Task o1, Task o2){
                // The task name key is the task description.
                return o1.getTaskDescription().compareTo(o2.getTaskDescription());
            }
        });
        if(descending) Collections.reverse(tasks);
    }

    public static void taskColorInTaskList(List<Task> tasks, boolean descending){
        Collections.sort(tasks, new Comparator<Task>(){
            @Override
            public int compare(Task o1, Task o2){
                // The task color is compared as returned, not by any status ranking.
                return o1.getTaskColor().compareTo(o2.getTaskColor());
            }
        });
        if(descending) Collections.reverse(tasks);
    }

    /**
     * Uses the same key, getCustomer, as customerInTaskList, so both give the same order.
     */
    public static void buyerInTaskList(List<Task> tasks, boolean descending) {
        Collections.sort(tasks, new Comparator<Task>() {
            @Override
            public int compare(Task o1, Task o2) {
                return o1.getCustomer().compareTo(o2.getCustomer());
            }
        });
        if (descending) Collections.reverse(tasks);
    }

    /**
     * The same style-number sort as for tasks, applied to Order records.
     */
    public static void styleNoInTaskByOrder(List<Order> orders, boolean descending){
        Collections.sort(orders, new Comparator<Order>(){
            @Override
            public int compare(Order o1, Order o2){
                return o1.getStyleNo().compareTo(o2.getStyleNo());
            }
        });
        if(descending) Collections.reverse(orders);
    }

    public static void shipmentDateInTaskByOrder(List<Order> orders, boolean descending){
        Collections.sort(orders, new Comparator<Order>(){
            @Override
            public int compare(Order o1, Order o2){
                return sortableDate(o1.getShipmentDate()).compareTo(sortableDate(o2.getShipmentDate()));
            }
        });
        if(descending) Collections.reverse(orders);
    }

    /**
     * The Customer methods below sort the per-customer summary by style number, name, counts or
     * percentages.
     */
    public static void styleNoInTaskByCustomer(List<Customer> customers, boolean descending){
        Collections.sort(customers, new Comparator<Customer>(){
            @Override
            public int compare(Customer o1, Customer o2){
                return o1.getStyleNo().compareTo(o2.getStyleNo());
            }
        });
        if(descending) Collections.reverse(customers);
    }

    public static void customerInTaskByCustomer(List<Customer> customers, boolean descending){
        Collections.sort(customers, new Comparator<Customer>(){
            @Override
            public int compare(Customer o1, Customer o2){
                // Sorts by customer name, case-sensitive.
                return o1.getCustomerName().compareTo(o2.getCustomerName());
            }
        });
        if(descending) Collections.reverse(customers);
    }

    public static void noOfTasksInTaskByCustomer(List<Customer> customers, boolean descending){
        Collections.sort(customers, new Comparator<Customer>(){
            @Override
            public int compare(Customer o1, Customer o2){
                // Integer.valueOf gives numeric order whatever form the getter returns, so 9 sorts
                // before 10; compareTo subtracts nothing, so large counts cannot wrap.
                return Integer.valueOf(o1.getTotalTasks()).compareTo(Integer.valueOf(o2.getTotalTasks()));
            }
        });
        if(descending) Collections.reverse(customers);
    }

    public static void noOfOrdersInTaskByCustomer(List<Customer> customers, boolean descending){
        Collections.sort(customers, new Comparator<Customer>(){
            @Override
            public int compare(Customer o1, Customer o2){
                // Same numeric comparison, using the order count.
                return Integer.valueOf(o1.getNumOrders()).compareTo(Integer.valueOf(o2.getNumOrders()));
            }
        });
        if(descending) Collections.reverse(customers);
    }

    public static void shipmentDateInTaskByCustomer(List<Customer> customers, boolean descending){
        Collections.sort(customers, new Comparator<Customer>(){
            @Override
            public int compare(Customer o1, Customer o2){
                return sortableDate(o1.getShipmentDate()).compareTo(sortableDate(o2.getShipmentDate()));
            }
        });
        if(descending) Collections.reverse(customers);
    }

    public static void overDueInTaskByCustomer(List<Customer> customers, boolean descending){
        Collections.sort(customers, new Comparator<Customer>(){
            @Override
            public int compare(Customer o1, Customer o2){
                // Red, orange, green and grey counts each get their own method with identical
                // logic.
                return Integer.valueOf(o1.getRedTasks()).compareTo(Integer.valueOf(o2.getRedTasks()));
            }
        });
        if(descending) Collections.reverse(customers);
    }

    public static void compLateInTaskByCustomer(List<Customer> customers, boolean descending){
        Collections.sort(customers, new Comparator<Customer>(){
            @Override
            public int compare(Customer o1, Customer o2){
                return Integer.valueOf(o1.getOrangeTasks()).compareTo(Integer.valueOf(o2.getOrangeTasks()));
            }
        });
        if(descending) Collections.reverse(customers);
    }

    public static void compOnTimeInTaskByCustomer(List<Customer> customers, boolean descending){
        Collections.sort(customers, new Comparator<Customer>(){
            @Override
            public int compare(Customer o1, Customer o2){
                return Integer.valueOf(o1.getGreenTasks()).compareTo(Integer.valueOf(o2.getGreenTasks()));
            }
        });
        if(descending) Collections.reverse(customers);
    }

    public static void dueLaterInTaskByCustomer(List<Customer> customers, boolean descending){
        Collections.sort(customers, new Comparator<Customer>(){
            @Override
            public int compare(Customer o1, Customer o2){
                return Integer.valueOf(o1.getGreyTasks()).compareTo(Integer.valueOf(o2.getGreyTasks()));
            }
        });
        if(descending) Collections.reverse(customers);
    }

    public static void overDuePercInTaskByCustomer(List<Customer> customers, boolean descending){
        Collections.sort(customers, new Comparator<Customer>(){
            @Override
            public int compare(Customer o1, Customer o2){
                // Float.compareTo puts NaN above every number and -0.0 below 0.0, so a NaN
                // percentage sorts last ascending and first descending.
                return Float.valueOf(o1.getRedTasksPct()).compareTo(Float.valueOf(o2.getRedTasksPct()));
            }
        });
        if(descending) Collections.reverse(customers);
    }

    public static void compLatePercInTaskByCustomer(List<Customer> customers, boolean descending){
        Collections.sort(customers, new Comparator<Customer>(){
            @Override
            public int compare(Customer o1, Customer o2){
                // Same float ordering, using the orange percentage.
                return Float.valueOf(o1.getOrangeTasksPct()).compareTo(Float.valueOf(o2.getOrangeTasksPct()));
            }
        });
        if(descending) Collections.reverse(customers);
    }

    public static void compOnTimePercInTaskByCustomer(List<Customer> customers, boolean descending){
        Collections.sort(customers, new Comparator<Customer>(){
            @Override
            public int compare(Customer o1, Customer o2){
                return Float.valueOf(o1.getGreenTasksPct()).compareTo(Float.valueOf(o2.getGreenTasksPct()));
            }
        });
        if(descending) Collections.reverse(customers);
    }

    public static void dueLaterPercInTaskByCustomer(List<Customer> customers, boolean descending){
        Collections.sort(customers, new Comparator<Customer>(){
            @Override
            public int compare(Customer o1, Customer o2){
                // Same float ordering, using the grey percentage.
                return Float.valueOf(o1.getGreyTasksPct()).compareTo(Float.valueOf(o2.getGreyTasksPct()));
            }
        });
        if(descending) Collections.reverse(customers);
    }

    /**
     * The Shipment methods mirror the Customer count sorts, using the red, orange, green and grey
     * task counts.
     */
    public static void overDueInUpcomingShipment(List<Shipment> shipments, boolean descending){
        Collections.sort(shipments, new Comparator<Shipment>(){
            @Override
            public int compare(Shipment o1, Shipment o2){
                return Integer.valueOf(o1.getRedTasks()).compareTo(Integer.valueOf(o2.getRedTasks()));
            }
        });
        if(descending) Collections.reverse(shipments);
    }

    public static void compLateInUpcomingShipment(List<Shipment> shipments, boolean descending){
        Collections.sort(shipments, new Comparator<Shipment>(){
            @Override
            public int compare(Shipment o1, Shipment o2){
                return Integer.valueOf(o1.getOrangeTasks()).compareTo(Integer.valueOf(o2.getOrangeTasks()));
            }
        });
        if(descending) Collections.reverse(shipments);
    }

    public static void compOnTimeInUpcomingShipment(List<Shipment> shipments, boolean descending){
        Collections.sort(shipments, new Comparator<Shipment>(){
            @Override
            public int compare(Shipment o1, Shipment o2){
                return Integer.valueOf(o1.getGreenTasks()).compareTo(Integer.valueOf(o2.getGreenTasks()));
            }
        });
        if(descending) Collections.reverse(shipments);
    }

    public static void dueLaterInUpcomingShipment(List<Shipment> shipments, boolean descending){
        Collections.sort(shipments, new Comparator<Shipment>(){
            @Override
            public int compare(Shipment o1, Shipment o2){
                return Integer.valueOf(o1.getGreyTasks()).compareTo(Integer.valueOf(o2.getGreyTasks()));
            }
        });
        if(descending) Collections.reverse(shipments);
    }
    public static void styleNoInUpcomingShipment(List<Shipment> shipments, boolean descending){
        Collections.sort(shipments, new Comparator<Shipment>(){
            @Override
            public int compare(Shipment o1, Shipment o2){
                return o1.getStyleNo().compareTo(o2.getStyleNo());
            }
        });
        if(descending) Collections.reverse(shipments);
    }

    public static void shipmentDateInUpcomingShipment(List<Shipment> shipments, boolean descending){
        Collections.sort(shipments, new Comparator<Shipment>(){
            @Override
            public int compare(Shipment o1, Shipment o2){
                // Converted with sortableDate so that shipments order by time.
                return sortableDate(o1.getShipmentDate()).compareTo(sortableDate(o2.getShipmentDate()));
            }
        });
        if(descending) Collections.reverse(shipments);
    }

    public static void customerInUpcomingShipment(List<Shipment> shipments, boolean descending){
        Collections.sort(shipments, new Comparator<Shipment>(){
            @Override
            public int compare(Shipment o1, Shipment o2){
                // Sorts by customer name, case-sensitive.
                return o1.getCustomerName().compareTo(o2.getCustomerName());
            }
        });
        if(descending) Collections.reverse(shipments);
    }

    /**
     * The Search methods repeat the style, date and count sorts for Search records.
     */
    public static void styleNoInSearchByOrder(List<Search> searches, boolean descending){
        Collections.sort(searches, new Comparator<Search>(){
            @Override
            public int compare(Search o1, Search o2){
                return o1.getStyleNo().compareTo(o2.getStyleNo());
            }
        });
        if(descending) Collections.reverse(searches);
    }

    public static void shipmentDateInSearchByOrder(List<Search> searches, boolean descending){
        Collections.sort(searches, new Comparator<Search>(){
            @Override
            public int compare(Search o1, Search o2){
                // Converted with sortableDate before comparing.
                return sortableDate(o1.getShipmentDate()).compareTo(sortableDate(o2.getShipmentDate()));
            }
        });
        if(descending) Collections.reverse(searches);
    }

    public static void overDueInSearchByOrder(List<Search> searches, boolean descending){
        Collections.sort(searches, new Comparator<Search>(){
            @Override
            public int compare(Search o1, Search o2){
                return Integer.valueOf(o1.getRedTasks()).compareTo(Integer.valueOf(o2.getRedTasks()));
            }
        });
        if(descending) Collections.reverse(searches);
    }

    public static void compLateInSearchByOrder(List<Search> searches, boolean descending){
        Collections.sort(searches, new Comparator<Search>(){
            @Override
            public int compare(Search o1, Search o2){
                return Integer.valueOf(o1.getOrangeTasks()).compareTo(Integer.valueOf(o2.getOrangeTasks()));
            }
        });
        if(descending) Collections.reverse(searches);
    }

    public static void compOnTimeInSearchByOrder(List<Search> searches, boolean descending){
        Collections.sort(searches, new Comparator<Search>(){
            @Override
            public int compare(Search o1, Search o2){
                return Integer.valueOf(o1.getGreenTasks()).compareTo(Integer.valueOf(o2.getGreenTasks()));
            }
        });
        if(descending) Collections.reverse(searches);
    }

    public static void dueLaterInSearchByOrder(List<Search> searches, boolean descending){
        Collections.sort(searches, new Comparator<Search>(){
            @Override
            public int compare(Search o1, Search o2){
                // Last of the count sorts; like the others, it is reversed as a whole when
                // descending.
                return Integer.valueOf(o1.getGreyTasks()).compareTo(Integer.valueOf(o2.getGreyTasks()));
            }
        });
        if(descending) Collections.reverse(searches);
    }
}
