/*
 * Binds Customer records to rows that show a customer name and a detail line with the order count
 * and grouped total task count. Four task percentages appear on colored buttons with one decimal
 * each. getView fills a reused or inflated row from the customer at that position, and a row click
 * hands that position to the listener set with setOnItemClickResponce.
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
import bd.com.cslsoft.tna2.model.Customer;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class TasksByCustomerAdapter extends BaseAdapter{
	private Context context;
	private List<Customer> customerList;
	private LayoutInflater inflater = null;
	private OnItemClickResponce onItemClickResponce =null;

	public interface OnItemClickResponce{
		public void onClickResponce(int position);
	}


	public TasksByCustomerAdapter(Activity activity,List<Customer> customerList){
		this.context=activity;
		this.customerList=customerList;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public int getCount() {
		return customerList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the Customer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// Every field is assigned on each bind, because reused rows arrive holding another
		// customer's text.
		if(view==null)
			view = inflater.inflate(R.layout.listview_row_for_task_by_customer, null);


		LinearLayout rowLayout = (LinearLayout)view.findViewById(R.id.ll);
		TextView titleView = (TextView)view.findViewById(R.id.tv_title);
		TextView detailView = (TextView)view.findViewById(R.id.tv_des1);

		Button redButton = (Button)view.findViewById(R.id.btn_red);
		Button orangeButton = (Button)view.findViewById(R.id.btn_orange);
		Button greenButton = (Button)view.findViewById(R.id.btn_green);
		Button grayButton = (Button)view.findViewById(R.id.btn_gray);


		Customer customer = customerList.get(position);

		// Locale.US fixes comma grouping whatever the device locale: 4 orders and 12345 tasks show
		// as "4 Orders - 12,345". The percentages below use String.format, which follows the
		// default locale, so one row can mix the two styles.
		NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);

		// A failure partway is caught and dropped, so the fields already set stay as they are and
		// the rest keep their earlier text.
		try{
			titleView.setText(customer.getCustomerName());
			detailView.setText(customer.getNumOrders()+" Orders - "+formatter.format(customer.getTotalTasks()));
			// The %.1f pattern rounds to one decimal, so 33.333 shows as "33.3".
			redButton.setText(String.format("%.1f",customer.getRedTasksPct())+"");
			orangeButton.setText(String.format("%.1f",customer.getOrangeTasksPct())+"");
			greenButton.setText(String.format("%.1f",customer.getGreenTasksPct())+"");
			grayButton.setText(String.format("%.1f",customer.getGreyTasksPct())+"");
		}catch(Exception ex){
			ex.getStackTrace();
		}


		// A listener is created per bind so the captured position matches the row's current item.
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
		this.onItemClickResponce = onItemClickResponce;
	}

}
