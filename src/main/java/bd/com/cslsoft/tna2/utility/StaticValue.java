/*
 * Holds shared constants: integer codes for list columns, time-range labels, traffic-light color
 * names, task-status and color codes, action and tab codes, ordering codes, and screen title
 * strings.
 */
package bd.com.cslsoft.tna2.utility;

public class StaticValue {
    /**
     * The column codes here and below take values 1 to 14 without gaps. SORT_DEADLINE through
     * SORT_SHIPMENT_DATE form a separate 1 to 4 series that reuses those numbers.
     */
    public static int SHIPMENT_DATE = 2;
    public static int STYLE_NO = 1;
    public static int SORT_DEADLINE = 1;
    public static int SORT_CUSTOMER = 2;
    public static int SORT_ORDER = 3;
    public static int SORT_SHIPMENT_DATE = 4;
    /**
     * Plain text labels that are compared or displayed as written.
     */
    public static String TODAY = "Today";
    public static String THIS_MONTH = "This Month";
    public static String THIS_QUARTER = "This Quarter";
    public static int BY_CUSTOMER = 13;
    public static int NO_OF_TASKS = 11;
    public static int NO_OF_ORDERS = 12;
    public static int TASK_NAME = 10;
    public static int TASK_STATUS = 9;
    public static int ASSIGNEE = 8;
    public static int BUYER = 14;
    public static int DEADLINE = 7;
    /**
     * TASK and COMPONTIME are both 5, so an int alone cannot tell them apart.
     */
    public static int TASK = 5;
    public static int DUELATER = 6; //Due Later Task
    public static int COMPONTIME = 5; //Completed on time
    public static int COMPLATE = 4;
    public static int OVERDUE = 3;
    /**
     * Only these color names are final; every other field can be reassigned at run time, and the
     * change is seen by all readers.
     */
    public static final String GRAY = "Grey";
    public static final String RED = "Red";
    public static final String ORANGE = "Orange";
    public static final String YELLOW = "Yellow";
    public static final String GREEN = "Green";
    public static final String BLUE = "Blue";
    public static final String BLACK = "Black";
    /**
     * Task-status codes run from 1 to 6 and color codes from 1 to 7 in a different order: green is
     * 1 in the first set and 3 in the second, so the two sets cannot be mixed.
     */
    public static int TASK_STATUS_GREEN = 1;
    public static int TASK_STATUS_ORANGE = 2;
    public static int TASK_STATUS_GRAY = 3;
    public static int TASK_STATUS_YELLOW = 4;
    public static int TASK_STATUS_BLUE = 5;
    public static int TASK_STATUS_RED = 6;
    public static int WHITE_COLOR_CODE = 1;
    public static int BLACK_COLOR_CODE = 2;
    public static int GREEN_COLOR_CODE = 3;
    public static int YELLOW_COLOR_CODE = 4;
    public static int ORANGE_COLOR_CODE = 5;
    public static int GRAY_COLOR_CODE = 6;
    public static int RED_COLOR_CODE = 7;
    /**
     * ACTION_COMPLETED is 2 and ACTION_INCOMPLETED is 3, though they are declared in the opposite
     * order.
     */
    public static int ACTION_ALL = 1;
    public static int ACTION_INCOMPLETED = 3;
    public static int ACTION_COMPLETED = 2;
    public static int ACTION_UNSEEN = 4;
    public static int ACTION_TASKLIST = 1;
    public static int ACTION_DATALIST = 2;
    public static int ASC_ORDER = 1;
    public static int DSC_ORDER = 2;
    public static int TAP2TASKS = 1;
    public static int TAP2MEMBERS = 2;

    public static String ORDER = "Order";
    public static String ORDERS = "Orders";
    public static String CUSTOMER = "Customer";
    public static String CALENDAR = "Calendar";
    public static String GROUP = "Group";
    public static String INVALID_MOBILE_TOKEN = "Invalid mobile token.";
    public static String SYNCHRONIZATION = "Synchronization";

    public static int TAP_TO_DEPARTMENT = 1;
    public static int TAP_TO_PROCESS = 2;
    public static int TAP_TO_FUNCTION = 3;

    public static String TRAFFIC_LIGHT = "Traffic Light";


    public static String TOP_MGT_CUSTOMER = "TopMgt-Customer";
    public static String TOP_MGT_ORGANIZATION = "TopMgt-Organization";
    public static String TOP_MGT_UPCOMING_SHIPMENT = "TopMgt-Upcoming Shipment";
}
