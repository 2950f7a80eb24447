/*
 * Runs the home screen. On each resume it sends a batch of Volley POST requests and keeps each raw
 * JSON body in a field. The icon bar then opens fragments or activities built from those stored
 * bodies. The menu-list response decides which icons become visible and refreshes the overdue-task
 * badge, and the filter-customer response becomes the checklist shown before the traffic-light
 * screen opens. Every request carries the app key and the stored mobile token, and a missing
 * token, or one the server rejects through the menu list, sends the user to login with the token
 * cleared. setGlobalVariable must run before anything else, because all request, dialog and
 * preference code reads the objects it creates.
 */
package bd.com.cslsoft.tna2.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.adapter.TrafficLightFilterAdapter;
import bd.com.cslsoft.tna2.model.Customer;
import bd.com.cslsoft.tna2.model.Menu;
import bd.com.cslsoft.tna2.parser.JSONParser;
import bd.com.cslsoft.tna2.utility.BadgeView;
import bd.com.cslsoft.tna2.utility.DateUtilities;
import bd.com.cslsoft.tna2.utility.ExtraKey;
import bd.com.cslsoft.tna2.utility.InternetConnectionManager;
import bd.com.cslsoft.tna2.utility.SharedPrefsHandler;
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
 * Registers itself as the one click listener for every icon in the bar and for the loading panel,
 * and onClick picks the action from the view id.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "HomeActivity";
    /**
     * Holds this activity. It is set in setGlobalVariable and used as the context for toasts,
     * dialogs, adapters and the base URL lookup.
     */
    private Context cxt;
    /**
     * Consulted before any request is queued. When it reports no connection, the fetch methods
     * skip their request and leave the stored bodies as they were.
     */
    private InternetConnectionManager internetConnection;
    private SharedPrefsHandler sharedPrefsHandler;
    /**
     * One Volley queue per activity instance. setGlobalVariable creates it, every fetch method
     * adds its request to it, and onDestroy stops it.
     */
    private RequestQueue requestQueue;

    /**
     * Every request error listener dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Shared by the settings and search dialogs, so opening one overwrites the reference to the
     * other. onPause dismisses whichever was created last.
     */
    private AlertDialog alertDialog;
    /**
     * Kept in its own field so the Cancel and OK handlers of the traffic-light checklist can
     * dismiss the dialog they belong to.
     */
    private AlertDialog filterTrafficLightDialog;

    /**
     * Raw response bodies, one per endpoint. Each stays null until its request succeeds and is
     * overwritten on every later success. They are handed unparsed to the tab fragments and to
     * TrafficLightActivity, so a body that never arrives keeps its icon inert.
     */
    private String calenderDetailsApiResponce, taskByOrderDetailsApiResponse, taskByCustomerApiResponse,
            taskStatusBreakdownApiResponse, customerApiResponse, upcomingShipmentApiResponse,
            filterCustomerApiResponse;

    /**
     * Set once the menu icons have been laid out. Later menu-list responses then only refresh the
     * badge and leave icon visibility alone.
     */
    private boolean isDrowMenuList = false;

    /**
     * Model for the traffic-light checklist. Index 0 is the synthetic "All" entry and each later
     * index is one customer from the filter endpoint; the click and OK handlers both rely on this
     * layout.
     */
    private List<Customer> filterTextList;
    /**
     * Created the first time setBadgeView runs and reused afterwards.
     */
    private BadgeView badge;

    /**
     * Number of the last fragment tab opened (1 to 4, 8 or 9), and 0 until one is opened.
     * updateTab uses it to restore that tab's highlight when an icon launches a separate activity
     * instead.
     */
    private int onClickLastSelectedMenu;

    /**
     * Either "people" or "order". It is reset on each search dialog opening and sent to
     * SearchActivity with the query.
     */
    private String SearchType = "people";

    //******************************Life cycle methods ***********************************//

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Global objects are created before the listeners are attached. The first fetch starts in
        // onResume, which the framework calls after onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        setGlobalVariable();
        setOnClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetches every endpoint on each resume, so returning from another screen refreshes all
        // stored bodies.
        onCallWebApiMethods();
        // Shows the count saved by the previous menu-list response. The new count is applied again
        // when the fresh response is processed.
        setBadgeView();
    }

    private void setBadgeView() {
        View target = findViewById(R.id.img_mytask);
        // Attached once to the My Task icon, so repeated resumes update this single badge.
        if (badge == null)
            badge = new BadgeView(this, target);

        // Example: a stored count of 3 shows "3" on the icon; a count of 0 or less hides the
        // badge.
        if (sharedPrefsHandler.getTotalOverDueTask() > 0) {
            badge.setText(String.valueOf(sharedPrefsHandler.getTotalOverDueTask()));
            badge.show();
        } else {
            badge.hide();
        }
    }

    private void onCallWebApiMethods() {
        System.out.println("onCallWebApiMethods");
        // When offline no request is queued, so every response field keeps its earlier value (null
        // on a first launch) and the guarded icons ignore taps.
        if (internetConnection.isConnectingToInternet()) {
            // The menu list decides which icons appear and reveals the main content, so without it
            // the loading panel stays up.
            onGetMenuList();

            // These methods are needed here to get API data ready
            onGetMyTasksCalenderDetails();
            onGetFilterTextForTrafficLight();
            onGetTaskByOrderDetails();
            onGetTaskByCustomers();
            onGetTaskStatusBreakdown();
            onGetCustomers();
            onGetUpcomingShipments();
        } else {
            Toast.makeText(cxt, "Check Internet Connection.", Toast.LENGTH_LONG).show();
            // Shows the offline panel in place of the animated icon. Tapping the loading panel
            // calls this method again as a retry.
            offLineOrOnInternet();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the settings or search dialog is dismissed here; the traffic-light dialog lives in
        // a different field.
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    //********************************Set onclick listener ***********************************//
    private void setOnClickListener() {
        ((ImageView) findViewById(R.id.img_profile)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_mytask)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_task_order)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_task_customer)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_task_status)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_group_task)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_traffic_light)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_department)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_customers)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_upcoming_shipment)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_search)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_settigs)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_settigs1)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.ll_loading)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each fragment tab except My Task opens only after its response field is non-null.
        // Example: tapping the order icon while the order request is still in flight changes
        // nothing, neither the highlight nor the content.
        switch (v.getId()) {
            // This case has no null check, so the calendar fragment is built with whatever
            // calenderDetailsApiResponce holds, null included, at the time of the tap.
            case R.id.img_mytask:
                onClickLastSelectedMenu = 1;
                onChangeSelectedMenu(1);
                updateTab(null, MyTaskFragment.newInstance(calenderDetailsApiResponce));
                break;
            case R.id.img_task_order:
                if (taskByOrderDetailsApiResponse != null) {
                    onClickLastSelectedMenu = 2;
                    onChangeSelectedMenu(2);
                    updateTab(null, TaskByOrderFragment.newInstance(taskByOrderDetailsApiResponse));
                }
                break;
            case R.id.img_task_customer:
                if (taskByCustomerApiResponse != null) {
                    onClickLastSelectedMenu = 3;
                    onChangeSelectedMenu(3);
                    updateTab(null, TaskByCustomerFragment.newInstance(taskByCustomerApiResponse));
                }
                break;
            case R.id.img_task_status:
                if (taskStatusBreakdownApiResponse != null) {
                    onClickLastSelectedMenu = 4;
                    onChangeSelectedMenu(4);
                    updateTab(null, TaskStatusBreakdownFragment.newInstance(taskStatusBreakdownApiResponse));
                }
                break;
            case R.id.img_group_task:
                // Group and department open activities. They change the highlight but do not
                // record onClickLastSelectedMenu, because updateTab at once restores the previous
                // tab's highlight.
                onChangeSelectedMenu(5);
                updateTab(GroupTaskActivity.class, null);
                break;
            case R.id.img_traffic_light:
                // Does nothing until the filter-customer response has filled filterTextList.
                showFilterTrafficLightDialog();
                break;
            case R.id.img_department:
                onChangeSelectedMenu(7);
                updateTab(DepartmentActivity.class, null);
                break;
            case R.id.img_customers:
                if (customerApiResponse != null) {
                    onClickLastSelectedMenu = 8;
                    onChangeSelectedMenu(8);
                    updateTab(null, CustomerFragment.newInstance(customerApiResponse));
                }
                break;
            case R.id.img_upcoming_shipment:
                if (upcomingShipmentApiResponse != null) {
                    onClickLastSelectedMenu = 9;
                    onChangeSelectedMenu(9);
                    updateTab(null, UpcomingShipmentFragment.newInstance(upcomingShipmentApiResponse));
                }
                break;
            case R.id.img_search:
                showSearchDialog();
                break;

            case R.id.img_settigs:
                onClickSettings();
                break;
            case R.id.img_settigs1:
                onClickSettings();
                break;
            // The loading panel doubles as a retry button for the full fetch batch.
            case R.id.ll_loading:
                onCallWebApiMethods();
                break;
        }
    }

    /**
     * Resets every icon to its dark drawable and then lights the one matching selectedID, so at
     * most one icon is highlighted. The ids are 1 calendar, 2 order, 3 customer, 4 status, 5
     * group, 6 traffic light, 7 department, 8 customers, 9 shipment and 10 search. Any other
     * value, such as the initial 0, leaves every icon dark.
     */
    private void onChangeSelectedMenu(int selectedID) {
        ((ImageView) findViewById(R.id.img_mytask)).setImageResource(R.drawable.ic_dark_calender);
        ((ImageView) findViewById(R.id.img_task_order)).setImageResource(R.drawable.ic_dark_order);
        ((ImageView) findViewById(R.id.img_task_customer)).setImageResource(R.drawable.ic_dark_customer);
        ((ImageView) findViewById(R.id.img_task_status)).setImageResource(R.drawable.ic_chart_dark);
        ((ImageView) findViewById(R.id.img_group_task)).setImageResource(R.drawable.ic_dark_group);
        ((ImageView) findViewById(R.id.img_traffic_light)).setImageResource(R.drawable.ic_dark_traffic);
        ((ImageView) findViewById(R.id.img_department)).setImageResource(R.drawable.ic_dark_building);
        ((ImageView) findViewById(R.id.img_customers)).setImageResource(R.drawable.ic_dark_top_customer);
        ((ImageView) findViewById(R.id.img_upcoming_shipment)).setImageResource(R.drawable.ic_dark_shipment);
        ((ImageView) findViewById(R.id.img_search)).setImageResource(R.drawable.ic_dark_search);

        switch (selectedID) {
            case 1:
                ((ImageView) findViewById(R.id.img_mytask)).setImageResource(R.drawable.ic_calender);
                break;
            case 2:
                ((ImageView) findViewById(R.id.img_task_order)).setImageResource(R.drawable.ic_order);
                break;
            case 3:
                ((ImageView) findViewById(R.id.img_task_customer)).setImageResource(R.drawable.ic_customer);
                break;
            case 4:
                ((ImageView) findViewById(R.id.img_task_status)).setImageResource(R.drawable.ic_chart);
                break;
            case 5:
                ((ImageView) findViewById(R.id.img_group_task)).setImageResource(R.drawable.ic_group);
                break;
            case 6:
                ((ImageView) findViewById(R.id.img_traffic_light)).setImageResource(R.drawable.ic_traffic);
                break;
            case 7:
                ((ImageView) findViewById(R.id.img_department)).setImageResource(R.drawable.ic_building);
                break;
            case 8:
                ((ImageView) findViewById(R.id.img_customers)).setImageResource(R.drawable.ic_top_customer);
                break;
            case 9:
                ((ImageView) findViewById(R.id.img_upcoming_shipment)).setImageResource(R.drawable.ic_shipment);
                break;
            case 10:
                ((ImageView) findViewById(R.id.img_search)).setImageResource(R.drawable.ic_search);
                break;
        }
    }


    /**
     * Shows a small settings dialog including a log out button.
     */
    private void onClickSettings() {
        // The log-out handler clears the stored token, opens login and finishes this activity.
        View view = View.inflate(cxt, R.layout.dialog_settings, null);
        Button btnClear = (Button) view.findViewById(R.id.btn_clear);
        Button btnLogout = (Button) view.findViewById(R.id.btn_logout);

        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoingLoginActivity();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        // Stored in alertDialog so onPause can dismiss it.
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

    }

    /**
     * A non-null fragment takes priority and replaces the content area. Otherwise a non-null class
     * starts that activity after restoring the last tab highlight, and with both null nothing
     * happens.
     */
    protected void updateTab(Class c, Fragment fragment) {
        Log.d(TAG, "updateTab");
        if (fragment != null) {
            FragmentManager mFragmentManager = getFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager
                    .beginTransaction();
            // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every entry this
            // method added before. Tabs then replace each other instead of piling up on the back
            // stack.
            mFragmentManager.popBackStack(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
            mFragmentTransaction.replace(R.id.fragment_place, fragment);
            mFragmentTransaction
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // This single entry lets Back remove the tab fragment before it leaves the activity.
            mFragmentTransaction.addToBackStack(null);
            mFragmentTransaction.commit();
        } else if (c != null) {
            // Example: with the customers tab open (8), tapping department lights icon 7 in
            // onClick, then this call lights icon 8 again before DepartmentActivity starts.
            onChangeSelectedMenu(onClickLastSelectedMenu);
            startActivity(new Intent(this, c));
        }
    }

    /**
     * Dialog Action Methods
     */

    private void showFilterTrafficLightDialog() {

        // A null or empty list means the filter response has not been parsed yet, so the tap is
        // ignored and no dialog appears.
        if (filterTextList != null && !filterTextList.isEmpty()) {

            View view = View.inflate(cxt, R.layout.dialog_traffic_light_filterby, null);
            final ListView lvCustomerList = (ListView) view.findViewById(R.id.lv_manu_list);
            Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
            Button btnOk = (Button) view.findViewById(R.id.btn_ok);

            // The adapter reads the same list the click handler changes, so notifyDataSetChanged
            // is enough to redraw the check marks.
            final TrafficLightFilterAdapter adapter = new TrafficLightFilterAdapter(this, filterTextList);
            lvCustomerList.setAdapter(adapter);
            lvCustomerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View view,
                                        int position, long arg3) {

                    // Row 0 is "All" and excludes the single customers. Example with [All, A, B]:
                    // tapping A unchecks All and checks A. Tapping All then checks All and clears
                    // A and B, and tapping All again only unchecks it.
                    if (position == 0) {
                        if (filterTextList.get(position).isChecked()) {
                            filterTextList.get(position).setChecked(false);
                        } else {
                            filterTextList.get(position).setChecked(true);
                            for (int i = 1; i < filterTextList.size(); i++) {
                                filterTextList.get(i).setChecked(false);
                            }
                        }
                    } else {
                        // Any customer tap first unchecks All, then toggles that one customer.
                        filterTextList.get(0).setChecked(false);
                        if (filterTextList.get(position).isChecked()) {
                            filterTextList.get(position).setChecked(false);
                        } else {
                            filterTextList.get(position).setChecked(true);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterTrafficLightDialog.dismiss();
                }
            });

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A checked All sends an empty id array; the toggle rules keep the single rows
                    // unchecked in that state.
                    if (filterTextList.get(0).isChecked()) {
                        filterTrafficLightDialog.dismiss();

                        Intent intent = new Intent(HomeActivity.this, TrafficLightActivity.class);
                        intent.putExtra(ExtraKey.JSON_CUSTOMER_IDS, "[]");
                        intent.putExtra(ExtraKey.FILTER_CUSTOMER, filterCustomerApiResponse);
                        startActivity(intent);

                        Log.d("TAG", "filterCustomerApiResponse " + filterCustomerApiResponse);
                    } else {
                        // The loop starts at 1 because the All entry at index 0 carries no
                        // customer id.
                        List<String> customerIds = new ArrayList<>();
                        for (int i = 1; i < filterTextList.size(); i++) {
                            if (filterTextList.get(i).isChecked()) {
                                customerIds.add(filterTextList.get(i).getCustomerID());
                            }
                        }
                        String jsonResult = JSONParser.convertListToJSON(customerIds);
                        // With nothing checked the id list is empty. When its JSON equals "[]" a
                        // toast asks for a selection and the dialog stays open, since it cannot be
                        // cancelled any other way than the buttons.
                        if (jsonResult.equals("[]")) {
                            Toast.makeText(cxt, "Please select at least one customer first.", Toast.LENGTH_LONG).show();
                        } else {
                            filterTrafficLightDialog.dismiss();
                            Log.d(TAG, " JSON_CUSTOMER_IDS :" + jsonResult);
                            Intent intent = new Intent(HomeActivity.this, TrafficLightActivity.class);
                            intent.putExtra(ExtraKey.JSON_CUSTOMER_IDS, jsonResult);
                            // The raw filter response is passed along with the selected ids in
                            // both branches.
                            intent.putExtra(ExtraKey.FILTER_CUSTOMER, filterCustomerApiResponse);
                            startActivity(intent);
                        }
                    }
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
            builder.setView(view);
            filterTrafficLightDialog = builder.create();
            // Neither outside taps nor Back close it. Only Cancel or an accepted OK dismisses it.
            filterTrafficLightDialog.setCanceledOnTouchOutside(false);
            filterTrafficLightDialog.setCancelable(false);
            filterTrafficLightDialog.show();

            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;

        }
    }

    private void showSearchDialog() {
        // Each opening starts on the people type, even if order was chosen last time.
        SearchType = "people";
        View view = View.inflate(cxt, R.layout.dialog_search, null);

        // The two text labels act as a toggle: the one tapped gets the highlight background and
        // sets SearchType, and the other goes back to the plain color.
        final EditText search = (EditText) view.findViewById(R.id.edt_searchByAptCode);
        final TextView txtPeople = (TextView) view.findViewById(R.id.txt_people);
        final TextView txtOrder = (TextView) view.findViewById(R.id.txt_order);
        final Button button = (Button) view.findViewById(R.id.btn_search);
        txtPeople.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SearchType = "people";
                txtOrder.setBackgroundResource(R.color.search_sort_bg);
                txtPeople.setBackgroundResource(R.drawable.search_by_sorting_bg);
            }
        });
        txtOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SearchType = "order";
                txtOrder.setBackgroundResource(R.drawable.search_by_sorting_bg);
                txtPeople.setBackgroundResource(R.color.search_sort_bg);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String query=search.getText().toString();
                Log.d(TAG, "showSearchDialog " + search.getText().toString());
                // An empty query does nothing. Otherwise the text and the current SearchType are
                // passed to SearchActivity.
                if(!query.isEmpty()){
                    Intent intent=new Intent(HomeActivity.this,SearchActivity.class);
                    intent.putExtra(ExtraKey.SEARCH_KEY,query);
                    intent.putExtra(ExtraKey.SEARCH_TYPE,SearchType);
                    startActivity(intent);

                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        // Shares alertDialog with the settings dialog, so onPause closes whichever was opened
        // last.
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * setting main menu icons when click on each icon replace fragment
     */
    private void setMenuIcons(List<Menu> menuList) {
        // Runs on the UI thread, and only while isDrowMenuList is false. An empty list changes
        // nothing and keeps the loading panel. Otherwise the loading panel gives way to the main
        // content and the flag is set, so this layout happens once per activity instance.
        System.out.println("setMenuList");
        if (!menuList.isEmpty()) {

            ((LinearLayout) findViewById(R.id.ll_loading)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.ll_main_content)).setVisibility(View.VISIBLE);
            isDrowMenuList = true;
            // Each menu name from the server reveals one icon, and names matching none of the
            // constants are ignored. ORDERS reveals the status icon while ORDER reveals the order
            // icon, so the two constants must not be swapped.
            for (Menu menu : menuList) {
                if (menu.getMenuName().equals(StaticValue.CALENDAR)) {
                    ((ImageView) findViewById(R.id.img_mytask)).setVisibility(View.VISIBLE);
                } else if (menu.getMenuName().equals(StaticValue.ORDER)) {
                    ((ImageView) findViewById(R.id.img_task_order)).setVisibility(View.VISIBLE);
                } else if (menu.getMenuName().equals(StaticValue.CUSTOMER)) {
                    ((ImageView) findViewById(R.id.img_task_customer)).setVisibility(View.VISIBLE);
                } else if (menu.getMenuName().equals(StaticValue.GROUP)) {
                    ((ImageView) findViewById(R.id.img_group_task)).setVisibility(View.VISIBLE);
                } else if (menu.getMenuName().equals(StaticValue.ORDERS)) {
                    ((ImageView) findViewById(R.id.img_task_status)).setVisibility(View.VISIBLE);
                } else if (menu.getMenuName().equals(StaticValue.TRAFFIC_LIGHT)) {
                    ((ImageView) findViewById(R.id.img_traffic_light)).setVisibility(View.VISIBLE);
                } else if (menu.getMenuName().equals(StaticValue.TOP_MGT_ORGANIZATION)) {
                    ((ImageView) findViewById(R.id.img_department)).setVisibility(View.VISIBLE);
                } else if (menu.getMenuName().equals(StaticValue.TOP_MGT_CUSTOMER)) {
                    ((ImageView) findViewById(R.id.img_customers)).setVisibility(View.VISIBLE);
                } else if (menu.getMenuName().equals(StaticValue.TOP_MGT_UPCOMING_SHIPMENT)) {
                    ((ImageView) findViewById(R.id.img_upcoming_shipment)).setVisibility(View.VISIBLE);
                } else if (menu.getMenuName().equals(StaticValue.SYNCHRONIZATION)) {
                    ((ImageView) findViewById(R.id.img_search)).setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Http Request Methods for Web Api Calls
     */

    private void onGetMenuList() {
        // A null token means the session is gone, so the user is told and sent to login. Unlike
        // the other fetches, a failed connection check or a request error here also shows the
        // offline panel.
        if (sharedPrefsHandler.getToken() != null) {
            if (internetConnection.isConnectingToInternet()) {
                StringRequest request = new StringRequest(Request.Method.POST, (WebApiConnectionString.getURL(cxt)
                        + WebApiMethods.GET_MENU_LIST),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                // run() is called directly instead of start(), so the parse runs
                                // on the thread that delivers this callback and is done before
                                // onResponse returns.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onProcessGetMenuListApiResponce(response);
                                    }
                                }).run();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Besides closing the progress dialog, a failed menu request
                                // switches to the offline panel and shows the error text.
                                progressDialog.dismiss();
                                offLineOrOnInternet();
                                Toast.makeText(cxt, error.getMessage() + "API refuse", Toast.LENGTH_LONG).show();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();

                        // Every request in this class sends these two parameters; some also add
                        // OWN_TASKS_ONLY or DATE.
                        params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                        params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());

                        return params;
                    }
                };
                // 10-second socket timeout with zero retries, so a slow server fails once and is
                // not resent. The backoff multiplier has no effect without retries.
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);
            } else {
                offLineOrOnInternet();
            }

        } else {
            Toast.makeText(cxt, "Token expire", Toast.LENGTH_LONG).show();
            onGoingLoginActivity();
        }
    }

    /**
     * Stores the raw calendar body for the My Task tab; parsing is left to the fragment. A missing
     * token or no connection skips the request without any message.
     */
    private void onGetMyTasksCalenderDetails() {
        if (sharedPrefsHandler.getToken() != null) {
            if (internetConnection.isConnectingToInternet()) {
                StringRequest request = new StringRequest(Request.Method.POST, (WebApiConnectionString.getURL(cxt)
                        + WebApiMethods.GET_CALENDER_DETAILS),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                // Volley delivers this on the main thread, so the field is set
                                // before any later icon tap reads it.
                                calenderDetailsApiResponce = response;
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                        params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
                        return params;
                    }
                };
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);
            }
        }

    }

    /**
     * Stores the raw filter-customer body and at once parses it into filterTextList for the
     * traffic-light dialog.
     */
    private void onGetFilterTextForTrafficLight() {
        if (sharedPrefsHandler.getToken() != null) {
            if (internetConnection.isConnectingToInternet()) {
                StringRequest request = new StringRequest(Request.Method.POST, (WebApiConnectionString.getURL(cxt)
                        + WebApiMethods.GET_FILTER_CUSTOMER),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                filterCustomerApiResponse = response;
                                Log.d(TAG, "filterCustomerApiResponse "+filterCustomerApiResponse );
                                // As with the menu list, run() is called directly, so
                                // filterTextList is rebuilt inside this callback.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onProcessGetFilterCustomerApiResponce(filterCustomerApiResponse);
                                    }
                                }).run();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                        params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
                        return params;
                    }
                };
                // This request alone uses a 5-second timeout, still with no retries.
                request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);
            }
        }
    }


    /**
     * Stores the raw order-details body. The order icon stays inert until this succeeds.
     */
    private void onGetTaskByOrderDetails() {
        if (sharedPrefsHandler.getToken() != null) {
            if (internetConnection.isConnectingToInternet()) {
                StringRequest request = new StringRequest(Request.Method.POST, (WebApiConnectionString.getURL(cxt)
                        + WebApiMethods.GET_ORDER_DETAILS),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                taskByOrderDetailsApiResponse = response;
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                        params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
                        return params;
                    }
                };
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);
            }
        }
    }


    private void onGetTaskByCustomers() {
        if (sharedPrefsHandler.getToken() != null) {
            if (internetConnection.isConnectingToInternet()) {
                // Same endpoint as onGetCustomers. OWN_TASKS_ONLY "true" limits the results to the
                // user's own tasks, which feeds the task-by-customer tab.
                StringRequest request = new StringRequest(Request.Method.POST, (WebApiConnectionString.getURL(cxt)
                        + WebApiMethods.GET_TOP_MGT_CUSTOMER),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                // Read only by the task-by-customer tab, which stays inert until
                                // this is set.
                                taskByCustomerApiResponse = response;

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                        params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
                        params.put(WebApiParameters.OWN_TASKS_ONLY, "true");
                        return params;
                    }
                };
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);
            }
        }
    }


    /**
     * Stores the raw status-breakdown body for the status tab. Unlike its neighbours, it also
     * dismisses the progress dialog when the token is missing or the device is offline.
     */
    private void onGetTaskStatusBreakdown() {
        if (sharedPrefsHandler.getToken() != null) {
            if (internetConnection.isConnectingToInternet()) {
                StringRequest request = new StringRequest(Request.Method.POST, (WebApiConnectionString.getURL(cxt)
                        + WebApiMethods.GET_TASK_STATUS_BREAKDOWN),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                taskStatusBreakdownApiResponse = response;
                                Log.d("TAG", "taskStatusBreakdownApiResponse " + taskStatusBreakdownApiResponse);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                        params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
                        return params;
                    }
                };
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);
            } else {
                progressDialog.dismiss();
            }
        } else {
            progressDialog.dismiss();
        }
    }


    /**
     * Stores the raw body for the customers tab.
     */
    private void onGetCustomers() {
        if (sharedPrefsHandler.getToken() != null) {
            if (internetConnection.isConnectingToInternet()) {
                StringRequest request = new StringRequest(Request.Method.POST, (WebApiConnectionString.getURL(cxt)
                        + WebApiMethods.GET_TOP_MGT_CUSTOMER),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                customerApiResponse = response;
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                        params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
                        // Same endpoint as onGetTaskByCustomers. Here OWN_TASKS_ONLY is "false",
                        // which feeds the customers tab.
                        params.put(WebApiParameters.OWN_TASKS_ONLY, "false");
                        return params;
                    }
                };
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);
            }
        }
    }

    /**
     * Stores the raw shipment body. The request includes today's date from DateUtilities, so the
     * result depends on the device date.
     */
    private void onGetUpcomingShipments() {
        if (sharedPrefsHandler.getToken() != null) {
            if (internetConnection.isConnectingToInternet()) {
                StringRequest request = new StringRequest(Request.Method.POST, (WebApiConnectionString.getURL(cxt)
                        + WebApiMethods.GET_UPCOMING_SHIPMENTS),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                upcomingShipmentApiResponse = response;
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                        params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
                        params.put(WebApiParameters.DATE, DateUtilities.getToDayDate());
                        return params;
                    }
                };
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);
            }
        }
    }


    /**
     * Parsing  Methods for getting JSON data objects from Web API
     */
    private void onProcessGetMenuListApiResponce(String response) {
        // The parser holds one current object or array, so each set call changes what the next get
        // reads: first the envelope, then the MESSAGE object, then the MENU_LIST array, then each
        // element in turn. Reordering these calls would read fields from the wrong level.
        Log.d(TAG, " onProcessGetMenuListApiResponce : " + response);
        if (response != null) {
            JSONParser jsonParser = new JSONParser();
            if (jsonParser.isValidData(response)) {
                jsonParser.setJSONObject(response);

                String action = jsonParser.getStringValueFromJsonObj(JSONDataKey.ACTION);

                // Responses whose action is not the menu-list method are ignored.
                if (action.equals(WebApiMethods.GET_MENU_LIST)) {
                    final boolean isValidPass = jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS);
                    if (isValidPass) {
                        final List<Menu> menuList = new ArrayList<Menu>();

                        jsonParser.setJSONObject(jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE));

                        // set total over due task.
                        sharedPrefsHandler.setTotalOverDueTask(jsonParser.getIntValueFromJsonObj(JSONDataKey.TOTAL_OVER_DUE_TASK));

                        // MENU_LIST is read as a string from the message object and parsed again
                        // as the current array.
                        jsonParser.setJSONArray(jsonParser.getStringValueFromJsonObj(JSONDataKey.MENU_LIST));

                        int menuListArryLength = jsonParser.getArrayLength();

                        // A zero-length list leaves the UI untouched: the badge is not refreshed
                        // and the loading panel stays, though the overdue total has already been
                        // saved.
                        if (menuListArryLength > 0) {
                            for (int i = 0; i < menuListArryLength; i++) {

                                // Moves the current object to element i, so the getters that
                                // follow read that menu.
                                jsonParser.setJSONObjectFromJSONArrayPosition(i);
                                Menu menu = new Menu();
                                menu.setMenuID(jsonParser.getIntValueFromJsonObj(JSONDataKey.MENU_ID));
                                menu.setApplicationID(jsonParser.getIntValueFromJsonObj(JSONDataKey.APPLICATION_ID));
                                menu.setParentID(jsonParser.getIntValueFromJsonObj(JSONDataKey.PARENT_ID));
                                menu.setMenuName(jsonParser.getStringValueFromJsonObj(JSONDataKey.MENU_NAME));
                                menu.setSeqNO(jsonParser.getIntValueFromJsonObj(JSONDataKey.SEQ_NO));
                                menu.setVisible(jsonParser.getBooleanValueFromJsonObj(JSONDataKey.IS_VISIBLE));
                                menu.setDeleted(jsonParser.getBooleanValueFromJsonObj(JSONDataKey.IS_DELETED));
                                menuList.add(menu);
                            }

                            // View changes must run on the UI thread. The badge reads the total
                            // just saved to preferences.
                            HomeActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //update badge value on UI side.
                                    setBadgeView();

                                    if (!isDrowMenuList) {
                                        setMenuIcons(menuList);
                                    }
                                }
                            });
                        }


                    } else {

                        // A failed status acts only when the message equals the invalid-token
                        // constant, which logs the user out. Any other failure message is dropped
                        // without feedback.
                        final String message = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                        if (StaticValue.INVALID_MOBILE_TOKEN.equals(message)) {
                            HomeActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(cxt, "" + message, Toast.LENGTH_LONG).show();
                                    onGoingLoginActivity();
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds filterTextList in place from the filter response. Invalid data, another action, a
     * false status or an empty array leave the previous list, and its check marks, unchanged.
     */
    private void onProcessGetFilterCustomerApiResponce(String response) {
        Log.d(TAG, " onProcessGetFilterCustomerApiResponce : " + response);
        if (response != null) {
            JSONParser jsonParser = new JSONParser();
            if (jsonParser.isValidData(response)) {
                jsonParser.setJSONObject(response);

                String action = jsonParser.getStringValueFromJsonObj(JSONDataKey.ACTION);

                if (action.equals(WebApiMethods.GET_FILTER_CUSTOMER)) {
                    final boolean isValidPass = jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS);
                    if (isValidPass) {

                        String message = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                        // Here MESSAGE holds the customer array directly, unlike the menu response
                        // where it holds an object.
                        if (jsonParser.isValidData(message)) {
                            jsonParser.setJSONArray(message);

                            int arryLength = jsonParser.getArrayLength();

                            if (arryLength > 0) {
                                if (filterTextList == null)
                                    filterTextList = new ArrayList<>();

                                // Cleared before refilling so repeated resumes do not duplicate
                                // entries. Earlier check marks are lost, because every rebuilt
                                // item starts unchecked.
                                filterTextList.clear();

                                // The All entry is added first so it sits at index 0, which the
                                // dialog logic depends on. It is given no customer id here.
                                Customer customer = new Customer();
                                customer.setCustomerName("All");
                                customer.setChecked(false);
                                filterTextList.add(customer);

                                for (int i = 0; i < arryLength; i++) {

                                    jsonParser.setJSONObjectFromJSONArrayPosition(i);
                                    Customer filterItem = new Customer();

                                    filterItem.setCustomerName(jsonParser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                    filterItem.setCustomerID(jsonParser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER_ID));
                                    filterItem.setChecked(false);
                                    filterTextList.add(filterItem);

                                }
                            }
                        }
                    }
                }
            }

        }
    }


    /**
     * Other Methods
     */
    private void onGoingLoginActivity() {
        // Clearing the token makes every later token check fail until the user logs in again.
        sharedPrefsHandler.setToken(null);
        Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // finish() removes this screen, so Back from login does not come back to it.
        startActivity(intent);
        finish();
    }

    /**
     * Shows the offline panel and hides the animated icon. Both the offline path of
     * onCallWebApiMethods and a failed menu request land here.
     */
    private void offLineOrOnInternet() {

        ((LinearLayout) findViewById(R.id.ll_offline)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.img_icon_anim)).setVisibility(View.GONE);
    }

    /**
     * Initial Global Variables for Using As a Object
     */
    private void setGlobalVariable() {
        // Every later method reads these fields, so this must run before any listener or request.
        // The preference handler backs both the token and the overdue-task count.
        cxt = this;
        internetConnection = new InternetConnectionManager(this);

        sharedPrefsHandler = new SharedPrefsHandler(cxt);
        progressDialog = new ProgressDialog(cxt);
        requestQueue = Volley.newRequestQueue(this);
    }

    /**
     * Volley keeps delivering responses while the queue runs, so stopping it here keeps them from
     * arriving for a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads end with the screen.
        requestQueue.stop();
    }
}
