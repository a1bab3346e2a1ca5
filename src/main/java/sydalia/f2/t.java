package sydalia.f2;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Vector;

import sydalia.f4.tb;
import sydalia.f4.v;

/**
 * Extends java.io.DataInputStream with reading the tagged objects that ab writes.
 * It counts what it reads as ab counts what is written, and sends ab.ACK at the same points.
 */
public class t extends DataInputStream {
    ab ackOutput;

    int chunkSize;

    int bytesInChunk;

    tb filter;

    public t(InputStream in) {
        super(in);
    }

    /**
     * From now on an ab.ACK is sent on out after each chunkSize bytes read.
     */
    public void setOutput(ab out, int chunkSize) {
        ackOutput = out;
        this.chunkSize = chunkSize;
        bytesInChunk = 0;
    }

    /**
     * From now on strings are decoded with filter.
     */
    public void setFilter(tb filter) {
        this.filter = filter;
    }

    /**
     * Reads one object.
     *
     * @throws EOFException at the END tag
     */
    public Object readObject() throws IOException {
        byte tag = readByte();
        switch (tag) {
        case ab.NULL:
            return null;
        case ab.CHARACTER:
            countBytes(1);
            return new Character(readChar());
        case ab.STRING:
            return readString();
        case ab.BOOLEAN:
            return new Boolean(readBoolean());
        case ab.INTEGER:
            return new Integer(readIntValue());
        case ab.LONG:
            countBytes(8);
            return new Long(readLong());
        case ab.FLOAT:
            countBytes(8);
            return new Float(readFloat());
        case ab.DOUBLE:
            countBytes(16);
            return new Double(readDouble());
        case ab.DATE:
            return new Date(readString());
        case ab.INT_ARRAY:
            int[] ia = new int[readIntValue()];
            for (int i = 0; i < ia.length; i++) {
                ia[i] = readIntValue();
            }
            return ia;
        case ab.BYTE_ARRAY:
            return readChunks(readIntValue());
        case ab.VECTOR:
            int size = readIntValue();
            Vector vector = new Vector(size);
            for (int i = 0; i < size; i++) {
                vector.addElement(readObject());
            }
            return vector;
        case ab.END:
            throw new EOFException("END");
        default:
            v.log(0, "  readObject() unknown tag = " + tag);
            throw new IOException("unknown tag " + tag);
        }
    }

    String readString() throws IOException {
        byte[] ba = readChunks(readIntValue());
        if (filter != null && ba.length > 0) {
            ba = filter.decode(ba);
        }
        return new String(ba, 0);
    }

    int readIntValue() throws IOException {
        countBytes(4);
        return readInt();
    }

    byte[] readChunks(int length) throws IOException {
        byte[] ba = new byte[length];
        for (int offset = 0; offset < length; ) {
            int chunk = length - offset > chunkSize && chunkSize > 0 ? chunkSize : length - offset;
            countBytes(chunk);
            readFully(ba, offset, chunk);
            offset += chunk;
        }
        return ba;
    }

    /**
     * As ab.countBytes: before the counted bytes, the ACK for the chunk that is full.
     */
    void countBytes(int count) throws IOException {
        if (ackOutput != null) {
            if (bytesInChunk >= chunkSize) {
                ackOutput.writeByte(ab.ACK);
                ackOutput.flush();
                bytesInChunk = 0;
            }
            bytesInChunk += count;
        }
    }
}
