import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;

import sydalia.Ui;
import sydalia.f2.IniFile;

/**
 * Starts OtC27 in the applet host on a copy of folder9/, as a new page in a new browser would.
 */
public abstract class StoreCase {
    protected File folder;

    protected OtC27 applet;

    @Before
    public void copyFolder() throws Exception {
        folder = Files.createTempDirectory("store").toFile();
        new File(folder, "folder9").mkdir();
        for (String name : new String[] {"config.db", "vendor.db"}) {
            Files.copy(new File("folder9", name).toPath(), new File(folder, "folder9/" + name).toPath());
        }
    }

    @After
    public void closeAll() throws Exception {
        Ui.closeAll();
    }

    protected void start() throws Exception {
        OtC27.applet = null;
        OtC27.helpingFrame = null;
        applet = new OtC27();
        Ui.run(() -> new AppletHost(applet, folder));
    }

    protected void login(String id, String password) throws Exception {
        java.awt.Window login = Ui.window("Vendor Wizard Login");
        Ui.type(login, "Vendor ID", id);
        Ui.type(login, "Password", password);
        Ui.click(login, "Submit");
    }

    /**
     * Starts and logs in with the shipped account.
     */
    protected void startLoggedIn() throws Exception {
        start();
        login("vendor", "store123");
    }

    /**
     * A click on the setup bar's button n, as the mouse gives it.
     */
    protected void bar(int n) throws Exception {
        java.awt.Rectangle cell = applet.otButtonBar.cellBounds(n);
        Ui.press(applet.otButtonBar, cell.x + 10, cell.y + 10, cell.x + 10, cell.y + 10);
    }

    protected String vendorFile(String group, String record) throws Exception {
        return new IniFile(new File(folder, "folder9/vendor.db").toURI().toURL()).get(group, record, "");
    }
}
