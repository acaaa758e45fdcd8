package com.dataeye.serial;

/**
 * Thrown when a value cannot be written or read in the tagged binary format.
 */
public class TaggedException extends RuntimeException {

	/**
	 * Unchecked, so writeTo and readFrom declare no exceptions.
	 */
	public TaggedException(String message) {
		super(message);
	}
}
