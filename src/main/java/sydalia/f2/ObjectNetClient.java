package sydalia.f2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.net.Socket;

import sydalia.f4.CompressionFilter;
import sydalia.f4.Log;

/**
 * Client side of a network connection.
 */

public class ObjectNetClient {
	public static final int CODE_0 = 0;

	public static final int CODE_1 = 1;

	public static final int CODE_2 = 2;

	public static final int CODE_3 = 3;

	public static final int CODE_4 = 4;

	public static final int CODE_5 = 5;

	public static final int CODE_6 = 6;

	public static final int CODE_7 = 7;

	public static final int CODE_8 = 8;

	public static final int CODE_9 = 9;

	public static final int CODE_10 = 10;

	public static final int CODE_20 = 20;

	public static final int CODE_21 = 21;

	public static final int CODE_30 = 30;

	public static final int CODE_31 = 31;

	/**
	 * the actual network connection
	 */
	protected Socket socket;

	/**
	 * host name to connect to
	 */
	private String host;

	/**
	 * port that the server's listening on
	 */
	private int port = -1;

	/**
	 * user name
	 */
	private String user;

	/**
	 * password
	 */
	private String password;

	/**
	 * input stream
	 */
	public TaggedInputStream input;

	/**
	 * output stream
	 */
	public TaggedOutputStream output;

	/**
	 * Constructor takes the host name and a port number.  Use this
	 * constructor if you do not use user names and passwords.
	 *
	 * @param hostName   name of host to connect to
	 * @param portNumber the server's listen port
	 */
	public ObjectNetClient(String hostName, int portNumber) {
		this(hostName, portNumber, null, null);
	}

	/**
	 * Constructor takes the host name, a port number and the login.
	 * @param hostName   name of host to connect to
	 * @param portNumber the server's listen port
	 * @param u the user name sent with each request
	 * @param p the password sent with each request
	 */
	public ObjectNetClient(String hostName, int portNumber, String u, String p) {
		host = hostName;
		port = portNumber;

		// sent in plain text with every request in execute()
		user = u;
		password = p;
	}

	/**
	 * Connects with compression accepted.
	 * @see #connect(boolean)
	 */
	public int connect() {
		return connect(true);
	}

	/**
	 * Opens the connection, negotiates the ACK chunk size and, if the
	 * server offers it, sets up the compression filter.
	 *
	 * @param acceptCompression true to accept compression
	 * @see TaggedOutputStream#setFilter
	 *
	 * @return Codes
	 *         <ul>
	 *         <li>0 -- All <em>ok,</em></li>
	 *         <li>-50  -- Bad connect,</li>
	 *         <li>-63  -- No host name,</li>
	 *         <li>-64  -- Port number error.</li>
	 *         </ul>
	 */
	public int connect(boolean acceptCompression) {
		int compression = 0;

		try {
			if (host == null || host.length() <= 0) {
				return -63;
			}

			if (port <= 0) {
				return -64;
			}

			socket = new Socket(host, port);
			input = new TaggedInputStream(new BufferedInputStream(socket.getInputStream()));
			output = new TaggedOutputStream(new BufferedOutputStream(socket.getOutputStream()));

			Object o = input.readObject();

			if (o instanceof Integer) {
				compression = ((Integer) o).intValue();
			} else {
				// check if this is a ObjectNet server
				if (!((String) o).equals("ObjectNet")) {
					close();

					return -50;
				}

				// chunk size for ACK flow control
				int chunkSize = ((Integer) input.readObject()).intValue();

				if (chunkSize > 0) {
					input.setOutput(output, chunkSize);
					output.setInput(input, chunkSize);
				}

				// skip version information
				((Double) input.readObject()).doubleValue();

				compression = ((Integer) input.readObject()).intValue();

				// don't use compression
				if (!acceptCompression) {
					compression = 0;
				}

				output.writeObject(new Integer(compression));
				output.flush();
			}

			// setup compression filter
			if (compression > 0) {
				int[] tally = (int[]) input.readObject();
				byte[] dict = (byte[]) input.readObject();

				output.writeObject(new Integer(0));
				output.flush();

				CompressionFilter filter = new CompressionFilter();
				filter.setTally(tally);
				filter.setDictionary(dict);

				input.setFilter(filter);
				output.setFilter(filter);
			}
		} catch (Exception e) {
			close();

			// unable to connect
			return -50;
		}

		return 0;
	}

	public void close() {
		try {
			if (output != null) {
				output.flush();
				output.close();
			}
		} catch (Exception e) {
			Log.log(0, "Close network connection exception " + e + output + ", " + input + ", " + socket);
		}
		output = null;

		try {
			if (input != null) {
				input.close();
				input = null;
			}

			if (socket == null) {
				return;
			}

			socket.close();
			socket = null;
		} catch (Exception e) {
			Log.log(0, "Close network connection exception " + e + output + ", " + input + ", " + socket);
		}
	}

	/**
	 * Executes a server operation, sending the user name and password
	 * along, and returns the server's reply code.
	 */
	public int execute(int code, String s) {
		try {
			output.writeObject(new Integer(code));
			output.writeObject(s);
			output.writeObject(user);
			output.writeObject(password);
			output.flush();

			return readCode();
		} catch (Exception e) {
			close();

			return -51;
		}
	}

	/**
	 *  Just read one object.  Status of connection not determined
	 *  here.
	 */
	public int readCode() {
		try {
			return ((Integer) input.readObject()).intValue();
		} catch (Exception e) {
			return -51;
		}
	}
}
