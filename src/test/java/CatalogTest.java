/*
 * Drives the catalog and product windows through the Ui helper as a logged-in vendor who opens bar
 * item 3, checking both what the windows show and what reaches the vendor file. One test follows a
 * product from adding to saving and then back to the setup choices. The other checks that empty
 * names, products without a category and non-numeric prices are refused.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.List;

import org.junit.Test;

import sydalia.Ui;
import sydalia.f1.StatusFrame;

public class CatalogTest extends StoreCase {

    void add(StatusFrame catalog, String button, String name) throws Exception {
        // The name box is taken as the frame's second TextField.
        Ui.run(() -> Ui.all(catalog, java.awt.TextField.class).get(1).setText(name));
        Ui.click(catalog, button);
    }

    /**
     * Adds the category Books and its product Primer, and opens the product.
     */
    StatusFrame openPrimer(StatusFrame catalog) throws Exception {
        add(catalog, "Add category", "Books");
        add(catalog, "Add product", "Primer");
        // List 1 is the products list; double clicking its first item posts the Product that opens
        // the "Product" window.
        Ui.doubleClick(Ui.all(catalog, List.class).get(1), 0);
        return (StatusFrame) Ui.window("Product");
    }

    @Test
    public void aProductIsAddedOpenedEditedAndSaved() throws Exception {
        startLoggedIn();
        bar(3);
        StatusFrame catalog = (StatusFrame) Ui.window("Catalog");
        StatusFrame product = openPrimer(catalog);
        assertEquals("Primer", Ui.field(product, "Product name").getText());
        Ui.type(product, "Price", "12.50");
        Ui.click(product, "Save");
        // Books and Primer were each the first of their kind, so the product's group is
        // Category1.Product1: the price is in field1 and the name in field0.
        assertEquals("12.50", vendorFile("Category1.Product1", "field1"));
        assertEquals("Primer", vendorFile("Category1.Product1", "field0"));

        Ui.click(product, "Category");
        assertTrue(catalog.isVisible());
        // After Refresh the catalog window is gone and exactly one "Store Setup Choices" window
        // remains.
        Ui.click(catalog, "Refresh");
        assertEquals(1, Ui.count("Store Setup Choices"));
        assertEquals(0, Ui.count("Catalog"));
    }

    @Test
    public void anEmptyNameANameWithoutCategoryAndAPriceThatIsNoNumberAreRefused() throws Exception {
        startLoggedIn();
        bar(3);
        StatusFrame catalog = (StatusFrame) Ui.window("Catalog");
        add(catalog, "Add category", " ");
        assertEquals("Type a name first", catalog.statusField.getText());
        add(catalog, "Add product", "Primer");
        assertEquals("Select a category first", catalog.statusField.getText());
        // Both refusals happen before any count is set, so the record is still missing and reads
        // as "".
        assertEquals("", vendorFile("Catalog", "categories"));

        StatusFrame product = openPrimer(catalog);
        Ui.type(product, "Price", "cheap");
        Ui.click(product, "Save");
        assertEquals("Price is not a number", product.statusField.getText());
        assertEquals("", vendorFile("Category1.Product1", "field1"));
    }
}
