/*
 * Drives the setup bar's dialogs in a store that StoreCase starts on a copied folder9 and logs
 * into. It checks what each dialog writes to the copied vendor.db, and what the dialog shows when
 * it is opened again. Each test opens a dialog through open, fills or ticks its fields through Ui,
 * and presses Ok. It then reads the saved record back with vendorFile, or reopens the dialog with
 * bar. A dialog that refuses its input is expected to stay visible and show the reason in its
 * first text field.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.TextField;
import java.awt.Window;
import java.util.List;

import org.junit.Test;

import sydalia.Ui;

public class FormsTest extends StoreCase {

    /**
     * Logs in and opens the dialog of the setup bar's button n.
     */
    Window open(int n, String title) throws Exception {
        // Logging in first is needed because the bar stays disabled until a login succeeds, as
        // StartTest checks.
        startLoggedIn();
        bar(n);
        // Ui.window throws an AssertionError when no visible window has this title, so a button
        // that opened nothing fails here.
        return Ui.window(title);
    }

    String message(Window dialog) {
        // Ui.all searches depth-first in add order, so this takes the first TextField the dialog
        // holds. The tests read their error lines from it.
        return Ui.all(dialog, TextField.class).get(0).getText();
    }

    @Test
    public void paymentMethodsAreShownFromAndSavedToTheVendorFile() throws Exception {
        Window dialog = open(0, "Modify payment method");
        List<Checkbox> boxes = Ui.all(dialog, Checkbox.class);
        // This ticks the third box, index 2. The other boxes keep whatever state the dialog
        // loaded.
        Ui.run(() -> boxes.get(2).setState(true));
        Ui.click(dialog, "Ok");
        // The box at index 2 maps to record field2 of group Payments, which is stored as the text
        // "true". An unticked box such as index 0 is stored as "false".
        assertEquals("true", vendorFile("Payments", "field2"));
        assertEquals("false", vendorFile("Payments", "field0"));
        // Reopening the dialog checks that it loads the ticks back from vendor.db.
        bar(0);
        assertTrue(Ui.all(Ui.window("Modify payment method"), Checkbox.class).get(2).getState());
    }

    @Test
    public void theTaxRateIsCheckedAsANumberAndSaved() throws Exception {
        Window dialog = open(1, "Modify sales tax rate");
        // "seven" does not parse as a number. The dialog must refuse it, show a message and stay
        // open.
        Ui.type(dialog, "Sales tax rate (%)", "seven");
        Ui.click(dialog, "Ok");
        assertEquals("Sales tax rate (%) is not a number", message(dialog));
        assertTrue(dialog.isVisible());
        Ui.type(dialog, "Sales tax rate (%)", "7.5");
        Ui.click(dialog, "Ok");
        assertEquals("7.5", vendorFile("Tax", "field0"));
        // Once a valid rate is saved, no visible window with this title is left.
        assertEquals(0, Ui.count("Modify sales tax rate"));
    }

    @Test
    public void theShippingChargeIsShownAndSaved() throws Exception {
        Window dialog = open(2, "Modify shipping charge");
        Ui.type(dialog, "Shipping charge", "4.95");
        Ui.click(dialog, "Ok");
        // Opening the dialog again shows the charge loaded from the file, not the text typed
        // before.
        bar(2);
        assertEquals("4.95", Ui.field(Ui.window("Modify shipping charge"), "Shipping charge").getText());
    }

    @Test
    public void aChangedPasswordAloneLogsIn() throws Exception {
        Window dialog = open(5, "Change logon password");
        Ui.type(dialog, "Password", "store123");
        Ui.type(dialog, "New password", "s3cret");
        // The copy differs from the new password by one letter, so the first Ok is refused for the
        // mismatch.
        Ui.type(dialog, "New password again", "s3cre");
        Ui.click(dialog, "Ok");
        assertEquals("The new password differs from its copy", message(dialog));
        Ui.type(dialog, "Password", "wrong");
        Ui.type(dialog, "New password again", "s3cret");
        Ui.click(dialog, "Ok");
        assertEquals("Wrong vendor ID or old password", message(dialog));
        // Only the old password changes here. Both new-password fields still hold "s3cret" from
        // the earlier steps.
        Ui.type(dialog, "Password", "store123");
        Ui.click(dialog, "Ok");
        assertEquals("s3cret", vendorFile("Environment", "field1"));

        Ui.click(Ui.window("Store Setup Choices"), "Click here to login");
        login("vendor", "store123");
        // The old password is refused now, so the login dialog is still shown.
        assertEquals(1, Ui.count("Vendor Wizard Login"));
        login("vendor", "s3cret");
        assertEquals(0, Ui.count("Vendor Wizard Login"));
        assertTrue(applet.otButtonBar.isShowing());
    }
}
