package bd.com.cslsoft.tna2.model;

/**
 * One entry of the user's menu list. Only the name decides which home icon is shown; the other
 * fields are kept as they came.
 */
public class Menu {

	private int menuID;
	private int applicationID;
	private int parentID;
	private String menuName;
	private int seqNO;
	private boolean visible;
	private boolean deleted;

	public void setMenuID(int menuID) {
		this.menuID = menuID;
	}
	public void setApplicationID(int applicationID) {
		this.applicationID = applicationID;
	}
	public void setParentID(int parentID) {
		this.parentID = parentID;
	}
	public String getMenuName() {
		return menuName;
	}
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
	public void setSeqNO(int seqNO) {
		this.seqNO = seqNO;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
}
