/*
 * Shows one employee's tasks, fetched from a web API, as a tabbed list with color filters and a
 * sort dialog. onCreate reads the employee code and names from the launching intent, and every
 * onResume posts that code with the stored mobile token through a Volley queue. The JSON reply is
 * parsed into three lists kept inside the holder field task, and getAllData then merges them into
 * taskList and binds a fresh adapter. The tab buttons replace taskList's contents with one of
 * those lists; the sort dialog filters taskList by color from the allTaskList snapshot and sorts
 * it in place when OK is pressed. A reply that rejects the token clears it and sends the user to
 * the login screen, and tapping a row opens that task's detail screen.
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles the four tab buttons, back and sort through its own onClick, and row taps through
 * onClickResponce, which the adapter calls with the tapped position in taskList.
 */
public class SearchDetailsActivity extends AppCompatActivity implements View.OnClickListener, TaskListAdapterCommon.OnItemClickResponce {
    /**
     * Holds the activity itself, so dialogs, toasts, the request queue and the helper objects are
     * all built on this screen's context.
     */
    private Context cxt;
    private TextView tvTitle, tvTitle1;
    /**
     * Filled from the intent extras in onCreate; employeeCode is also the value posted to the API
     * on every resume.
     */
    private String employeeName, supervisorName, employeeCode;
    /**
     * The four tab buttons; each getXData method colors exactly one of them white and the other
     * three gray to mark the active tab.
     */
    private Button btnAll, btnCompleted, btnInComplete, btnUnseen;
    private LinearLayout llBack, llSort;
    /**
     * Not a displayed task but a container whose three lists (completed, incomplete, unseen) are
     * cleared and refilled by the response parser and read by the tab methods.
     */
    private Task task;
    /**
     * The list currently on screen; the adapter is built from it in setValue, tabs, color filters
     * and sorting all change its contents in place, and onClickResponce indexes it by row
     * position.
     */
    private List<Task> taskList;
    /**
     * A copy of the full merged list taken at the end of getAllData; the color filter always
     * rebuilds taskList from it, so it is the only source of unfiltered data inside the sort
     * dialog.
     */
    private List<Task> allTaskList;

    /**
     * Kept as a field because the OK listener, created before the dialog exists, must dismiss it
     * later.
     */
    private AlertDialog searchDetailsSortingDialog;
    /**
     * Sort settings outlive each dialog: they are read to highlight buttons when the dialog opens
     * and applied only when OK is pressed.
     */
    private int SORT_ORDER = StaticValue.ASC_ORDER;
    /**
     * Compared against the StaticValue sort constants; a value that matches none of them leaves
     * every sort-by button unhighlighted and makes OK sort nothing.
     */
    private int SORT_BY = 7;
    /**
     * Replaced by a new adapter every time setValue receives a non-empty list; sorting and
     * filtering call notifyDataSetChanged on whichever adapter was built last.
     */
    private TaskListAdapterCommon taskListAdapter;

    private SharedPrefsHandler sharedPrefsHandler;
    /**
     * Shown only when a request is actually sent and dismissed by both the success and error
     * callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * One queue per activity instance, created in setGlobalVariable and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    private InternetConnectionManager internetConnection;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_details);
        // Must come after setContentView because it looks up views with findViewById, and before
        // setOnClickListener, which uses the button fields it assigns.
        setGlobalVariable();
        setOnClickListener();

        // Extras are read only when the employee code is present; otherwise all three fields stay
        // null, the titles show nothing and the later request posts a null employee code.
        if (getIntent().hasExtra(ExtraKey.employeeCode)) {
            employeeCode = getIntent().getStringExtra(ExtraKey.employeeCode);
            employeeName = getIntent().getStringExtra(ExtraKey.employeeName);
            supervisorName = getIntent().getStringExtra(ExtraKey.supervisorName);
        }
        Log.d("TAG", "supervisorName " + employeeCode);
        tvTitle.setText(employeeName);
        tvTitle1.setText(supervisorName);
    }

    /**
     * Reloads on every resume, so the list refreshes on first display and again on return from the
     * task detail screen; each call shows the progress dialog and sends a new request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The reply ends in getAllData, so any tab, color filter or sort chosen before leaving the
        // screen is replaced by the unsorted All view after the reload.
        getTasksByEmployee(employeeCode);
    }

    /**
     * All six views share this activity as their listener, and onClick tells them apart by view
     * id.
     */
    private void setOnClickListener() {
        btnAll.setOnClickListener(this);
        btnCompleted.setOnClickListener(this);
        btnInComplete.setOnClickListener(this);
        btnUnseen.setOnClickListener(this);
        llBack.setOnClickListener(this);
        llSort.setOnClickListener(this);
    }

    /**
     * Routes each click by view id; ids not listed fall through to the empty default branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
            // Switching to the All tab first makes taskList and allTaskList both hold the full
            // merged list, so the color filters and the sort in the dialog start from every task
            // rather than from one tab.
            case R.id.ll_sort:
                getAllData();
                showSortingDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Inflates a new dialog view on every call, highlights the stored sort order and sort field,
     * wires the color, order, field and OK buttons, then shows a dialog that only OK can close.
     */
    private void showSortingDialog() {

        View view = View.inflate(cxt, R.layout.dialog_sorting_search_details, null);

        // These locals belong to the inflated dialog view; the local btnAll hides the activity's
        // btnAll field and refers to the dialog's button with the same id.
        final Button btnOk, btnAscending, btnDescending, btnDeadLine, btnCustomer, btnOrder, btnShipmentDate, btnTask, btnAll, btnRed, btnBlue, btnYellow, btnGray, btnOrange, btnGreen;

        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnAscending = (Button) view.findViewById(R.id.btn_ascending);
        btnDescending = (Button) view.findViewById(R.id.btn_descending);
        btnDeadLine = (Button) view.findViewById(R.id.btn_deadline);
        btnCustomer = (Button) view.findViewById(R.id.btn_customer);
        btnOrder = (Button) view.findViewById(R.id.btn_order);
        btnShipmentDate = (Button) view.findViewById(R.id.btn_shipment_date);
        btnTask = (Button) view.findViewById(R.id.btn_task);
        btnAll = (Button) view.findViewById(R.id.btn_all);
        btnRed = (Button) view.findViewById(R.id.btn_red);
        btnBlue = (Button) view.findViewById(R.id.btn_blue);
        btnYellow = (Button) view.findViewById(R.id.btn_yellow);
        btnGray = (Button) view.findViewById(R.id.btn_gray);
        btnOrange = (Button) view.findViewById(R.id.btn_orange);
        btnGreen = (Button) view.findViewById(R.id.btn_green);

        // A selected button uses the backgraound color as background with yellow text, and an
        // unselected one the reverse; only the current order gets the selected style.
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

        // Same selected and unselected styling for the sort field; exactly one of the five field
        // buttons is highlighted when SORT_BY equals one of the five constants checked here.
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

        // Color buttons filter immediately, without waiting for OK. The chosen button gets a
        // 6-pixel black stroke and the other six a 1-pixel gray one, and each cast requires these
        // buttons' backgrounds to be GradientDrawable shapes, otherwise a ClassCastException is
        // thrown.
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

                onFilterBy("All");
            }
        });
        // Same stroke pattern as the All button, with the thick black stroke moved to the red
        // button before filtering.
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
        // Passes the label "Gray", which onFilterBy matches against tasks whose color string is
        // "Grey".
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


        // The two order buttons only record SORT_ORDER and swap their colors; no sorting happens
        // until OK is pressed.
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


        // The five field buttons only record SORT_BY and restyle themselves so that the chosen one
        // is highlighted; sorting waits for OK.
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
        // Stores the SORT_ORDER field constant, which OK turns into a sort by style number.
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

        // Sorts whatever taskList holds at this moment, including the result of a color filter
        // chosen in this dialog, and then refreshes the adapter. The Sorting helpers get false for
        // ascending and true for descending.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is built non-cancelable, so this listener is the only way it closes.
                searchDetailsSortingDialog.dismiss();

                // Lists with fewer than two tasks are left unsorted; for example a filter that
                // leaves one red task skips sorting and notification entirely.
                if (taskList != null && taskList.size() > 1) {
                    if (SORT_BY == StaticValue.SORT_DEADLINE) {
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
                        // Sort by style number: the Order button and the SORT_ORDER field constant
                        // map to styleNoInTaskList.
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

        // setCancelable(false) blocks the back key and setCanceledOnTouchOutside(false) blocks
        // outside taps, so the chosen settings are applied only through OK.
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setView(view);
        searchDetailsSortingDialog = builder.create();
        searchDetailsSortingDialog.setCanceledOnTouchOutside(false);
        searchDetailsSortingDialog.setCancelable(false);
        searchDetailsSortingDialog.show();

    }

    /**
     * Rebuilds taskList from allTaskList in its snapshot order, keeping only tasks whose color
     * string equals the requested one exactly, case included. For example, allTaskList [A red, B
     * blue, C red] filtered by "Red" gives [A, C]. Nothing changes when allTaskList holds fewer
     * than two tasks or the label matches no branch.
     */
    private void onFilterBy(String color) {
        if (allTaskList != null && allTaskList.size() > 1) {
            // "All" restores the full snapshot, which also drops any sort applied since getAllData
            // took it.
            if (color.equals("All")) {
                taskList.clear();
                taskList.addAll(allTaskList);
                taskListAdapter.notifyDataSetChanged();
            } else if (color.equals("Red")) {
                taskList.clear();
                // getTaskColor() is dereferenced for every task, so each task in allTaskList needs
                // a non-null color string.
                for (Task task : allTaskList) {
                    if (task.getTaskColor().equals("Red"))
                        taskList.add(task);
                }
                taskListAdapter.notifyDataSetChanged();
            } else if (color.equals("Green")) {
                taskList.clear();
                for (Task task : allTaskList) {
                    if (task.getTaskColor().equals("Green"))
                        taskList.add(task);
                }
                taskListAdapter.notifyDataSetChanged();
            } else if (color.equals("Gray")) {
                taskList.clear();
                for (Task task : allTaskList) {
                    // The Gray label is compared with the spelling "Grey", so tasks whose color
                    // string is "Gray" are not matched.
                    if (task.getTaskColor().equals("Grey"))
                        taskList.add(task);
                }
                taskListAdapter.notifyDataSetChanged();
            } else if (color.equals("Yellow")) {
                taskList.clear();
                for (Task task : allTaskList) {
                    if (task.getTaskColor().equals("Yellow"))
                        taskList.add(task);
                }
                taskListAdapter.notifyDataSetChanged();
            } else if (color.equals("Orange")) {
                taskList.clear();
                for (Task task : allTaskList) {
                    if (task.getTaskColor().equals("Orange"))
                        taskList.add(task);
                }
                taskListAdapter.notifyDataSetChanged();
            } else if (color.equals("Blue")) {
                taskList.clear();
                for (Task task : allTaskList) {
                    if (task.getTaskColor().equals("Blue"))
                        taskList.add(task);
                }
                taskListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the All tab in a fixed order: completed tasks first, then incomplete, then unseen.
     * With 2 completed, 3 incomplete and 1 unseen, rows 0 and 1 are completed, rows 2 to 4
     * incomplete and row 5 unseen.
     */
    private void getAllData() {
        btnAll.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
        btnCompleted.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnInComplete.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        btnUnseen.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        // setGlobalVariable already creates taskList, so this only matters if that step changes;
        // clear() then empties the list so repeated calls do not duplicate entries.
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
        // The snapshot is taken after setValue and copied with the ArrayList copy constructor, so
        // later clears, filters and sorts of taskList do not change allTaskList's contents or
        // order.
        allTaskList = new ArrayList<>(taskList);

    }

    /**
     * Shows only completed tasks; like the other single-tab methods it leaves allTaskList at the
     * last All snapshot.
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
     * Shows only incomplete tasks, using the same clear-then-fill pattern and tab highlighting as
     * the other tab methods.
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
     * Shows only unseen tasks; an empty or missing unseen list leaves taskList empty and the list
     * view without an adapter.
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
     * Binds a fresh adapter for a non-empty list and registers this activity for row taps; an
     * empty or null list removes the adapter, while the taskListAdapter field keeps the previous
     * one.
     */
    private void setValue(List<Task> taskList) {
        if (taskList != null) {
            if (!taskList.isEmpty()) {
                // The list view is looked up on each call because it is not stored in a field.
                ListView listView = (ListView) findViewById(R.id.listView1);
                taskListAdapter = new TaskListAdapterCommon(this, taskList);
                taskListAdapter.setOnItemClickResponce(this);
                listView.setAdapter(taskListAdapter);
            } else {
                ListView listView = (ListView) findViewById(R.id.listView1);
                listView.setAdapter(null);
            }
        } else {
            ListView listView = (ListView) findViewById(R.id.listView1);
            listView.setAdapter(null);
        }
    }

    /**
     * Only delegates to the default behavior; the ll_back view reaches it through onClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Creates the task holder and both lists before any view is clicked, so the tab methods and
     * onFilterBy find non-null lists even before the first reply arrives.
     */
    private void setGlobalVariable() {
        cxt = this;
        task = new Task();
        taskList = new ArrayList<>();
        allTaskList = new ArrayList<>();

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle1 = (TextView) findViewById(R.id.tv_title1);
        btnAll = (Button) findViewById(R.id.btn_all);
        btnCompleted = (Button) findViewById(R.id.btn_completed);
        btnInComplete = (Button) findViewById(R.id.btn_incomplet);
        btnUnseen = (Button) findViewById(R.id.btn_unseen);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llSort = (LinearLayout) findViewById(R.id.ll_sort);

        sharedPrefsHandler = new SharedPrefsHandler(cxt);
        progressDialog = new ProgressDialog(cxt);
        // Volley.newRequestQueue starts the queue's threads right away; onDestroy stops them.
        requestQueue = Volley.newRequestQueue(cxt);
        internetConnection = new InternetConnectionManager(cxt);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads end with the screen.
        requestQueue.stop();
    }

    /**
     * Does nothing at all, with no dialog or message, when no token is stored or the device
     * reports no connection. Otherwise it shows the progress dialog and posts the request to the
     * base URL plus the tasks-by-employee method path.
     */
    private void getTasksByEmployee(final String employeeCode) {

        if (sharedPrefsHandler.getToken() != null && internetConnection.isConnectingToInternet()) {
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST,
                    WebApiConnectionString.getURL(cxt) + WebApiMethods.GET_TASKS_BY_EMPLOYEE,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response) {
                            // The dialog is dismissed before parsing, so it closes even when
                            // parsing throws.
                            progressDialog.dismiss();
                            // Calling run() rather than start() executes the Runnable on the
                            // calling thread, which is Volley's delivery thread, by default the
                            // main thread. Any exception during parsing is printed and dropped,
                            // which can leave the holder lists partly refilled.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        onProcessGetTasksByEmployeeApiResponce(response);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }).run();

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    // error.getMessage() can be null, in which case string concatenation makes the
                    // toast read "null API refuse".
                    Toast.makeText(cxt, error.getMessage() + " API refuse", Toast.LENGTH_LONG).show();
                }
            }) {
                // Volley calls this when the request is sent, so the token is read at send time;
                // three form fields go out: the app key, the mobile token and the employee code.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                    params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
                    params.put(WebApiParameters.EMPLOYEE_CODE, employeeCode);
                    return params;
                }
            };

            // A 10,000 ms timeout with zero retries means one attempt only; a slow server leads
            // straight to the error listener after ten seconds.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(stringRequest);
        }

    }

    /**
     * Expects a JSON object whose status flag is a boolean and whose message field is itself a
     * JSON string holding up to three task arrays. A null, invalid or unsuccessful reply leaves
     * the current lists and screen untouched, except for the invalid-token case.
     */
    private void onProcessGetTasksByEmployeeApiResponce(String response) {
        Log.d("TAG", "response : " + response);
        if (response != null) {
            JSONParser parser = new JSONParser();
            if (parser.isValidData(response)) {
                parser.setJSONObject(response);
                boolean status = parser.getBooleanValueFromJsonObj(JSONDataKey.STATUS);
                if (status) {
                    final String messageData = parser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                    if (parser.isValidData(messageData)) {
                        // The three lists are cleared before refilling so a reload on each resume
                        // does not append duplicates; they are null-checked because the holder may
                        // not have created them yet.
                        if (task.getIncompleteTaskList() != null)
                            task.getIncompleteTaskList().clear();
                        if (task.getCompletedTaskList() != null)
                            task.getCompletedTaskList().clear();
                        if (task.getUnseenTaskList() != null)
                            task.getUnseenTaskList().clear();

                        // The same parser is pointed at the nested message object, and each of the
                        // three arrays below is read from it.
                        parser.setJSONObject(messageData);

                        // Each array key is optional: a missing or invalid value skips that block,
                        // leaving that list empty after the clear above.
                        if (parser.isValidData(parser.getStringValueFromJsonObj(JSONDataKey.INCOMPLETED_TASKS))) {
                            JSONParser arrayParser = new JSONParser();

                            arrayParser.setJSONArray(parser.getStringValueFromJsonObj(JSONDataKey.INCOMPLETED_TASKS));
                            if (arrayParser.getArrayLength() > 0) {
                                // Every element becomes a new Task passed to the holder one at a
                                // time; getArrayLength() is re-evaluated on each pass, and it is
                                // the same value the guard above checked.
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

                                    // The row labels come from the parsed fields: the description
                                    // on top, the customer on the left, and style number plus
                                    // formatted shipment date below it, joined as style + " - " +
                                    // date.
                                    model.setTopTitle(model.getTaskDescription());
                                    model.setLeftTitle1(model.getCustomer());
                                    model.setLeftTitle2(model.getStyleNo() + " - " +
                                            DateUtilities.getDate(model.getShipmentDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));

                                    // Dates come in as month/day/year with 12-hour time and an
                                    // AM/PM marker and are shown as day, short month name, a comma
                                    // and a four-digit year; the deadline fills the first
                                    // right-hand label.
                                    model.setRightTitle1(DateUtilities.getDate(model.getDeadline(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    model.setTaskColor(model.getTaskColor());

                                    task.setIncompleteTaskList(model);
                                }
                            }
                        }
                        // Completed tasks are built like incomplete ones, plus a second right-hand
                        // label taken from the actual end date.
                        if (parser.isValidData(parser.getStringValueFromJsonObj(JSONDataKey.COMPLETED_TASKS))) {
                            JSONParser arrayParser = new JSONParser();
                            arrayParser.setJSONArray(parser.getStringValueFromJsonObj(JSONDataKey.COMPLETED_TASKS));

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
                                    model.setLeftTitle1(model.getCustomer());
                                    model.setLeftTitle2(model.getStyleNo() + " - " +
                                            DateUtilities.getDate(model.getShipmentDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));

                                    model.setRightTitle1(DateUtilities.getDate(model.getDeadline(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    // Only completed tasks set this second right-hand label;
                                    // incomplete and unseen tasks leave it unset.
                                    model.setRightTitle2(DateUtilities.getDate(model.getTaskEndDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    model.setTaskColor(model.getTaskColor());


                                    task.setCompletedTaskList(model);
                                }
                            }
                        }
                        // Unseen tasks get the same fields and labels as incomplete ones.
                        if (parser.isValidData(parser.getStringValueFromJsonObj(JSONDataKey.UNSEEN_TASKS))) {
                            JSONParser arrayParser = new JSONParser();
                            arrayParser.setJSONArray(parser.getStringValueFromJsonObj(JSONDataKey.UNSEEN_TASKS));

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
                                    model.setLeftTitle1(model.getCustomer());
                                    model.setLeftTitle2(model.getStyleNo() + " - " +
                                            DateUtilities.getDate(model.getShipmentDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));

                                    model.setRightTitle1(DateUtilities.getDate(model.getDeadline(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
                                    model.setTaskColor(model.getTaskColor());


                                    task.setUnseenTaskList(model);
                                }
                            }
                        }

                        // getAllData touches views, so it is posted to the UI thread; after every
                        // successful reply the screen resets to the All tab and allTaskList is
                        // rebuilt from the new data.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getAllData();
                            }
                        });
                    }
                } else {
                    // Among unsuccessful replies, only the invalid-token message triggers any
                    // action; any other message is ignored without notice to the user.
                    final String messageData = parser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                    if (StaticValue.INVALID_MOBILE_TOKEN.equals(messageData)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(cxt, "" + messageData, Toast.LENGTH_LONG).show();
                                // Clearing the token makes getTasksByEmployee skip its request
                                // until a new token is stored by logging in again.
                                sharedPrefsHandler.setToken(null);
                                Intent intent = new Intent(SearchDetailsActivity.this, LoginActivity.class);
                                // NEW_TASK with CLEAR_TOP starts the login screen and clears any
                                // activities above an existing login screen in its task; finish()
                                // then removes this screen too.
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
     * pos is a row index into taskList, which matches the rows because the adapter was built from
     * that list and filters and sorts change it in place before notifying.
     */
    @Override
    public void onClickResponce(int pos) {

        Log.d("DepartmentActivity", "position : " + pos);
        Intent intent = new Intent(SearchDetailsActivity.this, TaskDetailActivity.class);
        // Passes the task's unique ID and its color string to the detail screen.
        intent.putExtra(ExtraKey.TASK_ID, taskList.get(pos).getTaskUniqueID());
        intent.putExtra(ExtraKey.TASK_COLOR, taskList.get(pos).getTaskColor());
        startActivity(intent);
    }
}
