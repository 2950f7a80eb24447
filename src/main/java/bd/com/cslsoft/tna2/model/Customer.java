/*
 * Holds one customer's data as plain fields behind getters and setters: identity, a style and its
 * shipment date, task counts by colour with matching percentages, order and people counts, and a
 * checked flag that TrafficLightFilterAdapter reads to show or hide a row's check mark. No method
 * computes or validates anything, so each field stays null, zero or false until it is set.
 */
package bd.com.cslsoft.tna2.model;

public class Customer {

    private String customerID;
    private String customerName;
    private String styleID;
    private String styleNo;
    /**
     * Both dates are kept as raw strings; nothing here parses them or checks their format.
     */
    private String shipmentDate;
    private String  taskDate;

    /**
     * The total is stored independently: setting grey 1, green 2, orange 3 and red 4 leaves
     * totalTasks at whatever was last set, not 10.
     */
    private int totalTasks;
    /**
     * Counts take any int, including negative values; nothing here bounds them.
     */
    private int numOrders;
    private int greyTasks;
    private int greenTasks;
    private int orangeTasks;
    private int redTasks;

    /**
     * Percentages are free floats with no link to the counts or to each other, and nothing makes
     * them sum to 100.
     */
    private float greyTasksPct;
    private float greenTasksPct;
    private float orangeTasksPct;
    private float redTasksPct;
    private int numOfPpl;
    /**
     * Starts as false; only setChecked changes it.
     */
    private boolean isChecked;

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }



    public String getStyleID() {
        return styleID;
    }

    public void setStyleID(String styleID) {
        this.styleID = styleID;
    }

    public String getStyleNo() {
        return styleNo;
    }

    public void setStyleNo(String styleNo) {
        this.styleNo = styleNo;
    }

    public String getShipmentDate() {
        return shipmentDate;
    }

    public void setShipmentDate(String shipmentDate) {
        this.shipmentDate = shipmentDate;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Overwrites the flag outright; to toggle it, read isChecked first and pass the negation.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getTaskDate() {
        return taskDate;
    }

    public void setTaskDate(String taskDate) {
        this.taskDate = taskDate;
    }

    public int getTotalTasks() {
        return totalTasks;
    }

    /**
     * Stores the total as given, even when it differs from the sum of the colour counts.
     */
    public void setTotalTasks(int totalTasks) {
        this.totalTasks = totalTasks;
    }

    public int getNumOrders() {
        return numOrders;
    }

    public void setNumOrders(int numOrders) {
        this.numOrders = numOrders;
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

    /**
     * Changing a percentage leaves the matching count untouched, and changing a count leaves the
     * percentage untouched.
     */
    public void setRedTasksPct(float redTasksPct) {
        this.redTasksPct = redTasksPct;
    }

    public int getNumOfPpl() {
        return numOfPpl;
    }

    public void setNumOfPpl(int numOfPpl) {
        this.numOfPpl = numOfPpl;
    }
}
