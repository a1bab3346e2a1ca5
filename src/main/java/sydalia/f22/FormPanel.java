/*
 * Lays out one row per field of a form, a label in column 0 and its input in column 1, and moves
 * values between those inputs and a vendor group by index. fill reads record "field"+i of the
 * group into field i, and store writes field i back to the same record. value and setValue turn a
 * checkbox's state into the text "true" or "false" and back, so every record stays a string.
 */
package sydalia.f22;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;

import sydalia.f1.FocusPanel;
import sydalia.f2.IniFile;
import sydalia.f21.Vendor;

/**
 * The fields of a form of folder9/config.db ("field0", "field1", ... up to the first empty one),
 * labelled through FocusPanel.loadField: a TextField or a Checkbox each, read-only where the form
 * marks the field "N". Their values are kept in the vendor file as the same records of a group.
 */
public class FormPanel extends FocusPanel {
    public Label[] labels;

    public Component[] fields;

    public FormPanel(IniFile forms, String form, int most, boolean checkboxes) {
        int count = 0;
        // The count stops at the first missing or empty record and never passes most: with
        // field0..field2 set and field3 empty, most 10 gives 3 and most 2 gives 2.
        while (count < most && forms.get(form, "field" + count, "").length() > 0) {
            count++;
        }
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(2, 4, 2, 4);
        setLayout(layout);
        setComponentCount(count);
        labels = new Label[count];
        fields = new Component[count];
        // loadField fills access[i]; a false entry leaves that field shown but not editable, a
        // checkbox by disabling it and a text field by making it read-only.
        boolean[] access = new boolean[count];
        for (int i = 0; i < count; i++) {
            labels[i] = new Label();
            fields[i] = checkboxes ? new Checkbox() : new TextField(20);
            loadField(forms, form, "field" + i, i, true, labels[i], fields[i], access);
            if (!access[i]) {
                if (checkboxes) {
                    fields[i].disable();
                } else {
                    ((TextField) fields[i]).setEditable(false);
                }
            }
            // One constraints object serves every cell, as GridBagLayout.setConstraints keeps its
            // own copy; only gridx and gridy change between cells.
            c.gridy = i;
            c.gridx = 0;
            layout.setConstraints(labels[i], c);
            add(labels[i]);
            c.gridx = 1;
            layout.setConstraints(fields[i], c);
            add(fields[i]);
        }
    }

    /**
     * Any field that is not a Checkbox is cast to TextField, the only other kind the constructor
     * creates.
     */
    public String value(int i) {
        if (fields[i] instanceof Checkbox) {
            return "" + ((Checkbox) fields[i]).getState();
        }
        return ((TextField) fields[i]).getText();
    }

    /**
     * Only the exact text "true" checks a box, so the empty string that Vendor.get returns for a
     * missing record unchecks it or clears the text.
     */
    public void setValue(int i, String value) {
        if (fields[i] instanceof Checkbox) {
            ((Checkbox) fields[i]).setState(value.equals("true"));
        } else {
            ((TextField) fields[i]).setText(value);
        }
    }

    /**
     * The text is trimmed before Double.valueOf parses it, so " 12.50 " passes, while "cheap" and
     * the empty string fail.
     */
    public boolean isNumber(int i) {
        try {
            Double.valueOf(value(i).trim());
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public void fill(Vendor vendor, String group) {
        for (int i = 0; i < fields.length; i++) {
            setValue(i, vendor.get(group, "field" + i));
        }
    }

    /**
     * This only sets values in memory; the caller must save the vendor file.
     */
    public void store(Vendor vendor, String group) {
        for (int i = 0; i < fields.length; i++) {
            vendor.set(group, "field" + i, value(i));
        }
    }
}
