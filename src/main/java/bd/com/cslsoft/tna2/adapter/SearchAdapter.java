/*
 * Binds Search records to rows that show an employee name, a supervisor name and four task
 * percentages on colored buttons, each with one decimal. The ListView drives getCount and getView,
 * and getView fills a reused or newly inflated row from the record at that position. A click on
 * the row calls the listener set with setOnItemClickResponce, passing only the position.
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
import bd.com.cslsoft.tna2.model.Search;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class SearchAdapter extends BaseAdapter{
	private Context context;
	private List<Search> searchList;
	private LayoutInflater inflater = null;
	private OnItemClickResponce onItemClickResponce =null;
	
	public interface OnItemClickResponce{
		public void onClickResponce(int position);
	}

	public SearchAdapter(Activity activity, List<Search> searchList) {
		this.context=activity;
		this.searchList=searchList;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return searchList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the Search record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// Rows are reused, so every text below is set again on each bind.
		if(view==null)
			view = inflater.inflate(R.layout.listview_row_for_search, null);

		LinearLayout rowLayout = (LinearLayout)view.findViewById(R.id.ll);
		TextView titleView = (TextView)view.findViewById(R.id.tv_title);
		TextView titleView1 = (TextView)view.findViewById(R.id.tv_title1);
		Button redButton = (Button)view.findViewById(R.id.btn_red);
		Button orangeButton = (Button)view.findViewById(R.id.btn_orange);
		Button greenButton = (Button)view.findViewById(R.id.btn_green);
		Button grayButton = (Button)view.findViewById(R.id.btn_gray);

		Search search = searchList.get(position);

		NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);

		// An exception is caught and dropped, so the names set first stay even if a percentage
		// fails to format.
		try{
			titleView.setText(search.getEmployeeName());
			titleView1.setText(search.getSupervisorName());
			// The %.1f pattern rounds to one decimal in the device's default locale, so 66.666
			// shows as "66.7" and some locales show "66,7".
			redButton.setText(String.format("%.1f",search.getRedTasksPct())+"");
			orangeButton.setText(String.format("%.1f",search.getOrangeTasksPct())+"");
			greenButton.setText(String.format("%.1f",search.getGreenTasksPct())+"");
			grayButton.setText(String.format("%.1f",search.getGreyTasksPct())+"");
		}catch(Exception ex){
			ex.getStackTrace();
		}

		// Capturing the final position in a new listener on each bind keeps reused rows reporting
		// the right index.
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
		// Passing null stops click callbacks, since the listener checks the field when the click
		// happens.
		this.onItemClickResponce = onItemClickResponce;
	}

}
