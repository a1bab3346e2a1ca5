package sydalia.f21;

import java.applet.Applet;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

import sydalia.f2.IniFile;
import sydalia.f4.Log;

/**
 * The vendor: the values of folder9/vendor.db, read from the applet's code base and written back
 * there. Its groups are the forms of folder9/config.db, the categories, products and customers.
 */
public class Vendor {
    URL file;

    IniFile values;

    /**
     * Opens the vendor file of applet's code base.
     *
     * @return 0 when opened, 1 when not
     */
    public int open(Applet applet) {
        try {
            file = new URL(applet.getCodeBase(), "folder9/vendor.db");
            values = new IniFile(file);
            return 0;
        } catch (IOException ex) {
            Log.log(0, "vendor file not opened: " + ex);
            return 1;
        }
    }

    public String get(String group, String record) {
        return values.get(group, record, "");
    }

    public int count(String group, String record) {
        try {
            return Integer.parseInt(get(group, record));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    public void set(String group, String record, String value) {
        values.set(group, record, value);
    }

    /**
     * Writes the values back to the vendor file.
     *
     * @return false when it can't be written
     */
    public boolean save() {
        try {
            OutputStream out = new FileOutputStream(new File(file.toURI()));
            try {
                values.write(out);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception ex) {
            Log.log(0, "vendor file not saved: " + ex);
            return false;
        }
    }
}
