/*
 * Shows the tasks of one calendar entry in three groups (incomplete, completed and unseen) and
 * opens a task's detail screen when a row is tapped. On each resume it reads the calendar detail
 * from the launching intent. It then posts that entry's start and end dates, with the stored
 * mobile token, through a Volley queue and parses the reply into the three lists held by one
 * shared Task object. The tab buttons each pick one list, recolour the tabs and bind that list to
 * the list view, while ACTION records which list is on screen so that a tapped row position can be
 * mapped back to its task. A reply that reports an invalid mobile token clears the token and sends
 * the user to the login screen.
 */
package bd.com.cslsoft.tna2.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.adapter.TaskListAdapterCommon;
import bd.com.cslsoft.tna2.model.CalenderDetail;
import bd.com.cslsoft.tna2.model.Task;
import bd.com.cslsoft.tna2.parser.JSONParser;
import bd.com.cslsoft.tna2.utility.DateUtilities;
import bd.com.cslsoft.tna2.utility.ExtraKey;
import bd.com.cslsoft.tna2.utility.InternetConnectionManager;
import bd.com.cslsoft.tna2.utility.SharedPrefsHandler;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the tab buttons and back row, and as the adapter's row-tap
 * callback, so every user action comes back into this activity.
 */
public class TaskStatusListInMyTaskActivity extends AppCompatActivity implements View.OnClickListener,
        TaskListAdapterCommon.OnItemClickResponce {
    /**
     * Holds the incomplete, completed and unseen lists that the response parser fills and the tabs
     * and row taps read; it is created once in setGlobalVariable.
     */
    private Task task;
    private Button btnCompleted, btnInComplete, btnUnseen;
    private LinearLayout llBack;
    private Context cxt;
    /**
     * The tab currently bound to the list view, set by each get*Data method before it binds a
     * list; onClickResponce relies on it to choose which list a row position indexes.
     */
    private int ACTION;

    // Network connectivity
    private RequestQueue requestQueue;
    private InternetConnectionManager internetConnection;
    private ProgressDialog progressDialog;
    private String TAG = "TaskStatusList";

    /**
     * Gives access to the stored mobile token and to the preference that decides whether the
     * unseen tab is offered.
     */
    private SharedPrefsHandler sharedPrefsHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setGlobalVariable must run before the click wiring and the preference check, because
        // both use the views and the handler it creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        setGlobalVariable();
        setOnClickLitsener();

        // The unseen tab is shown only when the preference is on; the same preference later
        // decides which tab opens after data arrives.
        if (sharedPrefsHandler.isUsedUnseen()) {
            btnUnseen.setVisibility(View.VISIBLE);
        } else {
            btnUnseen.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means the tasks are fetched again every time the
        // screen returns to the front, for example after a detail screen is closed.
        getExtraValue();
    }

    private void getExtraValue() {
        // Without the calendar extra nothing is loaded, and the list keeps whatever it showed
        // before.
        if (getIntent().hasExtra(ExtraKey.CALENDER_DETAILS)) {
            CalenderDetail calenderDetail = (CalenderDetail) getIntent().getSerializableExtra(ExtraKey.CALENDER_DETAILS);

            TextView tv_title2 = (TextView) findViewById(R.id.tv_title2);
            tv_title2.setText("" + calenderDetail.getDescription());

            // The entry's start and end dates are passed unchanged as the request's date range.
            getTaskByCalender(calenderDetail.getStartDate(), calenderDetail.getEndDate());
        }
    }

    private void setGlobalVariable() {
        task = new Task();

        // The activity context is reused for views, toasts, the connection check, preferences, the
        // dialog and the request queue.
        cxt = TaskStatusListInMyTaskActivity.this;
        btnCompleted = (Button) findViewById(R.id.btn_completed);
        btnInComplete = (Button) findViewById(R.id.btn_incomplet);
        btnUnseen = (Button) findViewById(R.id.btn_unseen);
        llBack = (LinearLayout) findViewById(R.id.ll_back);

        internetConnection = new InternetConnectionManager(cxt);
        sharedPrefsHandler = new SharedPrefsHandler(cxt);
        progressDialog = new ProgressDialog(cxt);
        // One queue serves this screen for its whole life and is stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(cxt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads end with the screen.
        requestQueue.stop();
    }

    private void setOnClickLitsener() {
        btnCompleted.setOnClickListener(this);
        btnInComplete.setOnClickListener(this);
        btnUnseen.setOnClickListener(this);
        llBack.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Clicks from any view not listed here are ignored.
        switch (view.getId()) {
            case R.id.btn_completed:
                getCompletedData();
                break;
            case R.id.btn_incomplet:
                getIncompleteData();
                break;
            case R.id.btn_unseen:
                getUnseenData();
                break;
            case R.id.ll_back:
                onBackPressed();
                break;
        }
    }

    private void getUnseenData() {
        // Each tab method follows the same steps: record the tab in ACTION, make its own label
        // white and the other two gray, then bind its list.
        ACTION = StaticValue.ACTION_UNSEEN;

        btnCompleted.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));

        setValue(task.getUnseenTaskList());
    }

    private void getIncompleteData() {
        ACTION = StaticValue.ACTION_INCOMPLETED;

        btnCompleted.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this, R.color.grayColor));

        setValue(task.getIncompleteTaskList());
    }

    private void getCompletedData() {
        ACTION = StaticValue.ACTION_COMPLETED;

        btnCompleted.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this, R.color.grayColor));

        setValue(task.getCompletedTaskList());
    }

    /**
     * A null or empty list clears the adapter, so the view shows no rows rather than the
     * previously selected tab's rows.
     */
    private void setValue(List<Task> objectList) {
        if (objectList != null && !objectList.isEmpty()) {
            ListView listView = (ListView) findViewById(R.id.listView1);
            // A new adapter is built on every tab switch, and this activity is registered to
            // receive its row taps.
            TaskListAdapterCommon adapter = new TaskListAdapterCommon(TaskStatusListInMyTaskActivity.this, objectList);
            adapter.setOnItemClickResponce(this);
            listView.setAdapter(adapter);
        } else {
            ListView listView = (ListView) findViewById(R.id.listView1);
            listView.setAdapter(null);
        }
    }

    private void getTaskByCalender(final String strStartDate, final String strEndDate) {
        // Without a stored token the method returns before any request is made, so no dialog is
        // shown.
        if (sharedPrefsHandler.getToken() == null) {
            return;
        }

        // When there is no connection nothing is sent and no message is shown.
        if (internetConnection.isConnectingToInternet()) {
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            // Async request code
            final StringRequest jsonObjReq = new StringRequest(
                    Request.Method.POST,
                    WebApiConnectionString.getURL(cxt) + WebApiMethods.GET_TASK_BY_CALENDER,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response) {
                            // The dialog is closed before parsing starts, on the success path as
                            // well as the error path below.
                            progressDialog.dismiss();

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    onProcessGetTaskByCalenderApiResponce(response);
                                }
                            }).run();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    progressDialog.dismiss();
                    // Shows the Volley error text followed by a fixed suffix; the task lists keep
                    // their previous contents.
                    Toast.makeText(cxt, volleyError.getMessage() + " API refuse", Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley sends these as form parameters in the POST body: the app key, the
                    // stored token and the two dates.
                    Map<String, String> params = new HashMap<>();

                    // Post params to be sent to the server
                    params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                    params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
                    params.put(WebApiParameters.START_DATE, strStartDate);
                    params.put(WebApiParameters.END_DATE, strEndDate);

                    return params;
                }
            };

            // A 10000 ms socket timeout with zero retries means each load makes exactly one
            // attempt, and a slow server ends in the error listener.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(jsonObjReq);
        }
    }

    private void onProcessGetTaskByCalenderApiResponce(final String response) {
        Log.d(TAG, "response : " + response);

        // Any response that is null, fails validation or carries a different action name is
        // dropped silently, leaving the lists and dialog state unchanged.
        if (response != null) {
            JSONParser jsonParser = new JSONParser();

            // Response Success
            if (jsonParser.isValidData(response)) {
                jsonParser.setJSONObject(response);

                // Response Heading Key Match
                if (jsonParser.getStringValueFromJsonObj(JSONDataKey.ACTION)
                        .equals(WebApiMethods.GET_TASK_BY_CALENDER)) {

                    if (jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS)) {
                        // Store all data to Message JSONObject then parse the data
                        String message = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);

                        if (jsonParser.isValidData(message)) {
                            // Clear previously loaded task lists
                            if (task.getIncompleteTaskList() != null) task.getIncompleteTaskList().clear();
                            if (task.getCompletedTaskList() != null) task.getCompletedTaskList().clear();
                            if (task.getUnseenTaskList() != null) task.getUnseenTaskList().clear();

                            // The same parser is pointed at the nested message, and each of the
                            // three array keys below is read from it.
                            jsonParser.setJSONObject(message);

                            // JSONArray Type Value for incomplete tasks
                            if (jsonParser.isValidData(jsonParser.getStringValueFromJsonObj(JSONDataKey.INCOMPLETED_TASKS))) {
                                // A separate parser walks the array, leaving jsonParser on the
                                // message object so the later array keys can still be read from
                                // it.
                                JSONParser arrayParser = new JSONParser();
                                arrayParser.setJSONArray(jsonParser.getStringValueFromJsonObj(JSONDataKey.INCOMPLETED_TASKS));

                                if (arrayParser.getArrayLength() > 0) {
                                    for (int i = 0; i < arrayParser.getArrayLength(); i++) {
                                        // Moves the array parser onto element i, so the reads
                                        // below take fields from that task object.
                                        arrayParser.setJSONObjectFromJSONArrayPosition(i);

                                        Task obj = new Task();
                                        obj.setTaskUniqueID(arrayParser.getStringValueFromJsonObj(JSONDataKey.UNIQUE_ID));
                                        obj.setTaskDescription(arrayParser.getStringValueFromJsonObj(JSONDataKey.TASK_DESCRIPTION));
                                        obj.setDeadline(arrayParser.getStringValueFromJsonObj(JSONDataKey.DEADLINE));
                                        obj.setCustomer(arrayParser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                        obj.setShipmentDate(arrayParser.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                        obj.setStyleNo(arrayParser.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                        obj.setTaskColor(arrayParser.getStringValueFromJsonObj(JSONDataKey.TASK_COLOR));

                                        // The display titles are derived from the parsed fields.
                                        // For a customer of A and a style number of S1, the left
                                        // title is "A - S1".
                                        obj.setTopTitle(obj.getTaskDescription()); //top Title
                                        obj.setLeftTitle2(obj.getCustomer() + " - " + obj.getStyleNo()); //left bottom title for (Customer-StyleNo)
                                        // The deadline text is converted from the month/day/year
                                        // 12-hour form with seconds into day, abbreviated month
                                        // and year, dropping the time.
                                        obj.setRightTitle1(DateUtilities.getDate(obj.getDeadline(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy")); // right top title for Deadline
                                        obj.setTaskColor(obj.getTaskColor());

                                        // The parsed task is passed to the shared holder, whose
                                        // incomplete list was emptied above.
                                        task.setIncompleteTaskList(obj);
                                    }
                                }
                            }

                            // JSONArray Type Value for completed tasks
                            if (jsonParser.isValidData(jsonParser.getStringValueFromJsonObj(JSONDataKey.COMPLETED_TASKS))) {
                                JSONParser arrayParser = new JSONParser();
                                arrayParser.setJSONArray(jsonParser.getStringValueFromJsonObj(JSONDataKey.COMPLETED_TASKS));

                                if (arrayParser.getArrayLength() > 0) {
                                    for (int i = 0; i < arrayParser.getArrayLength(); i++) {
                                        arrayParser.setJSONObjectFromJSONArrayPosition(i);

                                        Task obj = new Task();
                                        obj.setTaskUniqueID(arrayParser.getStringValueFromJsonObj(JSONDataKey.UNIQUE_ID));
                                        obj.setTaskDescription(arrayParser.getStringValueFromJsonObj(JSONDataKey.TASK_DESCRIPTION));
                                        obj.setDeadline(arrayParser.getStringValueFromJsonObj(JSONDataKey.DEADLINE));
                                        // Only completed tasks read the actual end date, which
                                        // becomes a second date title on the right.
                                        obj.setTaskEndDate(arrayParser.getStringValueFromJsonObj(JSONDataKey.ACTUAL_END_DATE));
                                        obj.setCustomer(arrayParser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                        obj.setShipmentDate(arrayParser.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                        obj.setStyleNo(arrayParser.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                        obj.setTaskColor(arrayParser.getStringValueFromJsonObj(JSONDataKey.TASK_COLOR));

                                        obj.setTopTitle(obj.getTaskDescription()); //top Title
                                        obj.setLeftTitle2(obj.getCustomer() + " - " + obj.getStyleNo()); //left bottom title for (Customer-StyleNo)
                                        obj.setRightTitle1(DateUtilities.getDate(obj.getDeadline(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy")); // right top title for Deadline
                                        // The actual end date gets the same date conversion as the
                                        // deadline.
                                        obj.setRightTitle2(DateUtilities.getDate(obj.getTaskEndDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy")); // right bottom title for Actual End Date
                                        obj.setTaskColor(obj.getTaskColor());

                                        // The parsed task is passed to the shared holder, whose
                                        // completed list was emptied above.
                                        task.setCompletedTaskList(obj);
                                    }
                                }
                            }

                            // JSONArray Type Value for unseen tasks
                            if (jsonParser.isValidData(jsonParser.getStringValueFromJsonObj(JSONDataKey.UNSEEN_TASKS))) {
                                JSONParser arrayParser = new JSONParser();
                                arrayParser.setJSONArray(jsonParser.getStringValueFromJsonObj(JSONDataKey.UNSEEN_TASKS));

                                if (arrayParser.getArrayLength() > 0) {
                                    for (int i = 0; i < arrayParser.getArrayLength(); i++) {
                                        arrayParser.setJSONObjectFromJSONArrayPosition(i);

                                        Task obj = new Task();
                                        obj.setTaskUniqueID(arrayParser.getStringValueFromJsonObj(JSONDataKey.UNIQUE_ID));
                                        obj.setTaskDescription(arrayParser.getStringValueFromJsonObj(JSONDataKey.TASK_DESCRIPTION));
                                        obj.setDeadline(arrayParser.getStringValueFromJsonObj(JSONDataKey.DEADLINE));
                                        obj.setCustomer(arrayParser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                        obj.setShipmentDate(arrayParser.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                        obj.setStyleNo(arrayParser.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                        obj.setTaskColor(arrayParser.getStringValueFromJsonObj(JSONDataKey.TASK_COLOR));

                                        obj.setTopTitle(obj.getTaskDescription()); //top Title
                                        obj.setLeftTitle2(obj.getCustomer() + " - " + obj.getStyleNo()); //left bottom title for (Customer-StyleNo)
                                        obj.setRightTitle1(DateUtilities.getDate(obj.getDeadline(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy")); // right top title for Deadline
                                        obj.setTaskColor(obj.getTaskColor());

                                        // The parsed task is passed to the shared holder, whose
                                        // unseen list was emptied above.
                                        task.setUnseenTaskList(obj);
                                    }
                                }
                            }

                            // Set Data to ListView
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (sharedPrefsHandler.isUsedUnseen()) {
                                        getUnseenData();
                                    } else {
                                        getIncompleteData();
                                    }
                                }
                            });
                        }
                    } else {
                        // API response has false status
                        final String messageData = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);

                        if (StaticValue.INVALID_MOBILE_TOKEN.equals(messageData)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Clearing the token makes later calls to getTaskByCalender
                                    // return early until a new login stores one.
                                    Toast.makeText(cxt, "" + messageData, Toast.LENGTH_LONG).show();

                                    // Clear the stored token
                                    sharedPrefsHandler.setToken(null);

                                    // Open Login Page
                                    Intent openLoginActivity = new Intent(TaskStatusListInMyTaskActivity.this, LoginActivity.class);
                                    // NEW_TASK together with CLEAR_TOP starts login in a fresh
                                    // task and clears the activities above it, and finish()
                                    // removes this screen as well.
                                    openLoginActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(openLoginActivity);
                                    finish();
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClickResponce(int position) {
        // position is the row index reported by the adapter that setValue bound for the current
        // ACTION.
        Log.d("DepartmentActivity", "position : " + position);

        // Incomplete button selected
        if (ACTION == StaticValue.ACTION_INCOMPLETED) {
            String TASK_ID = task.getIncompleteTaskList().get(position).getTaskUniqueID();
            String TASK_COLOR = task.getIncompleteTaskList().get(position).getTaskColor();

            // Each tab opens the same detail screen, passing the tapped task's unique ID and
            // colour as extras.
            Intent taskDetailActivity = new Intent(this, TaskDetailActivity.class);
            taskDetailActivity.putExtra(ExtraKey.TASK_ID, TASK_ID);
            taskDetailActivity.putExtra(ExtraKey.TASK_COLOR, TASK_COLOR);
            startActivity(taskDetailActivity);
        } else if (ACTION == StaticValue.ACTION_COMPLETED) {
            String TASK_ID = task.getCompletedTaskList().get(position).getTaskUniqueID();
            String TASK_COLOR = task.getCompletedTaskList().get(position).getTaskColor();

            Intent taskDetailActivity = new Intent(this, TaskDetailActivity.class);
            taskDetailActivity.putExtra(ExtraKey.TASK_ID, TASK_ID);
            taskDetailActivity.putExtra(ExtraKey.TASK_COLOR, TASK_COLOR);
            startActivity(taskDetailActivity);
        } else if (ACTION == StaticValue.ACTION_UNSEEN) {
            String TASK_ID = task.getUnseenTaskList().get(position).getTaskUniqueID();
            String TASK_COLOR = task.getUnseenTaskList().get(position).getTaskColor();

            Intent taskDetailActivity = new Intent(this, TaskDetailActivity.class);
            taskDetailActivity.putExtra(ExtraKey.TASK_ID, TASK_ID);
            taskDetailActivity.putExtra(ExtraKey.TASK_COLOR, TASK_COLOR);
            startActivity(taskDetailActivity);
        }
    }
}
