package sydalia.f27;

import java.awt.Component;
import java.awt.Frame;

import sydalia.f21.ub;
import sydalia.f22.FormDialog;

/**
 * "Modify payment method": a checkbox for each payment method of the Payments form, checked as the
 * vendor file says.
 */
public class cb extends FormDialog {

    public cb(Frame parent, Component listener, ub vendor, String title, String message,
            String first, String second, boolean local) {
        super(parent, listener, vendor, title, message, first, second, local, "Payments", ALL, true);
        form.fill(vendor, group);
        open();
    }
}
