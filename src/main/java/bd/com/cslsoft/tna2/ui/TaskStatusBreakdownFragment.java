/*
 * Shows a task-status breakdown as a pie chart, built from a JSON response string passed in as the
 * fragment's argument. newInstance stores that string, and onCreate reads it back and builds the
 * helper objects. onCreateView binds the chart and label views. onActivityCreated then parses the
 * string into TaskStatus entries and draws one slice per recognised colour. Tapping a slice opens
 * CustomersByTaskStatusActivity with that slice's status and task count. Parsing must come after
 * the views are bound and the list exists, because it writes into both.
 */
package bd.com.cslsoft.tna2.ui;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.model.TaskStatus;
import bd.com.cslsoft.tna2.parser.JSONParser;
import bd.com.cslsoft.tna2.pichart.PieHelper;
import bd.com.cslsoft.tna2.pichart.PieView;
import bd.com.cslsoft.tna2.utility.AlertDialogManager;
import bd.com.cslsoft.tna2.utility.ExtraKey;
import bd.com.cslsoft.tna2.utility.InternetConnectionManager;
import bd.com.cslsoft.tna2.utility.SharedPrefsHandler;
import bd.com.cslsoft.tna2.webservice.JSONDataKey;
import bd.com.cslsoft.tna2.webservice.WebApiMethods;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link TaskStatusBreakdownFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TaskStatusBreakdownFragment extends Fragment{
    /**
     * Tag for the slice-tap log line.
     */
    private static String TAG="TaskStatus";
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Raw API response string; when it is null, nothing is parsed or drawn.
     */
    private String mParam1;
    private Context cxt;
    /**
     * Created in setGlobalVariable and refilled by each parse, so onCreate must run before any
     * parse.
     */
    private List<TaskStatus> taskStatusList;
    private PieView pieView;
    private LinearLayout llChartLabel;
    private TextView tvCompOnTime,tvDueLater,tvOverdue,tvCompLate;
    private int totalOveDueTask;
    private InternetConnectionManager internetConnection;
    private SharedPrefsHandler saredPrefsHandler;
    /**
     * Dismissed at the start of onSetTaskStatusBreakdown whether or not any slices are drawn.
     */
    private ProgressDialog progressDialog;
    /**
     * Started by Volley.newRequestQueue in setGlobalVariable and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    private AlertDialog alertDialog;
    private AlertDialogManager alertDialogManager;



    /**
     * The response string goes into the arguments bundle, which the framework restores when it
     * recreates the fragment, so onCreate can read it back either way.
     */
    public static TaskStatusBreakdownFragment newInstance(String param1) {
        TaskStatusBreakdownFragment fragment = new TaskStatusBreakdownFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);

        fragment.setArguments(args);
        return fragment;
    }
    public TaskStatusBreakdownFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        // Must run here, before onActivityCreated, because parsing adds to the list this creates.
        setGlobalVariable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_task_status_breakdown, container, false);
        // These views have to be bound before onActivityCreated, since drawing the chart sets
        // their text and visibility.
        pieView=(PieView)view.findViewById(R.id.pie_view);
        llChartLabel=(LinearLayout)view.findViewById(R.id.ll_chart_label);
        tvCompOnTime=(TextView)view.findViewById(R.id.tv_comp_ontime);
        tvDueLater=(TextView)view.findViewById(R.id.tv_due_later);
        tvCompLate=(TextView)view.findViewById(R.id.tv_comp_late);
        tvOverdue=(TextView)view.findViewById(R.id.tv_overdue);

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Parsing and drawing happen only when an argument was supplied.
        if(mParam1!=null)
            onProcessGetTaskStatusBreakdownApiResponce(mParam1);

    }

    /**
     * Accepts the response only if it is valid JSON, its action equals GET_TASK_STATUS_BREAKDOWN
     * and its status is true. The message field must itself hold a JSON array string. Each array
     * element becomes one TaskStatus. An empty array clears the list but leaves the chart
     * untouched.
     */
    private void onProcessGetTaskStatusBreakdownApiResponce(String apiResponceData){
        System.out.println("onProcessGetTaskStatusBreakdownApiResponce : " + apiResponceData);
        if (apiResponceData != null) {
            JSONParser jsonParser = new JSONParser();
            if (jsonParser.isValidData(apiResponceData)) {
                jsonParser.setJSONObject(apiResponceData);
                String action = jsonParser.getStringValueFromJsonObj(JSONDataKey.ACTION);
                if (action.equals(WebApiMethods.GET_TASK_STATUS_BREAKDOWN)) {
                    if (jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS)) {
                        String jsonArrayString = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);

                        if (jsonParser.isValidData(jsonArrayString)) {

                            jsonParser.setJSONArray(jsonArrayString);
                            // Clearing first keeps a repeated parse from duplicating entries.
                            this.taskStatusList.clear();

                            if (jsonParser.getArrayLength() > 0) {

                                for (int position = 0; position < jsonParser.getArrayLength(); position++) {
                                    // Points the parser's current object at this element, so the
                                    // getters below read its fields.
                                    jsonParser.setJSONObjectFromJSONArrayPosition(position);

                                    TaskStatus taskStatus=new TaskStatus();
                                    taskStatus.setTaskStatus(jsonParser.getStringValueFromJsonObj(JSONDataKey.TASK_STATUS));
                                    taskStatus.setTaskColor(jsonParser.getStringValueFromJsonObj(JSONDataKey.TASK_COLOR));
                                    taskStatus.setNumOfTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.NUM_TASKS));
                                    taskStatus.setNumOfOrders(jsonParser.getIntValueFromJsonObj(JSONDataKey.NUM_ORDERS));
                                    taskStatus.setNumOfPeople(jsonParser.getIntValueFromJsonObj(JSONDataKey.NUM_PEOPLE));
                                    taskStatus.setNumOfCustomers(jsonParser.getIntValueFromJsonObj(JSONDataKey.NUM_CUSTOMERS));


                                    this.taskStatusList.add(taskStatus);

                                }
                                // Runs once, after the loop, so totals are taken over the complete
                                // list.
                                onSetTaskStatusBreakdown();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns each entry into a slice whose value is its share of all tasks, and sets the matching
     * label text. sliceStatusList is kept parallel to pieData so a tapped slice index maps back to
     * its entry.
     */
    private void onSetTaskStatusBreakdown() {

        progressDialog.dismiss();
        if(taskStatusList!=null&&!taskStatusList.isEmpty()){
            // Example: counts 30, 10 and 60 give a total of 100. If every count is zero, each
            // percent becomes NaN from the float division.
            int totalTasks=getTotalTasks();
            ArrayList<PieHelper> pieData = new ArrayList<>();
            // The status of each slice, in slice order, so a tapped slice finds its own status.
            final List<TaskStatus> sliceStatusList = new ArrayList<>();

            for(TaskStatus taskStatus:taskStatusList){
                // The int product is cast to float before dividing, so fractions survive. For
                // example, 7 tasks of 40 gives 700/40 = 17.5, shown as "17.50%".
                float percent = (float)(taskStatus.getNumOfTasks()*100)/totalTasks;

                // Only the exact names Green, Grey, Orange and Red produce a slice and label.
                // Other colours still count toward totalTasks, so the drawn slices can then sum to
                // less than 100%.
                if(taskStatus.getTaskColor().equals("Green")){
                    tvCompOnTime.setText(""+taskStatus.getTaskStatus());

                    // String.format uses the default locale, so the decimal separator may be a
                    // comma.
                    String percentage=String.format("%.2f", percent)+"%";
                    pieData.add(new PieHelper(percent,percentage,Color.GREEN));
                    sliceStatusList.add(taskStatus);
                }

                else if(taskStatus.getTaskColor().equals("Grey")){
                    tvDueLater.setText(""+taskStatus.getTaskStatus());

                    String percentage=String.format("%.2f", percent)+"%";
                    pieData.add(new PieHelper(percent,percentage,Color.GRAY));
                    sliceStatusList.add(taskStatus);
                }
                else if(taskStatus.getTaskColor().equals("Orange")){
                    tvCompLate.setText(""+taskStatus.getTaskStatus());

                    String percentage=String.format("%.2f", percent)+"%";
                    // Orange entries are drawn with Color.YELLOW.
                    pieData.add(new PieHelper(percent,percentage,Color.YELLOW));
                    sliceStatusList.add(taskStatus);
                }
                else if(taskStatus.getTaskColor().equals("Red")){
                    tvOverdue.setText(""+taskStatus.getTaskStatus());

                    String percentage=String.format("%.2f", percent)+"%";
                    pieData.add(new PieHelper(percent,percentage,Color.RED));
                    sliceStatusList.add(taskStatus);
                }
            }

            // The label block becomes visible only after the chart has data.
            pieView.setData(pieData);
            llChartLabel.setVisibility(View.VISIBLE);

            pieView.setOnPieClickListener(new PieView.OnPieClickListener() {
                @Override
                public void onPieClick(int selectedPosition) {
                    // NO_SELECTED_INDEX means no slice was selected
                    if (selectedPosition != PieView.NO_SELECTED_INDEX) {
                        // Logs the tapped slice index under TAG.
                        Log.d(TAG, " index : " + selectedPosition);

                        // selectedPosition is a slice index, so it indexes sliceStatusList.
                        Intent intent = new Intent(getActivity(), CustomersByTaskStatusActivity.class);

                        // The status text and task count are passed on so the next screen can show
                        // the tapped slice's details.
                        intent.putExtra(ExtraKey.TASK_STATUS,
                                sliceStatusList.get(selectedPosition).getTaskStatus());
                        intent.putExtra(ExtraKey.NUM_OF_TASKS,
                                sliceStatusList.get(selectedPosition).getNumOfTasks());


                        startActivity(intent);

                    }
                }
            });

        }
    }

    /**
     * Sums the counts of every entry, including those with unrecognised colours. Example: 30 + 10
     * + 60 returns 100.
     */
    private int getTotalTasks(){
        int total=0;
        for(TaskStatus taskStatus:taskStatusList){
            total +=taskStatus.getNumOfTasks();
        }
        return total;
    }




    private void setGlobalVariable() {
        // The host activity is the Context used to build every helper below.
        cxt = getActivity();
        taskStatusList = new ArrayList<>();

        internetConnection = new InternetConnectionManager(cxt);
        saredPrefsHandler = new SharedPrefsHandler(cxt);
        progressDialog = new ProgressDialog(cxt);
        alertDialogManager= new AlertDialogManager(cxt);
        // The new queue starts its dispatcher threads immediately, which is why onDestroy stops
        // it.
        requestQueue= Volley.newRequestQueue(cxt);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads end with the fragment.
        requestQueue.stop();
    }
}
