package com.dataeye.cache;

import com.dataeye.serial.Codec;

/**
 * Decodes the value on the database thread before storing it under the key.
 */
class WriteTask implements Runnable {

	private final String encoded;
	private final String key;

	WriteTask(String encoded, String key) {
		this.encoded = encoded;
		this.key = key;
	}

	@Override
	public void run() {
		byte[] data = Codec.decode(encoded);
		String value = Codec.encode(data);
		Utils.writeToFile(key, value);
	}

}
