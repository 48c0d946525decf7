// Stand-in for the game's native side: in the game these methods are native and the game's own
// library implements them. Here each one logs its name and arguments under TAG.
package base.proxy;

import android.util.Log;

public class BJMProxyJniMethod {

	public static final String TAG = "BJMProxyJniMethod";

	public static void nativeOnInitFinish() {
		Log.i(TAG, "nativeOnInitFinish()");
	}

	public static void nativeSetPortAndWord(String strUin, String strToken) {
		Log.i(TAG, "nativeSetPortAndWord(" + strUin + ", " + strToken + ")");
	}

	public static void nativeOnLoginFinish() {
		Log.i(TAG, "nativeOnLoginFinish()");
	}

	public static void nativeOnUserLogout() {
		Log.i(TAG, "nativeOnUserLogout()");
	}

	public static void nativeOnCashFinish() {
		Log.i(TAG, "nativeOnCashFinish()");
	}
}
