/*
 * Shows top-management summary rows in one list that switches between department, process and
 * function tabs, each filled from its own POST call to the web API carrying the app key and the
 * stored mobile token. Each get*Data method either redraws a tab from its cached list or, when
 * that list is empty, sends the request; the response is parsed into Department objects and stored
 * in the matching list. Only the department response then switches the view and reacts to an
 * invalid token by returning to login, while process and function rows appear on a later tab tap
 * or resume. TAP2ACTION records the shown tab and routes the adapter's people and task taps to the
 * detail screens. setGlobalVariable must run after setContentView, since it finds the views and
 * creates the lists and queue that every other method uses.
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
import bd.com.cslsoft.tna2.adapter.DepartmentAdapter;
import bd.com.cslsoft.tna2.model.Department;
import bd.com.cslsoft.tna2.parser.JSONParser;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's tap callbacks itself, so every adapter built in the three setters
 * reports its people and task taps back to this activity.
 */
public class DepartmentActivity extends AppCompatActivity implements View.OnClickListener, DepartmentAdapter.OnItemClickResponce {

    private String TAG = "DepartmentActivity";
    private InternetConnectionManager internetConnection;
    private SharedPrefsHandler saredPrefsHandler;
    private TextView tvTitle;
    private ListView listView;
    private Button btnDepartment, btnProcess, btnFunction;
    /**
     * One cache per tab, created empty in setGlobalVariable and later cleared and refilled in
     * place by the response handlers; emptiness, not null, decides whether a tab redraws or
     * fetches.
     */
    private List<Department> topMgtDepartmentList, topMgtProcessList, topMgtFunctionList;
    /**
     * Which list the view currently shows, written only by the three setters; it routes people and
     * task taps and is restored by onResume. Before any setter runs it holds the int default 0.
     */
    private int TAP2ACTION;
    private RequestQueue requestQueue;
    private ProgressDialog progressDialog;
    private Context cxt;
    private LinearLayout llBack;
    /**
     * Sum of totalTasks over all departments, passed to the people screen; 0 means not yet summed,
     * which is also the value after a refetch resets it.
     */
    private int totalTaskForDepartment = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department);

        // Must follow setContentView because its findViewById calls need the inflated layout, and
        // it must precede setOnClickListener, which uses the buttons it finds.
        setGlobalVariable();
        setOnClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Once all three lists are cached, the three setters run in turn, each replacing the
        // title, tab colours and adapter, so the tab shown before leaving is set again last. On
        // the first resume only the department response switches the view.
        int shownTab = TAP2ACTION;
        getDepartmentData();
        getProcessData();
        getFunctionData();
        if (shownTab == StaticValue.TAP_TO_DEPARTMENT) setDepartmentData();
        else if (shownTab == StaticValue.TAP_TO_PROCESS) setProcessData();
    }

    private void setOnClickListener() {
        btnDepartment.setOnClickListener(this);
        btnProcess.setOnClickListener(this);
        btnFunction.setOnClickListener(this);
        llBack.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Only defers to the default back handling, which finishes this screen.
        super.onBackPressed();

    }

    @Override
    public void onClick(View view) {

        // Each tab button goes through its get*Data method, so a tap with a cached list redraws at
        // once, while a tap with an empty list only sends the request; for process and function
        // the rows then show on the next tap.
        switch (view.getId()) {

            case R.id.btn_department:
                getDepartmentData();
                break;

            case R.id.btn_function:
                getFunctionData();
                break;

            case R.id.btn_process:
                Log.d(TAG, "getTopMgtProcess 97 ");
                getProcessData();
                break;

            // The back layout acts the same as the system back key.
            case R.id.ll_back:
                onBackPressed();
                break;
        }
    }

    private void getDepartmentData() {
        // The list is always non-null here because onCreate creates it, so the real test is
        // emptiness: a fetch that returned no rows is repeated on every tap and resume.
        if (topMgtDepartmentList != null && !topMgtDepartmentList.isEmpty()) {
            setDepartmentData();
        } else {
            getTopMgtDepartment();
        }
    }

    private void getProcessData() {
        Log.d(TAG, "getTopMgtProcess 119 ");
        if (topMgtProcessList != null && !topMgtProcessList.isEmpty()) {
            setProcessData();
        } else {
            getTopMgtProcess();
        }
    }

    private void getFunctionData() {
        if (topMgtFunctionList != null && !topMgtFunctionList.isEmpty()) {
            setFunctionData();
        } else {
            getTopMgtFunction();
        }
    }


    private void setDepartmentData() {
        // Marks the department tab active: title, TAP2ACTION, white text on its own button and
        // gray on the other two.
        tvTitle.setText("Department");
        TAP2ACTION = StaticValue.TAP_TO_DEPARTMENT;

        btnDepartment.setTextColor(ContextCompat.getColor(DepartmentActivity.this, R.color.whiteColor));
        btnProcess.setTextColor(ContextCompat.getColor(DepartmentActivity.this, R.color.grayColor));
        btnFunction.setTextColor(ContextCompat.getColor(DepartmentActivity.this, R.color.grayColor));

        // With an empty list the adapter is left as it was, so the rows of the previously shown
        // tab stay under the new title.
        if (!topMgtDepartmentList.isEmpty()) {
            listView.setAdapter(null);
            DepartmentAdapter departmentAdapter = new DepartmentAdapter(DepartmentActivity.this, topMgtDepartmentList);
            // A new adapter is built on each call, and the callback must be set on it again, or
            // taps on the new rows would not reach this activity.
            departmentAdapter.setOnItemClickResponce(this);
            listView.setAdapter(departmentAdapter);
        }
    }

    private void setProcessData() {
        // Same pattern as setDepartmentData, making the process tab the active one.
        tvTitle.setText("Process");
        TAP2ACTION = StaticValue.TAP_TO_PROCESS;

        btnDepartment.setTextColor(ContextCompat.getColor(DepartmentActivity.this, R.color.grayColor));
        btnProcess.setTextColor(ContextCompat.getColor(DepartmentActivity.this, R.color.whiteColor));
        btnFunction.setTextColor(ContextCompat.getColor(DepartmentActivity.this, R.color.grayColor));

        if (!topMgtProcessList.isEmpty()) {
            listView.setAdapter(null);
            DepartmentAdapter departmentAdapter = new DepartmentAdapter(DepartmentActivity.this, topMgtProcessList);
            departmentAdapter.setOnItemClickResponce(this);
            listView.setAdapter(departmentAdapter);
        }
    }

    private void setFunctionData() {
        // Same pattern as setDepartmentData, making the function tab the active one.
        tvTitle.setText("Function");
        TAP2ACTION = StaticValue.TAP_TO_FUNCTION;

        btnDepartment.setTextColor(ContextCompat.getColor(DepartmentActivity.this, R.color.grayColor));
        btnProcess.setTextColor(ContextCompat.getColor(DepartmentActivity.this, R.color.grayColor));
        btnFunction.setTextColor(ContextCompat.getColor(DepartmentActivity.this, R.color.whiteColor));

        if (!topMgtFunctionList.isEmpty()) {
            listView.setAdapter(null);
            DepartmentAdapter departmentAdapter = new DepartmentAdapter(DepartmentActivity.this, topMgtFunctionList);
            departmentAdapter.setOnItemClickResponce(this);
            listView.setAdapter(departmentAdapter);
        }
    }

    ////////////////////////////////////////// WEB CALL START //////////////////////////////////////
    private void getTopMgtDepartment() {
        // Sends the request only when a token is stored and a connection is reported; otherwise it
        // returns with no dialog, message or retry, and the list stays empty until the next tap or
        // resume.
        if (saredPrefsHandler.getToken() != null){
            Log.d(TAG, "getTopMgtDepartment 181 ");
            if (internetConnection.isConnectingToInternet()) {

            // The dialog is shown only for the department request; both of its listeners dismiss
            // it, on success and on error.
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

                Log.d(TAG, "getTopMgtDepartment 186 " + WebApiConnectionString.getURL(cxt) + WebApiMethods.GET_TOP_MGT_DEPARTMEENT);

            // POST to the base URL from WebApiConnectionString plus the department method name;
            // the response handler later requires that same name in the action field.
            StringRequest request = new StringRequest(Request.Method.POST, WebApiConnectionString.getURL(cxt) + WebApiMethods.GET_TOP_MGT_DEPARTMEENT,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d(TAG, "getTopMgtDepartment 191 ");
                            // Dismissed before parsing starts, so the dialog closes even when the
                            // response is later rejected.
                            progressDialog.dismiss();
                            // run() invokes the runnable directly on the thread delivering the
                            // response, so parsing completes before onResponse returns and no
                            // separate thread is started.
                            Thread thread = new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    onProcessGetTopMgtDepartmentApiResponce(response);
                                }
                            });
                            thread.run();


                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            progressDialog.dismiss();
                            Log.d(TAG, "getTopMgtDepartment 204 " + error);
                            // When the error carries no message, string concatenation yields the
                            // text null followed by the suffix.
                            Toast.makeText(cxt, error.getMessage() + "API refuse", Toast.LENGTH_LONG).show();
                        }
                    }) {
                /**
                 * Passing the request parameters
                 */
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();

                    // Sent as form fields of the POST body; the token is read again here when
                    // Volley builds the body rather than reused from the earlier null check.
                    params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                    params.put(WebApiParameters.MOBILE_TOKEN, saredPrefsHandler.getToken());

                    Log.d(TAG, "getTopMgtDepartment 214 ");

                    return params;
                }
            };
                    Log.d(TAG, "getTopMgtDepartment 217 5000");
                    Log.d(TAG, "getTopMgtDepartment 217 " +request);
            // A 60000 ms timeout with 0 retries means a single attempt of up to 60 seconds; with
            // no retry the backoff multiplier is never applied.
            request.setRetryPolicy(new DefaultRetryPolicy(60000,
                            0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            //adding request to queue
            requestQueue.add(request);
        }
        }
    }




    private void getTopMgtProcess() {
        Log.d(TAG, "getTopMgtProcess 231 ");
            // Same request shape as the department call but without showing the progress dialog,
            // and a failure shows no message.
            if (saredPrefsHandler.getToken() != null) {
                Log.d(TAG, "getTopMgtProcess 235 ");
                if (internetConnection.isConnectingToInternet()) {
                    Log.d(TAG, "getTopMgtProcess 238 ");
                    StringRequest request = new StringRequest(Request.Method.POST, WebApiConnectionString.getURL(cxt) + WebApiMethods.GET_TOP_MGT_PROCESS,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Thread thread = new Thread(new Runnable() {

                                        @Override
                                        public void run() {
                                            Log.d(TAG, "getTopMgtProcess 246 ");
                                            onProcessGetTopMgtProcessApiResponce(response);
                                        }
                                    });
                                    thread.run();

                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.d(TAG, "getTopMgtProcess 254 ");
                                    // The dialog is shared, so this can close one shown by a
                                    // department request that is still pending.
                                    progressDialog.dismiss();
                                }
                            }) {
                        /**
                         * Passing the request parameters
                         */
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<>();

                            params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                            params.put(WebApiParameters.MOBILE_TOKEN, saredPrefsHandler.getToken());

                            Log.d(TAG, "getTopMgtProcess 264 ");

                            return params;
                        }
                    };
                    // Same single attempt of up to 60 seconds as the department request.
                    request.setRetryPolicy(new DefaultRetryPolicy(60000,
                            0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    //adding request to queue
                    requestQueue.add(request);
                    Log.d(TAG, "getTopMgtProcess 271 ");
                }
        }
    }

    private void getTopMgtFunction() {
        // Mirrors the process request: no dialog is shown, the error listener dismisses the shared
        // one, and failures are silent.
        if (saredPrefsHandler.getToken() != null) {
            if (internetConnection.isConnectingToInternet()) {

                StringRequest request = new StringRequest(Request.Method.POST, WebApiConnectionString.getURL(cxt) + WebApiMethods.GET_TOP_MGT_FUNCTION,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Thread thread = new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Runs on the delivering thread for the same reason as the
                                        // department response.
                                        onProcessGetTopMgtFunctionApiResponce(response);
                                    }
                                });
                                thread.run();

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();

                            }
                        }) {
                    /**
                     * Passing the request parameters
                     */
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();

                        params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                        params.put(WebApiParameters.MOBILE_TOKEN, saredPrefsHandler.getToken());

                        return params;
                    }
                };

                request.setRetryPolicy(new DefaultRetryPolicy(60000,
                        0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                //adding request to queue
                requestQueue.add(request);
            }
        }
    }

    private void onProcessGetTopMgtDepartmentApiResponce(String response) {
        // Accepts a response only when it parses, its action equals the department method name and
        // its status is true; the message field is then parsed again as the array of rows. Every
        // other case leaves the list unchanged, apart from the invalid-token branch below.
        Log.d(TAG, "onProcessGetTopMgtDepartmentApiResponce :" + response);
        if (response != null) {
            JSONParser jsonParser = new JSONParser();
            if (jsonParser.isValidData(response)) {
                jsonParser.setJSONObject(response);
                // Matching the action against the name that was requested keeps a reply for
                // another method from filling this list.
                if (jsonParser.getStringValueFromJsonObj(JSONDataKey.ACTION).equals(WebApiMethods.GET_TOP_MGT_DEPARTMEENT)) {
                    if (jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS)) {
                        String messageData = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                        if (jsonParser.isValidData(messageData)) {
                            jsonParser.setJSONArray(messageData);
                            // The list is cleared as soon as the message array is valid, before
                            // its length is checked. An empty array therefore empties the cache,
                            // and the next get call fetches again. The view is refreshed only when
                            // at least one row was read. The grand total is summed again from the
                            // new rows on the next people tap.
                            topMgtDepartmentList.clear();
                            totalTaskForDepartment = 0;
                            if (jsonParser.getArrayLength() > 0) {
                                for (int i = 0; i < jsonParser.getArrayLength(); i++) {
                                    jsonParser.setJSONObjectFromJSONArrayPosition(i);
                                    // Each array element becomes one Department holding id, name,
                                    // owner, counts and four colour task counts with their
                                    // percentages; the display titles are then derived from those
                                    // fields.
                                    Department department = new Department();
                                    department.setDepartmentId(jsonParser.getStringValueFromJsonObj(JSONDataKey.DEPARTMENT_ID));
                                    department.setDepartmentName(jsonParser.getStringValueFromJsonObj(JSONDataKey.DEPARTMENT));
                                    department.setDepartmentOwnerCode(jsonParser.getStringValueFromJsonObj(JSONDataKey.DEPARTMENT_OWNER_CODE));
                                    department.setDepartmentOwner(jsonParser.getStringValueFromJsonObj(JSONDataKey.DEPARTMENT_OWNER));
                                    department.setTotalTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.TOTAL_TASKS));
                                    department.setNumOfStyles(jsonParser.getIntValueFromJsonObj(JSONDataKey.NUM_STYLES));
                                    department.setNumOfOrders(jsonParser.getIntValueFromJsonObj(JSONDataKey.NUM_ORDERS));
                                    department.setNumOfPpl(jsonParser.getIntValueFromJsonObj(JSONDataKey.NUM_PPL));
                                    department.setGreyTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.GRAY_TASKS));
                                    department.setGreenTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.GREEN_TASKS));
                                    department.setOrangeTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.ORANGE_TASKS));
                                    department.setRedTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.RED_TASKS));

                                    // Percentages arrive as doubles and are narrowed to float for
                                    // the model.
                                    department.setGreyTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.GREY_TASKS_PCT));
                                    department.setGreenTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.GREEN_TASKS_PCT));
                                    department.setOrangeTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.ORANGE_TASKS_PCT));
                                    department.setRedTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.RED_TASKS_PCT));

                                    // Example: an element with 12 people, 3 orders and 40 total
                                    // tasks gets the titles 12 People, 3 Orders and 40 Tasks,
                                    // under the department name and owner.
                                    department.setTopTitle(department.getDepartmentName());
                                    department.setLeftTitle1(department.getDepartmentOwner());
                                    department.setLeftTitle2(department.getNumOfPpl() + " People");
                                    department.setMiddleTitle1(department.getNumOfOrders() + " Orders");
                                    department.setRightTitle1(department.getTotalTasks() + " Tasks");

                                    topMgtDepartmentList.add(department);
                                }

                                // runOnUiThread runs the setter at once when already on the UI
                                // thread and otherwise posts it there, so the views are only
                                // touched from the UI thread.
                                DepartmentActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setDepartmentData();
                                    }
                                });
                            }
                        }

                    } else {
                        final String messageData = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                        // Only a false status whose message equals INVALID_MOBILE_TOKEN is acted
                        // on; any other failure message is dropped without notice.
                        if (StaticValue.INVALID_MOBILE_TOKEN.equals(messageData)) {
                            DepartmentActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(cxt, "" + messageData, Toast.LENGTH_LONG).show();
                                    // Clearing the stored token makes every later get call return
                                    // at its null check until login stores a new one.
                                    saredPrefsHandler.setToken(null);
                                    Intent intent = new Intent(DepartmentActivity.this, LoginActivity.class);
                                    // CLEAR_TOP with NEW_TASK brings login up as the start of a
                                    // task, and finish removes this screen so back does not return
                                    // to it.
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
    }

    private void onProcessGetTopMgtProcessApiResponce(String response) {
        // Same acceptance checks as the department handler, keyed on the process method name. It
        // only refills topMgtProcessList and never touches the view, and a false status, an
        // invalid token included, is ignored.
        Log.d(TAG, "onProcessGetTopMgtProcessApiResponce :" + response);

        if (response != null) {
            JSONParser jsonParser = new JSONParser();
            if (jsonParser.isValidData(response)) {
                jsonParser.setJSONObject(response);
                if (jsonParser.getStringValueFromJsonObj(JSONDataKey.ACTION).equals(WebApiMethods.GET_TOP_MGT_PROCESS)) {
                    if (jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS)) {
                        String messageData = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                        if (jsonParser.isValidData(messageData)) {
                            jsonParser.setJSONArray(messageData);
                            // Cleared once the message array is valid, so an empty array leaves
                            // the list empty and the next getProcessData fetches again.
                            topMgtProcessList.clear();
                            if (jsonParser.getArrayLength() > 0) {
                                for (int i = 0; i < jsonParser.getArrayLength(); i++) {
                                    jsonParser.setJSONObjectFromJSONArrayPosition(i);
                                    // Process rows reuse Department through its process setters;
                                    // NUM_PPL is not read and the second left title is set to
                                    // null.
                                    Department process = new Department();
                                    process.setProcessID(jsonParser.getStringValueFromJsonObj(JSONDataKey.TASK_PROCESS_ID));
                                    process.setProcessName(jsonParser.getStringValueFromJsonObj(JSONDataKey.PROCESS));
                                    process.setProcessOwnerCode(jsonParser.getStringValueFromJsonObj(JSONDataKey.PROCESS_OWNER_CODE));
                                    process.setProcessOwner(jsonParser.getStringValueFromJsonObj(JSONDataKey.PROCESS_OWNER));
                                    process.setTotalTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.TOTAL_TASKS));
                                    process.setNumOfStyles(jsonParser.getIntValueFromJsonObj(JSONDataKey.NUM_STYLES));
                                    process.setNumOfOrders(jsonParser.getIntValueFromJsonObj(JSONDataKey.NUM_ORDERS));
                                    process.setGreyTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.GRAY_TASKS));
                                    process.setGreenTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.GREEN_TASKS));
                                    process.setOrangeTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.ORANGE_TASKS));
                                    process.setRedTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.RED_TASKS));

                                    process.setGreyTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.GREY_TASKS_PCT));
                                    process.setGreenTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.GREEN_TASKS_PCT));
                                    process.setOrangeTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.ORANGE_TASKS_PCT));
                                    process.setRedTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.RED_TASKS_PCT));

                                    process.setTopTitle(process.getProcessName());
                                    process.setLeftTitle1(process.getProcessOwner());
                                    process.setLeftTitle2(null);
                                    // Example: 5 orders and 18 total tasks give the titles 5
                                    // Orders and 18 Tasks under the process name and owner.
                                    process.setMiddleTitle1(process.getNumOfOrders() + " Orders");
                                    process.setRightTitle1(process.getTotalTasks() + " Tasks");

                                    topMgtProcessList.add(process);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void onProcessGetTopMgtFunctionApiResponce(String response) {
        // Same flow as the process handler, keyed on the function method name; it fills
        // topMgtFunctionList only and ignores a false status.
        Log.d(TAG, "onProcessGetTopMgtFunctionApiResponce :" + response);
        if (response != null) {
            JSONParser jsonParser = new JSONParser();
            if (jsonParser.isValidData(response)) {
                jsonParser.setJSONObject(response);
                if (jsonParser.getStringValueFromJsonObj(JSONDataKey.ACTION).equals(WebApiMethods.GET_TOP_MGT_FUNCTION)) {
                    if (jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS)) {
                        String messageData = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                        if (jsonParser.isValidData(messageData)) {
                            jsonParser.setJSONArray(messageData);
                            // Cleared once the message array is valid, so an empty array leaves
                            // the list empty and the next getFunctionData fetches again.
                            topMgtFunctionList.clear();
                            if (jsonParser.getArrayLength() > 0) {
                                for (int i = 0; i < jsonParser.getArrayLength(); i++) {
                                    jsonParser.setJSONObjectFromJSONArrayPosition(i);
                                    // Function rows reuse Department through its function setters,
                                    // with the same title layout as process rows and a null second
                                    // left title.
                                    Department function = new Department();
                                    function.setFunctionID(jsonParser.getStringValueFromJsonObj(JSONDataKey.TASK_FUNCTION_ID));
                                    function.setFunctionName(jsonParser.getStringValueFromJsonObj(JSONDataKey.FUNC));
                                    function.setFunctionOwnerCode(jsonParser.getStringValueFromJsonObj(JSONDataKey.FUNCTION_OWNER_CODE));
                                    function.setFunctionOwner(jsonParser.getStringValueFromJsonObj(JSONDataKey.FUNCTION_OWNER));
                                    function.setTotalTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.TOTAL_TASKS));
                                    function.setNumOfStyles(jsonParser.getIntValueFromJsonObj(JSONDataKey.NUM_STYLES));
                                    function.setNumOfOrders(jsonParser.getIntValueFromJsonObj(JSONDataKey.NUM_ORDERS));
                                    function.setGreyTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.GRAY_TASKS));
                                    function.setGreenTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.GREEN_TASKS));
                                    function.setOrangeTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.ORANGE_TASKS));
                                    function.setRedTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.RED_TASKS));

                                    function.setGreyTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.GREY_TASKS_PCT));
                                    function.setGreenTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.GREEN_TASKS_PCT));
                                    function.setOrangeTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.ORANGE_TASKS_PCT));
                                    function.setRedTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.RED_TASKS_PCT));

                                    function.setTopTitle(function.getFunctionName());
                                    function.setLeftTitle1(function.getFunctionOwner());
                                    function.setLeftTitle2(null);
                                    function.setMiddleTitle1(function.getNumOfOrders() + " Orders");
                                    function.setRightTitle1(function.getTotalTasks() + " Tasks");

                                    topMgtFunctionList.add(function);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /////////////////////////////////////////// WEB CALL END ////////////////////////////////////////

    private int getTotalTaskForDepartment() {
        // Adds each department's total onto the field rather than onto a fresh local, so it must
        // start from 0: from 20, a second pass over totals 4, 7 and 9 would give 40. The caller
        // reads the field directly, not the return value.
        if (topMgtDepartmentList != null && !topMgtDepartmentList.isEmpty()) {
            for (Department department : topMgtDepartmentList) {
                totalTaskForDepartment = totalTaskForDepartment + department.getTotalTasks();
            }
        }
        return totalTaskForDepartment;
    }


    // This method is used to set all the global variable
    private void setGlobalVariable() {
        // The lists are created once here and only cleared and refilled afterwards, so the same
        // instances are handed to every adapter the setters build.
        topMgtDepartmentList = new ArrayList<>();
        topMgtProcessList = new ArrayList<>();
        topMgtFunctionList = new ArrayList<>();
        tvTitle = (TextView) findViewById(R.id.tv_title1);
        listView = (ListView) findViewById(R.id.listView1);
        btnDepartment = (Button) findViewById(R.id.btn_department);
        btnProcess = (Button) findViewById(R.id.btn_process);
        btnFunction = (Button) findViewById(R.id.btn_function);
        llBack = (LinearLayout) findViewById(R.id.ll_back);

        // The activity itself serves as the context for the helpers, the dialog, the queue and
        // every Intent built here.
        cxt = this;
        internetConnection = new InternetConnectionManager(cxt);
        saredPrefsHandler = new SharedPrefsHandler(cxt);
        // One dialog shared by all three requests, shown only by the department call.
        progressDialog = new ProgressDialog(cxt);
        requestQueue = Volley.newRequestQueue(cxt); // this initialize a request queue
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads end with the screen.
        requestQueue.stop();
    }



    @Override
    public void onClickItemResponce(int position) {


    }


    @Override
    public void onClickPeopleResponce(int position) {

        Log.d(TAG, "onClickPeopleResponce -> position : " + position + "," + TAP2ACTION);
        // People taps act only on the department tab; on the process and function tabs they do
        // nothing.
        if (TAP2ACTION == StaticValue.TAP_TO_DEPARTMENT) {
            // totalTaskForDepartment is summed on the first tap while it is zero and reset when
            // the list is refetched. With department totals 4, 7 and 9 it becomes 20 and stays 20
            // for every later tap until then. An empty list keeps it at 0, so the next tap sums
            // again.
            if (totalTaskForDepartment == 0) {
                getTotalTaskForDepartment();
            }
            Intent departmentPeopleIntent = new Intent(cxt, DepartmentPeopleActivity.class);
            // position indexes the department list, so it must refer to a row of the adapter built
            // from that list.
            departmentPeopleIntent.putExtra(ExtraKey.DEPARTMENT, topMgtDepartmentList.get(position).getDepartmentName());
            departmentPeopleIntent.putExtra(ExtraKey.DEPARTMENT_ID, topMgtDepartmentList.get(position).getDepartmentId());
            departmentPeopleIntent.putExtra(ExtraKey.DEPARTMENT_OWNER, topMgtDepartmentList.get(position).getDepartmentOwner());
            // The tapped row's name, id and owner are sent together with the grand total across
            // all departments, not the row's own total.
            departmentPeopleIntent.putExtra(ExtraKey.DEPARTMENT_TOTAL_TASKS, totalTaskForDepartment);
            startActivity(departmentPeopleIntent);
        }
    }

    @Override
    public void onClickTaskResponce(int position) {

        // Every tab opens the same task screen; the ACTION extra records which of the three key
        // sets, department, process or function, was sent with it.
        if (TAP2ACTION == StaticValue.TAP_TO_DEPARTMENT) {

            Intent departmentTaskIntent = new Intent(cxt, DepartmentTaskActivity.class);
            departmentTaskIntent.putExtra(ExtraKey.DEPARTMENT, topMgtDepartmentList.get(position).getDepartmentName());
            departmentTaskIntent.putExtra(ExtraKey.DEPARTMENT_ID, topMgtDepartmentList.get(position).getDepartmentId());
            departmentTaskIntent.putExtra(ExtraKey.DEPARTMENT_OWNER, topMgtDepartmentList.get(position).getDepartmentOwner());
            departmentTaskIntent.putExtra(ExtraKey.ACTION, ExtraKey.ACTION_DEPARTMENT);
            startActivity(departmentTaskIntent);

        } else if (TAP2ACTION == StaticValue.TAP_TO_PROCESS) {

            Intent processTaskIntent = new Intent(cxt, DepartmentTaskActivity.class);
            // The row is read from the process list, matching the adapter that setProcessData
            // built.
            processTaskIntent.putExtra(ExtraKey.PROCESS, topMgtProcessList.get(position).getProcessName());
            processTaskIntent.putExtra(ExtraKey.PROCESS_ID, topMgtProcessList.get(position).getProcessID());
            processTaskIntent.putExtra(ExtraKey.PROCESS_OWNER, topMgtProcessList.get(position).getProcessOwner());
            processTaskIntent.putExtra(ExtraKey.ACTION, ExtraKey.ACTION_PROCESS);
            startActivity(processTaskIntent);

        } else if (TAP2ACTION == StaticValue.TAP_TO_FUNCTION) {

            Intent functionTaskIntent = new Intent(cxt, DepartmentTaskActivity.class);
            // The row is read from the function list, matching the adapter that setFunctionData
            // built.
            functionTaskIntent.putExtra(ExtraKey.FUNCTION, topMgtFunctionList.get(position).getFunctionName());
            functionTaskIntent.putExtra(ExtraKey.FUNCTION_ID, topMgtFunctionList.get(position).getFunctionID());
            functionTaskIntent.putExtra(ExtraKey.FUNCTION_OWNER, topMgtFunctionList.get(position).getFunctionOwner());
            functionTaskIntent.putExtra(ExtraKey.ACTION, ExtraKey.ACTION_FUNCTION);
            startActivity(functionTaskIntent);
        }
    }
}
