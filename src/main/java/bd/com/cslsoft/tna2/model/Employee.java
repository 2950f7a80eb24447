/*
 * Holds one employee's task data as plain fields behind getters and setters, with no computation:
 * identity, supervisor, department, task counts by colour with matching percentages, an
 * organisational task total and three title strings. A value read back is exactly the last one
 * written, or null, zero or 0.0 if it was never set.
 */
package bd.com.cslsoft.tna2.model;

public class Employee {

    private  String employeeCode;
    private  String employeeName;
    /**
     * These two fields begin with a capital letter, unlike the rest, and their setters rely on
     * that to assign without a this prefix.
     */
    private  String SupervisorCode;
    private  String SupervisorName;
    /**
     * The department fields are stored independently of the supervisor fields; nothing links an
     * employee's department to its supervisor.
     */
    private  String departmentId;
    private  String departmentName;
    private  String departmentOwner;

    /**
     * Nothing ties the total to the colour counts; with grey 0, green 3, orange 1 and red 2,
     * totalTasks stays at whatever was set, not 6.
     */
    private int totalTasks;
    private int greyTasks;
    private int greenTasks;
    private int orangeTasks;
    private int redTasks;

    /**
     * Percentages are stored, not computed, and nothing keeps them consistent with the counts.
     */
    private float greyTasksPct;
    private float greenTasksPct;
    private float orangeTasksPct;
    private float redTasksPct;

    /**
     * Kept apart from totalTasks; the class never compares or combines the two.
     */
    private int totalOrganizationalTasks;
    private String topTitle;
    private String leftTitle1;
    private String leftTitle2;

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public int getTotalTasks() {
        return totalTasks;
    }

    /**
     * Any int is accepted, including values below the sum of the colour counts.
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

    public String getSupervisorCode() {
        return SupervisorCode;
    }

    /**
     * The parameter differs from the field only in its first letter, so the plain assignment
     * reaches the field; renaming the field to lower case would make this line assign the
     * parameter to itself.
     */
    public void setSupervisorCode(String supervisorCode) {
        SupervisorCode = supervisorCode;
    }

    public String getSupervisorName() {
        return SupervisorName;
    }

    /**
     * Relies on the same difference in case as setSupervisorCode.
     */
    public void setSupervisorName(String supervisorName) {
        SupervisorName = supervisorName;
    }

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

    public String getDepartmentOwner() {
        return departmentOwner;
    }

    public void setDepartmentOwner(String departmentOwner) {
        this.departmentOwner = departmentOwner;
    }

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

    /**
     * Returns 0 until setTotalOrganizationalTasks is called.
     */
    public int getTotalOrganizationalTasks() {
        return totalOrganizationalTasks;
    }

    public void setTotalOrganizationalTasks(int totalOrganizationalTasks) {
        this.totalOrganizationalTasks = totalOrganizationalTasks;
    }
}
