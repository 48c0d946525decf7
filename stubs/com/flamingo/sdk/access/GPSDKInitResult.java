// Stand-in for the channel SDK's init result: 0 means success.
package com.flamingo.sdk.access;

public class GPSDKInitResult {
	public int mInitErrCode;

	public GPSDKInitResult(int nErrCode) {
		mInitErrCode = nErrCode;
	}
}
