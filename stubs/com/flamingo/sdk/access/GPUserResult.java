// Stand-in for the channel SDK's login result: 0 means success.
package com.flamingo.sdk.access;

public class GPUserResult {
	public int mErrCode;

	public GPUserResult(int nErrCode) {
		mErrCode = nErrCode;
	}
}
