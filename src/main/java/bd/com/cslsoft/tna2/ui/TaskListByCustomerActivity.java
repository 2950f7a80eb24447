/*
 * Shows the orders of one customer as a searchable, sortable list and opens the task status screen
 * for a tapped row. Each time the screen resumes, the customer ID from the launching intent is
 * POSTed through Volley. The JSON reply is parsed into Customer rows that fill filterCustomerList
 * in place, with a separate copy kept in allCustomerList. The search box and the cancel button
 * rebuild filterCustomerList from that copy. The sort dialog reorders filterCustomerList only, and
 * the single adapter around that same list is notified after every change.
 */
package bd.com.cslsoft.tna2.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.adapter.OrdersByCustomerAdapter;
import bd.com.cslsoft.tna2.model.Customer;
import bd.com.cslsoft.tna2.parser.JSONParser;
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
 * Serves as the click listener for its own header views and as the row-click callback of
 * OrdersByCustomerAdapter, so both routes end in methods of this class.
 */
public class TaskListByCustomerActivity extends AppCompatActivity implements View.OnClickListener,
        OrdersByCustomerAdapter.OnItemClickResponce {


    /**
     * Log tag; only the raw server response and tapped row positions are logged under it.
     */
    private String TAG = "TaskList";

    private Context cxt;
    private LinearLayout llBack, llSearch, llSort;
    private TextView tvCancel;
    private ProgressDialog progressDialog;
    private InternetConnectionManager internetConnection;
    private SharedPrefsHandler sharedPrefsHandler;
    private RequestQueue requestQueue;

    private ListView listView;
    /**
     * Stays null until the first successful parse, and the search and cancel handlers use that
     * null to tell that nothing has been loaded yet; after a load it holds rows in server order
     * and is never sorted.
     */
    private List<Customer> allCustomerList;
    /**
     * Created once and never reassigned, because the adapter keeps this exact instance; every
     * load, filter and sort clears or reorders it in place, and row positions from the adapter
     * index into it.
     */
    private List<Customer> filterCustomerList;
    /**
     * Built on the first load and reused afterwards; null before that, which is why handlers check
     * it before calling notifyDataSetChanged.
     */
    private OrdersByCustomerAdapter customerAdapter;

    private SearchView search;

    /**
     * Read from the intent on each resume, then sent to the server as "true" or "false" and
     * forwarded to the next screen.
     */
    private boolean ownTasksOnlyFlag;

    /**
     * Persist across openings of the sort dialog, so it highlights the last choice; the loaded
     * list is not sorted by these defaults until OK is pressed.
     */
    private int SORT_ORDER = StaticValue.ASC_ORDER;
    private int SORT_BY = StaticValue.SHIPMENT_DATE;
    /**
     * Kept as a field so the OK handler, created before the dialog is built, can dismiss it.
     */
    private AlertDialog sortOrderDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list_by_customer);

        // Order matters: the listeners set up next use the views and objects that
        // setGlobalVariable looks up and creates.
        setGlobalVariable();
        setSearchListener();
        setOnClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so returning from the task status screen fetches
        // the list again and replaces the shown rows.
        getExtraValue();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setSearchListener(){
        // Hides the tv_style label while the search field has focus and shows it again once focus
        // leaves.
        search.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    ((TextView)findViewById(R.id.tv_style)).setVisibility(View.GONE);
                }
                else {
                    ((TextView)findViewById(R.id.tv_style)).setVisibility(View.VISIBLE);
                }
            }
        });
        // Filtering happens on every text change; the submit key does no extra work.
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit key to SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // nothing loaded yet, nothing to filter
                if(allCustomerList == null || customerAdapter == null){
                    return false;
                }
                // An empty query restores every loaded row, in server order, which drops any sort
                // applied earlier.
                if(newText.equals("") || newText.isEmpty()){
                    filterCustomerList.clear();
                    filterCustomerList.addAll(allCustomerList);
                    customerAdapter.notifyDataSetChanged();
                }
                else {
                    // Each change filters afresh from allCustomerList rather than from the current
                    // results, so deleting characters widens the matches again.
                    filterCustomerList.clear();
                    for(Customer customer: allCustomerList){
                        // Lowercasing both sides makes the match case-insensitive; lowering the
                        // query again on each pass leaves it unchanged after the first.
                        newText = newText.toLowerCase();
                        String customerStyle = customer.getStyleNo().toLowerCase();
                        // Matches anywhere in the style number: for rows "AB-100" and "cd-200",
                        // typing "B-1" becomes "b-1", which is found in "ab-100" only, so one row
                        // remains.
                        if(customerStyle.indexOf(newText,0)!=-1){
                            filterCustomerList.add(customer);
                        }
                    }
                    customerAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });


    }
    /**
     * Looks up the layout views and creates the helpers; it must run before any listener is
     * attached or any request is made.
     */
    private void setGlobalVariable(){
        search = findViewById(R.id.searchView1);
        cxt = this;
        listView = findViewById(R.id.listView1);
        // The only place this list is created; later code clears and refills it but never replaces
        // it.
        filterCustomerList = new ArrayList<>();
        llBack = findViewById(R.id.ll_back);
        llSort = findViewById(R.id.ll_sort);
        llSearch = findViewById(R.id.ll_search);
        tvCancel = findViewById(R.id.tv_cancel);
        internetConnection = new InternetConnectionManager(cxt);
        sharedPrefsHandler = new SharedPrefsHandler(cxt);
        progressDialog = new ProgressDialog(cxt);
        // One queue per screen; onDestroy stops it.
        requestQueue = Volley.newRequestQueue(cxt);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads end with the screen.
        requestQueue.stop();
    }

    /**
     * All four header views share the onClick switch below.
     */
    private void setOnClickListener(){
        llBack.setOnClickListener(this);
        llSort.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_back:
            // Goes through onBackPressed, so the header back view and the device back key behave
            // the same.
            onBackPressed();
            break;

            case R.id.ll_search:
                // Expanding the SearchView and asking for focus also fires the focus listener,
                // which hides tv_style.
                search.setIconified(false);
                search.requestFocus();
                break;

            case R.id.ll_sort:
                showSortingDialog();
                break;

            case R.id.tv_cancel:
                // Restores the full loaded list without touching the query text; nothing happens
                // before the first load because the list and adapter are still null.
                if(allCustomerList != null && customerAdapter != null){
                    filterCustomerList.clear();
                    filterCustomerList.addAll(allCustomerList);
                    customerAdapter.notifyDataSetChanged();
                }
                break;

        }
    }

    /**
     * Builds a new dialog on each call, highlights the current order and sort key, lets taps
     * change both fields at once, and applies the sort only when OK is pressed.
     */
    private void showSortingDialog(){

        // Inflated without a parent because the AlertDialog takes the view through setView.
        View mView = View.inflate(cxt, R.layout.dialog_sorting_common, null);
        Button btn_ok = mView.findViewById(R.id.btn_ok);

        final Button btnAscending, btnDescending, btnStyleNo, btnShipmentDate, btnOverdue, btnCompLate, btnCompOnTime,
                btnDueLater;

        btnAscending = mView.findViewById(R.id.btn_ascending);
        btnDescending = mView.findViewById(R.id.btn_descending);
        btnShipmentDate = mView.findViewById(R.id.btn_2);
        btnStyleNo = mView.findViewById(R.id.btn_3);
        btnOverdue = mView.findViewById(R.id.btn_4);
        btnCompLate = mView.findViewById(R.id.btn_5);
        btnCompOnTime = mView.findViewById(R.id.btn_6);
        btnDueLater = mView.findViewById(R.id.btn_7);

        // Highlight scheme: the chosen button gets the backgraound background with
        // dialog_bg_yellow_color text, and the other button gets the reverse.
        if(SORT_ORDER == StaticValue.ASC_ORDER){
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

        // Same scheme for the six sort keys: exactly one matches SORT_BY and is highlighted; if
        // the value matches none of them, no key button is highlighted.
        if(SORT_BY == StaticValue.STYLE_NO){
            btnStyleNo.setBackgroundResource(R.color.backgraound);
            btnStyleNo.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
            btnOverdue.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOverdue.setTextColor(getResources().getColor(R.color.backgraound));
            btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));
            btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));
            btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));
        }else if(SORT_BY == StaticValue.SHIPMENT_DATE){
            btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
            btnShipmentDate.setBackgroundResource(R.color.backgraound);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnOverdue.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOverdue.setTextColor(getResources().getColor(R.color.backgraound));
            btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));
            btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));
            btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));
        }else if(SORT_BY == StaticValue.OVERDUE){
            btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
            btnOverdue.setBackgroundResource(R.color.backgraound);
            btnOverdue.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));
            btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));
            btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));
        }else if(SORT_BY == StaticValue.COMPLATE){
            btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
            btnOverdue.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOverdue.setTextColor(getResources().getColor(R.color.backgraound));
            btnCompLate.setBackgroundResource(R.color.backgraound);
            btnCompLate.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));
            btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));
        }else if(SORT_BY == StaticValue.COMPONTIME){
            btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
            btnOverdue.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOverdue.setTextColor(getResources().getColor(R.color.backgraound));
            btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));
            btnCompOnTime.setBackgroundResource(R.color.backgraound);
            btnCompOnTime.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));
        }else if(SORT_BY == StaticValue.DUELATER){
            btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
            btnOverdue.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOverdue.setTextColor(getResources().getColor(R.color.backgraound));
            btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));
            btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));
            btnDueLater.setBackgroundResource(R.color.backgraound);
            btnDueLater.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
        }

        // Taps assign SORT_ORDER at once, before OK, so the choice is kept for the next opening
        // even though the list is sorted only on OK.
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
        // Each key button assigns SORT_BY and repaints all six buttons, so only the tapped one
        // stays highlighted.
        btnStyleNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.STYLE_NO;

                btnStyleNo.setBackgroundResource(R.color.backgraound);
                btnStyleNo.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
                btnOverdue.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOverdue.setTextColor(getResources().getColor(R.color.backgraound));
                btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));
                btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));
                btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });
        btnShipmentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.SHIPMENT_DATE;

                btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
                btnShipmentDate.setBackgroundResource(R.color.backgraound);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnOverdue.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOverdue.setTextColor(getResources().getColor(R.color.backgraound));
                btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));
                btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));
                btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });
        btnOverdue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.OVERDUE;

                btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
                btnOverdue.setBackgroundResource(R.color.backgraound);
                btnOverdue.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));
                btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));
                btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });
        btnCompLate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.COMPLATE;

                btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
                btnOverdue.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOverdue.setTextColor(getResources().getColor(R.color.backgraound));
                btnCompLate.setBackgroundResource(R.color.backgraound);
                btnCompLate.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));
                btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });
        btnCompOnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.COMPONTIME;

                btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
                btnOverdue.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOverdue.setTextColor(getResources().getColor(R.color.backgraound));
                btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));
                btnCompOnTime.setBackgroundResource(R.color.backgraound);
                btnCompOnTime.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });
        btnDueLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.DUELATER;

                btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));
                btnOverdue.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOverdue.setTextColor(getResources().getColor(R.color.backgraound));
                btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));
                btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));
                btnDueLater.setBackgroundResource(R.color.backgraound);
                btnDueLater.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            }
        });

        // OK is wired here; with cancel disabled below, it is the handler in this code that
        // dismisses the dialog.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Dismissing first closes the dialog even when the guard below skips sorting.
                sortOrderDialog.dismiss();
                // Zero or one row leaves nothing to reorder. Only filterCustomerList is passed, so
                // an active search result is sorted, and clearing the search later shows server
                // order again.
                if(filterCustomerList != null && filterCustomerList.size() > 1){
                    if(SORT_BY == StaticValue.STYLE_NO){
                        if(SORT_ORDER == StaticValue.ASC_ORDER){
                            // Every Sorting call takes false for ascending and true for
                            // descending; since no new list is assigned, the shown order changes
                            // only if filterCustomerList itself is reordered.
                            Sorting.styleNoInTaskByCustomer(filterCustomerList,false);
                            customerAdapter.notifyDataSetChanged();
                        }else {
                            Sorting.styleNoInTaskByCustomer(filterCustomerList,true);
                            customerAdapter.notifyDataSetChanged();
                        }

                    }else if(SORT_BY == StaticValue.SHIPMENT_DATE){
                        if(SORT_ORDER == StaticValue.ASC_ORDER){
                            Sorting.shipmentDateInTaskByCustomer(filterCustomerList,false);
                            customerAdapter.notifyDataSetChanged();
                        }else {
                            Sorting.shipmentDateInTaskByCustomer(filterCustomerList,true);
                            customerAdapter.notifyDataSetChanged();
                        }

                    }else if(SORT_BY == StaticValue.OVERDUE){
                        if(SORT_ORDER == StaticValue.ASC_ORDER){
                            Sorting.overDueInTaskByCustomer(filterCustomerList,false);
                            customerAdapter.notifyDataSetChanged();
                        }else {
                            Sorting.overDueInTaskByCustomer(filterCustomerList,true);
                            customerAdapter.notifyDataSetChanged();
                        }

                    }else if(SORT_BY == StaticValue.COMPLATE){
                        if(SORT_ORDER == StaticValue.ASC_ORDER){
                            Sorting.compLateInTaskByCustomer(filterCustomerList,false);
                            customerAdapter.notifyDataSetChanged();
                        }else {
                            Sorting.compLateInTaskByCustomer(filterCustomerList,true);
                            customerAdapter.notifyDataSetChanged();
                        }

                    }else if(SORT_BY == StaticValue.COMPONTIME){
                        if(SORT_ORDER == StaticValue.ASC_ORDER){
                            Sorting.compOnTimeInTaskByCustomer(filterCustomerList,false);
                            customerAdapter.notifyDataSetChanged();
                        }else {
                            Sorting.compOnTimeInTaskByCustomer(filterCustomerList,true);
                            customerAdapter.notifyDataSetChanged();
                        }

                    }else if(SORT_BY == StaticValue.DUELATER){
                        if(SORT_ORDER == StaticValue.ASC_ORDER){
                            Sorting.dueLaterInTaskByCustomer(filterCustomerList,false);
                            customerAdapter.notifyDataSetChanged();
                        }else {
                            Sorting.dueLaterInTaskByCustomer(filterCustomerList,true);
                            customerAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        });

        // Built from the inflated view, so the buttons configured above are the ones shown.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(cxt);
        mBuilder.setView(mView);
        sortOrderDialog = mBuilder.create();
        // The back key and taps outside cannot close the dialog.
        sortOrderDialog.setCanceledOnTouchOutside(false);
        sortOrderDialog.setCancelable(false);
        sortOrderDialog.show();
    }

    /**
     * Does nothing when the intent has no CUSTOMER_ID extra, so no request is sent and the list
     * stays as it was.
     */
    private void getExtraValue(){
        if(getIntent().hasExtra(ExtraKey.CUSTOMER_ID)){
            // The other extras are read only after the ID is confirmed; a missing boolean extra
            // reads as false.
            String strCustomerID = getIntent().getExtras().getString(ExtraKey.CUSTOMER_ID);
            String strCustomerName = getIntent().getExtras().getString(ExtraKey.CUSTOMER_NAME);
            ownTasksOnlyFlag = getIntent().getExtras().getBoolean(ExtraKey.OWN_TASKS_ONLY);
            ((TextView)findViewById(R.id.tv_title)).setText(""+strCustomerName);
            // The title is set before the request, so it shows even if the fetch fails or is
            // skipped.
            onGetOrderByCustomer(strCustomerID);
        }
    }

    /**
     * Sends the POST and returns at once; the list is filled later from the response callback.
     */
    private void onGetOrderByCustomer(final String strCustomerID) {
        // Without a stored token or a connection the method returns silently, with no progress
        // dialog or message.
        if (sharedPrefsHandler.getToken() != null && internetConnection.isConnectingToInternet()) {
            progressDialog.setMessage("Please wait...");
            progressDialog.show();


            // The endpoint is the configured base URL followed by the method name; the same method
            // name must come back in the reply's ACTION field for the reply to be used.
            StringRequest request = new StringRequest(Request.Method.POST, WebApiConnectionString.getURL(cxt)+
                    WebApiMethods.GET_ORDERS_BY_CUSTOMER,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response) {
                            // Closed before parsing, so the dialog goes away whatever the reply
                            // contains.
                            progressDialog.dismiss();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    onProcessGetOrdersByCustomerApiResponce(response);
                                }
                            }).run();

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    // Any network or HTTP failure ends here with a long toast; when the error has
                    // no message the concatenation shows "null" before the suffix.
                    Toast.makeText(cxt, error.getMessage()+" API refuse", Toast.LENGTH_LONG).show();
                }
            }) {
                // Volley sends these as the form-encoded POST body: app key, stored token,
                // customer ID and the own-tasks flag.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                    params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
                    params.put(WebApiParameters.CUSTOMER_ID, strCustomerID);
                    // The boolean goes to the server as the text "true" or "false".
                    params.put(WebApiParameters.OWN_TASKS_ONLY, String.valueOf(ownTasksOnlyFlag));
                    return params;
                }
            };

            // A 10000 ms timeout, 0 retries and a backoff multiplier of 1.0 give one attempt that
            // fails after 10 seconds without a reply.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
            // Queued here; the response or error listener runs when the request completes.
            requestQueue.add(request);
        }
    }

    /**
     * Each check must pass in turn: non-null text, valid JSON, matching ACTION, then STATUS; other
     * failures are dropped silently, and only an invalid-token message causes a visible result.
     */
    private void onProcessGetOrdersByCustomerApiResponce(String response) {
        Log.d(TAG, "response :" + response);
        if (response != null) {
            JSONParser jsonParser = new JSONParser();
            // The same parser first holds the outer object, then the array taken from MESSAGE,
            // then each element in turn, so these calls must stay in this order.
            if (jsonParser.isValidData(response)) {
                jsonParser.setJSONObject(response);
                String action = jsonParser.getStringValueFromJsonObj(JSONDataKey.ACTION);
                // Ignores replies whose ACTION does not name this request's method.
                if (action.equals(WebApiMethods.GET_ORDERS_BY_CUSTOMER)) {
                    boolean isStatus = jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS);
                    if (isStatus) {
                        // On success the MESSAGE field holds the row array as text, which is
                        // parsed a second time.
                        String data = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                        if (jsonParser.isValidData(data)) {
                            jsonParser.setJSONArray(data);
                            // Cleared in place, not replaced, so the adapter keeps pointing at the
                            // same list that now receives the new rows.
                            filterCustomerList.clear();
                            if (jsonParser.getArrayLength() > 0) {
                                // One Customer per array element, in server order; an empty array
                                // leaves the list empty.
                                for (int i = 0; i < jsonParser.getArrayLength(); i++) {
                                    jsonParser.setJSONObjectFromJSONArrayPosition(i);
                                    Customer customer = new Customer();
                                    customer.setCustomerID(jsonParser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER_ID));
                                    customer.setCustomerName(jsonParser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                    customer.setStyleID(jsonParser.getStringValueFromJsonObj(JSONDataKey.STYLE_ID));
                                    customer.setStyleNo(jsonParser.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                    customer.setShipmentDate(jsonParser.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                    // Task counts are read as ints; the four colour counts come
                                    // from separate keys and are not checked against TOTAL_TASKS.
                                    customer.setTotalTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.TOTAL_TASKS));
                                    customer.setGreyTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.GRAY_TASKS));
                                    customer.setGreenTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.GREEN_TASKS));
                                    customer.setOrangeTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.ORANGE_TASKS));
                                    customer.setRedTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.RED_TASKS));
                                    filterCustomerList.add(customer);
                                }
                            }
                            // allCustomerList is a separate copy of the freshly parsed rows, none
                            // for an empty array. The search filter and the cancel button can then
                            // rebuild filterCustomerList from it after the filtered list has been
                            // cleared in place.
                            allCustomerList = new ArrayList<>(filterCustomerList);
                            // The adapter and ListView are view objects, so they are attached
                            // through runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onSetOrderByCustomers();
                                }
                            });
                        }
                    } else {
                        // When STATUS is false, MESSAGE carries the reason as text instead of
                        // rows.
                        final String message = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                        // Calling equals on the constant means a missing message simply fails the
                        // test instead of throwing.
                        if (StaticValue.INVALID_MOBILE_TOKEN.equals(message)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(cxt, "" + message, Toast.LENGTH_LONG).show();
                                    // Clearing the token makes later requests skip the network
                                    // call until a new login stores one.
                                    sharedPrefsHandler.setToken(null);
                                    Intent intent = new Intent(TaskListByCustomerActivity.this, LoginActivity.class);
                                    // NEW_TASK with CLEAR_TOP starts the login screen and removes
                                    // activities above an existing copy of it in the task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    // Finishing this screen keeps the back key from returning to a
                                    // list that needs the old token.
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
     * Attaches the adapter after a load; the adapter is created on the first load and reused after
     * that, and it always wraps filterCustomerList.
     */
    private void onSetOrderByCustomers(){
        // Detaching and reattaching makes the ListView redraw from the refilled list even when the
        // adapter instance is unchanged.
        listView.setAdapter(null);
        if(customerAdapter == null){
            customerAdapter = new OrdersByCustomerAdapter(this,filterCustomerList);
        }
        // Registered on every load, so row taps reach onClickResponce.
        customerAdapter.setOnItemClickResponce(this);
        listView.setAdapter(customerAdapter);
    }

    /**
     * Opens the task status screen for the tapped row, passing its style ID, style number and
     * shipment date.
     */
    @Override
    public void onClickResponce(int position) {
        Log.d(TAG,"position : "+position);
        Intent intent = new Intent(this,TaskStatusListInCustomerActivity.class);
        // The position comes from the adapter, which shows filterCustomerList, so it points at the
        // correct row even after filtering or sorting.
        intent.putExtra(ExtraKey.STYLE_ID,filterCustomerList.get(position).getStyleID());
        intent.putExtra(ExtraKey.STYLE_NO,filterCustomerList.get(position).getStyleNo());
        intent.putExtra(ExtraKey.SHIPMENT_DATE,filterCustomerList.get(position).getShipmentDate());
        // Passes on the same own-tasks choice this screen received, so the next screen uses the
        // same scope.
        intent.putExtra(ExtraKey.OWN_TASKS_ONLY,ownTasksOnlyFlag);
        startActivity(intent);
    }
}
