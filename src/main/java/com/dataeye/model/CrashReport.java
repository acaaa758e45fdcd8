package com.dataeye.model;

import com.dataeye.serial.ByteReader;
import com.dataeye.serial.Payload;
import com.dataeye.serial.TaggedOutputStream;

/**
 * A crash: time in seconds, the first line of the trace and the gzipped trace.
 */
public class CrashReport extends Payload {
	public int errorTime = 0;
	public String title = "";
	/**
	 * Null when the field was absent, as readBytes gives for a missing tag.
	 */
	public byte[] content = null;

	@Override
	public void writeTo(TaggedOutputStream out) {
		out.writeInt(errorTime, 0);
		out.writeObject(title, 1);
		out.writeObject(content, 2);
	}

	@Override
	public void readFrom(ByteReader in) {
		errorTime = in.readInt(0, 0);
		title = in.readString(1, "");
		content = in.readBytes(2);
	}
}
