package sydalia.f4;

/**
 * The log: one line on standard error for each message.
 */
public class Log {

    public static void log(int level, String message) {
        System.err.println("[" + level + "] " + message);
    }
}
