/*
 * Checks how the applet starts inside AppletHost on a copied folder9. The setup window and the
 * login dialog appear, and the bar stays disabled until a login succeeds. A missing config.db
 * shows an error label instead of the setup window. Wrong or empty logins are refused in the
 * dialog. Cancel leaves a button that reopens the login, and a click on the bar opens exactly one
 * dialog.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Label;
import java.awt.TextField;
import java.awt.Window;
import java.io.File;

import org.junit.Test;

import sydalia.Ui;

public class StartTest extends StoreCase {

    @Test
    public void startShowsTheDisabledBarAndTheLogin() throws Exception {
        start();
        assertEquals(1, Ui.count("Store Setup Choices"));
        assertFalse(applet.otButtonBar.isEnabled());
        assertEquals(1, Ui.count("Vendor Wizard Login"));
    }

    @Test
    public void startWithoutTheFormDataSaysSo() throws Exception {
        // This deletes only the temporary copy, so the folder9 in the working directory is left as
        // it is.
        new File(folder, "folder9/config.db").delete();
        start();
        Label error = Ui.all(applet, Label.class).get(0);
        assertEquals("ERROR: reading folder9/config.db", error.getText());
        // A positive width shows that the error label was laid out, not just added to the applet.
        assertTrue(error.getWidth() > 0);
        assertEquals(0, Ui.count("Store Setup Choices"));
    }

    @Test
    public void theShippedAccountEnablesTheBar() throws Exception {
        startLoggedIn();
        assertTrue(applet.otButtonBar.isEnabled());
        assertEquals(0, Ui.count("Vendor Wizard Login"));
    }

    @Test
    public void aWrongOrEmptyLoginIsRefusedAndTheDialogStays() throws Exception {
        start();
        Window dialog = Ui.window("Vendor Wizard Login");
        login("vendor", "wrong");
        assertEquals("Wrong vendor ID or password", Ui.all(dialog, TextField.class).get(0).getText());
        // Empty fields get their own message, separate from a wrong password.
        login("", "");
        assertEquals("Type your vendor ID and password", Ui.all(dialog, TextField.class).get(0).getText());
        assertTrue(dialog.isVisible());
        // A refused login leaves the bar disabled.
        assertFalse(applet.otButtonBar.isEnabled());
    }

    @Test
    public void cancelLeavesTheLoginButtonWhichOpensTheLoginAgain() throws Exception {
        start();
        Ui.click(Ui.window("Vendor Wizard Login"), "Cancel");
        assertEquals(0, Ui.count("Vendor Wizard Login"));
        Ui.click(Ui.window("Store Setup Choices"), "Click here to login");
        // The button reopens exactly one login dialog.
        assertEquals(1, Ui.count("Vendor Wizard Login"));
    }

    @Test
    public void aClickOnTheBarOpensOneDialog() throws Exception {
        startLoggedIn();
        bar(1);
        // The count is exactly 1, so a single click must not open the dialog twice.
        assertEquals(1, Ui.count("Modify sales tax rate"));
    }
}
