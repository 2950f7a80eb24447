/*
 * Holds one record of department-level task data as plain fields with getters and setters and no
 * logic. Department, function and process each carry an ID, a name, an owner code and an owner,
 * followed by task counts by colour with matching percentages, counts of styles, orders and
 * people, and five title strings. Every setter stores its argument unchanged, so a value read back
 * is the last one written, or null, zero or 0.0 if it was never set.
 */
package bd.com.cslsoft.tna2.model;

public class Department {
    /**
     * All identifiers are strings, so comparing two departments by ID needs equals rather than ==.
     */
    private  String departmentId;
    private  String departmentName;
    /**
     * The owner code and the owner name are separate fields; setting one leaves the other
     * untouched, so the caller has to keep them matched.
     */
    private  String departmentOwnerCode;
    private  String departmentOwner;
    /**
     * Function fields are independent of the department fields above; nothing checks that a
     * function belongs to the department stored here.
     */
    private  String functionID;
    private  String functionName;
    private  String functionOwnerCode;
    private  String functionOwner;
    /**
     * Process fields follow the same pattern, with no link to the function or department fields.
     */
    private  String processID;
    private  String processName;
    private  String processOwnerCode;
    private  String processOwner;

    /**
     * The total is not derived from the four colour counts; colour counts of 1, 2, 3 and 4 with no
     * setTotalTasks call still leave totalTasks at 0.
     */
    private int totalTasks;
    private int greyTasks;
    private int greenTasks;
    private int orangeTasks;
    private int redTasks;

    /**
     * Percentages are independent floats; nothing recomputes them when counts change, so after
     * setRedTasks the red percentage keeps its earlier value.
     */
    private float greyTasksPct;
    private float greenTasksPct;
    private float orangeTasksPct;
    private float redTasksPct;

    /**
     * These three counts have no bounds check, so negative values are stored as given.
     */
    private int numOfStyles;
    private int numOfOrders;
    private int numOfPpl;

    private String topTitle;
    /**
     * Four titles share one declaration; each starts as null and changes only through its own
     * setter.
     */
    private String leftTitle1, leftTitle2,middleTitle1,rightTitle1 ;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentOwnerCode() {
        return departmentOwnerCode;
    }

    public void setDepartmentOwnerCode(String departmentOwnerCode) {
        this.departmentOwnerCode = departmentOwnerCode;
    }

    public String getDepartmentOwner() {
        return departmentOwner;
    }

    public void setDepartmentOwner(String departmentOwner) {
        this.departmentOwner = departmentOwner;
    }

    public String getFunctionID() {
        return functionID;
    }

    public void setFunctionID(String functionID) {
        this.functionID = functionID;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getFunctionOwnerCode() {
        return functionOwnerCode;
    }

    public void setFunctionOwnerCode(String functionOwnerCode) {
        this.functionOwnerCode = functionOwnerCode;
    }

    public String getFunctionOwner() {
        return functionOwner;
    }

    public void setFunctionOwner(String functionOwner) {
        this.functionOwner = functionOwner;
    }

    public String getProcessID() {
        return processID;
    }

    public void setProcessID(String processID) {
        this.processID = processID;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getProcessOwnerCode() {
        return processOwnerCode;
    }

    public void setProcessOwnerCode(String processOwnerCode) {
        this.processOwnerCode = processOwnerCode;
    }

    public String getProcessOwner() {
        return processOwner;
    }

    public void setProcessOwner(String processOwner) {
        this.processOwner = processOwner;
    }

    public int getTotalTasks() {
        return totalTasks;
    }

    /**
     * Stores the total as given, even when it is smaller than the sum of the colour counts.
     */
    public void setTotalTasks(int totalTasks) {
        this.totalTasks = totalTasks;
    }

    public int getGreyTasks() {
        return greyTasks;
    }

    public void setGreyTasks(int greyTasks) {
        this.greyTasks = greyTasks;
    }

    public int getGreenTasks() {
        return greenTasks;
    }

    public void setGreenTasks(int greenTasks) {
        this.greenTasks = greenTasks;
    }

    public int getOrangeTasks() {
        return orangeTasks;
    }

    public void setOrangeTasks(int orangeTasks) {
        this.orangeTasks = orangeTasks;
    }

    public int getRedTasks() {
        return redTasks;
    }

    public void setRedTasks(int redTasks) {
        this.redTasks = redTasks;
    }

    public float getGreyTasksPct() {
        return greyTasksPct;
    }

    /**
     * Any float is accepted, including values above 100 or below 0.
     */
    public void setGreyTasksPct(float greyTasksPct) {
        this.greyTasksPct = greyTasksPct;
    }

    public float getGreenTasksPct() {
        return greenTasksPct;
    }

    public void setGreenTasksPct(float greenTasksPct) {
        this.greenTasksPct = greenTasksPct;
    }

    public float getOrangeTasksPct() {
        return orangeTasksPct;
    }

    public void setOrangeTasksPct(float orangeTasksPct) {
        this.orangeTasksPct = orangeTasksPct;
    }

    public float getRedTasksPct() {
        return redTasksPct;
    }

    public void setRedTasksPct(float redTasksPct) {
        this.redTasksPct = redTasksPct;
    }

    public int getNumOfStyles() {
        return numOfStyles;
    }

    public void setNumOfStyles(int numOfStyles) {
        this.numOfStyles = numOfStyles;
    }

    public int getNumOfOrders() {
        return numOfOrders;
    }

    /**
     * The order count is independent of the style count; nothing checks one against the other.
     */
    public void setNumOfOrders(int numOfOrders) {
        this.numOfOrders = numOfOrders;
    }

    public int getNumOfPpl() {
        return numOfPpl;
    }

    public void setNumOfPpl(int numOfPpl) {
        this.numOfPpl = numOfPpl;
    }

    /**
     * Returns null until setTopTitle is called.
     */
    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public String getLeftTitle1() {
        return leftTitle1;
    }

    public void setLeftTitle1(String leftTitle1) {
        this.leftTitle1 = leftTitle1;
    }

    public String getLeftTitle2() {
        return leftTitle2;
    }

    public void setLeftTitle2(String leftTitle2) {
        this.leftTitle2 = leftTitle2;
    }

    public String getMiddleTitle1() {
        return middleTitle1;
    }

    public void setMiddleTitle1(String middleTitle1) {
        this.middleTitle1 = middleTitle1;
    }

    public String getRightTitle1() {
        return rightTitle1;
    }

    /**
     * Like every setter here, this touches only its own field; the other titles keep their values.
     */
    public void setRightTitle1(String rightTitle1) {
        this.rightTitle1 = rightTitle1;
    }
}
