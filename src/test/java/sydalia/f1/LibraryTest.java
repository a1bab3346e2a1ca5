/*
 * Tests the f1 widgets: choice and input dialogs, image buttons, a focus panel, a button bar and a
 * status frame. An Owner frame records every old-style ACTION_EVENT delivered to it through
 * handleEvent in posted. Tests then check each event's target, arg and key. Every window is
 * disposed after each test.
 */
package sydalia.f1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import sydalia.Ui;
import sydalia.f2.IniFile;

public class LibraryTest {
    /**
     * JUnit makes a new instance for each test, so the list starts empty every time.
     */
    List<Event> posted = new ArrayList<>();

    /**
     * A frame that keeps the action events posted to it.
     */
    class Owner extends Frame {
        public boolean handleEvent(Event evt) {
            // Returning true marks action events as handled. All other events go to the Frame's
            // own handling.
            if (evt.id == Event.ACTION_EVENT) {
                posted.add(evt);
                return true;
            }
            return super.handleEvent(evt);
        }
    }

    @After
    public void closeAll() throws Exception {
        Ui.closeAll();
    }

    @Test
    public void aChoiceDialogPostsTheIndexOfTheTextButtonAndCloses() throws Exception {
        Owner owner = new Owner();
        ChoiceDialog[] dialog = new ChoiceDialog[1];
        // The dialog is built inside Ui.run and kept in a one-element array so the lambda can
        // assign it.
        Ui.run(() -> dialog[0] = new ChoiceDialog(owner, "Pick", false, "Which one?", owner, new String[] {"One", "Two", "Three"}));
        Ui.click(dialog[0], "Two");
        assertEquals(1, posted.size());
        assertEquals(dialog[0], posted.get(0).target);
        // The arg is the zero-based index of the button pressed, so "Two" gives 1.
        assertEquals(1, posted.get(0).arg);
        assertFalse(dialog[0].isVisible());
    }

    @Test
    public void aChoiceDialogPostsTheIndexOfTheImageButtonAndCloses() throws Exception {
        Owner owner = new Owner();
        Image image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        ChoiceDialog[] dialog = new ChoiceDialog[1];
        Ui.run(() -> dialog[0] = new ChoiceDialog(owner, "Pick", false, "Which one?", owner, new Image[] {image, image}));
        // This takes the second image button in add order, index 1.
        ImageButton second = Ui.all(dialog[0], ImageButton.class).get(1);
        // The point 5,5 lies inside the 32 by 32 image for both the press and the release.
        Ui.press(second, 5, 5, 5, 5);
        assertEquals(1, posted.size());
        assertEquals(1, posted.get(0).arg);
        assertFalse(dialog[0].isVisible());
    }

    @Test
    public void anInputDialogPostsItsTextAndCheckboxWithTheKeyOfTheButton() throws Exception {
        Owner owner = new Owner();
        InputDialog dialog = new InputDialog(owner, "Store", "Name of the store", "Open", "My store", "OK", "Cancel");
        Ui.run(() -> dialog.checkbox.setState(true));
        Ui.click(dialog, "OK");
        Ui.click(new InputDialog(owner, "Store", "Name", "Open", "Other", "OK", "Cancel"), "Cancel");
        // The arg joins the text and the checkbox state with a tab.
        assertEquals("My store\ttrue", posted.get(0).arg);
        // The key tells which button closed the dialog: 0 for OK, 1 for Cancel.
        assertEquals(0, posted.get(0).key);
        assertEquals("Other\tfalse", posted.get(1).arg);
        assertEquals(1, posted.get(1).key);
    }

    @Test
    public void anImageButtonFiresOnAReleaseInsideWhenEnabledAndAToggleOnThePress() throws Exception {
        Owner owner = new Owner();
        Panel panel = new Panel();
        ImageButton button = new ImageButton(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB));
        panel.add(button);
        owner.add(panel);
        Ui.press(button, 5, 5, 5, 5);
        assertEquals(1, posted.size());
        assertEquals(button, posted.get(0).target);
        // The release at x 40 lies past the 32-pixel image, so nothing more is posted.
        Ui.press(button, 5, 5, 40, 5);
        assertEquals(1, posted.size());
        button.setDisabled(true);
        Ui.press(button, 5, 5, 5, 5);
        assertEquals(1, posted.size());
        button.setDisabled(false);
        // With toggle set, the press alone posts an event, with no release needed.
        button.toggle = true;
        Ui.run(() -> button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false)));
        assertEquals(2, posted.size());
    }

    @Test
    public void aPushButtonShowsItsPressedImageWhileTheMouseIsDown() throws Exception {
        BufferedImage up = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        BufferedImage down = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Graphics g = down.getGraphics();
        g.setColor(Color.red);
        g.fillRect(0, 0, 32, 32);
        Frame frame = new Frame();
        ImageButton button = new ImageButton(up, down);
        Ui.run(() -> {
            frame.add(button);
            frame.pack();
            frame.show();
        });
        Robot robot = new Robot();
        // The pauses give the frame time to appear and paint before and after the press.
        robot.delay(500);
        // No release follows, so the button must still show its all-red pressed image when the
        // pixel is read at the same point, 20,20.
        Ui.run(() -> button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, 0, 0, 20, 20, 1, false)));
        robot.waitForIdle();
        robot.delay(500);
        Point at = button.getLocationOnScreen();
        assertEquals(Color.red, robot.getPixelColor(at.x + 20, at.y + 20));
    }

    @Test
    public void anInputDialogSubmitsOnEnterButNotOnAnArrowKey() throws Exception {
        Owner owner = new Owner();
        InputDialog dialog = new InputDialog(owner, "Store", "Name of the store", "Open", "My store", "OK", "Cancel");
        // A down-arrow KEY_ACTION must post nothing.
        Ui.run(() -> dialog.input.postEvent(new Event(dialog.input, 0L, Event.KEY_ACTION, 0, 0, Event.DOWN, 0)));
        assertEquals(0, posted.size());
        // Enter submits with the checkbox left unticked, so the arg ends in "false".
        Ui.run(() -> dialog.input.postEvent(new Event(dialog.input, 0L, Event.KEY_PRESS, 0, 0, Event.ENTER, 0)));
        assertEquals("My store\tfalse", posted.get(0).arg);
    }

    @Test
    public void tabbingOntoASlotThatNoFieldFilledIsNoError() throws Exception {
        FocusPanel panel = new FocusPanel();
        TextField field = new TextField();
        panel.add(field);
        // The panel is told it has two slots but holds one field, so the slot after the field has
        // nothing in it.
        panel.setComponentCount(2);
        panel.loadField(new IniFile(new File("folder9/config.db").toURI().toURL()), "Environment", "field0", 0, true, new Label(), field, null);
        // The test passes as long as posting the Tab throws nothing, since Ui.run rethrows any
        // exception.
        Ui.run(() -> field.postEvent(new Event(field, 0L, Event.KEY_PRESS, 0, 0, Event.TAB, 0)));
    }

    @Test
    public void aBarSelectsAButtonBeforeItIsShown() throws Exception {
        Owner owner = new Owner();
        Image image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        ImageButtonBar bar = new ImageButtonBar(owner, new Image[] {image, image}, 1, 2, 32, 32, 1, 1);
        Ui.run(() -> bar.select(1));
        // The mouse-up is sent with no event object. The posted arg must be the index selected
        // before it, 1.
        Ui.run(() -> bar.mouseUp(null, 50, 5));
        assertEquals(1, posted.get(0).arg);
    }

    @Test
    public void aStatusFrameShowsItsStatusField() throws Exception {
        StatusFrame frame = new StatusFrame("Caption of the frame");
        Ui.run(() -> {
            frame.resize(200, 80);
            frame.show();
            frame.setStatus("Line to show");
        });
        // The status field must be showing, not just created, once the frame is shown and the
        // status is set.
        assertTrue(frame.statusField.isShowing());
    }
}
