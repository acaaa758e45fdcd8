/*
 * The outcome of one operation (counts, cost, size and an error message), written at tags 0 to 6
 * and read back in that order.
 */
package com.dataeye.model;

import com.dataeye.serial.ByteReader;
import com.dataeye.serial.Payload;
import com.dataeye.serial.TaggedOutputStream;

/**
 * The SDK's own record of an operation: counts of successes and failures, a cost and a size.
 */
public class OssRecord extends Payload {
	public String eventId = "";
	public String eventName = "";
	public String errorMessage = "";
	public int successCount = 0;
	public int failureCount = 0;
	/**
	 * readLong accepts any number type found at the tag, so cost and size read back whatever width
	 * they were stored in.
	 */
	public long cost = 0;
	public long size = 0;

	@Override
	public void writeTo(TaggedOutputStream out) {
		out.writeObject(eventId, 0);
		out.writeObject(eventName, 1);
		out.writeObject(errorMessage, 2);
		out.writeInt(successCount, 3);
		out.writeInt(failureCount, 4);
		out.writeLong(cost, 5);
		out.writeLong(size, 6);
	}

	/**
	 * Missing counts read as 0, and missing strings as empty.
	 */
	@Override
	public void readFrom(ByteReader in) {
		eventId = in.readString(0, "");
		eventName = in.readString(1, "");
		errorMessage = in.readString(2, "");
		successCount = in.readInt(3, 0);
		failureCount = in.readInt(4, 0);
		cost = in.readLong(5, 0);
		size = in.readLong(6, 0);
	}
}
