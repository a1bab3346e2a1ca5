package sydalia.f1;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.TextField;

/*
This class provides the popup status field
you specify the content - this class only
gives you the field - you can change it
at any time ... syntaxis:

cl = new StatusFrame("Caption of the frame");
cl.show();
cl.setStatus("Line to show");
...
cl.dispose();
*/


public class StatusFrame extends Frame {

	public	TextField	statusField = new TextField("",20);
	Component	parent;

	public StatusFrame(String name)	{
		this(null, name);
		}
	public StatusFrame(Component  parent, String name)	{
		super(name);
		this.parent = parent;
		statusField.setEditable(false);
		statusField.setBackground(Color.yellow);
		statusField.setForeground(Color.black);
		add("North", statusField);
		}

	public void setStatus(String status) {
		// change the text
		statusField.setText(status);
		}

	/**
	 * A window close is passed on to the parent as a new WINDOW_DESTROY event with this frame as
	 * its target. Action events are forwarded unchanged. Both still reach super.handleEvent.
	 */
	public boolean handleEvent(Event evt)	{

		if(evt.id == Event.WINDOW_DESTROY)	{
			if(parent!=null)
				parent.postEvent(new Event(this, Event.WINDOW_DESTROY, null));	// pass the notification
			hide();	dispose();
			}

		// actions from my components
		if(evt.id == Event.ACTION_EVENT)
			if(parent!=null)
				parent.postEvent(evt);


		return super.handleEvent(evt);
		}




}
