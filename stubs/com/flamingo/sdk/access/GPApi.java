// Stand-in for the channel's sign-in and billing SDK, which no registry serves. It answers at once,
// on the caller's thread: init checks the app id and key, login signs in a new guest account, and
// buy only logs the payment and answers unpaid.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class GPApi {

	public static final String TAG = "GPSDK";
	private static final int ERR_FAILED = 1;
	// The code that buy answers: unpaid. Only test code sets it to 0 or 7.
	public static int sPayErrCode = ERR_FAILED;

	private boolean mInited;
	private int mLastUin;
	private String mUin;
	private String mToken;

	public void initSdk(Activity activity, String strAppId, String strAppKey, IGPSDKInitObsv obsv) {
		mInited = !TextUtils.isEmpty(strAppId) && !TextUtils.isEmpty(strAppKey);
		obsv.onInitFinish(new GPSDKInitResult(mInited ? 0 : ERR_FAILED));
	}

	public void login(Context context, IGPUserObsv obsv) {
		if (!mInited) {
			obsv.onFinish(new GPUserResult(ERR_FAILED));
			return;
		}
		mUin = String.valueOf(++mLastUin);
		mToken = UUID.randomUUID().toString();
		obsv.onFinish(new GPUserResult(0));
	}

	public void logout() {
		mUin = null;
		mToken = null;
	}

	public String getAccountName() {
		return mUin == null ? null : "guest" + mUin;
	}

	public String getLoginUin() {
		return mUin;
	}

	public String getLoginToken() {
		return mToken;
	}

	public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
		Log.i(TAG, "buy item=" + payment.mItemName + " count=" + payment.mItemCount + " price=" + payment.mItemPrice
				+ " serial=" + payment.mSerialNumber + " id=" + payment.mItemId + " reserved=" + payment.mReserved);
		obsv.onPayFinish(new GPPayResult(sPayErrCode));
	}
}
