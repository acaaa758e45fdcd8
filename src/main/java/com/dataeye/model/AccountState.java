/*
 * Holds a player account and writes it with one tag per field, from 0 for accountId to 10 for age.
 * readFrom reads the same tags in the same rising order, so a field missing from the data keeps
 * the default given there.
 */
package com.dataeye.model;

import com.dataeye.serial.ByteReader;
import com.dataeye.serial.Payload;
import com.dataeye.serial.TaggedOutputStream;

/**
 * A player account as stored in preferences and files and sent with each upload.
 */
public class AccountState extends Payload {
	public String accountId = "";
	public boolean isNew = false;
	// login name, or game server
	public String extra = "";
	public int level = 0;
	// time of the last payment
	public int lastPayTime = 0;
	public int group = 0;
	/**
	 * 0 means unknown: an upload then sends the current time instead, except for the default
	 * account id, and after a successful send the current account stores that time.
	 */
	public int registTime = 0;
	public int typeCode = 0;
	public int flags = 0;
	public int gender = 0;
	public int age = 0;

	/**
	 * Tags must rise and match readFrom, because ByteReader only looks forward for a tag.
	 */
	@Override
	public void writeTo(TaggedOutputStream out) {
		out.writeObject(accountId, 0);
		out.writeBoolean(isNew, 1);
		out.writeObject(extra, 2);
		out.writeInt(level, 3);
		out.writeInt(lastPayTime, 4);
		out.writeInt(group, 5);
		out.writeInt(registTime, 6);
		out.writeInt(typeCode, 7);
		out.writeInt(flags, 8);
		out.writeInt(gender, 9);
		out.writeInt(age, 10);
	}

	@Override
	public void readFrom(ByteReader in) {
		accountId = in.readString(0, "");
		isNew = in.readBoolean(1, false);
		extra = in.readString(2, "");
		level = in.readInt(3, 0);
		lastPayTime = in.readInt(4, 0);
		group = in.readInt(5, 0);
		registTime = in.readInt(6, 0);
		typeCode = in.readInt(7, 0);
		flags = in.readInt(8, 0);
		gender = in.readInt(9, 0);
		age = in.readInt(10, 0);
	}
}
