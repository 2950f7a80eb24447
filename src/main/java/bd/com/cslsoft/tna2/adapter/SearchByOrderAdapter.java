/*
 * Binds Search records to the same row layout as the search list, but fills the two title lines
 * with a style number and a reformatted shipment date. The four buttons show whole task counts
 * instead of percentages. Clicks are forwarded by position through onClickResponceByOrder, and its
 * distinct name lets one object implement this interface and SearchAdapter's and still tell which
 * list was clicked.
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
import bd.com.cslsoft.tna2.utility.DateUtilities;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class SearchByOrderAdapter extends BaseAdapter{
	private Context context;
	private List<Search> searchList;
	private LayoutInflater inflater = null;
	private OnItemClickResponce onItemClickResponce =null;
	
	public interface OnItemClickResponce{
		public void onClickResponceByOrder(int position);
	}

	public SearchByOrderAdapter(Activity activity, List<Search> searchList) {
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
		// A reused row keeps its old texts until the assignments below replace them.
		if(view==null)
			view = inflater.inflate(R.layout.listview_row_for_search, null);

		LinearLayout rowLayout = (LinearLayout)view.findViewById(R.id.ll);
		TextView styleNoView = (TextView)view.findViewById(R.id.tv_title);
		TextView dateView = (TextView)view.findViewById(R.id.tv_title1);
		Button redButton = (Button)view.findViewById(R.id.btn_red);
		Button orangeButton = (Button)view.findViewById(R.id.btn_orange);
		Button greenButton = (Button)view.findViewById(R.id.btn_green);
		Button grayButton = (Button)view.findViewById(R.id.btn_gray);

		Search search = searchList.get(position);

		NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);

		// On an exception the rest of the row is skipped, and the texts set so far stay in place.
		try{
			styleNoView.setText(search.getStyleNo());
			// The date text comes back from DateUtilities.getDate and is set without appending "",
			// unlike the counts below.
			dateView.setText(DateUtilities.getDate(search.getShipmentDate(),"MM/dd/yyyy hh:mm:ss a","dd MMM,yyyy"));
			// Appending "" gives setText a string, so a count is never taken as a resource id.
			redButton.setText(search.getRedTasks()+"");
			orangeButton.setText(search.getOrangeTasks()+"");
			greenButton.setText(search.getGreenTasks()+"");
			grayButton.setText(search.getGreyTasks()+"");
		}catch(Exception ex){
			ex.getStackTrace();
		}

		// A new listener per bind captures this position, so a reused row reports the item it now
		// shows.
		rowLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(onItemClickResponce!=null){
					onItemClickResponce.onClickResponceByOrder(position);
				}

			}
		});

		return view;
	}

	public void setOnItemClickResponce(OnItemClickResponce onItemClickResponce) {
		this.onItemClickResponce = onItemClickResponce;
	}

}
