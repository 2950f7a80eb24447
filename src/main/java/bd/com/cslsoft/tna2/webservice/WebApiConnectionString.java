package bd.com.cslsoft.tna2.webservice;

import android.content.Context;

import bd.com.cslsoft.tna2.utility.SharedPrefsHandler;

/**
 * Base address of the web service: the stored API URL setting, to which a method name is appended.
 */
public class WebApiConnectionString {
    public static String getURL(Context context) {
        return new SharedPrefsHandler(context).getAPIURL() + "/";
    }
}
