package sydalia.f27;

import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.List;

import sydalia.f21.Vendor;
import sydalia.f22.FormDialog;

/**
 * "Customer Database": the customers of the vendor file and the fields of the Customer form. Ok
 * saves the customer shown; a name not in the list adds a customer.
 */
public class CustomerDialog extends FormDialog {
    // the Customer form's fields: the customer's number (read-only), then its name
    static final int NUMBER = 0;

    static final int NAME = 1;

    List customers = new List(8, false);

    public CustomerDialog(Frame parent, Component listener, Vendor vendor, String title,
            String message, String first, String second, boolean local) {
        super(parent, listener, vendor, title, message, first, second, local, "Customer", ALL, false);
        for (int n = 1; n <= vendor.count("Customers", "count"); n++) {
            customers.addItem(vendor.get("Customer" + n, "field" + NAME));
        }
        add("West", customers);
        open();
    }

    public boolean handleEvent(Event evt) {
        if (evt.target == customers && evt.id == Event.LIST_SELECT) {
            form.fill(vendor, "Customer" + (customers.getSelectedIndex() + 1));
            return true;
        }
        return super.handleEvent(evt);
    }

    protected void onFirst() {
        String name = form.value(NAME);
        if (name.length() == 0) {
            setMessage("A customer needs a name");
            return;
        }
        int n = 1;
        while (n <= customers.countItems() && !customers.getItem(n - 1).equals(name)) {
            n++;
        }
        if (n > customers.countItems()) {
            vendor.set("Customers", "count", "" + n);
        }
        form.setValue(NUMBER, "" + n);
        group = "Customer" + n;
        super.onFirst();
    }
}
