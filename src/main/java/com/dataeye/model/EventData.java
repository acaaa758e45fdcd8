/*
 * One event with its labels and times, written at tags 0 to 4 and read back in the same order.
 */
package com.dataeye.model;

import com.dataeye.serial.ByteReader;
import com.dataeye.serial.Payload;
import com.dataeye.serial.TaggedOutputStream;

import java.util.Map;

/**
 * A custom or SDK event; duration and times are in seconds.
 */
public class EventData extends Payload {
	public String eventId = "";
	/**
	 * restoreRecord sets this to endTime minus startTime: a begin at 100 s and an end at 160 s
	 * give 60.
	 */
	public long duration = 0;
	/**
	 * Null means no labels; readStringMap also returns null when tag 2 is absent.
	 */
	public Map<String, String> labels = null;
	public int startTime = 0;
	public int endTime = 0;

	@Override
	public void writeTo(TaggedOutputStream out) {
		out.writeObject(eventId, 0);
		out.writeLong(duration, 1);
		out.writeObject(labels, 2);
		out.writeInt(startTime, 3);
		out.writeInt(endTime, 4);
	}

	@Override
	public void readFrom(ByteReader in) {
		eventId = in.readString(0, "");
		duration = in.readLong(1, 0);
		labels = in.readStringMap(2);
		startTime = in.readInt(3, 0);
		endTime = in.readInt(4, 0);
	}
}
