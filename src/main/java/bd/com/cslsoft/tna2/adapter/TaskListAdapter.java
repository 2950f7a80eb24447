/*
 * Binds Task records to a shared row layout. The title reads "status - name", the lower right line
 * shows the end date, and a colored circle appears for two color codes. Each optional view is
 * shown or hidden on every bind, depending on whether its value is present. A row click passes the
 * position to the listener set with setOnItemClickResponce.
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
import bd.com.cslsoft.tna2.model.Task;
import bd.com.cslsoft.tna2.utility.StaticValue;

import java.util.List;

public class TaskListAdapter extends BaseAdapter {
	private OnItemClickResponce onItemClickResponce =null;
	private LayoutInflater inflater = null;
	/**
	 * Stored as passed; getCount and getView index into this same list.
	 */
	private List<Task> taskList;
	
	public interface OnItemClickResponce{
		public void onClickResponce(int position);
	}
	
	public TaskListAdapter(Activity activity ,List<Task> taskList) {
		this.taskList = taskList;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return taskList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the Task.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// Reused rows skip inflation, which is why every visibility below is set in both branches.
		if(view==null)
			view = inflater.inflate(R.layout.listview_row_for_task_with_arrow_common, null);

		Task task = taskList.get(position);

		LinearLayout rowLayout = (LinearLayout)view.findViewById(R.id.ll);
		Button roundButton = (Button)view.findViewById(R.id.btn_round);
		TextView titleView = (TextView)view.findViewById(R.id.tv_title);
		TextView leftView1 = (TextView)view.findViewById(R.id.tv_left1);
		TextView leftView2 = (TextView)view.findViewById(R.id.tv_left2);
		TextView rightView1 = (TextView)view.findViewById(R.id.tv_right1);
		TextView rightView2 = (TextView)view.findViewById(R.id.tv_right2);

		// A null status hides the whole title even when the name is present, while a null name
		// with a status prints as "status - null".
		if(task.getTaskStatus()!=null){
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(task.getTaskStatus()+" - "+task.getTaskName());
		}else
			titleView.setVisibility(View.GONE);

		
		// The end date is shown as given; only null hides it, so an empty string still leaves the
		// view visible but blank.
		if(task.getTaskEndDate()!=null){
			rightView2.setVisibility(View.VISIBLE);
			rightView2.setText(task.getTaskEndDate());
		}else
			rightView2.setVisibility(View.GONE);
		

		

		// Only the gray and yellow codes get a circle; any other code hides it.
		// Codes are compared with == against the StaticValue constants.
		if(task.getColorCode() == StaticValue.GRAY_COLOR_CODE){
			roundButton.setVisibility(View.VISIBLE);
			roundButton.setBackgroundResource(R.drawable.gray_circle_shape);
		}else if(task.getColorCode() == StaticValue.YELLOW_COLOR_CODE){
			roundButton.setVisibility(View.VISIBLE);
			roundButton.setBackgroundResource(R.drawable.yellow_circle_shape);
		}else
			roundButton.setVisibility(View.GONE);

		// A new listener per bind captures the current position for reused rows.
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

	public void setOnItemClickResponce(OnItemClickResponce onItemClickResponce) {
		// The field may be replaced or set to null at any time, because the row listener reads it
		// only when a click happens.
		this.onItemClickResponce = onItemClickResponce;
	}

}
