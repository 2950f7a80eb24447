package bd.com.cslsoft.tna2.parser;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.List;

/**
 * Reads web service replies. The parser keeps one current object, which the getters read, and
 * one array, whose elements can be made the current object in turn. No method throws: text that
 * does not parse leaves an empty object or array, so the getters then return their defaults.
 */
public class JSONParser {

	private static final String TAG = "JSONParser";

	private JSONObject jsonObject;
	private JSONArray jsonArray;

	/**
	 * True only for text that holds a JSON object or array. Null, empty text, the text "null"
	 * and plain messages are not valid data.
	 */
	public boolean isValidData(String data) {
		if (data == null)
			return false;
		try {
			Object value = new JSONTokener(data).nextValue();
			return value instanceof JSONObject || value instanceof JSONArray;
		} catch (JSONException e) {
			return false;
		}
	}

	public void setJSONObject(String data) {
		try {
			jsonObject = new JSONObject(data);
		} catch (Exception e) {
			Log.e(TAG, "setJSONObject : " + e.getMessage());
			jsonObject = new JSONObject();
		}
	}

	public void setJSONArray(String data) {
		try {
			jsonArray = new JSONArray(data);
		} catch (Exception e) {
			Log.e(TAG, "setJSONArray : " + e.getMessage());
			jsonArray = new JSONArray();
		}
	}

	/**
	 * Makes the array element at position the current object. An element that is not an object
	 * gives an empty current object.
	 */
	public void setJSONObjectFromJSONArrayPosition(int position) {
		JSONObject object = jsonArray.optJSONObject(position);
		jsonObject = object != null ? object : new JSONObject();
	}

	public int getArrayLength() {
		return jsonArray.length();
	}

	/**
	 * A nested object or array comes back as its JSON text, a JSON null as the text "null" and a
	 * missing key as "".
	 */
	public String getStringValueFromJsonObj(String key) {
		return jsonObject.optString(key);
	}

	/**
	 * A missing or non-numeric value gives 0.
	 */
	public int getIntValueFromJsonObj(String key) {
		return jsonObject.optInt(key);
	}

	/**
	 * A missing or non-numeric value gives 0.
	 */
	public double getDoubleValueFromJsonObj(String key) {
		return jsonObject.optDouble(key, 0);
	}

	/**
	 * True for JSON true or the text "true"; anything else gives false.
	 */
	public boolean getBooleanValueFromJsonObj(String key) {
		return jsonObject.optBoolean(key);
	}

	/**
	 * Returns the strings as a JSON array text, e.g. ["12","15"], or "[]" for an empty list.
	 */
	public static String convertListToJSON(List<String> list) {
		return new JSONArray(list).toString();
	}
}
