/*
 * Shows the tasks of one department, process or function, chosen by the ACTION extra of the
 * launching intent, and lets the user switch between all, completed, incomplete and unseen tasks,
 * sort them and filter them by colour. On every resume getExtraValue sets the two header texts
 * and, when a token is stored and the device is online, posts one Volley request for the matching
 * id. onProcessApiResponce turns the JSON reply into three lists kept inside the task field and
 * then shows the combined list through getAllData. The tab methods copy one or more of those lists
 * into taskList, which setValue hands to a new TaskListAdapterCommon, while allTaskList keeps a
 * copy of the last combined list as the base for colour filtering. The sort dialog reorders
 * taskList in place through Sorting, the colour buttons rebuild it from allTaskList, a tap on a
 * row opens TaskDetailActivity for that position, and a reply reporting an invalid mobile token
 * sends the user back to LoginActivity.
 */
package bd.com.cslsoft.tna2.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepartmentTaskActivity extends AppCompatActivity implements View.OnClickListener, TaskListAdapterCommon.OnItemClickResponce {

    /**
     * Log tag for the response logging; onClickResponce logs under its own literal tag instead.
     */
    private String TAG = "DepartmentTaskActivity";
    /**
     * Holder for the three task lists filled by onProcessApiResponce. It is assigned only in
     * setGlobalVariable, so it lives as long as the activity, and only its inner lists are cleared
     * and refilled on each successful reply.
     */
    private Task task;
    /**
     * Created in setGlobalVariable and stopped in onDestroy; all three fetch methods add their
     * request to it.
     */
    private RequestQueue requestQueue;
    /**
     * The activity itself, kept so anonymous listeners and the dialog builder can pass a Context
     * without writing DepartmentTaskActivity.this.
     */
    private Context cxt;
    private InternetConnectionManager internetConnection;
    private SharedPrefsHandler sharedPrefsHandler;
    /**
     * Used by the department and function fetches, which show it before queuing and dismiss it in
     * their success or error callback.
     */
    private ProgressDialog progressDialog;
    private Button btnAll, btnCompleted, btnInComplete, btnUnseen;
    /**
     * Adapter last built by setValue; the sort and colour filter code call notifyDataSetChanged on
     * it after changing taskList in place.
     */
    private TaskListAdapterCommon taskListAdapter;
    /**
     * taskList is the list currently on screen and is changed in place by the tabs, sorting and
     * filtering. allTaskList is a separate copy of the combined list, taken at the end of
     * getAllData, and is the only source every colour filter reads from.
     */
    private List<Task> taskList, allTaskList;
    private LinearLayout llBack, llSort;
    /**
     * Held as a field so the OK listener created inside showSortingDialog can dismiss the dialog
     * it belongs to.
     */
    private AlertDialog sortOrderDialog;
    /**
     * Current sort direction and key. They survive across openings of the sort dialog for the life
     * of this activity instance, are shown as the highlighted buttons each time the dialog opens,
     * and are read when OK is pressed.
     */
    private int SORT_ORDER = StaticValue.ASC_ORDER, SORT_BY = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_task);

        // Must run before the listener setup and the preference check below, which use the views
        // and sharedPrefsHandler created there.
        setGlobalVariable();
        setOnClickListener();
        // The unseen tab is only visible when the stored preference says unseen tasks are used; it
        // still gets a click listener either way.
        if (sharedPrefsHandler.isUsedUnseen()){
            btnUnseen.setVisibility(View.VISIBLE);
        }else{
            btnUnseen.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, not only at creation, so coming back from
        // TaskDetailActivity reloads the lists from the server.
        getExtraValue();
    }

    private void getExtraValue() {
        // Both stay empty when ACTION holds none of the three known values, so in that case the
        // headers are blanked and no request is sent.
        String title = "", subTitle = "";
        // Without an ACTION extra nothing is fetched and both header texts keep whatever the
        // layout gave them.
        if (getIntent().hasExtra(ExtraKey.ACTION)) {
            // Each branch reads its own name, owner and id keys. The fetch it starts is
            // asynchronous, so the headers below are set before any reply arrives.
            if (getIntent().getExtras().getString(ExtraKey.ACTION).equals(ExtraKey.ACTION_DEPARTMENT)) {
                title = getIntent().getExtras().getString(ExtraKey.DEPARTMENT);
                subTitle = getIntent().getExtras().getString(ExtraKey.DEPARTMENT_OWNER);
                getTasksByDepartment(getIntent().getExtras().getString(ExtraKey.DEPARTMENT_ID));
            } else if (getIntent().getExtras().getString(ExtraKey.ACTION).equals(ExtraKey.ACTION_PROCESS)) {
                title = getIntent().getExtras().getString(ExtraKey.PROCESS);
                subTitle = getIntent().getExtras().getString(ExtraKey.PROCESS_OWNER);
                getTasksByProcess(getIntent().getExtras().getString(ExtraKey.PROCESS_ID));
            } else if (getIntent().getExtras().getString(ExtraKey.ACTION).equals(ExtraKey.ACTION_FUNCTION)){
                title = getIntent().getExtras().getString(ExtraKey.FUNCTION);
                subTitle = getIntent().getExtras().getString(ExtraKey.FUNCTION_OWNER);
                getTasksByFunction(getIntent().getExtras().getString(ExtraKey.FUNCTION_ID));
            }
            ((TextView) findViewById(R.id.tv_title1)).setText(title);
            ((TextView) findViewById(R.id.tv_title2)).setText(subTitle);
        }
    }

    /**
     * Posts the department id, the app key and the stored token to the department task endpoint
     * and hands the reply body to onProcessApiResponce. When no token is stored or the connection
     * check fails, nothing is sent and nothing is shown to the user.
     */
    private void getTasksByDepartment(final String strDepartmentID) {

        if (sharedPrefsHandler.getToken() != null && internetConnection.isConnectingToInternet()) {
            // The dialog stays up until one of the two callbacks dismisses it.
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            // The URL is the base returned by WebApiConnectionString plus the endpoint name; the
            // anonymous subclass below supplies the form fields of the POST body.
            StringRequest postRequest = new StringRequest(Request.Method.POST,
                    WebApiConnectionString.getURL(cxt) + WebApiMethods.GET_TASKS_BY_DEPARTMENT,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d(TAG, "getTopMgtDepartment 191 ");

                            // Dismissed before parsing, so the dialog is gone even if the reply
                            // turns out to be unusable.
                            progressDialog.dismiss();
                            // run() is called on the Thread object instead of start(), so the
                            // Runnable executes right here on the thread that delivered the
                            // response, which with Volley's default delivery is the main thread;
                            // parsing finishes before onResponse returns.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    onProcessApiResponce(response);
                                }
                            }).run();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed request only closes the dialog; the lists and the screen
                            // keep what they already had.
                            progressDialog.dismiss();
                        }
                    }
            ) {
                // Volley calls this when it builds the form-encoded body; the id comes from the
                // enclosing method's final parameter.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // the POST parameters:
                    Map<String, String> params = new HashMap<>();
                    params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                    // The token is read again here, at send time, rather than taken from the null
                    // check above.
                    params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
                    params.put(WebApiParameters.DEPARTMENT_ID, strDepartmentID);
                    return params;
                }
            };

            // One attempt with a 10 second timeout: with a retry count of 0 a timeout goes
            // straight to the error listener.
            int socketTimeout = 10000;//10 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            postRequest.setRetryPolicy(policy);
            // Adding to the queue returns at once; the callbacks run later.
            requestQueue.add(postRequest);

        }
    }

    /**
     * Same request as getTasksByDepartment, sent to the process endpoint with the process id. No
     * progress dialog is shown before sending and the success callback dismisses none; only the
     * error callback calls dismiss.
     */
    private void getTasksByProcess(final String strProcessID) {

        if (sharedPrefsHandler.getToken() != null && internetConnection.isConnectingToInternet()) {


            StringRequest postRequest = new StringRequest(Request.Method.POST,
                    WebApiConnectionString.getURL(cxt) + WebApiMethods.GET_TASKS_BY_PROCESS,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // As in the department fetch, the Runnable runs synchronously on the
                            // delivering thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    onProcessApiResponce(response);
                                }
                            }).run();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // the POST parameters:
                    Map<String, String> params = new HashMap<>();
                    params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                    params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
                    params.put(WebApiParameters.PROCESS_ID, strProcessID);
                    return params;
                }
            };

            int socketTimeout = 10000;//10 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            postRequest.setRetryPolicy(policy);
            requestQueue.add(postRequest);

        }
    }

    /**
     * Same request as getTasksByDepartment, sent to the function endpoint with the function id; a
     * failure here additionally shows a long toast.
     */
    private void getTasksByFunction(final String strFunctionID) {

        if (sharedPrefsHandler.getToken() != null && internetConnection.isConnectingToInternet()) {
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            StringRequest postRequest = new StringRequest(Request.Method.POST,
                    WebApiConnectionString.getURL(cxt) + WebApiMethods.GET_TASKS_BY_FUNCTION,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            progressDialog.dismiss();

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    onProcessApiResponce(response);
                                }
                            }).run();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            // Volley's error message is joined to the text API refuse with no
                            // separator between them.
                            Toast.makeText(cxt, error.getMessage() + "API refuse", Toast.LENGTH_LONG).show();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // the POST parameters:
                    Map<String, String> params = new HashMap<>();
                    params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                    params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
                    params.put(WebApiParameters.FUNCTION_ID, strFunctionID);
                    return params;
                }
            };

            int socketTimeout = 10000;//10 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            postRequest.setRetryPolicy(policy);
            requestQueue.add(postRequest);

        }
    }

    /**
     * Expects a reply with STATUS and MESSAGE keys; on success MESSAGE holds a nested JSON object,
     * as a string, with three task arrays. Each array element becomes a Task added to the matching
     * list in the task field, and the combined list is then shown on the UI thread. When STATUS is
     * false only the invalid mobile token message is acted on; any other failure message, a body
     * that fails isValidData or a null response leaves the screen unchanged.
     */
    private void onProcessApiResponce(String response) {
        Log.d(TAG, "response : " + response);
        if (response != null) {
            JSONParser jsonParser = new JSONParser();
            // isValidData is checked before setJSONObject, so a body it rejects is never parsed.
            if (jsonParser.isValidData(response)) {
                jsonParser.setJSONObject(response);
                if (jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS)) {
                    // On success MESSAGE is not plain text but a serialised JSON object, parsed
                    // again further down.
                    String jsonObjData = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                    if (jsonParser.isValidData(jsonObjData)) {
                        // The lists are emptied before refilling because every resume fetches
                        // again; without this, each return to the screen would append another copy
                        // of every task. They are cleared only once a usable MESSAGE is present,
                        // so a reply without one keeps the old lists.
                        if (task.getIncompleteTaskList() != null) {
                            task.getIncompleteTaskList().clear();
                        }
                        if (task.getCompletedTaskList() != null) {
                            task.getCompletedTaskList().clear();
                        }
                        if (task.getUnseenTaskList() != null) {
                            task.getUnseenTaskList().clear();
                        }
                        // jsonParser now points at the inner object, so its key lookups below
                        // return the three array strings.
                        jsonParser.setJSONObject(jsonObjData);

                        // A missing or invalid array string skips this category, leaving its list
                        // empty after the clear above.
                        if (jsonParser.isValidData(jsonParser.getStringValueFromJsonObj(JSONDataKey.INCOMPLETED_TASKS))) {
                            // A separate parser holds the array so jsonParser stays on the inner
                            // object for the two categories that follow.
                            JSONParser arrayParser = new JSONParser();
                            arrayParser.setJSONArray(jsonParser.getStringValueFromJsonObj(JSONDataKey.INCOMPLETED_TASKS));
                            if (arrayParser.getArrayLength() > 0) {
                                for (int i = 0; i < arrayParser.getArrayLength(); i++) {
                                    // Moves the parser's current object to element i, so the
                                    // following getStringValueFromJsonObj calls read this
                                    // element's fields.
                                    arrayParser.setJSONObjectFromJSONArrayPosition(i);
                                    Task model = new Task();
                                    // Every field is stored as a string, including the dates,
                                    // which keep the server's format in the raw fields and are
                                    // reformatted only for the display titles.
                                    model.setTaskUniqueID(arrayParser.getStringValueFromJsonObj(JSONDataKey.UNIQUE_ID));
                                    model.setTaskDescription(arrayParser.getStringValueFromJsonObj(JSONDataKey.TASK_DESCRIPTION));
                                    model.setDeadline(arrayParser.getStringValueFromJsonObj(JSONDataKey.DEADLINE));
                                    model.setTaskEndDate(arrayParser.getStringValueFromJsonObj(JSONDataKey.ACTUAL_END_DATE));

                                    model.setCustomer(arrayParser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                    model.setShipmentDate(arrayParser.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                    model.setStyleNo(arrayParser.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                    model.setTaskColor(arrayParser.getStringValueFromJsonObj(JSONDataKey.TASK_COLOR));
                                    model.setEmployeeName(arrayParser.getStringValueFromJsonObj(JSONDataKey.EMPLOYEENAME));

                                    // Display fields are derived from the raw ones: for customer
                                    // C1 and employee E1 leftTitle1 becomes C1 - E1, and for style
                                    // S1 leftTitle2 is S1, a dash and the shipment date converted
                                    // from the MM/dd/yyyy hh:mm:ss a pattern to the dd MMM,yyyy
                                    // pattern.
                                    model.setTopTitle(model.getTaskDescription());
                                    model.setLeftTitle1(model.getCustomer() + " - " + model.getEmployeeName());
                                    model.setLeftTitle2(model.getStyleNo() + " - " + DateUtilities.getDate(model.getShipmentDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    // rightTitle1 is the deadline in the same short form;
                                    // incomplete tasks get no rightTitle2.
                                    model.setRightTitle1(DateUtilities.getDate(model.getDeadline(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    // Passes back the value just read through getTaskColor;
                                    // onFilterBy later compares this colour string against the
                                    // colour names.
                                    model.setTaskColor(model.getTaskColor());
                                    // Called once per element with a single Task; getAllData later
                                    // reads the results through getIncompleteTaskList.
                                    task.setIncompleteTaskList(model);
                                }
                            }
                        }
                        // Completed tasks are built the same way as incomplete ones, with one
                        // extra display field.
                        if (jsonParser.isValidData(jsonParser.getStringValueFromJsonObj(JSONDataKey.COMPLETED_TASKS))) {
                            JSONParser arrayParser = new JSONParser();
                            arrayParser.setJSONArray(jsonParser.getStringValueFromJsonObj(JSONDataKey.COMPLETED_TASKS));
                            if (arrayParser.getArrayLength() > 0) {
                                for (int i = 0; i < arrayParser.getArrayLength(); i++) {
                                    arrayParser.setJSONObjectFromJSONArrayPosition(i);
                                    Task model = new Task();
                                    model.setTaskUniqueID(arrayParser.getStringValueFromJsonObj(JSONDataKey.UNIQUE_ID));
                                    model.setTaskDescription(arrayParser.getStringValueFromJsonObj(JSONDataKey.TASK_DESCRIPTION));
                                    model.setDeadline(arrayParser.getStringValueFromJsonObj(JSONDataKey.DEADLINE));
                                    model.setTaskEndDate(arrayParser.getStringValueFromJsonObj(JSONDataKey.ACTUAL_END_DATE));

                                    model.setCustomer(arrayParser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                    model.setShipmentDate(arrayParser.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                    model.setStyleNo(arrayParser.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                    model.setTaskColor(arrayParser.getStringValueFromJsonObj(JSONDataKey.TASK_COLOR));
                                    model.setEmployeeName(arrayParser.getStringValueFromJsonObj(JSONDataKey.EMPLOYEENAME));

                                    model.setTopTitle(model.getTaskDescription());
                                    model.setLeftTitle1(model.getCustomer() + " - " + model.getEmployeeName());
                                    model.setLeftTitle2(model.getStyleNo() + " - " + DateUtilities.getDate(model.getShipmentDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    model.setRightTitle1(DateUtilities.getDate(model.getDeadline(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    // Only completed tasks show the actual end date, in the same
                                    // dd MMM,yyyy form as the deadline.
                                    model.setRightTitle2(DateUtilities.getDate(model.getTaskEndDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    model.setTaskColor(model.getTaskColor());
                                    task.setCompletedTaskList(model);

                                }
                            }
                        }

                        // Unseen tasks are built like incomplete ones and are parsed whether or
                        // not the unseen tab is visible.
                        if (jsonParser.isValidData(jsonParser.getStringValueFromJsonObj(JSONDataKey.UNSEEN_TASKS))) {
                            JSONParser arrayParser = new JSONParser();
                            arrayParser.setJSONArray(jsonParser.getStringValueFromJsonObj(JSONDataKey.UNSEEN_TASKS));
                            if (arrayParser.getArrayLength() > 0) {
                                for (int i = 0; i < arrayParser.getArrayLength(); i++) {
                                    arrayParser.setJSONObjectFromJSONArrayPosition(i);
                                    Task model = new Task();
                                    model.setTaskUniqueID(arrayParser.getStringValueFromJsonObj(JSONDataKey.UNIQUE_ID));
                                    model.setTaskDescription(arrayParser.getStringValueFromJsonObj(JSONDataKey.TASK_DESCRIPTION));
                                    model.setDeadline(arrayParser.getStringValueFromJsonObj(JSONDataKey.DEADLINE));
                                    model.setTaskEndDate(arrayParser.getStringValueFromJsonObj(JSONDataKey.ACTUAL_END_DATE));

                                    model.setCustomer(arrayParser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                    model.setShipmentDate(arrayParser.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                    model.setStyleNo(arrayParser.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                    model.setTaskColor(arrayParser.getStringValueFromJsonObj(JSONDataKey.TASK_COLOR));
                                    model.setEmployeeName(arrayParser.getStringValueFromJsonObj(JSONDataKey.EMPLOYEENAME));

                                    model.setTopTitle(model.getTaskDescription());
                                    model.setLeftTitle1(model.getCustomer() + " - " + model.getEmployeeName());
                                    model.setLeftTitle2(model.getStyleNo() + " - " + DateUtilities.getDate(model.getShipmentDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    model.setRightTitle1(DateUtilities.getDate(model.getDeadline(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    model.setTaskColor(model.getTaskColor());
                                    task.setUnseenTaskList(model);

                                }
                            }
                        }

                        // Showing the list touches views, so getAllData is posted to the UI
                        // thread. It also resets the highlight to the All tab after each load,
                        // whatever tab was selected before.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getAllData();
                            }
                        });
                    }
                } else {
                    // On failure MESSAGE carries a plain error text instead of the nested object.
                    final String errorMsg = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                    // Calling equals on the constant means a missing message simply fails the
                    // check.
                    if (StaticValue.INVALID_MOBILE_TOKEN.equals(errorMsg)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(cxt, "" + errorMsg, Toast.LENGTH_LONG).show();
                                // With the token cleared, every later fetch skips its request
                                // until the user logs in again.
                                sharedPrefsHandler.setToken(null);
                                Intent intent = new Intent(DepartmentTaskActivity.this, LoginActivity.class);
                                // NEW_TASK together with CLEAR_TASK removes every activity of the
                                // task, so going back from the login screen cannot return here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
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
     * Every tab button and both header areas share this activity as their one listener; onClick
     * tells them apart by view id.
     */
    private void setOnClickListener() {
        btnAll.setOnClickListener(this);
        btnCompleted.setOnClickListener(this);
        btnInComplete.setOnClickListener(this);
        btnUnseen.setOnClickListener(this);
        llBack.setOnClickListener(this);
        llSort.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Each tab rebuilds taskList from the lists in task in their parsed order, so
            // switching tabs discards any sort or colour filter applied earlier.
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
                // The back area behaves like the system back key.
                onBackPressed();
                break;

            // Switching to the All tab first makes taskList the combined list and refreshes
            // allTaskList before any sorting or filtering in the dialog.
            case R.id.ll_sort:
                getAllData();
                showSortingDialog();
                break;
        }

    }

    /**
     * Shows completed, then incomplete, then unseen tasks in one list, in that order until a sort
     * is applied, and marks the All tab white with the others gray.
     */
    private void getAllData() {
        btnAll.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
        btnCompleted.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this, R.color.grayColor));

        if (taskList == null) {
            taskList = new ArrayList<>();
        }
        // The same list object is cleared and refilled rather than replaced, so the field always
        // refers to what the last adapter was built from.
        taskList.clear();
        if (task.getCompletedTaskList() != null && (!task.getCompletedTaskList().isEmpty())) {
            taskList.addAll(task.getCompletedTaskList());
        }
        if (task.getIncompleteTaskList() != null && (!task.getIncompleteTaskList().isEmpty())) {
            taskList.addAll(task.getIncompleteTaskList());
        }
        if (task.getUnseenTaskList() != null && (!task.getUnseenTaskList().isEmpty())) {
            taskList.addAll(task.getUnseenTaskList());
        }
        setValue(taskList);

        // A separate copy taken after setValue, so later sorting or filtering of taskList leaves
        // it untouched. A colour filter therefore rebuilds taskList in this snapshot's order, not
        // in the last sort order.
        allTaskList = new ArrayList<>(taskList);
    }

    /**
     * Shows only completed tasks. Like the incomplete and unseen tabs it leaves allTaskList as it
     * was, so the snapshot always comes from the last getAllData call.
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
        if (task.getCompletedTaskList() != null && (!task.getCompletedTaskList().isEmpty())) {
            taskList.addAll(task.getCompletedTaskList());
        }

        setValue(taskList);
    }

    /**
     * Shows only incomplete tasks, rebuilding taskList the same way as the completed tab.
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

        if (task.getIncompleteTaskList() != null && (!task.getIncompleteTaskList().isEmpty())) {
            taskList.addAll(task.getIncompleteTaskList());
        }

        setValue(taskList);

    }

    /**
     * Shows only unseen tasks; the button that calls this is hidden when the unseen preference is
     * off.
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

        if (task.getUnseenTaskList() != null && (!task.getUnseenTaskList().isEmpty())) {
            taskList.addAll(task.getUnseenTaskList());
        }

        setValue(taskList);

    }

    /**
     * Builds a new adapter on every call from the given list, which every caller passes as the
     * taskList field, and registers this activity for row taps. An empty or null list removes the
     * adapter, so the ListView shows no rows.
     */
    private void setValue(List<Task> taskList) {
        if (taskList != null) {
            if (!taskList.isEmpty()) {
                ListView listView = (ListView) findViewById(R.id.listView1);
                taskListAdapter = new TaskListAdapterCommon(this, taskList);
                taskListAdapter.setOnItemClickResponce(this);
                listView.setAdapter(taskListAdapter);
            } else {
                ((ListView) findViewById(R.id.listView1)).setAdapter(null);
            }
        } else {
            ((ListView) findViewById(R.id.listView1)).setAdapter(null);
        }
    }

    /**
     * Must run right after setContentView: the view lookups need the inflated layout, and every
     * other method depends on task, the helpers and the queue created here.
     */
    private void setGlobalVariable() {

        btnAll = (Button) findViewById(R.id.btn_all);
        btnCompleted = (Button) findViewById(R.id.btn_completed);
        btnInComplete = (Button) findViewById(R.id.btn_incomplet);
        btnUnseen = (Button) findViewById(R.id.btn_unseen);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llSort = (LinearLayout) findViewById(R.id.ll_sort);

        cxt = this;
        // One Task holder for the lifetime of the activity; only its inner lists change.
        task = new Task();

        // Starts empty, so onFilterBy has a list to check even before the first load completes.
        allTaskList = new ArrayList<>();

        internetConnection = new InternetConnectionManager(cxt);
        sharedPrefsHandler = new SharedPrefsHandler(cxt);
        progressDialog = new ProgressDialog(cxt);
        // One Volley queue per activity instance, stopped again in onDestroy.
        requestQueue = Volley.newRequestQueue(cxt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads end with the screen.
        requestQueue.stop();
    }

    /**
     * The adapter reports a row position that indexes taskList. Sorting and filtering both change
     * taskList in place before notifying the adapter, so the position still matches the row shown.
     */
    @Override
    public void onClickResponce(int position) {
        Log.d("DepartmentActivity", "position : " + position);
        Intent intent = new Intent(DepartmentTaskActivity.this, TaskDetailActivity.class);
        // Only the unique id and the colour are passed; TaskDetailActivity gets no other field of
        // the row.
        intent.putExtra(ExtraKey.TASK_ID, taskList.get(position).getTaskUniqueID());
        intent.putExtra(ExtraKey.TASK_COLOR, taskList.get(position).getTaskColor());
        startActivity(intent);
    }

    /**
     * Builds a fresh dialog on each call. The colour buttons filter as soon as they are tapped,
     * the direction and key buttons only update SORT_ORDER, SORT_BY and their own highlight, and
     * the sort itself runs when OK is pressed.
     */
    private void showSortingDialog() {

        View view = View.inflate(cxt, R.layout.dialog_sorting_search_details, null);

        // The local btnAll hides the field of the same name. In this method it is the dialog's "all
        // colours" button, not the tab button.
        Button btnOk = (Button) view.findViewById(R.id.btn_ok),
                btnAscending = (Button) view.findViewById(R.id.btn_ascending),
                btnDescending = (Button) view.findViewById(R.id.btn_descending),
                btnDeadLine = (Button) view.findViewById(R.id.btn_deadline),
                btnCustomer = (Button) view.findViewById(R.id.btn_customer),
                btnOrder = (Button) view.findViewById(R.id.btn_order),
                btnShipmentDate = (Button) view.findViewById(R.id.btn_shipment_date),
                btnTask = (Button) view.findViewById(R.id.btn_task),
                btnAll = (Button) view.findViewById(R.id.btn_all),
                btnRed = (Button) view.findViewById(R.id.btn_red),
                btnBlue = (Button) view.findViewById(R.id.btn_blue),
                btnYellow = (Button) view.findViewById(R.id.btn_yellow),
                btnGray = (Button) view.findViewById(R.id.btn_gray),
                btnOrange = (Button) view.findViewById(R.id.btn_orange),
                btnGreen = (Button) view.findViewById(R.id.btn_green);

        // The selected button takes the backgraound colour with yellow text and the unselected one
        // the reverse; this block shows the stored direction when the dialog opens.
        if (SORT_ORDER == StaticValue.ASC_ORDER) {

            btnAscending.setBackgroundResource(R.color.backgraound);
            btnAscending.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

            btnDescending.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDescending.setTextColor(getResources().getColor(R.color.backgraound));

        } else {

            btnDescending.setBackgroundResource(R.color.backgraound);
            btnDescending.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

            btnAscending.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnAscending.setTextColor(getResources().getColor(R.color.backgraound));
        }

        // Highlights the stored sort key. If SORT_BY equals none of these five constants, no key
        // button is recoloured here and all keep the layout's own look.
        if (SORT_BY == StaticValue.SORT_DEADLINE) {

            btnDeadLine.setBackgroundResource(R.color.backgraound);
            btnDeadLine.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

            btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));

            btnOrder.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOrder.setTextColor(getResources().getColor(R.color.backgraound));

            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));

            btnTask.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTask.setTextColor(getResources().getColor(R.color.backgraound));
        } else if (SORT_BY == StaticValue.SORT_CUSTOMER) {
            btnCustomer.setBackgroundResource(R.color.backgraound);
            btnCustomer.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

            btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));

            btnOrder.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOrder.setTextColor(getResources().getColor(R.color.backgraound));

            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));

            btnTask.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTask.setTextColor(getResources().getColor(R.color.backgraound));
        } else if (SORT_BY == StaticValue.SORT_ORDER) {
            btnOrder.setBackgroundResource(R.color.backgraound);
            btnOrder.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

            btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));

            btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));

            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));

            btnTask.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTask.setTextColor(getResources().getColor(R.color.backgraound));
        } else if (SORT_BY == StaticValue.SORT_SHIPMENT_DATE) {
            btnShipmentDate.setBackgroundResource(R.color.backgraound);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

            btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));

            btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));

            btnOrder.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOrder.setTextColor(getResources().getColor(R.color.backgraound));

            btnTask.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTask.setTextColor(getResources().getColor(R.color.backgraound));
        } else if (SORT_BY == StaticValue.TASK) {
            btnTask.setBackgroundResource(R.color.backgraound);
            btnTask.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

            btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));

            btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));

            btnOrder.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOrder.setTextColor(getResources().getColor(R.color.backgraound));

            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
        }


        // Each colour button marks itself with a 6 pixel black stroke and resets the others to a 1
        // pixel gray one; the casts need every colour button's background to be a
        // GradientDrawable. The filter is applied at once while the dialog stays open.
        btnAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((GradientDrawable) btnAll.getBackground()).setStroke(6, Color.BLACK);
                ((GradientDrawable) btnRed.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnGreen.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnGray.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnYellow.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnOrange.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnBlue.getBackground()).setStroke(1, Color.GRAY);
                // All restores taskList from the snapshot taken by getAllData.
                onFilterBy("All");
            }
        });
        btnRed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((GradientDrawable) btnAll.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnRed.getBackground()).setStroke(6, Color.BLACK);
                ((GradientDrawable) btnGreen.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnGray.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnYellow.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnOrange.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnBlue.getBackground()).setStroke(1, Color.GRAY);
                onFilterBy("Red");
            }
        });

        btnGreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((GradientDrawable) btnAll.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnRed.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnGreen.getBackground()).setStroke(6, Color.BLACK);
                ((GradientDrawable) btnGray.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnYellow.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnOrange.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnBlue.getBackground()).setStroke(1, Color.GRAY);
                onFilterBy("Green");
            }
        });
        btnGray.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((GradientDrawable) btnAll.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnRed.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnGreen.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnGray.getBackground()).setStroke(6, Color.BLACK);
                ((GradientDrawable) btnYellow.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnOrange.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnBlue.getBackground()).setStroke(1, Color.GRAY);
                // The button is labelled Gray here, but onFilterBy matches tasks whose colour is
                // spelled Grey.
                onFilterBy("Gray");
            }
        });
        btnYellow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((GradientDrawable) btnAll.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnRed.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnGreen.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnGray.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnYellow.getBackground()).setStroke(6, Color.BLACK);
                ((GradientDrawable) btnOrange.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnBlue.getBackground()).setStroke(1, Color.GRAY);
                onFilterBy("Yellow");
            }
        });

        btnOrange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((GradientDrawable) btnAll.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnRed.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnGreen.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnGray.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnYellow.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnOrange.getBackground()).setStroke(6, Color.BLACK);
                ((GradientDrawable) btnBlue.getBackground()).setStroke(1, Color.GRAY);
                onFilterBy("Orange");
            }
        });

        btnBlue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((GradientDrawable) btnAll.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnRed.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnGreen.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnGray.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnYellow.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnOrange.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnBlue.getBackground()).setStroke(6, Color.BLACK);
                onFilterBy("Blue");
            }
        });

        // Only records the direction and repaints the two direction buttons; the list is not
        // touched until OK is pressed.
        btnAscending.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SORT_ORDER = StaticValue.ASC_ORDER;
                btnAscending.setBackgroundResource(R.color.backgraound);
                btnAscending.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

                btnDescending.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDescending.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });

        btnDescending.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SORT_ORDER = StaticValue.DSC_ORDER;
                btnAscending.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnAscending.setTextColor(getResources().getColor(R.color.backgraound));

                btnDescending.setBackgroundResource(R.color.backgraound);
                btnDescending.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            }
        });

        // Each key button records its constant and repaints all five key buttons so only the
        // chosen one stands out.
        btnDeadLine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.SORT_DEADLINE;
                btnDeadLine.setBackgroundResource(R.color.backgraound);
                btnDeadLine.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

                btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));

                btnOrder.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOrder.setTextColor(getResources().getColor(R.color.backgraound));

                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));

                btnTask.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTask.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });

        btnCustomer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.SORT_CUSTOMER;
                btnCustomer.setBackgroundResource(R.color.backgraound);
                btnCustomer.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

                btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));

                btnOrder.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOrder.setTextColor(getResources().getColor(R.color.backgraound));

                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));

                btnTask.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTask.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });

        // The Order key is handled in the OK listener by sorting on style number.
        btnOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.SORT_ORDER;
                btnOrder.setBackgroundResource(R.color.backgraound);
                btnOrder.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

                btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));

                btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));

                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));

                btnTask.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTask.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });

        btnShipmentDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.SORT_SHIPMENT_DATE;
                btnShipmentDate.setBackgroundResource(R.color.backgraound);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

                btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));

                btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));

                btnOrder.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOrder.setTextColor(getResources().getColor(R.color.backgraound));

                btnTask.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTask.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });
        // The task key sorts by task name when OK is pressed.
        btnTask.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.TASK;
                btnTask.setBackgroundResource(R.color.backgraound);
                btnTask.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

                btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));

                btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));

                btnOrder.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOrder.setTextColor(getResources().getColor(R.color.backgraound));

                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });

        // The dialog closes first; the sort then reorders taskList in place and the adapter is
        // notified. A list of zero or one task is left as it is.
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sortOrderDialog.dismiss();
                if (taskList != null && taskList.size() > 1) {
                    if (SORT_BY == StaticValue.SORT_DEADLINE) {

                        // The boolean passed to Sorting is false for the ascending direction and
                        // true otherwise, for every key below.
                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.deadlineInTaskList(taskList, false);
                            taskListAdapter.notifyDataSetChanged();
                        } else {
                            Sorting.deadlineInTaskList(taskList, true);
                            taskListAdapter.notifyDataSetChanged();
                        }

                    } else if (SORT_BY == StaticValue.SORT_CUSTOMER) {
                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.customerInTaskList(taskList, false);
                            taskListAdapter.notifyDataSetChanged();
                        } else {
                            Sorting.customerInTaskList(taskList, true);
                            taskListAdapter.notifyDataSetChanged();
                        }

                    } else if (SORT_BY == StaticValue.SORT_ORDER) {
                        // The SORT_ORDER key constant selects sorting by style number, the value
                        // shown at the start of leftTitle2.
                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.styleNoInTaskList(taskList, false);
                            taskListAdapter.notifyDataSetChanged();
                        } else {
                            Sorting.styleNoInTaskList(taskList, true);
                            taskListAdapter.notifyDataSetChanged();
                        }
                    } else if (SORT_BY == StaticValue.SORT_SHIPMENT_DATE) {
                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.shipmentDateInTaskList(taskList, false);
                            taskListAdapter.notifyDataSetChanged();
                        } else {
                            Sorting.shipmentDateInTaskList(taskList, true);
                            taskListAdapter.notifyDataSetChanged();
                        }
                    } else if (SORT_BY == StaticValue.TASK) {
                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.taskNameInTaskList(taskList, false);
                            taskListAdapter.notifyDataSetChanged();
                        } else {
                            Sorting.taskNameInTaskList(taskList, true);
                            taskListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });


        // Both cancel flags are off, so neither the back key nor a touch outside closes the
        // dialog; only OK does.
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setView(view);
        sortOrderDialog = builder.create();
        sortOrderDialog.setCanceledOnTouchOutside(false);
        sortOrderDialog.setCancelable(false);
        sortOrderDialog.show();

    }

    /**
     * Rebuilds taskList from allTaskList, keeping the tasks whose colour string equals the chosen
     * name, or all of them for All, then notifies the adapter. A name matching no branch changes
     * nothing.
     */
    private void onFilterBy(String filterColor) {
        // With zero or one task in the snapshot nothing changes. More than one task can only come
        // from getAllData, which by then has created taskList and, through setValue,
        // taskListAdapter, so the calls below rely on both existing.
        if (allTaskList != null && allTaskList.size() > 1) {
            if (filterColor.equals("All")) {
                taskList.clear();
                taskList.addAll(allTaskList);
                taskListAdapter.notifyDataSetChanged();
            } else if (filterColor.equals("Red")) {
                taskList.clear();
                // The loop variable hides the task field; inside the loop it is the snapshot
                // element being tested.
                for (Task task : allTaskList) {
                    // The comparison is exact and case-sensitive, so only colours stored with this
                    // exact spelling match.
                    if (task.getTaskColor().equals("Red")) {
                        taskList.add(task);
                    }
                }
                taskListAdapter.notifyDataSetChanged();
            } else if (filterColor.equals("Green")) {
                taskList.clear();
                for (Task task : allTaskList) {
                    if (task.getTaskColor().equals("Green")) {
                        taskList.add(task);
                    }
                }
                taskListAdapter.notifyDataSetChanged();
            } else if (filterColor.equals("Gray")) {
                taskList.clear();
                // The Gray button matches tasks whose colour is spelled Grey.
                for (Task task : allTaskList) {
                    if (task.getTaskColor().equals("Grey")) {
                        taskList.add(task);
                    }
                }
                taskListAdapter.notifyDataSetChanged();
            } else if (filterColor.equals("Yellow")) {
                taskList.clear();
                for (Task task : allTaskList) {
                    if (task.getTaskColor().equals("Yellow")) {
                        taskList.add(task);
                    }
                }
                taskListAdapter.notifyDataSetChanged();
            } else if (filterColor.equals("Orange")) {
                taskList.clear();
                for (Task task : allTaskList) {
                    if (task.getTaskColor().equals("Orange")) {
                        taskList.add(task);
                    }
                }
                taskListAdapter.notifyDataSetChanged();
            } else if (filterColor.equals("Blue")) {
                taskList.clear();
                for (Task task : allTaskList) {
                    if (task.getTaskColor().equals("Blue")) {
                        taskList.add(task);
                    }
                }
                taskListAdapter.notifyDataSetChanged();
            }
        }
    }

}
