/*
 * Builds department task rows with an arrow layout, and each row reports taps by position to an
 * optional OnItemClickResponce. The second left line and both right-hand texts are fixed literal
 * values, so every row shows the same text there. Only the row count follows the list size.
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
import bd.com.cslsoft.tna2.model.Department;

import java.util.List;

public class DepartmentTaskAdapter extends BaseAdapter {

	private List<Department> departmentList;
	private LayoutInflater inflater = null;

	public DepartmentTaskAdapter(Activity activity, List<Department> departmentList) {
		this.departmentList = departmentList;
		inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return departmentList.size();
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
			vi = inflater.inflate(R.layout.listview_row_for_task_with_arrow_common, null);
		}

		final Department department = departmentList.get(position);
		LinearLayout ll = (LinearLayout) vi.findViewById(R.id.ll);
		Button btn_round = (Button) vi.findViewById(R.id.btn_round);
		TextView tv_top_title = (TextView) vi.findViewById(R.id.tv_title);
		TextView tv_left1 = (TextView) vi.findViewById(R.id.tv_left1);
		TextView tv_left2 = (TextView) vi.findViewById(R.id.tv_left2);
		TextView tv_right1 = (TextView) vi.findViewById(R.id.tv_right1);
		TextView tv_right2 = (TextView) vi.findViewById(R.id.tv_right2);

		// The three texts are made visible on every bind, so a recycled row always shows them.
		tv_left2.setVisibility(View.VISIBLE);
		tv_left2.setText("8 - 1.4% - 0.1%");
		tv_right1.setVisibility(View.VISIBLE);
		tv_right1.setText("20 Aug, 2015");
		tv_right2.setVisibility(View.VISIBLE);
		tv_right2.setText("20 Aug, 2015");

		// The listener is re-attached on each bind, so the position it reports is the one this row
		// currently shows.
		ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (onItemClickResponce != null)
					onItemClickResponce.onClickResponce(position);
			}
		});

		return vi;
	}

	/**
	 * This stays null until setOnItemClickResponce is called; taps before that are ignored.
	 */
	private OnItemClickResponce onItemClickResponce;

	public void setOnItemClickResponce(OnItemClickResponce onItemClickResponce) {
		this.onItemClickResponce = onItemClickResponce;
	}

	public interface OnItemClickResponce {
		public void onClickResponce(int postion);
	}
}
