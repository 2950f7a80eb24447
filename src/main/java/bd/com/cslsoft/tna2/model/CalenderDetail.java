package bd.com.cslsoft.tna2.model;

import java.io.Serializable;

/**
 * One calendar period of the user's tasks (today, this month, ...), with its start and end dates
 * as "yyyy-MMM-dd" text. It is Serializable because it is passed to the next screen as an
 * intent extra. overDueTask is set only for the month and quarter rows and stays 0 otherwise.
 */
public class CalenderDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String description;
	private String startDate;
	private String endDate;
	private int dueTask;
	private int overDueTask;

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public int getDueTask() {
		return dueTask;
	}
	public void setDueTask(int dueTask) {
		this.dueTask = dueTask;
	}
	public int getOverDueTask() {
		return overDueTask;
	}
	public void setOverDueTask(int overDueTask) {
		this.overDueTask = overDueTask;
	}
}
