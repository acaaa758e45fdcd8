/*
 * The unit of upload and of the history table. buildUploadData fills it from SdkConfig,
 * AccountHelper and the cached records, and send passes it to the host or saves it in the history
 * table. Its nineteen fields are written at tags 0 to 18 and read back in the same order.
 */
package com.dataeye.model;

import com.dataeye.serial.ByteReader;
import com.dataeye.serial.Payload;
import com.dataeye.serial.TaggedOutputStream;

import java.util.ArrayList;
import java.util.List;

/**
 * One upload: app, device and account, the session (start and length in seconds), and the records taken from the cache.
 */
public class HistoryRecord extends Payload {
	public String appId = "";
	public String channelId = "";
	public String appVersion = "";
	public DeviceInfo deviceInfo = null;
	public String uid = "";
	public int actTime = 0;
	public int accountCount = 0;
	public AccountState account = null;
	public int registTime = 0;
	/**
	 * In seconds. buildUploadData sets loginTime and duration only when there is a login time and
	 * the record is not a before-login one: a login at 1,000,000 ms gives 1000, and a build 90,000
	 * ms later gives a duration of 90.
	 */
	public int loginTime = 0;
	public int duration = 0;
	/**
	 * The lists start empty, not null, and readStructList returns an empty list for an absent tag,
	 * so readers can loop over them without null checks.
	 */
	public List<EventData> events = new ArrayList<EventData>();
	public List<PaymentRecord> payments = new ArrayList<PaymentRecord>();
	public List<OssRecord> oss = new ArrayList<OssRecord>();
	public List<CrashReport> errorReports = new ArrayList<CrashReport>();
	public String invokeFlags = "";
	/**
	 * 1 matches the default report mode; readFrom also falls back to 1 when tag 16 is absent.
	 */
	public int reportMode = 1;
	public boolean activation = false;
	public boolean beforeLogin = false;

	@Override
	public void writeTo(TaggedOutputStream out) {
		out.writeObject(appId, 0);
		out.writeObject(channelId, 1);
		out.writeObject(appVersion, 2);
		out.writeObject(deviceInfo, 3);
		out.writeObject(uid, 4);
		out.writeInt(actTime, 5);
		out.writeInt(accountCount, 6);
		out.writeObject(account, 7);
		out.writeInt(registTime, 8);
		out.writeInt(loginTime, 9);
		out.writeInt(duration, 10);
		out.writeObject(events, 11);
		out.writeObject(payments, 12);
		out.writeObject(oss, 13);
		out.writeObject(errorReports, 14);
		out.writeObject(invokeFlags, 15);
		out.writeInt(reportMode, 16);
		out.writeBoolean(activation, 17);
		out.writeBoolean(beforeLogin, 18);
	}

	@Override
	public void readFrom(ByteReader in) {
		appId = in.readString(0, "");
		channelId = in.readString(1, "");
		appVersion = in.readString(2, "");
		// readStruct returns null when its tag is absent, so a record read back may have no
		// deviceInfo or account.
		deviceInfo = in.readStruct(3, new DeviceInfo());
		uid = in.readString(4, "");
		actTime = in.readInt(5, 0);
		accountCount = in.readInt(6, 0);
		account = in.readStruct(7, new AccountState());
		registTime = in.readInt(8, 0);
		loginTime = in.readInt(9, 0);
		duration = in.readInt(10, 0);
		events = in.readStructList(11, EventData.class);
		payments = in.readStructList(12, PaymentRecord.class);
		oss = in.readStructList(13, OssRecord.class);
		errorReports = in.readStructList(14, CrashReport.class);
		invokeFlags = in.readString(15, "");
		reportMode = in.readInt(16, 1);
		activation = in.readBoolean(17, false);
		beforeLogin = in.readBoolean(18, false);
	}
}
