/*
 * Device details, written as eleven string fields with tags 0 to 10 and read back in the same
 * order.
 */
package com.dataeye.model;

import com.dataeye.serial.ByteReader;
import com.dataeye.serial.Payload;
import com.dataeye.serial.TaggedOutputStream;

/**
 * What the SDK sends about the device.
 */
public class DeviceInfo extends Payload {
	public String deviceId = "";
	public String androidId = "";
	/**
	 * buildUploadData overwrites this with the current uid before each upload.
	 */
	public String uid = "";
	public String osVersion = "";
	public String deviceModel = "";
	public String manufacturer = "";
	public String language = "";
	public String cpuAbi = "";
	public String resolution = "";
	public String carrier = "";
	public String timeZone = "";

	@Override
	public void writeTo(TaggedOutputStream out) {
		// An entry's position in this array is its tag, i, so moving an entry changes its tag and
		// must be matched in readFrom; uid is index 2 and is read at tag 2.
		String[] values = {deviceId, androidId, uid, osVersion, deviceModel, manufacturer, language, cpuAbi,
				resolution, carrier, timeZone};
		for (int i = 0; i < values.length; i++) {
			out.writeObject(values[i], i);
		}
	}

	@Override
	public void readFrom(ByteReader in) {
		deviceId = in.readString(0, "");
		androidId = in.readString(1, "");
		uid = in.readString(2, "");
		osVersion = in.readString(3, "");
		deviceModel = in.readString(4, "");
		manufacturer = in.readString(5, "");
		language = in.readString(6, "");
		cpuAbi = in.readString(7, "");
		resolution = in.readString(8, "");
		carrier = in.readString(9, "");
		timeZone = in.readString(10, "");
	}
}
