/*
 * Holds the form field names used in web service requests. Every constant except KEY_VALUE has a
 * value equal to its own name, so the field name sent is the constant's name as written.
 */
package bd.com.cslsoft.tna2.webservice;

/**
 * Form field names of the web service's requests.
 */
public class WebApiParameters {
    /**
     * Field names are listed in ASCII order, and KEY_VALUE is placed apart at the end.
     */
    public static final String APP_KEY = "APP_KEY";
    public static final String CUSTOMER_ID = "CUSTOMER_ID";
    public static final String DATE = "DATE";
    public static final String DEPARTMENT_ID = "DEPARTMENT_ID";
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String DEVICE_TYPE = "DEVICE_TYPE";
    public static final String EMPLOYEE_CODE = "EMPLOYEE_CODE";
    public static final String EMPLOYEE_NAME = "EMPLOYEE_NAME";
    public static final String END_DATE = "END_DATE";
    public static final String FUNCTION_ID = "FUNCTION_ID";
    public static final String JSON_CHECKLIST_IDS = "JSON_CHECKLIST_IDS";
    public static final String JSON_CUSTOMER_IDS = "JSON_CUSTOMER_IDS";
    public static final String JSON_TASK_IDS = "JSON_TASK_IDS";
    public static final String MOBILE_TOKEN = "MOBILE_TOKEN";
    public static final String ORDER_NAME = "ORDER_NAME";
    public static final String OWN_TASKS_ONLY = "OWN_TASKS_ONLY";
    public static final String PASSWORD = "PASSWORD";
    public static final String PROCESS_ID = "PROCESS_ID";
    public static final String SHIPMENT_DATE = "SHIPMENT_DATE";
    public static final String START_DATE = "START_DATE";
    public static final String STYLE_ID = "STYLE_ID";
    public static final String TASK_ID = "TASK_ID";
    public static final String TASK_STATUS = "TASK_STATUS";
    public static final String UPDATE_DATE = "UPDATE_DATE";
    public static final String USER_ID = "USER_ID";
    /**
     * KEY_VALUE is the only constant whose text differs from its name, so it is a value to send
     * rather than a field name.
     */
    public static final String KEY_VALUE = "TnA-Android";
}
