package sydalia.f27;

import java.awt.Component;
import java.awt.Frame;

import sydalia.f21.Vendor;
import sydalia.f22.FormDialog;

/**
 * "Modify sales tax rate": the fields of the Tax form, numbers alone.
 */
public class TaxDialog extends FormDialog {

    public TaxDialog(Frame parent, Component listener, Vendor vendor, String title,
            String message, String first, String second, boolean local) {
        this(parent, listener, vendor, title, message, first, second, local, "Tax");
    }

    /**
     * The dialog of a form whose fields take numbers alone.
     */
    protected TaxDialog(Frame parent, Component listener, Vendor vendor, String title,
            String message, String first, String second, boolean local, String formName) {
        super(parent, listener, vendor, title, message, first, second, local, formName, ALL, false);
        numbers = true;
        form.fill(vendor, group);
        open();
    }
}
