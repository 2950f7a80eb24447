/*
 * Lists CalenderDetail periods as rows, choosing each row's calendar label and counts by matching
 * the description against the StaticValue period constants. The today row takes its overdue count
 * from a SharedPrefsHandler created once in the constructor, while the other rows use the detail's
 * own counts. A quarter row's label is the end month divided by three using integer division, so
 * an end month of 09 gives 3. Row taps report the position stored as the row's tag to an optional
 * listener.
 */
package bd.com.cslsoft.tna2.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.model.CalenderDetail;
import bd.com.cslsoft.tna2.utility.DateUtilities;
import bd.com.cslsoft.tna2.utility.SharedPrefsHandler;
import bd.com.cslsoft.tna2.utility.StaticValue;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyTaskAdapter extends ArrayAdapter<CalenderDetail> {
	private Activity context;
	private List<CalenderDetail> dateList;
	private LayoutInflater inflater;
	private SimpleDateFormat dayFormat;
	private OnItemClickResponce onItemClickResponce;
	private SharedPrefsHandler sharedPrefsHandler;
	private String month;

	public MyTaskAdapter(Activity context, List<CalenderDetail> dateList) {
		// The row layout is passed to ArrayAdapter, which also takes its item count from dateList.
		super(context, R.layout.listview_row_for_mytask, dateList);
		this.context = context;
		this.dateList = dateList;
		dayFormat = new SimpleDateFormat("dd");
		sharedPrefsHandler = new SharedPrefsHandler(context);
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.listview_row_for_mytask, null);
		}

		LinearLayout myTaskLLReport = (LinearLayout) rowView.findViewById(R.id.ll);
		TextView calendar = (TextView) rowView.findViewById(R.id.tv_cal);


		TextView txtTitle = (TextView) rowView.findViewById(R.id.text1);
		TextView text2 = (TextView) rowView.findViewById(R.id.text2);

		// The tag lets the click handler below read the position back from the tapped view.
		myTaskLLReport.setTag(position);

		CalenderDetail calenderDetail = dateList.get(position);
		txtTitle.setText(calenderDetail.getDescription());
		// The description must not be null, since equals is called on it; a description that
		// matches none of the three constants falls to the last branch.
		if (calenderDetail.getDescription().equals(StaticValue.TODAY)) {
			calendar.setText("" + DateUtilities.getDate(calenderDetail.getStartDate(),"yyyy-MMM-dd","dd"));

			// The today row shows the stored total overdue count over this detail's due count, for
			// example 2/5.
			text2.setText(sharedPrefsHandler.getTotalOverDueTask() + "/" + calenderDetail.getDueTask());
		} else if (calenderDetail.getDescription().equals(StaticValue.THIS_MONTH)) {
			calendar.setText("" + DateUtilities.getDate(calenderDetail.getStartDate(),"yyyy-MMM-dd","MM"));
			// The month row pairs this detail's own overdue count with its due count.
			text2.setText(calenderDetail.getOverDueTask() + "/" + calenderDetail.getDueTask());
		}
		else if (calenderDetail.getDescription().equals(StaticValue.THIS_QUARTER))  {
			// quarter number from the month of the quarter's end date
			calendar.setText(""+ Integer.valueOf(DateUtilities.getDate(calenderDetail.getEndDate(),"yyyy-MMM-dd","MM"))/3);
			text2.setText(calenderDetail.getOverDueTask() + "/" + calenderDetail.getDueTask());
		}
		else {
			// Any other description shows only the due count, with no overdue part.
			calendar.setText("" + DateUtilities.getDate(calenderDetail.getStartDate(),"yyyy-MMM-dd","dd"));
			text2.setText("" + calenderDetail.getDueTask());
		}

		myTaskLLReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg) {
				// The handler reads the tag rather than a captured position, so the reported index
				// is the one set on the view at its latest bind.
				if (onItemClickResponce != null)
					onItemClickResponce.onClickResponce((Integer) arg.getTag());
			}
		});

		return rowView;
	}

	public void setOnItemClickResponce(OnItemClickResponce onItemClickResponce) {
		this.onItemClickResponce = onItemClickResponce;
	}

	public interface OnItemClickResponce {
		public void onClickResponce(int postion);
	}
}
