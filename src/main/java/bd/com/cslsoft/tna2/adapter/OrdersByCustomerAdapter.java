/*
 * Binds a list of Customer records to ListView rows. Each row shows a style number, a reformatted
 * shipment date and four task counts on the red, orange, green and gray buttons. The ListView
 * calls getCount and getView, and getView reuses or inflates a row and fills it from the customer
 * at that position. A row click is passed on as a position to the listener registered through
 * setOnItemClickResponce.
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
import bd.com.cslsoft.tna2.utility.DateUtilities;

import java.util.List;

public class OrdersByCustomerAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Stored as passed, not copied, so getCount and getView read the caller's list as it is at
	 * each call.
	 */
	private List<Customer> customerList;
	private LayoutInflater inflater = null;
	private OnItemClickResponce onItemClickResponce =null;
	
	public interface OnItemClickResponce{
		public void onClickResponce(int position);
	}


	public OrdersByCustomerAdapter(Activity activity,List<Customer> customerList){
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
		// Returns the boxed position, not the Customer, so code calling getItem gets an Integer
		// back.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// A reused row is filled again below; a new row is inflated with no parent only when the
		// ListView has none to reuse.
		if(view==null)
			view = inflater.inflate(R.layout.listview_row_for_task_by_customer, null);


		LinearLayout rowLayout = (LinearLayout)view.findViewById(R.id.ll);
		TextView styleNoView = (TextView)view.findViewById(R.id.tv_title);
		TextView dateView = (TextView)view.findViewById(R.id.tv_des1);

		Button redButton = (Button)view.findViewById(R.id.btn_red);
		Button orangeButton = (Button)view.findViewById(R.id.btn_orange);
		Button greenButton = (Button)view.findViewById(R.id.btn_green);
		Button grayButton = (Button)view.findViewById(R.id.btn_gray);


		Customer customer = customerList.get(position);

		// Any exception while filling the row is caught and dropped, so the fields set before it
		// keep their new text and the rest keep what they held.
		try{
			styleNoView.setText(customer.getStyleNo()+"");
			// Appending "" turns a null result into the text "null".
			dateView.setText(DateUtilities.getDate(customer.getShipmentDate(),"MM/dd/yyyy hh:mm:ss a","dd MMM,yyyy")+"");

			// Appending "" hands setText a string, so a numeric count is never read as a resource
			// id.
			redButton.setText(customer.getRedTasks()+"");
			orangeButton.setText(customer.getOrangeTasks()+"");
			greenButton.setText(customer.getGreenTasks()+"");
			grayButton.setText(customer.getGreyTasks()+"");
		}catch(Exception ex){
			ex.getStackTrace();
		}


		// A fresh listener is set on each bind so a reused row reports its current position; the
		// callback field is read only at click time, so it may be registered after the list is
		// shown.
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
