/*
 * Shows the tasks of one style for a shipment date, fetched from a web API and split into
 * completed, incomplete and unseen groups. On each resume it reads the style and shipment date
 * from the launching intent, POSTs them with the stored mobile token through a Volley queue, and
 * parses the JSON reply into three lists held by one container Task. The tab buttons rebuild a
 * single shared taskList from those lists and bind a fresh adapter to the ListView. A sort dialog
 * sets sort key and direction fields and reorders that list in place. Tapping a row opens the task
 * detail screen, and an invalid-token reply clears the token and sends the user back to login.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the tab buttons and the back and sort bars, and as the
 * adapter's row-tap callback, so all UI events come back into the methods of this class.
 */
public class SearchByOrderDetailsActivity extends AppCompatActivity implements View.OnClickListener, TaskListAdapterCommon.OnItemClickResponce {

    /**
     * Same object as the activity, set in setGlobalVariable; used as the Context for toasts,
     * dialogs, the request queue and the helpers.
     */
    private Context cxt;
    /**
     * Not a row but a holder whose three category lists (incomplete, completed, unseen) are
     * refilled from each API reply; the tab methods only read from it.
     */
    private Task task;
    /**
     * taskList is the list on screen: every tab method clears and refills it, setValue binds it,
     * and row positions from the adapter index into it.
     */
    private List<Task> taskList, allTaskList;
    private TaskListAdapterCommon taskListAdapter;
    private LinearLayout llBack, llSort;
    private SharedPrefsHandler sharedPrefsHandler;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    private InternetConnectionManager internetConnection;
    private Button btnAll, btnCompleted, btnInComplete, btnUnseen;
    /**
     * Sort direction chosen in the dialog, compared with StaticValue.ASC_ORDER; any other value is
     * treated as descending, both when highlighting and when sorting.
     */
    private int SORT_ORDER = StaticValue.ASC_ORDER;
    /**
     * Sort key compared against StaticValue.SORT_DEADLINE, TASK, ASSIGNEE and TASK_STATUS; while
     * it matches none of them, the dialog highlights no key and OK leaves the order unchanged.
     */
    private int SORT_BY = 7;
    /**
     * Kept as a field so the OK handler, which is built before the dialog exists, can dismiss it;
     * it is assigned before show(), so it is set by the time OK can be pressed.
     */
    private AlertDialog sortOrderDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setGlobalVariable looks up views, and setGlobalVariable
        // must run before setOnClickListener, which dereferences those buttons.
        setContentView(R.layout.activity_search_by_order_details);
        setGlobalVariable();
        setOnClickListener();

    }
    @Override
    protected void onResume() {
        // Loading from onResume rather than onCreate means the list is fetched again each time the
        // screen returns to the foreground, for example when coming back from the task detail
        // screen.
        super.onResume();
        getExtraValue();
    }

    /**
     * Only proceeds when the intent carries STYLE_NO; STYLE_ID and SHIPMENT_DATE are then read
     * without a check and are null if the caller left them out.
     */
    private void getExtraValue() {

        if(getIntent().hasExtra(ExtraKey.STYLE_NO))
        {
            String   styleNo			=   getIntent().getStringExtra(ExtraKey.STYLE_NO);
            String   styleId			=	getIntent().getStringExtra(ExtraKey.STYLE_ID);
            String   shipmentDate		=	getIntent().getStringExtra(ExtraKey.SHIPMENT_DATE);

            ((TextView)findViewById(R.id.tv_title)).setText(styleNo);
            ((TextView)findViewById(R.id.tv_title2)).setText(DateUtilities.getDate(shipmentDate,"MM/dd/yyyy hh:mm:ss a","dd MMM,yyyy"));

            // The header shows the shipment date converted from the "MM/dd/yyyy hh:mm:ss a"
            // pattern to "dd MMM,yyyy".
            Log.d("TAG","onClickResponcegetShipmentDate "+shipmentDate);
            // The raw shipment date string, not the reformatted header text, is what is sent to
            // the API.
            getTaskByOrder(styleId,shipmentDate);
        }


    }

    /**
     * Sends a POST to the order-details endpoint and hands the reply body to the parser; when no
     * token is stored or there is no connection it does nothing and shows no message.
     */
    private void getTaskByOrder(final String strStyleID, final String strShipmentDate)
    {
        if(sharedPrefsHandler.getToken()!=null && internetConnection.isConnectingToInternet())
        {

            // The progress dialog is dismissed in both the success and the error listener, so
            // every queued request hides it again when it ends.
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            // The URL is the configured base from WebApiConnectionString plus the method path; the
            // parameters come from getParams below, which Volley sends as a form-encoded body for
            // a POST.
            StringRequest stringRequest=new StringRequest(Request.Method.POST, WebApiConnectionString.getURL(cxt)+ WebApiMethods.GET_TASKS_BY_ORDER_DETAILS_TOP_MGT, new Response.Listener<String>() {
                @Override
                public void onResponse(final String response) {

                    progressDialog.dismiss();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            onProcessGetTasksByOrderDetailsApiResponce(response);
                        }
                    }).run();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    progressDialog.dismiss();
                    // The toast appends " API refuse" to Volley's error message; the lists and the
                    // screen keep whatever they last showed.
                    Toast.makeText(cxt,error.getMessage()+" API refuse",Toast.LENGTH_LONG).show();

                }
            }){

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String,String> map=new HashMap<String, String>();

                    map.put(WebApiParameters.APP_KEY,WebApiParameters.KEY_VALUE);
                    map.put(WebApiParameters.MOBILE_TOKEN,sharedPrefsHandler.getToken());

                    map.put(WebApiParameters.SHIPMENT_DATE,strShipmentDate);
                    map.put(WebApiParameters.STYLE_ID,strStyleID);

                    return map;
                }
            };
            // A 10-second timeout with zero retries, so a slow server produces a single error
            // callback after about 10 s; the 1.0 backoff multiplier has no effect without retries.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
            // The request runs asynchronously; this method returns at once and one of the two
            // listeners fires later.
            requestQueue.add(stringRequest);
        }

    }

    /**
     * Parses the reply in layers: the outer object's STATUS and MESSAGE, then MESSAGE itself as an
     * object holding three arrays, each turned into Task rows. A null or invalid body, a true
     * status with an invalid MESSAGE, or a false status with any message other than the
     * invalid-token one all end silently with no change on screen.
     */
    private void onProcessGetTasksByOrderDetailsApiResponce(String response)
    {

        Log.d("TAG","response : "+response);

        if(response!=null)
        {
            JSONParser jsonParser=new JSONParser();
            if(jsonParser.isValidData(response))
            {
                jsonParser.setJSONObject(response);

                // On success MESSAGE holds the nested JSON payload as a string; on failure it
                // holds the server's error text, checked in the else branch.
                if(jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS))
                {
                    String data=jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                    if(jsonParser.isValidData(data))
                    {
                        // The old contents are cleared only once a valid payload has arrived, so a
                        // failed reply keeps the previous lists. Clearing before the refill keeps
                        // a refetch on resume from adding the same rows a second time, since the
                        // setters below are called once per parsed row.
                        if(task.getIncompleteTaskList()!=null)
                        {
                            task.getIncompleteTaskList().clear();
                        }
                        if(task.getCompletedTaskList()!=null)
                        {
                            task.getCompletedTaskList().clear();
                        }
                        if(task.getUnseenTaskList()!=null)
                        {
                            task.getUnseenTaskList().clear();
                        }

                        // jsonParser is now pointed at the inner payload; from here on its getters
                        // read the category keys, not STATUS.
                        jsonParser.setJSONObject(data);

                        // Each category string is checked with isValidData before it is parsed, so
                        // a missing or empty category just leaves that list empty.
                        if(jsonParser.isValidData(jsonParser.getStringValueFromJsonObj(JSONDataKey.INCOMPLETED_TASKS)))
                        {
                            // A separate parser walks the array, so jsonParser keeps pointing at
                            // the payload object that the next two category checks read from.
                            JSONParser jsonParser2=new JSONParser();
                            jsonParser2.setJSONArray(jsonParser.getStringValueFromJsonObj(JSONDataKey.INCOMPLETED_TASKS));
                            if(jsonParser2.getArrayLength()>0)
                            {

                                for(int i=0;i<jsonParser2.getArrayLength();i++)
                                {
                                    jsonParser2.setJSONObjectFromJSONArrayPosition(i);

                                    // This local task shadows the field; the finished row is added
                                    // to the container through this.task at the end of the loop.
                                    Task task=new Task();
                                    task.setTaskUniqueID(jsonParser2.getStringValueFromJsonObj(JSONDataKey.UNIQUE_ID));
                                    task.setTaskDescription(jsonParser2.getStringValueFromJsonObj(JSONDataKey.TASK_DESCRIPTION));
                                    task.setDeadline(jsonParser2.getStringValueFromJsonObj(JSONDataKey.DEADLINE));
                                    task.setTaskEndDate(jsonParser2.getStringValueFromJsonObj(JSONDataKey.ACTUAL_END_DATE));
                                    task.setCustomer(jsonParser2.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                    task.setShipmentDate(jsonParser2.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                    task.setStyleNo(jsonParser2.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                    task.setTaskColor(jsonParser2.getStringValueFromJsonObj(JSONDataKey.TASK_COLOR));
                                    task.setEmployeeName(jsonParser2.getStringValueFromJsonObj(JSONDataKey.EMPLOYEENAME));



                                    // Display fields for the adapter: the description on top,
                                    // "customer - employee" on the left, and the deadline on the
                                    // right, converted from "MM/dd/yyyy hh:mm:ss a" to "dd
                                    // MMM,yyyy". For example, customer "A" with employee "B" gives
                                    // the left title "A - B".
                                    task.setTopTitle(task.getTaskDescription());
                                    task.setLeftTitle2(task.getCustomer()+" - "+ task.getEmployeeName());
                                    task.setRightTitle1(DateUtilities.getDate(task.getDeadline(),"MM/dd/yyyy hh:mm:ss a","dd MMM,yyyy"));
                                    task.setTaskColor(task.getTaskColor());

                                    this.task.setIncompleteTaskList(task);
                                }
                            }
                        }

                        if(jsonParser.isValidData(jsonParser.getStringValueFromJsonObj(JSONDataKey.COMPLETED_TASKS)))
                        {
                            JSONParser jsonParser2=new JSONParser();
                            jsonParser2.setJSONArray(jsonParser.getStringValueFromJsonObj(JSONDataKey.COMPLETED_TASKS));
                            if(jsonParser2.getArrayLength()>0)
                            {

                                for(int i=0;i<jsonParser2.getArrayLength();i++)
                                {
                                    jsonParser2.setJSONObjectFromJSONArrayPosition(i);

                                    Task task=new Task();
                                    task.setTaskUniqueID(jsonParser2.getStringValueFromJsonObj(JSONDataKey.UNIQUE_ID));
                                    task.setTaskDescription(jsonParser2.getStringValueFromJsonObj(JSONDataKey.TASK_DESCRIPTION));
                                    task.setDeadline(jsonParser2.getStringValueFromJsonObj(JSONDataKey.DEADLINE));
                                    task.setTaskEndDate(jsonParser2.getStringValueFromJsonObj(JSONDataKey.ACTUAL_END_DATE));
                                    task.setCustomer(jsonParser2.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                    task.setShipmentDate(jsonParser2.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                    task.setStyleNo(jsonParser2.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                    task.setTaskColor(jsonParser2.getStringValueFromJsonObj(JSONDataKey.TASK_COLOR));
                                    task.setEmployeeName(jsonParser2.getStringValueFromJsonObj(JSONDataKey.EMPLOYEENAME));




                                    task.setTopTitle(task.getTaskDescription());
                                    task.setLeftTitle2(task.getCustomer()+" - "+ task.getEmployeeName());
                                    task.setRightTitle1(DateUtilities.getDate(task.getDeadline(),"MM/dd/yyyy hh:mm:ss a","dd MMM,yyyy"));
                                    // Completed rows also get a second right title, the actual end
                                    // date in the same short format; the incomplete and unseen
                                    // rows leave it unset.
                                    task.setRightTitle2(DateUtilities.getDate(task.getTaskEndDate(),"MM/dd/yyyy hh:mm:ss a","dd MMM,yyyy"));
                                    task.setTaskColor(task.getTaskColor());

                                    this.task.setCompletedTaskList(task);
                                }
                            }
                        }

                        if(jsonParser.isValidData(jsonParser.getStringValueFromJsonObj(JSONDataKey.UNSEEN_TASKS)))
                        {
                            JSONParser jsonParser2=new JSONParser();
                            jsonParser2.setJSONArray(jsonParser.getStringValueFromJsonObj(JSONDataKey.UNSEEN_TASKS));
                            if(jsonParser2.getArrayLength()>0)
                            {

                                for(int i=0;i<jsonParser2.getArrayLength();i++)
                                {
                                    jsonParser2.setJSONObjectFromJSONArrayPosition(i);

                                    // Unseen rows are built the same way as the incomplete ones,
                                    // with only the deadline on the right.
                                    Task task=new Task();
                                    task.setTaskUniqueID(jsonParser2.getStringValueFromJsonObj(JSONDataKey.UNIQUE_ID));
                                    task.setTaskDescription(jsonParser2.getStringValueFromJsonObj(JSONDataKey.TASK_DESCRIPTION));
                                    task.setDeadline(jsonParser2.getStringValueFromJsonObj(JSONDataKey.DEADLINE));
                                    task.setTaskEndDate(jsonParser2.getStringValueFromJsonObj(JSONDataKey.ACTUAL_END_DATE));
                                    task.setCustomer(jsonParser2.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                    task.setShipmentDate(jsonParser2.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                    task.setStyleNo(jsonParser2.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                    task.setTaskColor(jsonParser2.getStringValueFromJsonObj(JSONDataKey.TASK_COLOR));
                                    task.setEmployeeName(jsonParser2.getStringValueFromJsonObj(JSONDataKey.EMPLOYEENAME));

                                    task.setTopTitle(task.getTaskDescription());
                                    task.setLeftTitle2(task.getCustomer()+" - "+ task.getEmployeeName());
                                    task.setRightTitle1(DateUtilities.getDate(task.getDeadline(),"MM/dd/yyyy hh:mm:ss a","dd MMM,yyyy"));
                                    task.setTaskColor(task.getTaskColor());

                                    this.task.setUnseenTaskList(task);

                                    Log.d("TAG",this.task.getTaskColor()+"");
                                }
                            }
                        }

                        // getAllData touches views, so it is posted through runOnUiThread; after
                        // each successful load the screen switches to the All tab, whichever tab
                        // was selected before.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                getAllData();
                            }
                        });

                    }

                }
                else
                {
                    // data is final so the Runnable below can read it.
                    final String data=jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);

                    // Only this exact server message triggers the logout; any other failure
                    // message is ignored.
                    if(StaticValue.INVALID_MOBILE_TOKEN.equals(data))
                    {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(cxt,""+data,Toast.LENGTH_LONG).show();
                                // Clearing the token makes getTaskByOrder skip all requests until
                                // login stores a new one; the login screen is started with
                                // NEW_TASK | CLEAR_TOP and this activity then finishes.
                                sharedPrefsHandler.setToken(null);
                                Intent intent=new Intent(SearchByOrderDetailsActivity.this,LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
     * Called once from onCreate, after the views are looked up; all six targets share the onClick
     * switch below.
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
    public void onClick(View v)
    {
        // Dispatches on the view id; ids not listed here have no effect.
        switch (v.getId())
        {
            case R.id.ll_back:

                onBackPressed();
                break;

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

            case R.id.ll_sort:

                // Resetting to the All tab first means the sort dialog always works on the
                // combined list of all three categories.
                getAllData();
                showSortingDialog();



                break;
        }
    }

    /**
     * Builds a fresh dialog on each call. The current SORT_ORDER and SORT_BY are shown by colour:
     * the selected button gets the backgraound background with yellow text, the others the
     * reverse. Pressing a direction or key button writes its field at once, before OK, and
     * repaints its group.
     */
    private void showSortingDialog()
    {

        View view= View.inflate(cxt, R.layout.dialog_sorting_search_by_order_details,null);

        final Button btnOK=view.findViewById(R.id.btn_ok);
        final Button btnAscending=view.findViewById(R.id.btn_ascending);
        final Button btnDescending=view.findViewById(R.id.btn_descending);
        final Button btnDeadLine=view.findViewById(R.id.btn_1);
        final Button btnTask=view.findViewById(R.id.btn_2);
        final Button btnAssignee=view.findViewById(R.id.btn_3);
        final Button btnTaskStatus=view.findViewById(R.id.btn_4);

        if(SORT_ORDER==StaticValue.ASC_ORDER)
        {
            btnAscending.setBackgroundResource(R.color.backgraound);
            btnAscending.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnDescending.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDescending.setTextColor(getResources().getColor(R.color.backgraound));

        }
        else
        {
            btnDescending.setBackgroundResource(R.color.backgraound);
            btnDescending.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnAscending.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnAscending.setTextColor(getResources().getColor(R.color.backgraound));
        }


        // Exactly one of the four key buttons is highlighted when SORT_BY matches a key; otherwise
        // all four keep their layout colours.
        if (SORT_BY == StaticValue.SORT_DEADLINE)
        {
            btnDeadLine.setBackgroundResource(R.color.backgraound);
            btnDeadLine.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

            btnTask.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTask.setTextColor(getResources().getColor(R.color.backgraound));

            btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));

            btnTaskStatus.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTaskStatus.setTextColor(getResources().getColor(R.color.backgraound));
        } else if (SORT_BY == StaticValue.TASK) {

            btnTask.setBackgroundResource(R.color.backgraound);
            btnTask.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

            btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));

            btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));

            btnTaskStatus.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTaskStatus.setTextColor(getResources().getColor(R.color.backgraound));
        } else if (SORT_BY == StaticValue.ASSIGNEE) {

            btnAssignee.setBackgroundResource(R.color.backgraound);
            btnAssignee.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

            btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));

            btnTaskStatus.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTaskStatus.setTextColor(getResources().getColor(R.color.backgraound));

            btnTask.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTask.setTextColor(getResources().getColor(R.color.backgraound));
        } else if (SORT_BY == StaticValue.TASK_STATUS) {

            btnTaskStatus.setBackgroundResource(R.color.backgraound);
            btnTaskStatus.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

            btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));

            btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));

            btnTask.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTask.setTextColor(getResources().getColor(R.color.backgraound));
        }

        // Each choice updates the field immediately, so it is still selected the next time the
        // dialog opens, although the list is only re-sorted when OK is pressed.
        btnAscending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SORT_ORDER=StaticValue.ASC_ORDER;
                btnAscending.setBackgroundResource(R.color.backgraound);
                btnAscending.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnDescending.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDescending.setTextColor(getResources().getColor(R.color.backgraound));

            }
        });

        btnDescending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SORT_ORDER=StaticValue.DSC_ORDER;
                btnAscending.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnAscending.setTextColor(getResources().getColor(R.color.backgraound));
                btnDescending.setBackgroundResource(R.color.backgraound);
                btnDescending.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            }
        });

        // Each key button highlights itself and dims the other three, mirroring the initial-state
        // block above.
        btnDeadLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SORT_BY=StaticValue.SORT_DEADLINE;
                btnDeadLine.setBackgroundResource(R.color.backgraound);
                btnDeadLine.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnTask.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTask.setTextColor(getResources().getColor(R.color.backgraound));
                btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));
                btnTaskStatus.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTaskStatus.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });

        btnTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SORT_BY=StaticValue.TASK;

                btnTask.setBackgroundResource(R.color.backgraound);
                btnTask.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

                btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));

                btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));

                btnTaskStatus.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTaskStatus.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });
        btnAssignee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SORT_BY=StaticValue.ASSIGNEE;

                btnAssignee.setBackgroundResource(R.color.backgraound);
                btnAssignee.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

                btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));

                btnTask.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTask.setTextColor(getResources().getColor(R.color.backgraound));

                btnTaskStatus.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTaskStatus.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });

        btnTaskStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SORT_BY=StaticValue.TASK_STATUS;

                btnTaskStatus.setBackgroundResource(R.color.backgraound);
                btnTaskStatus.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

                btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));

                btnTask.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTask.setTextColor(getResources().getColor(R.color.backgraound));

                btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });


        // OK closes the dialog, then sorts taskList in place only when it has two or more rows;
        // the boolean passed to each Sorting method is false for ascending and true for
        // descending. The size check also means setValue has created taskListAdapter, since it
        // builds one only for a non-empty list. The sorted order is lost when a tab method next
        // rebuilds taskList from the container.
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sortOrderDialog.dismiss();
                if(taskList!=null && taskList.size()>1)
                {

                    if(SORT_BY ==StaticValue.SORT_DEADLINE)
                    {
                        if(SORT_ORDER==StaticValue.ASC_ORDER)
                        {

                            Sorting.deadlineInTaskList(taskList,false);
                            taskListAdapter.notifyDataSetChanged();

                        }
                        else
                        {
                            Sorting.deadlineInTaskList(taskList,true);
                            taskListAdapter.notifyDataSetChanged();
                        }

                    }
                    else if(SORT_BY ==StaticValue.TASK)
                    {
                        if(SORT_ORDER==StaticValue.ASC_ORDER)
                        {

                            Sorting.taskNameInTaskList(taskList,false);
                            taskListAdapter.notifyDataSetChanged();

                        }
                        else
                        {
                            Sorting.taskNameInTaskList(taskList,true);
                            taskListAdapter.notifyDataSetChanged();
                        }

                    }
                    else if(SORT_BY ==StaticValue.ASSIGNEE)
                    {
                        if(SORT_ORDER==StaticValue.ASC_ORDER)
                        {

                            Sorting.assigneeInTaskList(taskList,false);
                            taskListAdapter.notifyDataSetChanged();

                        }
                        else
                        {
                            Sorting.assigneeInTaskList(taskList,true);
                            taskListAdapter.notifyDataSetChanged();
                        }

                    }
                    else if(SORT_BY ==StaticValue.TASK_STATUS)
                    {
                        if(SORT_ORDER==StaticValue.ASC_ORDER)
                        {

                            Sorting.taskColorInTaskList(taskList,false);
                            taskListAdapter.notifyDataSetChanged();

                        }
                        else
                        {
                            Sorting.taskColorInTaskList(taskList,true);
                            taskListAdapter.notifyDataSetChanged();
                        }

                    }

                }
            }
        });





        // The dialog cannot be closed by back or by an outside touch, so OK is the only way out of
        // it.
        AlertDialog.Builder builder=new AlertDialog.Builder(cxt);

        builder.setView(view);

        sortOrderDialog =builder.create();
        sortOrderDialog.setCanceledOnTouchOutside(false);
        sortOrderDialog.setCancelable(false);
        sortOrderDialog.show();


    }

    /**
     * All tab: marks its button white, greys the others, and refills taskList in the order
     * completed, incomplete, unseen. For example, 2 completed, 3 incomplete and 1 unseen give 6
     * rows, with the completed ones at positions 0 and 1 and the unseen one at 5.
     */
    private void getAllData()
    {
        btnAll.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
        btnCompleted.setTextColor(ContextCompat.getColor(this,R.color.grayColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this,R.color.grayColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this,R.color.grayColor));

        if(taskList==null)
        {
            taskList=new ArrayList<>();
        }

        taskList.clear();
        if(task.getCompletedTaskList()!=null && !task.getCompletedTaskList().isEmpty())
        {
            taskList.addAll(task.getCompletedTaskList());
        }
        if(task.getIncompleteTaskList()!=null && !task.getIncompleteTaskList().isEmpty())
        {
            taskList.addAll(task.getIncompleteTaskList());
        }
        if(task.getUnseenTaskList()!=null && !task.getUnseenTaskList().isEmpty())
        {
            taskList.addAll(task.getUnseenTaskList());
        }

        setValue(taskList);

    }

    /**
     * Completed tab: the same pattern as getAllData but copies only the completed list; the
     * incomplete and unseen methods below do the same with their own list.
     */
    private void getCompletedData()
    {

        btnAll.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnCompleted.setTextColor(ContextCompat.getColor(this,R.color.whiteColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this,R.color.grayColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this,R.color.grayColor));
        if(taskList==null)
        {
            taskList=new ArrayList<>();
        }
        taskList.clear();
        if(task.getCompletedTaskList()!=null && !task.getCompletedTaskList().isEmpty())
        {
            taskList.addAll(task.getCompletedTaskList());
        }
        setValue(taskList);

    }

    private void getIncompleteData()
    {

        btnAll.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnCompleted.setTextColor(ContextCompat.getColor(this,R.color.grayColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this,R.color.whiteColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this,R.color.grayColor));
        if(taskList==null)
        {
            taskList=new ArrayList<>();
        }
        taskList.clear();
        if(task.getIncompleteTaskList()!=null && !task.getIncompleteTaskList().isEmpty())
        {
            taskList.addAll(task.getIncompleteTaskList());
        }
        setValue(taskList);


    }

    private void getUnseenData()
    {

        btnAll.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnCompleted.setTextColor(ContextCompat.getColor(this,R.color.grayColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this,R.color.grayColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this,R.color.whiteColor));
        if(taskList==null)
        {
            taskList=new ArrayList<>();
        }
        taskList.clear();
        if(task.getUnseenTaskList()!=null && !task.getUnseenTaskList().isEmpty())
        {
            taskList.addAll(task.getUnseenTaskList());
        }
        setValue(taskList);

    }

    /**
     * Creates a new adapter on each call rather than updating the old one, and replaces
     * taskListAdapter with it; a null or empty list clears the ListView's adapter so that no rows
     * remain.
     */
    private void setValue(List<Task> list)
    {
        if(list!=null)
        {
            if(!list.isEmpty())
            {
                ListView listView = findViewById(R.id.listView1);

                taskListAdapter = new TaskListAdapterCommon(this,list);
                taskListAdapter.setOnItemClickResponce(SearchByOrderDetailsActivity.this);

                listView.setAdapter(taskListAdapter);
            }
            else
            {
                ListView listView = findViewById(R.id.listView1);
                listView.setAdapter(null);
            }

        }
        else
        {
            ListView listView = findViewById(R.id.listView1);
            listView.setAdapter(null);
        }

    }



    /**
     * Delegates to the default back behaviour; the back bar in onClick also goes through here.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Must run after setContentView because it looks up views; it creates the container, the
     * request queue and the helpers that getTaskByOrder and the tab methods rely on.
     */
    private void setGlobalVariable()
    {

        cxt=this;
        task=new Task();
        taskList=new ArrayList<Task>();
        allTaskList=new ArrayList<Task>();

        btnAll=(Button)findViewById(R.id.btn_all);
        btnCompleted=(Button)findViewById(R.id.btn_completed);
        btnInComplete=(Button)findViewById(R.id.btn_incomplet);
        btnUnseen=(Button)findViewById(R.id.btn_unseen);

        llBack=(LinearLayout)findViewById(R.id.ll_back);
        llSort=(LinearLayout)findViewById(R.id.ll_sort);
        sharedPrefsHandler=new SharedPrefsHandler(cxt);
        progressDialog=new ProgressDialog(cxt);
        // One queue per activity instance, stopped in onDestroy.
        requestQueue= Volley.newRequestQueue(cxt);
        internetConnection=new InternetConnectionManager(cxt);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The queue's dispatcher threads end with the screen.
        requestQueue.stop();
    }

    /**
     * position is an index into taskList as last rebuilt, matching the rows the current adapter
     * shows; the id and colour of the chosen row are passed as extras to the detail screen.
     */
    @Override
    public void onClickResponce(int position) {

        Log.d("DepartmentActivity", "position : "+position);

        Intent intent = new Intent(this,TaskDetailActivity.class);
        intent.putExtra(ExtraKey.TASK_ID,taskList.get(position).getTaskUniqueID());
        intent.putExtra(ExtraKey.TASK_COLOR,taskList.get(position).getTaskColor());
        startActivity(intent);

    }
}
