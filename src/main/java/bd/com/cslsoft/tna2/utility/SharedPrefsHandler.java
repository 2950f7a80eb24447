/*
 * Wraps the app's default SharedPreferences as typed getters and setters for the API endpoint, the
 * logged-in user's profile and session token, and a few flags and counters. Each setter opens its
 * own editor and calls apply(), which updates memory at once and writes to disk in the background.
 * setLoginInfo writes eleven values through one editor, so they land together. It writes the same
 * keys as the single setters, so either path overwrites the other.
 */
package bd.com.cslsoft.tna2.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefsHandler {
    /**
     * This is the default preferences file, so any code reading PreferenceManager's default
     * preferences sees the same keys.
     */
    private SharedPreferences sharedPrefs;

    public SharedPrefsHandler(Context context){
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getAPIURL() {
        // The built-in endpoint is returned until setAPIURL stores a value under "prefAPIURL".
        return sharedPrefs.getString("prefAPIURL", "https://203.0.113.10/TnA/TnA.asmx");
    }

    public void setAPIURL(String apiURL) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("prefAPIURL", apiURL);
        editor.apply();
    }

    /**
     * This writes "last_user_login_id", not "user_login_id", so getUserLoginID still returns only
     * what setUserLoginID stored. The password is not written here either.
     */
    public void setLoginInfo(String lastUserLoginID,String token, String userID, String userType,String empName,
                             String empCode,String empEmail,String empMobile,String    supervisorName,
                             String supervisorID,boolean isUsedUnseen ){
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("last_user_login_id", lastUserLoginID);
        editor.putString("token", token);
        editor.putString("user_id", userID);
        editor.putString("user_type", userType);
        editor.putString("emp_name", empName);
        editor.putString("emp_code", empCode);
        editor.putString("email_address", empEmail);
        editor.putString("mobile_number", empMobile);
        editor.putString("supervisor_name", supervisorName);
        editor.putString("supervisor_id", supervisorID);
        editor.putBoolean("used_unseen", isUsedUnseen);
        editor.apply();
    }

    public void setToken(String token) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("token", token);
        editor.apply();
    }
    public String getToken() {
        // This returns null when nothing has been stored, for example before any login.
        return sharedPrefs.getString("token", null);
    }

    public void setUserID(String userID) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("user_id", userID);
        editor.apply();
    }
    public String getUserID() {
        return sharedPrefs.getString("user_id", null);
    }

    public void setUserLoginID(String userLoginID) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("user_login_id", userLoginID);
        editor.apply();
    }
    public String getUserLoginID() {
        return sharedPrefs.getString("user_login_id", null);
    }

    public void setLastUserLoginID(String userLoginID) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("last_user_login_id", userLoginID);
        editor.apply();
    }
    public String getLastUserLoginID() {
        return sharedPrefs.getString("last_user_login_id", null);
    }

    public void setUserPassword(String userPassword) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("user_password", userPassword);
        editor.apply();
    }
    public String getUserPassword() {
        return sharedPrefs.getString("user_password", null);
    }

    public void setUserType(String userType) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("user_type", userType);
        editor.apply();
    }
    public String getUserType() {
        return sharedPrefs.getString("user_type", null);
    }

    public void setEMPName(String empName) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("emp_name", empName);
        editor.apply();
    }
    public String getEMPName() {
        return sharedPrefs.getString("emp_name", null);
    }

    public void setEMPCode(String empCode) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("emp_code", empCode);
        editor.apply();
    }
    public String getEMPCode() {
        return sharedPrefs.getString("emp_code", null);
    }

    public void setEmailAddress(String emailAddress) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("email_address", emailAddress);
        editor.apply();
    }
    public String getEmailAddress() {
        return sharedPrefs.getString("email_address", null);
    }

    public void setMobileNumber(String mobileNumber) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("mobile_number", mobileNumber);
        editor.apply();
    }
    public String getMobileNumber() {
        return sharedPrefs.getString("mobile_number", null);
    }

    public void setSupervisorName(String supervisorName) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("supervisor_name", supervisorName);
        editor.apply();
    }
    public String getSupervisorName() {
        return sharedPrefs.getString("supervisor_name", null);
    }

    public void setSupervisorID(String supervisorID) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("supervisor_id", supervisorID);
        editor.apply();
    }
    public String getSupervisorID() {
        return sharedPrefs.getString("supervisor_id", null);
    }

    public void setUsedUnseen(boolean isUsedUnseen) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("used_unseen", isUsedUnseen);
        editor.apply();
    }
    public boolean isUsedUnseen() {
        // Until a value is stored, this reports true.
        return sharedPrefs.getBoolean("used_unseen", true);
    }

    public void setTotalOverDueTask(int totalOverDueTask) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt("total_over_due_task", totalOverDueTask);
        editor.apply();
    }
    public int getTotalOverDueTask() {
        // With no stored count, this reports zero.
        return sharedPrefs.getInt("total_over_due_task", 0);
    }

    public void setGCMRegID(String regID) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("gcmreg_id", regID);
        editor.apply();
    }
    public String getGCMRegID() {
        return sharedPrefs.getString("gcmreg_id", null);
    }
}
