// Stand-in for the channel SDK's observer of one GPSDKInitResult.
package com.flamingo.sdk.access;

public interface IGPSDKInitObsv {
	void onInitFinish(GPSDKInitResult result);
}
