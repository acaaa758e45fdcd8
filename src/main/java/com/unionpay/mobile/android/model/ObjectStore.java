/*
 * String-keyed bag of arbitrary values; getJsonObject returns null both for a missing key and for
 * a value that is not a JSONObject.
 */
package com.unionpay.mobile.android.model;

import java.util.HashMap;

import org.json.JSONObject;

public final class ObjectStore implements ExtraMarker {
	private HashMap<String, Object> values = new HashMap();

	public final JSONObject getJsonObject(String key) {
		Object obj = values.get(key);
		if ((obj == null) || (!(obj instanceof JSONObject))) {
			obj = null;
		}
		return (JSONObject) obj;
	}

	public final void put(String key, Object value) {
		values.put(key, value);
	}
}
