/*
 * Writes debug-level messages to logcat under one fixed tag.
 */
package base.proxy.utils;

public class BJMProxyUtils {

	private static final String TAG = "BJMProxy";

	public static void Log(String strMsg) {
		android.util.Log.d(TAG, strMsg);
	}
}
