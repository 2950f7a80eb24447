/*
 * Shows one list that switches between a group's members and the group's tasks, loading each from
 * the web API with a POST that carries the app key and the stored mobile token. The responses are
 * parsed into employeeList, or into filterTaskList plus an unfiltered copy in allTaskList, and
 * then bound to the ListView by setMembersByGroupData or setTasksByGroupData. Each data list is
 * fetched only while it is empty; after that the cached list is rebound. The sort dialog narrows
 * filterTaskList by task colour from allTaskList at once, and reorders it in place when OK is
 * pressed. Item taps open a detail screen for the row's task or member, and an invalid-token reply
 * clears the token and goes back to login.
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
import bd.com.cslsoft.tna2.adapter.TasksByEmployeeAdapter;
import bd.com.cslsoft.tna2.model.Employee;
import bd.com.cslsoft.tna2.model.Task;
import bd.com.cslsoft.tna2.parser.JSONParser;
import bd.com.cslsoft.tna2.utility.AlertDialogManager;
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
 * One onClickResponce method serves the callback interfaces of both list adapters. TAP2ACTION
 * tells it whether the tapped position indexes employeeList or filterTaskList.
 */
public class GroupTaskActivity extends AppCompatActivity implements View.OnClickListener, TasksByEmployeeAdapter.OnItemClickResponce, TaskListAdapterCommon.OnItemClickResponce{
	private String TAG = "GroupTaskActivity";
	private Context cxt;
	/**
	 * Records which list is bound to the ListView, as StaticValue.TAP2MEMBERS or TAP2TASKS. Only
	 * the two set...ByGroupData methods write it, and onClickResponce reads it to choose the
	 * target screen; before either has run it holds 0.
	 */
	private int TAP2ACTION;

	private ListView listView;
	private Button btnTasks;
	private Button btnMembers;
	private LinearLayout llBack;
	private LinearLayout llSort;
	private TextView tvTitle;

	private InternetConnectionManager internetConnection;
	private SharedPrefsHandler saredPrefsHandler;
	private ProgressDialog progressDialog;
	private AlertDialogManager alertDialogManager;
	private RequestQueue requestQueue;
	private AlertDialog filterTrafficLightDialog;

	/**
	 * Filled by the members response and read by the members adapter and by onClickResponce. It is
	 * cleared and refilled in place, never replaced, so the adapter built from it stays in step.
	 */
	private List<Employee> employeeList;
	/**
	 * Built once, around filterTaskList, the first time tasks are shown. Filtering and sorting
	 * change that list in place and then call notifyDataSetChanged on this adapter.
	 */
	private TaskListAdapterCommon taskListAdapter;
	/**
	 * Unfiltered copy of the last task response, used as the source for every colour filter. It
	 * stays null until a response with at least one task arrives.
	 */
	private List<Task> allTaskList;
	/**
	 * The task list on screen and the data backing taskListAdapter. Because the adapter holds this
	 * object, later code only clears, adds to or sorts it and never assigns a new list.
	 */
	private List<Task> filterTaskList;

    /**
     * Sort choices kept across openings of the sort dialog, so it reopens with the last choice
     * highlighted. The default is ascending by deadline, and the values take effect only when OK
     * is pressed.
     */
    private int SORT_ORDER = StaticValue.ASC_ORDER;
    private int SORT_BY = StaticValue.DEADLINE;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_task);

		setGlobalVariable();
		setOnClickListener();
	}

	/**
	 * Runs on every return to the screen. When both lists are already cached, the tasks view ends
	 * up shown because it is bound second. On a first load, whichever response is handled later
	 * decides the view.
	 */
	@Override protected void onResume() {
		super.onResume();
		getAllMembersData();
		getAllTasksData();
	}

	private void setOnClickListener() {
		btnTasks.setOnClickListener(this);
		btnMembers.setOnClickListener(this);
		llSort.setOnClickListener(this);
		llBack.setOnClickListener(this);
	}

	@Override public void onBackPressed() {
		super.onBackPressed();
	}

    /**
     * The members and tasks buttons reuse cached data when they have it, so switching views does
     * not call the API again once a list is filled.
     */
    @Override public void onClick(View v) {
       switch (v.getId()){
           case R.id.ll_back:
	           onBackPressed();
               break;

           case R.id.btn_members:
               getAllMembersData();
               break;

           case R.id.btn_tasks:
               getAllTasksData();
               break;

           case R.id.ll_sort:
               showSortingDialog();
	           break;
       }
    }

    /**
     * Builds a new, non-cancelable dialog on each call. Colour buttons filter the task list as
     * soon as they are tapped. Order and field buttons only record SORT_ORDER and SORT_BY and
     * restyle themselves, and the sort itself happens when OK is pressed.
     */
    private void showSortingDialog() {
        View dialogView = View.inflate(cxt, R.layout.dialog_sorting_group_task, null);
        final Button btnOk = (Button) dialogView.findViewById(R.id.btn_ok);
        final Button btnAscending = (Button) dialogView.findViewById(R.id.btn_ascending);
        final Button btnDescending = (Button) dialogView.findViewById(R.id.btn_descending);
        final Button btnShipmentDate = (Button) dialogView.findViewById(R.id.btn_2);
        final Button btnStyleNo = (Button) dialogView.findViewById(R.id.btn_3);
        final Button btnDeadLine = (Button) dialogView.findViewById(R.id.btn_deadline);
        final Button btnAssignee = (Button) dialogView.findViewById(R.id.btn_assignee);
        final Button btnTaskStatus = (Button) dialogView.findViewById(R.id.btn_task_status);
        final Button btnTaskName = (Button) dialogView.findViewById(R.id.btn_task_name);

        final Button btnAll = (Button) dialogView.findViewById(R.id.btn_all);
        final Button btnRed = (Button) dialogView.findViewById(R.id.btn_red);
        final Button btnGreen = (Button) dialogView.findViewById(R.id.btn_green);
        final Button btnGray = (Button) dialogView.findViewById(R.id.btn_gray);
        final Button btnYellow = (Button) dialogView.findViewById(R.id.btn_yellow);
        final Button btnOrange = (Button) dialogView.findViewById(R.id.btn_orange);
        final Button btnBlue = (Button) dialogView.findViewById(R.id.btn_blue);

        // A selected button is drawn with the backgraound colour and yellow text, and an
        // unselected one is drawn the other way round. The same pairing is used below and in every
        // click handler.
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

        // Exactly one of the six field buttons is highlighted to match SORT_BY. If SORT_BY matched
        // none of these constants, no field button would be restyled here.
        if (SORT_BY == StaticValue.STYLE_NO) {
            btnStyleNo.setBackgroundResource(R.color.backgraound);
            btnStyleNo.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
            btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));
            btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));
            btnTaskStatus.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTaskStatus.setTextColor(getResources().getColor(R.color.backgraound));
            btnTaskName.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTaskName.setTextColor(getResources().getColor(R.color.backgraound));
        } else  if (SORT_BY == StaticValue.SHIPMENT_DATE) {
            btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
            btnShipmentDate.setBackgroundResource(R.color.backgraound);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));
            btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));
            btnTaskStatus.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTaskStatus.setTextColor(getResources().getColor(R.color.backgraound));
            btnTaskName.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTaskName.setTextColor(getResources().getColor(R.color.backgraound));
        } else  if (SORT_BY == StaticValue.DEADLINE) {
            btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
            btnDeadLine.setBackgroundResource(R.color.backgraound);
            btnDeadLine.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));
            btnTaskStatus.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTaskStatus.setTextColor(getResources().getColor(R.color.backgraound));
            btnTaskName.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTaskName.setTextColor(getResources().getColor(R.color.backgraound));
        } else  if (SORT_BY == StaticValue.ASSIGNEE) {
            btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
            btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));
            btnAssignee.setBackgroundResource(R.color.backgraound);
            btnAssignee.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnTaskStatus.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTaskStatus.setTextColor(getResources().getColor(R.color.backgraound));
            btnTaskName.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTaskName.setTextColor(getResources().getColor(R.color.backgraound));
        }  else  if (SORT_BY == StaticValue.TASK_STATUS) {
            btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
            btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));
            btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));
            btnTaskStatus.setBackgroundResource(R.color.backgraound);
            btnTaskStatus.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnTaskName.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTaskName.setTextColor(getResources().getColor(R.color.backgraound));
       }  else  if (SORT_BY == StaticValue.TASK_NAME) {
            btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
            btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));
            btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));
            btnTaskStatus.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnTaskStatus.setTextColor(getResources().getColor(R.color.backgraound));
            btnTaskName.setBackgroundResource(R.color.backgraound);
            btnTaskName.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
        }

        // Each colour button marks itself with a 6-pixel black stroke and resets the other six to
        // a 1-pixel gray stroke, then filters at once. The casts require each button background to
        // be a GradientDrawable; any other drawable type throws ClassCastException.
        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view1) {
                ((GradientDrawable) btnAll.getBackground()).setStroke(6, Color.BLACK);
                ((GradientDrawable) btnRed.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnGreen.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnGray.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnYellow.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnOrange.getBackground()).setStroke(1, Color.GRAY);
                ((GradientDrawable) btnBlue.getBackground()).setStroke(1, Color.GRAY);
                // The string passed here must equal one of the branches tested in onFilterBy, or
                // the call leaves the list unchanged.
                onFilterBy("All");
            }
        });

        btnRed.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view1) {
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
            @Override public void onClick(View view1) {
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
            @Override public void onClick(View view1) {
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
            @Override public void onClick(View view1) {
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
            @Override public void onClick(View view1) {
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
            @Override public void onClick(View view1) {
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

        // Only records the order and restyles the pair. The list is reordered when OK is pressed,
        // and closing with a different choice later overrides this one.
        btnAscending.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                SORT_ORDER = StaticValue.ASC_ORDER;
                btnAscending.setBackgroundResource(R.color.backgraound);
                btnAscending.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnDescending.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDescending.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });
        btnDescending.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                SORT_ORDER = StaticValue.DSC_ORDER;
                btnAscending.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnAscending.setTextColor(getResources().getColor(R.color.backgraound));
                btnDescending.setBackgroundResource(R.color.backgraound);
                btnDescending.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            }
        });
        // Each field button stores its StaticValue constant in SORT_BY. The OK handler reads that
        // constant to pick which Sorting method it calls.
        btnStyleNo.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                SORT_BY = StaticValue.STYLE_NO;
                btnStyleNo.setBackgroundResource(R.color.backgraound);
                btnStyleNo.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
                btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));
                btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));
                btnTaskStatus.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTaskStatus.setTextColor(getResources().getColor(R.color.backgraound));
                btnTaskName.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTaskName.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });
        btnShipmentDate.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                SORT_BY = StaticValue.SHIPMENT_DATE;
                btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
                btnShipmentDate.setBackgroundResource(R.color.backgraound);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));
                btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));
                btnTaskStatus.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTaskStatus.setTextColor(getResources().getColor(R.color.backgraound));
                btnTaskName.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTaskName.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });

        btnDeadLine.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                SORT_BY = StaticValue.DEADLINE;
                btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
                btnDeadLine.setBackgroundResource(R.color.backgraound);
                btnDeadLine.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));
                btnTaskStatus.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTaskStatus.setTextColor(getResources().getColor(R.color.backgraound));
                btnTaskName.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTaskName.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });

        btnAssignee.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                SORT_BY = StaticValue.ASSIGNEE;
                btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
                btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));
                btnAssignee.setBackgroundResource(R.color.backgraound);
                btnAssignee.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnTaskStatus.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTaskStatus.setTextColor(getResources().getColor(R.color.backgraound));
                btnTaskName.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTaskName.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });
        btnTaskStatus.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                SORT_BY = StaticValue.TASK_STATUS;
                btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
                btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));
                btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));
                btnTaskStatus.setBackgroundResource(R.color.backgraound);
                btnTaskStatus.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnTaskName.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTaskName.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });
        btnTaskName.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                SORT_BY = StaticValue.TASK_NAME;
                btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
                btnDeadLine.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDeadLine.setTextColor(getResources().getColor(R.color.backgraound));
                btnAssignee.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnAssignee.setTextColor(getResources().getColor(R.color.backgraound));
                btnTaskStatus.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnTaskStatus.setTextColor(getResources().getColor(R.color.backgraound));
                btnTaskName.setBackgroundResource(R.color.backgraound);
                btnTaskName.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            }
        });

        // Closes the dialog first, then sorts filterTaskList in place with the recorded field and
        // order. Because the adapter wraps that same list, notifyDataSetChanged is enough to
        // redraw it.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                filterTrafficLightDialog.dismiss();
                // A list with fewer than two tasks has nothing to reorder, so it is skipped. The
                // null check covers a dialog opened before any task response has arrived.
                if (filterTaskList != null && filterTaskList.size() > 1) {
                    if (SORT_BY == StaticValue.STYLE_NO) {
                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            // The boolean passed to each Sorting method is false for ascending and
                            // true for descending.
                            Sorting.styleNoInTaskList(filterTaskList, false);
                            taskListAdapter.notifyDataSetChanged();
                        } else {
                            Sorting.styleNoInTaskList(filterTaskList, true);
                            taskListAdapter.notifyDataSetChanged();
                        }
                    } else if (SORT_BY == StaticValue.SHIPMENT_DATE) {
                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.shipmentDateInTaskList(filterTaskList, false);
                            taskListAdapter.notifyDataSetChanged();
                        } else {
                            Sorting.shipmentDateInTaskList(filterTaskList, true);
                            taskListAdapter.notifyDataSetChanged();
                        }
                    } else if (SORT_BY == StaticValue.DEADLINE) {
                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.deadlineInTaskList(filterTaskList, false);
                            taskListAdapter.notifyDataSetChanged();
                        } else {
                            Sorting.deadlineInTaskList(filterTaskList, true);
                            taskListAdapter.notifyDataSetChanged();
                        }
                    } else if (SORT_BY == StaticValue.ASSIGNEE) {
                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.assigneeInTaskList(filterTaskList, false);
                            taskListAdapter.notifyDataSetChanged();
                        } else {
                            Sorting.assigneeInTaskList(filterTaskList, true);
                            taskListAdapter.notifyDataSetChanged();
                        }
                    } else if (SORT_BY == StaticValue.TASK_STATUS) {
                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.taskStatusInTaskList(filterTaskList, false);
                            taskListAdapter.notifyDataSetChanged();
                        } else {
                            Sorting.taskStatusInTaskList(filterTaskList, true);
                            taskListAdapter.notifyDataSetChanged();
                        }
                    } else if (SORT_BY == StaticValue.TASK_NAME) {
                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.taskNameInTaskList(filterTaskList, false);
                            taskListAdapter.notifyDataSetChanged();
                        } else {
                            Sorting.taskNameInTaskList(filterTaskList, true);
                            taskListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        // The dialog cannot be closed by the back key or by touching outside, so OK is the only
        // way out and every exit applies the sort.
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setView(dialogView);
        filterTrafficLightDialog = builder.create();
        filterTrafficLightDialog.setCanceledOnTouchOutside(false);
        filterTrafficLightDialog.setCancelable(false);
        filterTrafficLightDialog.show();
    }

	/**
	 * Rebuilds filterTaskList from allTaskList, keeping tasks whose getTaskColor equals the chosen
	 * colour exactly. "All" restores every task. The match is case-sensitive, so a task coloured
	 * "red" is not kept by "Red".
	 */
	private void onFilterBy(String color) {
		// Nothing happens until a task response has filled allTaskList with at least two tasks.
		if (allTaskList != null && allTaskList.size() > 1) {
			if (color.equals("All")) {
				// Clearing and refilling keeps the same list object that taskListAdapter and
				// onClickResponce use; assigning a new list would leave the adapter showing stale
				// rows.
				filterTaskList.clear();
				filterTaskList.addAll(allTaskList);
				taskListAdapter.notifyDataSetChanged();
			} else if (color.equals("Red")) {
				filterTaskList.clear();
				for(Task task : allTaskList) {
					if (task.getTaskColor().equals("Red")) {
						filterTaskList.add(task);
					}
				}
				taskListAdapter.notifyDataSetChanged();
			} else if (color.equals("Green")) {
                filterTaskList.clear();
                for(Task task : allTaskList) {
                    if (task.getTaskColor().equals("Green")) {
	                    filterTaskList.add(task);
                    }
                }
                taskListAdapter.notifyDataSetChanged();
            } else if (color.equals("Gray")) {
	            // The button label is "Gray", but tasks are matched against "Grey", which is the
	            // spelling the server colour uses in setTaskStatus as well.
	            filterTaskList.clear();
	            for(Task task : allTaskList) {
		            if (task.getTaskColor().equals("Grey")) {
			            filterTaskList.add(task);
		            }
	            }
	            taskListAdapter.notifyDataSetChanged();
            } else if (color.equals("Yellow")) {
	            filterTaskList.clear();
	            for(Task task : allTaskList) {
		            if (task.getTaskColor().equals("Yellow")) {
			            filterTaskList.add(task);
		            }
	            }
	            taskListAdapter.notifyDataSetChanged();
            } else if (color.equals("Orange")) {
	            filterTaskList.clear();
	            for(Task task : allTaskList) {
		            if (task.getTaskColor().equals("Orange")) {
			            filterTaskList.add(task);
		            }
	            }
	            taskListAdapter.notifyDataSetChanged();
            } else if (color.equals("Blue")) {
	            filterTaskList.clear();
	            for(Task task : allTaskList) {
		            if (task.getTaskColor().equals("Blue")) {
			            filterTaskList.add(task);
		            }
	            }
	            taskListAdapter.notifyDataSetChanged();
            }
		}
	}


	/**
	 * Rebinds cached members when there are any. Otherwise it shows the progress dialog, which the
	 * fetch and its response handling are responsible for dismissing.
	 */
	private void getAllMembersData() {
		if (employeeList != null && !employeeList.isEmpty()) {
			setMembersByGroupData();
		} else {
			progressDialog.setMessage("Loading...");
			progressDialog.show();
			getMembersByGroupData();
		}
	}

	/**
	 * Unlike the members path, no progress dialog is shown here. A filter that left filterTaskList
	 * empty also counts as no data, so it triggers a fresh fetch.
	 */
	private void getAllTasksData() {
		if (filterTaskList != null && !filterTaskList.isEmpty()) {
			setTasksByGroupData();
		} else {
			getTasksByGroupData();
		}
	}

	/**
	 * Also dismisses the progress dialog opened by getAllMembersData, because this is where a
	 * successful members load ends.
	 */
	private void setMembersByGroupData() {
		System.out.println(" setMembersByGroupData ");
		progressDialog.dismiss();

		TAP2ACTION = StaticValue.TAP2MEMBERS;
		tvTitle.setText("Group Members");
		// Sorting applies only to tasks, so the sort control is hidden in the members view. It
		// stays INVISIBLE rather than GONE, so it still takes up its space.
		llSort.setVisibility(View.INVISIBLE);

		btnMembers.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
		btnTasks.setTextColor(ContextCompat.getColor(this, R.color.grayColor));

		// The adapter is removed first, so an empty employeeList leaves the list blank instead of
		// showing the previous view's rows.
		listView.setAdapter(null);
		if (!employeeList.isEmpty()) {
			TasksByEmployeeAdapter adapter = new TasksByEmployeeAdapter(this, employeeList);
			adapter.setOnItemClickResponce(this);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Marks the view as tasks, so onClickResponce indexes filterTaskList, and shows the sort
	 * control.
	 */
	private void setTasksByGroupData() {
		System.out.println(" setMembersByGroupData ");

		TAP2ACTION = StaticValue.TAP2TASKS;
		tvTitle.setText("Group Tasks");
		llSort.setVisibility(View.VISIBLE);

		btnTasks.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
		btnMembers.setTextColor(ContextCompat.getColor(this, R.color.grayColor));

		listView.setAdapter(null);
		if (!filterTaskList.isEmpty()) {
			// The adapter is created only once. Later calls rebind the same adapter, which still
			// wraps filterTaskList.
			if (taskListAdapter == null) taskListAdapter = new TaskListAdapterCommon(this, filterTaskList);
			taskListAdapter.setOnItemClickResponce(this);
			listView.setAdapter(taskListAdapter);
		}
	}

	/**
	 * Sends the members request asynchronously through the Volley queue; the reply is handled by
	 * onProcessGetMembersByGroupApiResponce. The caller has already shown the progress dialog, and
	 * each branch here or in that handler dismisses it.
	 */
	private void getMembersByGroupData() {
		// Without a stored token or a connection, no request is made, and the progress dialog
		// shown by the caller is closed.
		if (saredPrefsHandler.getToken() == null || !internetConnection.isConnectingToInternet()) {
			progressDialog.dismiss();
			return;
		}

		// The endpoint is the configured base URL with the members method name appended. The same
		// method name must come back in the response's action field.
		String api = WebApiConnectionString.getURL(cxt) + WebApiMethods.GET_MEMBERS_BY_GROUP;

		// Volley delivers this callback on the main thread, and the Runnable's body is executed
		// within this call.
		StringRequest postRequest = new StringRequest(Request.Method.POST, api, new Response.Listener<String>() {
			@Override public void onResponse(final String response) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						onProcessGetMembersByGroupApiResponce(response);
					}
				}).run();
			}
		}, new Response.ErrorListener() {
			// A failed or timed-out request closes the progress dialog and shows the Volley error
			// message with " API refuse" appended. The message text can be null, which then prints
			// as "null".
			@Override public void onErrorResponse(VolleyError error) {
				progressDialog.dismiss();
				Toast.makeText(cxt, error.getMessage() + " API refuse", Toast.LENGTH_LONG).show();
			}
		}) {
			// The parameters are sent as a form-encoded POST body: the fixed app key and the
			// stored mobile token, which was checked for null above.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
				params.put(WebApiParameters.MOBILE_TOKEN, saredPrefsHandler.getToken());
				return params;
			}
		};

		int socketTimeout = 10000;// 10 seconds, no retries
		// With zero retries the backoff multiplier has no effect, so a single attempt that times
		// out goes straight to the error listener.
		DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		postRequest.setRetryPolicy(policy);
		requestQueue.add(postRequest);
	}

	/**
	 * Same request shape as the members fetch but for tasks. It returns silently when there is no
	 * token or no connection, and its error listener only dismisses the progress dialog.
	 */
	private void getTasksByGroupData() {
		if (saredPrefsHandler.getToken() == null || !internetConnection.isConnectingToInternet()) return;
		String api = WebApiConnectionString.getURL(cxt) + WebApiMethods.GET_TASKS_BY_GROUP;

		StringRequest postRequest = new StringRequest(Request.Method.POST, api, new Response.Listener<String>() {
			@Override public void onResponse(final String response) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						onProcessGetTasksByGroupApiResponce(response);
					}
				}).run();
			}
		}, new Response.ErrorListener() {
			@Override public void onErrorResponse(VolleyError error) {
				progressDialog.dismiss();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
				params.put(WebApiParameters.MOBILE_TOKEN, saredPrefsHandler.getToken());
				return params;
			}
		};
		int socketTimeout = 10000;// 10 seconds, no retries
		DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		postRequest.setRetryPolicy(policy);
		requestQueue.add(postRequest);
	}

	/**
	 * Parses the members reply into employeeList and binds it on the UI thread. Each early exit
	 * before the action check dismisses the progress dialog; the invalid-token case also sends the
	 * user to login.
	 */
	private void onProcessGetMembersByGroupApiResponce(String responce) {
		Log.d(TAG, "onProcessGetMembersByGroupApiResponce : " + responce);
		if (responce == null) {
			progressDialog.dismiss();
			return;
		}


		JSONParser jsonParser = new JSONParser();
		// Unparseable or empty input, as judged by JSONParser, ends processing without touching
		// employeeList, so any earlier members stay cached.
		if (!jsonParser.isValidData(responce)) {
			progressDialog.dismiss();
			return;
		}

		jsonParser.setJSONObject(responce);
		String action = jsonParser.getStringValueFromJsonObj(JSONDataKey.ACTION);

		// The reply must name the same API method that was called; otherwise it is ignored.
		if (!action.equals(WebApiMethods.GET_MEMBERS_BY_GROUP))
			return;

		// On success, the message field holds a JSON array in string form, with one object per
		// member.
		boolean status = jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS);
		if (status) {
			String message = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
			if (!jsonParser.isValidData(message)) {
				progressDialog.dismiss();
				return;
			}
			jsonParser.setJSONArray(message);

			// The list is cleared before parsing, so a reply with an empty array leaves
			// employeeList empty. The next members request will then fetch again.
			employeeList.clear();
			if (jsonParser.getArrayLength() > 0) {
				for (int i = 0; i < jsonParser.getArrayLength(); i++) {
					jsonParser.setJSONObjectFromJSONArrayPosition(i);
					Employee employee = new Employee();
					employee.setEmployeeCode(jsonParser.getStringValueFromJsonObj(JSONDataKey.EMPLOYEECODE));
					employee.setEmployeeName(jsonParser.getStringValueFromJsonObj(JSONDataKey.EMPLOYEENAME));
					// Task counts per colour are read as ints. The percentage fields are read as
					// doubles and narrowed to float for the Employee model.
					employee.setTotalTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.TOTAL_TASKS));
					employee.setGreyTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.GRAY_TASKS));
					employee.setGreenTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.GREEN_TASKS));
					employee.setOrangeTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.ORANGE_TASKS));
					employee.setRedTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.RED_TASKS));
					employee.setGreyTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.GREY_TASKS_PCT));
					employee.setGreenTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.GREEN_TASKS_PCT));
					employee.setOrangeTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.ORANGE_TASKS_PCT));
					employee.setRedTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.RED_TASKS_PCT));

					employeeList.add(employee);
				}

				// Binding touches views, so it is posted to the UI thread. setMembersByGroupData
				// also dismisses the progress dialog there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setMembersByGroupData();
					}
				});
			} else {
				progressDialog.dismiss();
			}
		} else {
			// A false status always closes the progress dialog. Only the exact
			// INVALID_MOBILE_TOKEN message is acted on further; any other failure message is
			// dropped.
			progressDialog.dismiss();

			final String message = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
			// On an invalid token, the stored token is cleared so later requests stop at the
			// null-token check. The login screen is then started and this screen finished.
			if (StaticValue.INVALID_MOBILE_TOKEN.equals(message)) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(cxt, "" + message, Toast.LENGTH_LONG).show();
						saredPrefsHandler.setToken(null);
						Intent intent = new Intent(GroupTaskActivity.this, LoginActivity.class);
						// NEW_TASK together with CLEAR_TOP removes activities above an existing
						// login screen in the task, so back does not return here after logging
						// out.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				});
			}
		}
	}

	/**
	 * Parses the tasks reply into filterTaskList and allTaskList, then binds on the UI thread.
	 * Every failure path returns without changing the cached lists or touching the dialog.
	 */
	private void onProcessGetTasksByGroupApiResponce(String responce) {
		Log.d(TAG, "onProcessGetTasksByGroupApiResponce : " + responce);
		if (responce == null) return;
		JSONParser jsonParser = new JSONParser();
		if (!jsonParser.isValidData(responce)) return;

		jsonParser.setJSONObject(responce);
		String action = jsonParser.getStringValueFromJsonObj(JSONDataKey.ACTION);

		if (!action.equals(WebApiMethods.GET_TASKS_BY_GROUP)) return;

		if (jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS)) {
			String message = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
			if (!jsonParser.isValidData(message)) return;
			jsonParser.setJSONArray(message);

			// filterTaskList is cleared in place, because the adapter holds it. An empty array
			// leaves it empty and allTaskList unchanged, and nothing is rebound.
			filterTaskList.clear();
			if (jsonParser.getArrayLength() > 0) {
				for (int i = 0; i < jsonParser.getArrayLength(); i++) {
					jsonParser.setJSONObjectFromJSONArrayPosition(i);
					Task task = new Task();
					task.setTaskUniqueID(jsonParser.getStringValueFromJsonObj(JSONDataKey.UNIQUE_ID));
					task.setTaskDescription(jsonParser.getStringValueFromJsonObj(JSONDataKey.TASK_DESCRIPTION));
					task.setDeadline(jsonParser.getStringValueFromJsonObj(JSONDataKey.DEADLINE));
					task.setTaskEndDate(jsonParser.getStringValueFromJsonObj(JSONDataKey.ACTUAL_END_DATE));
					task.setCustomer(jsonParser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
					task.setShipmentDate(jsonParser.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
					task.setStyleNo(jsonParser.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
					task.setTaskColor(jsonParser.getStringValueFromJsonObj(JSONDataKey.TASK_COLOR));
					task.setEmployeeName(jsonParser.getStringValueFromJsonObj(JSONDataKey.EMPLOYEENAME));
					// The numeric status is taken from the colour string by setTaskStatus. That
					// lets sorting by task status group tasks by their colour code.
					task.setTaskStatus(setTaskStatus(jsonParser.getStringValueFromJsonObj(JSONDataKey.TASK_COLOR)));
					task.setTopTitle(task.getTaskDescription());
					// Row captions are put together here. For example, customer C1 and employee E1
					// give the caption "C1 - E1". The second left caption joins the style number
					// with the shipment date reformatted from "MM/dd/yyyy hh:mm:ss a" to "dd
					// MMM,yyyy".
					task.setLeftTitle1(task.getCustomer() + " - " + task.getEmployeeName());
					task.setLeftTitle2(task.getStyleNo() + " - " + DateUtilities.getDate(task.getShipmentDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy"));
					// Both a real null and the literal string "null" from the JSON give an empty
					// right caption. Only other values go through the date conversion.
					task.setRightTitle1(task.getDeadline() != null && !task.getDeadline().equals("null") ? DateUtilities.getDate(task.getDeadline(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy") : "");
					String endDate = (task.getTaskEndDate() != null && !task.getTaskEndDate().equals("null")) ? DateUtilities.getDate(task.getTaskEndDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM,yyyy") : "";
					task.setRightTitle2(endDate);
					task.setTaskColor(task.getTaskColor());

					filterTaskList.add(task);
				}

				// A separate copy is kept, so colour filters can narrow filterTaskList and still
				// restore every task from here. A fresh reply replaces this copy, which drops any
				// filter chosen earlier.
				allTaskList = new ArrayList<>(filterTaskList);

				// Binding must run on the UI thread. Rebinding after a refresh also resets the
				// view to tasks.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setTasksByGroupData();
					}
				});
			}
		}
	}


	/**
	 * Maps the server's colour name to its StaticValue status constant and returns it as a decimal
	 * string. The match is exact and case-sensitive; any other name, such as "Gray" or "green",
	 * leaves statusCode at 0 and returns "0".
	 */
	private String setTaskStatus(String s) {
		int statusCode = 0;
		switch (s) {
			case "Green":
				statusCode = StaticValue.TASK_STATUS_GREEN;
				break;

			case "Yellow":
				statusCode = StaticValue.TASK_STATUS_YELLOW;
				break;

			case "Orange":
				statusCode = StaticValue.TASK_STATUS_ORANGE;
				break;

			case "Red":
				statusCode = StaticValue.TASK_STATUS_RED;
				break;

			case "Blue":
				statusCode = StaticValue.TASK_STATUS_BLUE;
				break;

			case "Grey":
				statusCode = StaticValue.TASK_STATUS_GRAY;
				break;
		}
		return String.valueOf(statusCode);
	}

	/**
	 * Must run after setContentView, since every findViewById here depends on that layout. It must
	 * also run before any fetch or click, because the handlers use the lists, dialog and queue
	 * created here.
	 */
	private void setGlobalVariable() {
		// Created exactly once and never reassigned. The task adapter and the filter and sort code
		// all rely on this single instance.
		filterTaskList = new ArrayList<>();

		listView = (ListView) findViewById(R.id.listView1);
		btnTasks = (Button) findViewById(R.id.btn_tasks);
		btnMembers = (Button) findViewById(R.id.btn_members);
		llBack = (LinearLayout) findViewById(R.id.ll_back);
		llSort = (LinearLayout) findViewById(R.id.ll_sort);
		tvTitle = (TextView) findViewById(R.id.tv_title1);

		cxt = this;
		employeeList = new ArrayList<>();
		internetConnection = new InternetConnectionManager(cxt);
		saredPrefsHandler = new SharedPrefsHandler(cxt);
		progressDialog = new ProgressDialog(cxt);
		alertDialogManager = new AlertDialogManager(cxt);
		// One request queue serves both fetches on this screen and is stopped in onDestroy.
		requestQueue = Volley.newRequestQueue(cxt);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The queue's dispatcher threads end with the screen.
		requestQueue.stop();
	}

    /**
     * The position comes from whichever adapter is bound. Since each adapter wraps the same list
     * it is indexed into here, the row and the list entry match, including after filtering or
     * sorting.
     */
    @Override public void onClickResponce(int position) {
    	Log.d("DepartmentActivity", "position : "+position);
	    if (TAP2ACTION == StaticValue.TAP2TASKS) {
		    Intent intent = new Intent(this, TaskDetailActivity.class);
		    // The task's unique id and colour are passed to TaskDetailActivity through the
		    // ExtraKey keys.
		    intent.putExtra(ExtraKey.TASK_ID, filterTaskList.get(position).getTaskUniqueID());
		    intent.putExtra(ExtraKey.TASK_COLOR, filterTaskList.get(position).getTaskColor());
		    startActivity(intent);
	    } else if (TAP2ACTION == StaticValue.TAP2MEMBERS) {
		    Intent intent = new Intent(this, TaskStatusListForMemberOrEmployeeActivity.class);
		    // The member's name and code are passed on, and the next screen lists that member's
		    // tasks.
		    intent.putExtra(ExtraKey.EMPLOYEE_NAME, employeeList.get(position).getEmployeeName());
		    intent.putExtra(ExtraKey.EMPLOYEE_CODE, employeeList.get(position).getEmployeeCode());
		    startActivity(intent);
	    }
    }
}
