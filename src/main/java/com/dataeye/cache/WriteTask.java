package com.dataeye.cache;

import com.dataeye.serial.Codec;

/**
 * Decodes the value on the database thread before writing it to the file at the path.
 */
class WriteTask implements Runnable {

	private final String encoded;
	private final String path;

	WriteTask(String encoded, String path) {
		this.encoded = encoded;
		this.path = path;
	}

	@Override
	public void run() {
		byte[] data = Codec.decode(encoded);
		String value = Codec.encode(data);
		Utils.writeToFile(path, value);
	}

}
