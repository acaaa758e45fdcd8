/*
 * One payment, built with the nine-argument constructor or filled by readFrom, and written at tags
 * 0 to 8.
 */
package com.dataeye.model;

import com.dataeye.serial.ByteReader;
import com.dataeye.serial.Payload;
import com.dataeye.serial.TaggedOutputStream;

import java.util.Map;

/**
 * A payment record: amounts, currency and payment type, pay time in seconds, the account level and whether the account had paid before.
 */
public class PaymentRecord extends Payload {
	public double amount = 0;
	public double secondAmount = 0;
	public String currencyType = "";
	public String paymentType = "";
	public int payTime = 0;
	public String orderName = "";
	public int level = 0;
	public boolean paidBefore = false;
	public Map<String, String> custom = null;

	/**
	 * readStructList needs this constructor, because it creates each element with
	 * cls.newInstance() before calling readFrom.
	 */
	public PaymentRecord() {
	}

	/**
	 * Stores the arguments as given, with no checks; the custom map is kept by reference, not
	 * copied.
	 */
	public PaymentRecord(double amount, double secondAmount, String currencyType, String paymentType, int payTime,
					  String orderName, int level, boolean paidBefore, Map<String, String> custom) {
		this.amount = amount;
		this.secondAmount = secondAmount;
		this.currencyType = currencyType;
		this.paymentType = paymentType;
		this.payTime = payTime;
		this.orderName = orderName;
		this.level = level;
		this.paidBefore = paidBefore;
		this.custom = custom;
	}

	@Override
	public void writeTo(TaggedOutputStream out) {
		// The amounts go at tags 0 and 1; readDouble reads any number type found there through
		// Number.doubleValue.
		out.writeDouble(amount, 0);
		out.writeDouble(secondAmount, 1);
		out.writeObject(currencyType, 2);
		out.writeObject(paymentType, 3);
		out.writeInt(payTime, 4);
		out.writeObject(orderName, 5);
		out.writeInt(level, 6);
		out.writeBoolean(paidBefore, 7);
		out.writeObject(custom, 8);
	}

	@Override
	public void readFrom(ByteReader in) {
		amount = in.readDouble(0, 0);
		secondAmount = in.readDouble(1, 0);
		currencyType = in.readString(2, "");
		paymentType = in.readString(3, "");
		payTime = in.readInt(4, 0);
		orderName = in.readString(5, "");
		level = in.readInt(6, 0);
		paidBefore = in.readBoolean(7, false);
		// custom comes back as a new HashMap with String keys and values, or as null when tag 8 is
		// absent.
		custom = in.readStringMap(8);
	}
}
