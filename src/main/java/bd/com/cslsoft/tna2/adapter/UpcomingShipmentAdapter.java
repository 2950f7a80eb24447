/*
 * Feeds a list view with one row per upcoming shipment: the style number, a shipment date passed
 * through DateUtilities.getDate, the customer name, and four buttons labelled with red, orange,
 * green and grey task counts. The shipment list is held by reference, and getItem and getItemId
 * return the position, not the shipment. Clicks on a row's inner layout go to an optional listener
 * that is read at click time, so it can be set after rows exist.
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
import bd.com.cslsoft.tna2.model.Shipment;
import bd.com.cslsoft.tna2.utility.DateUtilities;

import java.util.List;

public class UpcomingShipmentAdapter extends BaseAdapter {
    private Context 				    context;
    private LayoutInflater inflater = null;
    private List<Shipment> upcomingShipmentList;
    private OnItemClickResponce onItemClickResponce;

    public interface OnItemClickResponce {
        public void onClickResponce(int position);
    }

    public UpcomingShipmentAdapter(Activity context, List<Shipment> upcomingShipmentList) {
        this.context     = context;
        this.upcomingShipmentList = upcomingShipmentList;
        inflater    	= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return upcomingShipmentList.size();
    }
    public Object getItem(int arg0) {
        // Returns the position boxed as an Integer; the shipment itself is only reached by
        // indexing the list.
        return arg0;
    }
    @Override
    public long getItemId(int arg) {
        return arg;
    }

    public View getView(final int position, View v, ViewGroup parent) {
        // Recycled rows are reused without reinflating, so every label below is rewritten on each
        // call.
        if (v == null)
            v = inflater.inflate(R.layout.listview_row_for_task_by_upcoming_shipment, null);

        LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);
        TextView title_tv = (TextView) v.findViewById(R.id.tv_title);
        TextView des_tv1 = (TextView) v.findViewById(R.id.tv_des1);
        TextView des_tv2 = (TextView) v.findViewById(R.id.tv_des2);
        Button btn_red = (Button) v.findViewById(R.id.btn_red);
        Button btn_orange = (Button) v.findViewById(R.id.btn_orange);
        Button btn_green = (Button) v.findViewById(R.id.btn_green);
        Button btn_gray = (Button) v.findViewById(R.id.btn_gray);

        // The position must lie within the list, since it is indexed directly with get.
        Shipment shipment = upcomingShipmentList.get(position);
        // Appending an empty string turns each value into a String, so setText takes its text
        // overload rather than the int overload that looks up a resource id; a null value shows as
        // the text null.
        try {
            title_tv.setText(shipment.getStyleNo() + "");
            des_tv1.setText(DateUtilities.getDate(shipment.getShipmentDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy") + "");
            des_tv2.setText(shipment.getCustomerName());
            btn_red.setText(shipment.getRedTasks() + "");
            btn_orange.setText(shipment.getOrangeTasks() + "");
            btn_green.setText(shipment.getGreenTasks() + "");
            btn_gray.setText(shipment.getGreyTasks() + "");
        }catch (Exception e){
            e.getStackTrace();
        }

        // The listener is attached even when filling the labels failed, and it captures this
        // call's position.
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



    /**
     * Replacing or clearing the listener takes effect at the next click on any row, because each
     * row's listener reads this field when clicked.
     */
    public void setOnItemClickResponce(OnItemClickResponce onItemClickResponce) {
        this.onItemClickResponce = onItemClickResponce;
    }

}
