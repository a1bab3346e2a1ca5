import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import sydalia.f2.TaggedInputStream;
import sydalia.f2.TaggedOutputStream;
import sydalia.f4.CompressionFilter;

/**
 * Stand-in for an ObjectNet server, to try the client sydalia.f2.ObjectNetClient against: it
 * listens on loopback, negotiates the ACK chunking and, unless started with "nocompress", the
 * compression filter, prints each request it decoded and answers 0 when the request's user and
 * password are the account it was started with, REFUSED otherwise.
 * Usage: ObjectNetServer port user password [nocompress]
 */
public class ObjectNetServer extends Thread {
    static final int CHUNK_SIZE = 16;

    static final double VERSION = 1.0;

    static final int REFUSED = 1;

    // the tally of the dictionary (printable ASCII) counts each byte of this text once more
    static final String SAMPLE = "the vendor of an online shop sets up the store: payments, tax, shipping, catalog";

    ServerSocket server;

    String user;

    String password;

    // the dictionary offered, empty without compression, and the tally of its bytes
    byte[] dict;

    int[] tally;

    public static void main(String[] args) throws IOException {
        new ObjectNetServer(Integer.parseInt(args[0]), args[1], args[2], !(args.length > 3 && args[3].equals("nocompress"))).start();
    }

    public ObjectNetServer(int port, String user, String password, boolean compress) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.user = user;
        this.password = password;
        dict = new byte[compress ? 95 : 0];
        tally = new int[dict.length];
        for (int i = 0; i < dict.length; i++) {
            dict[i] = (byte) (' ' + i);
            tally[i] = 1;
        }
        for (int i = 0; compress && i < SAMPLE.length(); i++) {
            tally[SAMPLE.charAt(i) - ' ']++;
        }
        System.out.println("ObjectNet stand-in on port " + port() + (compress ? ", compression offered" : ", no compression"));
    }

    public int port() {
        return server.getLocalPort();
    }

    public void run() {
        try {
            while (true) {
                Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            }
        } catch (IOException ex) {
            System.out.println("ObjectNet stand-in stopped: " + ex);
        }
    }

    void serve(Socket socket) {
        try (Socket s = socket) {
            TaggedOutputStream out = new TaggedOutputStream(new BufferedOutputStream(s.getOutputStream()));
            TaggedInputStream in = new TaggedInputStream(new BufferedInputStream(s.getInputStream()));
            out.writeObject("ObjectNet");
            out.writeObject(new Integer(CHUNK_SIZE));
            in.setOutput(out, CHUNK_SIZE);
            out.setInput(in, CHUNK_SIZE);
            out.writeObject(new Double(VERSION));
            out.writeObject(new Integer(dict.length));
            out.flush();
            if (((Integer) in.readObject()).intValue() > 0) {
                out.writeObject(tally);
                out.writeObject(dict);
                out.flush();
                in.readObject();
                CompressionFilter filter = new CompressionFilter();
                filter.setTally(tally);
                filter.setDictionary(dict);
                in.setFilter(filter);
                out.setFilter(filter);
            }
            while (true) {
                Object code = in.readObject();
                Object string = in.readObject();
                Object u = in.readObject();
                Object p = in.readObject();
                boolean ok = user.equals(u) && password.equals(p);
                System.out.println("request " + code + " \"" + string + "\" from " + u + ": " + (ok ? 0 : REFUSED));
                out.writeObject(new Integer(ok ? 0 : REFUSED));
                out.flush();
            }
        } catch (EOFException ex) {
            // the client closed
        } catch (Exception ex) {
            System.out.println("ObjectNet stand-in: connection ended: " + ex);
        }
    }
}
