package sydalia.f1;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.util.Vector;

/**
 * This class implements the functionality of a ChoiceDialog<br>
 * The ChoiceDialog takes a String as its parameter and then<br>
 * based on whether the String contains a line break creates either<br>
 * a dialog consisting of a single Label or a dialog consisting<br>
 * of a TextArea, plus a bar of buttons.
 * 
 */
public class ChoiceDialog extends Dialog {

	/**
	 * This field contains the Vector of the buttons displayed.
	 */
	private Vector buttons;
	/**
	 * This field contains the component the buttons post their
	 * action events to.
	 */
	private Component listener;
	/**
	 * This field contains the index of the selected button.
	 */
	private int selectedIndex = -1;
	/**
	 * This field contains the button captions in the default case
	 */
	private String[] defaultLabels = {"OK","Cancel"};

	/** This class is used to construct a new ChoiceDialog
	 * with the default OK and Cancel buttons.
	 * @param parent The Frame from which the page is called.
	 * @param title The title of the ChoiceDialog 
	 * @param modal The description of whether the Dialog is based on a true or false mode.
	 * @param message The string containing the text displayed on the Dialog
	 * @param listener The component the button index is posted to
	 */	
	public ChoiceDialog(Frame parent,String title, boolean modal,
						String message, Component listener) 
	{
		// The Dialog is always non-modal; the chosen button reaches the listener as an event
		// instead.
		super(parent,title,false);
		build(parent,title,modal,message,listener, createButtons(defaultLabels));
	}
	
	/** This class is used to construct a new ChoiceDialog
	 * with one image button per image.
	 * @param parent The Frame from which the page is called.
	 * @param title The title of the ChoiceDialog 
	 * @param modal The description of whether the Dialog is based on a true or false mode.
	 * @param message The string containing the text displayed on the Dialog
	 * @param listener The component the button index is posted to
	 * @param images The images to be used for the buttons
	 */	
	public ChoiceDialog(Frame parent,String title, boolean modal,
						String message, Component listener, Image[] images) 
	{
		super(parent,title,false);
		build(parent,title,modal,message,listener, createImageButtons(images));                    
        }

	/** This class is used to construct a new ChoiceDialog
	 * with one button per caption.
	 * @param parent The Frame from which the page is called.
	 * @param title The title of the ChoiceDialog 
	 * @param modal The description of whether the Dialog is based on a true or false mode.
	 * @param message The string containing the text displayed on the Dialog
	 * @param listener The component the button index is posted to
	 * @param labels An array of captions to be used for the buttons in the order of appearance in the dialog
	 */	
	public ChoiceDialog(Frame parent,String title, boolean modal,
						String message, Component listener, String[] labels) 
	{
		super(parent,title,false);
		build(parent,title,modal,message,listener, createButtons(labels));                    
        }

	/**
	 * Posts ACTION_EVENT to the listener, with this dialog as the target and the button's creation
	 * index as an Integer, then closes the dialog. ImageButton clicks arrive here through the
	 * button panel with the ImageButton as the target. With no listener or no buttons, false is
	 * returned so the event passes on.
	 */
	public boolean action(Event evt, Object arg) {
		if (listener==null || buttons==null)
			return false;
		boolean bHandled=false;
		for (int i=0; i<buttons.size(); i++)  {
        	if (evt.target==buttons.elementAt(i)) {
        		bHandled=true;
				listener.postEvent(new Event(this,Event.ACTION_EVENT,new Integer(i)));
				dismiss();
			}
		}
		return bHandled;
	}

	public void dismiss()  {
		hide();
		dispose();
	}
	
	private void build(Frame parent,String title, boolean modal,
						String message, Component listener, Panel buttonPanel)
	{
		 TextArea buf;
		 Component displayObject;
		 // The height is 100 plus 250 for a TextArea (350 in total), or 100 plus 30 for a Label
		 // (130 in total).
		 int baseHeight=100;
		 
		 this.listener=listener;
		 
		 setLayout(new BorderLayout(10,30));
		 
		 // A newline at index 0 still gives a one-line Label.
		 if (message.indexOf('\n')>0) {
		 	buf = new TextArea(message);
		 	buf.setEditable(false);
		 	displayObject=buf;
		 	baseHeight+=250;
		 } else {
		 	displayObject=new Label(message);
		 	add("North",displayObject);
		 	baseHeight+=30;
		 }
		 add("North",displayObject);
		 
		 add("South", buttonPanel);
		
		 // The dialog is always placed at 50,200 and is 550 wide.
		 reshape(50,200,550,baseHeight);
		 // The constructors show the dialog, so callers need not call show().
		 show();
    } //end of build

	/**
	 * An empty captions array returns a null panel and leaves buttons null.
	 */
	private Panel createButtons(String[] captions) {
		Panel retPanel=null;
		
		// Now put the buttons
		if (captions.length>0) {
			retPanel = new Panel();
			retPanel.setLayout(new FlowLayout(FlowLayout.CENTER,30,0));
			buttons = new Vector(captions.length);
			for (int i=0; i<captions.length; i++) {
				Button newButton = new Button(captions[i]);
				buttons.addElement(newButton);
				retPanel.add(newButton);
			} 
		}
		return retPanel;
	}
 	private Panel createImageButtons(Image[] images) {
		Panel retPanel=null;
		
		// Now put the buttons
		if (images.length>0) {
			retPanel = new Panel();
			ImageButton newImageButton;
			retPanel.setLayout(new FlowLayout());
			buttons = new Vector(images.length);
			for (int i=0; i<images.length; i++) {
				newImageButton = new ImageButton(images[i]);
				buttons.addElement(newImageButton);
				retPanel.add(newImageButton);
			} 
		}
		return retPanel;
	}

} // end of ChoiceDialog
