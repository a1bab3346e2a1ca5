package sydalia.f22;

import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.TextField;

import sydalia.f21.Vendor;

/**
 * The vendor login: the vendor ID and password of the Environment form, checked against the vendor
 * file. Posts "2" and the ID to the listener when they match, "1" on Cancel.
 */
public class LoginDialog extends FormDialog {

    public LoginDialog(Frame parent, Component listener, Vendor vendor, String title,
            String message, String first, String second, boolean local, boolean hidePassword) {
        this(parent, listener, vendor, title, message, first, second, local, hidePassword, 2);
        open();
    }

    /**
     * Takes the first count fields of the Environment form: the vendor ID, then passwords, which
     * hidePassword hides.
     */
    protected LoginDialog(Frame parent, Component listener, Vendor vendor, String title, String message,
            String first, String second, boolean local, boolean hidePassword, int count) {
        super(parent, listener, vendor, title, message, first, second, local, "Environment", count, false);
        for (int i = 1; hidePassword && i < form.fields.length; i++) {
            ((TextField) form.fields[i]).setEchoChar('*');
        }
    }

    /**
     * True when the vendor ID and the password typed are the vendor file's.
     */
    protected boolean loginMatches() {
        return form.value(0).equals(vendor.get("Environment", "field0"))
                && form.value(1).equals(vendor.get("Environment", "field1"));
    }

    protected void onFirst() {
        if (form.value(0).length() == 0 || form.value(1).length() == 0) {
            setMessage("Type your vendor ID and password");
        } else if (!loginMatches()) {
            setMessage("Wrong vendor ID or password");
        } else {
            post("2" + form.value(0));
            closeDialog();
        }
    }

    protected void onSecond() {
        post("1");
        closeDialog();
    }

    protected void post(String result) {
        listener.postEvent(new Event(this, Event.ACTION_EVENT, result));
    }
}
