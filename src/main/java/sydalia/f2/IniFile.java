/*
 * Keeps ini content as an ordered list of group names plus a table from each name to a Vector of
 * {record, value} pairs. The URL constructor parses through read, which uses group and set, so
 * parsed and programmatic entries share one structure. get relies on find's linear search, and
 * write emits groups and records in insertion order as UTF-8.
 */
package sydalia.f2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An ini file: a "[group]" line opens a group, "record=value" lines fill it.
 * The groups and their records keep the order they were read or set in.
 */
public class IniFile {
    Vector groups = new Vector();           // group names
    Hashtable records = new Hashtable();    // group name -> Vector of String[]{record,value}

    /**
     * Reads the ini file at url.
     */
    public IniFile(URL url) throws IOException {
        InputStream in = url.openStream();
        try {
            read(new BufferedReader(new InputStreamReader(in, "UTF-8")));
        } finally {
            in.close();
        }
    }

    void read(BufferedReader reader) throws IOException {
        // Records before the first header land in group "", which write then emits under a "[]"
        // header.
        String group = "";
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            // eq > 0 requires a non-empty record name, so lines without '=' or starting with it
            // are skipped.
            int eq = line.indexOf('=');
            // Headers are checked first, so "[a=b]" opens group "a=b" rather than setting a
            // record.
            if (line.startsWith("[") && line.endsWith("]")) {
                group = line.substring(1, line.length() - 1);
                group(group);
            } else if (eq > 0) {
                set(group, line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
    }

    /**
     * The value of record in group, or def when there is none.
     */
    public String get(String group, String record, String def) {
        String[] r = find(group, record);
        return r != null ? r[1] : def;
    }

    public void set(String group, String record, String value) {
        // A record repeated within a group overwrites the earlier value and keeps the earlier
        // position.
        String[] r = find(group, record);
        if (r != null) {
            r[1] = value;
        } else {
            group(group).addElement(new String[] {record, value});
        }
    }

    public int groupCount() {
        return groups.size();
    }

    public void write(OutputStream out) throws IOException {
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, "UTF-8"));
        for (int i = 0; i < groups.size(); i++) {
            String group = (String) groups.elementAt(i);
            writer.println("[" + group + "]");
            Vector list = (Vector) records.get(group);
            for (int j = 0; j < list.size(); j++) {
                String[] r = (String[]) list.elementAt(j);
                writer.println(r[0] + "=" + r[1]);
            }
        }
        // PrintWriter does not throw on write errors; checkError flushes and reports them, and
        // they are turned here into one IOException.
        writer.flush();
        if (writer.checkError()) {
            throw new IOException("ini file not written");
        }
    }

    Vector group(String group) {
        Vector list = (Vector) records.get(group);
        if (list == null) {
            list = new Vector();
            records.put(group, list);
            groups.addElement(group);
        }
        return list;
    }

    String[] find(String group, String record) {
        Vector list = (Vector) records.get(group);
        // An unknown group leaves list null, so the loop never runs and null is returned.
        for (int i = 0; list != null && i < list.size(); i++) {
            String[] r = (String[]) list.elementAt(i);
            if (r[0].equals(record)) {
                return r;
            }
        }
        return null;
    }
}
