/*
 * Runs three dialogs in a chain from one frame. The constructor opens the first ChoiceDialog, and
 * handleEvent receives each ACTION_EVENT a dialog posts. It prints the event and opens the next
 * step, choosing by the dialog's title, until the InputDialog's post disposes the frame. images()
 * loads the button GIFs and blocks until MediaTracker reports them loaded.
 */
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;

import sydalia.f1.ChoiceDialog;
import sydalia.f1.InputDialog;

/**
 * Example of the library's dialogs: a ChoiceDialog with text buttons, then one with image
 * buttons, then an InputDialog, one after the other; prints what each posts.
 */
public class LibraryExample extends Frame {

    public static void main(String[] args) {
        new LibraryExample();
    }

    LibraryExample() {
        super("Library example");
        reshape(100, 100, 600, 300);
        show();
        new ChoiceDialog(this, "Text buttons", false, "Pick a payment method", this,
                new String[] {"Credit card", "Check", "Money order"});
    }

    public boolean handleEvent(Event evt) {
        if (evt.id == Event.ACTION_EVENT && evt.target instanceof ChoiceDialog) {
            System.out.println(((ChoiceDialog) evt.target).getTitle() + " posted " + evt.arg);
            // Only the first dialog's title leads to the image dialog; any other ChoiceDialog
            // title, here "Image buttons", leads to the InputDialog.
            if (((ChoiceDialog) evt.target).getTitle().equals("Text buttons")) {
                new ChoiceDialog(this, "Image buttons", false, "Pick a setup button", this, images());
            } else {
                // after the ChoiceDialog closed: InputDialog is modal
                EventQueue.invokeLater(() -> new InputDialog(this, "InputDialog", "Name of the store", "Open for orders", "My store", "OK", "Cancel").show());
            }
            return true;
        }
        if (evt.id == Event.ACTION_EVENT && evt.target instanceof InputDialog) {
            // InputDialog.submit puts 0 (OK or Enter) or 1 (Cancel) in key and
            // "text\tcheckboxState" in arg, e.g. "My store\tfalse".
            System.out.println("InputDialog posted \"" + evt.arg + "\" with key " + evt.key + (evt.key == 0 ? " (OK)" : " (Cancel)"));
            dispose();
            return true;
        }
        if (evt.id == Event.WINDOW_DESTROY) {
            dispose();
        }
        return super.handleEvent(evt);
    }

    /**
     * The placeholder images, loaded: ImageButton sizes itself from them.
     */
    Image[] images() {
        String[] names = {"payment", "tax", "shipping"};
        Image[] images = new Image[names.length];
        MediaTracker tracker = new MediaTracker(this);
        for (int i = 0; i < names.length; i++) {
            images[i] = getToolkit().getImage(getClass().getResource("/sydalia/images/" + names[i] + ".gif"));
            // Each image gets its own id so that waitForAll covers all three.
            tracker.addImage(images[i], i);
        }
        try {
            tracker.waitForAll();
        } catch (InterruptedException ex) {
            // Restores the interrupt flag; the images may then still be loading when they are
            // returned.
            Thread.currentThread().interrupt();
        }
        return images;
    }
}
