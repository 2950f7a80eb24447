/*
 * Feeds a list view with one row per order, showing the style number, the customer, a shipment
 * date passed through DateUtilities.getDate, and three task counts joined by slashes. The caller's
 * list is held by reference and indexed directly in getCount and getView. getItem and getItemId
 * both return the position rather than the order. Clicks on each row's inner layout go to an
 * optional listener, which is read when the click happens, so it can be registered before or after
 * rows are drawn.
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
import bd.com.cslsoft.tna2.model.Order;
import bd.com.cslsoft.tna2.utility.DateUtilities;

import java.util.List;

public class TasksByOrderAdapter extends BaseAdapter {
    private Context 				    context;
    private LayoutInflater 		inflater		= null;
    private List<Order> orderList;
    private OnItemClickResponce onItemClickResponce;

    public interface OnItemClickResponce {
        public void onClickResponce(int position);
    }

    public TasksByOrderAdapter(Activity context, List<Order> orderList) {
        this.context     = context;
        this.orderList    = orderList;
        inflater    	= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count comes from the held list on every call, so rows follow whatever the caller's
        // list contains when the view asks again.
        return orderList.size();
    }
    /**
     * Returns the position boxed as an Integer, not the Order; a caller that needs the order must
     * index the list itself.
     */
    public Object getItem(int arg0) {
        return arg0;
    }
    @Override
    public long getItemId(int arg) {
        return arg;
    }

    public View getView(final int position, View v, ViewGroup parent) {
        // A recycled row is reused without reinflating, so every text below has to be set again on
        // each call.
        if (v == null)
            v = inflater.inflate(R.layout.listview_row_for_task_by_order, null);

        LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);
        TextView title_tv = (TextView) v.findViewById(R.id.tv_title);
        TextView des_tv1 = (TextView) v.findViewById(R.id.tv_des1);
        TextView des_tv2 = (TextView) v.findViewById(R.id.tv_des2);
        TextView des_tv3 = (TextView) v.findViewById(R.id.tv_des3);

        Order order = orderList.get(position);
        title_tv.setText(order.getStyleNo());
        des_tv1.setText(order.getCustomer());
        // The raw shipment date string is passed with two pattern strings: month/day/year with
        // 12-hour time and AM/PM marker, and day, short month name and year.
        des_tv2.setText(DateUtilities.getDate(order.getShipmentDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
        // Overdue, due and total counts are joined with slashes; for example 2, 5 and 10 give
        // 2/5/10.
        des_tv3.setText(order.getOverdueTask()+"/"+order.getDueTask()+"/"+order.getTotalTask());

        // A new listener replaces the one a recycled row carried, so the position reported is the
        // row's current one.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickResponce!=null){
                    onItemClickResponce.onClickResponce(position);
                }
            }
        });

        return v;
    }

    public void setOnItemClickResponce(OnItemClickResponce onItemClickResponce) {
        this.onItemClickResponce = onItemClickResponce;
    }

}
