package sydalia.f27;

import java.awt.Component;
import java.awt.Frame;

import sydalia.f21.Vendor;
import sydalia.f22.FormDialog;

/**
 * "Modify payment method": a checkbox for each payment method of the Payments form, checked as the
 * vendor file says.
 */
public class PaymentDialog extends FormDialog {

    public PaymentDialog(Frame parent, Component listener, Vendor vendor, String title,
            String message, String first, String second, boolean local) {
        super(parent, listener, vendor, title, message, first, second, local, "Payments", ALL, true);
        form.fill(vendor, group);
        open();
    }
}
