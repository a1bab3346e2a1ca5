package sydalia.f27;

import java.awt.Component;
import java.awt.Frame;

import sydalia.f21.ub;

/**
 * "Modify shipping charge": the fields of the Shipping form, numbers alone, as in ib.
 */
public class yb extends ib {

    public yb(Frame parent, Component listener, ub vendor, String title, String message,
            String first, String second, boolean local) {
        super(parent, listener, vendor, title, message, first, second, local, "Shipping");
    }
}
