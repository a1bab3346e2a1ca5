package sydalia.f22;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import sydalia.f1.MessageDialog;
import sydalia.f21.Vendor;
import sydalia.f3.FormApplet;

/**
 * A MessageDialog with its message line, a FormPanel of one form of the applet's form data, and
 * its buttons: what the form dialogs share. Ok saves the fields to the vendor file's group; Cancel
 * closes.
 */
public class FormDialog extends MessageDialog {
    /**
     * Takes every field of the form.
     */
    public static final int ALL = Integer.MAX_VALUE;

    protected Component listener;

    protected Vendor vendor;

    protected FormPanel form;

    /**
     * The group of the vendor file that Ok saves the fields to; at first the form's name.
     */
    protected String group;

    /**
     * True when Ok takes numbers alone.
     */
    protected boolean numbers;

    /**
     * @param listener the applet, whose form data labels the fields
     * @param most     at most this many fields of the form
     */
    public FormDialog(Frame parent, Component listener, Vendor vendor, String title, String message,
            String first, String second, boolean local, String formName, int most, boolean checkboxes) {
        super(parent, title, local, first, second, null);
        this.listener = listener;
        this.vendor = vendor;
        FormApplet applet = (FormApplet) listener;
        form = new FormPanel(applet.forms, formName, Math.min(most, applet.fieldCount), checkboxes);
        group = formName;
        setLayout(new BorderLayout());
        add("North", messageField);
        add("Center", form);
        add("South", buttonPanel);
        if (message != null) {
            setMessage(message);
        }
    }

    protected void open() {
        pack();
        resize(Math.max(size().width, 340), size().height);
        show();
        form.focusComponent(0);
    }

    protected void onFirst() {
        for (int i = 0; numbers && i < form.fields.length; i++) {
            if (!form.isNumber(i)) {
                setMessage(form.labels[i].getText() + " is not a number");
                return;
            }
        }
        form.store(vendor, group);
        if (save()) {
            closeDialog();
        }
    }

    protected void onSecond() {
        closeDialog();
    }

    /**
     * Writes the vendor file; says so when it can't.
     */
    protected boolean save() {
        if (vendor.save()) {
            return true;
        }
        setMessage("Can't save the vendor file");
        return false;
    }
}
