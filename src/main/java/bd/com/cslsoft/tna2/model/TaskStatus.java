/*
 * Holds one row of task-status statistics: a status label, its colour, and counts of tasks,
 * people, orders and customers, each set independently through plain setters.
 */
package bd.com.cslsoft.tna2.model;

public class TaskStatus {

    private String taskStatus;
    private String taskColor;
    /**
     * Counts are plain ints with no lower bound or cross-check; an instance that was never filled
     * reports 0 for each.
     */
    private int numOfTasks;
    private int numOfPeople;
    private int numOfOrders;
    private int numOfCustomers;
    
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
	public int getNumOfTasks() {
		return numOfTasks;
	}
	public void setNumOfTasks(int numOfTasks) {
		this.numOfTasks = numOfTasks;
	}
	public int getNumOfPeople() {
		return numOfPeople;
	}
	public void setNumOfPeople(int numOfPeople) {
		this.numOfPeople = numOfPeople;
	}
	
	public int getNumOfOrders() {
		return numOfOrders;
	}
	public void setNumOfOrders(int numOfOrders) {
		this.numOfOrders = numOfOrders;
	}
	public int getNumOfCustomers() {
		return numOfCustomers;
	}
	public void setNumOfCustomers(int numOfCustomers) {
		this.numOfCustomers = numOfCustomers;
	}
	
}
