package bd.com.cslsoft.tna2.model;

/**
 * One order (a style of a customer with its shipment date) and its task tally. Values are
 * stored as given; unset Strings stay null and unset counts stay 0.
 */
public class Order {

	private String styleID;
	private String styleNo;
	private String shipmentDate;
	private String customer;
	private String customerID;
	private int totalTask;
	private int dueTask;
	private int overdueTask;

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
	public String getCustomer() {
		return customer;
	}
	public void setCustomer(String customer) {
		this.customer = customer;
	}
	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}
	public int getTotalTask() {
		return totalTask;
	}
	public void setTotalTask(int totalTask) {
		this.totalTask = totalTask;
	}
	public int getDueTask() {
		return dueTask;
	}
	public void setDueTask(int dueTask) {
		this.dueTask = dueTask;
	}
	public int getOverdueTask() {
		return overdueTask;
	}
	public void setOverdueTask(int overdueTask) {
		this.overdueTask = overdueTask;
	}
}
