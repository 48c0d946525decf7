// Stand-in for the channel SDK's payment result: 0 means success.
package com.flamingo.sdk.access;

public class GPPayResult {
	public int mErrCode;

	public GPPayResult(int nErrCode) {
		mErrCode = nErrCode;
	}
}
