/*
 * Shows customers as rows with a name, task, order and people counts, and each customer's share of
 * the summed task count of every listed customer as a percentage. Taps on a row are passed by
 * position to an optional OnItemClickResponce callback set through setOnItemClickResponce.
 */
package bd.com.cslsoft.tna2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.model.Customer;

import java.util.List;

public class CustomersByTaskStatusAdapter extends BaseAdapter {

	private Context context;
	private List<Customer> customerList;
	private LayoutInflater inflater = null;
	private OnItemClickResponce onItemClickResponce;
	/**
	 * Cached sum of every customer's task count; zero means it is not yet computed.
	 */
	private int totalOrgTasks = 0;

	public CustomersByTaskStatusAdapter(Activity context, List<Customer> customerList) {
		this.context = context;
		this.customerList = customerList;
		inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return customerList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null) {
			vi = inflater.inflate(R.layout.listview_row_for_customers_by_task_status, null);
		}
		LinearLayout ll = (LinearLayout) vi.findViewById(R.id.ll);
		TextView tv_top_title = (TextView) vi.findViewById(R.id.tv_top_title);
		TextView tv_left1 = (TextView) vi.findViewById(R.id.tv_left1);
		TextView tv_right1 = (TextView) vi.findViewById(R.id.tv_right1);

		Customer customer = customerList.get(position);
		// The sum is taken at the first bind and then kept, so later changes to the list's task
		// counts do not alter it; it is recomputed only while it is still zero.
		if(totalOrgTasks == 0){
			sumTotalOrgTasks();
		}
		try {

			tv_top_title.setText(customer.getCustomerName());

			// The product is cast to float before dividing, so the share keeps its fraction: 3
			// tasks out of a total of 8 gives 300 / 8 = 37.5, shown as 37.50%.
			tv_right1.setText(String.format("%.2f", (float)(customer.getTotalTasks() * 100) / totalOrgTasks ) + "%");
			tv_left1.setText(customer.getTotalTasks() + " Tasks - " + customer.getNumOrders() + " Orders - " + customer.getNumOfPpl() + " People");

		} catch (Exception e) {
			e.getStackTrace();
		}

		// The listener is re-attached on every bind so a recycled row reports its current
		// position.
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onItemClickResponce != null)
					onItemClickResponce.onClickResponce(position);
			}
		});

		return vi;
	}

	private void sumTotalOrgTasks() {
		for (Customer customer : customerList) {
			totalOrgTasks += customer.getTotalTasks();
		}

	}

	public void setOnItemClickResponce(OnItemClickResponce onItemClickResponce) {
		this.onItemClickResponce = onItemClickResponce;
	}

	public interface OnItemClickResponce {
		public void onClickResponce(int postion);
	}
}
