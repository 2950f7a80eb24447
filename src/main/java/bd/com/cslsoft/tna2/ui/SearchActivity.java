/*
 * Shows search results from the server for either people or orders and opens a details screen for
 * the tapped row. The search key and type come from the starting intent. Each onResume posts a
 * Volley POST carrying the app key, the stored mobile token and the search text. The JSON reply is
 * parsed into Search objects held in searchList, which backs whichever adapter is then attached to
 * the list view. In order mode a copy of the full result is kept in allOrderList, so the search
 * box can filter by style number and the cancel action can restore the list, and a sort dialog
 * reorders searchList using the choice kept in SORT_BY and SORT_ORDER. A reply carrying the
 * invalid-token message clears the stored token and sends the user to the login screen.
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
import bd.com.cslsoft.tna2.adapter.SearchAdapter;
import bd.com.cslsoft.tna2.adapter.SearchByOrderAdapter;
import bd.com.cslsoft.tna2.model.Search;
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
 * Implements the click callbacks of both adapters: onClickResponce serves people rows and
 * onClickResponceByOrder serves order rows. Both take the row position as an index into
 * searchList, so searchList must hold the same entries, in the same order, that the attached
 * adapter is showing.
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener, SearchAdapter.OnItemClickResponce, SearchByOrderAdapter.OnItemClickResponce {
    private TextView tvTitle;
    private SharedPrefsHandler sharedPrefsHandler;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    private InternetConnectionManager internetConnection;
    /**
     * Used as the screen title and sent to the server as the order name or the employee name,
     * depending on mSearchType.
     */
    private String mSearchKey;
    /**
     * The value "people" selects the people request and layout. Any other non-null value selects
     * the order request, which also shows the top search bar and the sort control.
     */
    private String mSearchType;
    private Context cxt;
    private SearchView search;
    /**
     * The rows currently shown. It is cleared and refilled on every response, and it is also
     * narrowed by the filter and reordered by the sort in place, so what it holds changes over the
     * screen's life.
     */
    private List<Search> searchList;
    /**
     * Snapshot of the last order response. It stays null in people mode, and the filter and cancel
     * code use that null to skip their work, because searchByOrderAdapter does not exist in that
     * mode.
     */
    private List<Search> allOrderList;
    private ListView listView;
    /**
     * Created anew for each order response and null until the first one is handled. The filter,
     * cancel and sort code call notifyDataSetChanged on it after changing searchList.
     */
    private SearchByOrderAdapter searchByOrderAdapter;
    private LinearLayout llBack;
    private LinearLayout llSort;
    private LinearLayout llSearch;
    private LinearLayout llTopSearch;
    private TextView tvCancel;
    /**
     * Sort direction chosen in the dialog, starting as ascending. It lasts for the activity's
     * life, so reopening the dialog shows the last choice highlighted.
     */
    private int SORT_ORDER = StaticValue.ASC_ORDER;
    /**
     * Sort criterion chosen in the dialog, starting as shipment date. Like SORT_ORDER it is only
     * read when OK is pressed.
     */
    private int SORT_BY = StaticValue.SHIPMENT_DATE;
    /**
     * Kept in a field so the OK button's listener, which is created before the dialog itself, can
     * dismiss it.
     */
    private AlertDialog sortOrderDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before setGlobalVariable, because that method looks up the
        // views with findViewById.
        setContentView(R.layout.activity_search);
        setGlobalVariable();
        // Both extras are optional. If the key is missing the title is set to null, and the key is
        // sent to the server as null.
        if (getIntent().hasExtra(ExtraKey.SEARCH_KEY)) {
            mSearchKey = getIntent().getStringExtra(ExtraKey.SEARCH_KEY);
            Log.d("TAG", "mSearchKey " + mSearchKey);
        }
        if (getIntent().hasExtra(ExtraKey.SEARCH_TYPE)) {
            mSearchType = getIntent().getStringExtra(ExtraKey.SEARCH_TYPE);
            Log.d("TAG", "mSearchKey " + mSearchType);
        }
        // The title shows the raw search text.
        tvTitle.setText(mSearchKey);
        // The listeners are attached after setGlobalVariable has filled the view fields they use.
        setOnClickListener();
        setSearchListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs each time the user comes back from a details screen, so the results
        // are fetched again and the list is rebuilt from scratch. Any filter or sort applied
        // before leaving is lost when the new response arrives.
        if (mSearchType.equals("people")) {
            getSearchBYpeopleValue(mSearchKey);
        } else {
            // In order mode only, the top search bar and the sort control are made visible. The
            // people layout keeps whatever visibility the layout file gives them.
            llTopSearch.setVisibility(View.VISIBLE);
            llSort.setVisibility(View.VISIBLE);
            getSearchByOrderValue(mSearchKey);
        }
    }

    private void setOnClickListener() {
        llBack.setOnClickListener(this);
        llSort.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles all four clickable views registered in setOnClickListener. Any other id falls
        // through and does nothing.
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_sort:
                showSortingDialog();
                break;
            case R.id.ll_search:
                // Expanding the SearchView and requesting focus fires the focus listener from
                // setSearchListener, which hides the tv_style label while the user types.
                search.setIconified(false);
                search.requestFocus();
                break;
            case R.id.tv_cancel:
                // The cancel action restores the full order list. In people mode allOrderList
                // is null, so it does nothing.
                if (allOrderList != null) {
                    searchList.clear();
                    searchList.addAll(allOrderList);
                    searchByOrderAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setGlobalVariable() {
        // cxt is this activity and serves as the Context for the dialogs, toasts, request queue
        // and helper objects below.
        cxt = this;
        tvTitle = (TextView) findViewById(R.id.tv_searchTitle);
        // Created once here and never replaced. The responses, the filter and the sort all mutate
        // this same list object instead of assigning a new one.
        searchList = new ArrayList<>();
        listView = (ListView) findViewById(R.id.listView1);
        llTopSearch = (LinearLayout) findViewById(R.id.top_ll_search);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);

        sharedPrefsHandler = new SharedPrefsHandler(cxt);
        progressDialog = new ProgressDialog(cxt);
        // Each screen gets its own request queue, and onDestroy stops it.
        requestQueue = Volley.newRequestQueue(cxt);
        internetConnection = new InternetConnectionManager(cxt);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llSort = (LinearLayout) findViewById(R.id.ll_sort);

        search = (SearchView) findViewById(R.id.searchView1);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads end with the screen.
        requestQueue.stop();
    }

    private void setSearchListener() {
        // While the query box has focus the tv_style label is hidden, and it comes back when focus
        // leaves. The label is looked up on each change instead of being kept in a field.
        search.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ((TextView) findViewById(R.id.tv_style)).setVisibility(View.GONE);
                } else {
                    ((TextView) findViewById(R.id.tv_style)).setVisibility(View.VISIBLE);
                }
            }

        });
        // Filtering happens on each keystroke in onQueryTextChange. Submitting adds no extra
        // behaviour.
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves the submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // In people mode allOrderList is null, so typing changes nothing.
                if (allOrderList != null) {
                    // Any non-empty text narrows the list. Clearing the box restores every entry
                    // from allOrderList in server order, which also discards any sort applied
                    // earlier.
                    if (!newText.equals("") && !newText.isEmpty()) {
                        searchList.clear();
                        // The filter always scans the full allOrderList, not the current
                        // searchList. Typing a longer query therefore never loses rows that an
                        // earlier, shorter query had already dropped.
                        for (Search search : allOrderList) {
                            String Styleno = search.getStyleNo();
                            // Both sides are lowercased, so the match ignores case. For example,
                            // "Ab" matches style numbers "XAB-1" and "ab2" but not "C9".
                            newText = newText.toLowerCase();
                            Styleno = Styleno.toLowerCase();
                            // indexOf returns -1 when the text is absent, so this is a substring
                            // test and a match can start anywhere in the style number.
                            int index = Styleno.indexOf(newText, 0);
                            if (index != -1) {
                                searchList.add(search);
                            }
                        }
                        // The adapter is notified once, after the whole loop, not once per added
                        // row.
                        searchByOrderAdapter.notifyDataSetChanged();
                    } else {
                        searchList.clear();
                        searchList.addAll(allOrderList);
                        searchByOrderAdapter.notifyDataSetChanged();
                    }
                }
                // Returning false lets the SearchView carry on with its own handling of the
                // change.
                return false;
            }
        });

    }

    /**
     * Does nothing unless a token is stored and the device reports a connection. In that case no
     * dialog or message is shown, and the current list stays as it is.
     */
    private void getSearchByOrderValue(final String strSarchValue) {
        Log.d("TAG", "getSearchByOrderValue " + strSarchValue);
        if (sharedPrefsHandler.getToken() != null) {
            if (internetConnection.isConnectingToInternet()) {
                // The progress dialog is shown before the request is queued, and both the success
                // listener and the error listener dismiss it.
                progressDialog.setMessage("Please wait...");
                progressDialog.show();

                // The URL is the base address from getURL plus the method name. The same method
                // name must come back in the reply's ACTION field, or the reply is ignored.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, WebApiConnectionString.getURL(cxt) + WebApiMethods.SEARCH_BY_Order,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                // The dialog is dismissed before parsing, so it closes even when
                                // the reply turns out to be unusable.
                                progressDialog.dismiss();
                                Thread t = new Thread(new Runnable() {

                                    public void run() {
                                        // Parses the reply and, on success, fills searchList and
                                        // allOrderList and posts the adapter rebuild through
                                        // runOnUiThread.
                                        onProcessGetSearchByOrderApiResponce(response);
                                        Log.d("TAG", "getSearchBYpeopleValue " + response.length());

                                    }
                                });
                                t.run();

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                                // The toast joins Volley's error message with " API refuse". When
                                // the error has no message, Java string joining makes the text
                                // start with "null".
                                Toast.makeText(cxt, error.getMessage() + " API refuse", Toast.LENGTH_LONG).show();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                        params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
                        params.put(WebApiParameters.ORDER_NAME, strSarchValue);
                        return params;
                    }
                };
                // The timeout is 10000 ms with 0 retries, so there is one attempt, and a server
                // that does not answer within about 10 seconds reaches the error listener.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(stringRequest);
            }
        }
    }

    /**
     * Works through the parser's state in a fixed order. The reply is loaded as the current
     * object, its MESSAGE string is loaded as the current array, and each element in turn is made
     * the current object before its fields are read.
     */
    private void onProcessGetSearchByOrderApiResponce(String apiresponce) {
        Log.d("TAG", "onProcessGetTopMgtDepartmentApiResponce :" + apiresponce);
        if (apiresponce != null) {
            JSONParser jsonParser = new JSONParser();
            // A reply the parser rejects is dropped silently: the progress dialog is already gone
            // and the old list stays on screen.
            if (jsonParser.isValidData(apiresponce)) {

                jsonParser.setJSONObject(apiresponce);
                // Replies meant for another action are ignored, so this method only acts on
                // order-search results.
                if (jsonParser.getStringValueFromJsonObj(JSONDataKey.ACTION).equals(WebApiMethods.SEARCH_BY_Order)) {

                    // On success, STATUS is true and MESSAGE holds the result array as a JSON
                    // string, which is parsed a second time below.
                    if (jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS)) {
                        String jsonData = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);

                        if (jsonParser.isValidData(jsonData)) {
                            jsonParser.setJSONArray(jsonData);
                            // searchList is cleared before the length check. An empty array
                            // still resets allOrderList and redraws the list.
                            searchList.clear();

                            if (jsonParser.getArrayLength() > 0) {
                                for (int i = 0; i < jsonParser.getArrayLength(); i++) {
                                    // This replaces the parser's current object with array element
                                    // i, so the getters that follow read that element and not the
                                    // outer reply.
                                    jsonParser.setJSONObjectFromJSONArrayPosition(i);

                                    // An order row carries customer, style and shipment details
                                    // plus four colour-coded task counts. The sort criteria in the
                                    // dialog work on these values.
                                    Search search = new Search();
                                    search.setCustomerID(jsonParser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER_ID));
                                    search.setCustomer(jsonParser.getStringValueFromJsonObj(JSONDataKey.CUSTOMER));
                                    search.setStyleID(jsonParser.getStringValueFromJsonObj(JSONDataKey.STYLE_ID));
                                    search.setStyleNo(jsonParser.getStringValueFromJsonObj(JSONDataKey.STYLE_NO));
                                    search.setShipmentDate(jsonParser.getStringValueFromJsonObj(JSONDataKey.SHIPMENT_DATE));
                                    search.setTotalTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.TOTALTASK));
                                    search.setGreyTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.GRAY_TASKS));
                                    search.setGreenTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.GREEN_TASKS));
                                    search.setOrangeTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.ORANGE_TASKS));
                                    search.setRedTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.RED_TASKS));
                                    searchList.add(search);
                                }
                            }
                            // The copy constructor gives allOrderList its own list, so later
                            // clearing or reordering of searchList does not change the snapshot.
                            // The Search objects themselves are still shared by both lists.
                            allOrderList = new ArrayList<>(searchList);
                            // The adapter is rebuilt through runOnUiThread because
                            // onSetSearchListByOrder touches the ListView.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    onSetSearchListByOrder();
                                }
                            });
                            Log.d("TAG", "searchList " + searchList);
                        }
                    } else {
                        // Only a MESSAGE exactly equal to StaticValue.INVALID_MOBILE_TOKEN
                        // triggers the logout path. Any other failure message is ignored without
                        // telling the user.
                        final String messageData = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                        if (StaticValue.INVALID_MOBILE_TOKEN.equals(messageData)) {


                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Toast.makeText(cxt, "" + messageData, Toast.LENGTH_LONG).show();
                                    // The stored token is cleared before the login screen is
                                    // opened, so the next sign-in starts without the rejected
                                    // token.
                                    sharedPrefsHandler.setToken(null);
                                    Intent loginActivityIntent = new Intent(SearchActivity.this, LoginActivity.class);
                                    // With NEW_TASK and CLEAR_TOP, an existing LoginActivity in
                                    // the task has the screens above it removed. finish then also
                                    // closes this screen.
                                    loginActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(loginActivityIntent);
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
     * Works like getSearchByOrderValue, but calls the people method and sends the text as the
     * employee name. It does the same token and connection checks, shows the same dialog and uses
     * the same one-attempt, 10000 ms policy.
     */
    private void getSearchBYpeopleValue(final String strSarchValue) {
        Log.d("TAG", "getSearchBYpeopleValue " + strSarchValue);
        if (sharedPrefsHandler.getToken() != null) {
            if (internetConnection.isConnectingToInternet()) {
                Log.d("TAG", "getSearchBYpeopleValue 173 ");
                progressDialog.setMessage("Please wait...");
                progressDialog.show();

                StringRequest stringRequest = new StringRequest(Request.Method.POST, WebApiConnectionString.getURL(cxt) + WebApiMethods.SEARCH_BY_PEOPLE,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                progressDialog.dismiss();
                                Thread t = new Thread(new Runnable() {

                                    public void run() {
                                        Log.d("TAG", "getSearchBYpeopleValue 184");
                                        // Parses the reply and rebuilds the people adapter.
                                        onProcessGetSearchApiResponce(response);
                                        Log.d("TAG", "getSearchBYpeopleValue " + response.length());

                                    }
                                });
                                t.run();

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d("TAG", "getSearchBYpeopleValue 193");
                                progressDialog.dismiss();
                                // The same error toast as in the order request, including the
                                // "null" prefix when Volley gives no message.
                                Toast.makeText(cxt, error.getMessage() + " API refuse", Toast.LENGTH_LONG).show();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                        params.put(WebApiParameters.MOBILE_TOKEN, sharedPrefsHandler.getToken());
                        // The search text goes under EMPLOYEE_NAME here, where the order request
                        // uses ORDER_NAME.
                        params.put(WebApiParameters.EMPLOYEE_NAME, strSarchValue);
                        Log.d("TAG", "getSearchBYpeopleValue 205");
                        return params;
                    }
                };
                Log.d("TAG", "getSearchBYpeopleValue 209");
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(stringRequest);
            }
        }

    }

    /**
     * Follows the same parser order and checks as onProcessGetSearchByOrderApiResponce, but
     * expects the people action. It reads employee fields and four task percentages, and it leaves
     * allOrderList untouched.
     */
    private void onProcessGetSearchApiResponce(String apiresponce) {
        Log.d("TAG", "onProcessGetTopMgtDepartmentApiResponce :" + apiresponce);
        if (apiresponce != null) {
            JSONParser jsonParser = new JSONParser();
            if (jsonParser.isValidData(apiresponce)) {

                jsonParser.setJSONObject(apiresponce);
                // Replies whose ACTION is not the people method are ignored, just as the order
                // parser ignores replies for other actions.
                if (jsonParser.getStringValueFromJsonObj(JSONDataKey.ACTION).equals(WebApiMethods.SEARCH_BY_PEOPLE)) {

                    if (jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS)) {
                        String jsonData = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);

                        if (jsonParser.isValidData(jsonData)) {
                            jsonParser.setJSONArray(jsonData);
                            // The list is cleared before the length check, so an empty array still
                            // leaves an empty list on screen once the adapter is rebuilt.
                            searchList.clear();

                            if (jsonParser.getArrayLength() > 0) {
                                for (int i = 0; i < jsonParser.getArrayLength(); i++) {
                                    jsonParser.setJSONObjectFromJSONArrayPosition(i);

                                    // A people row holds employee and supervisor names, the four
                                    // task counts and the matching four percentages.
                                    Search search = new Search();
                                    search.setEmployeeCode(jsonParser.getStringValueFromJsonObj(JSONDataKey.EMPLOYEECODE));
                                    search.setEmployeeName(jsonParser.getStringValueFromJsonObj(JSONDataKey.EMPLOYEENAME));
                                    search.setSupervisorName(jsonParser.getStringValueFromJsonObj(JSONDataKey.SUPERVISORNAME));
                                    search.setTotalTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.TOTALTASK));
                                    search.setGreyTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.GRAY_TASKS));
                                    search.setGreenTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.GREEN_TASKS));
                                    search.setOrangeTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.ORANGE_TASKS));
                                    search.setRedTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.RED_TASKS));
                                    // Each percentage is read as a double and narrowed to float
                                    // for the Search model, which may lose precision beyond
                                    // float's range of digits.
                                    search.setGreyTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.GREY_TASKS_PCT));
                                    search.setGreenTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.GREEN_TASKS_PCT));
                                    search.setOrangeTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.ORANGE_TASKS_PCT));
                                    search.setRedTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.RED_TASKS_PCT));
                                    searchList.add(search);
                                }
                            }
                            Log.d("TAG", "searchList " + searchList);
                            // Rebuilds the people adapter. Because allOrderList stays null, the
                            // filter and the cancel action stay inactive in this mode.
                            onSetSearchList();
                        }
                    } else {
                        final String messageData = jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                        // The same logout path as in the order parser. Any other failure message
                        // is ignored without telling the user.
                        if (StaticValue.INVALID_MOBILE_TOKEN.equals(messageData)) {


                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Toast.makeText(cxt, "" + messageData, Toast.LENGTH_LONG).show();
                                    sharedPrefsHandler.setToken(null);
                                    Intent loginActivityIntent = new Intent(SearchActivity.this, LoginActivity.class);
                                    loginActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(loginActivityIntent);
                                    finish();

                                }
                            });
                        }
                    }
                }
            }
        }
    }

    private void onSetSearchList() {
        // The old adapter is detached before a new SearchAdapter over searchList is attached, and
        // this activity is registered to receive its row clicks.
        listView.setAdapter(null);
        SearchAdapter peopleAdapter = new SearchAdapter(this, searchList);
        peopleAdapter.setOnItemClickResponce(this);
        listView.setAdapter(peopleAdapter);

    }

    private void onSetSearchListByOrder() {
        // Same as onSetSearchList but for order rows. The adapter is kept in a field so the
        // filter, cancel and sort code can notify it after they change searchList.
        listView.setAdapter(null);
        searchByOrderAdapter = new SearchByOrderAdapter(this, searchList);
        searchByOrderAdapter.setOnItemClickResponce(this);
        listView.setAdapter(searchByOrderAdapter);

    }

    @Override
    public void onClickResponce(int pos) {
        Log.d("TAG", "onClickResponce " + pos);

        Intent intent = new Intent(cxt, SearchDetailsActivity.class);
        intent.putExtra(ExtraKey.employeeCode, searchList.get(pos).getEmployeeCode());
        intent.putExtra(ExtraKey.employeeName, searchList.get(pos).getEmployeeName());
        intent.putExtra(ExtraKey.supervisorName, searchList.get(pos).getSupervisorName());
        startActivity(intent);
    }

    /**
     * Builds a new dialog view on each call. The buttons start highlighted according to SORT_ORDER
     * and SORT_BY, and tapping a button updates those fields at once. The list is only reordered
     * when OK is pressed.
     */
    private void showSortingDialog() {

        View dialogView = View.inflate(cxt, R.layout.dialog_sorting_search_by_order, null);
        Button btnOk = (Button) dialogView.findViewById(R.id.btn_ok);
        final Button btnAsc = (Button) dialogView.findViewById(R.id.btn_ascending);
        final Button btnDsc = (Button) dialogView.findViewById(R.id.btn_descending);
        final Button btnDate = (Button) dialogView.findViewById(R.id.btn_2);//ship date
        final Button btnStyle = (Button) dialogView.findViewById(R.id.btn_3);//style no
        final Button btnOverDue = (Button) dialogView.findViewById(R.id.btn_4);//overdue
        final Button btnComplete = (Button) dialogView.findViewById(R.id.btn_5);//complate
        final Button btnOnTime = (Button) dialogView.findViewById(R.id.btn_6);//completed on time
        final Button btnLater = (Button) dialogView.findViewById(R.id.btn_7);//due later

        // A selected button gets the backgraound colour as its background with yellow text, and an
        // unselected one gets the reverse. The direction pair is handled here, and the six
        // criteria below follow the same scheme.
        if (SORT_ORDER == StaticValue.ASC_ORDER) {
            btnAsc.setBackgroundResource(R.color.backgraound);
            btnAsc.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnDsc.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDsc.setTextColor(getResources().getColor(R.color.backgraound));


        } else {
            btnDsc.setBackgroundResource(R.color.backgraound);
            btnDsc.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            btnAsc.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnAsc.setTextColor(getResources().getColor(R.color.backgraound));
        }

        // Highlights exactly one of the six criteria. If SORT_BY holds none of these values, no
        // criterion button is restyled and the layout's own styling remains.
        if (SORT_BY == StaticValue.STYLE_NO) {
            btnStyle.setBackgroundResource(R.color.backgraound);
            btnStyle.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

            btnDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDate.setTextColor(getResources().getColor(R.color.backgraound));

            btnOverDue.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOverDue.setTextColor(getResources().getColor(R.color.backgraound));

            btnComplete.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnComplete.setTextColor(getResources().getColor(R.color.backgraound));

            btnOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOnTime.setTextColor(getResources().getColor(R.color.backgraound));

            btnLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnLater.setTextColor(getResources().getColor(R.color.backgraound));
        } else if (SORT_BY == StaticValue.SHIPMENT_DATE) {
            btnStyle.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyle.setTextColor(getResources().getColor(R.color.backgraound));

            btnDate.setBackgroundResource(R.color.backgraound);
            btnDate.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

            btnOverDue.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOverDue.setTextColor(getResources().getColor(R.color.backgraound));


            btnComplete.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnComplete.setTextColor(getResources().getColor(R.color.backgraound));

            btnOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOnTime.setTextColor(getResources().getColor(R.color.backgraound));

            btnLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnLater.setTextColor(getResources().getColor(R.color.backgraound));

        } else if (SORT_BY == StaticValue.OVERDUE) {
            btnStyle.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyle.setTextColor(getResources().getColor(R.color.backgraound));

            btnDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDate.setTextColor(getResources().getColor(R.color.backgraound));

            btnOverDue.setBackgroundResource(R.color.backgraound);
            btnOverDue.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

            btnComplete.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnComplete.setTextColor(getResources().getColor(R.color.backgraound));

            btnOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOnTime.setTextColor(getResources().getColor(R.color.backgraound));

            btnLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnLater.setTextColor(getResources().getColor(R.color.backgraound));
        } else if (SORT_BY == StaticValue.COMPLATE) {
            btnStyle.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyle.setTextColor(getResources().getColor(R.color.backgraound));

            btnDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDate.setTextColor(getResources().getColor(R.color.backgraound));

            btnOverDue.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOverDue.setTextColor(getResources().getColor(R.color.backgraound));

            btnComplete.setBackgroundResource(R.color.backgraound);
            btnComplete.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

            btnOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOnTime.setTextColor(getResources().getColor(R.color.backgraound));

            btnLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnLater.setTextColor(getResources().getColor(R.color.backgraound));
        } else if (SORT_BY == StaticValue.COMPONTIME) {
            btnStyle.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyle.setTextColor(getResources().getColor(R.color.backgraound));

            btnDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDate.setTextColor(getResources().getColor(R.color.backgraound));

            btnOverDue.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOverDue.setTextColor(getResources().getColor(R.color.backgraound));

            btnComplete.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnComplete.setTextColor(getResources().getColor(R.color.backgraound));

            btnOnTime.setBackgroundResource(R.color.backgraound);
            btnOnTime.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

            btnLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnLater.setTextColor(getResources().getColor(R.color.backgraound));
        } else if (SORT_BY == StaticValue.DUELATER) {
            btnStyle.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnStyle.setTextColor(getResources().getColor(R.color.backgraound));

            btnDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnDate.setTextColor(getResources().getColor(R.color.backgraound));

            btnOverDue.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOverDue.setTextColor(getResources().getColor(R.color.backgraound));

            btnComplete.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnComplete.setTextColor(getResources().getColor(R.color.backgraound));

            btnOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
            btnOnTime.setTextColor(getResources().getColor(R.color.backgraound));

            btnLater.setBackgroundResource(R.color.backgraound);
            btnLater.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
        }
        // Tapping a button stores the choice in the field and repaints the affected buttons.
        // Nothing is sorted yet, so a choice made without pressing OK still carries over to the
        // next time the dialog opens.
        btnAsc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SORT_ORDER = StaticValue.ASC_ORDER;
                btnAsc.setBackgroundResource(R.color.backgraound);
                btnAsc.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnDsc.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDsc.setTextColor(getResources().getColor(R.color.backgraound));

            }
        });

        btnDsc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SORT_ORDER = StaticValue.DSC_ORDER;
                btnAsc.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnAsc.setTextColor(getResources().getColor(R.color.backgraound));
                btnDsc.setBackgroundResource(R.color.backgraound);
                btnDsc.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));

            }
        });

        // Each criterion listener sets SORT_BY and repaints all six criterion buttons, so exactly
        // one is highlighted after any tap.
        btnStyle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.STYLE_NO;
                btnStyle.setBackgroundResource(R.color.backgraound);
                btnStyle.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDate.setTextColor(getResources().getColor(R.color.backgraound));
                btnOverDue.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOverDue.setTextColor(getResources().getColor(R.color.backgraound));
                btnComplete.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnComplete.setTextColor(getResources().getColor(R.color.backgraound));
                btnOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOnTime.setTextColor(getResources().getColor(R.color.backgraound));
                btnLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnLater.setTextColor(getResources().getColor(R.color.backgraound));

            }
        });

        btnDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.SHIPMENT_DATE;
                btnStyle.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyle.setTextColor(getResources().getColor(R.color.backgraound));
                btnDate.setBackgroundResource(R.color.backgraound);
                btnDate.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnOverDue.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOverDue.setTextColor(getResources().getColor(R.color.backgraound));
                btnComplete.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnComplete.setTextColor(getResources().getColor(R.color.backgraound));
                btnOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOnTime.setTextColor(getResources().getColor(R.color.backgraound));
                btnLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnLater.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });

        btnOverDue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.OVERDUE;
                btnStyle.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyle.setTextColor(getResources().getColor(R.color.backgraound));
                btnDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDate.setTextColor(getResources().getColor(R.color.backgraound));
                btnOverDue.setBackgroundResource(R.color.backgraound);
                btnOverDue.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnComplete.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnComplete.setTextColor(getResources().getColor(R.color.backgraound));
                btnOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOnTime.setTextColor(getResources().getColor(R.color.backgraound));
                btnLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnLater.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });

        btnComplete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.COMPLATE;
                btnStyle.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyle.setTextColor(getResources().getColor(R.color.backgraound));
                btnDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDate.setTextColor(getResources().getColor(R.color.backgraound));
                btnOverDue.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOverDue.setTextColor(getResources().getColor(R.color.backgraound));
                btnComplete.setBackgroundResource(R.color.backgraound);
                btnComplete.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOnTime.setTextColor(getResources().getColor(R.color.backgraound));
                btnLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnLater.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });

        btnOnTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.COMPONTIME;
                btnStyle.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyle.setTextColor(getResources().getColor(R.color.backgraound));
                btnDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDate.setTextColor(getResources().getColor(R.color.backgraound));
                btnOverDue.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOverDue.setTextColor(getResources().getColor(R.color.backgraound));
                btnComplete.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnComplete.setTextColor(getResources().getColor(R.color.backgraound));
                btnOnTime.setBackgroundResource(R.color.backgraound);
                btnOnTime.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
                btnLater.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnLater.setTextColor(getResources().getColor(R.color.backgraound));
            }
        });

        btnLater.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SORT_BY = StaticValue.DUELATER;
                btnStyle.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnStyle.setTextColor(getResources().getColor(R.color.backgraound));
                btnDate.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnDate.setTextColor(getResources().getColor(R.color.backgraound));
                btnOverDue.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOverDue.setTextColor(getResources().getColor(R.color.backgraound));
                btnComplete.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnComplete.setTextColor(getResources().getColor(R.color.backgraound));
                btnOnTime.setBackgroundResource(R.color.dialog_bg_yellow_color);
                btnOnTime.setTextColor(getResources().getColor(R.color.backgraound));
                btnLater.setBackgroundResource(R.color.backgraound);
                btnLater.setTextColor(getResources().getColor(R.color.dialog_bg_yellow_color));
            }
        });


        // OK closes the dialog and applies the stored criterion and direction to searchList.
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sortOrderDialog.dismiss();
                // Sorting reorders searchList in place, including a list that has already been
                // filtered. Because allOrderList keeps server order, changing or clearing the
                // filter afterwards brings back the unsorted order.
                if (searchList != null) {
                    // Lists with zero or one entry are left as they are, so sorting an empty
                    // result does nothing.
                    if (searchList.size() > 1) {
                        // Each criterion maps to one Sorting method. Ascending passes false as the
                        // second argument and descending passes true. For example, shipment date
                        // with descending calls shipmentDateInSearchByOrder(searchList, true).
                        if (SORT_BY == StaticValue.STYLE_NO) {
                            if (SORT_ORDER == StaticValue.ASC_ORDER) {
                                Sorting.styleNoInSearchByOrder(searchList, false);
                                searchByOrderAdapter.notifyDataSetChanged();
                            } else {
                                Sorting.styleNoInSearchByOrder(searchList, true);
                                searchByOrderAdapter.notifyDataSetChanged();
                            }
                        } else if (SORT_BY == StaticValue.SHIPMENT_DATE) {
                            if (SORT_ORDER == StaticValue.ASC_ORDER) {
                                Sorting.shipmentDateInSearchByOrder(searchList, false);
                                searchByOrderAdapter.notifyDataSetChanged();
                            } else {
                                Sorting.shipmentDateInSearchByOrder(searchList, true);
                                searchByOrderAdapter.notifyDataSetChanged();
                            }
                        } else if (SORT_BY == StaticValue.OVERDUE) {
                            if (SORT_ORDER == StaticValue.ASC_ORDER) {
                                Sorting.overDueInSearchByOrder(searchList, false);
                                searchByOrderAdapter.notifyDataSetChanged();
                            } else {
                                Sorting.overDueInSearchByOrder(searchList, true);
                                searchByOrderAdapter.notifyDataSetChanged();
                            }
                        } else if (SORT_BY == StaticValue.COMPLATE) {
                            if (SORT_ORDER == StaticValue.ASC_ORDER) {
                                Sorting.compLateInSearchByOrder(searchList, false);
                                searchByOrderAdapter.notifyDataSetChanged();
                            } else {
                                Sorting.compLateInSearchByOrder(searchList, true);
                                searchByOrderAdapter.notifyDataSetChanged();
                            }
                        } else if (SORT_BY == StaticValue.COMPONTIME) {
                            if (SORT_ORDER == StaticValue.ASC_ORDER) {
                                Sorting.compOnTimeInSearchByOrder(searchList, false);
                                searchByOrderAdapter.notifyDataSetChanged();
                            } else {
                                Sorting.compOnTimeInSearchByOrder(searchList, true);
                                searchByOrderAdapter.notifyDataSetChanged();
                            }
                        } else if (SORT_BY == StaticValue.DUELATER) {
                            if (SORT_ORDER == StaticValue.ASC_ORDER) {
                                Sorting.dueLaterInSearchByOrder(searchList, false);
                                searchByOrderAdapter.notifyDataSetChanged();
                            } else {
                                Sorting.dueLaterInSearchByOrder(searchList, true);
                                searchByOrderAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
        // The dialog is created after all listeners are attached, and it is stored in
        // sortOrderDialog so the OK listener can dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setView(dialogView);
        sortOrderDialog = builder.create();
        // Neither an outside touch nor the back key closes the dialog, so OK is the only exit the
        // dialog offers and it always applies the chosen sort.
        sortOrderDialog.setCanceledOnTouchOutside(false);
        sortOrderDialog.setCancelable(false);
        sortOrderDialog.show();
    }

    @Override
    public void onClickResponceByOrder(int pos) {
        Log.d("TAG", "onClickResponce " + pos);
        Log.d("TAG", "onClickResponcegetShipmentDate " + searchList.get(pos).getShipmentDate());

        Intent intent = new Intent(cxt, SearchByOrderDetailsActivity.class);
        intent.putExtra(ExtraKey.STYLE_NO, searchList.get(pos).getStyleNo());
        intent.putExtra(ExtraKey.SHIPMENT_DATE, searchList.get(pos).getShipmentDate());
        intent.putExtra(ExtraKey.STYLE_ID, searchList.get(pos).getStyleID());
        startActivity(intent);

    }

}
