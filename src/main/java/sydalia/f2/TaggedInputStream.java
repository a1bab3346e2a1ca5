/*
 * Reads the tagged values that TaggedOutputStream writes: readObject takes one tag byte,
 * dispatches to the matching DataInputStream read and recurses for vectors. After setOutput, each
 * counted read goes through countBytes, which sends an ACK on the paired output whenever a chunk
 * is full, mirroring the writer's handShake. Strings are decoded with the filter once setFilter
 * has set one.
 */
package sydalia.f2;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Vector;

import sydalia.f4.CompressionFilter;
import sydalia.f4.Log;

/**
 * Extends java.io.DataInputStream with reading the tagged objects that TaggedOutputStream writes.
 * It counts what it reads as TaggedOutputStream counts what is written, and sends
 * TaggedOutputStream.ACK at the same points.
 */
public class TaggedInputStream extends DataInputStream {
    TaggedOutputStream ackOutput;

    int chunkSize;

    int bytesInChunk;

    CompressionFilter filter;

    public TaggedInputStream(InputStream in) {
        super(in);
    }

    /**
     * From now on a TaggedOutputStream.ACK is sent on out after each chunkSize bytes read.
     */
    public void setOutput(TaggedOutputStream out, int chunkSize) {
        ackOutput = out;
        this.chunkSize = chunkSize;
        bytesInChunk = 0;
    }

    /**
     * From now on strings are decoded with filter.
     */
    public void setFilter(CompressionFilter filter) {
        this.filter = filter;
    }

    /**
     * Reads one object.
     *
     * @throws EOFException at the END tag
     */
    public Object readObject() throws IOException {
        // Tag bytes are not counted, just as the writer does not count them, so both sides count
        // the same totals.
        byte tag = readByte();
        switch (tag) {
        case TaggedOutputStream.NULL:
            return null;
        case TaggedOutputStream.CHARACTER:
            // The counts here follow the writer's, not the bytes read: a char is counted as 1, a
            // float as 8, a double as 16, and a boolean not at all.
            countBytes(1);
            return new Character(readChar());
        case TaggedOutputStream.STRING:
            return readString();
        case TaggedOutputStream.BOOLEAN:
            return new Boolean(readBoolean());
        case TaggedOutputStream.INTEGER:
            return new Integer(readIntValue());
        case TaggedOutputStream.LONG:
            countBytes(8);
            return new Long(readLong());
        case TaggedOutputStream.FLOAT:
            countBytes(8);
            return new Float(readFloat());
        case TaggedOutputStream.DOUBLE:
            countBytes(16);
            return new Double(readDouble());
        case TaggedOutputStream.DATE:
            return new Date(readString());
        case TaggedOutputStream.INT_ARRAY:
            int[] ia = new int[readIntValue()];
            for (int i = 0; i < ia.length; i++) {
                ia[i] = readIntValue();
            }
            return ia;
        case TaggedOutputStream.BYTE_ARRAY:
            return readChunks(readIntValue());
        case TaggedOutputStream.VECTOR:
            int size = readIntValue();
            Vector vector = new Vector(size);
            for (int i = 0; i < size; i++) {
                vector.addElement(readObject());
            }
            return vector;
        case TaggedOutputStream.END:
            // TaggedOutputStream.close writes this tag, so the peer's close surfaces here as
            // EOFException.
            throw new EOFException("END");
        default:
            Log.log(0, "  readObject() unknown tag = " + tag);
            throw new IOException("unknown tag " + tag);
        }
    }

    String readString() throws IOException {
        // The length read is the encoded length; an empty array skips the filter and yields "".
        byte[] ba = readChunks(readIntValue());
        if (filter != null && ba.length > 0) {
            ba = filter.decode(ba);
        }
        // High byte 0 maps each byte to a char from 0 to 255, the inverse of the writer's one-byte
        // narrowing.
        return new String(ba, 0);
    }

    int readIntValue() throws IOException {
        countBytes(4);
        return readInt();
    }

    byte[] readChunks(int length) throws IOException {
        byte[] ba = new byte[length];
        for (int offset = 0; offset < length; ) {
            // Splits the array into chunkSize pieces so ACKs can go out between them: 300 bytes
            // with chunkSize 128 are read as 128, 128 and 44. A chunkSize of 0, before setOutput,
            // reads the array in one piece.
            int chunk = length - offset > chunkSize && chunkSize > 0 ? chunkSize : length - offset;
            countBytes(chunk);
            readFully(ba, offset, chunk);
            offset += chunk;
        }
        return ba;
    }

    /**
     * As TaggedOutputStream.countBytes: before the counted bytes, the ACK for the chunk that is
     * full.
     */
    void countBytes(int count) throws IOException {
        if (ackOutput != null) {
            // The ACK is sent before the next counted read blocks, because at the same count the
            // writer is flushing and waiting for it; reading first would leave both sides waiting.
            if (bytesInChunk >= chunkSize) {
                ackOutput.writeByte(TaggedOutputStream.ACK);
                // Flushes so the ACK leaves the buffered stream at once instead of waiting behind
                // later output.
                ackOutput.flush();
                bytesInChunk = 0;
            }
            bytesInChunk += count;
        }
    }
}
