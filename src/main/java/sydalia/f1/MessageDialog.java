package sydalia.f1;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;

/*	This class gives you a standard dialog with a button bar.
	To change the button texts you can
	call createButtons as long as you did not show
	this class.

	The way to use the class:
	1. create the class with the button texts and parent frame
	2. call onOpen to read the data if necessary and set message
	3. call show to show this window
	4. handleEvent dispatches a button click to onFirst, onSecond
	or closeDialog.
	To close: handleEvent -> dispatch result==ANSWER_CLOSED ->closeDialog

*/

public class MessageDialog extends Dialog {

	// standard buttons
    public  Panel 		buttonPanel;
    public  Button 		firstButton;			// [Ok]
	public  Button 		secondButton;			// [Cancel]
	public  Button 		thirdButton;

	/**
	 * These are the result codes passed to dispatchResult; any other code is ignored.
	 */
	public 	static final int ANSWER_FIRST=0;
	public 	static final int ANSWER_SECOND=1;
	public	static final int ANSWER_CLOSED=-1;

	Frame	owner;

	public  TextField 	messageField = new TextField();
	protected Component [] focusOrder;			// focus navigation order

	public MessageDialog(Frame  dlgparent, String title, boolean local,
			String textFirst, String textSecond, String textThird)	{
		// The dialog is always created non-modal.
		super(dlgparent,title,false);

		createButtons(textFirst,textSecond,textThird);

		messageField.setEditable(false);

		owner=dlgparent;
	}

	/**
	 * This builds a new panel but does not add it to the dialog. A null caption leaves that button
	 * out and its field unchanged.
	 */
	public void createButtons(String firstText, String secondText, String thirdText) {
		buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,15,2));
		if(firstText!=null)
			buttonPanel.add(firstButton = new Button(firstText));
		if(secondText!=null)
			buttonPanel.add(secondButton= new Button(secondText));
		if(thirdText!=null)
			buttonPanel.add(thirdButton= new Button(thirdText));
	}



//------------------------------------------------------------------------------------------
// UI - event handling
//------------------------------------------------------------------------------------------
/*
	  Sometimes a program with multiple windows wishes to give keyboard focus
   to a particular component in one of its windows regardless of which
   window is currently selected. But there is no way for the program to
   give keyboard focus to a component in an unselected windows. Instead,
   it must first request that its window be selected.
  */

	public boolean handleEvent(Event evt) {
		boolean b;
		// Key navigation is active only when a subclass sets focusOrder.
		int compCount = focusOrder!=null ? focusOrder.length : 0;

		// now handle the FIELD NAVIGATION
		b=false;
		if(compCount>0)
		if(evt.id==Event.KEY_PRESS || evt.id==Event.KEY_ACTION)	{

			// find the index of the current one
			int  i;
			// If the target is not in focusOrder, i ends at compCount: Shift+Tab or Up goes to the
			// last component, and Tab, Down or Enter goes to the first.
			for( i=0; i<compCount; i++)
				if(evt.target==focusOrder[i])
					break;

			// key pressed
			if(evt.key == Event.TAB && evt.modifiers==Event.SHIFT_MASK 
													|| 
				evt.key==Event.UP)
				{
				if(--i<0) i=compCount-1;
				focusOrder[i].requestFocus();
				b=true;
				}
			else
			if(evt.id == Event.ACTION_EVENT || 
				evt.key==Event.TAB || evt.key==Event.DOWN || evt.key==13)	{// 13: carriage return
				if(++i>=compCount) i=0;
	      			focusOrder[i].requestFocus();
					b=true;
				}
			}
		if(b) return b;		

		// Any other button, including thirdButton, closes the dialog.
		if (evt.id==Event.ACTION_EVENT && evt.target instanceof Button){
		if (evt.target==secondButton)
                    dispatchResult(ANSWER_SECOND);
		else
		if (evt.target==firstButton)
                    dispatchResult(ANSWER_FIRST);
		else
                    dispatchResult(ANSWER_CLOSED);
		return true;
		}
		//here for standard button behavior
		return super.handleEvent(evt);
	}


//------------------------------------------------------------------------------------------
// MOST COMMON INTERFACE that derivatives should presiably override
//------------------------------------------------------------------------------------------
		
	public void onOpen() {/*OVERRIDE*/
        }

	public void setMessage(String message) {
        messageField.setText(message);
    }

	protected void onFirst()		{/*OVERRIDE*/}
	protected void onSecond()	{/*OVERRIDE*/}

	/**
	 * The owner is shown again after this dialog is gone.
	 */
	protected void closeDialog() {	// hide, dispose and show the owner
		hide();
		dispose();
		if(owner!=null) owner.show();
		}

	protected void dispatchResult(int result) {
		switch(result) {
			case ANSWER_FIRST:	onFirst();	break;
			case ANSWER_SECOND:	onSecond();	break;
			case ANSWER_CLOSED:	closeDialog();break;
			}
		}

	public void onClosed(){}							//OVERRIDE

}
