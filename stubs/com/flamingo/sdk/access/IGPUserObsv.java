// Stand-in for the channel SDK's observer of one GPUserResult.
package com.flamingo.sdk.access;

public interface IGPUserObsv {
	void onFinish(GPUserResult result);
}
