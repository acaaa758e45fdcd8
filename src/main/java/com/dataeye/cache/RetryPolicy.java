/*
 * Retries any failed HTTP request while the execution count is below 3, so counts 1 and 2 retry
 * and count 3 stops.
 */
package com.dataeye.cache;

import java.io.IOException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

class RetryPolicy implements HttpRequestRetryHandler {

	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		return executionCount < 3;
	}

}
