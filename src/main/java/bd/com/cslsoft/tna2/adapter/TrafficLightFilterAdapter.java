/*
 * Renders a list of customers as rows that show the customer name and a check mark, shown or
 * hidden according to each customer's checked flag. The inflater is a static field, so every new
 * adapter overwrites the single inflater that all instances share. getItem and getItemId return
 * the position, not the customer.
 */
package bd.com.cslsoft.tna2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.model.Customer;

import java.util.List;

public class TrafficLightFilterAdapter extends BaseAdapter{

    private List<Customer> filterTextList;
    private    static	LayoutInflater		inflater		= null;
    public TrafficLightFilterAdapter(Activity activity,  List<Customer> filterTextList) {
        this.filterTextList    = filterTextList;
        inflater   			=( LayoutInflater )activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }
    @Override
    public int getCount() {
        return filterTextList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // Only a missing row is inflated; a recycled one keeps its old name and mark until they
        // are set below.
        if(convertView==null)
            vi = inflater.inflate(R.layout.listview_row_for_trafficlight_filter, null);

        TextView title_tv 		 = (TextView) vi.findViewById( R.id.tv_title );
        ImageView checkMark      = (ImageView)vi.findViewById(R.id.img_check);
        Customer customer = filterTextList.get( position );
        title_tv.setText(customer.getCustomerName());
        // Both branches set visibility explicitly because a recycled row may still show the mark
        // from another customer; INVISIBLE still reserves the mark's space in the layout.
        if(customer.isChecked()){
            checkMark.setVisibility(View.VISIBLE);
        }
        else{
            checkMark.setVisibility(View.INVISIBLE);
        }
        return vi;
    }
}
