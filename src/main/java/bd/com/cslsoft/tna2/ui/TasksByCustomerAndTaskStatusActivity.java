/*
 * Shows the tasks of one customer that are in one task status, and lets the user reorder them and
 * open any one of them. On every resume, getExtraValue reads the customer id, customer name and
 * status from the launching intent, puts the name and status in the title, and posts the id and
 * status with the stored mobile token to the web API through Volley. The reply is parsed into Task
 * objects in the shared taskList, and the list adapter displays that list. The sort dialog
 * reorders that same list through Sorting and refreshes the adapter; tapping a row opens
 * TaskDetailActivity for that task. A reply reporting an invalid token clears the token and sends
 * the user back to LoginActivity.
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
 * Implements both click interfaces so the activity itself handles the back and sort bars (onClick)
 * and row taps coming from the adapter (onClickResponce).
 */
public class TasksByCustomerAndTaskStatusActivity extends AppCompatActivity implements View.OnClickListener, TaskListAdapterCommon.OnItemClickResponce {
    private LinearLayout llBack, llSort;
    /**
     * Log tag used when the raw API response is logged.
     */
    private String TAG = "Customer";
    /**
     * Created in setGlobalVariable and stopped in onDestroy, so requests live only as long as this
     * screen.
     */
    private RequestQueue requestQueue;
    private InternetConnectionManager internetConnection;
    private SharedPrefsHandler sharedPrefsHandler;
    private ProgressDialog progressDialog;
    /**
     * Holds the activity itself; it is used as the Context for dialogs, toasts, the connection
     * helper, prefs and the Volley queue.
     */
    private Context cxt;
    private ListView listView;
    private TaskListAdapterCommon taskListAdapter;
    /**
     * Created once and never reassigned; the response parser clears and refills it, the adapter
     * displays it, and the sort dialog reorders it, so all three always work on the same object.
     */
    private List<Task> taskList;

    /**
     * Current sort choice, kept across openings of the dialog so it reopens with the last choice
     * highlighted; it defaults to ascending by deadline, but the loaded list is only reordered
     * when OK is pressed.
     */
    private int SORT_ORDER = StaticValue.ASC_ORDER, SORT_BY = StaticValue.DEADLINE;
    /**
     * Kept as a field so the OK handler, created before the dialog itself, can dismiss it.
     */
    private AlertDialog sortOrderDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before setGlobalVariable because its findViewById calls need
        // the inflated layout, and setGlobalVariable must come before setOnClickListener, which
        // uses the views it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasks_by_customer_and_task_status);
        setGlobalVariable();
        setOnClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, not just on creation, so coming back from the detail
        // screen reloads the list from the server and drops any earlier sort.
        getExtraValue();
    }

    @Override
    public void onBackPressed() {
        // Only defers to the default behaviour; the on-screen back bar calls this so it acts like
        // the hardware back key.
        super.onBackPressed();
    }

    private void getExtraValue() {
        // Only an intent carrying a customer id triggers the request; without it the titles and
        // list stay as they are and nothing is fetched.
        if (getIntent().hasExtra(ExtraKey.CUSTOMER_ID)) {
            String strCustomer = getIntent().getExtras().getString(ExtraKey.CUSTOMER_NAME);
            String strCustomerID = getIntent().getExtras().getString(ExtraKey.CUSTOMER_ID);
            String strTaskStatus = getIntent().getExtras().getString(ExtraKey.TASK_STATUS);

            ((TextView) findViewById(R.id.tv_title1)).setText(strCustomer);
            ((TextView) findViewById(R.id.tv_title2)).setText(strTaskStatus);

            // The same status string is both shown in the second title and sent as the filter in
            // the request.
            onGetTasksByCustomerAndTaskStatus(strCustomerID, strTaskStatus);
        }
    }

    private void setOnClickListener() {
        llBack.setOnClickListener(this);
        llSort.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any other view id falls through and does nothing.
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
     * Builds the dialog fresh each time from a layout shared with other screens, relabels its
     * option buttons for this screen, and highlights the buttons matching SORT_ORDER and SORT_BY.
     * Tapping an order or field button writes the field at once and moves the highlight; nothing
     * is sorted until OK, which dismisses the dialog and applies the stored choice to taskList.
     */
    private void showSortingDialog() {
        View view = View.inflate(cxt, R.layout.dialog_sorting_common, null);
        final Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        final Button btnAscending = (Button) view.findViewById(R.id.btn_ascending);
        final Button btnDescending = (Button) view.findViewById(R.id.btn_descending);
        // The shared layout has generic option buttons, so the labels are set here; buttons 2 to 6
        // map to deadline, task name, assignee, style number and shipment date.
        final Button btnDeaLine = (Button) view.findViewById(R.id.btn_2);
        btnDeaLine.setText("Deadline");
        final Button btnTaskName = (Button) view.findViewById(R.id.btn_3);
        btnTaskName.setText("Task Name");
        final Button btnAssignee = (Button) view.findViewById(R.id.btn_4);
        btnAssignee.setText("Assignee");
        final Button btnStyleNo = (Button) view.findViewById(R.id.btn_5);
        btnStyleNo.setText("Style No.");

        final Button btnShipmentDate = (Button) view.findViewById(R.id.btn_6);
        btnShipmentDate.setText("Shipment Date");

        Button btnNone = (Button) view.findViewById(R.id.btn_7);
        // The shared layout's seventh option has no meaning on this screen, so it is hidden.
        btnNone.setVisibility(View.GONE);


        // Highlight scheme used throughout: the selected button gets the backgraound colour as
        // background with yellow text, and the unselected ones get the reverse.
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
        // Exactly one of these five branches matches any value the field handlers below can store,
        // so exactly one field button is shown as selected.
        if (SORT_BY == StaticValue.DEADLINE) {
            btnTaskName.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTaskName.setTextColor(getResources().getColor(R.color.backgraound));
            btnDeaLine.setBackgroundResource(R.color.backgraound);
            btnDeaLine.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));
            btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
        } else if (SORT_BY == StaticValue.TASK_NAME) {
            btnTaskName.setBackgroundResource(R.color.backgraound);
            btnTaskName.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnDeaLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDeaLine.setTextColor(getResources().getColor(R.color.backgraound));
            btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));
            btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
        } else if (SORT_BY == StaticValue.ASSIGNEE) {
            btnTaskName.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTaskName.setTextColor(getResources().getColor(R.color.backgraound));
            btnDeaLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDeaLine.setTextColor(getResources().getColor(R.color.backgraound));
            btnAssignee.setBackgroundResource(R.color.backgraound);
            btnAssignee.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
        } else if (SORT_BY == StaticValue.STYLE_NO) {
            btnTaskName.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTaskName.setTextColor(getResources().getColor(R.color.backgraound));
            btnDeaLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDeaLine.setTextColor(getResources().getColor(R.color.backgraound));
            btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));
            btnStyleNo.setBackgroundResource(R.color.backgraound);
            btnStyleNo.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
        } else if (SORT_BY == StaticValue.SHIPMENT_DATE) {
            btnTaskName.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTaskName.setTextColor(getResources().getColor(R.color.backgraound));
            btnDeaLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDeaLine.setTextColor(getResources().getColor(R.color.backgraound));
            btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));
            btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
            btnShipmentDate.setBackgroundResource(R.color.backgraound);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
        }


        // Each of these handlers only records the choice and repaints the buttons; the list itself
        // is untouched until OK.
        btnAscending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SORT_ORDER = StaticValue.ASC_ORDER;
                btnAscending.setBackgroundResource(R.color.backgraound);
                btnAscending.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnDescending.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDescending.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });
        btnDescending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SORT_ORDER = StaticValue.DSC_ORDER;
                btnAscending.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnAscending.setTextColor(getResources().getColor(R.color.backgraound));
                btnDescending.setBackgroundResource(R.color.backgraound);
                btnDescending.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            }
        });
        btnTaskName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SORT_BY = StaticValue.TASK_NAME;
                btnTaskName.setBackgroundResource(R.color.backgraound);
                btnTaskName.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnDeaLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDeaLine.setTextColor(getResources().getColor(R.color.backgraound));
                btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));
                btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });
        btnDeaLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SORT_BY = StaticValue.DEADLINE;
                btnTaskName.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTaskName.setTextColor(getResources().getColor(R.color.backgraound));
                btnDeaLine.setBackgroundResource(R.color.backgraound);
                btnDeaLine.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));
                btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });
        btnAssignee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SORT_BY = StaticValue.ASSIGNEE;
                btnTaskName.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTaskName.setTextColor(getResources().getColor(R.color.backgraound));
                btnDeaLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDeaLine.setTextColor(getResources().getColor(R.color.backgraound));
                btnAssignee.setBackgroundResource(R.color.backgraound);
                btnAssignee.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });
        btnStyleNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SORT_BY = StaticValue.STYLE_NO;
                btnTaskName.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTaskName.setTextColor(getResources().getColor(R.color.backgraound));
                btnDeaLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDeaLine.setTextColor(getResources().getColor(R.color.backgraound));
                btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));
                btnStyleNo.setBackgroundResource(R.color.backgraound);
                btnStyleNo.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });
        btnShipmentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SORT_BY = StaticValue.SHIPMENT_DATE;
                btnTaskName.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTaskName.setTextColor(getResources().getColor(R.color.backgraound));
                btnDeaLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDeaLine.setTextColor(getResources().getColor(R.color.backgraound));
                btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));
                btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
                btnShipmentDate.setBackgroundResource(R.color.backgraound);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            }
        });


        // Because the dialog cannot be cancelled, OK is the only way to close it, so any choice
        // made in it is always followed by this apply step.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortOrderDialog.dismiss();
                // With no list, or with fewer than two tasks, there is nothing to reorder. The
                // size check also keeps taskListAdapter from being used before it exists, because
                // the adapter is created in onSetTasksByCustomerAndTaskStatus right after the list
                // is first filled with at least one task.
                if (taskList != null && taskList.size() > 1) {
                    if (SORT_BY == StaticValue.DEADLINE) {
                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            // In all five Sorting calls the second argument is false for ascending
                            // and true for descending; notifyDataSetChanged then makes the adapter
                            // redraw the list it holds.
                            Sorting.deadlineInTaskList(taskList, false);
                            taskListAdapter.notifyDataSetChanged();
                        } else {
                            Sorting.deadlineInTaskList(taskList, true);
                            taskListAdapter.notifyDataSetChanged();
                        }
                    } else if (SORT_BY == StaticValue.TASK_NAME) {
                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.taskNameInTaskList(taskList, false);
                            taskListAdapter.notifyDataSetChanged();
                        } else {
                            Sorting.taskNameInTaskList(taskList, true);
                            taskListAdapter.notifyDataSetChanged();
                        }
                    } else if (SORT_BY == StaticValue.ASSIGNEE) {
                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.assigneeInTaskList(taskList, false);
                            taskListAdapter.notifyDataSetChanged();
                        } else {
                            Sorting.assigneeInTaskList(taskList, true);
                            taskListAdapter.notifyDataSetChanged();
                        }
                    } else if (SORT_BY == StaticValue.STYLE_NO) {
                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.styleNoInTaskList(taskList, false);
                            taskListAdapter.notifyDataSetChanged();
                        } else {
                            Sorting.styleNoInTaskList(taskList, true);
                            taskListAdapter.notifyDataSetChanged();
                        }
                    } else if (SORT_BY == StaticValue.SHIPMENT_DATE) {
                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.shipmentDateInTaskList(taskList, false);
                            taskListAdapter.notifyDataSetChanged();
                        } else {
                            Sorting.shipmentDateInTaskList(taskList, true);
                            taskListAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        });

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(cxt);
        dialogBuilder.setView(view);
        sortOrderDialog = dialogBuilder.create();
        // Neither a touch outside the dialog nor the back key closes it, so OK is the only exit.
        sortOrderDialog.setCanceledOnTouchOutside(false);
        sortOrderDialog.setCancelable(false);
        sortOrderDialog.show();
    }

    /**
     * ###########=====================================Start Web API methods ===============================################
     */

    private void onGetTasksByCustomerAndTaskStatus(final String strCustomerID, final String strTaskStatus) {
        // With no stored token or no connection the method returns without a request, progress
        // dialog or message, and the list keeps what it already shows.
        final String strMobileToken = sharedPrefsHandler.getToken();
        if (strMobileToken != null && internetConnection.isConnectingToInternet()) {
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // The URL is the base address from WebApiConnectionString plus the method name; the
            // parser later expects the same method name back in the reply's action field.
            StringRequest strRequest = new StringRequest(Request.Method.POST, WebApiConnectionString.getURL(cxt) + WebApiMethods.GET_TASKS_BY_CUSTOMER_AND_TASK_STATUS,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response) {
                            // The progress dialog is closed before the reply is parsed, on both
                            // the success path and the error path.
                            progressDialog.dismiss();
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    onProcessGetTasksByCustomerAndTaskStatusApiResponce(response);
                                }
                            });
                            thread.run();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network errors, timeouts and error HTTP statuses end here with a
                            // toast; the list is left as it was.
                            progressDialog.dismiss();
                            Toast.makeText(cxt, error.getMessage() + " API refuse", Toast.LENGTH_LONG).show();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                    //add params <key,value>
                    params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
                    params.put(WebApiParameters.CUSTOMER_ID, strCustomerID);
                    params.put(WebApiParameters.TASK_STATUS, strTaskStatus);
                    return params;
                }
            };
            // 10000 ms timeout and 0 retries, so the request is tried once, and after 10 seconds
            // without a reply the error listener runs.
            strRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Volley delivers both listeners on the main thread by default, which is why
            // onResponse can dismiss the progress dialog directly.
            requestQueue.add(strRequest);
        }
    }

    /**
     * Turns the raw reply into taskList and triggers the redraw. A null or invalid reply, or one
     * whose action field names a different method, is dropped without any message. A reply with
     * status true has its message field parsed as the task array, and a reply with status false is
     * checked only for the invalid-token message.
     */
    private void onProcessGetTasksByCustomerAndTaskStatusApiResponce(final String strResponce) {
        Log.d(TAG, "response :" + strResponce);
        if (strResponce != null) {
            JSONParser jsonParser = new JSONParser();
            if (jsonParser.isValidData(strResponce)) {
                jsonParser.setJSONObject(strResponce);
                // The reply must echo the method name it answers; this keeps a reply for some
                // other call from being parsed as a task list.
                if (jsonParser.getStringValueFromJsonObj(JSONDataKey.ACTION).equals(WebApiMethods.GET_TASKS_BY_CUSTOMER_AND_TASK_STATUS)) {
                    /**get the "status" as a boolean from response string*/
                    boolean blnStatus = jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS);
                    if (blnStatus) {
                        /**if status is true, then get the "message" as a string from response string
                         *  unlike if status is false, some case some error message as a string*/
                        String strMessageJaonArray = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);

                        /**now load the "strMessageJaonArray" into the parser as its "jsonArray" object */
                        if (jsonParser.isValidData(strMessageJaonArray)) {
                            // From here the parser works on the array held in the message field;
                            // action and status were already read from the outer object, so the
                            // order of these reads matters.
                            jsonParser.setJSONArray(strMessageJaonArray);

                            // The list is emptied before the length check, so an empty array still
                            // drops the previous tasks, and onSetTasksByCustomerAndTaskStatus
                            // redraws the list either way.
                            taskList.clear();
                            // A zero-length array skips the loop, leaving the list empty after the
                            // clear above.
                            if (jsonParser.getArrayLength() > 0) {

                                for (int i = 0; i < jsonParser.getArrayLength(); i++) {

                                    // After this call each getStringValueFromJsonObj below reads
                                    // from array element i, so every task is built from its own
                                    // element.
                                    jsonParser.setJSONObjectFromJSONArrayPosition(i);
                                    Task task = new Task();
                                    // Raw server strings are copied as they are; the display
                                    // titles below are derived from them.
                                    task.setCustomerID(jsonParser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER_ID));
                                    task.setCustomer(jsonParser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                    task.setStyleID(jsonParser.getStringValueFromJsonObj(JSONDataKey.STYLE_ID));
                                    task.setStyleNo(jsonParser.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                    task.setShipmentDate(jsonParser.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                    task.setTaskUniqueID(jsonParser.getStringValueFromJsonObj(JSONDataKey.UNIQUE_ID));
                                    task.setTaskDescription(jsonParser.getStringValueFromJsonObj(JSONDataKey.TASK_DESCRIPTION));
                                    task.setEmployeeCode(jsonParser.getStringValueFromJsonObj(JSONDataKey.EMPLOYEECODE));
                                    task.setEmployeeName(jsonParser.getStringValueFromJsonObj(JSONDataKey.EMPLOYEENAME));
                                    task.setDeadline(jsonParser.getStringValueFromJsonObj(JSONDataKey.DEADLINE));
                                    task.setTaskEndDate(jsonParser.getStringValueFromJsonObj(JSONDataKey.ACTUAL_END_DATE));
                                    task.setTaskStatus(jsonParser.getStringValueFromJsonObj(JSONDataKey.TASK_STATUS));
                                    task.setTaskColor(jsonParser.getStringValueFromJsonObj(JSONDataKey.TASK_COLOR));


                                    // Display fields for the common row layout; for example,
                                    // customer C1 with employee E1 gives the left title "C1 - E1",
                                    // and the second left title is the style number, " - " and the
                                    // shipment date.
                                    task.setTopTitle(task.getTaskDescription());
                                    task.setLeftTitle1(task.getCustomer() + " - " + task.getEmployeeName());
                                    // Both dates are passed to DateUtilities.getDate with the same
                                    // two patterns, "MM/dd/yyyy hh:mm:ss a" and "dd MMM,yyyy".
                                    task.setLeftTitle2(task.getStyleNo() + " - " + DateUtilities.getDate(task.getShipmentDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));

                                    task.setRightTitle1(DateUtilities.getDate(task.getDeadline(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    // An actual end date that is missing, empty or the literal
                                    // text "null" leaves the second right title null instead of
                                    // being passed for formatting.
                                    if (task.getTaskEndDate() != null && !task.getTaskEndDate().isEmpty() && !task.getTaskEndDate().equals("null")) {
                                        task.setRightTitle2(DateUtilities.getDate(task.getTaskEndDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    } else {
                                        task.setRightTitle2(null);
                                    }

                                    task.setTaskColor(task.getTaskColor());
                                    // Tasks are appended in the order the server sent them; any
                                    // earlier sort is not reapplied.
                                    taskList.add(task);

                                }
                            }
                            // The redraw is posted once, after the whole list has been built, and
                            // runs on the UI thread, which owns listView.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onSetTasksByCustomerAndTaskStatus();
                                }
                            });
                        }
                    } else {
                        // On a false status the message field holds text instead of an array; only
                        // the invalid-token message leads to any action, and every other failure
                        // is ignored.
                        final String strMessage = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                        if (StaticValue.INVALID_MOBILE_TOKEN.equals(strMessage)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(cxt, "" + strMessage, Toast.LENGTH_LONG).show();
                                    // Clearing the token makes later fetches on any screen that
                                    // checks it skip the request until the user logs in again.
                                    sharedPrefsHandler.setToken(null);
                                    Intent intent = new Intent(TasksByCustomerAndTaskStatusActivity.this, LoginActivity.class);
                                    // CLEAR_TOP together with NEW_TASK starts the login screen and
                                    // removes activities above an existing login instance, and
                                    // finish removes this screen as well.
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

    /**
     * Rebinds listView to taskList after a reply. The adapter is created only once, on the first
     * non-empty result, and is kept afterwards; because taskList is refilled in place, detaching
     * and reattaching the same adapter is enough to show new content. An empty result leaves the
     * list view with no adapter, so it shows nothing.
     */
    private void onSetTasksByCustomerAndTaskStatus() {
        if (!taskList.isEmpty()) {
            listView.setAdapter(null);
            if (taskListAdapter == null) {
                taskListAdapter = new TaskListAdapterCommon(this, taskList);
            }
            // The click listener is set on every rebind as well as on creation, so rows always
            // report to this activity.
            taskListAdapter.setOnItemClickResponce(this);
            listView.setAdapter(taskListAdapter);
        } else {
            listView.setAdapter(null);
        }

    }

    /**
     * ###########=====================================End Web API methods ===============================================
     */

    private void setGlobalVariable() {
        cxt = this;
        // Created before any request can run, so the response parser and
        // onSetTasksByCustomerAndTaskStatus never see a null list.
        taskList = new ArrayList<>();
        listView = (ListView) findViewById(R.id.listView1);

        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llSort = (LinearLayout) findViewById(R.id.ll_sort);

        // Every helper is built on cxt, which is why cxt is assigned first.
        internetConnection = new InternetConnectionManager(cxt);
        sharedPrefsHandler = new SharedPrefsHandler(cxt);
        progressDialog = new ProgressDialog(cxt);
        // Each activity instance gets its own queue, which onDestroy stops.
        requestQueue = Volley.newRequestQueue(cxt);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue ends its dispatcher threads when the screen is destroyed.
        super.onDestroy();
        // The queue's dispatcher threads end with the screen.
        requestQueue.stop();
    }

    /**
     * Called by the adapter with a row position; the position indexes taskList, which is the list
     * the adapter was built on and has been sorted, so it picks the task shown in that row.
     */
    @Override
    public void onClickResponce(int position) {
        Log.d("DepartmentActivity", "position : " + position);

        Intent intent = new Intent(TasksByCustomerAndTaskStatusActivity.this, TaskDetailActivity.class);
        // The detail screen receives only the task's unique id and colour, not the whole Task.
        intent.putExtra(ExtraKey.TASK_ID, taskList.get(position).getTaskUniqueID());
        intent.putExtra(ExtraKey.TASK_COLOR, taskList.get(position).getTaskColor());
        startActivity(intent);

    }
}
