/*
 * Serializes values into a growable ByteBuffer as tagged fields: each field starts with a head
 * that packs a type code in the low four bits and a tag in the high four, and a tag from 15 to 255
 * moves into a second byte. Numbers are written in the smallest width that holds them, so
 * writeLong falls through writeInt and writeShort down to writeByte, and a zero byte is a bare
 * type-12 head. Containers write a size field with tag 0 and then their elements, and structs are
 * framed by type 10 and 11 heads around Payload.writeTo. toByteArray copies out the bytes written
 * so far.
 */
package com.dataeye.serial;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class TaggedOutputStream {
	/**
	 * Used by writeString; if the charset is unsupported, the platform default is used instead.
	 */
	protected String charset = "UTF-8";
	
	private ByteBuffer buffer;

	public TaggedOutputStream() {
		this(128);
	}

	public TaggedOutputStream(int size) {
		buffer = ByteBuffer.allocate(size);
	}
	
	/**
	 * Same type-9 layout as writeCollection: a size with tag 0, then each element with tag 0.
	 */
	private void writeObjectArray(Object[] objects, int tag){
		ensureCapacity(8);
		writeHead((byte) 9, tag);
		writeInt(objects.length, 0);
		for(Object obj : objects){
			writeObject(obj, 0);
		}
	}

	/**
	 * Example: type 6 with tag 3 gives the single byte 0x36; tag 20 gives 0xF6 then 0x14; tag 256
	 * or more throws.
	 */
	public void writeHead(byte type, int tag) {
		if (tag < 15) {
			buffer.put((byte) (type | (tag << 4)));
		} else if (tag < 256) {
			buffer.put((byte) (type | 0xF0));
			buffer.put((byte) tag);
		} else {
			throw new TaggedException("tag is too large: " + tag);
		}
	}

	public void writeDouble(double d, int tag) {
		ensureCapacity(10);
		writeHead((byte) 5, tag);
		buffer.putDouble(d);
	}

	public void writeFloat(float f, int tag) {
		ensureCapacity(6);
		writeHead((byte) 4, tag);
		buffer.putFloat(f);
	}

	/**
	 * Grows to twice the requested room plus the old capacity, e.g. capacity 128 needing 10 more
	 * becomes 276; only bytes up to position are copied, so each write reserves room before its
	 * puts.
	 */
	public void ensureCapacity(int capacity) {
		if (buffer.remaining() < capacity) {
			ByteBuffer newBuffer = ByteBuffer.allocate(2 * (capacity + buffer.capacity()));
			newBuffer.put(buffer.array(), 0, buffer.position());
			buffer = newBuffer;
		}
	}

	/**
	 * Example: 70000 needs type 2 with four bytes, 1000 falls to a type-1 short with two bytes,
	 * and 100 falls further to a type-0 single byte.
	 */
	public void writeInt(int d, int tag) {
		ensureCapacity(6);
		if (d >= Short.MIN_VALUE && d <= Short.MAX_VALUE) {
			writeShort((short) d, tag);
		} else {
			writeHead((byte) 2, tag);
			buffer.putInt(d);
		}
	}

	public void writeLong(long l, int tag) {
		ensureCapacity(10);
		if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
			writeInt((int) l, tag);
		} else {
			writeHead((byte) 3, tag);
			buffer.putLong(l);
		}
	}

	/**
	 * The end marker always carries tag 0, whatever the struct's own tag.
	 */
	public void writeStruct(Payload st, int tag) {
		ensureCapacity(2);
		writeHead((byte) 10, tag);
		st.writeTo(this);
		ensureCapacity(2);
		writeHead((byte) 11, 0);
	}

	/**
	 * Null values are skipped, leaving no field at all for that tag. Specific boxed types and
	 * primitive arrays are checked before the generic array and Collection cases, so they keep
	 * their own encodings.
	 */
	public void writeObject(Object obj, int tag) {
		if(obj == null) {
			return;
		}
		
		if (obj instanceof Byte) {
			writeByte((Byte)obj, tag);
		} else if (obj instanceof Boolean) {
			writeBoolean((Boolean)obj, tag);
		} else if (obj instanceof Short) {
			writeShort((Short) obj, tag);
		} else if (obj instanceof Integer) {
			writeInt((Integer) obj, tag);
		} else if (obj instanceof Long) {
			writeLong((Long) obj, tag);
		} else if (obj instanceof Float) {
			writeFloat((Float) obj, tag);
		} else if (obj instanceof Double) {
			writeDouble((Double) obj, tag);
		} else if (obj instanceof String) {
			writeString((String) obj, tag);
		} else if (obj instanceof Map) {
			writeMap((Map) obj, tag);
		} else if (obj instanceof List) {
			writeCollection((List) obj, tag);
		} else if (obj instanceof Payload) {
			writeStruct((Payload) obj, tag);
		} else if (obj instanceof byte[]) {
			writeBytes((byte[])obj, tag);
		} else if(obj instanceof boolean[]) {
			writeBooleanArray((boolean[]) obj, tag);
		} else if(obj instanceof short[]) {
			writeShortArray((short[]) obj, tag);
		} else if(obj instanceof int[]) {
			writeIntArray((int[]) obj, tag);
		} else if(obj instanceof long[]) {
			writeLongArray((long[]) obj, tag);
		} else if(obj instanceof float[]) {
			writeFloatArray((float[]) obj, tag);
		} else if(obj instanceof double[]) {
			writeDoubleArray((double[])obj, tag);
		} else if(obj.getClass().isArray()) {
			// Only arrays of reference types are expected here, since the listed primitive array
			// types were handled above.
			writeObjectArray((Object[])obj, tag);
		} else if(obj instanceof Collection){
			writeCollection((Collection)obj, tag);
		} else {
			throw new TaggedException("write object error: unsupport type. " + obj.getClass());
		}
	}

	/**
	 * Up to 255 encoded bytes use type 6 with a one-byte length; longer strings use type 7 with a
	 * four-byte length. The length counts bytes, not chars.
	 */
	public void writeString(String s, int tag) {
		byte[] bytes;
		try {
			bytes = s.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			bytes = s.getBytes();
		}

		// Reserves room for a two-byte head, a four-byte length and the bytes themselves.
		ensureCapacity(10 + bytes.length);
		if (bytes.length > 255) {
			writeHead((byte) 7, tag);
			buffer.putInt(bytes.length);
			buffer.put(bytes);
		} else {
			writeHead((byte) 6, tag);
			buffer.put((byte) bytes.length);
			buffer.put(bytes);
		}
	}

	public void writeCollection(Collection v, int tag) {
		ensureCapacity(8);
		writeHead((byte) 9, tag);

		int size = v == null ? 0 : v.size();
		writeInt(size, 0);

		if (v != null) {
			for (Object element : v) {
				writeObject(element, 0);
			}
		}
	}
	
	/**
	 * Each entry writes its key with tag 0 and its value with tag 1, pair after pair, following
	 * the size field.
	 */
	public void writeMap(Map m, int tag) {
		ensureCapacity(8);
		writeHead((byte) 8, tag);

		int size = m == null ? 0 : m.size();
		writeInt(size, 0);

		if (m != null) {
			for (Object o : m.entrySet()) {
				Map.Entry entry = (Map.Entry) o;
				writeObject(entry.getKey(), 0);
				writeObject(entry.getValue(), 1);
			}
		}
	}

	public void writeShort(short d, int tag) {
		ensureCapacity(4);
		if (d >= Byte.MIN_VALUE && d <= Byte.MAX_VALUE) {
			writeByte((byte) d, tag);
		} else {
			writeHead((byte) 1, tag);
			buffer.putShort(d);
		}
	}

	public void writeBoolean(boolean b, int tag) {
		writeByte((byte) (b ? 1 : 0), tag);
	}

	/**
	 * Layout: a type-13 head, an inner type-0 head with tag 0, the length as a compact int with
	 * tag 0, then the raw bytes.
	 */
	public void writeBytes(byte[] bytes, int tag) {
		ensureCapacity(8 + bytes.length);
		writeHead((byte) 13, tag);
		writeHead((byte) 0, 0);
		writeInt(bytes.length, 0);
		buffer.put(bytes);
	}
	
	public void writeDoubleArray(double[] array, int tag){
		ensureCapacity(8);
		writeHead((byte) 9, tag);
		writeInt(array.length, 0);
		for(double d : array){
			writeDouble(d, 0);
		}
	}
	
	public void writeFloatArray(float[] array, int tag){
		ensureCapacity(8);
		writeHead((byte) 9, tag);
		writeInt(array.length, 0);
		for(float d : array){
			writeFloat(d, 0);
		}
	}

	public void writeIntArray(int[] array, int tag){
		ensureCapacity(8);
		writeHead((byte) 9, tag);
		writeInt(array.length, 0);
		for(int i : array){
			writeInt(i, 0);
		}
	}
	
	public void writeLongArray(long[] array, int tag){
		ensureCapacity(8);
		writeHead((byte) 9, tag);
		writeInt(array.length, 0);
		for(long i : array){
			writeLong(i, 0);
		}
	}

	public void writeShortArray(short[] array, int tag){
		ensureCapacity(8);
		writeHead((byte) 9, tag);
		writeInt(array.length, 0);
		for(short s: array){
			writeShort(s, 0);
		}
	}

	public void writeBooleanArray(boolean[] array, int tag){
		ensureCapacity(8);
		writeHead((byte) 9, tag);
		writeInt(array.length, 0);
		for(boolean b: array){
			writeBoolean(b, 0);
		}
	}

	/**
	 * Returns a copy, so later writes do not change the returned array.
	 */
	public byte[] toByteArray() {
		byte[] data = new byte[buffer.position()];
		System.arraycopy(buffer.array(), 0, data, 0, buffer.position());
		return data;
	}

	/**
	 * Zero is written as the head alone, with type 12 and no payload byte.
	 */
	public void writeByte(byte b, int tag) {
		ensureCapacity(3);
		if (b == 0) {
			writeHead((byte) 12, tag);
		} else {
			writeHead((byte) 0, tag);
			buffer.put(b);
		}
	}
}
