package sydalia.f3;

import java.applet.Applet;
import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import sydalia.f2.IniFile;

/**
 * The applet base: reads the form data from the code base and loads the images of the class path.
 */
public class FormApplet extends Applet {
    /**
     * The form data: one group a form, its fields as records "field0", "field1", ...
     */
    public IniFile forms;

    /**
     * The most fields a form has.
     */
    public int fieldCount;

    /**
     * Reads the form data from file, relative to the code base.
     *
     * @return 0 when read; 1 when the file can't be read, 2 when it holds fewer than formCount forms
     */
    public int readForms(int formCount, int fields, String file, boolean local) {
        try {
            forms = new IniFile(new URL(getCodeBase(), file));
        } catch (IOException ex) {
            return 1;
        }
        fieldCount = fields;
        return forms.groupCount() < formCount ? 2 : 0;
    }

    /**
     * The images of the class-path resources at paths; null where one is missing.
     */
    public Image[] getImages(String[] paths) {
        Image[] images = new Image[paths.length];
        for (int i = 0; i < paths.length; i++) {
            URL url = getClass().getResource(paths[i]);
            if (url != null) {
                images[i] = getToolkit().getImage(url);
            }
        }
        return images;
    }
}
