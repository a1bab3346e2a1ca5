/*
 * Keeps two lists in step with numbered groups of the vendor file. The constructor reads the
 * categories once, and the products are read again from the selected category on each selection
 * and on show. Each addition takes the number count+1, raises the count and saves the whole file.
 * Actions on the frame's own components are handled here and become events that the frame posts
 * with itself as target, which handleEvent then passes on to super.
 */
package sydalia.f27;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;

import sydalia.f1.StatusFrame;
import sydalia.f21.Product;
import sydalia.f21.Vendor;

/**
 * The category frame: the vendor's categories and the products of the one selected, with adding
 * either. A double click on a product posts it as a Product; "Refresh" posts "Refresh".
 * In the vendor file: [Catalog] categories=N; [CategoryN] name, products=M; [CategoryN.ProductM]
 * the fields of the Catalog form.
 */
public class CategoryFrame extends StatusFrame {
    Vendor vendor;

    List categories = new List(10, false);

    List products = new List(10, false);

    TextField name = new TextField(20);

    Button addCategory = new Button("Add category");

    Button addProduct = new Button("Add product");

    Button refresh = new Button("Refresh");

    public CategoryFrame(Component applet, Vendor vendor) {
        super(applet, "Catalog");
        this.vendor = vendor;
        // Categories are numbered from 1, so list index i stands for group Category(i+1); count
        // reads a missing or non-numeric count as 0, which leaves the list empty.
        for (int c = 1; c <= vendor.count("Catalog", "categories"); c++) {
            categories.addItem(vendor.get("Category" + c, "name"));
        }
        Panel headings = new Panel();
        headings.setLayout(new GridLayout(0, 2, 5, 0));
        headings.add(new Label("Categories"));
        headings.add(new Label("Products (double click opens)"));
        Panel center = new Panel();
        center.setLayout(new BorderLayout());
        center.add("North", headings);
        Panel lists = new Panel();
        lists.setLayout(new GridLayout(1, 2, 5, 0));
        lists.add(categories);
        lists.add(products);
        center.add("Center", lists);
        Panel buttons = new Panel();
        buttons.add(name);
        buttons.add(addCategory);
        buttons.add(addProduct);
        buttons.add(refresh);
        add("Center", center);
        add("South", buttons);
        resize(560, 320);
    }

    /**
     * Lists the products again, as the product frame may have renamed one.
     */
    public void show() {
        showProducts();
        super.show();
    }

    /**
     * The group of the category selected.
     */
    String selectedCategory() {
        // With nothing selected, getSelectedIndex gives -1 and this gives "Category0", a group add
        // never creates; showProducts and add check the selection themselves.
        return "Category" + (categories.getSelectedIndex() + 1);
    }

    void showProducts() {
        String category = selectedCategory();
        products.clear();
        // The selection test sits in the loop condition, so the list stays empty when no category
        // is selected instead of showing Category0's products.
        for (int p = 1; categories.getSelectedIndex() >= 0 && p <= vendor.count(category, "products"); p++) {
            products.addItem(vendor.get(category + ".Product" + p, "field0"));
        }
    }

    public boolean handleEvent(Event evt) {
        if (evt.target == categories && evt.id == Event.LIST_SELECT) {
            showProducts();
            return true;
        }
        // the actions of this frame's components stay here; its own posts go on to the applet
        if (evt.id != Event.ACTION_EVENT || evt.target == this) {
            return super.handleEvent(evt);
        }
        String category = selectedCategory();
        if (evt.target == products) {
            // A double click on the products list arrives as an action event; the group comes from
            // two 1-based positions, e.g. the first product of the second category gives
            // "Category2.Product1".
            postEvent(new Event(this, Event.ACTION_EVENT, new Product(vendor, category + ".Product" + (products.getSelectedIndex() + 1))));
        } else if (evt.target == refresh) {
            postEvent(new Event(this, Event.ACTION_EVENT, "Refresh"));
        } else if (evt.target == addCategory || evt.target == addProduct) {
            add(evt.target == addProduct, category);
        }
        return true;
    }

    void add(boolean product, String category) {
        String text = name.getText().trim();
        if (text.length() == 0) {
            setStatus("Type a name first");
            return;
        }
        // A category needs only a name, but a product also needs a selected category to be filed
        // under.
        if (product && categories.getSelectedIndex() < 0) {
            setStatus("Select a category first");
            return;
        }
        if (product) {
            // The new count is stored before the record is written, e.g. products=2 gives group
            // Category1.Product3 and products=3; the name goes to field0, the record the products
            // list shows.
            int p = vendor.count(category, "products") + 1;
            vendor.set(category, "products", "" + p);
            vendor.set(category + ".Product" + p, "field0", text);
            products.addItem(text);
        } else {
            int c = vendor.count("Catalog", "categories") + 1;
            vendor.set("Catalog", "categories", "" + c);
            vendor.set("Category" + c, "name", text);
            categories.addItem(text);
            // Selecting index c-1 keeps list position and group number aligned; a select call
            // posts no LIST_SELECT, so showProducts runs here to show the new category's empty
            // product list.
            categories.select(c - 1);
            showProducts();
        }
        name.setText("");
        // The lists and the in-memory values have already changed when the save fails; only the
        // status reports it.
        setStatus(vendor.save() ? "Added " + text : "Can't save the vendor file");
    }
}
