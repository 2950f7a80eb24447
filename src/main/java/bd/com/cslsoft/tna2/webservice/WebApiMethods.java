/*
 * Holds the names of the web service methods as String constants. Each value is the same text as
 * its constant's name, so the text, with its exact spelling and case, becomes the last part of a
 * request address. A request address is WebApiConnectionString.getURL() followed by one of these
 * values. Changing a value changes the address that requests go to. The constants are listed in
 * ASCII order of their names.
 */
package bd.com.cslsoft.tna2.webservice;

/**
 * Web service method names, appended to WebApiConnectionString.getURL().
 */
public class WebApiMethods {
    /**
     * Example: with a stored API URL of base text B, this method is requested at B + "/" +
     * "GET_CALENDER_DETAILS".
     */
    public static final String GET_CALENDER_DETAILS = "GET_CALENDER_DETAILS";
    public static final String GET_CUSTOMERS_BY_TASK_STATUS = "GET_CUSTOMERS_BY_TASK_STATUS";
    public static final String GET_FILTER_CUSTOMER = "GET_FILTER_CUSTOMER";
    public static final String GET_MEMBERS_BY_GROUP = "GET_MEMBERS_BY_GROUP";
    public static final String GET_MENU_LIST = "GET_MENU_LIST";
    public static final String GET_ORDERS_BY_CUSTOMER = "GET_ORDERS_BY_CUSTOMER";
    public static final String GET_ORDER_DETAILS = "GET_ORDER_DETAILS";
    public static final String GET_TASKS_BY_CUSTOMER_AND_TASK_STATUS = "GET_TASKS_BY_CUSTOMER_AND_TASK_STATUS";
    public static final String GET_TASKS_BY_DEPARTMENT = "GET_TASKS_BY_DEPARTMENT";
    public static final String GET_TASKS_BY_EMPLOYEE = "GET_TASKS_BY_EMPLOYEE";
    public static final String GET_TASKS_BY_FUNCTION = "GET_TASKS_BY_FUNCTION";
    public static final String GET_TASKS_BY_GROUP = "GET_TASKS_BY_GROUP";
    public static final String GET_TASKS_BY_ORDER_DETAILS = "GET_TASKS_BY_ORDER_DETAILS";
    public static final String GET_TASKS_BY_ORDER_DETAILS_TOP_MGT = "GET_TASKS_BY_ORDER_DETAILS_TOP_MGT";
    public static final String GET_TASKS_BY_PROCESS = "GET_TASKS_BY_PROCESS";
    public static final String GET_TASK_BY_CALENDER = "GET_TASK_BY_CALENDER";
    public static final String GET_TASK_DETAILS = "GET_TASK_DETAILS";
    public static final String GET_TASK_STATUS_BREAKDOWN = "GET_TASK_STATUS_BREAKDOWN";
    public static final String GET_TOP_MGT_CUSTOMER = "GET_TOP_MGT_CUSTOMER";
    public static final String GET_TOP_MGT_DEPARTMEENT = "GET_TOP_MGT_DEPARTMEENT";
    public static final String GET_TOP_MGT_FUNCTION = "GET_TOP_MGT_FUNCTION";
    public static final String GET_TOP_MGT_PEOPLE_BY_DEPARTMENT = "GET_TOP_MGT_PEOPLE_BY_DEPARTMENT";
    public static final String GET_TOP_MGT_PROCESS = "GET_TOP_MGT_PROCESS";
    public static final String GET_TRAFFIC_LIGHT_DATA_LIST = "GET_TRAFFIC_LIGHT_DATA_LIST";
    public static final String GET_TRAFFIC_LIGHT_TASK_LIST = "GET_TRAFFIC_LIGHT_TASK_LIST";
    public static final String GET_UPCOMING_SHIPMENTS = "GET_UPCOMING_SHIPMENTS";
    public static final String LOGIN = "LOGIN";
    /**
     * The value keeps the mixed case of its constant's name and is sent in that case.
     */
    public static final String SEARCH_BY_Order = "SEARCH_BY_Order";
    public static final String SEARCH_BY_PEOPLE = "SEARCH_BY_PEOPLE";
    public static final String SET_CHECK_LIST_ITEMS_CHECKED = "SET_CHECK_LIST_ITEMS_CHECKED";
    public static final String SET_TASK_STATUS_TO_COMPLETE = "SET_TASK_STATUS_TO_COMPLETE";
    public static final String SET_TASK_STATUS_TO_SEEN = "SET_TASK_STATUS_TO_SEEN";
}
