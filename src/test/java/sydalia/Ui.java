/*
 * Acts as a user on AWT components. Each action runs on the event dispatch thread through run,
 * which waits for the action to finish and rethrows its exception on the calling thread. Windows
 * are found by their visible title and components by type, searching depth-first. Text fields are
 * found by the label just before them in the same container. Clicks, selections and mouse presses
 * are dispatched straight to the component as events.
 */
package sydalia;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;

/**
 * Test helpers: what a user does, as AWT events on the event thread.
 */
public class Ui {

    /**
     * Unlike Runnable, a step may throw checked exceptions, which run passes on to the test.
     */
    public interface Step {
        void run() throws Exception;
    }

    public static void run(Step step) throws Exception {
        // A one-element array holds the exception because the lambda can capture only effectively
        // final locals.
        Exception[] thrown = new Exception[1];
        // invokeAndWait blocks until the step has run. It throws an Error if called from the event
        // thread itself, so callers must be on another thread.
        EventQueue.invokeAndWait(() -> {
            try {
                step.run();
            } catch (Exception ex) {
                // Only Exceptions are caught here. An Error such as AssertionError comes back from
                // invokeAndWait wrapped in an InvocationTargetException.
                thrown[0] = ex;
            }
        });
        if (thrown[0] != null) {
            throw thrown[0];
        }
    }

    public static void closeAll() throws Exception {
        run(() -> {
            // getWindows also returns hidden windows, so dialogs that were closed but never
            // disposed are released too.
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /**
     * The visible windows titled title.
     */
    public static int count(String title) {
        int n = 0;
        for (Window w : Window.getWindows()) {
            // Hidden and disposed windows are skipped, so a closed dialog counts as 0.
            if (w.isVisible() && title.equals(title(w))) {
                n++;
            }
        }
        return n;
    }

    static String title(Window w) {
        // Only Frames and Dialogs have titles. Any other window gets null, which never equals a
        // title.
        return w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : null;
    }

    public static Window window(String title) {
        for (Window w : Window.getWindows()) {
            // This returns the first visible match in getWindows order.
            if (w.isVisible() && title.equals(title(w))) {
                return w;
            }
        }
        throw new AssertionError("no window " + title);
    }

    /**
     * The components of type in c, in the order they were added.
     */
    public static <T extends Component> java.util.List<T> all(Container c, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        // The search is depth-first. A matching container comes before its own children, and those
        // children come before the container's later siblings.
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                found.add(type.cast(k));
            }
            if (k instanceof Container) {
                found.addAll(all((Container) k, type));
            }
        }
        return found;
    }

    public static Button button(Container c, String label) {
        for (Button b : all(c, Button.class)) {
            if (b.getLabel().equals(label)) {
                return b;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /**
     * The text field labelled label.
     */
    public static TextField field(Container c, String label) {
        // This relies on the field being the component directly after its label in the same
        // parent. Otherwise the cast throws, or the index runs past the end.
        for (Label l : all(c, Label.class)) {
            if (l.getText().equals(label)) {
                Container p = l.getParent();
                for (int i = 0; i < p.getComponentCount(); i++) {
                    if (p.getComponent(i) == l) {
                        return (TextField) p.getComponent(i + 1);
                    }
                }
            }
        }
        throw new AssertionError("no field " + label);
    }

    public static void click(Button b) throws Exception {
        // The ActionEvent goes straight to the button, so no mouse and no on-screen position is
        // involved.
        run(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
    }

    public static void click(Container c, String label) throws Exception {
        click(button(c, label));
    }

    public static void type(Container c, String label, String text) throws Exception {
        TextField f = field(c, label);
        run(() -> f.setText(text));
    }

    public static void select(List list, int index) throws Exception {
        run(() -> {
            // List.select does not fire an ItemEvent itself, so the test dispatches one to reach
            // the item listeners.
            list.select(index);
            list.dispatchEvent(new ItemEvent(list, ItemEvent.ITEM_STATE_CHANGED, index, ItemEvent.SELECTED));
        });
    }

    public static void doubleClick(List list, int index) throws Exception {
        select(list, index);
        // An AWT List reports a double click as an ActionEvent carrying the item's text. Here it
        // follows the selection.
        run(() -> list.dispatchEvent(new ActionEvent(list, ActionEvent.ACTION_PERFORMED, list.getItem(index))));
    }

    /**
     * A mouse press at x,y on c, then its release at rx,ry.
     */
    public static void press(Component c, int x, int y, int rx, int ry) throws Exception {
        run(() -> {
            // Press and release run in one event-thread step with a click count of 1 and no
            // MOUSE_CLICKED. A release point that differs from the press point lets a test release
            // outside the component.
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, rx, ry, 1, false));
        });
    }
}
