package sydalia.f27;

import java.awt.Component;
import java.awt.Frame;

import sydalia.f21.ub;
import sydalia.f22.FormDialog;

/**
 * "Modify sales tax rate": the fields of the Tax form, numbers alone.
 */
public class ib extends FormDialog {

    public ib(Frame parent, Component listener, ub vendor, String title, String message,
            String first, String second, boolean local) {
        super(parent, listener, vendor, title, message, first, second, local, "Tax", ALL, false);
        numbers = true;
        form.fill(vendor, group);
        open();
    }
}
