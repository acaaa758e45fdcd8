/*
 * Carries the online config's etag at tag 0 and its parameters at tag 1.
 */
package com.dataeye.model;

import com.dataeye.serial.ByteReader;
import com.dataeye.serial.Payload;
import com.dataeye.serial.TaggedOutputStream;

import java.util.Map;

/**
 * The online config: its etag and the parameters by key.
 */
public class ConfigResponse extends Payload {
	public String etag = "";
	public Map<String, String> params = null;

	@Override
	public void writeTo(TaggedOutputStream out) {
		out.writeObject(etag, 0);
		out.writeObject(params, 1);
	}

	@Override
	public void readFrom(ByteReader in) {
		etag = in.readString(0, "");
		// Gives null when tag 1 is absent, and turns every key and value into a String with
		// String.valueOf.
		params = in.readStringMap(1);
	}
}
