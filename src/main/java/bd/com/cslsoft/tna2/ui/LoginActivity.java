/*
 * Logs a user in by POSTing the typed user id and password, together with the app key and fixed
 * device fields, to the LOGIN method through Volley. When the response's ACTION is LOGIN and its
 * STATUS is true, the first element of the MESSAGE array supplies the token and profile, and its
 * nested SETTINGS object supplies the unseen flag. All of these are stored through
 * SharedPrefsHandler.setLoginInfo before HomeActivity replaces this screen. A settings dialog lets
 * the user save either a typed API URL or a built-in default into the same preferences. A frame
 * animation runs from onCreate until the screen is paused.
 */
package bd.com.cslsoft.tna2.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.parser.JSONParser;
import bd.com.cslsoft.tna2.utility.AlertDialogManager;
import bd.com.cslsoft.tna2.utility.DeviceUtility;
import bd.com.cslsoft.tna2.utility.InternetConnectionManager;
import bd.com.cslsoft.tna2.utility.SharedPrefsHandler;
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

public class LoginActivity extends AppCompatActivity {

    private final static String TAG = LoginActivity.class.getSimpleName();

    /**
     * Kept as a field so that onPause can stop the animation that setAnimation started.
     */
    private AnimationDrawable frameAnimation;

    private InternetConnectionManager connectionManager;
    private AlertDialogManager alertDialogManager;
    private ProgressDialog progressDialog;
    private Context cxt;
    private RequestQueue requestQueue;

    private SharedPrefsHandler sharedPrefsHandler;

    /**
     * These are fields because getParams runs later, when Volley builds the request body, and
     * reads them from here. Each tap on login overwrites them.
     */
    private String strUserId, strPassword;
    /**
     * Assigned in setManuListForSettings before the dialog is shown, so the row-click listener
     * that dismisses it never finds it unset.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setGlobalVariable();
        setAnimation();
        setOnClickListener();
    }

    private void setOnClickListener() {

        // Tapping the ll container, outside the input fields, hides the soft keyboard.
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtility.hideSoftKeyboard(cxt,(EditText)findViewById(R.id.ed_user_id));
            }
        });
    }

    /**
     * Set All global variable and widget object
     */
    private void setGlobalVariable() {
        cxt=this;
        alertDialogManager=new AlertDialogManager(cxt);
        connectionManager=new InternetConnectionManager(cxt);
        requestQueue=Volley.newRequestQueue(this);
        progressDialog=new ProgressDialog(this);
        sharedPrefsHandler=new SharedPrefsHandler(cxt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads end with the screen.
        requestQueue.stop();
    }

    /**
     * The loading drawable is set as the background and cast to AnimationDrawable, so it must be
     * an animation-list resource or the cast throws. setVisible(true, true) restarts it from the
     * first frame before start().
     */
    private void setAnimation() {
        ImageView imgIconAnim=(ImageView)findViewById(R.id.img_icon_anim);
        imgIconAnim.setBackgroundResource(R.drawable.loading);
        frameAnimation=(AnimationDrawable)imgIconAnim.getBackground();
        frameAnimation.setCallback(imgIconAnim);
        frameAnimation.setVisible(true,true);
        frameAnimation.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // start() is called only from onCreate, through setAnimation.
        if(frameAnimation!=null)
            frameAnimation.stop();
    }

    /*
    * User Login in the application,
    * check all empty field , if all field in filled
    * then check internet connection
    * */
    public void onLogin(View v){

        // Both texts are read at tap time and are not trimmed, so a user id made of spaces counts
        // as filled.
        strUserId=((EditText)findViewById(R.id.ed_user_id)).getText().toString();
        strPassword=((EditText)findViewById(R.id.ed_password)).getText().toString();

        if(onCheckEmptyFields(strUserId,strPassword)){
            // When offline, both an error dialog and a toast are shown and no request is queued.
            if(connectionManager.isConnectingToInternet()){
                progressDialog.setMessage(" Please wait... ");
                progressDialog.show();

                Log.i(TAG,WebApiConnectionString.getURL(cxt));

                StringRequest loginRequest=new StringRequest(Request.Method.POST
                        , WebApiConnectionString.getURL(cxt)+WebApiMethods.LOGIN
                        , new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        onProcessLoginApiRespose(response);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(cxt,""+error.getMessage()+"API refuse",Toast.LENGTH_LONG).show();
                    }
                }){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        final Map<String,String> params=new HashMap<>();

                        params.put(WebApiParameters.APP_KEY,WebApiParameters.KEY_VALUE);
                        params.put(WebApiParameters.USER_ID,strUserId);
                        params.put(WebApiParameters.PASSWORD,strPassword);
                        params.put(WebApiParameters.DEVICE_TYPE,"Android");
                        params.put(WebApiParameters.DEVICE_ID,"A");

                        return params;
                    }
                };

                // Sets a 10 s timeout with no retry: one attempt, after which the error listener
                // dismisses the progress dialog and shows a toast.
                loginRequest.setRetryPolicy(new DefaultRetryPolicy(10000,0
                        ,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(loginRequest);

            }else {
                alertDialogManager.showErrorMessage("Error","The Internet connection appears to be offline.");
                Toast.makeText(cxt, "Check Internet Connection!", Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Checks the two fields separately so each gets its own background. For example, an empty id
     * with a password gives errorCount 1, puts the error drawable on ed_user_id only, resets
     * ed_password to the normal drawable and returns false. The method returns true only when
     * errorCount is 0.
     */
    private boolean onCheckEmptyFields(String strUserId,String strPassword){
        boolean blnAllFieldsAreFilledUp=true;
        int errorCount=0;

        if(strUserId==null || strUserId.isEmpty() || strUserId.equals("")){
            errorCount=errorCount+1;
            ((EditText)findViewById(R.id.ed_user_id)).setBackgroundResource(R.drawable.rectangle_shap_for_error_login);
        }else {
            ((EditText)findViewById(R.id.ed_user_id)).setBackgroundResource(R.drawable.rectangle_shap_for_login);
        }

        if(strPassword==null || strPassword.isEmpty() || strPassword.equals("")){
            errorCount=errorCount+1;
            ((EditText)findViewById(R.id.ed_password)).setBackgroundResource(R.drawable.rectangle_shap_for_error_login);
        }else {
            ((EditText)findViewById(R.id.ed_password)).setBackgroundResource(R.drawable.rectangle_shap_for_login);
        }

        if(errorCount==0){
            blnAllFieldsAreFilledUp=true;
        }else {
            blnAllFieldsAreFilledUp=false;
        }

        return blnAllFieldsAreFilledUp;
    }

    public void onSettins(View v){
        setManuListForSettings();
    }

    /**
     * Inflates manu_dialog, prefills it with the stored URL and adds a three-row menu. Row
     * positions map to Save, Set Default and Cancel in strList order, so reordering that list
     * changes which action each row runs.
     */
    private void setManuListForSettings(){
        View layout=View.inflate(cxt,R.layout.manu_dialog,null);
        final EditText etForUrl=(EditText)layout.findViewById(R.id.ed_api_url);
        ListView lvManuList=(ListView)layout.findViewById(R.id.lv_manu_list);
        etForUrl.setText(sharedPrefsHandler.getAPIURL());

        List<String> strList=new ArrayList<>();
        strList.add("Save");
        strList.add("Set Default");
        strList.add("Cancel");

        ArrayAdapter arrayAdapter=new ArrayAdapter(LoginActivity.this,R.layout.simple_item_one,strList);
        lvManuList.setAdapter(arrayAdapter);
        lvManuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Whichever row is tapped, the dialog closes before its action runs.
            alertDialog.dismiss();
                switch (position){
                    case 0:
                        // Stores the edited text with leading and trailing spaces removed.
                        sharedPrefsHandler.setAPIURL(etForUrl.getText().toString().trim());
                        break;
                    case 1:
                        // Replaces any saved URL with the built-in default.
                        String strDefaultApiUrl="https://203.0.113.10/TnABH/TnA.asmx";
                        sharedPrefsHandler.setAPIURL(strDefaultApiUrl);
                        break;
                    case 2:
                        break;
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(layout);
        alertDialog = builder.create();
        // Back or a touch outside the dialog also closes it, and nothing is saved.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        alertDialog.show();

    }

    /**
     * Volley delivers responses on the main thread, so the toasts and startActivity here need no
     * thread switch. Any exception during parsing is caught and only printed, which leaves the
     * user on this screen with the progress dialog already dismissed.
     */
    protected void onProcessLoginApiRespose(String webApiresponce){
        // The response carries the session token, so its body is not logged
        Log.d(TAG," onWebApiRespose received");

        if(webApiresponce!=null) {

            try {
                JSONParser jsonParser = new JSONParser();

                if(jsonParser.isValidData(webApiresponce)) {
                    jsonParser.setJSONObject(webApiresponce);
                    if(jsonParser.getStringValueFromJsonObj(JSONDataKey.ACTION).equals(WebApiMethods.LOGIN)) {
                        String message=jsonParser.getStringValueFromJsonObj(JSONDataKey.MESSAGE);
                        boolean blnIsTrueData = jsonParser.getBooleanValueFromJsonObj(JSONDataKey.STATUS);

                        // With STATUS false, MESSAGE is shown as the server's reason. With STATUS
                        // true but a MESSAGE that fails isValidData, it is shown the same way.
                        if (blnIsTrueData){

                            if(jsonParser.isValidData(message)) {

                                jsonParser.setJSONArray(message);
                                // Only element 0 of the array is read; any further elements are
                                // ignored.
                                jsonParser.setJSONObjectFromJSONArrayPosition(0);

                                String strToken=jsonParser.getStringValueFromJsonObj(JSONDataKey.TOKEN);
                                String strUserId=jsonParser.getStringValueFromJsonObj(JSONDataKey.USER_ID);
                                String strUserType=jsonParser.getStringValueFromJsonObj(JSONDataKey.USER_TYPE);

                                String strEmployeeName =jsonParser.getStringValueFromJsonObj(JSONDataKey.EMPLOYEE_NAME);
                                String strEmployeeCode=jsonParser.getStringValueFromJsonObj(JSONDataKey.EMPLOYEE_CODE);
                                String strEmailAddress=jsonParser.getStringValueFromJsonObj(JSONDataKey.EMAIL_ADDRESS);
                                String strMobileNumber=jsonParser.getStringValueFromJsonObj(JSONDataKey.MOBILE_NUMBER);

                                String strSupervisorName=jsonParser.getStringValueFromJsonObj(JSONDataKey.SUPERVISOR_NAME);
                                String strSupervisorId=jsonParser.getStringValueFromJsonObj(JSONDataKey.SUPERVISOR_ID);

                                // Replaces the parser's current object with the nested SETTINGS
                                // object, so every read after this comes from the settings rather
                                // than the user record.
                                jsonParser.setJSONObject(jsonParser.getStringValueFromJsonObj(JSONDataKey.SETTINGS));
                                String strUsedUnseen=jsonParser.getStringValueFromJsonObj(JSONDataKey.USED_UNSEEN);
                                // Defaults to true when USED_UNSEEN is missing. Boolean.valueOf
                                // returns true only for "true" in any letter case, so "True" gives
                                // true while "1" or "yes" gives false.
                                boolean isUsedUnseen=true;

                                if(strUsedUnseen!=null){
                                    isUsedUnseen =Boolean.valueOf(strUsedUnseen).booleanValue();
                                }

                                // The first argument is the id the user typed (the field
                                // this.strUserId). The third is the id returned by the server,
                                // held in the local variable that shadows the field.
                                sharedPrefsHandler.setLoginInfo(this.strUserId,strToken,strUserId,strUserType,strEmployeeName,strEmployeeCode,strEmailAddress,strMobileNumber,strSupervisorName,strSupervisorId,isUsedUnseen);

                                Intent intent=new Intent(LoginActivity.this,HomeActivity.class);
                                // NEW_TASK | CLEAR_TOP together with finish() remove the login
                                // screen, so Back from the home screen does not return to it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();

                            }else {
                                Toast.makeText(cxt,""+message,Toast.LENGTH_LONG).show();
                            }

                        }else {
                            Toast.makeText(cxt,""+message,Toast.LENGTH_LONG).show();
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
