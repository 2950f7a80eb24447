/*
 * Holds one search result as plain fields: employee and supervisor names, customer and style
 * identity, shipment date, and task counts by colour with their percentages. The fields are
 * capitalised, so each setter reaches its field through the difference in case from its lower-case
 * parameter, without a this prefix. toString lists all seventeen fields in declaration order.
 */
package bd.com.cslsoft.tna2.model;

public class Search {
    private String EmployeeCode;
    private String EmployeeName;
    private String SupervisorName;
    private String CustomerID;
    /**
     * This String field shares its name with the Customer model class in the same package; Java
     * keeps field names and type names apart, so inside this class the bare name in setCustomer
     * refers to the field.
     */
    private String Customer;
    private String StyleID;
    private String StyleNo;
    /**
     * The date is kept as a raw string; nothing here parses or checks it.
     */
    private String ShipmentDate;
    /**
     * The total is stored as given and is not derived from the four colour counts below.
     */
    private int TotalTasks;

    private int GreyTasks;
    private int GreenTasks;
    private int OrangeTasks;
    private int RedTasks;

    /**
     * Percentages are independent floats; nothing here checks their range or their sum.
     */
    private float GreyTasksPct;
    private float GreenTasksPct;
    private float OrangeTasksPct;
    private float RedTasksPct;

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        // The parameter and the field differ only by case, so renaming the field to lower case
        // would turn this line into a self-assignment; the same holds for every setter below.
        EmployeeCode = employeeCode;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getSupervisorName() {
        return SupervisorName;
    }

    public void setSupervisorName(String supervisorName) {
        SupervisorName = supervisorName;
    }

    public int getTotalTasks() {
        return TotalTasks;
    }

    public void setTotalTasks(int totalTasks) {
        TotalTasks = totalTasks;
    }

    public int getGreyTasks() {
        return GreyTasks;
    }

    public void setGreyTasks(int greyTasks) {
        GreyTasks = greyTasks;
    }

    public int getGreenTasks() {
        return GreenTasks;
    }

    public void setGreenTasks(int greenTasks) {
        GreenTasks = greenTasks;
    }

    public int getOrangeTasks() {
        return OrangeTasks;
    }

    public void setOrangeTasks(int orangeTasks) {
        OrangeTasks = orangeTasks;
    }

    public int getRedTasks() {
        return RedTasks;
    }

    public void setRedTasks(int redTasks) {
        RedTasks = redTasks;
    }

    public float getGreyTasksPct() {
        return GreyTasksPct;
    }

    public void setGreyTasksPct(float greyTasksPct) {
        GreyTasksPct = greyTasksPct;
    }

    public float getGreenTasksPct() {
        return GreenTasksPct;
    }

    public void setGreenTasksPct(float greenTasksPct) {
        GreenTasksPct = greenTasksPct;
    }

    public float getOrangeTasksPct() {
        return OrangeTasksPct;
    }

    public void setOrangeTasksPct(float orangeTasksPct) {
        OrangeTasksPct = orangeTasksPct;
    }

    public float getRedTasksPct() {
        return RedTasksPct;
    }

    public void setRedTasksPct(float redTasksPct) {
        RedTasksPct = redTasksPct;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    /**
     * The customer ID and the customer name are set separately, so nothing keeps the two matched.
     */
    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    public String getStyleID() {
        return StyleID;
    }

    public void setStyleID(String styleID) {
        StyleID = styleID;
    }

    public String getStyleNo() {
        return StyleNo;
    }

    /**
     * The style number is independent of the style ID; setting one leaves the other as it was.
     */
    public void setStyleNo(String styleNo) {
        StyleNo = styleNo;
    }

    public String getShipmentDate() {
        return ShipmentDate;
    }

    public void setShipmentDate(String shipmentDate) {
        ShipmentDate = shipmentDate;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are printed bare; a null string
        // prints as 'null' inside its quotes, a percentage of 12.5 prints as 12.5 and an unset one
        // as 0.0, so StyleNo A1 with TotalTasks 8 appears as StyleNo='A1' and TotalTasks=8.
        return "Search{" +
                "EmployeeCode='" + EmployeeCode + '\'' +
                ", EmployeeName='" + EmployeeName + '\'' +
                ", SupervisorName='" + SupervisorName + '\'' +
                ", CustomerID='" + CustomerID + '\'' +
                ", Customer='" + Customer + '\'' +
                ", StyleID='" + StyleID + '\'' +
                ", StyleNo='" + StyleNo + '\'' +
                ", ShipmentDate='" + ShipmentDate + '\'' +
                ", TotalTasks=" + TotalTasks +
                ", GreyTasks=" + GreyTasks +
                ", GreenTasks=" + GreenTasks +
                ", OrangeTasks=" + OrangeTasks +
                ", RedTasks=" + RedTasks +
                ", GreyTasksPct=" + GreyTasksPct +
                ", GreenTasksPct=" + GreenTasksPct +
                ", OrangeTasksPct=" + OrangeTasksPct +
                ", RedTasksPct=" + RedTasksPct +
                '}';
    }
}
