import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Stand-in for the web browser that ran the applet: a Frame holding OtC27, with the AppletStub and
 * AppletContext a browser gave it. The code base is the folder that holds folder9/: the first
 * argument, the current folder by default. showStatus prints to standard output. The applet is
 * initialised and started when the frame opens, stopped and destroyed when it closes.
 */
public class AppletHost extends Frame implements AppletStub, AppletContext {
    Applet applet;

    URL codeBase;

    public static void main(String[] args) throws MalformedURLException {
        new AppletHost(new OtC27(), new File(args.length > 0 ? args[0] : "."));
    }

    public AppletHost(Applet applet, File folder) throws MalformedURLException {
        super("Applet host");
        this.applet = applet;
        codeBase = folder.getAbsoluteFile().toURI().toURL();
        applet.setStub(this);
        add("Center", applet);
        resize(320, 120);
        show();
        applet.init();
        applet.start();
        validate();
    }

    public boolean handleEvent(Event evt) {
        if (evt.id == Event.WINDOW_DESTROY) {
            applet.stop();
            applet.destroy();
            hide();
            dispose();
            return true;
        }
        return super.handleEvent(evt);
    }

    public boolean isActive() {
        return isShowing();
    }

    public URL getDocumentBase() {
        return codeBase;
    }

    public URL getCodeBase() {
        return codeBase;
    }

    public String getParameter(String name) {
        return null;
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
    }

    public AudioClip getAudioClip(URL url) {
        return null;
    }

    public Image getImage(URL url) {
        return getToolkit().getImage(url);
    }

    public Applet getApplet(String name) {
        return null;
    }

    public Enumeration getApplets() {
        Vector applets = new Vector();
        applets.addElement(applet);
        return applets.elements();
    }

    public void showDocument(URL url) {
    }

    public void showDocument(URL url, String target) {
    }

    public void showStatus(String status) {
        System.out.println(status);
    }

    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator getStreamKeys() {
        return null;
    }
}
