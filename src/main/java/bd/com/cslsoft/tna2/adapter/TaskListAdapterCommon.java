/*
 * Binds Task records to the same row layout as the task list, but fills each slot from its own
 * field: the top title, two left lines and two right lines. The circle's color comes from a color
 * name. Each text view is shown when its field is present and hidden otherwise. The color block
 * then runs last and can hide the second right line again, so the order of the two blocks matters.
 * Row clicks pass the position to the registered listener.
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

import java.util.List;

public class TaskListAdapterCommon extends BaseAdapter {
	private OnItemClickResponce onItemClickResponce =null;
	private LayoutInflater inflater = null;
	private List<Task> taskList;
	
	public interface OnItemClickResponce{
		public void onClickResponce(int position);
	}
	
	public TaskListAdapterCommon(Activity activity ,List<Task> taskList) {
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
		// Reused rows keep their previous visibility, so every branch below sets it explicitly.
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

		// The top title and the left and first right lines only need to be non-null to show, so an
		// empty string leaves a visible blank line.
		if(task.getTopTitle()!=null){
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(task.getTopTitle());
		}else
			titleView.setVisibility(View.GONE);

		if(task.getLeftTitle1()!=null){
			leftView1.setVisibility(View.VISIBLE);
			leftView1.setPadding(0, 10, 0, 0);
			leftView1.setText(task.getLeftTitle1());
		}else
			leftView1.setVisibility(View.GONE);

		if(task.getLeftTitle2()!=null){
			leftView2.setVisibility(View.VISIBLE);
			leftView1.setPadding(0, 5, 0, 0);
			leftView2.setText(task.getLeftTitle2());
		}else
			leftView2.setVisibility(View.GONE);

		if(task.getRightTitle1()!=null){
			rightView1.setVisibility(View.VISIBLE);
			rightView1.setText(task.getRightTitle1());
		}else
			rightView1.setVisibility(View.GONE);

		// The second right line is also hidden when its text is empty or the four letters "null",
		// not just when it is null.
		if(task.getRightTitle2()!=null && !task.getRightTitle2().isEmpty() && !task.getRightTitle2().equals("null")){
			rightView2.setVisibility(View.VISIBLE);
			leftView1.setPadding(0, 5, 0, 0);
			rightView2.setText(task.getRightTitle2());
		}else
			rightView2.setVisibility(View.GONE);

		

		// Colour names match case-sensitively, and an unknown name hides the circle.
		// getTaskColor() is used outside any try, so it must not be null.
		if(task.getTaskColor().equals("Grey")){
			roundButton.setVisibility(View.VISIBLE);
			// This runs after the text block, so for Grey and Red the second right line keeps its
			// space but shows nothing. For example, rightTitle2 "5 days" with color "Red" is set
			// but not seen, while the same task with "Green" shows it.
			rightView2.setVisibility(View.INVISIBLE);
			roundButton.setBackgroundResource(R.drawable.gray_circle_shape);
		}else if(task.getTaskColor().equals("Yellow")){
			roundButton.setVisibility(View.VISIBLE);
			roundButton.setBackgroundResource(R.drawable.yellow_circle_shape);
		}else if(task.getTaskColor().equals("Green")){
			roundButton.setVisibility(View.VISIBLE);
			roundButton.setBackgroundResource(R.drawable.green_circle_shape);
		}else if(task.getTaskColor().equals("Red")){
			roundButton.setVisibility(View.VISIBLE);
			rightView2.setVisibility(View.INVISIBLE);
			roundButton.setBackgroundResource(R.drawable.red_circle_shape);
		}else if(task.getTaskColor().equals("Orange")){
			roundButton.setVisibility(View.VISIBLE);
			roundButton.setBackgroundResource(R.drawable.orange_circle_shape);
		}else if(task.getTaskColor().equals("Blue")){
			roundButton.setVisibility(View.VISIBLE);
			roundButton.setBackgroundResource(R.drawable.blue_circle_shape);
		}else
			roundButton.setVisibility(View.GONE);
		
		
		// A fresh listener per bind keeps the captured position in step with the row's current
		// item.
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
		// The listener is read at click time, so it can be set after the list is displayed.
		this.onItemClickResponce = onItemClickResponce;
	}

}
