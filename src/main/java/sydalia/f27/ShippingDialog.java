package sydalia.f27;

import java.awt.Component;
import java.awt.Frame;

import sydalia.f21.Vendor;

/**
 * "Modify shipping charge": the fields of the Shipping form, numbers alone, as in TaxDialog.
 */
public class ShippingDialog extends TaxDialog {

    public ShippingDialog(Frame parent, Component listener, Vendor vendor, String title,
            String message, String first, String second, boolean local) {
        super(parent, listener, vendor, title, message, first, second, local, "Shipping");
    }
}
