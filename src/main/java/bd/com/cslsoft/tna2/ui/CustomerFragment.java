/*
 * Shows customers with their task counts and colour-band percentages, parsed from a JSON response
 * string handed to the fragment at creation, and lets the user re-sort that list and open one
 * customer's tasks. The string travels through the fragment arguments: onCreate reads it back,
 * onCreateView binds the list and sort bar, and onActivityCreated parses it into customerList and
 * attaches the adapter. The sort bar opens a modal dialog whose buttons only record a choice in
 * SORT_BY and SORT_ORDER. Pressing OK sorts customerList in place through Sorting and tells the
 * adapter to redraw. Tapping a row uses the row position as an index into that same list to start
 * TaskListByCustomerActivity.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.adapter.TasksByCustomerAdapter;
import bd.com.cslsoft.tna2.model.Customer;
import bd.com.cslsoft.tna2.parser.JSONParser;
import bd.com.cslsoft.tna2.utility.AlertDialogManager;
import bd.com.cslsoft.tna2.utility.ExtraKey;
import bd.com.cslsoft.tna2.utility.InternetConnectionManager;
import bd.com.cslsoft.tna2.utility.SharedPrefsHandler;
import bd.com.cslsoft.tna2.utility.Sorting;
import bd.com.cslsoft.tna2.utility.StaticValue;
import bd.com.cslsoft.tna2.webservice.JSONDataKey;
import bd.com.cslsoft.tna2.webservice.WebApiMethods;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the sort bar and as the adapter's row-click callback, so both
 * user actions arrive as methods of this class.
 */
public class CustomerFragment extends Fragment implements View.OnClickListener, TasksByCustomerAdapter.OnItemClickResponce {

    /**
     * Log tag used by the debug output of the raw response and of tapped row positions.
     */
    private String TAG = "CustomerFragment";
    /**
     * Bundle key under which newInstance stores the response string and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Raw JSON response text taken from the arguments; it stays null when no arguments were set,
     * and then nothing is parsed.
     */
    private String mParam1;
    private Context cxt;
    private ListView listView;
    /**
     * Created once, on the first successful parse, over customerList; the OK handler later
     * reorders that list and calls notifyDataSetChanged on this instance.
     */
    private TasksByCustomerAdapter customerAdapter;

    /**
     * Points at the most recently shown sorting dialog, because showSortingDialog builds a new
     * dialog each time and the OK handler dismisses through this field.
     */
    private AlertDialog sortOrderDialog;
    private LinearLayout llSort;

    /**
     * Shared by the parser, the adapter, the sort handler and the row-click handler, so row
     * positions always index the list in its current sorted order.
     */
    private List<Customer> customerList;
    private RequestQueue requestQueue;

    private AlertDialogManager alertDialogManager;
    private InternetConnectionManager internetConnection;
    private SharedPrefsHandler saredPrefsHandler;
    private ProgressDialog progressDialog;

    /**
     * Current sort choice, ascending by customer at first; it lives in fields so a reopened dialog
     * highlights the previous choice.
     */
    private int SORT_ORDER = StaticValue.ASC_ORDER, SORT_BY = StaticValue.BY_CUSTOMER;

    /**
     * Factory that puts the response string in the argument Bundle rather than a field, because
     * the framework restores arguments when it re-creates a fragment through the empty
     * constructor.
     */
    public static CustomerFragment newInstance(String param1) {
        CustomerFragment fragment = new CustomerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public CustomerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs while the fragment is attached, so getActivity() inside setGlobalVariable already
        // returns the host activity used as the context.
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 stays null, and onActivityCreated then skips parsing and
        // leaves the list empty.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        setGlobalVariable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_customer, container, false);
        // The list and the sort bar exist only after inflation, so any parsing that reaches
        // onSetCustomers has to wait until this method has run.
        listView = (ListView) view.findViewById(R.id.listView1);
        llSort = (LinearLayout) view.findViewById(R.id.ll_sort);
        // The fragment itself handles the click, and its onClick maps the ll_sort id to the
        // sorting dialog.
        llSort.setOnClickListener(this);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Parsing happens here and not in onCreate because onSetCustomers writes to listView,
        // which onCreateView sets up before this callback runs.
        super.onActivityCreated(savedInstanceState);
        if (mParam1 != null){
            onProcessGetTopMgtCustomerApiResponce(mParam1);
        }
    }

    /// method for processing the customer list response
    private void onProcessGetTopMgtCustomerApiResponce(String response) {
        // Logs the full response text at debug level before any check is made.
        Log.d(TAG, "response : " + response);
        // Each check below is nested, so a null or invalid response, a different action, a false
        // status or an invalid message leaves the screen unchanged without any message to the
        // user.
        if (response != null) {
            JSONParser parser = new JSONParser();
            if (parser.isValidData(response)) {
                // The parser holds state: setJSONObject sets the current object, setJSONArray
                // replaces the working array, and setJSONObjectFromJSONArrayPosition moves the
                // current object to one element, so the calls must come in this order.
                parser.setJSONObject(response);
                String action = parser.getStringValueFromJsonObj(JSONDataKey.ACTION);
                // Accepts only a reply whose action field names the top-management customer call,
                // so a response for a different call is ignored here.
                if (action.equals(WebApiMethods.GET_TOP_MGT_CUSTOMER)){
                    boolean status = parser.getBooleanValueFromJsonObj(JSONDataKey.STATUS);
                    if (status){
                        // The message field holds the customer rows as a JSON array in string
                        // form, which is validated and then parsed as a second step.
                        String message = parser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                        if (parser.isValidData(message)){
                            parser.setJSONArray(message);
                            // Clearing before refilling means that parsing again replaces the rows
                            // instead of appending duplicates; if the array turns out to be empty
                            // the list stays cleared and the adapter is not touched.
                            customerList.clear();
                            if (parser.getArrayLength() > 0){
                                for (int i=0; i<parser.getArrayLength(); i++){
                                    // Moves the parser's current object to element i, so every
                                    // getter call below reads fields of that one customer.
                                    parser.setJSONObjectFromJSONArrayPosition(i);

                                    Customer customer = new Customer();
                                    customer.setCustomerID(parser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER_ID));
                                    customer.setCustomerName(parser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));

                                    // Counts come back as ints; the four coloured counts are grey,
                                    // green, orange and red, which the sort options later rank by
                                    // percentage.
                                    customer.setTotalTasks(parser.getIntValueFromJsonObj(JSONDataKey.TOTAL_TASKS));
                                    customer.setNumOrders(parser.getIntValueFromJsonObj(JSONDataKey.NUM_ORDERS));
                                    customer.setGreyTasks(parser.getIntValueFromJsonObj(JSONDataKey.GRAY_TASKS));
                                    customer.setGreenTasks(parser.getIntValueFromJsonObj(JSONDataKey.GREEN_TASKS));
                                    customer.setOrangeTasks(parser.getIntValueFromJsonObj(JSONDataKey.ORANGE_TASKS));
                                    customer.setRedTasks(parser.getIntValueFromJsonObj(JSONDataKey.RED_TASKS));
                                    // Percentages are read as doubles and narrowed to float for
                                    // the Customer setters, so a value such as 33.333333333 is
                                    // stored with float precision.
                                    customer.setGreyTasksPct((float) parser.getDoubleValueFromJsonObj(JSONDataKey.GREY_TASKS_PCT));
                                    customer.setGreenTasksPct((float) parser.getDoubleValueFromJsonObj(JSONDataKey.GREEN_TASKS_PCT));
                                    customer.setOrangeTasksPct((float) parser.getDoubleValueFromJsonObj(JSONDataKey.ORANGE_TASKS_PCT));
                                    customer.setRedTasksPct((float) parser.getDoubleValueFromJsonObj(JSONDataKey.RED_TASKS_PCT));

                                    customerList.add(customer);
                                }
                                // Called only when at least one row was parsed, so a non-empty
                                // customerList always has a non-null customerAdapter behind it.
                                onSetCustomers();
                            }
                        }
                    }
                }
            }
        }
    }

    /// method for Set Customers
    private void onSetCustomers() {
        // Detaching first and then attaching again makes the ListView take the adapter anew, which
        // redraws the rows even when the adapter object is the same as before.
        listView.setAdapter(null);
        // The adapter is built once over customerList; later parses refill that list and reuse
        // this instance instead of creating a new one.
        if (customerAdapter == null){
            customerAdapter = new TasksByCustomerAdapter(getActivity(), customerList);
        }
        // Registers this fragment so a row tap reaches onClickResponce with that row's position.
        customerAdapter.setOnItemClickResponce(this);
        listView.setAdapter(customerAdapter);
    }

    //method for set value to Global Variable
    private void setGlobalVariable() {
        // Every helper below is built from this context; it is the host activity, captured during
        // onCreate.
        cxt = getActivity();
        customerList = new ArrayList<>();
        internetConnection = new InternetConnectionManager(cxt);
        saredPrefsHandler = new SharedPrefsHandler(cxt);
        progressDialog = new ProgressDialog(cxt);
        alertDialogManager = new AlertDialogManager(cxt);
        // Volley queue owned by this fragment; onDestroy stops it.
        requestQueue = Volley.newRequestQueue(cxt);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads end with the fragment.
        requestQueue.stop();
    }


    //method for show sorting dialog
    private void showSortingDialog() {
        // Inflates a fresh dialog view on each call, so button state comes only from the SORT_BY
        // and SORT_ORDER fields and not from an earlier dialog.
        View view = View.inflate(cxt, R.layout.dialog_sorting_common, null);
        final Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        final Button btnAscending = (Button) view.findViewById(R.id.btn_ascending);
        final Button btnDescending = (Button) view.findViewById(R.id.btn_descending);
        // The layout's generic buttons btn_1 to btn_7 are given this screen's labels; btn_1 is
        // made visible explicitly so it shows whatever the layout's default is.
        final Button btnCustomer = (Button) view.findViewById(R.id.btn_1);
        btnCustomer.setText("Customer");
        btnCustomer.setVisibility(View.VISIBLE);
        final Button btnOrders = (Button) view.findViewById(R.id.btn_2);
        btnOrders.setText("Orders");
        btnOrders.setBackgroundResource(R.color.dialog_bg_yellow_color);
        btnOrders.setTextColor(getResources().getColor(R.color.backgraound));
        final Button btnNumTasks = (Button) view.findViewById(R.id.btn_3);
        btnNumTasks.setText(" Num Tasks");
        final Button btnOverDue = (Button) view.findViewById(R.id.btn_4);
        btnOverDue.setText("Overdue");
        final Button btnCompLate = (Button) view.findViewById(R.id.btn_5);
        btnCompLate.setText("CompLate");
        final Button btnCompOnTime = (Button) view.findViewById(R.id.btn_6);
        btnCompOnTime.setText("CompOnTime");
        final Button btnDueLater = (Button) view.findViewById(R.id.btn_7);
        btnDueLater.setText("DueLater");


        // Highlight rule used throughout the dialog: the chosen button gets the backgraound colour
        // as background with yellow text, and unchosen buttons get the reverse.
        if (SORT_ORDER == StaticValue.ASC_ORDER){
            btnAscending.setBackgroundResource(R.color.backgraound);
            btnAscending.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnDescending.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDescending.setTextColor(getResources().getColor(R.color.backgraound));
        }else {
            btnDescending.setBackgroundResource(R.color.backgraound);
            btnDescending.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnAscending.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnAscending.setTextColor(getResources().getColor(R.color.backgraound));
        }

        // Applies the highlight rule to the saved SORT_BY; for example with SORT_BY equal to
        // OVERDUE, btnOverDue gets the backgraound background with yellow text and the other
        // buttons get yellow backgrounds.
        if (SORT_BY == StaticValue.BY_CUSTOMER){
            btnCustomer.setBackgroundResource(R.color.backgraound);
            btnCustomer.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnNumTasks.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnNumTasks.setTextColor(getResources().getColor(R.color.backgraound));
            btnOrders.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOrders.setTextColor(getResources().getColor(R.color.backgraound));
            btnOverDue.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOverDue.setTextColor(getResources().getColor(R.color.backgraound));
            btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));
            btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));
            btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));
        }else if (SORT_BY == StaticValue.NO_OF_TASKS){
            btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));
            btnNumTasks.setBackgroundResource(R.color.backgraound);
            btnNumTasks.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnOrders.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOrders.setTextColor(getResources().getColor(R.color.backgraound));
            btnOverDue.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOverDue.setTextColor(getResources().getColor(R.color.backgraound));
            btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));
            btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));
            btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));
        }else if (SORT_BY == StaticValue.NO_OF_ORDERS){
            btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));
            btnNumTasks.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnNumTasks.setTextColor(getResources().getColor(R.color.backgraound));
            btnOrders.setBackgroundResource(R.color.backgraound);
            btnOrders.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnOverDue.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOverDue.setTextColor(getResources().getColor(R.color.backgraound));
            btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));
            btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));
            btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));
        }else if (SORT_BY == StaticValue.OVERDUE){
            btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));
            btnNumTasks.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnNumTasks.setTextColor(getResources().getColor(R.color.backgraound));
            btnOrders.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOrders.setTextColor(getResources().getColor(R.color.backgraound));
            btnOverDue.setBackgroundResource(R.color.backgraound);
            btnOverDue.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));
            btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));
            btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));
        }else if (SORT_BY == StaticValue.COMPLATE){
            btnNumTasks.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnNumTasks.setTextColor(getResources().getColor(R.color.backgraound));
            btnOrders.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOrders.setTextColor(getResources().getColor(R.color.backgraound));
            btnOverDue.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOverDue.setTextColor(getResources().getColor(R.color.backgraound));
            btnCompLate.setBackgroundResource(R.color.backgraound);
            btnCompLate.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));
            btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));
        }else if (SORT_BY == StaticValue.COMPONTIME){
            btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));
            btnNumTasks.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnNumTasks.setTextColor(getResources().getColor(R.color.backgraound));
            btnOrders.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOrders.setTextColor(getResources().getColor(R.color.backgraound));
            btnOverDue.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOverDue.setTextColor(getResources().getColor(R.color.backgraound));
            btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));
            btnCompOnTime.setBackgroundResource(R.color.backgraound);
            btnCompOnTime.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));
        }else if (SORT_BY == StaticValue.DUELATER){
            btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));
            btnNumTasks.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnNumTasks.setTextColor(getResources().getColor(R.color.backgraound));
            btnOrders.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOrders.setTextColor(getResources().getColor(R.color.backgraound));
            btnOverDue.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOverDue.setTextColor(getResources().getColor(R.color.backgraound));
            btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));
            btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));
            btnDueLater.setBackgroundResource(R.color.backgraound);
            btnDueLater.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));;
        }



        // Ascending and descending only update SORT_ORDER and the two button colours; nothing is
        // re-sorted until OK is pressed.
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
        // Each sort-key button writes its constant to SORT_BY at once and restyles all seven key
        // buttons so that exactly its own is highlighted.
        btnCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.BY_CUSTOMER;

                btnCustomer.setBackgroundResource(R.color.backgraound);
                btnCustomer.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnNumTasks.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnNumTasks.setTextColor(getResources().getColor(R.color.backgraound));
                btnOrders.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOrders.setTextColor(getResources().getColor(R.color.backgraound));
                btnOverDue.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOverDue.setTextColor(getResources().getColor(R.color.backgraound));
                btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));
                btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));
                btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));


            }
        });
        // Selects the task-count key, which the OK handler maps to
        // Sorting.noOfTasksInTaskByCustomer.
        btnNumTasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.NO_OF_TASKS;

                btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));
                btnNumTasks.setBackgroundResource(R.color.backgraound);
                btnNumTasks.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnOrders.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOrders.setTextColor(getResources().getColor(R.color.backgraound));
                btnOverDue.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOverDue.setTextColor(getResources().getColor(R.color.backgraound));
                btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));
                btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));
                btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });
        // Selects the order-count key, which the OK handler maps to
        // Sorting.noOfOrdersInTaskByCustomer.
        btnOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.NO_OF_ORDERS;

                btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));
                btnNumTasks.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnNumTasks.setTextColor(getResources().getColor(R.color.backgraound));
                btnOrders.setBackgroundResource(R.color.backgraound);
                btnOrders.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnOverDue.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOverDue.setTextColor(getResources().getColor(R.color.backgraound));
                btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));
                btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));
                btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });


        /// listener for overdue btn
        btnOverDue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.OVERDUE;

                btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));
                btnNumTasks.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnNumTasks.setTextColor(getResources().getColor(R.color.backgraound));
                btnOrders.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOrders.setTextColor(getResources().getColor(R.color.backgraound));
                btnOverDue.setBackgroundResource(R.color.backgraound);
                btnOverDue.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));
                btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));
                btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });

        // listener for complate btn
        btnCompLate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.COMPLATE;

                btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));
                btnNumTasks.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnNumTasks.setTextColor(getResources().getColor(R.color.backgraound));
                btnOrders.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOrders.setTextColor(getResources().getColor(R.color.backgraound));
                btnOverDue.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOverDue.setTextColor(getResources().getColor(R.color.backgraound));
                btnCompLate.setBackgroundResource(R.color.backgraound);
                btnCompLate.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));
                btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });

        ///listener for componetime btn
        btnCompOnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.COMPONTIME;

                btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));
                btnNumTasks.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnNumTasks.setTextColor(getResources().getColor(R.color.backgraound));
                btnOrders.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOrders.setTextColor(getResources().getColor(R.color.backgraound));
                btnOverDue.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOverDue.setTextColor(getResources().getColor(R.color.backgraound));
                btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));
                btnCompOnTime.setBackgroundResource(R.color.backgraound);
                btnCompOnTime.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });

        ///listener for duelater btn
        btnDueLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.DUELATER;

                btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));
                btnNumTasks.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnNumTasks.setTextColor(getResources().getColor(R.color.backgraound));
                btnOrders.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOrders.setTextColor(getResources().getColor(R.color.backgraound));
                btnOverDue.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOverDue.setTextColor(getResources().getColor(R.color.backgraound));
                btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));
                btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));
                btnDueLater.setBackgroundResource(R.color.backgraound);
                btnDueLater.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));;
            }
        });


        // OK is the only way out of the dialog, because it is made non-cancelable below, so the
        // choice saved in the fields is applied every time the dialog closes.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before sorting, so it closes even when there is nothing
                // to sort.
                sortOrderDialog.dismiss();
                // A list with zero or one customer is already in order, so sorting is skipped; a
                // longer list implies the adapter exists, since rows are only added just before
                // onSetCustomers runs.
                if (customerList != null && customerList.size() > 1){
                    // One branch per key; within each, the boolean passed to Sorting is false for
                    // ascending and true for descending, so ascending by customer becomes
                    // customerInTaskByCustomer(customerList, false).
                    if (SORT_BY == StaticValue.BY_CUSTOMER){
                        if (SORT_ORDER == StaticValue.ASC_ORDER){
                            Sorting.customerInTaskByCustomer(customerList, false);
                            // The list is reordered in place, and this call makes the adapter
                            // redraw its rows in the new order.
                            customerAdapter.notifyDataSetChanged();
                        }else {
                            Sorting.customerInTaskByCustomer(customerList, true);
                            customerAdapter.notifyDataSetChanged();
                        }
                    }else if (SORT_BY == StaticValue.NO_OF_ORDERS){
                        if (SORT_ORDER == StaticValue.ASC_ORDER){
                            Sorting.noOfOrdersInTaskByCustomer(customerList, false);
                            customerAdapter.notifyDataSetChanged();
                        }else {
                            Sorting.noOfOrdersInTaskByCustomer(customerList, true);
                            customerAdapter.notifyDataSetChanged();
                        }
                    }else if(SORT_BY == StaticValue.NO_OF_TASKS){
                        if (SORT_ORDER == StaticValue.ASC_ORDER){
                            Sorting.noOfTasksInTaskByCustomer(customerList, false);
                            customerAdapter.notifyDataSetChanged();
                        }else {
                            Sorting.noOfTasksInTaskByCustomer(customerList, true);
                            customerAdapter.notifyDataSetChanged();
                        }
                    }else if(SORT_BY == StaticValue.OVERDUE){
                        if (SORT_ORDER == StaticValue.ASC_ORDER){
                            Sorting.overDuePercInTaskByCustomer(customerList, false);
                            customerAdapter.notifyDataSetChanged();
                        }else {
                            Sorting.overDuePercInTaskByCustomer(customerList, true);
                            customerAdapter.notifyDataSetChanged();
                        }
                    }else if(SORT_BY == StaticValue.COMPLATE){
                        if (SORT_ORDER == StaticValue.ASC_ORDER){
                            Sorting.compLatePercInTaskByCustomer(customerList, false);
                            customerAdapter.notifyDataSetChanged();
                        }else {
                            Sorting.compLatePercInTaskByCustomer(customerList, true);
                            customerAdapter.notifyDataSetChanged();
                        }
                    }else if(SORT_BY == StaticValue.COMPONTIME){
                        if (SORT_ORDER == StaticValue.ASC_ORDER){
                            Sorting.compOnTimePercInTaskByCustomer(customerList, false);
                            customerAdapter.notifyDataSetChanged();
                        }else {
                            Sorting.compOnTimePercInTaskByCustomer(customerList, true);
                            customerAdapter.notifyDataSetChanged();
                        }
                    }else if(SORT_BY == StaticValue.DUELATER){
                        if (SORT_ORDER == StaticValue.ASC_ORDER){
                            Sorting.dueLaterPercInTaskByCustomer(customerList, false);
                            customerAdapter.notifyDataSetChanged();
                        }else {
                            Sorting.dueLaterPercInTaskByCustomer(customerList, true);
                            customerAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });




        // The dialog is built after all listeners are attached, and its reference is stored in
        // sortOrderDialog before show so the OK listener can dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setView(view);
        sortOrderDialog = builder.create();
        // With both outside touch and the back key blocked, OK is the only way to close the
        // dialog.
        sortOrderDialog.setCanceledOnTouchOutside(false);
        sortOrderDialog.setCancelable(false);
        sortOrderDialog.show();

    }

    @Override
    public void onClick(View view) {
        // Only the sort bar is registered with this listener, so the one case covers every click
        // that arrives here.
        switch (view.getId()){
            case R.id.ll_sort:
                showSortingDialog();
                break;
        }
    }



    @Override
    public void onClickResponce(int position) {
        Log.d(TAG, "position : "+position);
        // Opens the task list for the tapped customer, passing its name and ID.
        Intent intent = new Intent(getActivity(), TaskListByCustomerActivity.class);
        intent.putExtra(ExtraKey.CUSTOMER_NAME, customerList.get(position).getCustomerName());
        intent.putExtra(ExtraKey.CUSTOMER_ID, customerList.get(position).getCustomerID());
        // Passes false for OWN_TASKS_ONLY, so the next screen is not limited to the user's own
        // tasks.
        intent.putExtra(ExtraKey.OWN_TASKS_ONLY, false);
        startActivity(intent);
    }
}
