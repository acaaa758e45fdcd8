package com.dataeye.serial;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads what TaggedOutputStream writes. Fields are looked up by tag in rising order: fields with
 * a lower tag are skipped, and a missing field (a higher tag, the struct end or the end of the
 * data) gives the default without consuming anything.
 */
public class ByteReader {
	private final ByteBuffer buffer;

	public ByteReader(byte[] data) {
		buffer = ByteBuffer.wrap(data);
	}

	/**
	 * Returns {type, tag, head length} of the next field without consuming it, or null at the end.
	 */
	private int[] peekHead() {
		if (!buffer.hasRemaining()) {
			return null;
		}
		int p = buffer.position();
		// The high nibble is the tag and the low nibble is the type. Tag 15 means the real tag is
		// in the next byte. Example: 0x26 is tag 2, type 6.
		int b = buffer.get(p) & 0xFF;
		int tag = b >> 4;
		if (tag == 15) {
			return new int[]{b & 0x0F, buffer.get(p + 1) & 0xFF, 2};
		}
		return new int[]{b & 0x0F, tag, 1};
	}

	private int readHead() {
		int[] head = peekHead();
		if (head == null) {
			// Unlike peekHead, reaching the end here is an error.
			throw new TaggedException("read head error: end of data");
		}
		buffer.position(buffer.position() + head[2]);
		return head[0];
	}

	/**
	 * Moves past the head of the field with this tag and returns its type, or -1 when absent.
	 */
	private int seek(int tag) {
		while (true) {
			int[] head = peekHead();
			// Type 11 ends a struct, and a higher tag means the wanted one is absent, since tags
			// rise. Either way nothing is consumed.
			if (head == null || head[0] == 11 || head[1] > tag) {
				return -1;
			}
			buffer.position(buffer.position() + head[2]);
			if (head[1] == tag) {
				return head[0];
			}
			// A lower tag is passed over by reading its value.
			readValue(head[0]);
		}
	}

	private String readText(int length) {
		byte[] data = new byte[length];
		buffer.get(data);
		try {
			return new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new String(data);
		}
	}

	private int readSize() {
		// A size may have been written in any integer type.
		return ((Number) readAny()).intValue();
	}

	/**
	 * Reads one whole field, head and value.
	 */
	private Object readAny() {
		return readValue(readHead());
	}

	/**
	 * Numbers come back in the type they were narrowed to; a struct comes back as a map from tag
	 * to value.
	 */
	private Object readValue(int type) {
		switch (type) {
			case 0:
				// A number comes back in the type it was written as, for example a Byte. Callers
				// convert through Number.
				return buffer.get();
			case 1:
				return buffer.getShort();
			case 2:
				return buffer.getInt();
			case 3:
				return buffer.getLong();
			case 4:
				return buffer.getFloat();
			case 5:
				return buffer.getDouble();
			case 6:
				// Type 6 has a one-byte length (up to 255 bytes), and type 7 has a four-byte
				// length.
				return readText(buffer.get() & 0xFF);
			case 7:
				return readText(buffer.getInt());
			case 8: {
				int size = readSize();
				Map<Object, Object> map = new LinkedHashMap<Object, Object>();
				for (int i = 0; i < size; i++) {
					// The key and the value each carry their own head.
					map.put(readAny(), readAny());
				}
				return map;
			}
			case 9: {
				int size = readSize();
				List<Object> list = new ArrayList<Object>();
				for (int i = 0; i < size; i++) {
					list.add(readAny());
				}
				return list;
			}
			case 10: {
				Map<Integer, Object> fields = new LinkedHashMap<Integer, Object>();
				while (true) {
					int[] head = peekHead();
					if (head == null || head[0] == 11) {
						skipStructEnd();
						return fields;
					}
					// A struct read without a class is kept by tag. A repeated tag keeps the last
					// value.
					fields.put(head[1], readAny());
				}
			}
			case 12:
				// Type 12 stands for zero and has no value bytes.
				return (byte) 0;
			case 13: {
				// A head, then a size, then the raw bytes.
				readHead();
				byte[] data = new byte[readSize()];
				buffer.get(data);
				return data;
			}
			default:
				throw new TaggedException("read object error: unknown type " + type);
		}
	}

	/**
	 * Skips the fields a struct's reader left unread, then its end head.
	 */
	private void skipStructEnd() {
		while (true) {
			int[] head = peekHead();
			// The end of the data also ends the struct.
			if (head == null) {
				return;
			}
			buffer.position(buffer.position() + head[2]);
			if (head[0] == 11) {
				return;
			}
			readValue(head[0]);
		}
	}

	public long readLong(int tag, long def) {
		int type = seek(tag);
		// Any number type is accepted, so a value written narrow reads back as a long.
		return type < 0 ? def : ((Number) readValue(type)).longValue();
	}

	public int readInt(int tag, int def) {
		// Narrowing keeps the low 32 bits.
		return (int) readLong(tag, def);
	}

	public boolean readBoolean(int tag, boolean def) {
		// Any nonzero value is true.
		return readLong(tag, def ? 1 : 0) != 0;
	}

	public double readDouble(int tag, double def) {
		int type = seek(tag);
		return type < 0 ? def : ((Number) readValue(type)).doubleValue();
	}

	public String readString(int tag, String def) {
		int type = seek(tag);
		// Values that are not strings come back in string form, for example 5 as "5".
		return type < 0 ? def : String.valueOf(readValue(type));
	}

	public byte[] readBytes(int tag) {
		int type = seek(tag);
		return type < 0 ? null : (byte[]) readValue(type);
	}

	public Map<String, String> readStringMap(int tag) {
		int type = seek(tag);
		if (type < 0) {
			// An absent map gives null, while an absent list gives an empty list.
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		for (Map.Entry<?, ?> e : ((Map<?, ?>) readValue(type)).entrySet()) {
			map.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
		}
		return map;
	}

	public <T extends Payload> T readStruct(int tag, T struct) {
		if (seek(tag) < 0) {
			return null;
		}
		// The struct reads the fields it knows. skipStructEnd then drops later unknown fields, so
		// data with extra fields still reads.
		struct.readFrom(this);
		skipStructEnd();
		return struct;
	}

	public <T extends Payload> List<T> readStructList(int tag, Class<T> cls) {
		List<T> list = new ArrayList<T>();
		if (seek(tag) < 0) {
			return list;
		}
		int size = readSize();
		for (int i = 0; i < size; i++) {
			// Each element starts with its own struct head, which is skipped.
			readHead();
			try {
				// cls needs an accessible no-argument constructor, or a TaggedException is thrown.
				T struct = cls.newInstance();
				struct.readFrom(this);
				list.add(struct);
			} catch (InstantiationException | IllegalAccessException e) {
				throw new TaggedException("read struct error: " + e.getMessage());
			}
			skipStructEnd();
		}
		return list;
	}
}
