/*
 * Shows task counts grouped by calendar period and opens a detail screen when a row is tapped. The
 * data comes either from a response string passed in through the factory argument or, when there
 * is none, from a POST to the calendar-details web method queued on Volley. Both routes end in the
 * same parser method, which refills dateList and rebuilds the list adapter. The click callback
 * later reads that same list by position. onCreate must run before onActivityCreated, because it
 * creates the helpers and the list that the request and the parser depend on.
 */
package bd.com.cslsoft.tna2.ui;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.adapter.MyTaskAdapter;
import bd.com.cslsoft.tna2.model.CalenderDetail;
import bd.com.cslsoft.tna2.parser.JSONParser;
import bd.com.cslsoft.tna2.utility.AlertDialogManager;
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
 * A simple {@link Fragment} subclass listing the user's tasks per calendar period.
 * Use the {@link MyTaskFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyTaskFragment extends Fragment implements MyTaskAdapter.OnItemClickResponce{
    private String TAG = "MyTaskFragment";
    /**
     * Bundle key under which newInstance stores the string that onCreate later reads back into
     * mParam1.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Raw response text passed in through newInstance; when it is non-null it takes the place of
     * the network call in onActivityCreated.
     */
    private String mParam1;

    private Context cxt;
    private ListView listView;
    private InternetConnectionManager internetConnection;
    private SharedPrefsHandler sharedPrefsHandler;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    private AlertDialogManager alertDialogManager;
    /**
     * Rows shown by the adapter. The click handler indexes into this list, so it must hold the
     * same entries, in the same order, as the adapter's data.
     */
    private List<CalenderDetail> dateList;

    public MyTaskFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment MyTaskFragment.
     */
    public static MyTaskFragment newInstance(String param1) {
        MyTaskFragment fragment = new MyTaskFragment();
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
        // Runs here so the helpers, request queue and empty list exist before onActivityCreated
        // can start a fetch or a parse; getActivity() is usable because the fragment is already
        // attached by onCreate.
        setGlobalVariable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_mytask, container, false);
        // Kept in a field because setCalender may run later from a Volley callback and needs the
        // list without looking up the view again.
        listView = (ListView) view.findViewById(R.id.listView1);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TextView tv_title = (TextView) getView().findViewById(R.id.tv_title);
        tv_title.setText("My Task");


        // A supplied response skips the network request entirely, and both branches fill the list
        // through the same parser method.
        if (mParam1 != null) {
            onProcessGetCalenderDetailsApiResponce(mParam1);
        }
        else{
            onGetMyTasksCalenderDetails();
        }



    }


    private void onGetMyTasksCalenderDetails(){
        // When no token is stored or there is no connection, nothing is requested and no message
        // is shown, so the list stays as it was.
        if (sharedPrefsHandler.getToken()!= null && internetConnection.isConnectingToInternet()) {
            StringRequest stringRequest = null;


            // Volley delivers both listeners on the main thread, so the parser and setCalender can
            // touch views directly.
            stringRequest = new StringRequest(StringRequest.Method.POST, WebApiConnectionString.getURL(cxt)+ WebApiMethods.GET_CALENDER_DETAILS, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    onProcessGetCalenderDetailsApiResponce(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Sent as form fields of the POST body: the fixed app key and the stored
                    // mobile token.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(WebApiParameters.APP_KEY, WebApiParameters.KEY_VALUE);
                    params.put(WebApiParameters.MOBILE_TOKEN,sharedPrefsHandler.getToken());

                    return params;
                }
            };

            // Waits up to 10 seconds for a single attempt; with zero retries the backoff
            // multiplier is never applied.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


            requestQueue.add(stringRequest);
        }
    }

    private void onProcessGetCalenderDetailsApiResponce(String response) {
        System.out.println("onProcessGetCalenderDetailsApiResponce : "+response);
        if (response != null) {
            JSONParser parser = new JSONParser();
            if (parser.isValidData(response)) {
                parser.setJSONObject(response);

                // The payload is used only if its action field names the calendar-details method
                // and its status is true; anything else is dropped without feedback.
                if (parser.getStringValueFromJsonObj(JSONDataKey.ACTION).equals(WebApiMethods.GET_CALENDER_DETAILS) &&
                        parser.getBooleanValueFromJsonObj(JSONDataKey.STATUS)) {
                    String message = parser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                    if (parser.isValidData(message)) {
                        // The message field holds a JSON array as a string, so it is parsed a
                        // second time.
                        parser.setJSONArray(message);

                        if (parser.getArrayLength() > 0) {
                            // The list is cleared only once at least one entry has arrived, so an
                            // empty array leaves the previous rows on screen.
                            dateList.clear();
                            for (int i = 0; i < parser.getArrayLength(); i++) {
                                parser.setJSONObjectFromJSONArrayPosition(i);
                                CalenderDetail calenderDetail = new CalenderDetail();
                                calenderDetail.setDescription(parser.getStringValueFromJsonObj(JSONDataKey.DESCRIPTION));
                                calenderDetail.setDueTask(parser.getIntValueFromJsonObj(JSONDataKey.DUE_TASK));
                                calenderDetail.setStartDate(parser.getStringValueFromJsonObj(JSONDataKey.START_DATE));
                                calenderDetail.setEndDate(parser.getStringValueFromJsonObj(JSONDataKey.END_DATE));
                                // Overdue counts are read only for the this-month and this-quarter
                                // rows; other rows never have that value set here.
                                if(calenderDetail.getDescription().equals(StaticValue.THIS_MONTH) || calenderDetail.getDescription().equals(StaticValue.THIS_QUARTER)) {
                                    calenderDetail.setOverDueTask(parser.getIntValueFromJsonObj(JSONDataKey.TOTAL_OVER_DUE_TASK));
                                }
                                dateList.add(calenderDetail);
                            }

                            setCalender();
                        }
                    }
                }
            }
        }
    }

    private void setCalender(){
        // Skips the UI update when the fragment is no longer attached, for example when a response
        // arrives after the user has left the screen.
        if (getActivity()!=null){
            listView.setAdapter(null);

            // Each refresh builds a new adapter over the same dateList and registers this fragment
            // as its click listener.
            MyTaskAdapter adapter = new MyTaskAdapter(getActivity(),dateList);
            adapter.setOnItemClickResponce(this);
            listView.setAdapter(adapter);
        }
    }

    private void setGlobalVariable(){
        cxt = getActivity();
        dateList = new ArrayList<>();
        internetConnection = new InternetConnectionManager(cxt);
        sharedPrefsHandler = new SharedPrefsHandler(cxt);
        progressDialog = new ProgressDialog(cxt);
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
        System.out.println("position : "+position);

        // position comes from the adapter built over dateList, so it is a valid index as long as
        // the list has not been refilled since that adapter was set.
        CalenderDetail calenderDetail= dateList.get(position);

        Bundle bundle = new Bundle();
        // putSerializable requires CalenderDetail to be Serializable, and that is how it reaches
        // the next activity.
        bundle.putSerializable(ExtraKey.CALENDER_DETAILS,calenderDetail);
        Intent intent = new Intent(getActivity(), TaskStatusListInMyTaskActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
