/*
 * Shows per-customer task statistics (order and task counts, coloured task totals and their
 * percentages) and opens that customer's task list when a row is tapped. The data comes only from
 * a response string supplied through the factory argument. onActivityCreated hands that string to
 * the parser, which checks the action and status, fills customerList and installs a list adapter.
 * The click handler reads the same customerList by position, so the adapter and the handler share
 * one list.
 */
package bd.com.cslsoft.tna2.ui;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.adapter.TasksByCustomerAdapter;
import bd.com.cslsoft.tna2.model.Customer;
import bd.com.cslsoft.tna2.parser.JSONParser;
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
 * A simple {@link Fragment} subclass listing task statistics per customer.
 * Use the {@link TaskByCustomerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TaskByCustomerFragment extends Fragment implements TasksByCustomerAdapter.OnItemClickResponce{
    private static final String ARG_PARAM1 = "param1";
    private String TAG = "TaskByCustomerFragment";
    /**
     * Raw response body given to newInstance, and the only source of data for this screen.
     */
    private String mParam1;

    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    private InternetConnectionManager internetConnection;
    private Context cxt;
    private AlertDialog alertDialog;
    private SharedPrefsHandler saredPrefsHandler;
    /**
     * Backing list for the adapter and the index source for onClickResponce.
     */
    private List<Customer> customerList;
    private int totalOveDueTask;
    private AlertDialogManager alertDialogManager;

    public TaskByCustomerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment TaskByCustomerFragment.
     */
    public static TaskByCustomerFragment newInstance(String param1) {
        TaskByCustomerFragment fragment = new TaskByCustomerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        // Creates the helpers and the empty customerList before onActivityCreated can parse into
        // it.
        setGlobalVariable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_task_by_customer, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without an argument no request is made, so the list stays blank.
        if (mParam1 != null) {
            onProcessGetTopMgtCustomerApiResponce(mParam1);
        }
    }

    private void onProcessGetTopMgtCustomerApiResponce(String response) {
        Log.d(TAG, "response : "+response);
        if (response != null) {
            JSONParser parser = new JSONParser();
            if (parser.isValidData(response)) {
                parser.setJSONObject(response);

                // The payload is accepted only when its action names the top-management customer
                // method and its status is true.
                if (parser.getStringValueFromJsonObj(JSONDataKey.ACTION).equals(WebApiMethods.GET_TOP_MGT_CUSTOMER) &&
                        parser.getBooleanValueFromJsonObj(JSONDataKey.STATUS)) {
                    String message = parser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                    if (parser.isValidData(message)) {
                        parser.setJSONArray(message);
                        // The list is cleared as soon as the message array parses, even if it
                        // turns out to be empty, but the adapter is rebuilt only when at least one
                        // customer arrived.
                        customerList.clear();

                        if (parser.getArrayLength() > 0) {

                            for (int i = 0; i < parser.getArrayLength(); i++) {
                                parser.setJSONObjectFromJSONArrayPosition(i);
                                Customer c = new Customer();

                                // Each array element becomes one Customer, filled with its ID,
                                // name, counts and colour-coded task totals.
                                c.setCustomerID(parser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER_ID));
                                c.setCustomerName(parser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                c.setTotalTasks(parser.getIntValueFromJsonObj(JSONDataKey.TOTAL_TASKS));
                                c.setNumOrders(parser.getIntValueFromJsonObj(JSONDataKey.NUM_ORDERS));
                                c.setGreyTasks(parser.getIntValueFromJsonObj(JSONDataKey.GRAY_TASKS));
                                c.setGreenTasks(parser.getIntValueFromJsonObj(JSONDataKey.GREEN_TASKS));
                                c.setOrangeTasks(parser.getIntValueFromJsonObj(JSONDataKey.ORANGE_TASKS));
                                c.setRedTasks(parser.getIntValueFromJsonObj(JSONDataKey.RED_TASKS));

                                // Percentages arrive as doubles and are narrowed to float, keeping
                                // about seven significant digits; for example, 33.333333333
                                // becomes 33.333332.
                                c.setGreyTasksPct((float)parser.getDoubleValueFromJsonObj(JSONDataKey.GREY_TASKS_PCT));
                                c.setGreenTasksPct((float)parser.getDoubleValueFromJsonObj(JSONDataKey.GREEN_TASKS_PCT));
                                c.setOrangeTasksPct((float)parser.getDoubleValueFromJsonObj(JSONDataKey.ORANGE_TASKS_PCT));
                                c.setRedTasksPct((float)parser.getDoubleValueFromJsonObj(JSONDataKey.RED_TASKS_PCT));

                                customerList.add(c);
                            }

                            onSetCustomers();
                        }
                    }
                }
            }
        }
    }

    private void onSetCustomers() {

        // getView() returns the inflated layout here because this only runs from
        // onActivityCreated, after onCreateView has returned it; the list view is looked up again
        // on each call.
        ListView listView = (ListView) getView().findViewById(R.id.listView1);
        TasksByCustomerAdapter adapter = new TasksByCustomerAdapter(getActivity(), customerList);
        // Registers this fragment so that row taps come back to onClickResponce with the row's
        // position.
        adapter.setOnItemClickResponce(this);
        listView.setAdapter(adapter);
    }

    private void setGlobalVariable() {
        cxt = getActivity();
        customerList = new ArrayList<>();
        internetConnection = new InternetConnectionManager(cxt);
        saredPrefsHandler = new SharedPrefsHandler(cxt);
        progressDialog = new ProgressDialog(cxt);
        alertDialogManager = new AlertDialogManager(cxt);

        requestQueue = Volley.newRequestQueue(cxt);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads end with the fragment.
        requestQueue.stop();
    }

    @Override
    public void onClickResponce(int position) {
        Log.d(TAG,"position : "+position);

        // The intent carries the tapped customer's name and ID, plus OWN_TASKS_ONLY set to true,
        // to the task-list screen.
        Intent intent = new Intent(getActivity(),TaskListByCustomerActivity.class);
        intent.putExtra(ExtraKey.CUSTOMER_NAME,customerList.get(position).getCustomerName());
        intent.putExtra(ExtraKey.CUSTOMER_ID,customerList.get(position).getCustomerID());
        intent.putExtra(ExtraKey.OWN_TASKS_ONLY,true);
        startActivity(intent);

    }
}
