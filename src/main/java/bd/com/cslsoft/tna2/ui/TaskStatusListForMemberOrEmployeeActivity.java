/*
 * Shows one employee's tasks, fetched from a web API and split into completed, incomplete and
 * unseen groups, with buttons that filter the list. onCreate binds the views and helpers, then
 * getExtraValue reads the employee from the intent and posts the request. The response handler
 * empties the three group lists held by the task field and refills them, then calls getAllData on
 * the UI thread. Each filter copies one or more groups into taskList and hands it to setValue,
 * which builds the adapter. A row tap looks up taskList by position, so taskList must always be
 * the list on screen.
 */
package bd.com.cslsoft.tna2.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import bd.com.cslsoft.tna2.utility.AlertDialogManager;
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

public class TaskStatusListForMemberOrEmployeeActivity extends AppCompatActivity implements View.OnClickListener, TaskListAdapterCommon.OnItemClickResponce{
    private Context cxt;
    /**
     * Holder object whose three group lists (completed, incomplete, unseen) keep the last parsed
     * response; the filters read from these and never from the network.
     */
    private Task task;
    /**
     * The list object given to the adapter and indexed by onClickResponce; it is cleared and
     * refilled in place, so a row position always maps to the same element here.
     */
    private List<Task> taskList;

    private RequestQueue requestQueue;
    private AlertDialog alertDialog;

    private ProgressDialog progressDialog;
    private AlertDialogManager alertDialogManager;
    private InternetConnectionManager internetConnection;
    private SharedPrefsHandler sharedPrefsHandler;

    /**
     * Log tag used only for the raw API response.
     */
    private String TAG="MemberOrEmployee";

    /**
     * Filter buttons; the active one is drawn in white and the rest in gray, set by each filter
     * method.
     */
    private Button btnAll,btnCompleted,btnUnseen,btnInComplete;
    private LinearLayout llBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_status_list_for_member_employee);

        // Must run first: the listener wiring, getExtraValue and the request below all use the
        // views, prefs handler, dialog and queue it creates.
        setGlobalVariable();
        setOnClickListener();
        getExtraValue();

        // The unseen filter is offered only when the stored preference enables it; the unseen
        // group is still parsed and included in the "all" view either way.
        if(sharedPrefsHandler.isUsedUnseen()){
            btnUnseen.setVisibility(View.VISIBLE);
        }else{
            btnUnseen.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs again each time the screen comes to the front, so returning from the detail screen
        // re-fetches the employee's tasks.
        getExtraValue();
    }
    /**
     * Loads only when the intent carries an employee code; without it the titles stay unset, no
     * request is sent and the list stays empty.
     */
    private void getExtraValue() {
        String employeeCode=null;
        String employeeName=null;
        String supervisorName=null;
        if(getIntent().hasExtra(ExtraKey.EMPLOYEE_CODE)){
            employeeCode=getIntent().getStringExtra(ExtraKey.EMPLOYEE_CODE);
            employeeName=getIntent().getStringExtra(ExtraKey.EMPLOYEE_NAME);
            ((TextView)findViewById(R.id.tv_title1)).setText(employeeName);
            // The second title line is made visible only for callers that pass a supervisor name;
            // otherwise it keeps its layout default.
            if(getIntent().hasExtra(ExtraKey.SUPERVISOR_NAME)){
                supervisorName=getIntent().getStringExtra(ExtraKey.SUPERVISOR_NAME);
                ((TextView)findViewById(R.id.tv_title2)).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.tv_title2)).setText(supervisorName);
            }
            // The code may be null if the extra exists with a null value; it is sent as the
            // employee parameter unchanged.
            getTasksByEmployee(employeeCode);
        }
    }

    /**
     * One listener (this activity) serves all five views; onClick tells them apart by view id.
     */
    private void setOnClickListener() {
        btnAll.setOnClickListener(this);
        btnCompleted.setOnClickListener(this);
        btnInComplete.setOnClickListener(this);
        btnUnseen.setOnClickListener(this);
        llBack.setOnClickListener(this);
    }

    /**
     * Only delegates to the default, which finishes this screen; the back bar in the layout routes
     * here through onClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_all:
                getAllData();
                break;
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
            default:
                break;
        }
    }
    /**
     * Shows every group in a fixed order: completed, then incomplete, then unseen. With 2
     * completed, 3 incomplete and 1 unseen, the list has 6 rows and position 2 is the first
     * incomplete task.
     */
    private void getAllData() {
        btnAll.setTextColor(ContextCompat.getColor(this,R.color.whiteColor));
        btnCompleted.setTextColor(ContextCompat.getColor(this,R.color.grayColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this,R.color.grayColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this,R.color.grayColor));

        // Guard kept in each filter so the in-place clear below never meets a null list.
        if(taskList == null){
            taskList = new ArrayList<Task>();
        }
        // Clearing before adding stops repeated taps from stacking duplicate rows.
        taskList.clear();
        // Null or empty groups are skipped, so a missing group contributes no rows instead of
        // failing.
        if(task.getCompletedTaskList() != null && ! task.getCompletedTaskList().isEmpty()){
            taskList.addAll(task.getCompletedTaskList());
        }
        if(task.getIncompleteTaskList() != null && ! task.getIncompleteTaskList().isEmpty()){
            taskList.addAll(task.getIncompleteTaskList());
        }
        if(task.getUnseenTaskList() != null && ! task.getUnseenTaskList().isEmpty()){
            taskList.addAll(task.getUnseenTaskList());
        }
        setValue(taskList);
    }
    /**
     * Same pattern as getAllData but copies only the completed group; the highlighted button tells
     * the user which filter is active.
     */
    private void getCompletedData() {
        btnAll.setTextColor(ContextCompat.getColor(this,R.color.grayColor));
        btnCompleted.setTextColor(ContextCompat.getColor(this,R.color.whiteColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this,R.color.grayColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this,R.color.grayColor));

        if(taskList == null){
            taskList = new ArrayList<Task>();
        }
        taskList.clear();
        if(task.getCompletedTaskList() != null && ! task.getCompletedTaskList().isEmpty()){
            taskList.addAll(task.getCompletedTaskList());
        }
        setValue(taskList);
    }
    /**
     * Copies only the incomplete group into the shared list.
     */
    private void getIncompleteData() {
        btnAll.setTextColor(ContextCompat.getColor(this,R.color.grayColor));
        btnCompleted.setTextColor(ContextCompat.getColor(this,R.color.grayColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this,R.color.whiteColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this,R.color.grayColor));

        if(taskList == null){
            taskList = new ArrayList<Task>();
        }
        taskList.clear();
        if(task.getIncompleteTaskList() != null && ! task.getIncompleteTaskList().isEmpty()){
            taskList.addAll(task.getIncompleteTaskList());
        }
        setValue(taskList);
    }
    /**
     * Copies only the unseen group; its button may be hidden, but the method works regardless.
     */
    private void getUnseenData() {
        btnAll.setTextColor(ContextCompat.getColor(this,R.color.grayColor));
        btnCompleted.setTextColor(ContextCompat.getColor(this,R.color.grayColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this,R.color.grayColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this,R.color.whiteColor));

        if(taskList == null){
            taskList = new ArrayList<Task>();
        }
        taskList.clear();
        if(task.getUnseenTaskList() != null && ! task.getUnseenTaskList().isEmpty()){
            taskList.addAll(task.getUnseenTaskList());
        }
        setValue(taskList);
    }
    /**
     * Builds a fresh adapter on every call and registers this activity for row taps; for a null or
     * empty list the adapter is removed, which clears any rows left from a previous filter.
     */
    private void setValue(List<Task> list) {
        if(list != null) {
            if(! list.isEmpty()) {
                ListView listView = (ListView) findViewById(R.id.listView1);
                // The adapter wraps the list object it is given, which is taskList for every
                // caller here, keeping row positions aligned with onClickResponce.
                TaskListAdapterCommon taskListAdapter = new TaskListAdapterCommon(TaskStatusListForMemberOrEmployeeActivity.this, list);
                taskListAdapter.setOnItemClickResponce(this);
                listView.setAdapter(taskListAdapter);
            }else{
                ListView listView = (ListView) findViewById(R.id.listView1);
                listView.setAdapter(null);
            }
        }
        else{
            ListView listView = (ListView) findViewById(R.id.listView1);
            listView.setAdapter(null);
        }
    }
    /**
     * Sends nothing when no token is stored or the device reports no connection; in that case no
     * dialog, no toast and no list update occur.
     */
    private void getTasksByEmployee(final String employeeCode) {
        if(sharedPrefsHandler.getToken() != null && internetConnection.isConnectingToInternet()) {//getting token...
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // POST to the base URL plus the method path; the body is form parameters from
            // getParams below.
            StringRequest postRequest = new StringRequest(Request.Method.POST,
                    WebApiConnectionString.getURL(cxt) + WebApiMethods.GET_TASKS_BY_EMPLOYEE,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response) {
                            progressDialog.dismiss();
                            // Calling run() directly executes the parsing on the thread that
                            // delivered the response rather than on a new thread.
                            Thread thread=new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    onProcessGetTasksByEmployeeApiResponce(response);
                                }
                            });
                            thread.run();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            // When the error has no message, string concatenation yields "null API
                            // refuse".
                            Toast.makeText(cxt,error.getMessage() + " API refuse", Toast.LENGTH_LONG).show();
                        }
                    }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params= new HashMap<String, String>();

                    params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                    params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
                    params.put(WebApiParameters.EMPLOYEE_CODE, employeeCode);
                    return params;
                }
            };

            // A 10 000 ms timeout with 0 retries means one attempt only; the backoff multiplier
            // has no effect without retries.
            int socketTimeout = 10000;//10 seconds
            RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            postRequest.setRetryPolicy(retryPolicy);

            // Add a request to RequestQueue.
            requestQueue.add(postRequest);
        }
    }
    /**
     * Expected shape: a top-level status flag plus a message field whose string value is itself
     * JSON holding three task arrays. Anything unparsable, or a true status with an invalid
     * message, leaves the previous groups and the list unchanged.
     */
    private void onProcessGetTasksByEmployeeApiResponce(final String response) {
        Log.d(TAG,"response : "+response);
        if (response != null) {
            JSONParser jsonParser = new JSONParser();
            if (jsonParser.isValidData(response)) {
                jsonParser.setJSONObject(response);
                if (jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS)) {
                    String messageData = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                    if (jsonParser.isValidData(messageData)) {

                        // The groups are emptied only after the response has proved valid, so a
                        // bad reply keeps the old data on screen.
                        if (task.getIncompleteTaskList() != null) {
                            task.getIncompleteTaskList().clear();
                        }
                        if (task.getCompletedTaskList() != null) {
                            task.getCompletedTaskList().clear();
                        }
                        if (task.getUnseenTaskList() != null) {
                            task.getUnseenTaskList().clear();
                        }


                        // Reuses the same parser on the nested message JSON; from here on its
                        // object is the inner payload, not the envelope.
                        jsonParser.setJSONObject(messageData);


                        // Each group key is optional; a missing or invalid array leaves that group
                        // empty after the clear above.
                        if(jsonParser.isValidData(jsonParser.getStringValueFromJsonObj(JSONDataKey.INCOMPLETED_TASKS))){
                            JSONParser jsonParser1=new JSONParser();
                            jsonParser1.setJSONArray(jsonParser.getStringValueFromJsonObj(JSONDataKey.INCOMPLETED_TASKS));
                            if(jsonParser1.getArrayLength() > 0){
                                for(int j=0; j < jsonParser1.getArrayLength(); j++){
                                    jsonParser1.setJSONObjectFromJSONArrayPosition(j);

                                    // This local task shadows the field; this.task at the end of
                                    // the loop is the shared holder that receives it.
                                    Task task = new Task();

                                    task.setTaskUniqueID(jsonParser1.getStringValueFromJsonObj(JSONDataKey.UNIQUE_ID));
                                    task.setTaskDescription(jsonParser1.getStringValueFromJsonObj(JSONDataKey.TASK_DESCRIPTION));
                                    task.setDeadline(jsonParser1.getStringValueFromJsonObj(JSONDataKey.DEADLINE));
                                    task.setTaskEndDate(jsonParser1.getStringValueFromJsonObj(JSONDataKey.ACTUAL_END_DATE));
                                    task.setCustomer(jsonParser1.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                    task.setShipmentDate(jsonParser1.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                    task.setStyleNo(jsonParser1.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                    task.setTaskColor(jsonParser1.getStringValueFromJsonObj(JSONDataKey.TASK_COLOR));
                                    task.setEmployeeName(jsonParser1.getStringValueFromJsonObj(JSONDataKey.EMPLOYEENAME));

                                    task.setTopTitle(task.getTaskDescription());
                                    task.setLeftTitle1(task.getCustomer());
                                    // Builds the subtitle as style number, a dash and the shipment
                                    // date; DateUtilities converts from the server pattern
                                    // month/day/year with a 12-hour time to day, short month name
                                    // and year, dropping the time.
                                    task.setLeftTitle2(task.getStyleNo() + " - " + DateUtilities.getDate(task.getShipmentDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    task.setRightTitle1(DateUtilities.getDate(task.getDeadline(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    // Sets the color to the value it already holds, so it has no
                                    // effect.
                                    task.setTaskColor(task.getTaskColor());

                                    // Adds this parsed task to the holder's incomplete group.
                                    this.task.setIncompleteTaskList(task);
                                }
                            }
                        }


                        if(jsonParser.isValidData(jsonParser.getStringValueFromJsonObj(JSONDataKey.COMPLETED_TASKS))){
                            JSONParser jsonParser1=new JSONParser();
                            jsonParser1.setJSONArray(jsonParser.getStringValueFromJsonObj(JSONDataKey.COMPLETED_TASKS));
                            if(jsonParser1.getArrayLength() > 0){
                                for(int j=0; j < jsonParser1.getArrayLength(); j++){
                                    jsonParser1.setJSONObjectFromJSONArrayPosition(j);

                                    Task task = new Task();

                                    task.setTaskUniqueID(jsonParser1.getStringValueFromJsonObj(JSONDataKey.UNIQUE_ID));
                                    task.setTaskDescription(jsonParser1.getStringValueFromJsonObj(JSONDataKey.TASK_DESCRIPTION));
                                    task.setDeadline(jsonParser1.getStringValueFromJsonObj(JSONDataKey.DEADLINE));
                                    task.setTaskEndDate(jsonParser1.getStringValueFromJsonObj(JSONDataKey.ACTUAL_END_DATE));
                                    task.setCustomer(jsonParser1.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                    task.setShipmentDate(jsonParser1.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                    task.setStyleNo(jsonParser1.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                    task.setTaskColor(jsonParser1.getStringValueFromJsonObj(JSONDataKey.TASK_COLOR));
                                    task.setEmployeeName(jsonParser1.getStringValueFromJsonObj(JSONDataKey.EMPLOYEENAME));

                                    task.setTopTitle(task.getTaskDescription());
                                    task.setLeftTitle1(task.getCustomer());
                                    task.setLeftTitle2(task.getStyleNo() + " - " + DateUtilities.getDate(task.getShipmentDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    task.setRightTitle1(DateUtilities.getDate(task.getDeadline(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    // Only completed tasks get a second right-hand title, the
                                    // actual end date in the same display format.
                                    task.setRightTitle2(DateUtilities.getDate(task.getTaskEndDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    task.setTaskColor(task.getTaskColor());

                                    this.task.setCompletedTaskList(task);
                                }
                            }
                        }


                        if(jsonParser.isValidData(jsonParser.getStringValueFromJsonObj(JSONDataKey.UNSEEN_TASKS))){
                            JSONParser jsonParser1=new JSONParser();
                            jsonParser1.setJSONArray(jsonParser.getStringValueFromJsonObj(JSONDataKey.UNSEEN_TASKS));
                            if(jsonParser1.getArrayLength() > 0){
                                for(int j=0; j < jsonParser1.getArrayLength(); j++){
                                    jsonParser1.setJSONObjectFromJSONArrayPosition(j);

                                    Task task = new Task();

                                    task.setTaskUniqueID(jsonParser1.getStringValueFromJsonObj(JSONDataKey.UNIQUE_ID));
                                    task.setTaskDescription(jsonParser1.getStringValueFromJsonObj(JSONDataKey.TASK_DESCRIPTION));
                                    task.setDeadline(jsonParser1.getStringValueFromJsonObj(JSONDataKey.DEADLINE));
                                    task.setTaskEndDate(jsonParser1.getStringValueFromJsonObj(JSONDataKey.ACTUAL_END_DATE));
                                    task.setCustomer(jsonParser1.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                    task.setShipmentDate(jsonParser1.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                    task.setStyleNo(jsonParser1.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                    task.setTaskColor(jsonParser1.getStringValueFromJsonObj(JSONDataKey.TASK_COLOR));
                                    task.setEmployeeName(jsonParser1.getStringValueFromJsonObj(JSONDataKey.EMPLOYEENAME));

                                    task.setTopTitle(task.getTaskDescription());
                                    task.setLeftTitle1(task.getCustomer());
                                    task.setLeftTitle2(task.getStyleNo() + " - " + DateUtilities.getDate(task.getShipmentDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    task.setRightTitle1(DateUtilities.getDate(task.getDeadline(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    // Unseen tasks use the same layout as incomplete ones, with no
                                    // end date shown.
                                    task.setTaskColor(task.getTaskColor());

                                    this.task.setUnseenTaskList(task);
                                }
                            }
                        }

                        // Parsing may run off the UI thread, so the refresh is posted there; it
                        // always resets the view to the "all" filter even if another filter was
                        // selected.
                        runOnUiThread(new Runnable() {
                                          @Override
                                          public void run() {
                                              getAllData();
                                          }
                                      }
                        );
                    }
                }else{
                    // On a false status only the invalid-token message is acted on; any other
                    // message is ignored silently.
                    final String messageData = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                    if (StaticValue.INVALID_MOBILE_TOKEN.equals(messageData)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(cxt, ""+messageData, Toast.LENGTH_LONG).show();
                                // Clears the stored token first, so later requests are skipped
                                // until the user logs in again.
                                sharedPrefsHandler.setToken(null);
                                Intent intent = new Intent(TaskStatusListForMemberOrEmployeeActivity.this, LoginActivity.class);
                                // Clear-top removes screens above an existing login screen, and
                                // finish() closes this one, so back does not return to a session
                                // that failed.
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
    /**
     * Creates the empty holder and list before any request or filter can read them, then binds the
     * buttons and creates the helpers and the request queue tied to this activity.
     */
    private void setGlobalVariable() {
        task=new Task();
        taskList = new ArrayList<Task>();

        btnAll= (Button) findViewById(R.id.btn_all);
        btnCompleted= (Button) findViewById(R.id.btn_completed);
        btnInComplete= (Button) findViewById(R.id.btn_incomplet);
        btnUnseen= (Button) findViewById(R.id.btn_unseen);

        llBack= (LinearLayout) findViewById(R.id.ll_back);

        // Stored as a field so anonymous listeners and the request can use the activity as
        // context.
        cxt=TaskStatusListForMemberOrEmployeeActivity.this;
        internetConnection = new InternetConnectionManager(cxt);
        sharedPrefsHandler = new SharedPrefsHandler(cxt);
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

    @Override
    public void onClickResponce(int position) {
        // Log tag here differs from TAG.
        Log.d("DepartmentActivity","position : "+position);
        Intent intent=new Intent(TaskStatusListForMemberOrEmployeeActivity.this, TaskDetailActivity.class);
        // The position comes from the adapter over taskList, so it indexes the currently shown
        // filter; the task's id and color are passed to the detail screen.
        intent.putExtra(ExtraKey.TASK_ID,taskList.get(position).getTaskUniqueID());
        intent.putExtra(ExtraKey.TASK_COLOR,taskList.get(position).getTaskColor());
        startActivity(intent);
    }
}
