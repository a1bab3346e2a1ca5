package sydalia.f27;

import java.awt.Component;
import java.awt.Frame;

import sydalia.f21.ub;
import sydalia.f22.FormDialog;

/**
 * "Modify shipping charge": the fields of the Shipping form, numbers alone.
 */
public class yb extends FormDialog {

    public yb(Frame parent, Component listener, ub vendor, String title, String message,
            String first, String second, boolean local) {
        super(parent, listener, vendor, title, message, first, second, local, "Shipping", ALL, false);
        numbers = true;
        form.fill(vendor, group);
        open();
    }
}
