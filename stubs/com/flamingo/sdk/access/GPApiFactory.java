// Stand-in for the channel's sign-in and billing SDK, which no registry serves: hands out its one shared GPApi.
package com.flamingo.sdk.access;

public class GPApiFactory {

	private static final GPApi sApi = new GPApi();

	public static GPApi getGPApi() {
		return sApi;
	}
}
