/*
 * Shows the customers that have tasks in one task status and lets the user reorder that list or
 * open one customer's tasks. Each time the screen resumes, it reads the status and task count from
 * the launching intent, sets the titles, and posts the status with the app key and stored mobile
 * token to the web API through a Volley queue. The JSON reply is parsed into the shared
 * customerList, which backs the list adapter and which the sort dialog reorders. The sort dialog
 * keeps its field and direction in two fields that persist between openings. A reply that reports
 * an invalid mobile token clears the stored token and sends the user back to the login screen.
 */
package bd.com.cslsoft.tna2.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.adapter.CustomersByTaskStatusAdapter;
import bd.com.cslsoft.tna2.adapter.CustomersByTaskStatusAdapter.OnItemClickResponce;
import bd.com.cslsoft.tna2.model.Customer;
import bd.com.cslsoft.tna2.parser.JSONParser;
import bd.com.cslsoft.tna2.utility.ExtraKey;
import bd.com.cslsoft.tna2.utility.InternetConnectionManager;
import bd.com.cslsoft.tna2.utility.SharedPrefsHandler;
import bd.com.cslsoft.tna2.utility.Sorting;
import bd.com.cslsoft.tna2.utility.StaticValue;
import bd.com.cslsoft.tna2.webservice.JSONDataKey;
import bd.com.cslsoft.tna2.webservice.WebApiConnectionString;
import bd.com.cslsoft.tna2.webservice.WebApiMethods;
import bd.com.cslsoft.tna2.webservice.WebApiParameters;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomersByTaskStatusActivity extends AppCompatActivity implements
		OnClickListener, OnItemClickResponce {
	/**
	 * Set to this activity in setGlobalVariable and used as the Context for toasts, dialogs, the
	 * request queue and the helper objects.
	 */
	private Context cxt;
	private String TAG = "Customers";
	private SharedPrefsHandler sharedPrefsHandler;
	private ProgressDialog progressDialog;

	private ListView listView;
	private CustomersByTaskStatusAdapter customerAdapter;
	/**
	 * Created empty once in setGlobalVariable and never replaced; the parser clears and refills
	 * it, the sort handlers reorder it, and onClickResponce indexes it by list position, so all
	 * three see the same rows.
	 */
	private List<Customer> customerList;

	private LinearLayout llSort;
	private AlertDialog sortOrderDialog;
	/**
	 * Defaults to ascending by customer; both fields keep the last choice made in the dialog, so
	 * reopening it shows that choice as selected.
	 */
	private int SORT_ORDER = StaticValue.ASC_ORDER;
	private int SORT_BY = StaticValue.BY_CUSTOMER;

	private LinearLayout llBack;

	private String strTaskStatus;

	// internet
	private InternetConnectionManager internetConnection;
	/**
	 * Created once per activity and stopped in onDestroy.
	 */
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customers_by_task_status);

		// Must run before setOnClickListener, which uses llBack and llSort, and before onResume,
		// which needs the connection checker, preferences handler, progress dialog and queue.
		setGlobalVariable();
		setOnClickListener();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume rather than only in onCreate, so returning from the per-customer
		// task screen fetches the list again.
		getExtraValue();
	}

	/**
	 * Does nothing when the intent has no TASK_STATUS extra, leaving the titles and list
	 * untouched. Bundle.getInt returns 0 when NUM_OF_TASKS is absent, so the second title then
	 * reads "0".
	 */
	private void getExtraValue() {
		if (getIntent().hasExtra(ExtraKey.TASK_STATUS)) {
			strTaskStatus = getIntent().getExtras().getString(
					ExtraKey.TASK_STATUS);
			int numOfTasks = getIntent().getExtras().getInt(
					ExtraKey.NUM_OF_TASKS);

			TextView tvTitle1 = (TextView) findViewById(R.id.tv_title1);
			tvTitle1.setText(strTaskStatus);
			TextView tvTitle2 = (TextView) findViewById(R.id.tv_title2);
			// Concatenating with an empty string turns the int into text; setText with a bare int
			// would be read as a string resource id.
			tvTitle2.setText("" + numOfTasks);

			onGetCustomersByTaskStatus();
		}
	}

	/**
	 * Sends the request only when a token is stored and a connection is reported; otherwise it
	 * returns silently with no message and the list keeps its previous rows.
	 */
	private void onGetCustomersByTaskStatus() {
		if (sharedPrefsHandler.getToken() != null && internetConnection.isConnectingToInternet()) {
			progressDialog.setMessage("Please wait...");
			progressDialog.show();

			StringRequest request = new StringRequest(Request.Method.POST,
					WebApiConnectionString.getURL(cxt)
							+ WebApiMethods.GET_CUSTOMERS_BY_TASK_STATUS,
					new Response.Listener<String>() {
						@Override
						public void onResponse(final String response) {
							// The progress dialog is dismissed in both the success and error
							// listeners, so it closes once for each request either way.
							progressDialog.dismiss();

							new Thread(new Runnable() {
								public void run() {
									onProcessGetCustomersByTaskStatusApiResponce(response);
								}
							}).run();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							progressDialog.dismiss();
							Toast.makeText(cxt, error.getMessage()+ " API refuse", Toast.LENGTH_LONG).show();
						}
					}) {
				// Volley calls getParams when it builds the POST body, so the token and
				// strTaskStatus are read at send time, not when the request object is created.
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> params = new HashMap<>();
					params.put(WebApiParameters.APP_KEY,
							WebApiParameters.KEY_VALUE);
					params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
					params.put(WebApiParameters.TASK_STATUS,
							strTaskStatus);
					return params;
				}
			};
			// A 10-second timeout with 0 retries and a backoff multiplier of 1.0 means one attempt
			// only; a slow server leads straight to the error listener.
			request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1.0f));
			requestQueue.add(request);
		}
	}

	/**
	 * Accepts the reply only if it parses, its action equals GET_CUSTOMERS_BY_TASK_STATUS and its
	 * status flag is true; in that case MESSAGE holds a JSON array string with one object per
	 * customer. Any other reply is logged and otherwise ignored, except the invalid-token case.
	 */
	private void onProcessGetCustomersByTaskStatusApiResponce(String response) {
		Log.d(TAG, " response :" + response);
		if (response != null) {
			JSONParser jsonParser = new JSONParser();
			if (jsonParser.isValidData(response)) {
				jsonParser.setJSONObject(response);
				String action = jsonParser
						.getStringValueFromJsonObj(JSONDataKey.ACTION);
				if (action.equals(WebApiMethods.GET_CUSTOMERS_BY_TASK_STATUS)) {
					boolean flag = jsonParser
							.getBooleanValueFromJsonObj(JSONDataKey.STATUS);
					if (flag) {
						String data = jsonParser
								.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
						if (jsonParser.isValidData(data)) {
							jsonParser.setJSONArray(data);
							// The list is cleared before it is refilled, so repeated resumes
							// replace the rows instead of appending duplicates.
							customerList.clear();

							int size = jsonParser.getArrayLength();
							// With an empty array the list stays cleared and onSetCustomers still
							// runs, so the screen shows no rows rather than stale ones.
							if (size > 0) {
								for (int i = 0; i < jsonParser.getArrayLength(); i++) {
									// Moves the parser's current object to element i, so the
									// getters below read fields of that customer; each Customer
									// gets an id, a name and three counts.
									jsonParser
											.setJSONObjectFromJSONArrayPosition(i);
									Customer item = new Customer();
									item.setCustomerID(jsonParser
											.getStringValueFromJsonObj(JSONDataKey.CUSTOMER_ID));
									item.setCustomerName(jsonParser
											.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
									item.setTotalTasks(jsonParser
											.getIntValueFromJsonObj(JSONDataKey.TOTAL_TASKS));
									item.setNumOrders(jsonParser
											.getIntValueFromJsonObj(JSONDataKey.NUM_ORDERS));
									item.setNumOfPpl(jsonParser
											.getIntValueFromJsonObj(JSONDataKey.NUM_PPL));

									customerList.add(item);
								}
							}

							// The adapter is attached through runOnUiThread because list views may
							// only be changed on the main thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									onSetCustomers();
								}
							});
						}
					} else {
						// invalid session
						final String data = jsonParser
								.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
						// Only this exact message ends the session; a false status with any other
						// message is ignored.
						if (StaticValue.INVALID_MOBILE_TOKEN.equals(data)) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(cxt, "" + data,
											Toast.LENGTH_LONG).show();
									sharedPrefsHandler.setToken(null);
									Intent loginIntent = new Intent(
											CustomersByTaskStatusActivity.this,
											LoginActivity.class);
									// NEW_TASK together with CLEAR_TOP starts the login screen in
									// a fresh back stack position, and finish() then removes this
									// screen so Back does not return to it.
									loginIntent
											.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(loginIntent);
									finish();
								}
							});
						}
					}
				}
			}
		}
	}

	/**
	 * The adapter is built once with customerList; detaching and re-setting it makes the ListView
	 * rebind to the current rows after each reload. The click callback is re-registered each time.
	 */
	private void onSetCustomers() {
		listView.setAdapter(null);
		if (customerAdapter == null) {
			customerAdapter = new CustomersByTaskStatusAdapter(this, customerList);
		}
		customerAdapter.setOnItemClickResponce(this);
		listView.setAdapter(customerAdapter);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void setOnClickListener() {
		llBack.setOnClickListener(this);
		llSort.setOnClickListener(this);
	}

	/**
	 * Dispatches on the view id: ll_back behaves like the system Back button and ll_sort opens the
	 * sort dialog.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			onBackPressed();
			break;

		case R.id.ll_sort:
			showSortingDialog();
			break;
		}
	}

	/**
	 * Builds a new dialog each time from a shared sorting layout, renames btn_2 to btn_4 as the
	 * three sort fields and hides btn_5 to btn_7. A selected button gets the backgraound
	 * background with yellow text, and the others get the reverse.
	 */
	private void showSortingDialog() {
		View promptsView = View.inflate(cxt, R.layout.dialog_sorting_common, null);

		Button btnOk = (Button) promptsView.findViewById(R.id.btn_ok);
		final Button btnAscending = (Button) promptsView
				.findViewById(R.id.btn_ascending);
		final Button btnDescending = (Button) promptsView
				.findViewById(R.id.btn_descending);
		final Button btnCustomer = (Button) promptsView.findViewById(R.id.btn_2);
		final Button btnNoOfTasks = (Button) promptsView.findViewById(R.id.btn_3);
		final Button btnNoOfOrders = (Button) promptsView.findViewById(R.id.btn_4);
		Button btnSales = (Button) promptsView.findViewById(R.id.btn_5);
		Button btnStage = (Button) promptsView.findViewById(R.id.btn_6);
		Button btnBuyer = (Button) promptsView.findViewById(R.id.btn_7);
		
		
		btnCustomer.setText("Customer");
		btnNoOfTasks.setText("No. of Tasks");
		btnNoOfOrders.setText("No. of Orders");
		
		btnSales.setVisibility(View.GONE);
		btnStage.setVisibility(View.GONE);
		btnBuyer.setVisibility(View.GONE);

		// Repaints the direction and field buttons from SORT_ORDER and SORT_BY so the dialog opens
		// showing the last choice.
		if (SORT_ORDER == StaticValue.ASC_ORDER) {
			btnAscending.setBackgroundResource(R.color.backgraound);
			btnAscending.setTextColor(getResources().getColor(
					R.color.dialog_bg_yellow_color));
			btnDescending
					.setBackgroundResource(R.color.dialog_bg_yellow_color);
			btnDescending.setTextColor(getResources().getColor(
					R.color.backgraound));

		} else {
			btnDescending.setBackgroundResource(R.color.backgraound);
			btnDescending.setTextColor(getResources().getColor(
					R.color.dialog_bg_yellow_color));

			btnAscending.setBackgroundResource(R.color.dialog_bg_yellow_color);
			btnAscending.setTextColor(getResources().getColor(
					R.color.backgraound));
		}

		if (SORT_BY == StaticValue.BY_CUSTOMER) {
			btnNoOfTasks.setBackgroundResource(R.color.dialog_bg_yellow_color);
			btnNoOfTasks.setTextColor(getResources().getColor(
					R.color.backgraound));

			btnCustomer.setBackgroundResource(R.color.backgraound);
			btnCustomer.setTextColor(getResources().getColor(
					R.color.dialog_bg_yellow_color));

			btnNoOfOrders.setBackgroundResource(R.color.dialog_bg_yellow_color);
			btnNoOfOrders.setTextColor(getResources().getColor(
					R.color.backgraound));
		} else if (SORT_BY == StaticValue.NO_OF_TASKS) {
			btnNoOfTasks.setBackgroundResource(R.color.backgraound);
			btnNoOfTasks.setTextColor(getResources().getColor(
					R.color.dialog_bg_yellow_color));

			btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
			btnCustomer.setTextColor(getResources().getColor(
					R.color.backgraound));

			btnNoOfOrders.setBackgroundResource(R.color.dialog_bg_yellow_color);
			btnNoOfOrders.setTextColor(getResources().getColor(
					R.color.backgraound));
		} else if (SORT_BY == StaticValue.NO_OF_ORDERS) {
			btnNoOfTasks.setBackgroundResource(R.color.dialog_bg_yellow_color);
			btnNoOfTasks.setTextColor(getResources().getColor(
					R.color.backgraound));

			btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
			btnCustomer.setTextColor(getResources().getColor(
					R.color.backgraound));

			btnNoOfOrders.setBackgroundResource(R.color.backgraound);
			btnNoOfOrders.setTextColor(getResources().getColor(
					R.color.dialog_bg_yellow_color));
		}

		// The direction and field buttons only update the two fields and recolour the buttons; no
		// sorting happens until OK is pressed.
		btnAscending.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				SORT_ORDER = StaticValue.ASC_ORDER;
				btnAscending.setBackgroundResource(R.color.backgraound);
				btnAscending.setTextColor(getResources().getColor(
						R.color.dialog_bg_yellow_color));
				btnDescending
						.setBackgroundResource(R.color.dialog_bg_yellow_color);
				btnDescending.setTextColor(getResources().getColor(
						R.color.backgraound));
			}
		});

		btnDescending.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				SORT_ORDER = StaticValue.DSC_ORDER;
				btnAscending.setBackgroundResource(R.color.dialog_bg_yellow_color);
				btnAscending.setTextColor(getResources().getColor(
						R.color.backgraound));

				btnDescending.setBackgroundResource(R.color.backgraound);
				btnDescending.setTextColor(getResources().getColor(
						R.color.dialog_bg_yellow_color));
			}
		});

		btnNoOfTasks.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				SORT_BY = StaticValue.NO_OF_TASKS;
				btnNoOfTasks.setBackgroundResource(R.color.backgraound);
				btnNoOfTasks.setTextColor(getResources().getColor(
						R.color.dialog_bg_yellow_color));

				btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
				btnCustomer.setTextColor(getResources().getColor(
						R.color.backgraound));

				btnNoOfOrders
						.setBackgroundResource(R.color.dialog_bg_yellow_color);
				btnNoOfOrders.setTextColor(getResources().getColor(
						R.color.backgraound));
			}
		});

		btnCustomer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				SORT_BY = StaticValue.BY_CUSTOMER;
				btnNoOfTasks.setBackgroundResource(R.color.dialog_bg_yellow_color);
				btnNoOfTasks.setTextColor(getResources().getColor(
						R.color.backgraound));

				btnCustomer.setBackgroundResource(R.color.backgraound);
				btnCustomer.setTextColor(getResources().getColor(
						R.color.dialog_bg_yellow_color));

				btnNoOfOrders
						.setBackgroundResource(R.color.dialog_bg_yellow_color);
				btnNoOfOrders.setTextColor(getResources().getColor(
						R.color.backgraound));
			}
		});

		btnNoOfOrders.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				SORT_BY = StaticValue.NO_OF_ORDERS;
				btnNoOfTasks.setBackgroundResource(R.color.dialog_bg_yellow_color);
				btnNoOfTasks.setTextColor(getResources().getColor(
						R.color.backgraound));

				btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
				btnCustomer.setTextColor(getResources().getColor(
						R.color.backgraound));

				btnNoOfOrders.setBackgroundResource(R.color.backgraound);
				btnNoOfOrders.setTextColor(getResources().getColor(
						R.color.dialog_bg_yellow_color));
			}
		});

		// OK is the only way to close the dialog because it is neither cancelable nor closed by an
		// outside touch. Lists of zero or one item are left unsorted.
		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				sortOrderDialog.dismiss();

				if (customerList != null && customerList.size() > 1) {
					if (SORT_BY == StaticValue.BY_CUSTOMER) {
						if (SORT_ORDER == StaticValue.ASC_ORDER) {
							// Ascending passes false and descending passes true to each Sorting
							// method; for example, descending by number of orders calls
							// noOfOrdersInTaskByCustomer with true.
							Sorting.customerInTaskByCustomer(customerList, false);
							// After Sorting works on customerList, notifyDataSetChanged makes the
							// adapter redraw the rows.
							customerAdapter.notifyDataSetChanged();
						} else {
							Sorting.customerInTaskByCustomer(customerList, true);
							customerAdapter.notifyDataSetChanged();
						}
					} else if (SORT_BY == StaticValue.NO_OF_TASKS) {
						if (SORT_ORDER == StaticValue.ASC_ORDER) {
							Sorting.noOfTasksInTaskByCustomer(customerList,	false);
							customerAdapter.notifyDataSetChanged();
						} else {
							Sorting.noOfTasksInTaskByCustomer(customerList, true);
							customerAdapter.notifyDataSetChanged();
						}
					} else if (SORT_BY == StaticValue.NO_OF_ORDERS) {
						if (SORT_ORDER == StaticValue.ASC_ORDER) {
							Sorting.noOfOrdersInTaskByCustomer(customerList, false);
							customerAdapter.notifyDataSetChanged();
						} else {
							Sorting.noOfOrdersInTaskByCustomer(customerList, true);
							customerAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		});

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(cxt);
		alertDialogBuilder.setView(promptsView);
		sortOrderDialog = alertDialogBuilder.create();
		// Both settings are disabled so a tap outside or the Back key cannot dismiss the dialog
		// without going through OK.
		sortOrderDialog.setCanceledOnTouchOutside(false);
		sortOrderDialog.setCancelable(false);
		sortOrderDialog.show();
	}

	/**
	 * Initialises the shared fields from the inflated layout and the context, so it must follow
	 * setContentView.
	 */
	private void setGlobalVariable() {
		cxt = this;

		customerList = new ArrayList<>();
		listView = (ListView)findViewById(R.id.listView1);

		llSort = (LinearLayout) findViewById(R.id.ll_sort);
		llBack = (LinearLayout)findViewById(R.id.ll_back);

		internetConnection = new InternetConnectionManager(cxt);
		sharedPrefsHandler = new SharedPrefsHandler(cxt);
		progressDialog = new ProgressDialog(cxt);
		requestQueue = Volley.newRequestQueue(cxt);
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue at the end of the activity prevents its listeners from running after
		// the screen is gone.
		super.onDestroy();
		// The queue's dispatcher threads end with the screen.
		requestQueue.stop();
	}

	@Override
	public void onClickResponce(int position) {
		Intent intent = new Intent(CustomersByTaskStatusActivity.this,
				TasksByCustomerAndTaskStatusActivity.class);
		intent.putExtra(ExtraKey.CUSTOMER_NAME,
				customerList.get(position).getCustomerName());
		intent.putExtra(ExtraKey.CUSTOMER_ID,
				customerList.get(position).getCustomerID());
		intent.putExtra(ExtraKey.TASK_STATUS, strTaskStatus);
		startActivity(intent);
	}
}
