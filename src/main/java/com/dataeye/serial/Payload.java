package com.dataeye.serial;

/**
 * A record that writes itself as tagged fields and reads itself back from them.
 */
public abstract class Payload {

	public abstract void writeTo(TaggedOutputStream out);

	public abstract void readFrom(ByteReader in);

	/**
	 * Each call writes all fields into a fresh stream.
	 */
	public byte[] toBytes() {
		TaggedOutputStream out = new TaggedOutputStream();
		writeTo(out);
		return out.toByteArray();
	}
}
