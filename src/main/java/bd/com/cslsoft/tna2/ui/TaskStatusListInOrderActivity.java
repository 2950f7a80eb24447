/*
 * Shows the tasks for one style and shipment, fetched from the web API and split into completed,
 * incomplete and unseen groups behind four filter buttons. On every resume, getExtraValue reads
 * the style and shipment from the launching intent, fills the header and calls getTaskByOrder,
 * which posts a form request through the Volley queue. The reply is parsed into the shared task
 * holder, whose three lists are cleared and refilled, and then getAllData shows every group. Each
 * filter method copies the matching groups into the taskList field, and setValue binds that list
 * to the list view; a row tap uses the same field to open the task's detail screen. An
 * invalid-token reply wipes the saved token and sends the user back to login.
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

/**
 * Serves as click listener for the four filter buttons and the back area, and as the adapter's
 * row-click callback.
 */
public class TaskStatusListInOrderActivity extends AppCompatActivity implements View.OnClickListener, TaskListAdapterCommon.OnItemClickResponce {

    private String TAG="TaskStatus";
    private Context cxt;
    private InternetConnectionManager internetConnection;
    private SharedPrefsHandler sharedPrefsHandler;
    /**
     * One dialog is shared by every request: it is shown before posting and dismissed in both the
     * success and error listeners.
     */
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    /**
     * The holder's completed, incomplete and unseen lists are cleared and refilled on each
     * accepted reply. The filter methods read only from here, so switching filters never calls the
     * API.
     */
    private Task task;
    /**
     * Holds the rows currently shown. onClickResponce indexes it by adapter position, so it must
     * stay the same list object that was passed to setValue. The first filter method to run
     * creates it.
     */
    private List<Task> taskList;



    /**
     * These are the filter tabs. The selected one is painted white and the others gray.
     */
    private Button btnAll,btnCompleted,btnInComplete,btnUnseen;
    private LinearLayout llBack;






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list_by_order);


        // setGlobalVariable must run after setContentView because it looks the buttons up in the
        // inflated layout. It must also run before setOnClickListener, which attaches listeners to
        // those buttons.
        setGlobalVariable();
        setOnClickListener();

        // The unseen tab is shown only when the saved preference enables it. getAllData still adds
        // unseen tasks to the All view either way.
        if (sharedPrefsHandler.isUsedUnseen()) {
            btnUnseen.setVisibility(View.VISIBLE);

        }
        else{
            btnUnseen.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, not once, so coming back from the detail screen fetches the
        // data from the API again.
        getExtraValue();

    }

    /**
     * Nothing happens unless the launching intent carries a style number. The style id and
     * shipment date are then read as extras as well and are null if the intent lacks them.
     */
    private void getExtraValue() {

        if(getIntent().hasExtra(ExtraKey.STYLE_NO)){

            String styleName=getIntent().getStringExtra(ExtraKey.STYLE_NO);
            String styleId=getIntent().getStringExtra(ExtraKey.STYLE_ID);
            String shipmentDate=getIntent().getStringExtra(ExtraKey.SHIPMENT_DATE);

            ((TextView)findViewById(R.id.tv_title1)).setText(styleName);
            ((TextView)findViewById(R.id.tv_title2)).setText(DateUtilities.getDate(shipmentDate,
                    "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));

            getTaskByOrder(styleId,shipmentDate);

        }


    }

    /**
     * Posts the style id and shipment date to the order-details endpoint. Without a saved token or
     * a connection it returns without a request, dialog or message, and whatever list was shown
     * stays.
     */
    private void getTaskByOrder( final  String strStyleID, final  String strShipmentDate){

        if(sharedPrefsHandler.getToken() != null) {
            if(internetConnection.isConnectingToInternet()) {


                progressDialog.setMessage("Please wait...");
                progressDialog.show();

                StringRequest stringRequest = new StringRequest(Request.Method.POST, WebApiConnectionString.getURL(cxt) + WebApiMethods.GET_TASKS_BY_ORDER_DETAILS,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                progressDialog.dismiss();
                                // Calling run() instead of start() executes the parsing directly
                                // on the thread that delivered the response, which Volley does on
                                // the main thread, so no second thread is started.
                                Thread t=new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onProcessGetTasksByOrderDetailsApiResponce(response);
                                    }
                                });

                                t.run();

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                                // If the error carries no message, string concatenation puts null
                                // before the suffix.
                                Toast.makeText(cxt, error.getMessage() + " API refuse", Toast.LENGTH_LONG).show();

                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // These values go out as form fields of the POST body, together with the
                        // fixed app key and the saved token.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                        params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());

                        params.put(WebApiParameters.SHIPMENT_DATE, strShipmentDate);
                        params.put(WebApiParameters.STYLE_ID, strStyleID);

                        return params;
                    }
                };
                // A 10000 ms socket timeout with zero retries means one attempt only; when it
                // fails, the error listener fires.
                int socketTime = 10000;
                RetryPolicy policy = new DefaultRetryPolicy(socketTime, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                stringRequest.setRetryPolicy(policy);
                requestQueue.add(stringRequest);
            }
        }


    }


    /**
     * The reply is accepted only if it is valid data, its action echoes the order-details method
     * name and its status is true; the message field then holds a JSON object with three task
     * arrays. Any other reply leaves the screen unchanged, except the invalid-token case handled
     * in the else branch.
     */
    private void onProcessGetTasksByOrderDetailsApiResponce(String response) {
        Log.d(TAG, "response : "+response);

        if(response!=null ) {
            JSONParser jsonParser = new JSONParser();
            if(jsonParser.isValidData(response)) {
                jsonParser.setJSONObject(response);

                String action = jsonParser.getStringValueFromJsonObj(JSONDataKey.ACTION);

                if (action.equals(WebApiMethods.GET_TASKS_BY_ORDER_DETAILS)) {

                    if (jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS)) {

                        final String message = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);

                        if(jsonParser.isValidData(message)) {


                            // Clearing before parsing stops a reload on resume from appending the
                            // same tasks a second time. A group whose key is missing or empty in
                            // this reply therefore ends up empty.
                            if(task.getIncompleteTaskList()!=null) {
                                task.getIncompleteTaskList().clear();
                            }
                            if(task.getCompletedTaskList()!=null) {
                                task.getCompletedTaskList().clear();
                            }

                            if(task.getUnseenTaskList()!=null) {
                                task.getUnseenTaskList().clear();
                            }


                            // From here on, the outer parser points at the message object rather
                            // than the whole reply, so the three group keys are read from it.
                            jsonParser.setJSONObject(message);

                            if (jsonParser.isValidData(jsonParser.getStringValueFromJsonObj(JSONDataKey.INCOMPLETED_TASKS))){
                                // A separate parser walks each array so that the outer one keeps
                                // its place on the message object.
                                JSONParser jsonParser1 = new JSONParser();
                                jsonParser1.setJSONArray(jsonParser.getStringValueFromJsonObj(JSONDataKey.INCOMPLETED_TASKS));
                                if(jsonParser1.getArrayLength() >0){
                                    // Each array element becomes a new Task: the raw fields are
                                    // stored first, and the display titles are then derived from
                                    // them.
                                    for(int i=0; i<jsonParser1.getArrayLength(); i++){
                                        jsonParser1.setJSONObjectFromJSONArrayPosition(i);
                                        Task task1=new Task();
                                        task1.setTaskUniqueID(jsonParser1.getStringValueFromJsonObj(JSONDataKey.UNIQUE_ID));
                                        task1.setTaskDescription(jsonParser1.getStringValueFromJsonObj(JSONDataKey.TASK_DESCRIPTION));
                                        task1.setDeadline(jsonParser1.getStringValueFromJsonObj(JSONDataKey.DEADLINE));
                                        task1.setTaskEndDate(jsonParser1.getStringValueFromJsonObj(JSONDataKey.ACTUAL_END_DATE));
                                        task1.setCustomer(jsonParser1.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                        task1.setShipmentDate(jsonParser1.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                        task1.setStyleNo(jsonParser1.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                        task1.setTaskColor(jsonParser1.getStringValueFromJsonObj(JSONDataKey.TASK_COLOR));

                                        task1.setEmployeeName(jsonParser1.getStringValueFromJsonObj(JSONDataKey.EMPLOYEENAME));

                                        task1.setTopTitle(task1.getTaskDescription());
                                        // The left subtitle joins customer and employee, so
                                        // customer A and employee B give A - B. A null value shows
                                        // up as the text null.
                                        task1.setLeftTitle2(task1.getCustomer()+" - "+task1.getEmployeeName());
                                        // The right title shows the deadline in the same short
                                        // date form as the header.
                                        task1.setRightTitle1(DateUtilities.getDate(task1.getDeadline(),
                                                "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                        task1.setTaskColor(task1.getTaskColor());
                                        task.setIncompleteTaskList(task1);
                                    }
                                }
                            }

                            if (jsonParser.isValidData(jsonParser.getStringValueFromJsonObj(JSONDataKey.COMPLETED_TASKS))){
                                JSONParser jsonParser1 = new JSONParser();
                                jsonParser1.setJSONArray(jsonParser.getStringValueFromJsonObj(JSONDataKey.COMPLETED_TASKS));
                                if(jsonParser1.getArrayLength() >0){
                                    for(int i=0; i<jsonParser1.getArrayLength(); i++){
                                        jsonParser1.setJSONObjectFromJSONArrayPosition(i);
                                        Task task1=new Task();
                                        task1.setTaskUniqueID(jsonParser1.getStringValueFromJsonObj(JSONDataKey.UNIQUE_ID));
                                        task1.setTaskDescription(jsonParser1.getStringValueFromJsonObj(JSONDataKey.TASK_DESCRIPTION));
                                        task1.setDeadline(jsonParser1.getStringValueFromJsonObj(JSONDataKey.DEADLINE));
                                        task1.setTaskEndDate(jsonParser1.getStringValueFromJsonObj(JSONDataKey.ACTUAL_END_DATE));
                                        task1.setCustomer(jsonParser1.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                        task1.setShipmentDate(jsonParser1.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                        task1.setStyleNo(jsonParser1.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                        task1.setTaskColor(jsonParser1.getStringValueFromJsonObj(JSONDataKey.TASK_COLOR));

                                        task1.setEmployeeName(jsonParser1.getStringValueFromJsonObj(JSONDataKey.EMPLOYEENAME));
                                        task1.setTopTitle(task1.getTaskDescription());
                                        task1.setLeftTitle2(task1.getCustomer()+" - "+task1.getEmployeeName());
                                        task1.setRightTitle1(DateUtilities.getDate(task1.getDeadline(),
                                                "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                        // Only completed tasks get a second right title, which
                                        // shows the actual end date in the same short form.
                                        task1.setRightTitle2(DateUtilities.getDate(task1.getTaskEndDate(),
                                                "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));

                                        task1.setTaskColor(task1.getTaskColor());





                                        task.setCompletedTaskList(task1);
                                    }
                                }
                            }

                            // Unseen tasks are parsed even when the unseen tab is hidden, and they
                            // still appear under All.
                            if (jsonParser.isValidData(jsonParser.getStringValueFromJsonObj(JSONDataKey.UNSEEN_TASKS))){



                                JSONParser jsonParser1 = new JSONParser();
                                jsonParser1.setJSONArray(jsonParser.getStringValueFromJsonObj(JSONDataKey.UNSEEN_TASKS));
                                if(jsonParser1.getArrayLength() >0){
                                    for(int i=0; i<jsonParser1.getArrayLength(); i++){
                                        jsonParser1.setJSONObjectFromJSONArrayPosition(i);
                                        Task task1=new Task();
                                        task1.setTaskUniqueID(jsonParser1.getStringValueFromJsonObj(JSONDataKey.UNIQUE_ID));
                                        task1.setTaskDescription(jsonParser1.getStringValueFromJsonObj(JSONDataKey.TASK_DESCRIPTION));
                                        task1.setDeadline(jsonParser1.getStringValueFromJsonObj(JSONDataKey.DEADLINE));
                                        task1.setTaskEndDate(jsonParser1.getStringValueFromJsonObj(JSONDataKey.ACTUAL_END_DATE));
                                        task1.setCustomer(jsonParser1.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                        task1.setShipmentDate(jsonParser1.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                        task1.setStyleNo(jsonParser1.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                        task1.setTaskColor(jsonParser1.getStringValueFromJsonObj(JSONDataKey.TASK_COLOR));

                                        task1.setEmployeeName(jsonParser1.getStringValueFromJsonObj(JSONDataKey.EMPLOYEENAME));
                                        task1.setTopTitle(task1.getTaskDescription());
                                        task1.setLeftTitle2(task1.getCustomer()+" - "+task1.getEmployeeName());
                                        task1.setRightTitle1(DateUtilities.getDate(task1.getDeadline(),
                                                "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                        task1.setTaskColor(task1.getTaskColor());

                                        task.setUnseenTaskList(task1);

                                    }
                                }
                            }



                            // The refresh always switches the screen to the All tab, whatever
                            // filter was selected before.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {


                                    getAllData();
                                }
                            });
                        }


                    } else {

                        // Only the invalid-token message gets a reaction. Other failure messages
                        // are dropped without notice.
                        final String messageData = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                        if (StaticValue.INVALID_MOBILE_TOKEN.equals(messageData)) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(cxt, "" + messageData, Toast.LENGTH_LONG).show();
                                    // Clearing the token makes getTaskByOrder skip all requests
                                    // until a new login stores one.
                                    sharedPrefsHandler.setToken(null);

                                    Intent i = new Intent(TaskStatusListInOrderActivity.this, LoginActivity.class);
                                    // If a login screen is already in the back stack, CLEAR_TOP
                                    // finishes the screens above it. finish() then closes this
                                    // one, so pressing back does not return here.
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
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
     * Creates the empty task holder and all helpers once per activity. The request queue made here
     * is the one stopped in onDestroy.
     */
    private void setGlobalVariable() {
        task=new Task();
        btnAll=(Button)findViewById(R.id.btn_all);
        btnCompleted=(Button)findViewById(R.id.btn_completed);
        btnInComplete=(Button)findViewById(R.id.btn_incomplet);
        btnUnseen=(Button)findViewById(R.id.btn_unseen);
        llBack=(LinearLayout)findViewById(R.id.ll_back);

        cxt = this;
        internetConnection=new InternetConnectionManager(cxt);
        sharedPrefsHandler=new SharedPrefsHandler(cxt);
        progressDialog=new ProgressDialog(cxt);
        requestQueue = Volley.newRequestQueue(cxt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads end with the screen.
        requestQueue.stop();
    }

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
     * The back area behaves exactly like the system back key.
     */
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

        }

    }

    /**
     * Builds the All view in a fixed order: completed, then incomplete, then unseen. With 2
     * completed, 3 incomplete and 1 unseen, positions 0-1 are completed, 2-4 incomplete and 5
     * unseen, and onClickResponce maps a tapped position through that same order.
     */
    private void getAllData() {

        btnAll.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
        btnCompleted.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this, R.color.grayColor));

        // The list is created on first use because a filter can be tapped before any reply has
        // arrived. Clearing the same object, rather than replacing it, keeps the field identical
        // to the list the adapter shows.
        if(taskList==null) {
            taskList = new ArrayList<>();
        }
        taskList.clear();

        if(task.getCompletedTaskList()!=null && !task.getCompletedTaskList().isEmpty()) {
            taskList.addAll(task.getCompletedTaskList());
        }
        if(task.getIncompleteTaskList()!=null && !task.getIncompleteTaskList().isEmpty()) {
            taskList.addAll(task.getIncompleteTaskList());
        }
        if(task.getUnseenTaskList()!=null && !task.getUnseenTaskList().isEmpty()) {
            taskList.addAll(task.getUnseenTaskList());
        }
        setValue(taskList);

    }

    /**
     * Follows the same pattern as getAllData but copies only the completed group. The white tab
     * color marks the active filter.
     */
    private void getCompletedData() {
        btnAll.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnCompleted.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this, R.color.grayColor));

        if(taskList==null) {
            taskList = new ArrayList<>();
        }
        taskList.clear();

        if(task.getCompletedTaskList()!=null && !task.getCompletedTaskList().isEmpty()) {
            taskList.addAll(task.getCompletedTaskList());
        }

        setValue(taskList);

    }

    /**
     * Same pattern, limited to the incomplete group.
     */
    private void getIncompleteData() {

        btnAll.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnCompleted.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        if(taskList==null) {
            taskList = new ArrayList<>();
        }
        taskList.clear();

        if(task.getIncompleteTaskList()!=null && !task.getIncompleteTaskList().isEmpty()) {
            taskList.addAll(task.getIncompleteTaskList());
        }
        setValue(taskList);
    }

    /**
     * Same pattern, limited to the unseen group, which is reachable only when the unseen tab is
     * visible.
     */
    private void getUnseenData() {

        btnAll.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnCompleted.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
        if(taskList==null) {
            taskList = new ArrayList<>();
        }
        taskList.clear();

        if(task.getUnseenTaskList()!=null && !task.getUnseenTaskList().isEmpty()) {
            taskList.addAll(task.getUnseenTaskList());
        }
        setValue(taskList);
    }

    /**
     * The parameter shadows the field, but every caller passes the field itself. A new adapter is
     * built on each call and wired back to this activity for row taps. A null or empty list
     * removes the adapter, so the view shows no rows instead of the previous filter's rows.
     */
    private void setValue(List<Task> taskList){
        if(taskList!=null) {
            if (!taskList.isEmpty()) {
                ListView listview = (ListView) findViewById(R.id.listView1);
                TaskListAdapterCommon taskListAdapterCommon = new TaskListAdapterCommon(this, taskList);
                taskListAdapterCommon.setOnItemClickResponce(this);
                listview.setAdapter(taskListAdapterCommon);

            } else {
                ListView listview = (ListView) findViewById(R.id.listView1);
                listview.setAdapter(null);
            }
        }
        else{
            ListView listview = (ListView) findViewById(R.id.listView1);
            listview.setAdapter(null);
        }

    }



    /**
     * Looks up the tapped task in taskList, which holds the rows of the current filter, and passes
     * its unique id and color to the detail screen.
     */
    @Override
    public void onClickResponce(int position) {

        Log.d(TAG, "position : "+position);


        Intent i=new Intent(this, TaskDetailActivity.class);
        i.putExtra(ExtraKey.TASK_ID,taskList.get(position).getTaskUniqueID());
        i.putExtra(ExtraKey.TASK_COLOR,taskList.get(position).getTaskColor());


        startActivity(i);
    }
}
