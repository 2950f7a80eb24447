/*
 * Fills department rows with a title, descriptive texts and four colour buttons holding red,
 * orange, green and grey task percentages. Each row has three tap targets: the row itself, the
 * underlined second left text and the underlined right text. Each target is routed with the row
 * position to its own method of an optional OnItemClickResponce listener.
 */
package bd.com.cslsoft.tna2.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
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

public class DepartmentAdapter extends BaseAdapter {

	private List<Department> departmentList;
	private LayoutInflater inflater = null;

	public DepartmentAdapter(Activity activity, List<Department> departmentList) {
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
			vi = inflater.inflate(R.layout.listview_row_for_task_by_department, null);
		}

		// Every view is looked up again on each bind, since the recycled convertView may still
		// hold another department's content.
		LinearLayout rl = (LinearLayout) vi.findViewById(R.id.ll);
		TextView tv_title = (TextView) vi.findViewById(R.id.tv_title);
		TextView tv_des1 = (TextView) vi.findViewById(R.id.tv_des1);
		TextView tv_des2 = (TextView) vi.findViewById(R.id.tv_des2);
		TextView tv_des3 = (TextView) vi.findViewById(R.id.tv_des3);
		TextView tv_des4 = (TextView) vi.findViewById(R.id.tv_des4);
		Button btn_red = (Button) vi.findViewById(R.id.btn_red);
		Button btn_org = (Button) vi.findViewById(R.id.btn_orange);
		Button btn_green = (Button) vi.findViewById(R.id.btn_green);
		Button btn_gray = (Button) vi.findViewById(R.id.btn_gray);

		Department item;

		try {
			item = departmentList.get(position);

			tv_title.setText(item.getTopTitle());
			tv_des1.setText(item.getLeftTitle1());

			// The underlined second left title is the people tap target. When it is null the view
			// is hidden, and it is made visible again when present, so a recycled row that was
			// hidden earlier shows it.
			if (item.getLeftTitle2() != null) {
				SpannableString content = new SpannableString(item.getLeftTitle2());
				content.setSpan(new UnderlineSpan(), 0, item.getLeftTitle2().length(), 0);
				tv_des2.setVisibility(View.VISIBLE);
				tv_des2.setText(content);
			} else
				tv_des2.setVisibility(View.GONE);

			// The text is cleared when null so a recycled row keeps no text from the department it
			// showed before.
			if (item.getMiddleTitle1() != null)
				tv_des3.setText(item.getMiddleTitle1());
			else
				tv_des3.setText("");

			// The whole right title is underlined, from 0 to its length, to mark it as the task
			// tap target. Without a right title the reused row shows no task target.
			if (item.getRightTitle1() != null) {
				SpannableString content = new SpannableString(item.getRightTitle1());
				content.setSpan(new UnderlineSpan(), 0, item.getRightTitle1().length(), 0);
				tv_des4.setVisibility(View.VISIBLE);
				tv_des4.setText(content);
			} else
				tv_des4.setVisibility(View.GONE);


			// Each percentage is shown with one decimal, so for example 12.345 becomes 12.3.
			btn_red.setText( "" + String.format("%.1f", item.getRedTasksPct()));
			btn_org.setText("" + String.format("%.1f", item.getOrangeTasksPct()));
			btn_green.setText("" + String.format("%.1f", item.getGreenTasksPct()));
			btn_gray.setText("" + String.format("%.1f", item.getGreyTasksPct()));

		} catch (Exception e) {
			e.getStackTrace();
		}

		rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (onItemClickResponce != null)
					onItemClickResponce.onClickItemResponce(position);
			}
		});

		// Tapping the people text reaches onClickPeopleResponce rather than the row's
		// onClickItemResponce, because the text view with its own click listener handles the tap
		// itself.
		tv_des2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onItemClickResponce != null)
					onItemClickResponce.onClickPeopleResponce(position);
			}
		});

		tv_des4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onItemClickResponce != null)
					onItemClickResponce.onClickTaskResponce(position);
			}
		});

		return vi;
	}

	/**
	 * This stays null until setOnItemClickResponce is called; every click handler checks for null,
	 * so taps before then do nothing.
	 */
	private OnItemClickResponce onItemClickResponce;

	public void setOnItemClickResponce(OnItemClickResponce onItemClickResponce) {
		this.onItemClickResponce = onItemClickResponce;
	}

	/**
	 * Each method receives the row position; the three methods match the row, the people text and
	 * the task text.
	 */
	public interface OnItemClickResponce {
		public void onClickItemResponce(int postion);

		public void onClickPeopleResponce(int postion);

		public void onClickTaskResponce(int postion);
	}
}
