/*
 * Tests the tagged object streams, the compression filter and ObjectNetClient over real loopback
 * sockets. roundTrip writes a mixed list of objects on one thread and reads it on another through
 * a shared CompressionFilter. It logs the stream offset at each point where the writer waits for
 * an ACK and each point where the reader sends one, and the two logs must match. Other tests check
 * the filter's encode and decode directly, and run the client against ObjectNetServer with and
 * without compression. They also check the client's negative error codes and that close still
 * clears the input after a connection reset.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;
import java.util.Vector;

import org.junit.Test;

import sydalia.f2.ObjectNetClient;
import sydalia.f2.TaggedInputStream;
import sydalia.f2.TaggedOutputStream;
import sydalia.f4.CompressionFilter;

public class ObjectNetTest {

    /**
     * The tally is set before the dictionary, in the same order ObjectNetServer uses.
     */
    static CompressionFilter filter(String dict, int... tally) {
        CompressionFilter filter = new CompressionFilter();
        filter.setTally(tally);
        filter.setDictionary(dict.getBytes());
        return filter;
    }

    /**
     * Each chunk size moves the ACKs to other points of the stream.
     */
    @Test
    public void everyTagIsReadBackAsWrittenWithAcksAndTheFilter() throws Exception {
        // Chunk sizes from 3 to 20 place the ACKs at different byte offsets in the same object
        // sequence.
        for (int chunkSize = 3; chunkSize <= 20; chunkSize++) {
            roundTrip(chunkSize);
        }
    }

    void roundTrip(int chunkSize) throws Exception {
        byte[] bytes = new byte[40];
        for (int i = 0; i < bytes.length; i++) {
            // The cast wraps values above 127. For example, i = 19 gives 133, which is stored as
            // -123, so negative bytes are covered.
            bytes[i] = (byte) (i * 7);
        }
        Vector inner = new Vector();
        inner.addElement("inner");
        // The null inside the nested Vector checks that null elements survive inside containers,
        // not only at top level.
        inner.addElement(null);
        Vector outer = new Vector();
        outer.addElement(inner);
        outer.addElement(new Integer(3));
        // The last two entries, "tab\t" and "", are checked separately after the loop.
        Object[] objects = {null, new Character('q'), "a string longer than one chunk of sixteen", Boolean.TRUE,
            new Integer(-5), new Long(1L << 40), new Float(1.5f), new Double(2.25), new Date(86400000L * 20000),
            new int[] {1, 2, 3, 4, 5, 6}, bytes, outer, "tab\t", ""};
        byte[] printable = new byte[95];
        int[] tally = new int[95];
        for (int i = 0; i < 95; i++) {
            printable[i] = (byte) (' ' + i);
            // The dictionary is printable ASCII, 32 to 126, which is 95 bytes. The tally i % 7 + 1
            // gives every byte a count from 1 to 7 and none zero. For example, ' ' gets 1, '&'
            // gets 7 and the apostrophe gets 1 again.
            tally[i] = i % 7 + 1;
        }
        // One filter instance serves both ends, so encoder and decoder share the same dictionary
        // and tally.
        CompressionFilter filter = filter(new String(printable), tally);
        // Port 0 lets the system choose a free port. Socket a is the writing end and b is the
        // accepted reading end.
        try (ServerSocket server = new ServerSocket(0); Socket a = new Socket("localhost", server.getLocalPort()); Socket b = server.accept()) {
            // With a read timeout, a stalled ACK exchange ends the test with a
            // SocketTimeoutException after five seconds instead of hanging.
            a.setSoTimeout(5000);
            b.setSoTimeout(5000);
            // Disabling Nagle's algorithm keeps single ACK bytes and small chunks from being held
            // back waiting to be merged.
            a.setTcpNoDelay(true);
            b.setTcpNoDelay(true);
            // where the writer waits for an ACK, and where the reader sends one, in bytes of the stream
            java.util.List<Integer> waits = new java.util.ArrayList<>();
            java.util.List<Integer> sends = new java.util.ArrayList<>();
            TaggedOutputStream out = new TaggedOutputStream(a.getOutputStream());
            // Only single-byte reads are overridden. Each one logs how many bytes the writer had
            // written by the time it waited for an ACK.
            out.setInput(new TaggedInputStream(new FilterInputStream(a.getInputStream()) {
                public int read() throws IOException {
                    waits.add(out.size());
                    return super.read();
                }
            }), chunkSize);
            out.setFilter(filter);
            int[] read = {0};
            // This counts every byte the reader consumes through both read methods. The ACK output
            // below uses the count to log where each ACK was sent.
            TaggedInputStream in = new TaggedInputStream(new FilterInputStream(b.getInputStream()) {
                public int read() throws IOException {
                    read[0]++;
                    return super.read();
                }

                public int read(byte[] buf, int offset, int length) throws IOException {
                    int n = super.read(buf, offset, length);
                    // Math.max keeps a -1 end-of-stream result from lowering the count.
                    read[0] += Math.max(n, 0);
                    return n;
                }
            });
            in.setOutput(new TaggedOutputStream(new FilterOutputStream(b.getOutputStream()) {
                public void write(int c) throws IOException {
                    sends.add(read[0]);
                    super.write(c);
                }
            }), chunkSize);
            in.setFilter(filter);
            // The writer runs on its own thread while the test thread reads and sends the ACKs.
            Thread writer = new Thread(() -> {
                try {
                    for (Object o : objects) {
                        out.writeObject(o);
                    }
                    out.writeEnd();
                    out.flush();
                } catch (Exception ex) {
                    // The rethrown exception ends only the writer thread. On the test side it
                    // shows up as a read timeout or a mismatch.
                    throw new RuntimeException(ex);
                }
            });
            writer.start();
            // Arrays are compared element by element because their equals is identity. Everything
            // else uses equals.
            for (int i = 0; i < objects.length - 2; i++) {
                Object o = in.readObject();
                if (o instanceof int[]) {
                    assertArrayEquals((int[]) objects[i], (int[]) o);
                } else if (o instanceof byte[]) {
                    assertArrayEquals((byte[]) objects[i], (byte[]) o);
                } else {
                    assertEquals(objects[i], o);
                }
            }
            // The tab is outside the printable dictionary, so the filter has no code for it. The
            // string arrives empty.
            assertEquals("a string no code of the filter's holds is sent empty", "", in.readObject());
            assertEquals("", in.readObject());
            // After writeEnd, one more readObject must end with an EOFException.
            try {
                in.readObject();
                fail("END not read");
            } catch (EOFException expected) {
            }
            // The join makes the writer thread's entries in waits visible before the lists are
            // compared.
            writer.join(5000);
            assertEquals(waits, sends);
            // More than five ACK points makes sure the comparison covered several chunk boundaries
            // and not just one or none.
            assertTrue(waits.size() > 5);
        }
    }

    @Test
    public void theFilterDecodesWhatItEncodesAndHasNoCodeForAByteCountedZeroOrMissing() {
        // The tally gives 'c' a count of 0. The dictionary has no 'd' at all.
        CompressionFilter filter = filter("abc", 5, 1, 0);
        byte[] encoded = filter.encode("abbaaa".getBytes());
        assertEquals("abbaaa", new String(filter.decode(encoded)));
        // Input holding a byte with no code, counted zero here and missing on the next line, makes
        // encode return null.
        assertNull(filter.encode("abc".getBytes()));
        assertNull(filter.encode("abd".getBytes()));
        CompressionFilter one = filter("a", 3);
        // A one-byte dictionary still encodes and decodes a run of that byte.
        assertEquals("aaa", new String(one.decode(one.encode("aaa".getBytes()))));
    }

    /**
     * Connects to a stand-in started with or without compression, executes one operation and closes.
     */
    static int request(boolean serverCompresses, boolean clientCompresses, String password) throws Exception {
        // Port 0 gives each call its own free port. As a daemon thread, the server's accept loop
        // does not keep the JVM alive after the tests.
        ObjectNetServer server = new ObjectNetServer(0, "vendor", "store123", serverCompresses);
        server.setDaemon(true);
        server.start();
        ObjectNetClient client = new ObjectNetClient("localhost", server.port(), "vendor", password);
        // connect takes the client's compression choice. A result of 0 means the greeting and
        // negotiation went through.
        assertEquals(0, client.connect(clientCompresses));
        int code = client.execute(ObjectNetClient.CODE_2, "a request for the stand-in");
        client.close();
        return code;
    }

    @Test
    public void theStandInAnswersTheAccountItWasStartedWithCompressedOrPlain() throws Exception {
        assertEquals(0, request(true, true, "store123"));
        // A wrong password still connects, but the request is answered with REFUSED, which is 1.
        assertEquals(ObjectNetServer.REFUSED, request(true, true, "guess"));
        // When only one side offers compression, the exchange must still work.
        assertEquals(0, request(true, false, "store123"));
        assertEquals(0, request(false, true, "store123"));
    }

    @Test
    public void theClientsErrorCodes() throws Exception {
        // A null host gives -63 and port 0 gives -64.
        assertEquals(-63, new ObjectNetClient(null, 7000).connect());
        assertEquals(-64, new ObjectNetClient("localhost", 0).connect());
        int closed;
        // The port is bound and at once released, so nothing listens there and the connection is
        // refused with -50.
        try (ServerSocket free = new ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        assertEquals(-50, new ObjectNetClient("localhost", closed).connect());
        ObjectNetClient client = new ObjectNetClient("localhost", closed);
        // execute on a client that never connected returns -51 and does not throw.
        assertEquals(-51, client.execute(ObjectNetClient.CODE_1, "not connected"));
    }

    @Test
    public void closingAfterTheServerResetTheConnectionStillClosesTheInput() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            ObjectNetClient client = new ObjectNetClient("localhost", server.getLocalPort());
            Thread greeter = new Thread(() -> {
                // This is a raw ServerSocket, not ObjectNetServer. It sends only an Integer 0,
                // which connect accepts as its greeting.
                try (Socket b = server.accept()) {
                    TaggedOutputStream out = new TaggedOutputStream(b.getOutputStream());
                    out.writeObject(new Integer(0));
                    out.flush();
                    // A linger of zero makes closing the socket send a TCP reset instead of a
                    // normal close.
                    b.setSoLinger(true, 0);
                } catch (IOException ex) {
                    throw new RuntimeException(ex);
                }
            });
            greeter.start();
            assertEquals(0, client.connect());
            greeter.join(5000);
            try {
                // Whatever the read meets, reset or end of data, is ignored. Only the close that
                // follows is being tested.
                client.input.read();
            } catch (IOException reset) {
            }
            client.output.writeObject("not sent");
            client.close();
            // Even after the reset and a write on the broken connection, close must leave input
            // null.
            assertNull(client.input);
        }
    }
}
