/*
 * The request for the online config, written as tags 0 to 6 in field order. readFrom mirrors
 * writeTo, and any field missing from the data keeps its empty or zero default.
 */
package com.dataeye.model;

import com.dataeye.serial.ByteReader;
import com.dataeye.serial.Payload;
import com.dataeye.serial.TaggedOutputStream;

/**
 * A request for the online config; the etag is that of the config held now.
 */
public class ConfigRequest extends Payload {
	public String appId = "";
	public String channelId = "";
	public String uid = "";
	public String accountId = "";
	public String appVersion = "";
	public String etag = "";
	public int platform = 0;

	/**
	 * The strings go out through writeObject and platform as an int. The tags must rise, because
	 * ByteReader only seeks forward and returns the default once it passes a tag.
	 */
	@Override
	public void writeTo(TaggedOutputStream out) {
		out.writeObject(appId, 0);
		out.writeObject(channelId, 1);
		out.writeObject(uid, 2);
		out.writeObject(accountId, 3);
		out.writeObject(appVersion, 4);
		out.writeObject(etag, 5);
		out.writeInt(platform, 6);
	}

	@Override
	public void readFrom(ByteReader in) {
		appId = in.readString(0, "");
		channelId = in.readString(1, "");
		uid = in.readString(2, "");
		accountId = in.readString(3, "");
		appVersion = in.readString(4, "");
		etag = in.readString(5, "");
		platform = in.readInt(6, 0);
	}
}
