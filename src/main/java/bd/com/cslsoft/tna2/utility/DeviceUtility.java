/*
 * Hides the soft keyboard by asking the system input method service to close it for the window
 * that holds the given EditText.
 */
package bd.com.cslsoft.tna2.utility;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class DeviceUtility {

    /**
     * Closes the soft keyboard opened for editText's window.
     */
    public static void hideSoftKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
