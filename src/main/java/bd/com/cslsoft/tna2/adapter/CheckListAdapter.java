/*
 * Binds a list of TaskDetails items to checklist rows, each showing the item's checklist
 * description and a checkbox. Ticking the box writes into the item's seen flag, so the caller's
 * list holds the user's ticks, while completed items are shown ticked and locked.
 */
package bd.com.cslsoft.tna2.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.model.TaskDetails;

import java.util.List;

public class CheckListAdapter extends BaseAdapter {

	private List<TaskDetails> checkListItems;
	private LayoutInflater inflater = null;


	public CheckListAdapter(Activity activity, List<TaskDetails> checkListItems) {
		this.checkListItems = checkListItems;
		inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return checkListItems.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		if (vi == null) {
			vi = inflater.inflate(R.layout.listview_row_for_checklist, null);
		}

		TextView tv_title = (TextView) vi.findViewById(R.id.tv_title);
		CheckBox cb_check = (CheckBox) vi.findViewById(R.id.cb_check);
		// The position is stored on the checkbox so the shared listener can find the item this
		// recycled row now shows.
		cb_check.setTag(position);

		TaskDetails item = checkListItems.get(position);

		tv_title.setText(item.getCheckListDesc());
		// The listener is attached before the checked state is set below, so those setChecked
		// calls also run it whenever they change the box's state, copying that state into the same
		// item's seen flag.
		cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				checkListItems.get((Integer) buttonView.getTag()).setSeen(isChecked);

			}
		});

		// Complete wins over seen: a complete item is ticked and disabled whatever its seen flag.
		if(item.isComplete()){
			cb_check.setChecked(true);
			cb_check.setEnabled(false);
		}
		else {
			cb_check.setEnabled(true);
			if(item.isSeen()) {
				cb_check.setChecked(true);
			}
			else {
				cb_check.setChecked(false);
			}
		}

		return vi;
	}
}
