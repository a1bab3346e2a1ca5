package sydalia.f27;

import java.awt.Component;
import java.awt.Frame;

import sydalia.f21.Vendor;
import sydalia.f22.LoginDialog;

/**
 * "Change logon password": the vendor ID, the old password, the new one and the new one again.
 * Posts "0" to the listener when the new password is saved.
 */
public class PasswordDialog extends LoginDialog {

    public PasswordDialog(Frame parent, Component listener, Vendor vendor, String title,
            String message, String first, String second, boolean local, boolean hidePassword) {
        super(parent, listener, vendor, title, message, first, second, local, hidePassword, 4);
        form.setValue(0, vendor.get("Environment", "field0"));
        open();
    }

    protected void onFirst() {
        if (!loginMatches()) {
            setMessage("Wrong vendor ID or old password");
        } else if (form.value(2).length() == 0) {
            setMessage("The new password is empty");
        } else if (!form.value(2).equals(form.value(3))) {
            setMessage("The new password differs from its copy");
        } else {
            vendor.set("Environment", "field1", form.value(2));
            if (save()) {
                post("0");
                closeDialog();
            }
        }
    }

    protected void onSecond() {
        closeDialog();
    }
}
