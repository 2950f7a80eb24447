/*
 * Binds Employee records to rows that show each name, the employee's task count with its share of
 * all listed employees' tasks, and four color counts. The organization total is summed from the
 * whole list on the first bind that needs it, kept in a field, and reused for every later row. A
 * row click passes the position to the listener set with setOnItemClickResponce.
 */
package bd.com.cslsoft.tna2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.model.Employee;

import java.util.List;

public class TasksByEmployeeAdapter extends BaseAdapter{
	private Context context;
	private List<Employee> employeeList;
	private LayoutInflater inflater = null;
	private OnItemClickResponce onItemClickResponce =null;
	/**
	 * Holds the sum of getTotalTasks over employeeList, with 0 meaning not yet summed. A list
	 * whose total is 0 is summed again on each bind. Once nonzero, the sum is kept for the
	 * adapter's life, even if the list or its counts change.
	 */
	private int totalTaskInOrganization = 0;

	public interface OnItemClickResponce{
		public void onClickResponce(int position);
	}


	public TasksByEmployeeAdapter(Activity activity,List<Employee> employeeList){
		this.context=activity;
		this.employeeList=employeeList;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public int getCount() {
		return employeeList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the Employee.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// Reused rows are refilled below, so no earlier employee's text remains after a successful
		// bind.
		if(view==null)
			view = inflater.inflate(R.layout.listview_row_for_task_by_customer, null);


		LinearLayout rowLayout = (LinearLayout)view.findViewById(R.id.ll);
		TextView titleView = (TextView)view.findViewById(R.id.tv_title);
		TextView detailView = (TextView)view.findViewById(R.id.tv_des1);

		Button redButton = (Button)view.findViewById(R.id.btn_red);
		Button orangeButton = (Button)view.findViewById(R.id.btn_orange);
		Button greenButton = (Button)view.findViewById(R.id.btn_green);
		Button grayButton = (Button)view.findViewById(R.id.btn_gray);


		Employee employee = employeeList.get(position);

		try{
			// The total must be in place before the percentage is computed. For example, an
			// employee with 3 of 7 tasks shows "3 - 42.9%".
			if(totalTaskInOrganization == 0) getTotalTaskInOrganization();
			// Share of the total, e.g. 25 of 200 tasks gives 12.5. The int product tasks*100 is
			// taken before the float cast. A total of 0 shows 0.0 rather than NaN.
			float percent = totalTaskInOrganization == 0 ? 0 : ((float)(employee.getTotalTasks()*100)/(float)totalTaskInOrganization);
			titleView.setText(employee.getEmployeeName());
			detailView.setText(employee.getTotalTasks()+" - "+String.format("%.1f",percent)+"%");

			// Appending "" hands setText a string, so a count is never read as a resource id.
			redButton.setText(employee.getRedTasks()+"");
			orangeButton.setText(employee.getOrangeTasks()+"");
			greenButton.setText(employee.getGreenTasks()+"");
			grayButton.setText(employee.getGreyTasks()+"");
		}	catch(Exception ex){
			ex.getStackTrace();
		}


		// A new listener per bind captures this row's current position.
		rowLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(onItemClickResponce!=null){
					onItemClickResponce.onClickResponce(position);
				}

			}
		});

		return view;
	}

	/**
	 * Adds straight into the field, so it relies on the field being 0 on entry, which getView
	 * checks before calling it. getView ignores the return value and reads the field instead.
	 */
	private int getTotalTaskInOrganization() {
		for(Employee employee : employeeList) {
			totalTaskInOrganization += employee.getTotalTasks();
		}
		return totalTaskInOrganization;
	}

	public void setOnItemClickResponce(OnItemClickResponce onItemClickResponce) {
		this.onItemClickResponce = onItemClickResponce;
	}

}
