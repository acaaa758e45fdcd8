/*
 * Collects request parameters in the order they were added and encodes them as a form body such as
 * a=x+y&b=1. An entry keyed "no-key" instead makes its value the whole raw body. The set can be
 * put in a Parcel through writeToParcel and rebuilt by CREATOR.
 */
package com.solbetix.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class EasyRequestParameters implements Parcelable {
	
	/**
	 * A LinkedHashMap keeps insertion order, so pairs are encoded in the order added; adding a key
	 * again replaces its value but keeps its first place.
	 */
	HashMap<String, String> parameters = new LinkedHashMap<String, String>();

	public EasyRequestParameters addParameter(String key, String value) {
		parameters.put(key, value);
		return this;
	}
	
	public HashMap<String, String> getParameters() {
		return parameters;
	}

	/**
	 * Entries with a null key or value are skipped. Example: a="x y", b="1" gives "a=x+y&b=1".
	 * Reaching "no-key" returns its value at once and drops every other pair.
	 */
	public byte[] encode(String paramsEncoding) {
		StringBuilder encodedParams = new StringBuilder();
		try {
			boolean firstParam = true;
			Set<Map.Entry<String, String>> entrys = parameters.entrySet();
			for (Map.Entry<String, String> entry : entrys) {
				String key = entry.getKey();
				String value = entry.getValue();
					if (key != null && value != null) {
					if(!key.equals("no-key")){
						if (!firstParam) {
							encodedParams.append('&');
						}
						encodedParams.append(URLEncoder.encode(key, paramsEncoding));
						encodedParams.append('=');
						encodedParams.append(URLEncoder.encode(value,
								paramsEncoding));
						firstParam = false;
					}else{
						// "no-key" carries a raw body that replaces the encoded parameters
						return value.getBytes(paramsEncoding);
					}
				}
			}

			return encodedParams.toString().getBytes(paramsEncoding);
		} catch (UnsupportedEncodingException uee) {

			// Turns the checked exception into an unchecked one, so callers such as getBody need
			// no handler.
			throw new RuntimeException("Encoding not supported: "
					+ paramsEncoding, uee);
		}
	}

	public byte[] getEncodedBody() {
		return encode("utf-8");
	}

	public EasyRequestParameters() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the map as one entry; the creator reads it back into a new instance's map.
		dest.writeMap(parameters);
	}

	public static final Parcelable.Creator<EasyRequestParameters> CREATOR = new EasyRequestParametersCreator();
}
