// Stand-in for xUtils 2 (com.lidroid.xutils), written for this app from its callers.
package com.lidroid.xutils.http.client;

/** Holder of the HTTP method enum used by {@link com.lidroid.xutils.HttpUtils#send}. */
public class HttpRequest {

	private HttpRequest() {
	}

	public enum HttpMethod {
		/**
		 * Only POST here; xUtils also defines GET, PUT, DELETE and others.
		 */
		POST
	}
}
