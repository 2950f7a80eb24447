/*
 * Shows the people of one department, named by the launching intent, in a list and opens a
 * task-status screen for the person tapped. On each resume the department extras fill the header,
 * and then either the cached list is bound again or, on first load, the department id is POSTed
 * through Volley with the app key and stored token. The response is parsed into Employee objects
 * in topMgtPeopleList, the single list that the cache check, the adapter and the row-click handler
 * all share. A failed status whose message equals StaticValue.INVALID_MOBILE_TOKEN clears the
 * token and sends the user to LoginActivity.
 */
package bd.com.cslsoft.tna2.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.adapter.DepartmentPeopleAdapter;
import bd.com.cslsoft.tna2.model.Employee;
import bd.com.cslsoft.tna2.parser.JSONParser;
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
 * Acts as its own listener for two kinds of click: View clicks on the back area, and row clicks
 * that DepartmentPeopleAdapter reports through onClickResponce.
 */
public class DepartmentPeopleActivity extends AppCompatActivity implements View.OnClickListener, DepartmentPeopleAdapter.OnItemClickResponce{

    private String TAG = "DepartmentPeople";
    private Context cxt;

    private SharedPrefsHandler saredPrefsHandler;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    private InternetConnectionManager internetConnection;

    private LinearLayout llBack;

    /**
     * Filled only from the API response and kept for the activity's lifetime, so it also serves as
     * a cache. Row positions reported by the adapter index straight into it.
     */
    private List<Employee> topMgtPeopleList;
    /**
     * Department-wide task count read from the intent. It is copied unchanged into every parsed
     * Employee as the organisational total, so every row gets the same figure.
     */
    private int totalTaskForDepartment=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_people);

        // setGlobalVariable must run after setContentView because it looks up views, and before
        // setOnClickListener, which uses the llBack it assigns.
        setGlobalVariable();
        setOnClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading is triggered on every resume rather than once in onCreate. After the first
        // successful load, coming back to this screen only binds the cached list again and makes
        // no network call.
        getExtraValue();
    }

    /**
     * Without a DEPARTMENT_ID extra this sets no header text and loads nothing. Bundle.getInt
     * returns 0 for a missing DEPARTMENT_TOTAL_TASKS, so totalTaskForDepartment is then 0 for
     * every employee.
     */
    private void getExtraValue(){
        String strDepartmentID="";
        if(getIntent().hasExtra(ExtraKey.DEPARTMENT_ID)){
            String strDeptName=getIntent().getExtras().getString(ExtraKey.DEPARTMENT);
            strDepartmentID=getIntent().getExtras().getString(ExtraKey.DEPARTMENT_ID);
            String strDepartmentOwner=getIntent().getExtras().getString(ExtraKey.DEPARTMENT_OWNER);
            totalTaskForDepartment = getIntent().getExtras().getInt(ExtraKey.DEPARTMENT_TOTAL_TASKS);

            TextView tvDepartmentName=(TextView)findViewById(R.id.tv_department);
            tvDepartmentName.setText(""+strDeptName);

            TextView tvDepartmentOwnerName=(TextView)findViewById(R.id.tv_department_owner);
            tvDepartmentOwnerName.setText(""+strDepartmentOwner);

            getPeopleByDepartment(strDepartmentID);

        }
    }

    /**
     * A non-empty list from an earlier load is shown again. A null or empty list triggers a
     * request, so a department whose response held zero people is asked for again on the next
     * resume.
     */
    private void getPeopleByDepartment(String strDepartmentID){
        if(topMgtPeopleList!=null && !topMgtPeopleList.isEmpty()){
            setPeopleByDepartment();
        }else{
            getTopMgtPeopleByDepartment(strDepartmentID);
        }
    }

    /**
     * When no token is stored or the connection check fails, nothing is requested and no message
     * is shown. Both Volley callbacks dismiss the progress dialog before doing anything else.
     */
    private void getTopMgtPeopleByDepartment(final String strDepartmentID){
        if(saredPrefsHandler.getToken()!=null && internetConnection.isConnectingToInternet()){
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            StringRequest jsonRequest=new StringRequest(Request.Method.POST
                    , WebApiConnectionString.getURL(cxt)+WebApiMethods.GET_TOP_MGT_PEOPLE_BY_DEPARTMENT
                    , new Response.Listener<String>() {
                @Override
                public void onResponse(final String response) {
                    progressDialog.dismiss();

                    Thread thread=new Thread(new Runnable() {
                        @Override
                        public void run() {
                            onProcessGetTopMgtPeopleByDepartmentApiResponce(response);
                        }
                    });
                    thread.run();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(cxt,""+error.getMessage()+"API refuse",Toast.LENGTH_LONG).show();
                }
            }){
                // Volley calls getParams while it builds the POST body, so the token is read from
                // preferences at send time. strDepartmentID is final so that this anonymous class
                // can capture it.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    final Map<String,String> params=new HashMap<>();

                    params.put(WebApiParameters.APP_KEY,WebApiParameters.KEY_VALUE);
                    params.put(WebApiParameters.MOBILE_TOKEN,saredPrefsHandler.getToken());
                    params.put(WebApiParameters.DEPARTMENT_ID,strDepartmentID);

                    return params;
                }
            };

            // Sets a 10 000 ms timeout with zero retries: a slow server gets a single attempt,
            // after which the error listener runs.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000,0
                    ,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonRequest);

        }
    }

    /**
     * A result is accepted only when its ACTION field echoes GET_TOP_MGT_PEOPLE_BY_DEPARTMENT.
     * With a true STATUS, the MESSAGE field holds a JSON array string of people; otherwise MESSAGE
     * holds plain text. A null response or one that fails isValidData is dropped without any
     * feedback.
     */
    private void onProcessGetTopMgtPeopleByDepartmentApiResponce(String response){
        Log.d(TAG,"response :"+response);

        if(response!=null){
            final JSONParser jsonParser=new JSONParser();
            if(jsonParser.isValidData(response)){
                jsonParser.setJSONObject(response);
                if(jsonParser.getStringValueFromJsonObj(JSONDataKey.ACTION).equals(WebApiMethods.GET_TOP_MGT_PEOPLE_BY_DEPARTMENT)){
                    boolean status=jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS);
                    if(status){
                        String jsonArrayString=jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);

                        if(jsonParser.isValidData(jsonArrayString)){
                            jsonParser.setJSONArray(jsonArrayString);
                            // Clearing before the loop makes each response replace the list rather
                            // than append to it, so a repeated load never duplicates rows.
                            topMgtPeopleList.clear();

                            if (jsonParser.getArrayLength()>0){
                                for (int i=0;i<jsonParser.getArrayLength();i++){
                                    // Points the parser's current object at array element i, so
                                    // each getter below reads that person's fields.
                                    jsonParser.setJSONObjectFromJSONArrayPosition(i);

                                    Employee employee=new Employee();
                                    employee.setDepartmentId(jsonParser.getStringValueFromJsonObj(JSONDataKey.DEPARTMENT_ID));
                                    employee.setDepartmentName(jsonParser.getStringValueFromJsonObj(JSONDataKey.DEPARTMENT));
                                    employee.setDepartmentOwner(jsonParser.getStringValueFromJsonObj(JSONDataKey.DEPARTMENT_OWNER));
                                    employee.setEmployeeCode(jsonParser.getStringValueFromJsonObj(JSONDataKey.EMPLOYEECODE));
                                    employee.setEmployeeName(jsonParser.getStringValueFromJsonObj(JSONDataKey.EMPLOYEENAME));
                                    employee.setSupervisorCode(jsonParser.getStringValueFromJsonObj(JSONDataKey.SUPERVISORCODE));
                                    employee.setSupervisorName(jsonParser.getStringValueFromJsonObj(JSONDataKey.SUPERVISORNAME));

                                    employee.setTotalTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.TOTAL_TASKS));
                                    employee.setGreyTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.GRAY_TASKS));
                                    employee.setGreenTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.GREEN_TASKS));
                                    employee.setOrangeTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.ORANGE_TASKS));
                                    employee.setRedTasks(jsonParser.getIntValueFromJsonObj(JSONDataKey.RED_TASKS));
                                    // The four percentages arrive as doubles and are narrowed to
                                    // float for the model.
                                    employee.setGreyTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.GREY_TASKS_PCT));
                                    employee.setGreenTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.GREEN_TASKS_PCT));
                                    employee.setOrangeTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.ORANGE_TASKS_PCT));
                                    employee.setRedTasksPct((float) jsonParser.getDoubleValueFromJsonObj(JSONDataKey.RED_TASKS_PCT));
                                    employee.setTotalOrganizationalTasks(totalTaskForDepartment);

                                    topMgtPeopleList.add(employee);
                                }

                                // Binding is posted with runOnUiThread so that it runs on the main
                                // thread whatever thread parsed the response. It is skipped
                                // entirely when the array has no elements.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setPeopleByDepartment();
                                    }
                                });

                            }
                        }
                    }else{
                        final String message=jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                        // Only the invalid-token message gets a reaction; any other failure
                        // message is ignored.
                        if(StaticValue.INVALID_MOBILE_TOKEN.equals(message)){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(cxt,""+message,Toast.LENGTH_LONG).show();

                                    // Clearing the token makes LauncherActivity choose the login
                                    // screen next time. The NEW_TASK and CLEAR_TOP flags together
                                    // with finish() remove this screen, so Back cannot return to
                                    // it.
                                    saredPrefsHandler.setToken(null);
                                    Intent intent=new Intent(DepartmentPeopleActivity.this,LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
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
     * Builds a new adapter on every call, registers this activity for its row clicks and sets it
     * on listView1. An empty list leaves the list view as it was.
     */
    private void setPeopleByDepartment(){
        if(!topMgtPeopleList.isEmpty()){
            ListView lvPeopleList=(ListView)findViewById(R.id.listView1);
            DepartmentPeopleAdapter departmentPeopleAdapter=new DepartmentPeopleAdapter(DepartmentPeopleActivity.this,topMgtPeopleList);
            departmentPeopleAdapter.setOnItemClickResponce(this);
            lvPeopleList.setAdapter(departmentPeopleAdapter);
        }
    }

    private void setOnClickListener(){
        llBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only ll_back has a case; clicks from any other id do nothing.
        switch (v.getId()){
            case R.id.ll_back:
                onBackPressed();
                break;
        }
    }

    private void setGlobalVariable(){
        // Created here so that topMgtPeopleList is never null once onCreate has run.
        topMgtPeopleList=new ArrayList<>();
        llBack=(LinearLayout)findViewById(R.id.ll_back);

        cxt=this;
        internetConnection=new InternetConnectionManager(this);
        saredPrefsHandler=new SharedPrefsHandler(cxt);
        progressDialog=new ProgressDialog(cxt);
        // Each screen instance gets its own request queue, which onDestroy stops.
        requestQueue= Volley.newRequestQueue(cxt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads end with the screen.
        requestQueue.stop();
    }

    /**
     * position comes from the adapter and is used directly as an index into topMgtPeopleList. For
     * example, tapping the third row passes 2, and that employee's code, name and supervisor name
     * go to TaskStatusListForMemberOrEmployeeActivity.
     */
    @Override
    public void onClickResponce(int position) {
        Log.d("DepartmentActivity","position : "+position);
        Intent intent=new Intent(DepartmentPeopleActivity.this,TaskStatusListForMemberOrEmployeeActivity.class);
        intent.putExtra(ExtraKey.EMPLOYEE_CODE,topMgtPeopleList.get(position).getEmployeeCode());
        intent.putExtra(ExtraKey.EMPLOYEE_NAME,topMgtPeopleList.get(position).getEmployeeName());
        intent.putExtra(ExtraKey.SUPERVISOR_NAME,topMgtPeopleList.get(position).getSupervisorName());
        startActivity(intent);
    }
}
