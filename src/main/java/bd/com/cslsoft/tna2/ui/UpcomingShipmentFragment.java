/*
 * Shows a list of upcoming shipments for a day picked on a seek bar, lets the user filter it by
 * style number and sort it, and opens a task list when a row is tapped. onCreate builds the two
 * shipment lists, the adapter and a Volley request queue, onCreateView binds the views, and
 * onActivityCreated installs the seek bar and search listeners and, if an argument was supplied,
 * parses it at once as an API reply. Releasing the seek bar posts a request for the chosen day.
 * The reply is parsed into filterShipmentList, copied into allShipmentList, and the adapter is
 * rebound on the UI thread. Search and sorting then work only on filterShipmentList, while
 * allShipmentList keeps the last accepted result for restoring it.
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.adapter.UpcomingShipmentAdapter;
import bd.com.cslsoft.tna2.model.Shipment;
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
 * Acts as the click listener for its own layout controls through onClick, and as the adapter's row
 * callback through onClickResponce, so both kinds of tap end up in this class.
 */
public class UpcomingShipmentFragment extends Fragment implements View.OnClickListener, UpcomingShipmentAdapter.OnItemClickResponce{

    /**
     * Bundle key that newInstance writes and onCreate reads, so the argument survives when the
     * framework recreates the fragment.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * A raw API reply handed in through newInstance. onActivityCreated parses it as if it had just
     * come from the server, so the list can fill without a network call.
     */
    private String mParam1;
    /**
     * Log tag shared by Log.d calls for the response body and the tapped row position.
     */
    private String TAG = "UpcomingShipment";
    private ListView listView;
    private UpcomingShipmentAdapter upcomingShipmentAdapter;
    private SeekBar seekBar;
    private TextView tvTitle2;
    /**
     * Last seek bar value, used as a day offset, with 0 shown as "Today". It drives the title text
     * and is read again by getParams when Volley builds the request body, so the date sent is the
     * value held at that moment.
     */
    private int progressChanged = 0;
    /**
     * filterShipmentList is the list the adapter shows; allShipmentList holds the full last
     * accepted result. Both are created once in setGlobalVariable.
     */
    private List<Shipment> filterShipmentList, allShipmentList;
    /**
     * Activity context captured in setGlobalVariable. It is used for the API URL, toasts, dialogs,
     * the preferences helper and the request queue.
     */
    private Context cxt;
    /**
     * Per-fragment Volley queue, created in setGlobalVariable and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    private InternetConnectionManager internetConnection;
    private SharedPrefsHandler sharedPrefsHandler;
    private ProgressDialog progressDialog;
    private AlertDialogManager alertDialogManager;
    private LinearLayout llSeakbar,llSearch, llSearchBar;
    private LinearLayout llSort, llSearchTop;
    /**
     * Kept as a field so the OK button's listener, created before the dialog exists, can dismiss
     * it. It is replaced each time showSortingDialog runs.
     */
    private AlertDialog sortOrderDialog;
    /**
     * These hold the sort choices between dialog openings. Taps in the dialog write them straight
     * away, and the next opening highlights whatever they hold. The defaults are ascending order
     * by shipment date.
     */
    private int SORT_ORDER = StaticValue.ASC_ORDER, SORT_BY = StaticValue.SHIPMENT_DATE;
    private SearchView search;
    private TextView tvCancel;
    private ImageView imgSearch;

    /**
     * Android recreates fragments through a public no-argument constructor, so arguments must
     * travel in the Bundle set by newInstance rather than through constructor parameters.
     */
    public UpcomingShipmentFragment() {
    }

    /**
     * Wraps param1 in the arguments Bundle, which the framework keeps across recreation. A null
     * param1 leads onActivityCreated to skip the initial parse.
     */
    public static UpcomingShipmentFragment newInstance(String param1) {
        UpcomingShipmentFragment fragment = new UpcomingShipmentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the argument, then builds the shared helpers. This has to run before onCreateView and
     * onActivityCreated, which use the adapter, lists and preferences created here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        // getActivity is available here because the fragment is already attached when onCreate
        // runs.
        setGlobalVariable();
    }

    /**
     * Inflates with attachToRoot false because the framework adds the returned view to the
     * container itself. It only binds views and listeners; data arrives later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_upcoming_shipment, container, false);
        listView = (ListView)v.findViewById(R.id.listView1);
        seekBar = (SeekBar)v.findViewById(R.id.seekBar1);
        tvTitle2 = (TextView)v.findViewById(R.id.tv_title2);
        imgSearch = (ImageView) v.findViewById(R.id.img_search);
        llSort = (LinearLayout)v.findViewById(R.id.ll_sort);
        llSearchTop = (LinearLayout)v.findViewById(R.id.ll_search_top);
        llSearchBar = (LinearLayout)v.findViewById(R.id.ll_searchbar);
        llSeakbar = (LinearLayout)v.findViewById(R.id.ll_seekbar);
        llSearch = (LinearLayout)v.findViewById(R.id.ll_search);
        search = (SearchView)v.findViewById(R.id.searchView1);
        tvCancel = (TextView) v.findViewById(R.id.tv_cancel);

        // Five views route to this.onClick, which tells them apart by view id.
        llSearchBar.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        llSearchTop.setOnClickListener(this);
        // tag 1: seek bar shown, tag 0: search bar shown
        llSearchTop.setTag(1);
        llSort.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        return v;
    }

    /**
     * Runs once the activity and this view both exist, so getView and the bound widgets are ready
     * for the listeners and for an initial parse.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        System.out.println(sharedPrefsHandler.getToken());
        // Starts with the title for offset 0, matching the seek bar's initial progress. The same
        // date string is later parsed with the pattern dd MMM,yyyy in getParams, so both uses
        // depend on DateUtilities returning that format.
        tvTitle2.setText("Today - "+DateUtilities.getUpcomingShipmentDate(0));
        // The seek bar and search listeners must exist before the user can drag or type. They read
        // lists and the adapter, which onCreate has already created.
        onsetOnSeekBarChangeListener();
        setSearchListener();

        // When no argument was given, the list stays empty until the user releases the seek bar.
        if (mParam1 != null){
            // Called on the UI thread here, so the runOnUiThread step inside runs the list rebind
            // immediately.
            onProcessGetUpcomingShipmentsApiResponce(mParam1);
        }
    }

    /**
     * Installs the seek bar listener. Progress changes only update the title; a network request is
     * sent only when the user lifts their finger, so dragging from 0 to 5 sends one request, for
     * offset 5.
     */
    private void onsetOnSeekBarChangeListener(){
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Stored in a field because getParams reads it later, after the drag has ended.
                progressChanged = progress;
                // With progress 3 the title reads "3 Days - " followed by DateUtilities' string
                // for 3. With progress 0 it falls back to the "Today - " form shown at start.
                if (progressChanged>0) {
                    tvTitle2.setText(progressChanged + " Days - " + DateUtilities.getUpcomingShipmentDate(progressChanged));
                }else {
                    tvTitle2.setText("Today - "+DateUtilities.getUpcomingShipmentDate(0));
                }
            }

            // Nothing is needed when a drag starts; the title updates through onProgressChanged.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // One fetch per gesture, using whatever progress the drag ended on. Progress changes
            // that do not come from a touch gesture never fetch.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                onGetUpcomingShipments();
            }
        });
    }

    /**
     * Wires the SearchView. Focus toggles the tv_style label, and each text change rebuilds
     * filterShipmentList from allShipmentList.
     */
    private void setSearchListener(){
        search.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            // The label is looked up through getView on each focus change because it is not kept
            // in a field; the view exists by the time the user can focus the search box.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus){
                    ((TextView)getView().findViewById(R.id.tv_style)).setVisibility(View.GONE);
                }else {
                    ((TextView)getView().findViewById(R.id.tv_style)).setVisibility(View.VISIBLE);
                }
            }
        });

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning false leaves submit handling to the SearchView. Filtering already happens
            // on every keystroke, so pressing search adds nothing.
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            // Rebuilds the visible rows from allShipmentList each time, so deleting characters
            // widens the result again. The rows come out in allShipmentList's order, not the order
            // of an earlier sort.
            @Override
            public boolean onQueryTextChange(String query) {

                // An empty query restores every row. Both checks test the same condition.
                if (query.equals("") || query.isEmpty()){
                    // The list is cleared and refilled rather than reassigned, because the adapter
                    // holds this exact list instance.
                    filterShipmentList.clear();
                    filterShipmentList.addAll(allShipmentList);
                    upcomingShipmentAdapter.notifyDataSetChanged();
                }else {

                    // Matching is a case-insensitive substring test on the style number. For
                    // example, the query "ab" keeps a row whose style number is "XAB12" and drops
                    // "XYZ".
                    filterShipmentList.clear();
                    for (Shipment shipment : allShipmentList) {

                        // Lowercasing again on later passes returns the same string, so the query
                        // keeps one value for the whole loop.
                        query = query.toLowerCase();
                        // indexOf from 0 returning anything other than -1 means the query appears
                        // somewhere in the style number.
                        if (shipment.getStyleNo().toLowerCase().indexOf(query, 0) != -1) {
                            filterShipmentList.add(shipment);
                        }
                    }
                    upcomingShipmentAdapter.notifyDataSetChanged();
                }

                // Returning false lets the SearchView do its default handling of text changes
                // after the list is filtered.
                return false;
            }
        });
    }

    /**
     * Sends a form POST for the current day offset. It does nothing, with no message, when no
     * token is stored or there is no connection. Success goes to the parser; failure shows a
     * toast.
     */
    private void onGetUpcomingShipments(){
        // Both conditions must hold. If either fails, the previous rows stay on screen unchanged.
        if (sharedPrefsHandler.getToken()!=null && internetConnection.isConnectingToInternet()){

            // The endpoint is the base URL for this context joined with the method name. The same
            // method name is later required in the reply's action field.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, WebApiConnectionString.getURL(cxt) + WebApiMethods.GET_UPCOMING_SHIPMENTS,
                    new Response.Listener<String>() {
                        // Volley delivers responses through its main-thread delivery by default,
                        // so this runs on the UI thread.
                        @Override
                        public void onResponse(final String response) {

                            // Calling run() rather than start() executes the Runnable on the
                            // current thread; no new thread is started, and parsing completes
                            // before onResponse returns.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    onProcessGetUpcomingShipmentsApiResponce(response);
                                }
                            }).run();
                        }
                    }, new Response.ErrorListener() {
                // Covers timeouts and other request failures. The lists and the screen are left as
                // they were.
                @Override
                public void onErrorResponse(VolleyError error) {

                    progressDialog.dismiss();
                    // The toast shows the Volley error message followed by " API refuse".
                    Toast.makeText(cxt, error.getMessage()+ " API refuse",Toast.LENGTH_LONG).show();
                }
            }){
                // Volley calls this when it builds the request body, so the token and date are
                // read at send time, not when the request object is created.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    // Converts the seek bar's date string from the dd MMM,yyyy form to yyyy-MM-dd
                    // for the API.
                    String date = DateUtilities.getDate(DateUtilities.getUpcomingShipmentDate(progressChanged),"dd MMM,yyyy", "yyyy-MM-dd");
                    System.out.println(date);

                    // Three form fields: the app key, the stored mobile token, and the converted
                    // date.
                    Map<String, String> params = new HashMap<>();
                    params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                    params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
                    params.put(WebApiParameters.DATE,date);

                    return params;
                }
            };

            // A 10000 ms timeout with 0 retries means one attempt that fails after about ten
            // seconds. With no retries, the backoff multiplier never takes effect.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Requests run asynchronously. If two drags overlap, both replies are processed in
            // arrival order and the last one to arrive decides the rows, since each reply clears
            // and refills the list.
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Parses an upcoming-shipments reply and refills filterShipmentList. The list view is
     * refreshed for every accepted reply, an empty one too.
     */
    private void onProcessGetUpcomingShipmentsApiResponce(String response) {

        // Logs the whole raw body, before any validation.
        Log.d(TAG, "response : " + response);

        // A null reply changes nothing.
        if (response != null) {

            JSONParser parser = new JSONParser();
            // The parser's own check decides whether the string is parsed. Rejected strings leave
            // both lists and the screen untouched.
            if (parser.isValidData(response)) {

                // The reply is an envelope object with action, status and message fields.
                parser.setJSONObject(response);
                String action = parser.getStringValueFromJsonObj(JSONDataKey.ACTION);
                Boolean status = parser.getBooleanValueFromJsonObj(JSONDataKey.STATUS);

                // Only a successful reply for the upcoming-shipments method is accepted, so a
                // reply meant for another call is ignored.
                if (action.equals(WebApiMethods.GET_UPCOMING_SHIPMENTS) && status == true) {

                    // The message field carries the shipment array as a string, which is validated
                    // and parsed a second time as a JSON array.
                    String message = parser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                    if (parser.isValidData(message)) {

                        // The clear happens only after the message passes validation, so a reply
                        // with a bad message keeps the current rows.
                        parser.setJSONArray(message);
                        filterShipmentList.clear();

                            // The parser works like a cursor. setJSONObjectFromJSONArrayPosition
                            // makes element i the current object, and the getters that follow read
                            // from it, so these calls must stay in this order inside the loop.
                            for (int i = 0; i < parser.getArrayLength(); i++) {

                                parser.setJSONObjectFromJSONArrayPosition(i);
                                // Each array element becomes one Shipment holding identity fields,
                                // the shipment date, and the task counts.
                                Shipment obj = new Shipment();
                                obj.setCustomerID(parser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER_ID));
                                obj.setCustomerName(parser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                obj.setStyleID(parser.getStringValueFromJsonObj(JSONDataKey.STYLE_ID));
                                obj.setStyleNo(parser.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                obj.setShipmentDate(parser.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                // The total and the four coloured counts are read as ints, one
                                // field each, for the adapter to display.
                                obj.setTotalTasks(parser.getIntValueFromJsonObj(JSONDataKey.TOTAL_TASKS));
                                obj.setGreyTasks(parser.getIntValueFromJsonObj(JSONDataKey.GRAY_TASKS));
                                obj.setGreenTasks(parser.getIntValueFromJsonObj(JSONDataKey.GREEN_TASKS));
                                obj.setOrangeTasks(parser.getIntValueFromJsonObj(JSONDataKey.ORANGE_TASKS));
                                obj.setRedTasks(parser.getIntValueFromJsonObj(JSONDataKey.RED_TASKS));
                                // Rows are added in server order; any sort happens later, only
                                // when the user confirms it in the dialog.
                                filterShipmentList.add(obj);
                            }

                            // allShipmentList is assigned only here, as a separate copy of every
                            // accepted result, an empty one too. Search and cancel rebuild
                            // filterShipmentList from it, so filtering or sorting
                            // filterShipmentList never loses rows. A rejected response leaves the
                            // previous copy in place.
                            allShipmentList = new ArrayList<Shipment>(filterShipmentList);

                           // The list is built off the adapter's notification path, and the UI
                           // update is posted to the UI thread, because ListView changes must
                           // happen there. A reply that arrives after the fragment has left its
                           // activity is not shown.
                           if (isAdded()) getActivity().runOnUiThread(new Runnable() {
                               // Runs on the UI thread, after both lists already hold the new
                               // result.
                               @Override
                               public void run() {

                                   onSetUpcomingShipments();
                               }
                           });
                    }
                }
            }
        }
    }

    /**
     * Binds the adapter to the list, an empty result too, so no earlier day's rows stay on screen.
     */
    private void onSetUpcomingShipments(){

            // Detaching and then reattaching the same adapter makes the ListView rebuild its rows
            // from the first item, so the new day's rows replace the old ones even when the row
            // count is unchanged.
            listView.setAdapter(null);
            // Row taps from the adapter arrive in onClickResponce.
            upcomingShipmentAdapter.setOnItemClickResponce(this);
            listView.setAdapter(upcomingShipmentAdapter);
    }


    /**
     * Creates every non-view helper. It depends on getActivity being non-null, which holds in
     * onCreate, where it is called.
     */
    private void setGlobalVariable(){

        cxt = getActivity();
        // Both lists and the adapter exist from the start, so a search or cancel before the first
        // accepted response finds them empty rather than null. The adapter keeps a reference to
        // filterShipmentList, so every later change must clear and refill that same list, never
        // reassign it, or the adapter would stop seeing updates.
        filterShipmentList = new ArrayList<Shipment>();
        allShipmentList = new ArrayList<Shipment>();
        // The adapter is built once, around filterShipmentList, and is reused for every later
        // result.
        upcomingShipmentAdapter = new UpcomingShipmentAdapter(getActivity(), filterShipmentList);
        // The connectivity check, preferences access and dialogs all use the activity context.
        internetConnection = new InternetConnectionManager(cxt);
        sharedPrefsHandler = new SharedPrefsHandler(cxt);
        progressDialog = new ProgressDialog(cxt);
        alertDialogManager = new AlertDialogManager(cxt);
        // Volley.newRequestQueue creates and starts a new queue with its own threads; onDestroy
        // stops it.
        requestQueue = Volley.newRequestQueue(cxt);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads end with the fragment.
        requestQueue.stop();
    }

    /**
     * Builds a non-cancellable sort dialog from a shared layout. It relabels seven criterion
     * buttons and highlights the current order and criterion by swapping colours: a selected
     * button gets the backgraound background with dialog_bg_yellow_color text, and an unselected
     * one gets the reverse. Taps update the fields and colours at once, and OK sorts the visible
     * rows.
     */
    private void showSortingDialog(){

        View view = View.inflate(cxt,R.layout.dialog_sorting_common,null);

        Button btnOk = (Button)view.findViewById(R.id.btn_ok);
        final Button btnAscending = (Button)view.findViewById(R.id.btn_ascending);
        final Button btnDescending = (Button)view.findViewById(R.id.btn_descending);
        // The generic buttons btn_1 to btn_7 of the shared layout are given this screen's criteria
        // in this order.
        final Button btnShipmentDate = (Button)view.findViewById(R.id.btn_1);
        btnShipmentDate.setText("Shipment Date");
        btnShipmentDate.setVisibility(View.VISIBLE);
        final Button btnStyleNo = (Button)view.findViewById(R.id.btn_2);
        btnStyleNo.setText("Style No.");
        // btnStyleNo gets unselected colours up front; the SORT_BY branch below overrides this when
        // it matches.
        btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
        btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));
        final Button btnCustomer = (Button)view.findViewById(R.id.btn_3);
        btnCustomer.setText("Customer");
        final Button btnOverdue = (Button)view.findViewById(R.id.btn_4);
        btnOverdue.setText("Overdue");
        final Button btnCompLate = (Button)view.findViewById(R.id.btn_5);
        btnCompLate.setText("CompLate");
        final Button btnCompOnTime = (Button)view.findViewById(R.id.btn_6);
        btnCompOnTime.setText("CompOnTime");
        final Button btnDueLater = (Button)view.findViewById(R.id.btn_7);
        btnDueLater.setText("DueLater");

        // Exactly one of the two order buttons gets the selected colours, based on the stored
        // SORT_ORDER.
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

        // Each branch paints the stored criterion as selected and the other six as unselected, so
        // reopening the dialog shows the last choice.
        if (SORT_BY == StaticValue.SHIPMENT_DATE){

            btnShipmentDate.setBackgroundResource(R.color.backgraound);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

            btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));

            btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));

            btnOverdue.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOverdue.setTextColor(getResources().getColor(R.color.backgraound));

            btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));

            btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));

            btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));
        }else if (SORT_BY == StaticValue.STYLE_NO){

            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));

            btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));

            btnStyleNo.setBackgroundResource(R.color.backgraound);
            btnStyleNo.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

            btnOverdue.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOverdue.setTextColor(getResources().getColor(R.color.backgraound));

            btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));

            btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));

            btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));
        }else if (SORT_BY == StaticValue.BY_CUSTOMER){

            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));

            btnCustomer.setBackgroundResource(R.color.backgraound);
            btnCustomer.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

            btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));

            btnOverdue.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOverdue.setTextColor(getResources().getColor(R.color.backgraound));

            btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));

            btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));

            btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));

        }else if (SORT_BY == StaticValue.OVERDUE){

            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));

            btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));

            btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));

            btnOverdue.setBackgroundResource(R.color.backgraound);
            btnOverdue.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

            btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));

            btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));

            btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));

        }else if (SORT_BY == StaticValue.COMPLATE){

            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));

            btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));

            btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));

            btnOverdue.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOverdue.setTextColor(getResources().getColor(R.color.backgraound));

            btnCompLate.setBackgroundResource(R.color.backgraound);
            btnCompLate.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

            btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));

            btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));

        }else if (SORT_BY == StaticValue.COMPONTIME){

            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));

            btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));

            btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));

            btnOverdue.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOverdue.setTextColor(getResources().getColor(R.color.backgraound));

            btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));

            btnCompOnTime.setBackgroundResource(R.color.backgraound);
            btnCompOnTime.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

            btnDueLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDueLater.setTextColor(getResources().getColor(R.color.backgraound));

        }else if (SORT_BY == StaticValue.DUELATER){

            btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));

            btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));

            btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));

            btnOverdue.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOverdue.setTextColor(getResources().getColor(R.color.backgraound));

            btnCompLate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompLate.setTextColor(getResources().getColor(R.color.backgraound));

            btnCompOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnCompOnTime.setTextColor(getResources().getColor(R.color.backgraound));

            btnDueLater.setBackgroundResource(R.color.backgraound);
            btnDueLater.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

        }

        // Records ascending order and repaints both order buttons. The list is not touched until
        // OK is pressed.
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

        // Records descending order and repaints the pair, mirroring the ascending handler.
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

        // Each of the seven criterion handlers sets SORT_BY and repaints all seven buttons, so
        // exactly one looks selected after any tap.
        btnShipmentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SORT_BY = StaticValue.SHIPMENT_DATE;

                btnShipmentDate.setBackgroundResource(R.color.backgraound);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

                btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));

                btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));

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

        // Selects the customer criterion; same repaint pattern as the other criterion handlers.
        btnCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SORT_BY = StaticValue.BY_CUSTOMER;

                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));

                btnCustomer.setBackgroundResource(R.color.backgraound);
                btnCustomer.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

                btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));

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

        // Selects the style number criterion.
        btnStyleNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SORT_BY = StaticValue.STYLE_NO;

                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));

                btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));

                btnStyleNo.setBackgroundResource(R.color.backgraound);
                btnStyleNo.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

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

        // Selects the overdue criterion.
        btnOverdue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SORT_BY = StaticValue.OVERDUE;

                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));

                btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));

                btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));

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

        // Selects the CompLate criterion.
        btnCompLate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SORT_BY = StaticValue.COMPLATE;

                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));

                btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));

                btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));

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

        // Selects the CompOnTime criterion.
        btnCompOnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SORT_BY = StaticValue.COMPONTIME;

                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));

                btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));

                btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));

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

        // Selects the DueLater criterion.
        btnDueLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SORT_BY = StaticValue.DUELATER;

                btnShipmentDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnShipmentDate.setTextColor(getResources().getColor(R.color.backgraound));

                btnCustomer.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnCustomer.setTextColor(getResources().getColor(R.color.backgraound));

                btnStyleNo.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyleNo.setTextColor(getResources().getColor(R.color.backgraound));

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

        // Dismisses first, then sorts. Lists with 0 or 1 rows are skipped, since their order
        // cannot change.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sortOrderDialog.dismiss();

                // Only filterShipmentList is sorted, so a sort applies to the current search
                // result. allShipmentList keeps server order, and cancelling a search brings that
                // order back.
                if (filterShipmentList != null && filterShipmentList.size()>1) {

                    // Each criterion maps to one Sorting method, called with false for ascending
                    // and true for descending, and each call is followed by an adapter refresh.
                    if (SORT_BY == StaticValue.SHIPMENT_DATE) {

                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.shipmentDateInUpcomingShipment(filterShipmentList, false);
                            upcomingShipmentAdapter.notifyDataSetChanged();

                        } else {
                            Sorting.shipmentDateInUpcomingShipment(filterShipmentList, true);
                            upcomingShipmentAdapter.notifyDataSetChanged();
                        }

                    } else if (SORT_BY == StaticValue.STYLE_NO) {

                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.styleNoInUpcomingShipment(filterShipmentList, false);
                            upcomingShipmentAdapter.notifyDataSetChanged();

                        } else {
                            Sorting.styleNoInUpcomingShipment(filterShipmentList, true);
                            upcomingShipmentAdapter.notifyDataSetChanged();
                        }

                    } else if (SORT_BY == StaticValue.BY_CUSTOMER) {

                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.customerInUpcomingShipment(filterShipmentList, false);
                            upcomingShipmentAdapter.notifyDataSetChanged();

                        } else {
                            Sorting.customerInUpcomingShipment(filterShipmentList, true);
                            upcomingShipmentAdapter.notifyDataSetChanged();
                        }

                    } else if (SORT_BY == StaticValue.OVERDUE) {

                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.overDueInUpcomingShipment(filterShipmentList, false);
                            upcomingShipmentAdapter.notifyDataSetChanged();

                        } else {
                            Sorting.overDueInUpcomingShipment(filterShipmentList, true);
                            upcomingShipmentAdapter.notifyDataSetChanged();
                        }

                    } else if (SORT_BY == StaticValue.COMPLATE) {

                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.compLateInUpcomingShipment(filterShipmentList, false);
                            upcomingShipmentAdapter.notifyDataSetChanged();

                        } else {
                            Sorting.compLateInUpcomingShipment(filterShipmentList, true);
                            upcomingShipmentAdapter.notifyDataSetChanged();
                        }

                    } else if (SORT_BY == StaticValue.COMPONTIME) {

                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.compOnTimeInUpcomingShipment(filterShipmentList, false);
                            upcomingShipmentAdapter.notifyDataSetChanged();

                        } else {
                            Sorting.compOnTimeInUpcomingShipment(filterShipmentList, true);
                            upcomingShipmentAdapter.notifyDataSetChanged();
                        }

                    } else if (SORT_BY == StaticValue.DUELATER) {

                        if (SORT_ORDER == StaticValue.ASC_ORDER) {
                            Sorting.dueLaterInUpcomingShipment(filterShipmentList, false);
                            upcomingShipmentAdapter.notifyDataSetChanged();

                        } else {
                            Sorting.dueLaterInUpcomingShipment(filterShipmentList, true);
                            upcomingShipmentAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        // The dialog is rebuilt on every opening and stored in sortOrderDialog so the OK listener
        // can close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setView(view);

        sortOrderDialog = builder.create();
        // Neither back nor an outside touch closes the dialog, so OK is the only way out and any
        // choice tapped is applied.
        sortOrderDialog.setCanceledOnTouchOutside(false);
        sortOrderDialog.setCancelable(false);
        sortOrderDialog.show();

    }

    /**
     * pos is an index into filterShipmentList, so it refers to the row as currently filtered and
     * sorted, not its position in the server's result.
     */
    @Override
    public void onClickResponce(int pos) {

        Log.d(TAG,"position : " + pos);

        // The opened activity receives the row's style ID, style number and shipment date, with
        // OWN_TASKS_ONLY set to false.
        Intent intent = new Intent(getActivity(),TaskStatusListInCustomerActivity.class);
        intent.putExtra(ExtraKey.STYLE_ID,filterShipmentList.get(pos).getStyleID());
        intent.putExtra(ExtraKey.STYLE_NO,filterShipmentList.get(pos).getStyleNo());
        intent.putExtra(ExtraKey.SHIPMENT_DATE,filterShipmentList.get(pos).getShipmentDate());
        intent.putExtra(ExtraKey.OWN_TASKS_ONLY,false);
        startActivity(intent);
    }

    /**
     * Handles taps for the layouts and the cancel text registered in onCreateView, choosing by
     * view id.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // Expands the SearchView and focuses it. The focus listener then hides the tv_style
            // label.
            case R.id.ll_search:

                System.out.println("ll_search");
                search.setIconified(false);
                search.requestFocus();
                break;

            // Toggles between the seek bar and the search bar using the view's tag. For example,
            // the first tap finds tag 1, hides the seek bar, shows the search bar and stores 0;
            // the next tap reverses this.
            case R.id.ll_search_top:

                // The cast works because the tag is only ever set to the boxed Integers 1 or 0.
                if ((Integer)v.getTag() == 1){

                    v.setTag(0);
                    llSeakbar.setVisibility(View.GONE);
                    llSearchBar.setVisibility(View.VISIBLE);
                    imgSearch.setImageResource(R.drawable.ic_dark_search);
                }else {

                    v.setTag(1);
                    llSeakbar.setVisibility(View.VISIBLE);
                    llSearchBar.setVisibility(View.GONE);

                    imgSearch.setImageResource(R.drawable.ic_search);
                }
                break;

            // Opens the sort dialog with the current SORT_ORDER and SORT_BY highlighted.
            case R.id.ll_sort:

                showSortingDialog();
                break;

            // Returns to the seek bar view and restores every row of the last accepted result, in
            // server order.
            case R.id.tv_cancel:

                // Resetting the tag to 1 keeps the toggle in step with the seek bar being shown
                // again, so the next tap on ll_search_top opens the search bar.
                llSearchTop.setTag(1);


                filterShipmentList.clear();
                filterShipmentList.addAll(allShipmentList);
                upcomingShipmentAdapter.notifyDataSetChanged();

                llSearchBar.setVisibility(View.GONE);
                llSeakbar.setVisibility(View.VISIBLE);
                imgSearch.setImageResource(R.drawable.ic_search);
                break;


        }

    }
}
