/*
 * Draws a task-status grid with a left column of rows keyed by customer, style number and shipment
 * date, a header of task short names, and a body of coloured circles with one cell per row and
 * task. On launch two POST requests go through one Volley queue: one fetches the task columns, the
 * other the per-row cell records. Each parser fills its list and calls the merge step, which draws
 * the grid only when both lists are non-empty, so either response may arrive first. A customer
 * list passed in the launching intent feeds a filter dialog that re-requests the cell records, and
 * a sort dialog reorders the rows and redraws them. The left and body scroll views copy each
 * other's scroll position so labels stay beside their cells.
 */
package bd.com.cslsoft.tna2.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.adapter.TrafficLightFilterAdapter;
import bd.com.cslsoft.tna2.custom_ui.ObservableScrollView;
import bd.com.cslsoft.tna2.model.Customer;
import bd.com.cslsoft.tna2.model.Task;
import bd.com.cslsoft.tna2.parser.JSONParser;
import bd.com.cslsoft.tna2.utility.AlertDialogManager;
import bd.com.cslsoft.tna2.utility.DateUtilities;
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

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TrafficLightActivity
 */

public class TrafficLightActivity extends AppCompatActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener {

    private static String TAG = "TrafficLightActivity";
    //Global variable declaration
    private Context cxt;
    private InternetConnectionManager internetConnection;
    private AlertDialogManager alertDialogManager;
    private SharedPrefsHandler saredPrefsHandler;
    /**
     * One queue carries every request on this screen; onDestroy stops it.
     */
    private RequestQueue requestQueue;
    /**
     * Shared by the initial loads and by filter reloads. Only the cell-record request shows it,
     * but the task-list error listener and the failure branches of both parsers can dismiss it.
     */
    private ProgressDialog progressDialog;

    private LinearLayout llBack;
    private LinearLayout llSort;

    /**
     * Kept in step by onScrollChanged so the left labels and body cells scroll together.
     */
    private ObservableScrollView svLeftList, svRightContent;
    /**
     * tlLeft gets one label per row, tlRightTop a single header row of task names, and
     * tlRightContent one row of cells per label, in the same order as the labels.
     */
    private TableLayout tlLeft, tlRightTop, tlRightContent;

    /**
     * Raw cell records from the data-list response. Each pairs a task id with a customer, style
     * number and shipment date, and carries the colour, dates and people shown for one grid cell.
     */
    private List<Task> dataList;
    /**
     * Column definitions from the task-list response, in server order; that order fixes the header
     * and the cell order within every body row.
     */
    private List<Task> taskList;
    /**
     * Row keys derived from dataList: one entry per distinct customer, style number and shipment
     * date, keeping the first record of each combination. Its order is the on-screen row order and
     * is what the sort dialog rearranges.
     */
    private List<Task> styleNoList;

    private AlertDialog alertDialog;

    //Sorting
    private int SORT_ORDER = StaticValue.ASC_ORDER;
    /**
     * The sort choices are fields, so reopening the sort dialog shows the last selection. They
     * start as ascending by buyer.
     */
    private int SORT_BY = StaticValue.BUYER;
    /**
     * Rebuilt on every opening of the sort dialog; the OK listener dismisses it through this
     * field.
     */
    private AlertDialog sortOrderDialog;

    /**
     * Filter entries, filled once from the intent extra. Index 0 holds the synthetic "All" entry
     * and the customers follow; the filter dialog's click and OK handling rely on that layout.
     */
    private List<Customer> filterTextList;
    /**
     * Rebuilt each time the filter dialog opens; Cancel and OK dismiss it through this field.
     */
    private AlertDialog filterTrafficLightDialog;

    /**
     * The order of calls matters: setGlobalVariable binds the views and creates the queue,
     * progress dialog and helpers that the listeners and the requests started by getExtraValue
     * depend on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_light);

        setGlobalVariable();
        setOnClickListener();
        setOnScrollListener();
        getExtraValue();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Nothing is loaded unless the intent carries the customer-id extra. The task-list request is
     * queued before the data-list request, but the merge step does not depend on which one
     * responds first. The filter customers are parsed from a second extra rather than fetched.
     */
    private void getExtraValue() {
        if (getIntent().hasExtra(ExtraKey.JSON_CUSTOMER_IDS)) {
            String customerIds = getIntent().getExtras().getString(ExtraKey.JSON_CUSTOMER_IDS);
            Log.d(TAG, "customerIds : " + customerIds);
            onGetTrafficLightTaskList();
            onGetTrafficLightDataList(customerIds);
            onProcessGetFilterCustomerApiResponce(getIntent().getExtras().getString(ExtraKey.FILTER_CUSTOMER));
        }
    }

    //TrafficLightTaskList Api Call
    private void onGetTrafficLightTaskList() {
        // Requests go out only when a token is stored and a connection is reported. Otherwise
        // nothing is queued and no progress dialog appears.
        if (saredPrefsHandler.getToken() != null && internetConnection.isConnectingToInternet()) {
            StringRequest request = new StringRequest(Request.Method.POST, WebApiConnectionString.getURL(cxt) + WebApiMethods.GET_TRAFFIC_LIGHT_TASK_LIST, new Response.Listener<String>() {
                @Override
                public void onResponse(final String jsonResponceString) {
                    // Because the code calls run() rather than start(), the parsing executes on
                    // the thread that delivered the response, and no second thread begins.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            onProcessGetTrafficLightTaskListApiResponce(jsonResponceString);
                        }
                    });
                    thread.run();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // This dismisses the shared progress dialog even though the data-list request
                    // showed it and may still be loading.
                    progressDialog.dismiss();
                    Toast.makeText(cxt, error.getMessage() + " API refuse", Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                    params.put(WebApiParameters.MOBILE_TOKEN, saredPrefsHandler.getToken());
                    return params;
                }
            };

            // Ten-second timeout, no retries and a backoff multiplier of 1, so a slow server
            // produces a single failure after ten seconds.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
            requestQueue.add(request);
        }
    }

    //TrafficLightDataList Api Call
    private void onGetTrafficLightDataList(final String customerIds) {
        // The filter dialog's OK button also calls this, with a JSON array of customer ids or "[]"
        // when "All" is checked. The progress dialog is shown before queueing and stays up until
        // parsing ends or the request fails.
        if (saredPrefsHandler.getToken() != null && internetConnection.isConnectingToInternet()) {
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            StringRequest request = new StringRequest(Request.Method.POST, WebApiConnectionString.getURL(cxt) + WebApiMethods.GET_TRAFFIC_LIGHT_DATA_LIST, new Response.Listener<String>() {
                @Override
                public void onResponse(final String jsonResponceString) {
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            onProcessGetTrafficLightDataListApiResponce(jsonResponceString);
                        }
                    });
                    thread.run();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors close the dialog without a message and leave the grid already on
                    // screen unchanged.
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                    params.put(WebApiParameters.MOBILE_TOKEN, saredPrefsHandler.getToken());
                    // customerIds is sent exactly as received, already encoded as a JSON array
                    // string.
                    params.put(WebApiParameters.JSON_CUSTOMER_IDS, customerIds);
                    return params;
                }
            };

            request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
            requestQueue.add(request);
        }
    }

    /**
     * Rebuilds dataList from the MESSAGE field, which holds a JSON array encoded as a string.
     * Every failure branch below only dismisses the progress dialog, so a missing, false or empty
     * response keeps the previous dataList and grid.
     */
    private void onProcessGetTrafficLightDataListApiResponce(final String responceString) {
        Log.d(TAG, "Data List : " + responceString);
        if (responceString != null) {
            JSONParser parser = new JSONParser();
            if (parser.isValidData(responceString)) {
                parser.setJSONObject(responceString);
                if (parser.getBooleanValueFromJsonObj(JSONDataKey.STATUS)) {
                    String msg = parser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                    if (parser.isValidData(msg)) {
                        parser.setJSONArray(msg);
                        if (parser.getArrayLength() > 0) {
                            if (dataList == null) {
                                dataList = new ArrayList<>();
                            }
                            // The list is cleared only after the new response proves to hold at
                            // least one record, so an empty reload never blanks the grid.
                            dataList.clear();
                            for (int index = 0; index < parser.getArrayLength(); index++) {
                                parser.setJSONObjectFromJSONArrayPosition(index);
                                Task data = new Task();
                                data.setTaskUniqueID(parser.getStringValueFromJsonObj(JSONDataKey.UNIQUE_ID));
                                data.setSystemTaskID(parser.getIntValueFromJsonObj(JSONDataKey.SYSTEM_TASK_ID));
                                data.setTaskDescription(parser.getStringValueFromJsonObj(JSONDataKey.TASK_DESCRIPTION));
                                data.setTaskShortName(parser.getStringValueFromJsonObj(JSONDataKey.TASK_SHORT_NAME));
                                data.setDeadline(parser.getStringValueFromJsonObj(JSONDataKey.DEADLINE));
                                data.setTaskEndDate(parser.getStringValueFromJsonObj(JSONDataKey.ACTUAL_END_DATE));
                                data.setCustomer(parser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                data.setShipmentDate(parser.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                data.setStyleNo(parser.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                data.setTaskColor(parser.getStringValueFromJsonObj(JSONDataKey.TASK_COLOR));
                                data.setEmployeeName(parser.getStringValueFromJsonObj(JSONDataKey.EMPLOYEENAME));
                                data.setEmployeeCode(parser.getStringValueFromJsonObj(JSONDataKey.EMPLOYEECODE));
                                data.setSupervisorCode(parser.getStringValueFromJsonObj(JSONDataKey.SUPERVISORCODE));
                                data.setSupervisorName(parser.getStringValueFromJsonObj(JSONDataKey.SUPERVISORNAME));
                                dataList.add(data);
                            }
                            // Either draws the grid now or, if the task list has not arrived yet,
                            // leaves the drawing to the task-list parser's own call.
                            onMargeResponse();
                        } else {
                            progressDialog.dismiss();
                        }
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }
            } else {
                progressDialog.dismiss();
            }
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Fills taskList, the grid's columns, with only id, short name and description. A null or
     * unparsable response, or a true status whose MESSAGE is not valid data, dismisses nothing
     * here.
     */
    private void onProcessGetTrafficLightTaskListApiResponce(String responceString) {
        Log.d(TAG, "Task List : " + responceString);
        if (responceString != null) {
            JSONParser parser = new JSONParser();
            if (parser.isValidData(responceString)) {
                parser.setJSONObject(responceString);
                if (parser.getBooleanValueFromJsonObj(JSONDataKey.STATUS)) {
                    // MESSAGE carries the task array when the status is true and an error text
                    // when it is false.
                    String msg = parser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                    if (parser.isValidData(msg)) {
                        parser.setJSONArray(msg);
                        if (parser.getArrayLength() > 0) {
                            if (taskList == null) {
                                taskList = new ArrayList<>();
                            }
                            taskList.clear();
                            for (int index = 0; index < parser.getArrayLength(); index++) {
                                parser.setJSONObjectFromJSONArrayPosition(index);
                                Task data = new Task();
                                data.setSystemTaskID(parser.getIntValueFromJsonObj(JSONDataKey.SYSTEM_TASK_ID));
                                data.setTaskShortName(parser.getStringValueFromJsonObj(JSONDataKey.TASK_SHORT_NAME));
                                data.setTaskDescription(parser.getStringValueFromJsonObj(JSONDataKey.TASK_DESCRIPTION));
                                taskList.add(data);
                            }
                            // Same merge call as the data-list parser, so whichever list completes
                            // second triggers the drawing.
                            onMargeResponse();
                        } else {
                            progressDialog.dismiss();
                        }
                    }
                } else {
                    progressDialog.dismiss();
                    // A false status with the invalid token message logs the user out; other
                    // failures only close the progress dialog.
                    final String messageData = parser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                    if (StaticValue.INVALID_MOBILE_TOKEN.equals(messageData)) {
                        // runOnUiThread makes the toast, token reset and navigation run on the UI
                        // thread, whatever thread parses the response.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(cxt, "" + messageData, Toast.LENGTH_LONG).show();
                                saredPrefsHandler.setToken(null);
                                Intent intent = new Intent(TrafficLightActivity.this, LoginActivity.class);
                                // finish() removes this screen after login is started, so going
                                // back does not return to a grid that needs the cleared token.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                }
            }
        }
    }

    //FilterCustomer response processing
    private void onProcessGetFilterCustomerApiResponce(String responceString) {
        // Parses the customer list handed over in the intent extra. It is accepted only when its
        // ACTION field names the filter-customer method and its status is true. If any check fails
        // the list stays null, and the filter button then does nothing.
        Log.d(TAG, " onProcessGetFilterCustomerApiResponce : " + responceString);
        if (responceString != null) {
            JSONParser parser = new JSONParser();
            if (parser.isValidData(responceString)) {
                parser.setJSONObject(responceString);
                String action = parser.getStringValueFromJsonObj(JSONDataKey.ACTION);
                if (action.equals(WebApiMethods.GET_FILTER_CUSTOMER)) {
                    if (parser.getBooleanValueFromJsonObj(JSONDataKey.STATUS)) {
                        String msg = parser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                        if (parser.isValidData(msg)) {
                            parser.setJSONArray(msg);
                            if (parser.getArrayLength() > 0) {
                                if (filterTextList == null) {
                                    filterTextList = new ArrayList<>();
                                }
                                filterTextList.clear();
                                // The unchecked "All" entry goes in first, so the customers start
                                // at index 1.
                                Customer data = new Customer();
                                data.setCustomerName("All");
                                data.setChecked(false);
                                filterTextList.add(data);
                                for (int index = 0; index < parser.getArrayLength(); index++) {
                                    parser.setJSONObjectFromJSONArrayPosition(index);
                                    Customer customer = new Customer();
                                    // Each customer keeps its display name and the id that the
                                    // filter's OK button sends to the server.
                                    customer.setCustomerName(parser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                    customer.setCustomerID(parser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER_ID));
                                    customer.setChecked(false);
                                    filterTextList.add(customer);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws only when both lists hold data. setGlobalVariable creates both lists, so reading their
     * sizes here is always valid. A filter reload also comes through here and redraws using the
     * current taskList.
     */
    private void onMargeResponse() {
        Log.e(TAG, "onMargeResponse DataSize:" + dataList.size() + " TaskSize:" + taskList.size());

        if (dataList.size() > 0 && taskList.size() > 0) {
            onDoResponse();
        }
    }

    /**
     * Collapses dataList into styleNoList, one row per distinct customer, style number and
     * shipment date, keeping the first record seen in server order. For example, records (A, S1,
     * D1, task 3), (A, S1, D1, task 5) and (B, S1, D1, task 3) give two rows, A/S1/D1 and B/S1/D1.
     * An earlier sort is not reapplied, so a reload shows server order.
     */
    private void onDoResponse() {
        if (styleNoList == null) {
            styleNoList = new ArrayList<>();
        }
        styleNoList.clear();

        for (int i = 0; i < dataList.size(); i++) {

            Task temp = dataList.get(i);
            if (!styleNoList.isEmpty()) {
                int pos = 0;
                for (pos = 0; pos < styleNoList.size(); pos++) {
                    Task task = styleNoList.get(pos);

                    // Each equal field adds one, and only a count of three stops the scan as a
                    // duplicate.
                    int matchedFields = 0;
                    if (task.getCustomer().equals(temp.getCustomer()))
                        matchedFields += 1;
                    if (task.getStyleNo().equals(temp.getStyleNo()))
                        matchedFields += 1;
                    if (task.getShipmentDate().equals(temp.getShipmentDate()))
                        matchedFields += 1;

                    if (matchedFields == 3)
                        break;

                }
                // pos reaches styleNoList.size() only when the scan ends without a full
                // three-field match, which means temp starts a new row.
                if (pos == styleNoList.size()) {
                    styleNoList.add(temp);
                }

            } else
                styleNoList.add(temp);
        }

        // The header, rows and cells are built inside runOnUiThread because views may only be
        // changed on the UI thread. The progress dialog closes only after they are in place.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tlRightTop.removeAllViews();
                TableRow row = new TableRow(cxt);
                row.setBackgroundColor(Color.BLACK);

                for (int i = 0; i < taskList.size(); i++) {
                    Task task = taskList.get(i);
                    View child = View.inflate(cxt, R.layout.simple_text_view, null);
                    TextView textView = (TextView) child.findViewById(R.id.text1);
                    textView.setText(task.getTaskShortName());
                    // The tag holds the full task description that the header tooltip shows when
                    // the short name is tapped.
                    child.setTag(task.getTaskDescription());
                    child.setOnClickListener(onClickListenerForTopBar);
                    row.addView(child);
                }
                tlRightTop.addView(row);

                //add data
                setLeftAndRightSideData();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Redraws the row labels and body cells from styleNoList, taskList and dataList, leaving the
     * header alone. Left row i and body row i both come from styleNoList.get(i), which keeps the
     * two tables aligned, so after a sort both must be rebuilt together.
     */
    private void setLeftAndRightSideData() {

        //set Left Side data
        tlLeft.removeAllViews();
        for (Task task : styleNoList) {
            TableRow leftRow = new TableRow(cxt);
            leftRow.setBackgroundColor(Color.BLACK);
            View leftChild = View.inflate(cxt, R.layout.simple_text_view, null);
            TextView textView = (TextView) leftChild.findViewById(R.id.text1);
            textView.setText(task.getStyleNo() + "");
            // Tooltip text for the row: customer, style number and the formatted shipment date on
            // three lines, using the same pair of date patterns as the cells.
            leftChild.setTag(task.getCustomer() + "\n" + task.getStyleNo() + "\n" + DateUtilities.getDate(task.getShipmentDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
            leftChild.setOnClickListener(onClickListenerForLeftBar);
            leftRow.addView(leftChild);
            tlLeft.addView(leftRow);
        }

        //set Right Side data
        tlRightContent.removeAllViews();
        // Each cell is found by a linear scan of dataList, so the work grows with rows × columns ×
        // records.
        for (int i = 0; i < styleNoList.size(); i++) {
            Task task = styleNoList.get(i);
            TableRow rightRow = new TableRow(cxt);
            for (int j = 0; j < taskList.size(); j++) {

                Task temp = taskList.get(j);
                Task data = null;

                int pos = 0;
                // A cell matches on task id, customer, style number and shipment date, the same
                // fields that tell rows apart; the first match in dataList wins.
                for (pos = 0; pos < dataList.size(); pos++) {
                    data = dataList.get(pos);
                    if (temp.getSystemTaskID() == data.getSystemTaskID() && task.getCustomer().equals(data.getCustomer()) && task.getStyleNo().equals(data.getStyleNo()) && task.getShipmentDate().equals(data.getShipmentDate())) {
                        break; //found data
                    }
                }
                // A cell view is added for every task column, found or not, so every body row has
                // exactly taskList.size() cells under the header.
                View rightChild = View.inflate(cxt, R.layout.simple_image_view, null);
                ImageView imageView = (ImageView) rightChild.findViewById(R.id.img1);
                rightRow.addView(rightChild);
                // A cell with no matching record keeps its slot but hides the circle, so columns
                // stay aligned. It also gets no tag or click listener.
                if (pos == dataList.size()) { //data not found
                    imageView.setVisibility(View.INVISIBLE);
                } else { // data found
                    String taskEndDate = "";
                    // The end date is optional. A null or the literal text "null" leaves the third
                    // line of the tooltip empty.
                    if (data.getTaskEndDate() != null && !data.getTaskEndDate().equals("null")) {
                        taskEndDate = DateUtilities.getDate(data.getTaskEndDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy");
                    }

                    String dataForTaskInfo = data.getEmployeeName() + "\n" + DateUtilities.getDate(data.getDeadline(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy") + "\n" + taskEndDate;
                    // The tag packs the tooltip text and three more fields joined by ';'.
                    // onClickListenerForContent splits on ';' and reads indexes 0 to 3, so the
                    // field order here and there must match.
                    rightChild.setTag(dataForTaskInfo + ";" + data.getEmployeeCode() + ";" + data.getEmployeeName() + ";" + data.getSupervisorName());
                    rightChild.setOnClickListener(onClickListenerForContent);

                    // Only these five colour names, compared case-sensitively, map to a drawable.
                    // Any other value leaves the circle without a background, but the cell stays
                    // clickable.
                    if (data.getTaskColor().equals("Red")) {
                        imageView.setBackgroundResource(R.drawable.red_circle_shape);
                    } else if (data.getTaskColor().equals("Green")) {
                        imageView.setBackgroundResource(R.drawable.green_circle_shape);
                    } else if (data.getTaskColor().equals("Grey")) {
                        imageView.setBackgroundResource(R.drawable.gray_circle_shape);
                    } else if (data.getTaskColor().equals("Orange")) {
                        imageView.setBackgroundResource(R.drawable.orange_circle_shape);
                    } else if (data.getTaskColor().equals("Yellow")) {
                        imageView.setBackgroundResource(R.drawable.yellow_circle_shape);
                    }

                }
            }
            tlRightContent.addView(rightRow);
        }
    }

    /**
     * Header tap: shows the task description stored in the tag, below the tapped name.
     */
    private View.OnClickListener onClickListenerForTopBar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String text = (String) v.getTag();
            SimpleTooltip tooltip = new SimpleTooltip.Builder(cxt).anchorView(v).text(text).gravity(Gravity.BOTTOM).dismissOnOutsideTouch(true).dismissOnInsideTouch(true).backgroundColor(Color.parseColor("#D3D3D3")).arrowColor(Color.parseColor("#D3D3D3")).build();
            tooltip.show();
        }
    };

    /**
     * Row-label tap: shows the customer, style number and shipment date beside the label.
     */
    private View.OnClickListener onClickListenerForLeftBar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String text = (String) v.getTag();
            SimpleTooltip tooltip = new SimpleTooltip.Builder(cxt).anchorView(v).text(text).gravity(Gravity.END).dismissOnOutsideTouch(true).dismissOnInsideTouch(true).backgroundColor(Color.parseColor("#D3D3D3")).arrowColor(Color.parseColor("#D3D3D3")).build();
            tooltip.show();
        }
    };

    /**
     * Body-cell tap: shows a modal tooltip whose text is the first tag field. Tapping that text
     * opens the employee task-status screen with the code, employee name and supervisor name from
     * the other three fields.
     */
    private View.OnClickListener onClickListenerForContent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only cells that found a record have a tag and this listener, so the split always has
            // a tag to work on.
            final String[] dataArray = ((String) v.getTag()).split(";");

            // Show a simple tooltip
            final SimpleTooltip tooltip = new SimpleTooltip.Builder(cxt)
                    .anchorView(v)
                    .text(dataArray[0])
                    .gravity(Gravity.BOTTOM)
                    .dismissOnOutsideTouch(true)
                    .dismissOnInsideTouch(true)
                    .arrowColor(Color.parseColor("#D3D3D3"))
                    .modal(true)
                    .transparentOverlay(false)
                    .contentView(R.layout.tooltip_custom, R.id.tv_text)
                    .build();

            // Set up the custom view of the tooltip
            View contentView = tooltip.findViewById(R.id.tv_text);
            // The text view is taken from the built tooltip, so its listener is attached before
            // show().
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An action when tapping the tooltip view
                    Intent intent = new Intent(TrafficLightActivity.this, TaskStatusListForMemberOrEmployeeActivity.class);
                    intent.putExtra(ExtraKey.EMPLOYEE_CODE, dataArray[1]);
                    intent.putExtra(ExtraKey.EMPLOYEE_NAME, dataArray[2]);
                    intent.putExtra(ExtraKey.SUPERVISOR_NAME, dataArray[3]);
                    startActivity(intent);
                }
            });
            tooltip.show();
        }
    };

    /**
     * Back, filter and sort taps all go to this activity's onClick, which picks the action by view
     * id.
     */
    private void setOnClickListener() {
        llBack.setOnClickListener(this);
        findViewById(R.id.img_traffic_light).setOnClickListener(this);
        findViewById(R.id.img_sort).setOnClickListener(this);
    }

    private void setOnScrollListener() {
        svLeftList.setScrollViewListener(this);
        svRightContent.setScrollViewListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.img_sort:
                showSortingDialog();
                break;
            case R.id.img_traffic_light:
                showFilterTrafficLightDialog();
                break;
        }
    }

    /**
     * Does nothing until the filter list has been parsed. The checked flags live on the Customer
     * objects themselves, so selections carry over between openings, and Cancel does not undo
     * them.
     */
    private void showFilterTrafficLightDialog() {
        if (filterTextList != null && !filterTextList.isEmpty()) {
            View view = View.inflate(cxt, R.layout.dialog_traffic_light_filterby, null);
            ListView listView = (ListView) view.findViewById(R.id.lv_manu_list);
            Button Cancel = (Button) view.findViewById(R.id.btn_cancel);
            Button ok = (Button) view.findViewById(R.id.btn_ok);

            final TrafficLightFilterAdapter adapter = new TrafficLightFilterAdapter(TrafficLightActivity.this, filterTextList);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Tapping "All" toggles it and, when it becomes checked, clears every
                    // customer. Tapping a customer toggles it and always unchecks "All", so "All"
                    // and individual customers are never checked at the same time.
                    if (position == 0) {
                        if (filterTextList.get(position).isChecked()) {
                            filterTextList.get(position).setChecked(false);
                        } else {
                            filterTextList.get(position).setChecked(true);
                            for (int i = 1; i < filterTextList.size(); i++) {
                                filterTextList.get(i).setChecked(false);
                            }
                        }
                    } else {
                        filterTextList.get(0).setChecked(false);
                        if (filterTextList.get(position).isChecked()) {
                            filterTextList.get(position).setChecked(false);
                        } else {
                            filterTextList.get(position).setChecked(true);
                        }
                    }
                    // The adapter reads the same Customer objects, so refreshing it is enough to
                    // redraw the check marks.
                    adapter.notifyDataSetChanged();
                }
            });

            Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterTrafficLightDialog.dismiss();
                }
            });

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With "All" checked, the data list is requested with an empty array.
                    // Otherwise the ids of the checked customers, from index 1 on, are sent as a
                    // JSON array.
                    if (filterTextList.get(0).isChecked()) {
                        filterTrafficLightDialog.dismiss();
                        onGetTrafficLightDataList("[]");
                    } else {
                        List<String> customerIDList = new ArrayList<>();
                        for (int i = 1; i < filterTextList.size(); i++) {
                            if (filterTextList.get(i).isChecked()) {
                                customerIDList.add(filterTextList.get(i).getCustomerID());
                            }
                        }
                        String json = JSONParser.convertListToJSON(customerIDList);
                        // An empty array here means no customer is checked. The dialog stays open
                        // with a prompt instead of sending a request.
                        if (json.equals("[]")) {
                            Toast.makeText(cxt, "Please select at least one customer first.", Toast.LENGTH_LONG).show();
                        } else {
                            filterTrafficLightDialog.dismiss();
                            Log.d(TAG, " JSON_CUSTOMER_IDS :" + json);
                            onGetTrafficLightDataList(json);
                        }
                    }
                }
            });
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(cxt);
            dialogBuilder.setView(view);

            filterTrafficLightDialog = dialogBuilder.create();
            // It cannot be dismissed by the back key or an outside touch, so Cancel and OK are the
            // only exits.
            filterTrafficLightDialog.setCanceledOnTouchOutside(false);
            filterTrafficLightDialog.setCancelable(false);
            filterTrafficLightDialog.show();

            // Sized after show() to 70% of the screen width and 95% of its height.
            int reqWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
            int reqHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.95);
            filterTrafficLightDialog.getWindow().setLayout(reqWidth, reqHeight);
        }
    }

    /**
     * Reuses a shared sorting layout: buttons 2 to 4 become Buyer, Style No. and Shipment Date,
     * and 5 to 7 are hidden. Each choice button writes SORT_ORDER or SORT_BY at once and moves the
     * highlight, but the sort runs only on OK.
     */
    private void showSortingDialog() {
        View view = View.inflate(cxt, R.layout.dialog_sorting_common, null);
        Button ok = (Button) view.findViewById(R.id.btn_ok);
        final Button ascending = (Button) view.findViewById(R.id.btn_ascending);
        final Button descending = (Button) view.findViewById(R.id.btn_descending);
        final Button Buyer = (Button) view.findViewById(R.id.btn_2);
        Buyer.setText("Buyer");
        final Button StyleNo = (Button) view.findViewById(R.id.btn_3);
        StyleNo.setText("Style No.");
        final Button shipmentDate = (Button) view.findViewById(R.id.btn_4);
        shipmentDate.setText("Shipment Date");
        Button compLate = (Button) view.findViewById(R.id.btn_5);
        compLate.setVisibility(View.GONE);
        Button compOnTime = (Button) view.findViewById(R.id.btn_6);
        compOnTime.setVisibility(View.GONE);
        Button dueLater = (Button) view.findViewById(R.id.btn_7);
        dueLater.setVisibility(View.GONE);

        // A selected button uses the background colour with yellow text and the others are
        // inverted. The starting highlight reflects the saved choice.
        if (SORT_ORDER == StaticValue.ASC_ORDER) {
            ascending.setBackgroundResource(R.color.backgraound);
            ascending.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            descending.setBackgroundResource(R.color.dialog_bg_yellow_color);
            descending.setTextColor(getResources().getColor(R.color.backgraound));
        } else {
            ascending.setBackgroundResource(R.color.dialog_bg_yellow_color);
            ascending.setTextColor(getResources().getColor(R.color.backgraound));
            descending.setBackgroundResource(R.color.backgraound);
            descending.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
        }

        if (SORT_BY == StaticValue.STYLE_NO) {
            StyleNo.setBackgroundResource(R.color.backgraound);
            StyleNo.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            Buyer.setBackgroundResource(R.color.dialog_bg_yellow_color);
            Buyer.setTextColor(getResources().getColor(R.color.backgraound));
            shipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            shipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
        } else if (SORT_BY == StaticValue.BUYER) {
            StyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
            StyleNo.setTextColor(getResources().getColor(R.color.backgraound));
            Buyer.setBackgroundResource(R.color.backgraound);
            Buyer.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            shipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            shipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
        } else if (SORT_BY == StaticValue.SHIPMENT_DATE) {
            StyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
            StyleNo.setTextColor(getResources().getColor(R.color.backgraound));
            Buyer.setBackgroundResource(R.color.dialog_bg_yellow_color);
            Buyer.setTextColor(getResources().getColor(R.color.backgraound));
            shipmentDate.setBackgroundResource(R.color.backgraound);
            shipmentDate.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
        }

        ascending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SORT_ORDER = StaticValue.ASC_ORDER;
                ascending.setBackgroundResource(R.color.backgraound);
                ascending.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                descending.setBackgroundResource(R.color.dialog_bg_yellow_color);
                descending.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });

        descending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SORT_ORDER = StaticValue.DSC_ORDER;
                ascending.setBackgroundResource(R.color.dialog_bg_yellow_color);
                ascending.setTextColor(getResources().getColor(R.color.backgraound));
                descending.setBackgroundResource(R.color.backgraound);
                descending.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            }
        });

        StyleNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.STYLE_NO;
                StyleNo.setBackgroundResource(R.color.backgraound);
                StyleNo.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                Buyer.setBackgroundResource(R.color.dialog_bg_yellow_color);
                Buyer.setTextColor(getResources().getColor(R.color.backgraound));
                shipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                shipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });

        Buyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.BUYER;
                StyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
                StyleNo.setTextColor(getResources().getColor(R.color.backgraound));
                Buyer.setBackgroundResource(R.color.backgraound);
                Buyer.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                shipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                shipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });

        shipmentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.SHIPMENT_DATE;
                StyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
                StyleNo.setTextColor(getResources().getColor(R.color.backgraound));
                Buyer.setBackgroundResource(R.color.dialog_bg_yellow_color);
                Buyer.setTextColor(getResources().getColor(R.color.backgraound));
                shipmentDate.setBackgroundResource(R.color.backgraound);
                shipmentDate.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortOrderDialog.dismiss();
                // Fewer than two rows cannot change order, so sorting and redrawing are skipped.
                // The second argument is true for descending and false for ascending. The call's
                // result is not used; the redraw reads styleNoList itself and rebuilds both tables
                // so labels and cells stay paired.
                if (styleNoList != null && styleNoList.size() > 1) {
                    if (SORT_BY == StaticValue.BUYER) {
                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.buyerInTaskList(styleNoList, false);
                            setLeftAndRightSideData();
                        } else {
                            Sorting.buyerInTaskList(styleNoList, true);
                            setLeftAndRightSideData();
                        }
                    } else if (SORT_BY == StaticValue.STYLE_NO) {
                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.styleNoInTaskList(styleNoList, false);
                            setLeftAndRightSideData();
                        } else {
                            Sorting.styleNoInTaskList(styleNoList, true);
                            setLeftAndRightSideData();
                        }
                    } else if (SORT_BY == StaticValue.SHIPMENT_DATE) {
                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.shipmentDateInTaskList(styleNoList, false);
                            setLeftAndRightSideData();
                        } else {
                            Sorting.shipmentDateInTaskList(styleNoList, true);
                            setLeftAndRightSideData();
                        }
                    }
                }
            }
        });
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(cxt);
        dialogBuilder.setView(view);
        sortOrderDialog = dialogBuilder.create();
        // As with the filter dialog, the back key and outside touches do not close it; OK is the
        // only exit in this code.
        sortOrderDialog.setCanceledOnTouchOutside(false);
        sortOrderDialog.setCancelable(false);
        sortOrderDialog.show();

        // Half the screen width and the full screen height, with the yellow colour as the window
        // background.
        int reqWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.5);
        int reqHeight = getResources().getDisplayMetrics().heightPixels;
        sortOrderDialog.getWindow().setLayout(reqWidth, reqHeight);
        sortOrderDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg_yellow_color);

    }

    /**
     * Copies both offsets from one scroll view to the other so row labels stay beside their cells.
     * The identity checks ignore any other ObservableScrollView that reports to this listener.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (scrollView == svLeftList) {
            svRightContent.scrollTo(x, y);
        } else if (scrollView == svRightContent) {
            svLeftList.scrollTo(x, y);
        }

    }

    /**
     * Must run first in onCreate: it binds the tables and scroll views, creates the helpers,
     * progress dialog and request queue, and starts taskList and dataList empty so onMargeResponse
     * can read their sizes before both responses are in.
     */
    private void setGlobalVariable() {
        cxt = TrafficLightActivity.this;
        taskList = new ArrayList<>();
        dataList = new ArrayList<>();

        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llSort = (LinearLayout) findViewById(R.id.ll_sort);

        svLeftList = (ObservableScrollView) findViewById(R.id.sv_left);
        svRightContent = (ObservableScrollView) findViewById(R.id.sv_right_content);

        tlLeft = (TableLayout) findViewById(R.id.tl_left);
        tlRightTop = (TableLayout) findViewById(R.id.tl_right_top);
        tlRightContent = (TableLayout) findViewById(R.id.tl_right_content);

        internetConnection = new InternetConnectionManager(cxt);
        saredPrefsHandler = new SharedPrefsHandler(cxt);
        progressDialog = new ProgressDialog(cxt);
        alertDialogManager = new AlertDialogManager(cxt);
        requestQueue = Volley.newRequestQueue(cxt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads end with the screen.
        requestQueue.stop();
    }
}
