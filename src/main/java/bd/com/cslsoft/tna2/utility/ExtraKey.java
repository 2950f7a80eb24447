/*
 * Holds string keys as public static fields, so code that stores a value and code that reads it
 * back share one spelling. The fields are not final, so any class can reassign one at runtime, and
 * every later lookup through that field would then use the new text.
 */
package bd.com.cslsoft.tna2.utility;

public class ExtraKey {
    public static String STYLE_ID   = "style_id";
    public static String STYLE_NO   = "style_no";
    public static String CUSTOMER_ID   = "customer_id";
    public static String CUSTOMER_NAME   = "customer_name";
    public static String CALENDER_DETAILS  = "calender_detail";
    public static String DEPARTMENT = "department";
    public static String FUNCTION = "function";
    public static String PROCESS = "process";
    public static String ACTION = "action";

    public static String ACTION_DEPARTMENT   = "action_department";
    public static String ACTION_FUNCTION   = "action_function";
    public static String ACTION_PROCESS   = "action_process";
    public static String NUM_OF_TASKS   = "num_of_tasks";
    public static String DEPARTMENT_ID = "department_id";
    public static String DEPARTMENT_TOTAL_TASKS = "department_total_tasks";
    public static String FILTER_CUSTOMER = "filter_customer";
    public static String DEPARTMENT_OWNER = "department_owner";
    public static String FUNCTION_OWNER = "function_owner";
    public static String FUNCTION_ID = "function_id";
    public static String PROCESS_ID = "process_id";
    public static String PROCESS_OWNER = "process_owner";
    public static String TASK_COLOR = "task_color";
    public static String OWN_TASKS_ONLY = "own_tasks_only";
    public static String SEARCH_KEY = "search_key";
    public static String SEARCH_TYPE = "search_type";
    public static String TASK_ID = "task_id";
    public static String SHIPMENT_DATE = "shipment_date";
    public static String TASK_STATUS = "task_status";
    public static String JSON_CUSTOMER_IDS = "json_customer_ids";

    /**
     * The camel-case and upper-case fields hold different strings, e.g. "employeeName" and
     * "employee_name". A value stored under one is not found under the other, so writer and reader
     * must use the same field.
     */
    public static String employeeName   = "employeeName";
    /**
     * The stored text is "spervisor_name", so a lookup written as the literal "supervisor_name"
     * misses values stored through this field.
     */
    public static String SUPERVISOR_NAME   = "spervisor_name";
    public static String EMPLOYEE_NAME   = "employee_name";
    public static String employeeCode   = "employeeCode";
    public static String supervisorName   = "supervisorName";
    public static String EMPLOYEE_CODE   = "employee_code";
}
