/*
 * Writes values as a one-byte tag followed by DataOutputStream data, with writeObject routing
 * nulls, vectors and other objects, and vectors recursing. After setInput, each counted write goes
 * through countBytes. Once chunkSize bytes are counted, countBytes calls handShake to flush and
 * block until the peer's TaggedInputStream returns an ACK byte. Strings are narrowed to one byte
 * per char and may be encoded by the filter; close ends the stream with the END tag.
 */
package sydalia.f2;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Vector;

import sydalia.f4.CompressionFilter;
import sydalia.f4.Log;

/**
 * Extends java.io.DataOutputStream with tagged writing of objects,
 * vectors and arrays.  A writeObject method is added.
 *
 */

public class TaggedOutputStream extends DataOutputStream {
	/**
	 * Travels only from the reader to the writer and is read by handShake; this class never writes
	 * it.
	 */
	public static final byte ACK = (byte) -1;

	public static final byte END = 0;

	public static final byte NULL = 1;

	public static final byte CHARACTER = 20;

	public static final byte STRING = 21;

	public static final byte BOOLEAN = 22;

	public static final byte INTEGER = 23;

	public static final byte LONG = 24;

	public static final byte FLOAT = 25;

	public static final byte DOUBLE = 26;

	public static final byte DATE = 27;

	public static final byte INT_ARRAY = 50;

	public static final byte BYTE_ARRAY = 51;

	public static final byte VECTOR = 75;

	/**
	 * Used for counting and flow (ACK) control
	 */
	TaggedInputStream input;

	/**
	 * Used to split byte arrays even before setInput. Until then nothing is counted, so the split
	 * only changes how writes are grouped, not the bytes sent.
	 */
	int chunkSize = 128;

	CompressionFilter filter;

	int bytesInChunk;

	public TaggedOutputStream(OutputStream out) {
		super(out);
	}

	public void setFilter(CompressionFilter f) {
		filter = f;
	}

	/**
	 * c replaces the default 128 and has to equal the peer reader's chunk size, or the ACKs come
	 * at other points than handShake expects them.
	 */
	public void setInput(TaggedInputStream i, int c) {
		input = i;
		chunkSize = c;
	}

	/**
	 * Flushes and waits for an ACK from the remote side.
	 * The ACK is only a flow control feature.
	 */
	public void handShake()
			throws IOException {
		if (input != null) {
			try {
				// Flushes first so the peer can read up to its own chunk boundary and send the
				// ACK; without it both sides would wait.
				flush();

				if (input.readByte() != TaggedOutputStream.ACK) {
					Log.log(0, "  handShake() out of sync = ");
					throw new java.io.IOException();
				}
			} catch (Exception e) {
				Log.log(0, "  handShake() exception = " + e);
				// Any failure, including a wrong byte, is logged and rethrown as a plain
				// IOException without the cause.
				throw new java.io.IOException();
			}
		}
	}

	public void writeObject(Object o)
			throws IOException {
		if (o == null) {
			writeByte(TaggedOutputStream.NULL);
		} else if (o instanceof Vector) {
			writeVector((Vector) o);
		} else {
			writeSimpleObject(o);
		}
	}

	public void writeSimpleObject(Object o)
			throws IOException {
		try {
			if (o == null) {
				writeByte(TaggedOutputStream.NULL);
			} else if (o instanceof Character) {
				writeByte(TaggedOutputStream.CHARACTER);
				writeCharacter(((Character) o).charValue());
			} else if (o instanceof String) {
				writeByte(TaggedOutputStream.STRING);
				writeString((String) o);
			} else if (o instanceof Boolean) {
				writeByte(TaggedOutputStream.BOOLEAN);
				// Written without counting, matching the reader's BOOLEAN case.
				writeBoolean(((Boolean) o).booleanValue());
			} else if (o instanceof Integer) {
				writeByte(TaggedOutputStream.INTEGER);
				writeIntValue(((Integer) o).intValue());
			} else if (o instanceof Long) {
				writeByte(TaggedOutputStream.LONG);

				writeLongValue(((Long) o).longValue());
			} else if (o instanceof Float) {
				writeByte(TaggedOutputStream.FLOAT);

				writeFloatValue(((Float) o).floatValue());
			} else if (o instanceof Double) {
				writeByte(TaggedOutputStream.DOUBLE);

				writeDoubleValue(((Double) o).doubleValue());
			} else if (o instanceof Date) {
				writeByte(TaggedOutputStream.DATE);
				// Sent as toGMTString text, which the reader parses back with new Date(String).
				writeString(((Date) o).toGMTString());
			} else if (o instanceof int[]) {
				writeIntArray((int[]) o);
			} else if (o instanceof byte[]) {
				byte[] ba = (byte[]) o;
				writeByte(TaggedOutputStream.BYTE_ARRAY);
				writeIntValue(ba.length);
				writeChunks(ba, 0, ba.length);
			} else {
				Log.log(0, "  writeSimpleObject unknown object " + o);
				// Unknown types, and every other exception in this method, come out as a
				// message-less IOException after logging.
				throw new java.io.IOException();
			}
		} catch (Exception e) {
			Log.log(0, "  writeSimpleObject exception = " + e);
			throw new java.io.IOException();
		}
	}

	public void writeVector(Vector vector)
			throws IOException {
		try {
			writeByte(TaggedOutputStream.VECTOR);
			writeIntValue(vector.size());

			for (int i = 0; i < vector.size(); i++) {
				Object o = vector.elementAt(i);

				// Nested vectors recurse here; nulls reach writeSimpleObject and become the NULL
				// tag.
				if (o != null && o instanceof Vector) {
					writeVector((Vector) o);
				} else {
					writeSimpleObject(vector.elementAt(i));
				}
			}
		} catch (Exception e) {
			Log.log(0, "  writeVector exception = " + e);
			throw new java.io.IOException();
		}
	}

	public void writeEnd()
			throws IOException {
		writeByte(TaggedOutputStream.END);
	}

	public void close()
			throws IOException {
		writeEnd();
		flush();
		super.close();
	}

	private void writeByteArray(byte[] ba)
			throws IOException {
		writeByte(TaggedOutputStream.BYTE_ARRAY);
		writeIntValue(ba.length);
		writeChunks(ba, 0, ba.length);
	}

	private void writeIntArray(int[] ia)
			throws IOException {
		writeByte(TaggedOutputStream.INT_ARRAY);
		writeIntValue(ia.length);

		for (int i = 0; i < ia.length; i++) {
			writeIntValue(ia[i]);
		}
	}

	/**
	 * Note that characters greater than 255 lose their high byte.
	 */
	private void writeString(String s)
			throws IOException {
		int length = s.length();

		if (length > 0) {
			byte[] ba = new byte[length];
			// Keeps only the low byte of each char, so 'Ł' (U+0141) is sent as 0x41, which is 'A'.
			s.getBytes(0, length, ba, 0);

			if (filter != null) {
				ba = filter.encode(ba);
			}

			// A null encoding is sent as length 0, which the reader turns into "".
			if (ba == null) {
				writeIntValue(0);
			} else {
				length = ba.length;
				writeIntValue(length);
				writeChunks(ba, 0, length);
			}
		} else {
			writeIntValue(length);
		}
	}

	void countBytes(int count) {
		if (input != null) {
			// time to get a ack?
			if (bytesInChunk >= chunkSize) {
				// Exceptions from handShake stop here, and the counter resets either way.
				try {
					handShake();
				} catch (Exception e) {
				}

				bytesInChunk = 0;
			}

			// Counts after the check, so the handshake comes before the write that starts a new
			// chunk: with chunkSize 128, 32 ints count 128 and the 33rd triggers the handshake
			// first.
			bytesInChunk += count;
		}
	}

	void writeChunk(byte[] buf)
			throws IOException {
		countBytes(buf.length);
		write(buf);
	}

	void writeChunks(byte[] buf, int offset, int length)
			throws IOException {
		// write partial chunks
		while (length > 0) {
			int chunk = length > chunkSize ? chunkSize : length;
			countBytes(chunk);
			write(buf, offset, chunk);
			length -= chunk;
			offset += chunk;
		}
	}

	void writeCharacter(char c)
			throws IOException {
		countBytes(1);
		writeChar(c);
	}

	void writeBooleanChunk(boolean b)
			throws IOException {
		countBytes(1);
		writeBoolean(b);
	}

	void writeIntValue(int i)
			throws IOException {
		countBytes(4);
		writeInt(i);
	}

	void writeLongValue(long ll)
			throws IOException {
		countBytes(8);
		writeLong(ll);
	}

	void writeFloatValue(float f)
			throws IOException {
		// Counted as 8 though writeFloat writes 4 bytes; the reader's FLOAT case also counts 8, so
		// both sides stay in step.
		countBytes(8);
		writeFloat(f);
	}

	void writeDoubleValue(double d)
			throws IOException {
		countBytes(16);
		writeDouble(d);
	}
}
