/*
 * Shows one task's details, loaded by ID from a web API, and lets the user call the assignee or
 * supervisor, tick checklist items, and move the task through its seen and complete states.
 * onCreate binds views, reads the intent extras and requests the details; the response fills one
 * shared TaskDetails model, and its fields are then copied onto the screen on the UI thread. The
 * check control works in two steps: the first press posts the seen status, and later presses post
 * completion once every unfinished checklist item is ticked, which triggers a reload. The
 * checklist dialog uses each item's seen flag as its tick state. Each request needs a stored token
 * and a connection, and goes through one Volley queue with a 10-second timeout and no retries.
 */
package bd.com.cslsoft.tna2.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.adapter.CheckListAdapter;
import bd.com.cslsoft.tna2.model.TaskDetails;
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
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles its own clicks: onClick receives taps from the back, check, calendar and checklist
 * containers and from the two call icons.
 */
public class TaskDetailActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult,
     * so that only the CALL_PHONE result is acted on.
     */
    public static final int CALL_PHONE_PERMISSION_CODE = 1112;

    private Context cxt;
    private String TAG = "TaskDetailActivity";
    private LinearLayout llBack,llCheck,llCalender,llCheckList;
    private InternetConnectionManager internetConnection;
    private SharedPrefsHandler sharedPrefsHandler;
    private ProgressDialog progressDialog;
    private AlertDialog checkListDialog;
    private CheckListAdapter adapter;
    /**
     * Task ID read from the intent extra; it is sent with every request this screen makes.
     */
    private String taskID;
    /**
     * Null until the first successful detail load. Later loads refill the same object, so
     * checklist ticks and the seen flag live here between dialogs and presses.
     */
    private TaskDetails taskDetails;

    private RequestQueue mRequestQueue;
    private AlertDialogManager alertDialogManager;

    /**
     * set true once the task has been marked complete; later detail reloads
     * then skip refreshing the views
     * */
    private boolean isActionCompleteTask = false;

    /**
     * Stays null until a loaded task has a non-empty phone number; onClick ignores call taps while
     * it is null.
     */
    private String assigneePhoneNo = null;
    private String supervisorPhoneNo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        // Must run first, because both the listener setup and the detail request below use the
        // views, preferences, dialogs and request queue created there.
        setGlobalVariable();
        setOnClickListener();
        // Without the task ID extra nothing is requested and taskDetails stays null, so check and
        // checklist taps do nothing.
        getExtraValue();

        // Asked on open so a later call tap can dial straight away instead of prompting then.
        checkPermission();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Requests CALL_PHONE only when it is missing and the runtime permission API exists (API 23+).
     * On older versions permissions are granted at install time, so no request is needed.
     */
    private void checkPermission(){
        if(ActivityCompat.checkSelfPermission(cxt, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            if(Build.VERSION.SDK_INT>=23){
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE},CALL_PHONE_PERMISSION_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if(requestCode==CALL_PHONE_PERMISSION_CODE){
            // Only the first result is read, because just one permission is requested. An empty
            // result array, which is what an interrupted request returns, shows nothing.
            if(grantResults.length>0 && grantResults[0]!=PackageManager.PERMISSION_GRANTED){
                Toast.makeText(cxt,"Call Denied",Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void getExtraValue(){
        if (getIntent().hasExtra(ExtraKey.TASK_ID)) {
            taskID = getIntent().getStringExtra(ExtraKey.TASK_ID);
            // The colour name picks the resource for the colour strip; a name not in the list
            // leaves the strip as the layout defines it.
            String taskColor = getIntent().getStringExtra(ExtraKey.TASK_COLOR);
            Log.d(TAG, "taskID" + taskID);
            if(taskColor.equals("Grey"))
                findViewById(R.id.color_line).setBackgroundResource(R.color.grayColor);
            else if(taskColor.equals("Red"))
                findViewById(R.id.color_line).setBackgroundResource(R.color.readColor);
            else if(taskColor.equals("Yellow"))
                findViewById(R.id.color_line).setBackgroundResource(R.color.yellowColor);
            else if(taskColor.equals("Black"))
                findViewById(R.id.color_line).setBackgroundResource(R.color.blackColor);
            else if(taskColor.equals("Green"))
                findViewById(R.id.color_line).setBackgroundResource(R.color.greenColor);
            else if(taskColor.equals("Orange"))
                findViewById(R.id.color_line).setBackgroundResource(R.color.orangeColor);

            getTaskDetails();
        }
    }

    /**
     * Posts the task ID with the token and app key. The reply goes to
     * onProcessGetTaskDetailApiResponce, and the progress dialog is dismissed on both success and
     * error. With no token or no connection it returns at once and shows no dialog.
     */
    private void getTaskDetails() {
        if (sharedPrefsHandler.getToken() != null && internetConnection.isConnectingToInternet()) {
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            StringRequest req = new StringRequest(com.android.volley.Request.Method.POST,
                    WebApiConnectionString.getURL(cxt)+ WebApiMethods.GET_TASK_DETAILS,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response)
                        {
                            progressDialog.dismiss();
                            // The runnable hands the raw body to the parser method, which itself
                            // switches to the UI thread before touching views.
                            new Thread(new Runnable() {
                                @Override public void run() {
                                    onProcessGetTaskDetailApiResponce(response);
                                }
                            }).run();

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    progressDialog.dismiss();
                    Toast.makeText(cxt, error.getMessage() + " API refuse", Toast.LENGTH_LONG).show();
                }
            })
            {
                // Volley calls this when building the form-encoded POST body; values are read at
                // that moment, so the current token and task ID are sent.
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError
                {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                    params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
                    params.put(WebApiParameters.TASK_ID, taskID);

                    return params;
                }

            };
            // A 10000 ms timeout with zero retries means a slow or failed call reaches the error
            // listener once, after about 10 seconds at most.
            req.setRetryPolicy(new DefaultRetryPolicy(10000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            mRequestQueue.add(req);
        }
    }

    /**
     * Sends the IDs of the checklist items ticked in the dialog, as one JSON array string built by
     * the save handler, together with the task ID. The success toast appears for any response
     * body, because the reply is not parsed.
     */
    private void setCheckListItemsChecked(final String jsonCheckListIDs) {
        if (sharedPrefsHandler.getToken() != null && internetConnection.isConnectingToInternet()) {
            StringRequest req = new StringRequest(com.android.volley.Request.Method.POST,
                    WebApiConnectionString.getURL(cxt)+ WebApiMethods.SET_CHECK_LIST_ITEMS_CHECKED,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response)
                        {

                            Toast.makeText(cxt, "Saved CheckList", Toast.LENGTH_LONG).show();

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    progressDialog.dismiss();
                    Toast.makeText(cxt, error.getMessage() + " API refuse", Toast.LENGTH_LONG).show();
                }
            })
            {
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError
                {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                    params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
                    params.put(WebApiParameters.TASK_ID, taskID);
                    params.put(WebApiParameters.JSON_CHECKLIST_IDS, jsonCheckListIDs);

                    return params;
                }

            };
            req.setRetryPolicy(new DefaultRetryPolicy(10000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            mRequestQueue.add(req);
        }
    }

    /**
     * First step of the check control: asks the server to mark this task seen for today's update
     * date.
     */
    private void onSetTaskStatusToSeen() {
        if (sharedPrefsHandler.getToken() != null && internetConnection.isConnectingToInternet()) {

            StringRequest req = new StringRequest(com.android.volley.Request.Method.POST,
                    WebApiConnectionString.getURL(cxt)+ WebApiMethods.SET_TASK_STATUS_TO_SEEN,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response)
                        {
                            Log.d(TAG, "" + response);
                            // Both outcomes show the server message. On success the loaded
                            // details count the task as seen, so the next press tries to complete it.
                            if(response!=null){
                                JSONParser jsonParser = new JSONParser();
                                if(jsonParser.isValidData(response)) {
                                    jsonParser.setJSONObject(response);
                                    String message = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                                    if (jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS)) {
                                        taskDetails.setSeen(true);
                                        alertDialogManager.showErrorMessage(null, message);
                                    } else {
                                        alertDialogManager.showErrorMessage(null, message);
                                    }
                                }
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    progressDialog.dismiss();
                    Toast.makeText(cxt, error.getMessage() + " API refuse", Toast.LENGTH_LONG).show();
                }
            })
            {
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError
                {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                    params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
                    // The server takes a JSON array of task IDs even for one task; for example,
                    // taskID 42 is sent as ["42"].
                    params.put(WebApiParameters.JSON_TASK_IDS,"[\""+taskID+"\"]");
                    params.put(WebApiParameters.UPDATE_DATE,DateUtilities.getToDayDateForTaskUpdate());

                    return params;
                }
            };
            req.setRetryPolicy(new DefaultRetryPolicy(10000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            mRequestQueue.add(req);
        }
    }

    /**
     * Second step of the check control, reached only through onCompleteTask. On a true status it
     * sets isActionCompleteTask and reloads the details, so the model picks up the server's new
     * state while the shown views stay as they are.
     */
    private void onSetTaskStatusToComplete() {
        if (sharedPrefsHandler.getToken() != null && internetConnection.isConnectingToInternet()) {

            StringRequest req = new StringRequest(com.android.volley.Request.Method.POST,
                    WebApiConnectionString.getURL(cxt)+ WebApiMethods.SET_TASK_STATUS_TO_COMPLETE,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response)
                        {
                            Log.d(TAG, "" + response);

                            if(response!=null){
                                JSONParser jsonParser = new JSONParser();
                                if(jsonParser.isValidData(response)) {
                                    jsonParser.setJSONObject(response);
                                    String message = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                                    // The server message is shown whether the status is true or
                                    // false; only a true status also triggers the reload.
                                    if (jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS)) {
                                        alertDialogManager.showErrorMessage(null, message);

                                        isActionCompleteTask = true;

                                        getTaskDetails();
                                    } else {
                                        alertDialogManager.showErrorMessage(null, message);
                                    }
                                }
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    progressDialog.dismiss();
                    Toast.makeText(cxt, error.getMessage() + " API refuse", Toast.LENGTH_LONG).show();
                }
            })
            {
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError
                {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                    params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
                    params.put(WebApiParameters.JSON_TASK_IDS,"[\""+taskID+"\"]");
                    params.put(WebApiParameters.UPDATE_DATE,DateUtilities.getToDayDateForTaskUpdate());

                    return params;
                }

            };
            req.setRetryPolicy(new DefaultRetryPolicy(10000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            mRequestQueue.add(req);
        }
    }

    /**
     * Parses the detail reply in layers. The top-level object must name the GET_TASK_DETAILS
     * action and carry a true status; its message field then holds the task object as a JSON
     * string, and that object's checklist field holds the items as an array string. The same
     * parser is re-pointed at each layer in turn, so the order of the setJSONObject and
     * setJSONArray calls matters.
     */
    private void onProcessGetTaskDetailApiResponce (String jsonData) {
        Log.d(TAG, " response : "+jsonData);

        if(jsonData!=null){
            JSONParser jsonParser = new JSONParser();

            if(jsonParser.isValidData(jsonData)){
                jsonParser.setJSONObject(jsonData);

                String actionData = jsonParser.getStringValueFromJsonObj(JSONDataKey.ACTION);

                // Replies for any other action are ignored, so only a details reply can change the
                // model.
                if(actionData.equals(WebApiMethods.GET_TASK_DETAILS)){
                    if (jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS)) {
                        String messageData = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);

                        if (jsonParser.isValidData(messageData)) {

                            // From here on, every key is read from the nested task object, not the
                            // outer reply.
                            jsonParser.setJSONObject(messageData);

                            // Created on the first load only; a reload after completion overwrites
                            // the fields of the same object.
                            if (taskDetails == null)
                                taskDetails = new TaskDetails();

                            taskDetails.setTaskSystemID(jsonParser.getStringValueFromJsonObj(JSONDataKey.SYSTEM_TASK_ID));
                            taskDetails.setTaskDescription(jsonParser.getStringValueFromJsonObj(JSONDataKey.TASK_DESCRIPTION));
                            taskDetails.setTaskStatus(jsonParser.getStringValueFromJsonObj(JSONDataKey.TASK_STATUS));
                            taskDetails.setDeadline(jsonParser.getStringValueFromJsonObj(JSONDataKey.DEADLINE));
                            taskDetails.setEmployeeName(jsonParser.getStringValueFromJsonObj(JSONDataKey.EMPLOYEENAME));
                            taskDetails.setEmployeeCode(jsonParser.getStringValueFromJsonObj(JSONDataKey.EMPLOYEECODE));
                            taskDetails.setEmployeePhone(jsonParser.getStringValueFromJsonObj(JSONDataKey.EMPLOYEEPHONE));
                            taskDetails.setSupervisorName(jsonParser.getStringValueFromJsonObj(JSONDataKey.SUPERVISORNAME));
                            taskDetails.setSupervisorPhone(jsonParser.getStringValueFromJsonObj(JSONDataKey.SUPERVISORPHONE));
                            taskDetails.setDepartment(jsonParser.getStringValueFromJsonObj(JSONDataKey.DEPARTMENT));
                            taskDetails.setCustomer(jsonParser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                            taskDetails.setProcess(jsonParser.getStringValueFromJsonObj(JSONDataKey.PROCESS));
                            taskDetails.setStyleNo(jsonParser.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                            taskDetails.setFunction(jsonParser.getStringValueFromJsonObj(JSONDataKey.FUNC));
                            taskDetails.setPdnRefNo(jsonParser.getStringValueFromJsonObj(JSONDataKey.PDN_REF_NO));
                            taskDetails.setRemarks(jsonParser.getStringValueFromJsonObj(JSONDataKey.REMARKS));
                            taskDetails.setRemarksDate(jsonParser.getStringValueFromJsonObj(JSONDataKey.REMARKS_DATE));
                            taskDetails.setSeen(jsonParser.getBooleanValueFromJsonObj(JSONDataKey.IS_SEEN));
                            taskDetails.setComplete(jsonParser.getBooleanValueFromJsonObj(JSONDataKey.IS_COMPLETE));

                            // This is read before the parser is switched to the array below, while
                            // the parser still points at the task object.
                            String checkListItemsJson = jsonParser.getStringValueFromJsonObj(JSONDataKey.CHECKLIST_ITEMS);

                            if (jsonParser.isValidData(checkListItemsJson)) {

                                jsonParser.setJSONArray(checkListItemsJson);

                                // Clearing before the loop means that after a reload the list
                                // holds only the items from this reply, not the ticks or items
                                // from a previous load.
                                if (taskDetails.getCheckListItems() != null) {
                                    taskDetails.getCheckListItems().clear();
                                }

                                if (jsonParser.getArrayLength() > 0) {
                                    for (int i = 0; i < jsonParser.getArrayLength(); i++) {

                                        // Moves the parser's current object to array element i, so
                                        // the key reads below refer to that one item.
                                        jsonParser.setJSONObjectFromJSONArrayPosition(i);

                                        // Each checklist item reuses the TaskDetails type, using
                                        // only its checklist ID, description and complete flag.
                                        // Its seen flag later serves as the dialog's tick.
                                        TaskDetails checkListItem = new TaskDetails();
                                        checkListItem.setCheckListDesc(jsonParser.getStringValueFromJsonObj(JSONDataKey.CHECKLIST_DESC));
                                        checkListItem.setCheckListId(jsonParser.getStringValueFromJsonObj(JSONDataKey.CHECKLIST_ID));
                                        checkListItem.setComplete(jsonParser.getBooleanValueFromJsonObj(JSONDataKey.IS_COMPLETE));

                                        taskDetails.setCheckListItems(checkListItem);
                                    }
                                }

                            }

                            if(!isActionCompleteTask) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setTaskDescriptionValue(taskDetails);
                                    }
                                });
                            }
                        }
                    } else {
                        // A false status is handled only when the message equals the invalid-token
                        // constant; any other failure message is dropped without notice.
                        final String messageData = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                        if (StaticValue.INVALID_MOBILE_TOKEN.equals(messageData)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(cxt, "" + messageData, Toast.LENGTH_LONG).show();
                                    // Clearing the stored token makes every request method here
                                    // skip its call until the user logs in again.
                                    sharedPrefsHandler.setToken(null);
                                    Intent i = new Intent(TaskDetailActivity.this, LoginActivity.class);
                                    // CLEAR_TOP with NEW_TASK opens login above a cleared stack,
                                    // and finish() removes this screen, so back cannot return to
                                    // it.
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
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
     * Copies the model onto the views. The deadline text is reformatted from the server pattern
     * "MM/dd/yyyy hh:mm:ss a" to "dd MMM,yyyy". The remarks date shows as empty when it is null or
     * the literal text "null".
     */
    private void setTaskDescriptionValue(TaskDetails taskDetails) {

        // The check and calendar controls become visible only when the task's employee code
        // matches the logged-in user's code, so only the assignee can move the task forward.
        if(taskDetails.getEmployeeCode().equals(sharedPrefsHandler.getEMPCode())){
            llCheck.setVisibility(View.VISIBLE);
            llCalender.setVisibility(View.VISIBLE);
        }

        // The call icon is set and the number stored only for a non-empty phone; otherwise the
        // icon keeps its layout image and taps are ignored.
        if(taskDetails.getEmployeePhone()!=null && !taskDetails.getEmployeePhone().equals("")){
            ImageView imgAssigneeCall = (ImageView) findViewById(R.id.img_assignee_call);
            imgAssigneeCall.setImageResource(R.drawable.ic_call);
            assigneePhoneNo = taskDetails.getEmployeePhone();
        }

        if(taskDetails.getSupervisorPhone()!=null && !taskDetails.getSupervisorPhone().equals("")){
            ImageView imgSupervisorCall = (ImageView) findViewById(R.id.img_supervisor_call);
            imgSupervisorCall.setImageResource(R.drawable.ic_call);
            supervisorPhoneNo = taskDetails.getSupervisorPhone();
        }

        ((TextView) findViewById(R.id.tv_completed)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.ll_completed)).setVisibility(View.GONE);


        ((TextView) findViewById(R.id.tv_task_details)).setText(""+taskDetails.getTaskDescription());
        ((TextView) findViewById(R.id.tv_task_status)).setText(""+taskDetails.getTaskStatus());
        ((TextView) findViewById(R.id.tv_deadline)).setText(""+DateUtilities.getDate(taskDetails.getDeadline(),"MM/dd/yyyy hh:mm:ss a","dd MMM,yyyy"));

        ((TextView) findViewById(R.id.tv_assignee)).setText(""+taskDetails.getEmployeeName());
        ((TextView) findViewById(R.id.tv_supervisor)).setText(""+taskDetails.getSupervisorName());
        ((TextView) findViewById(R.id.tv_dept)).setText(""+taskDetails.getDepartment());
        ((TextView) findViewById(R.id.tv_cust)).setText(""+taskDetails.getCustomer());
        ((TextView) findViewById(R.id.tv_proc)).setText(""+taskDetails.getProcess());
        ((TextView) findViewById(R.id.tv_style)).setText(""+taskDetails.getStyleNo());
        ((TextView) findViewById(R.id.tv_func)).setText(""+taskDetails.getFunction());
        ((TextView) findViewById(R.id.tv_pdnref)).setText(""+taskDetails.getPdnRefNo());
        ((TextView) findViewById(R.id.tv_remark)).setText(""+taskDetails.getRemarks());
        ((TextView) findViewById(R.id.tv_remark_date)).setText(""+((taskDetails.getRemarksDate()!=null && !taskDetails.getRemarksDate().equals("null"))?taskDetails.getRemarksDate():""));

    }

    /**
     * Builds the checklist dialog each time it opens, over the items list held by taskDetails.
     * Ticks made in the dialog change that shared list directly, through each item's seen flag.
     */
    private void showCheckListDialog() {
        View dialogView = View.inflate(cxt, R.layout.dialog_checklist, null);

        ListView lvCheckList = (ListView) dialogView.findViewById(R.id.lv_checklist);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        Button btnSave = (Button) dialogView.findViewById(R.id.btn_save);

        Log.d(TAG, "getEMPCode 449 "+sharedPrefsHandler.getEMPCode());
        Log.d(TAG, "getEMPCode 450 "+taskDetails.getEmployeeCode());
        // Non-assignees can open the list but cannot save it, because Save is disabled for any
        // employee code other than the logged-in one.
        if(taskDetails.getEmployeeCode().equals(sharedPrefsHandler.getEMPCode())){
            Log.d(TAG, "getEMPCode 454 true ");
            btnSave.setEnabled(true);
        }else{
            Log.d(TAG, "getEMPCode 457 false ");
            btnSave.setEnabled(false);
        }

        // With no items the list view gets no adapter and shows empty, though Cancel and Save
        // still work.
        if (taskDetails != null && taskDetails.getCheckListItems() != null && taskDetails.getCheckListItems().size()>0) {

            adapter = new CheckListAdapter(this, taskDetails.getCheckListItems());
            lvCheckList.setAdapter(adapter);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel clears the seen flag on every item, which drops all ticks from this
                // session; onCompleteTask then counts those items as unticked again.
                checkListDialog.dismiss();

                if(taskDetails.getCheckListItems() != null) {
                    for (TaskDetails checkListItem : taskDetails.getCheckListItems()) {
                        if (checkListItem.isSeen())
                            checkListItem.setSeen(false);
                    }
                }
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkListDialog.dismiss();

                // Save collects only items that are ticked and not yet complete. For example, 4
                // items with 1 complete and 2 ticked send 2 IDs, and with nothing new ticked no
                // request is made. Ticks stay set after saving, and onCompleteTask counts them.
                if(taskDetails.getCheckListItems() != null) {
                    if(!taskDetails.getCheckListItems().isEmpty()){

                        List<String> checkListItemID = new ArrayList<String>();
                        for (TaskDetails checkListItem : taskDetails.getCheckListItems())
                            if (checkListItem.isSeen() && !checkListItem.isComplete())
                                checkListItemID.add(checkListItem.getCheckListId());

                        if(checkListItemID.size()>0){
                            //convert checkListItemID to JSON
                            setCheckListItemsChecked(JSONParser.convertListToJSON(checkListItemID));
                        }
                    }
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setView(dialogView);

        checkListDialog = builder.create();
        // The dialog cannot be closed by back or by an outside touch, so it always closes through
        // Cancel or Save and their handling of the ticks always runs.
        checkListDialog.setCanceledOnTouchOutside(false);
        checkListDialog.setCancelable(false);
        checkListDialog.show();

        // The size is 80% of each screen dimension, cut down to whole pixels; for example, a width
        // of 1080 px gives 864 px.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.80);
        // The size is applied after show(), once the dialog's window exists.
        checkListDialog.getWindow().setLayout(width, height);

    }

    private void setOnClickListener() {
        llBack.setOnClickListener(this);
        llCheck.setOnClickListener(this);
        llCalender.setOnClickListener(this);
        llCheckList.setOnClickListener(this);

        ((ImageView) findViewById(R.id.img_assignee_call)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_supervisor_call)).setOnClickListener(this);
    }

    private void setGlobalVariable() {

        cxt = this;
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llCheck = (LinearLayout) findViewById(R.id.ll_check);
        llCalender = (LinearLayout) findViewById(R.id.ll_calender);
        llCheckList = (LinearLayout) findViewById(R.id.ll_checklist);

        internetConnection = new InternetConnectionManager(cxt);
        sharedPrefsHandler = new SharedPrefsHandler(cxt);
        progressDialog = new ProgressDialog(cxt);
        alertDialogManager = new AlertDialogManager(cxt);

        // One queue per screen; every request method adds to it, and onDestroy stops it.
        mRequestQueue = Volley.newRequestQueue(cxt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads end with the screen.
        mRequestQueue.stop();
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_assignee_call:
                // Taps arriving before the details supply a phone number are ignored here.
                if(assigneePhoneNo!=null){
                    onCall(1);
                }
                break;
            case R.id.img_supervisor_call:
                if(supervisorPhoneNo!=null){
                    onCall(2);
                }
                break;
            case R.id.ll_back:
                onBackPressed();
                break;
            // Both need the loaded details; until they arrive a tap does nothing.
            case R.id.ll_checklist:
                if (taskDetails != null) showCheckListDialog();
                break;
            case R.id.ll_check:
                if (taskDetails != null) onCheckPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Dials with ACTION_CALL: 1 selects the assignee's number and 2 the supervisor's; any other
     * value leaves the number null and nothing happens. Without permission the request is repeated
     * instead, so the user must tap again after granting it.
     */
    private void onCall(int callee){
        try{
            String phoneNo = null;
            if(callee==1){
                phoneNo = assigneePhoneNo;
            }else if(callee==2){
                phoneNo = supervisorPhoneNo;
            }

            if(phoneNo!=null){
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + phoneNo));
                if(ActivityCompat.checkSelfPermission(cxt, android.Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED){
                    checkPermission();
                }else{
                    startActivity(callIntent);
                }

            }


        }catch(Exception e){
            // Any failure to start the call, such as a missing dialer activity, is printed and the
            // screen stays open.
            e.printStackTrace();
        }

    }

    /**
     * Chooses the step from the loaded seen flag: an unseen task is marked seen, and a seen one
     * goes to the completion checks. A successful seen call sets the flag locally, so the next
     * press tries to complete the task.
     */
    private void onCheckPressed() {
        if(!taskDetails.isSeen()){
            onSetTaskStatusToSeen();
        }else{
            onCompleteTask();
        }
    }

    /**
     * Called only from onCheckPressed once the task counts as seen. It either posts completion or
     * shows why completion cannot be sent yet.
     */
    private void onCompleteTask() {

        System.out.println("onCompleteTask");

        // Completion rule: every checklist item that is not already complete must be ticked
        // (isSeen) first. Example: 3 items, 1 complete and 2 ticked gives notSeen 0, so
        // completion is sent. If one of the two is unticked, "Rest Uncheck list" is
        // shown. A null or empty checklist completes directly.
        if(!taskDetails.isComplete()){

            if(taskDetails.getCheckListItems() != null) {
                if(taskDetails.getCheckListItems().size()>0){

                    // Counts unfinished items that have not been ticked; items that are already
                    // complete never block completion.
                    int notSeenCheckList=0;
                    for (TaskDetails checkListItem : taskDetails.getCheckListItems()){
                        if(!checkListItem.isComplete()){
                            if(!checkListItem.isSeen()){
                                notSeenCheckList++;
                            }
                        }
                    }

                    // All items complete (saved on an earlier visit) leaves nothing to tick, so
                    // completion is sent.
                    if(notSeenCheckList==0){
                        onSetTaskStatusToComplete();
                    } else{
                        alertDialogManager.showErrorMessage(null,"Rest Uncheck list");
                    }
                }else{
                    onSetTaskStatusToComplete();
                }
            }else{
                onSetTaskStatusToComplete();
            }
        }else{
            alertDialogManager.showErrorMessage(null,"Task is already complete");
        }
    }

}
