/*
 * Carries one task's identity, scheduling, customer, style, ownership and display-title fields as
 * a mutable bean, and can also hold three lists of other Task objects. Each list has two setters:
 * one replaces the whole list reference, and the other appends a single task, creating an
 * ArrayList on first use. A list getter returns null until one of its setters has run. After that
 * it returns the held list itself, so changes made through it affect this object. toString writes
 * out every field, including the nested lists.
 */
package bd.com.cslsoft.tna2.model;

import java.util.ArrayList;
import java.util.List;

public class Task {

	/**
	 * Two integer identifiers and a string one are kept side by side; the class does not relate
	 * them, and both ints read 0 when unset.
	 */
	private int systemTaskID;
	private int taskID;
	private String taskUniqueID;
	private String taskName;
	private String taskShortName;
	private String taskDescription;
	/**
	 * Deadline and end date are raw strings, so no date validation or comparison happens here.
	 */
	private String deadline;
	private String taskEndDate;
	private String customer;
	private String customerID;
	private String shipmentDate;
	private String styleNo;	
	private String styleID;
	/**
	 * Colour is held twice, as text in taskColor and as the int colorCode; each setter updates
	 * only its own field, so the two can disagree if only one is set.
	 */
	private String taskColor;
	private String employeeName;
	private String employeeCode;
	private String supervisorCode;
	private String supervisorName;
	private String taskStatus;
	/**
	 * Five free-form title strings with no logic attached; nothing in this class fills them from
	 * other fields.
	 */
	private String topTitle;
	private String leftTitle1;
	private String leftTitle2;
	private String rightTitle1;
	private String rightTitle2;
	private int colorCode;
	
	/**
	 * Each list is null until first set; the single-task overloads below create it lazily, so a
	 * fresh Task reports null rather than an empty list.
	 */
	private List<Task> incompleteTaskList;
	private List<Task> completedTaskList;	
	private List<Task> unseenTaskList;
	
	public int getSystemTaskID() {
		return systemTaskID;
	}
	public void setSystemTaskID(int systemTaskID) {
		this.systemTaskID = systemTaskID;
	}
	public int getTaskID() {
		return taskID;
	}
	public void setTaskID(int taskID) {
		this.taskID = taskID;
	}	
	public String getTaskUniqueID() {
		return taskUniqueID;
	}
	public void setTaskUniqueID(String taskUniqueID) {
		this.taskUniqueID = taskUniqueID;
	}
	public String getTaskName() {
		return taskName;
	}
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
	
	public String getTaskShortName() {
		return taskShortName;
	}
	public void setTaskShortName(String taskShortName) {
		this.taskShortName = taskShortName;
	}
	public String getTaskDescription() {
		return taskDescription;
	}
	public void setTaskDescription(String taskDescription) {
		this.taskDescription = taskDescription;
	}
	public String getDeadline() {
		return deadline;
	}
	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
	
	public String getCustomer() {
		return customer;
	}
	public void setCustomer(String customer) {
		this.customer = customer;
	}
	public String getShipmentDate() {
		return shipmentDate;
	}
	public void setShipmentDate(String shipmentDate) {
		this.shipmentDate = shipmentDate;
	}
	public String getStyleNo() {
		return styleNo;
	}
	public void setStyleNo(String styleNo) {
		this.styleNo = styleNo;
	}	
	public String getTaskColor() {
		return taskColor;
	}
	public void setTaskColor(String taskColor) {
		this.taskColor = taskColor;
	}
	public String getTaskEndDate() {
		return taskEndDate;
	}
	public void setTaskEndDate(String taskEndDate) {
		this.taskEndDate = taskEndDate;
	}
	public int getColorCode() {
		return colorCode;
	}
	public void setColorCode(int colorCode) {
		this.colorCode = colorCode;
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
	public String getRightTitle1() {
		return rightTitle1;
	}
	public void setRightTitle1(String rightTitle1) {
		this.rightTitle1 = rightTitle1;
	}
	public String getRightTitle2() {
		return rightTitle2;
	}
	public void setRightTitle2(String rightTitle2) {
		this.rightTitle2 = rightTitle2;
	}
	public List<Task> getIncompleteTaskList() {
		return incompleteTaskList;
	}
	/**
	 * Stores the given reference as it is, so later appends through the single-task overload add
	 * to the caller's list. Passing null resets the field, and the next append starts a new list.
	 */
	public void setIncompleteTaskList(List<Task> incompleteTaskList) {
		this.incompleteTaskList = incompleteTaskList;
	}
	
	/**
	 * Appends rather than replaces, despite the setter name. Example: on a fresh Task, two calls
	 * with tasks A and B leave getIncompleteTaskList() holding [A, B].
	 */
	public void setIncompleteTaskList(Task task) {
		if(incompleteTaskList == null) incompleteTaskList = new ArrayList<Task>();
		incompleteTaskList.add(task);
	}
	public List<Task> getCompletedTaskList() {
		return completedTaskList;
	}
	public void setCompletedTaskList(List<Task> completedTaskList) {
		this.completedTaskList = completedTaskList;
	}
	
	/**
	 * Uses the same lazy create-then-append pattern as the incomplete list, acting on
	 * completedTaskList only.
	 */
	public void setCompletedTaskList(Task task) {
		if(completedTaskList == null) completedTaskList = new ArrayList<Task>();
		completedTaskList.add(task);
	}
	
	public List<Task> getUnseenTaskList() {
		return unseenTaskList;
	}
	public void setUnseenTaskList(List<Task> unseenTaskList) {
		this.unseenTaskList = unseenTaskList;
	}
	
	/**
	 * Uses the same pattern for unseenTaskList; the three lists share storage only if a caller
	 * passes one list object to two of the List setters.
	 */
	public void setUnseenTaskList(Task task) {
		if(unseenTaskList == null) unseenTaskList = new ArrayList<Task>();
		unseenTaskList.add(task);		
	}
	
	public String getEmployeeName() {
		return employeeName;
	}
	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}
	
	
	public String getCustomerID() {
		return customerID;
	}
	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}
	public String getEmployeeCode() {
		return employeeCode;
	}
	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}
	public String getSupervisorCode() {
		return supervisorCode;
	}
	public void setSupervisorCode(String supervisorCode) {
		this.supervisorCode = supervisorCode;
	}
	public String getSupervisorName() {
		return supervisorName;
	}
	public void setSupervisorName(String supervisorName) {
		this.supervisorName = supervisorName;
	}
	
	public String getStyleID() {
		return styleID;
	}
	public void setStyleID(String styleID) {
		this.styleID = styleID;
	}
	
	public String getTaskStatus() {
		return taskStatus;
	}
	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}
	
	@Override
	public String toString() {
		return "Task{systemTaskID=" + systemTaskID + ", taskID=" + taskID
				+ ", taskUniqueID='" + taskUniqueID + "', taskName='" + taskName
				+ "', taskShortName='" + taskShortName + "', taskDescription='"
				+ taskDescription + "', deadline='" + deadline + "', taskEndDate='"
				+ taskEndDate + "', customer='" + customer + "', customerID='"
				+ customerID + "', shipmentDate='" + shipmentDate + "', styleNo='"
				+ styleNo + "', styleID='" + styleID + "', taskColor='" + taskColor
				+ "', employeeName='" + employeeName + "', employeeCode='"
				+ employeeCode + "', supervisorCode='" + supervisorCode
				+ "', supervisorName='" + supervisorName + "', taskStatus='"
				+ taskStatus + "', topTitle='" + topTitle + "', leftTitle1='"
				+ leftTitle1 + "', leftTitle2='" + leftTitle2 + "', rightTitle1='"
				+ rightTitle1 + "', rightTitle2='" + rightTitle2 + "', colorCode="
				+ colorCode + ", incompleteTaskList=" + incompleteTaskList
				+ ", completedTaskList=" + completedTaskList
				+ ", unseenTaskList=" + unseenTaskList + "}";
	}	
}
