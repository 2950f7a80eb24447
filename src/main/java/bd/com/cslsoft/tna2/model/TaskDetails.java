/*
 * Holds the full record of one task as a mutable bean. It covers customer and style references,
 * shipment state, department, process and function placement with an owner for each, the assigned
 * employee and supervisor, seen and completion flags, dates, remarks and a checklist. Every member
 * is a plain getter or setter except the single-item checklist setter, which creates the list
 * lazily and appends to it. Checklist entries are themselves TaskDetails, so checkListDesc and
 * checkListId share this class with the task-level fields.
 */
package bd.com.cslsoft.tna2.model;

import java.util.ArrayList;
import java.util.List;

public class TaskDetails {
    /**
     * Both identifiers are strings here, while Task keeps its system ID as an int, so moving a
     * value between the two classes needs a conversion.
     */
    private String taskSystemID;
    private String taskUniqueID;
    
    private String customer;
    private String customerID;
    private String styleNo;
    private String styleID;
    /**
     * Stored alongside styleNo and styleID with no check that the values agree; all four are plain
     * strings.
     */
    private String pdnRefID;
    private String pdnRefNo;
    
    private String shipmentDate;
    /**
     * An integer flag, not a boolean; the class gives no meaning to particular values, and an
     * unset instance reads 0.
     */
    private int isShipped;
    
    private String taskDescription;
    private String taskShortName;
    /**
     * Kept as a String rather than a boolean, so callers must compare text; it is null when unset.
     */
    private String isMilestoneTask;
    
    /**
     * The three groups below share one shape (a name, an id, and an owner's code and name) for
     * department, process and function; none is derived from another.
     */
    private String department;
    private String departmentId;
    private String departmentOwnerCode;
    private String departmentOwner;
    
    private String process;
    private String taskProcessId;
    private String processOwnerCode;
    private String processOwner;
    
    private String function;
    private String taskFunctionId;
    private String functionOwnerCode;
    private String functionOwner;
    
    /**
     * This count is stored separately from checkListItems and is not updated when items are
     * appended, so it can differ from the list's size.
     */
    private int numChecklistItems;
    /**
     * A float, so sequence values can carry a fractional part; it reads 0.0 when unset.
     */
    private float executionSeq;
    
    private String employeeName;
    private String employeeCode;
    /**
     * Phone numbers are plain strings with no format check.
     */
    private String employeePhone;
    private String supervisorCode;
    private String supervisorName;
    private String supervisorPhone;
    
    /**
     * Boolean fields named with an is prefix; their accessors are isSeen/setSeen and
     * isComplete/setComplete, so JavaBeans introspection exposes them as the properties seen and
     * complete.
     */
    private boolean isSeen;
    private boolean isComplete;    
    
    /**
     * Every date field in this class is a string stored as received, with no parsing, so a
     * malformed date passes through unchanged.
     */
    private String deadline;
    private String actualEndDate;
    
    private String taskStatus;
    /**
     * taskStatus and taskColor are set independently; nothing here derives the colour from the
     * status.
     */
    private String taskColor;
    private String committedEndDate;
    private String seenDate;
    private String remarks;
    private String remarksDate;
    /**
     * Null until set; filled either whole through the List setter or one item at a time through
     * the overload further down.
     */
    private List<TaskDetails> checkListItems;
    
    private String checkListDesc;
    private String checkListId;
    
	public String getTaskUniqueID() {
		return taskUniqueID;
	}
	public void setTaskUniqueID(String taskUniqueID) {
		this.taskUniqueID = taskUniqueID;
	}
	public String getTaskSystemID() {
		return taskSystemID;
	}
	public void setTaskSystemID(String taskSystemID) {
		this.taskSystemID = taskSystemID;
	}	
	public String getCustomer() {
		return customer;
	}
	public void setCustomer(String customer) {
		this.customer = customer;
	}
	public String getCustomerID() {
		return customerID;
	}
	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}
	public String getStyleNo() {
		return styleNo;
	}
	public void setStyleNo(String styleNo) {
		this.styleNo = styleNo;
	}
	public String getStyleID() {
		return styleID;
	}
	public void setStyleID(String styleID) {
		this.styleID = styleID;
	}
	
	public String getPdnRefID() {
		return pdnRefID;
	}
	public void setPdnRefID(String pdnRefID) {
		this.pdnRefID = pdnRefID;
	}
	public String getPdnRefNo() {
		return pdnRefNo;
	}
	public void setPdnRefNo(String pdnRefNo) {
		this.pdnRefNo = pdnRefNo;
	}
	public String getShipmentDate() {
		return shipmentDate;
	}
	public void setShipmentDate(String shipmentDate) {
		this.shipmentDate = shipmentDate;
	}
	public int getIsShipped() {
		return isShipped;
	}
	public void setIsShipped(int isShipped) {
		this.isShipped = isShipped;
	}
	public String getTaskDescription() {
		return taskDescription;
	}
	public void setTaskDescription(String taskDescription) {
		this.taskDescription = taskDescription;
	}
	
	public String getTaskShortName() {
		return taskShortName;
	}
	public void setTaskShortName(String taskShortName) {
		this.taskShortName = taskShortName;
	}
	public String getIsMilestoneTask() {
		return isMilestoneTask;
	}
	public void setIsMilestoneTask(String isMilestoneTask) {
		this.isMilestoneTask = isMilestoneTask;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getDepartmentId() {
		return departmentId;
	}
	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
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
	public String getProcess() {
		return process;
	}
	public void setProcess(String process) {
		this.process = process;
	}
	public String getTaskProcessId() {
		return taskProcessId;
	}
	public void setTaskProcessId(String taskProcessId) {
		this.taskProcessId = taskProcessId;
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
	public String getFunction() {
		return function;
	}
	public void setFunction(String function) {
		this.function = function;
	}
	public String getTaskFunctionId() {
		return taskFunctionId;
	}
	public void setTaskFunctionId(String taskFunctionId) {
		this.taskFunctionId = taskFunctionId;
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
	public int getNumChecklistItems() {
		return numChecklistItems;
	}
	public void setNumChecklistItems(int numChecklistItems) {
		this.numChecklistItems = numChecklistItems;
	}
	public float getExecutionSeq() {
		return executionSeq;
	}
	public void setExecutionSeq(float executionSeq) {
		this.executionSeq = executionSeq;
	}
	public String getEmployeeName() {
		return employeeName;
	}
	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}
	public String getEmployeeCode() {
		return employeeCode;
	}
	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}
	public String getEmployeePhone() {
		return employeePhone;
	}
	public void setEmployeePhone(String employeePhone) {
		this.employeePhone = employeePhone;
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
	public String getSupervisorPhone() {
		return supervisorPhone;
	}
	public void setSupervisorPhone(String supervisorPhone) {
		this.supervisorPhone = supervisorPhone;
	}
	public boolean isSeen() {
		return isSeen;
	}
	public void setSeen(boolean isSeen) {
		this.isSeen = isSeen;
	}
	public boolean isComplete() {
		return isComplete;
	}
	public void setComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}
	public String getDeadline() {
		return deadline;
	}
	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
	public String getActualEndDate() {
		return actualEndDate;
	}
	public void setActualEndDate(String actualEndDate) {
		this.actualEndDate = actualEndDate;
	}
	public String getTaskStatus() {
		return taskStatus;
	}
	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}
	public String getTaskColor() {
		return taskColor;
	}
	public void setTaskColor(String taskColor) {
		this.taskColor = taskColor;
	}
	public String getCommittedEndDate() {
		return committedEndDate;
	}
	public void setCommittedEndDate(String committedEndDate) {
		this.committedEndDate = committedEndDate;
	}
	public String getSeenDate() {
		return seenDate;
	}
	public void setSeenDate(String seenDate) {
		this.seenDate = seenDate;
	}
	
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}	
	
	public String getRemarksDate() {
		return remarksDate;
	}
	public void setRemarksDate(String remarksDate) {
		this.remarksDate = remarksDate;
	}
	public List<TaskDetails> getCheckListItems() {
		return checkListItems;
	}
	/**
	 * Keeps the given reference itself, so later single-item appends also change the caller's
	 * list.
	 */
	public void setCheckListItems(List<TaskDetails> checkListItems) {
		this.checkListItems = checkListItems;
	}
	
	/**
	 * Appends instead of replacing. Example: on a new instance, adding items X and then Y yields
	 * [X, Y], while numChecklistItems still reads 0 unless it is set separately.
	 */
	public void setCheckListItems(TaskDetails checkListItem) {
		if(checkListItems == null) checkListItems = new ArrayList<TaskDetails>();
		checkListItems.add(checkListItem);
	}
	
	public String getCheckListDesc() {
		return checkListDesc;
	}
	public void setCheckListDesc(String checkListDesc) {
		this.checkListDesc = checkListDesc;
	}
	
	public String getCheckListId() {
		return checkListId;
	}
	public void setCheckListId(String checkListId) {
		this.checkListId = checkListId;
	}
	
}
