/*
 * Edits one product at a time. The form is built once in the constructor, capped by
 * applet.fieldCount, and each load fills the same fields from another group. Save checks the
 * price, stores the fields and saves the whole vendor file.
 */
package sydalia.f27;

import java.awt.Button;
import java.awt.Event;
import java.awt.Panel;

import sydalia.f1.StatusFrame;
import sydalia.f21.Product;
import sydalia.f22.FormPanel;
import sydalia.f3.FormApplet;

/**
 * The product frame: the fields of the Catalog form for one product. "Save" writes them to the
 * vendor file; "Category" posts "clickedButtonCategory".
 */
public class ProductFrame extends StatusFrame {
    // the Catalog form's price field
    static final int PRICE = 1;

    FormPanel form;

    Product product;

    Button save = new Button("Save");

    Button category = new Button("Category");

    public ProductFrame(FormApplet applet) {
        super(applet, "Product");
        form = new FormPanel(applet.forms, "Catalog", applet.fieldCount, false);
        Panel buttons = new Panel();
        buttons.add(save);
        buttons.add(category);
        add("Center", form);
        add("South", buttons);
        resize(420, 260);
    }

    /**
     * load must run before Save or Category is pressed, because action reads product.
     */
    public void load(Product product) {
        this.product = product;
        form.fill(product.vendor, product.group);
    }

    public boolean action(Event evt, Object arg) {
        if (evt.target == save) {
            // Only the price is checked: "12.50" is stored, while "cheap" stores nothing and the
            // status shows the field's label followed by " is not a number".
            if (!form.isNumber(PRICE)) {
                setStatus(form.labels[PRICE].getText() + " is not a number");
            } else {
                form.store(product.vendor, product.group);
                setStatus(product.vendor.save() ? "Saved" : "Can't save the vendor file");
            }
            return true;
        }
        if (evt.target == category) {
            postEvent(new Event(this, Event.ACTION_EVENT, "clickedButtonCategory"));
            return true;
        }
        // Returning false lets other actions go on to the default handling.
        return false;
    }
}
