/*
 * Lists employees with a name, a supervisor name, a task count and two shares, plus four colour
 * buttons with task percentages. One share is measured against the summed tasks of every employee
 * in the list, which is computed at the first bind and cached. The other share is measured against
 * the employee's own organizational task total. Row taps go by position to an optional
 * OnItemClickResponce.
 */
package bd.com.cslsoft.tna2.adapter;

import android.app.Activity;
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

public class DepartmentPeopleAdapter extends BaseAdapter {
	private List<Employee> employeeList;
	/**
	 * Zero means not yet summed; the sum is redone on each bind for as long as it stays zero.
	 */
	private int allEmployeeTotalTasks = 0;
	private LayoutInflater inflater = null;

	public DepartmentPeopleAdapter(Activity activity, List<Employee> employeeList) {
		this.employeeList = employeeList;
		inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return employeeList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(final int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		if (vi == null) {
			vi = inflater.inflate(R.layout.listview_row_for_task_by_department_people, null);
		}

		LinearLayout ll = (LinearLayout) vi.findViewById(R.id.ll);
		TextView title = (TextView) vi.findViewById(R.id.tv_title);
		TextView des_1 = (TextView) vi.findViewById(R.id.tv_des1);
		TextView des_2 = (TextView) vi.findViewById(R.id.tv_des2);
		Button btn_red = (Button) vi.findViewById(R.id.btn_red);
		Button btn_org = (Button) vi.findViewById(R.id.btn_orange);
		Button btn_green = (Button) vi.findViewById(R.id.btn_green);
		Button btn_gray = (Button) vi.findViewById(R.id.btn_gray);


		try {

			Employee item = employeeList.get(position);
			if(allEmployeeTotalTasks == 0){
				sumAllEmployeeTotalTasks();
			}
			title.setText(item.getEmployeeName());
			des_1.setText(item.getSupervisorName());
			// For an employee with 8 tasks, a list total of 40 and 500 organizational tasks, this
			// reads "8 - 20.0 % - 1.6 %". The float cast keeps the fraction of each share.
			des_2.setText(
					item.getTotalTasks() + " - "
					+ String.format("%.1f", (float) (item.getTotalTasks() * 100) / allEmployeeTotalTasks) + " % - "
					+ String.format("%.1f", (float) (item.getTotalTasks() * 100) / item.getTotalOrganizationalTasks()) + " %" );

			// Button texts use one decimal, for example 33.333 shows as 33.3.
			btn_red.setText( "" + String.format("%.1f", item.getRedTasksPct()));
			btn_org.setText("" + String.format("%.1f", item.getOrangeTasksPct()));
			btn_green.setText("" + String.format("%.1f", item.getGreenTasksPct()));
			btn_gray.setText("" + String.format("%.1f", item.getGreyTasksPct()));

		} catch (Exception e) {
			e.getStackTrace();
		}

		// A new listener on each bind captures this position, so a recycled row reports the
		// employee it now shows.
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onItemClickResponce != null)
					onItemClickResponce.onClickResponce(position);
			}
		});

		return vi;
	}

	private OnItemClickResponce onItemClickResponce;

	public void setOnItemClickResponce(OnItemClickResponce onItemClickResponce) {
		this.onItemClickResponce = onItemClickResponce;
	}

	private void sumAllEmployeeTotalTasks() {
		// A null or empty list leaves the total at zero.
		if(employeeList == null || employeeList.isEmpty())
			return;

		for(Employee employee: employeeList){
			allEmployeeTotalTasks += employee.getTotalTasks();
		}
	}

	public interface OnItemClickResponce {
		public void onClickResponce(int postion);
	}
}
