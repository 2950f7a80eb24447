/*
 * Shows the tasks of one style and shipment date, fetched from a web API and split into completed,
 * incomplete and unseen groups that four tab-like buttons switch between. On each resume the style
 * and shipment date are read from the launching intent and posted, with the stored mobile token,
 * through a Volley queue. The reply is parsed into the three lists held by the task field, then
 * getAllData fills taskList and setValue binds it to the list view. Tapping a row opens the task
 * detail screen by indexing the same taskList. A reply saying the mobile token is invalid clears
 * the token and sends the user back to login.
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskStatusListInCustomerActivity extends AppCompatActivity implements View.OnClickListener, TaskListAdapterCommon.OnItemClickResponce {

    private Context cxt;
    private InternetConnectionManager internetConnection;
    private SharedPrefsHandler sharedPrefsHandler;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;

    /**
     * Holder of the three parsed groups, read back by the getXxxData methods; it lives for the
     * whole activity and its lists are emptied before each new response is parsed.
     */
    private Task task;
    /**
     * The list currently bound to the view; onClickResponce indexes into it by row position, so it
     * must always be the same list that was last handed to the adapter.
     */
    private List<Task> taskList;
    private Button btnAll, btnCompleted, btnInComplete, btnUnseen;
    private LinearLayout llBack;
    private String TAG="CustomerActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_status_list_in_customer);
        setGlobalVariable();
        setOnClickListener();
        // Only the Unseen button depends on this preference; the All view still includes any
        // unseen tasks the server returns, even when the button is hidden.
        if(sharedPrefsHandler.isUsedUnseen()){
            btnUnseen.setVisibility(View.VISIBLE);
        }else {
            btnUnseen.setVisibility(View.GONE);
        }
    }

    /**
     * Fetching here rather than in onCreate reloads the lists every time the screen returns to the
     * foreground, such as after closing the task detail screen, and sends a new request each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getExtraValue();

    }

    /**
     * Nothing is loaded unless the intent carries a style number. When the own-tasks flag is
     * absent, getBoolean yields false, so the top-management method is used.
     */
    private void getExtraValue() {
        if (getIntent().hasExtra(ExtraKey.STYLE_NO)) {
            String strStyleNo = getIntent().getStringExtra(ExtraKey.STYLE_NO);
            String strStyleID = getIntent().getStringExtra(ExtraKey.STYLE_ID);
            String strShipmentDate = getIntent().getStringExtra(ExtraKey.SHIPMENT_DATE);
            boolean isOwnTaskOnly = getIntent().getExtras().getBoolean(ExtraKey.OWN_TASKS_ONLY);
            TextView tvTitle1 = (TextView) findViewById(R.id.tv_title1);
            TextView tvTitle2 = (TextView) findViewById(R.id.tv_title2);
            tvTitle1.setText(strStyleNo);
            // Converts the shipment date from the server's pattern (month/day/year with 12-hour
            // time and AM/PM) to day, short month name and year for the header.
            tvTitle2.setText(DateUtilities.getDate(strShipmentDate, "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
            if(isOwnTaskOnly){
                getTaskByOrder(strStyleID, strShipmentDate, WebApiMethods.GET_TASKS_BY_ORDER_DETAILS);
            }else {
                getTaskByOrder(strStyleID, strShipmentDate, WebApiMethods.GET_TASKS_BY_ORDER_DETAILS_TOP_MGT);
            }
        }
    }

    /**
     * Posts the style id and shipment date to the chosen API method. If there is no token or no
     * connection, it returns without a dialog, toast or request, and the list keeps whatever it
     * showed before.
     */
    private void getTaskByOrder(final String strStyleID, final String strShipmentDate, String strAPIMethodName) {
        if (sharedPrefsHandler.getToken() != null) {
            if (internetConnection.isConnectingToInternet()) {
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
                // The endpoint is the base URL from WebApiConnectionString with the method name
                // appended, so the same code serves both the own-task and top-management methods.
                StringRequest postRequest = new StringRequest(Request.Method.POST, WebApiConnectionString.getURL(cxt) + strAPIMethodName,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String resultResponse) {
                                // The dialog is dismissed before parsing, so it closes even when
                                // the reply turns out to be unusable.
                                progressDialog.dismiss();
                                Thread t = new Thread(new Runnable() {
                                    public void run() {
                                        onProcessGetTasksByOrderDetailsApiResponce(resultResponse);
                                    }
                                });
                                t.run();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                                Toast.makeText(cxt, error.getMessage() + " API refuse", Toast.LENGTH_LONG).show();
                            }
                        }
                ) {
                    // Values are sent as POST form fields; the token is read again at send time
                    // rather than captured when the request is built.
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                        params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
                        params.put(WebApiParameters.SHIPMENT_DATE, strShipmentDate);
                        params.put(WebApiParameters.STYLE_ID, strStyleID);
                        return params;
                    }
                };
                int newSocketTimeout = 10000; // 10 seconds
                // Zero retries means exactly one attempt that times out after 10 000 ms; with no
                // retries, the backoff multiplier never takes effect.
                RetryPolicy policy = new DefaultRetryPolicy(newSocketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                postRequest.setRetryPolicy(policy);
                requestQueue.add(postRequest);
            }
        }
    }

    /**
     * Expects a top-level object whose status flag is true and whose message field holds the data
     * object as JSON text. That object has separate arrays for incomplete, completed and unseen
     * tasks. A null or invalid reply, or a valid message that is not usable data, is ignored
     * without feedback.
     */
    private void onProcessGetTasksByOrderDetailsApiResponce(String result) {
        Log.d(TAG, "response : " + result);
        if (result != null) {
            JSONParser jsonParser = new JSONParser();
            if (jsonParser.isValidData(result)) {
                jsonParser.setJSONObject(result);
                boolean status = jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS);
                if (status) {
                    // The same message key carries the data payload when status is true and the
                    // error text when status is false.
                    String dataObj = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                    if (jsonParser.isValidData(dataObj)) {

                        // clear data
                        if (task.getIncompleteTaskList() != null) {
                            task.getIncompleteTaskList().clear();
                        }
                        if (task.getCompletedTaskList() != null) {
                            task.getCompletedTaskList().clear();
                        }
                        if (task.getUnseenTaskList() != null) {
                            task.getUnseenTaskList().clear();
                        }

                        // parsing data
                        jsonParser.setJSONObject(dataObj);

                        // processing incomplete task
                        if (jsonParser.isValidData(jsonParser.getStringValueFromJsonObj(JSONDataKey.INCOMPLETED_TASKS))) {
                            JSONParser arrayParser = new JSONParser();
                            arrayParser.setJSONArray(jsonParser.getStringValueFromJsonObj(JSONDataKey.INCOMPLETED_TASKS));
                            if (arrayParser.getArrayLength() > 0) {
                                for (int i = 0; i < arrayParser.getArrayLength(); i++) {
                                    // Moves the parser's cursor to element i, so the field reads
                                    // below come from that array element.
                                    arrayParser.setJSONObjectFromJSONArrayPosition(i);
                                    Task newTask = new Task();
                                    newTask.setTaskUniqueID(arrayParser.getStringValueFromJsonObj(JSONDataKey.UNIQUE_ID));
                                    newTask.setTaskDescription(arrayParser.getStringValueFromJsonObj(JSONDataKey.TASK_DESCRIPTION));
                                    newTask.setDeadline(arrayParser.getStringValueFromJsonObj(JSONDataKey.DEADLINE));
                                    newTask.setTaskEndDate(arrayParser.getStringValueFromJsonObj(JSONDataKey.ACTUAL_END_DATE));
                                    newTask.setCustomer(arrayParser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                    newTask.setShipmentDate(arrayParser.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                    newTask.setStyleNo(arrayParser.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                    newTask.setTaskColor(arrayParser.getStringValueFromJsonObj(JSONDataKey.TASK_COLOR));
                                    newTask.setEmployeeName(arrayParser.getStringValueFromJsonObj(JSONDataKey.EMPLOYEENAME));


                                    newTask.setTopTitle(newTask.getTaskDescription());
                                    // The second left line reads "customer - employee"; a missing
                                    // value becomes whatever text the parser returns for it.
                                    newTask.setLeftTitle2(newTask.getCustomer() + " - " + newTask.getEmployeeName());
                                    // The deadline is reformatted the same way as the header's
                                    // shipment date and shown in the first right-hand slot.
                                    newTask.setRightTitle1(DateUtilities.getDate(newTask.getDeadline(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    newTask.setTaskColor(newTask.getTaskColor());

                                    // Hands each parsed task to the holder; the display methods
                                    // read it back through getIncompleteTaskList.
                                    task.setIncompleteTaskList(newTask);
                                }
                            }
                        }

                        // processing completed task
                        if (jsonParser.isValidData(jsonParser.getStringValueFromJsonObj(JSONDataKey.COMPLETED_TASKS))) {
                            JSONParser arrayParser = new JSONParser();
                            arrayParser.setJSONArray(jsonParser.getStringValueFromJsonObj(JSONDataKey.COMPLETED_TASKS));
                            if (arrayParser.getArrayLength() > 0) {
                                for (int i = 0; i < arrayParser.getArrayLength(); i++) {
                                    arrayParser.setJSONObjectFromJSONArrayPosition(i);
                                    Task newTask = new Task();
                                    newTask.setTaskUniqueID(arrayParser.getStringValueFromJsonObj(JSONDataKey.UNIQUE_ID));
                                    newTask.setTaskDescription(arrayParser.getStringValueFromJsonObj(JSONDataKey.TASK_DESCRIPTION));
                                    newTask.setDeadline(arrayParser.getStringValueFromJsonObj(JSONDataKey.DEADLINE));
                                    newTask.setTaskEndDate(arrayParser.getStringValueFromJsonObj(JSONDataKey.ACTUAL_END_DATE));
                                    newTask.setCustomer(arrayParser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                    newTask.setShipmentDate(arrayParser.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                    newTask.setStyleNo(arrayParser.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                    newTask.setTaskColor(arrayParser.getStringValueFromJsonObj(JSONDataKey.TASK_COLOR));
                                    newTask.setEmployeeName(arrayParser.getStringValueFromJsonObj(JSONDataKey.EMPLOYEENAME));

                                    newTask.setTopTitle(newTask.getTaskDescription());
                                    newTask.setLeftTitle2(newTask.getCustomer() + " - " + newTask.getEmployeeName());
                                    newTask.setRightTitle1(DateUtilities.getDate(newTask.getDeadline(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    // Only completed tasks fill the second right-hand slot, with
                                    // their actual end date; incomplete and unseen rows leave it
                                    // unset.
                                    newTask.setRightTitle2(DateUtilities.getDate(newTask.getTaskEndDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    newTask.setTaskColor(newTask.getTaskColor());

                                    task.setCompletedTaskList(newTask);
                                }
                            }
                        }

                        // processing unseen task
                        if (jsonParser.isValidData(jsonParser.getStringValueFromJsonObj(JSONDataKey.UNSEEN_TASKS))) {
                            JSONParser arrayParser = new JSONParser();
                            arrayParser.setJSONArray(jsonParser.getStringValueFromJsonObj(JSONDataKey.UNSEEN_TASKS));
                            if (arrayParser.getArrayLength() > 0) {
                                for (int i = 0; i < arrayParser.getArrayLength(); i++) {
                                    arrayParser.setJSONObjectFromJSONArrayPosition(i);
                                    Task newTask = new Task();
                                    newTask.setTaskUniqueID(arrayParser.getStringValueFromJsonObj(JSONDataKey.UNIQUE_ID));
                                    newTask.setTaskDescription(arrayParser.getStringValueFromJsonObj(JSONDataKey.TASK_DESCRIPTION));
                                    newTask.setDeadline(arrayParser.getStringValueFromJsonObj(JSONDataKey.DEADLINE));
                                    newTask.setTaskEndDate(arrayParser.getStringValueFromJsonObj(JSONDataKey.ACTUAL_END_DATE));
                                    newTask.setCustomer(arrayParser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                    newTask.setShipmentDate(arrayParser.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                    newTask.setStyleNo(arrayParser.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                    newTask.setTaskColor(arrayParser.getStringValueFromJsonObj(JSONDataKey.TASK_COLOR));
                                    newTask.setEmployeeName(arrayParser.getStringValueFromJsonObj(JSONDataKey.EMPLOYEENAME));

                                    newTask.setTopTitle(newTask.getTaskDescription());
                                    newTask.setLeftTitle2(newTask.getCustomer() + " - " + newTask.getEmployeeName());
                                    newTask.setRightTitle1(DateUtilities.getDate(newTask.getDeadline(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    newTask.setTaskColor(newTask.getTaskColor());

                                    // Unseen tasks are stored even when the Unseen button is
                                    // hidden, so they still appear under All.
                                    task.setUnseenTaskList(newTask);
                                }
                            }
                        }

                        // Rebinding touches views, so it is posted to the UI thread. After every
                        // load, the screen resets to the All tab, whatever tab was selected before
                        // the resume.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getAllData();
                            }
                        });
                    }
                } else {
                    // With a false status, only the invalid-token message triggers an action; any
                    // other failure message is dropped silently.
                    final String msg = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                    if(StaticValue.INVALID_MOBILE_TOKEN.equals(msg)){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(cxt, "" + msg, Toast.LENGTH_LONG).show();
                                // Nulling the token makes later getTaskByOrder calls return early.
                                // CLEAR_TOP with NEW_TASK brings up login above the cleared stack,
                                // and finish removes this screen.
                                sharedPrefsHandler.setToken(null);
                                Intent intent = new Intent(TaskStatusListInCustomerActivity.this, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Must run before setOnClickListener and before any fetch, because both use the views, the
     * token handler, the dialog and the queue created here.
     */
    private void setGlobalVariable() {
        task = new Task();
        taskList = new ArrayList<>();
        btnAll = (Button) findViewById(R.id.btn_all);
        btnCompleted = (Button) findViewById(R.id.btn_completed);
        btnInComplete = (Button) findViewById(R.id.btn_incomplet);
        btnUnseen = (Button) findViewById(R.id.btn_unseen);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        cxt = this;
        internetConnection = new InternetConnectionManager(cxt);
        sharedPrefsHandler = new SharedPrefsHandler(cxt);
        progressDialog = new ProgressDialog(cxt);
        requestQueue = Volley.newRequestQueue(cxt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads end with the screen.
        requestQueue.stop();
    }

    /**
     * The back layout is wired alongside the four filter buttons; onClick tells them apart by view
     * id.
     */
    private void setOnClickListener() {
        btnAll.setOnClickListener(this);
        btnCompleted.setOnClickListener(this);
        btnInComplete.setOnClickListener(this);
        btnUnseen.setOnClickListener(this);
        llBack.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Back goes through onBackPressed; each filter button rebuilds taskList from the holder
     * without contacting the server.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back: {
                onBackPressed();
                break;
            }
            case R.id.btn_all: {
                getAllData();
                break;
            }
            case R.id.btn_completed: {
                getCompletedData();
                break;
            }
            case R.id.btn_incomplet: {
                getIncompleteData();
                break;
            }
            case R.id.btn_unseen: {
                getUnseenData();
                break;
            }
        }
    }

    /**
     * Highlights All and concatenates the groups in this order: completed, then incomplete, then
     * unseen. For example, with 2 completed, 3 incomplete and 1 unseen, taskList has 6 rows, and
     * row 2 is the first incomplete task.
     */
    private void getAllData() {
        btnAll.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
        btnCompleted.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        // Guards against a null list, so the clear and addAll below always run on a live list.
        if (taskList == null) {
            taskList = new ArrayList<>();
        }
        taskList.clear();
        if (task.getCompletedTaskList() != null && !task.getCompletedTaskList().isEmpty()) {
            taskList.addAll(task.getCompletedTaskList());
        }
        if (task.getIncompleteTaskList() != null && !task.getIncompleteTaskList().isEmpty()) {
            taskList.addAll(task.getIncompleteTaskList());
        }
        if (task.getUnseenTaskList() != null && !task.getUnseenTaskList().isEmpty()) {
            taskList.addAll(task.getUnseenTaskList());
        }
        setValue(taskList);
    }

    /**
     * Highlights Completed and shows only the completed group; an empty group leaves taskList
     * empty, so setValue blanks the view.
     */
    private void getCompletedData() {
        btnAll.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnCompleted.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        if (taskList == null) {
            taskList = new ArrayList<>();
        }
        taskList.clear();
        if (task.getCompletedTaskList() != null && !task.getCompletedTaskList().isEmpty()) {
            taskList.addAll(task.getCompletedTaskList());
        }
        setValue(taskList);
    }

    /**
     * Highlights Incomplete and shows only the incomplete group, by the same clear-then-fill steps
     * as the other filters.
     */
    private void getIncompleteData() {
        btnAll.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnCompleted.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        if (taskList == null) {
            taskList = new ArrayList<>();
        }
        taskList.clear();
        if (task.getIncompleteTaskList() != null && !task.getIncompleteTaskList().isEmpty()) {
            taskList.addAll(task.getIncompleteTaskList());
        }
        setValue(taskList);
    }
    /**
     * Highlights Unseen and shows only the unseen group. Reachable only when the button is
     * visible, but the list is filled either way.
     */
    private void getUnseenData() {
        btnAll.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnCompleted.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
        if (taskList == null) {
            taskList = new ArrayList<>();
        }
        taskList.clear();
        if (task.getUnseenTaskList() != null && !task.getUnseenTaskList().isEmpty()) {
            taskList.addAll(task.getUnseenTaskList());
        }
        setValue(taskList);
    }

    /**
     * Builds a new adapter over the given list on every call. A null or empty list clears the
     * adapter, so rows from the previous filter disappear rather than lingering.
     */
    private void setValue(List<Task> taskList) {
        if (taskList != null) {
            if (!taskList.isEmpty()) {
                ListView lv = (ListView) findViewById(R.id.listView1);
                TaskListAdapterCommon adapter = new TaskListAdapterCommon(TaskStatusListInCustomerActivity.this, taskList);
                // Registers this activity for row clicks, so a tap comes back as onClickResponce
                // with the row position.
                adapter.setOnItemClickResponce(this);
                lv.setAdapter(adapter);
            } else {
                ListView lv = (ListView) findViewById(R.id.listView1);
                lv.setAdapter(null);
            }
        } else {
            ListView lv = (ListView) findViewById(R.id.listView1);
            lv.setAdapter(null);
        }
    }


    /**
     * Position i refers to taskList, which the current adapter was built over. The detail screen
     * receives the task's unique id and colour and does its own loading.
     */
    @Override
    public void onClickResponce(int i) {
        Log.d(TAG, "position : " + i);
        Intent intent = new Intent(TaskStatusListInCustomerActivity.this, TaskDetailActivity.class);
        intent.putExtra(ExtraKey.TASK_ID, taskList.get(i).getTaskUniqueID());
        intent.putExtra(ExtraKey.TASK_COLOR, taskList.get(i).getTaskColor());
        startActivity(intent);
    }
}
