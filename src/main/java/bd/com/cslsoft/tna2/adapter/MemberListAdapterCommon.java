/*
 * Shows customers as simple rows with the customer name and task date, passing row taps by
 * position to an optional OnItemClickResponce set through setOnItemClickResponce. getItem and
 * getItemId both return the position, not the customer, so callers look the customer up in their
 * own list.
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

public class MemberListAdapterCommon extends BaseAdapter {

	private Context context;
	private List<Customer> customerList;
	private LayoutInflater inflater = null;
	private OnItemClickResponce onItemClickResponce;


	public MemberListAdapterCommon(Activity context, List<Customer> customerList) {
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
			vi = inflater.inflate(R.layout.listview_row_for_member_common, null);
		}


		LinearLayout ll = (LinearLayout) vi.findViewById(R.id.ll);
		TextView tv_top_title = (TextView) vi.findViewById(R.id.tv_title);
		TextView tv_left1 = (TextView) vi.findViewById(R.id.tv_left1);

		// The position must lie within customerList, whose size getCount reports.
		Customer customer = customerList.get(position);

		// Concatenating with an empty string turns any value into its text form, so a null name or
		// date shows as the word null.
		tv_top_title.setText(""+ customer.getCustomerName());
		tv_left1.setText(""+ customer.getTaskDate());

		// A new listener on each bind captures this position, so a recycled row reports the
		// customer it now shows.
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onItemClickResponce != null)
					onItemClickResponce.onClickResponce(position);
			}
		});

		return vi;
	}

	public void setOnItemClickResponce(OnItemClickResponce onItemClickResponce) {
		this.onItemClickResponce = onItemClickResponce;
	}

	public interface OnItemClickResponce {
		public void onClickResponce(int postion);
	}
}
