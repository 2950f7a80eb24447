/*
 * Shows a list of orders built from a JSON response string handed in through `newInstance`, and
 * lets the user filter the list by style number, re-sort it, and open the task status screen for
 * one order. `onActivityCreated` parses the stored string into `Order` objects. It fills the shown
 * list and keeps a full copy, then binds the adapter. The search listener rebuilds the shown list
 * from the full copy, and the sort dialog reorders the shown list in place. Each change is
 * followed by `notifyDataSetChanged` on the same adapter, and a row tap reads the shown list at
 * the tapped position.
 */
package bd.com.cslsoft.tna2.ui;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.adapter.TasksByOrderAdapter;
import bd.com.cslsoft.tna2.model.Order;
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
 * Serves as its own click handler for the sort and search header views, and as the adapter's
 * row-click callback through `onClickResponce`.
 */
public class TaskByOrderFragment extends Fragment implements View.OnClickListener
, TasksByOrderAdapter.OnItemClickResponce{

    private static final String ARG_PARAM1 = "param1";
    private String TAG =  "TaskByOrderFragment";
    /**
     * Raw response text from the fragment arguments; it stays null when the fragment was created
     * without arguments, and then nothing is parsed or shown.
     */
    private String mParam1;

    private AlertDialog sortOrderDialog ;
    /**
     * Sort choices start as ascending by style number and persist across openings of the sort
     * dialog, so each opening highlights the last choice made.
     */
    private int SORT_ORDER = StaticValue.ASC_ORDER, SORT_BY = StaticValue.STYLE_NO ;

    private ListView listView;
    private ImageView imgSearch;
    private LinearLayout llSort, llSearchTop, llSearchBar, llSearch;
    private Context cxt;
    private AlertDialog alertDialog;
    private ProgressDialog progressDialog;
    private InternetConnectionManager internetConnection;
    private TasksByOrderAdapter orderAdapter;
    private SharedPrefsHandler saredPrefsHandler;
    private AlertDialogManager alertDialogManager;
    private RequestQueue requestQueue;
    private SearchView search;
    /**
     * The full list is null until a response with at least one order has been parsed, and is never
     * reordered. The filter list is the one given to the adapter and the one that search, sort and
     * row clicks work on.
     */
    private List<Order> allOrderDetailsList, filterOrderDetailsList;

    public TaskByOrderFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the response string under `ARG_PARAM1` in the arguments bundle, so a recreated
     * fragment can read it back in `onCreate`.
     */
    public static TaskByOrderFragment newInstance(String param1) {
        TaskByOrderFragment fragment = new TaskByOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the response string and builds the helpers before any view exists. The filter list
     * must be created here, because the search listener and the parser both clear it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        setGlobalVariable();
    }

    /**
     * Inflates the layout and wires the header views to this fragment's `onClick`; data is not
     * bound here but in `onActivityCreated`.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_task_by_order, container, false);
        listView = (ListView) view.findViewById(R.id.listView1);

        imgSearch = (ImageView) view.findViewById(R.id.img_search);
        llSort = (LinearLayout) view.findViewById(R.id.ll_sort);
        llSearchTop = (LinearLayout) view.findViewById(R.id.ll_search_top);
        llSearchBar = (LinearLayout) view.findViewById(R.id.ll_searchbar);
        llSearch = (LinearLayout) view.findViewById(R.id.ll_search);
        search = (SearchView) view.findViewById(R.id.searchView1);

        llSearchBar.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        llSearchTop.setOnClickListener(this);
        // Tag 1 marks the search bar as hidden, matching its starting state; `onClick` flips the
        // tag between 1 and 0 on each tap.
        llSearchTop.setTag(1);
        llSort.setOnClickListener(this);

        return view;
    }

    /**
     * Runs after `onCreateView`, so the list view and search view exist when the listener is
     * attached and the response is parsed and bound.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setSearchListener();
        if(mParam1 != null){
            onProcessGetOrderDetailsApiResponce(mParam1);
        }
    }

    /**
     * Attaches two listeners to the search view: one hides the style header while the query field
     * has focus, and one filters the orders on every keystroke.
     */
    private void setSearchListener() {
        search.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The header view is looked up through `getView()` at each focus change rather
                // than kept in a field.
                if (hasFocus) {
                    ((TextView)getView().findViewById(R.id.tv_style)).setVisibility(View.GONE);
                } else {
                    ((TextView)getView().findViewById(R.id.tv_style)).setVisibility(View.VISIBLE);
                }
            }
        });

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.e("TaskList", "onQueryTextSubmit -> query:" + query );
                // Submitting does no extra filtering, because the list already follows each text
                // change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Before any orders are parsed, typing has no effect.
                if(allOrderDetailsList != null){
                    // A non-empty query rebuilds the shown list from the full list, keeping only
                    // orders whose style number contains the query, compared in lower case.
                    if(!query.equals("") && !query.isEmpty()){

                        filterOrderDetailsList.clear();
                        String queryTextChanged = "";
                        for (Order order : allOrderDetailsList) {
                            queryTextChanged = query.toLowerCase();

                            // For example, the query "AB" becomes "ab", and style "xab-12"
                            // lowercases to "xab-12", where `indexOf` returns 1, so that order is
                            // kept; style "ZZ9" returns -1 and is dropped.
                            if (order.getStyleNo().toLowerCase().indexOf(queryTextChanged, 0) != -1) {
                                filterOrderDetailsList.add(order) ;
                            }
                        }
                        orderAdapter.notifyDataSetChanged();

                    }else {

                        // Clearing the query restores every order in the full list's order, so any
                        // sort applied to the filtered view is lost.
                        filterOrderDetailsList.clear();
                        filterOrderDetailsList.addAll( allOrderDetailsList );
                        orderAdapter.notifyDataSetChanged();
                    }
                }

                return false;
            }
        });
    }

    /**
     * Goes through the checks in order: non-null text, valid JSON, action equal to
     * `GET_ORDER_DETAILS`, a true status, and a valid message that is then read as an array. If
     * any check fails, the method returns quietly and leaves the list as it was.
     */
    private void onProcessGetOrderDetailsApiResponce(String responce){
        Log.d(TAG, "response : "+responce );

        if (responce != null) {

            JSONParser jsonParser = new JSONParser();

            if (jsonParser.isValidData(responce)) {

                jsonParser.setJSONObject(responce);

                String action = jsonParser.getStringValueFromJsonObj(JSONDataKey.ACTION);
                if (action.equals(WebApiMethods.GET_ORDER_DETAILS)) {

                    boolean status = jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS);

                    if (status) {

                        String message = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);

                        if (jsonParser.isValidData(message)) {

                            // The message field itself holds the order array, so the parser is
                            // switched from the outer object to that array.
                            jsonParser.setJSONArray(message);

                            // Clearing happens before the length check, so a valid but empty array
                            // leaves the shown list empty and no adapter is bound.
                            filterOrderDetailsList.clear();
                            if (jsonParser.getArrayLength() > 0) {

                                Order order;
                                for (int i = 0; i < jsonParser.getArrayLength(); i++) {
                                    // Moves the parser's current object to element i, so the
                                    // getters below read fields of that order.
                                    jsonParser.setJSONObjectFromJSONArrayPosition(i);

                                    order = new Order();

                                    order.setStyleID(jsonParser.getStringValueFromJsonObj(JSONDataKey.STYLE_ID));
                                    order.setStyleNo(jsonParser.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                    order.setShipmentDate(jsonParser.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                    order.setCustomer(jsonParser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                    order.setCustomerID(jsonParser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER_ID));

                                    // Task counts are read as ints, while the IDs, style number,
                                    // date and customer are kept as strings.
                                    order.setTotalTask(jsonParser.getIntValueFromJsonObj(JSONDataKey.TOTAL_TASK));
                                    order.setDueTask(jsonParser.getIntValueFromJsonObj(JSONDataKey.DUETASK));
                                    order.setOverdueTask(jsonParser.getIntValueFromJsonObj(JSONDataKey.OVER_DUETASK));

                                    this.filterOrderDetailsList.add(order);
                                }
                                // A separate copy is needed because search clears and refills the
                                // filter list; without it the orders that a query filters out
                                // would be lost.
                                this.allOrderDetailsList = new ArrayList<>(this.filterOrderDetailsList);

                                // Binding runs only when at least one order was parsed.
                                setOrderDetails();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the adapter once, over the filter list. Later calls reuse it, and because that field
     * is never reassigned, later calls keep the same list.
     */
    private void setOrderDetails() {
        listView.setAdapter(null);

        if (orderAdapter == null) {
            orderAdapter = new TasksByOrderAdapter(getActivity(), this.filterOrderDetailsList);
        }
        orderAdapter.setOnItemClickResponce(this);
        listView.setAdapter(orderAdapter);
    }

    /**
     * Must run while the fragment is attached, because `getActivity()` supplies the context for
     * every helper and for the Volley request queue.
     */
    private void setGlobalVariable(){
        this.cxt = getActivity();

        this.filterOrderDetailsList = new ArrayList<>();
        this.internetConnection = new InternetConnectionManager(this.cxt);
        this.saredPrefsHandler = new SharedPrefsHandler(this.cxt);
        this.progressDialog = new ProgressDialog(this.cxt);
        this.alertDialogManager = new AlertDialogManager(this.cxt);
        this.requestQueue = Volley.newRequestQueue(this.cxt);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads end with the fragment.
        requestQueue.stop();
    }

    /**
     * Builds a modal dialog of four toggle buttons and an OK button. Tapping a toggle writes the
     * sort fields at once and swaps the highlight colours of its pair; only OK applies the sort.
     */
    private void showSortingDialog(){
        View dialogView = View.inflate(this.cxt, R.layout.dialog_sorting_order, null);
        final Button btnAscending = (Button) dialogView.findViewById(R.id.btn_ascending);
        final Button btnDescending = (Button) dialogView.findViewById(R.id.btn_descending);
        final Button btnStyleNo = (Button) dialogView.findViewById(R.id.btn_3);
        final Button btnShipmentDate = (Button) dialogView.findViewById(R.id.btn_2);
        Button btnOk = (Button) dialogView.findViewById(R.id.btn_ok);

        // Selected buttons use the `backgraound` background with `dialog_bg_yellow_color` text,
        // and the unselected one gets the reverse.
        if (this.SORT_ORDER == StaticValue.ASC_ORDER) {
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

        if (this.SORT_BY == StaticValue.STYLE_NO) {

            btnStyleNo.setBackgroundResource(R.color.backgraound);
            btnStyleNo.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));

        } else {
            btnShipmentDate.setBackgroundResource(R.color.backgraound);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
        }

        // Each toggle listener writes its field straight away, so a choice stays recorded even
        // though the list is reordered only by OK.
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
                btnDescending.setBackgroundResource(R.color.backgraound);
                btnDescending.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnAscending.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnAscending.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });

        btnStyleNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.STYLE_NO;
                btnStyleNo.setBackgroundResource(R.color.backgraound);
                btnStyleNo.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));

            }
        });

        btnShipmentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.SHIPMENT_DATE;
                btnShipmentDate.setBackgroundResource(R.color.backgraound);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes the dialog before sorting, and works on the shown list only, so the full
                // list keeps parse order.
                sortOrderDialog.dismiss();
                // A list of 0 or 1 items needs no sort. A size above 1 also means parsing or
                // search has run, so `orderAdapter` is already set when it is notified.
                if (filterOrderDetailsList != null && filterOrderDetailsList.size() > 1) {
                    if (SORT_BY == StaticValue.STYLE_NO) {

                        if (SORT_ORDER == StaticValue.ASC_ORDER) {

                            // `Sorting` gets false for ascending and true for descending, and
                            // reorders the list in place before the adapter is notified.
                            Sorting.styleNoInTaskByOrder(filterOrderDetailsList, false);
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            Sorting.styleNoInTaskByOrder(filterOrderDetailsList, true);
                            orderAdapter.notifyDataSetChanged();
                        }
                    } else {

                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.shipmentDateInTaskByOrder(filterOrderDetailsList, false);
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            Sorting.shipmentDateInTaskByOrder(filterOrderDetailsList, true);
                            orderAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this.cxt);
        builder.setView(dialogView);

        sortOrderDialog = builder.create();
        // Without an outside-touch or back-button cancel, OK is the only way to close the dialog.
        sortOrderDialog.setCanceledOnTouchOutside(false);
        sortOrderDialog.setCancelable(false);
        sortOrderDialog.show();
    }

    /**
     * Routes taps on the header views: the sort area opens the sort dialog, the top search area
     * shows or hides the search bar, and the inner search area opens the query field.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_sort:

                showSortingDialog();
                break;

            case R.id.ll_search_top:

                // The tag was stored as an `Integer`, so the cast unboxes it; a tag of 1 (hidden)
                // shows the bar and sets the dark icon, and any other value hides it again.
                if((int)v.getTag() == 1){
                    v.setTag(0);
                    llSearchBar.setVisibility(View.VISIBLE);
                    imgSearch.setImageResource(R.drawable.ic_dark_search);
                }else{
                    v.setTag(1);
                    llSearchBar.setVisibility(View.GONE);
                    imgSearch.setImageResource(R.drawable.ic_search);
                }
                break;

            case R.id.ll_search:
                System.out.println("ll_search");
                // Expands the search view before asking for focus, so the query field can take
                // input.
                search.setIconified(false);
                search.requestFocus();
                break;
        }
    }

    /**
     * The position indexes the filter list, so it follows the current query and sort. The style
     * ID, style number and shipment date are passed as extras to the task status screen.
     */
    @Override
    public void onClickResponce(int position) {
        Order order = filterOrderDetailsList.get(position);

        Intent intent = new Intent(getActivity(), TaskStatusListInOrderActivity.class);
        intent.putExtra(ExtraKey.STYLE_ID, order.getStyleID());
        intent.putExtra(ExtraKey.STYLE_NO, order.getStyleNo());
        intent.putExtra(ExtraKey.SHIPMENT_DATE, order.getShipmentDate());
        startActivity(intent);
    }
}
