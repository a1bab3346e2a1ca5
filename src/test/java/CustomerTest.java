/*
 * Fills the Customer Database dialog from bar item 4 as a logged-in vendor and checks the numbered
 * Customer groups and the Customers count it writes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.List;
import java.awt.TextField;
import java.awt.Window;

import org.junit.Test;

import sydalia.Ui;

public class CustomerTest extends StoreCase {

    /**
     * Each call opens a new dialog, so a name added earlier is already in its list when the next
     * dialog opens.
     */
    void save(String name, String address) throws Exception {
        bar(4);
        Window dialog = Ui.window("Customer Database");
        Ui.type(dialog, "Name", name);
        Ui.type(dialog, "Address", address);
        Ui.click(dialog, "Ok");
    }

    @Test
    public void customersAreAddedEditedAndSaved() throws Exception {
        startLoggedIn();
        save("Ann", "1 Main St");
        save("Bob", "2 Oak Ave");
        bar(4);
        Window dialog = Ui.window("Customer Database");
        // Selecting entry 0 fills the form from Customer1; on Ok the same name is found at n=1, so
        // that group is overwritten, the count stays 2 and the earlier address is kept.
        Ui.select(Ui.all(dialog, List.class).get(0), 0);
        assertEquals("1 Main St", Ui.field(dialog, "Address").getText());
        Ui.type(dialog, "E-mail", "ann@example.org");
        Ui.click(dialog, "Ok");
        assertEquals("2", vendorFile("Customers", "count"));
        assertEquals("ann@example.org", vendorFile("Customer1", "field3"));
        assertEquals("1 Main St", vendorFile("Customer1", "field2"));
        assertEquals("Bob", vendorFile("Customer2", "field1"));
        assertEquals("2", vendorFile("Customer2", "field0"));
    }

    @Test
    public void aCustomerWithoutANameIsRefused() throws Exception {
        startLoggedIn();
        save("", "1 Main St");
        Window dialog = Ui.window("Customer Database");
        // The first text field of the dialog holds the refusal message, and the dialog stays open.
        assertEquals("A customer needs a name", Ui.all(dialog, TextField.class).get(0).getText());
        assertTrue(dialog.isVisible());
        assertEquals("", vendorFile("Customers", "count"));
    }
}
