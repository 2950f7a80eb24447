/*
 * Holds one shipment's identifying fields and a set of task counters as a plain mutable bean, with
 * a getter and setter for each field and no logic of its own. Values are stored exactly as given:
 * dates stay strings, and nothing ties the counters to each other.
 */
package bd.com.cslsoft.tna2.model;

public class Shipment {
		
		/**
		 * Numeric key, unlike customerID and styleID, which are strings; an instance that was
		 * never set reports 0.
		 */
		private int shipmentID;
		private String shipmentNo;
		private String customerID;
		private String customerName;
		private String styleID;
		private String styleNo;
		/**
		 * Kept as text with no parsing or format check, so ordering or comparing dates is left to
		 * callers.
		 */
		private String shipmentDate;
		/**
		 * The four colour counters below are set independently of this total; the class never
		 * checks that they add up to totalTasks, and unset counters read as 0.
		 */
		private int totalTasks;
		private int numOrders;
		private int greyTasks;
		private int greenTasks;
		private int orangeTasks;
		private int redTasks;
		
		public int getShipmentID() {
			return shipmentID;
		}
		public void setShipmentID(int shipmentID) {
			this.shipmentID = shipmentID;
		}
		public String getShipmentNo() {
			return shipmentNo;
		}
		public void setShipmentNo(String shipmentNo) {
			this.shipmentNo = shipmentNo;
		}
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
		public int getTotalTasks() {
			return totalTasks;
		}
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
}
