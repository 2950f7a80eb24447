/*
 * Declares a class with no members, so its instances hold no state.
 */
package bd.com.cslsoft.tna2.adapter;

public class TrafficLightLeftListAdapter {
}
