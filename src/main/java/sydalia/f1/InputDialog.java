/*
 * A modal dialog that asks for one line of text and one checkbox answer. The constructor lays out
 * a label, a text field, a checkbox and two buttons at fixed offsets from the insets, then puts
 * the caller's strings into them. show() centres the dialog over its parent and focuses the field.
 * OK, Enter or Cancel calls submit, which posts one ACTION_EVENT to the owner frame and disposes
 * the dialog.
 */
package sydalia.f1;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;

public class InputDialog extends Dialog {
    Frame owner;

    Label message;

    TextField input;

    Button okButton, cancelButton;

    Checkbox checkbox;

    public InputDialog(Frame parent, String title, String message, String checkMessage, String input,
            String okButton, String cancelButton) {
        super(parent, title, true);
        owner = parent;
        setLayout(null);
        // Creates the native peer first so that insets() returns the real border sizes that every
        // size and position below depends on.
        addNotify();

        resize(insets().left + insets().right + 517, insets().top + insets().bottom + 208);

        this.message = new Label("Message");
        add(this.message);
        this.message.reshape(insets().left + 29, insets().top + 14, 459, 22);

        this.input = new TextField(45);
        add(this.input);
        this.input.reshape(insets().left + 29, insets().top + 52, 459, 26);

        this.okButton = new Button("OK");
        add(this.okButton);
        this.okButton.reshape(insets().left + 153, insets().top + 134, 90, 24);

        this.cancelButton = new Button("Cancel");
        add(this.cancelButton);
        this.cancelButton.reshape(insets().left + 288, insets().top + 134, 90, 24);

        this.checkbox = new Checkbox("");
        this.add(this.checkbox);
        checkbox.reshape(insets().left + 29, insets().top + 92, 459, 18);

        setResizable(false);

        this.message.setText(message);
        this.input.setText(input);
        this.okButton.setLabel(okButton);
        this.cancelButton.setLabel(cancelButton);

        checkbox.setLabel(checkMessage);
    }

    public synchronized void show() {
        // Centres on the parent: a parent at x 100 with width 600 and a dialog of width 525 gives
        // x = 100 + (600 - 525) / 2 = 137.
        Rectangle bounds = getParent().bounds();
        Rectangle abounds = bounds();

        move(bounds.x + (bounds.width - abounds.width) / 2, bounds.y + (bounds.height - abounds.height) / 2);

        super.show();
        input.requestFocus();
    }

    public synchronized void wake() {
        notify();
    }

    /**
     * Posts the entered text and checkbox state, separated by a tab, to the owner frame.
     */
    void submit(int id) {
        String s = input.getText() + "\t";
        s += "" + (checkbox != null ? checkbox.getState() : false);

        // The key field carries id, 0 for OK or Enter and 1 for Cancel, and arg carries the text
        // and the checkbox state.
        owner.postEvent(new Event(this, 0L, Event.ACTION_EVENT, 0, 0, id, 0, s));
        this.hide();
        this.dispose();
    }

    public boolean handleEvent(Event e) {
        // Closing the window only hides it: nothing is posted and the dialog is not disposed.
        if (e.id == Event.WINDOW_DESTROY) {
            this.hide();

            return true;
        } else if (e.id == Event.ACTION_EVENT) {
            if (e.target == okButton) {
                submit(0);

                return true;
            }

            if (e.target == cancelButton) {
                submit(1);

                return true;
            }
        }

        if (e.id == Event.KEY_PRESS && e.key == Event.ENTER) {
            submit(0);

            return true;
        }

        return super.handleEvent(e);
    }
}
