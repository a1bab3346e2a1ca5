/*
 * Keeps an ordered list of components and moves focus among them when a TextField gets Tab, Enter,
 * or an arrow key, wrapping at both ends. loadField fills a label from an IniFile record. It hides
 * the label and component when the record is empty, and can strip a leading access flag into a
 * boolean array.
 */
package sydalia.f1;

import java.awt.Component;
import java.awt.Event;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Vector;

import sydalia.f2.IniFile;

/*	This class enables your own rolled Panels with
	complex sets of compoenents to do focus handling
	just like Dialog

*/


public class FocusPanel extends Panel {


	protected Vector components;


	/**
	 * Fills the list with null slots so loadField can place a component at its field number with
	 * setElementAt.
	 */
	public void setComponentCount(int count) {
		components = new Vector(count);
		for(int i=0; i<count; i++)
			components.addElement(null);
	}

	public void focusComponent(int i) {
		// An index past the end, or a slot left null, is ignored.
		if(components == null || i>=components.size() || components.elementAt(i)==null) return;
		((Component)components.elementAt(i)).requestFocus();
	}

	public void addComponent(Component  cmp)	{
		if(components == null)
			components = new Vector(10);
		components.addElement(cmp);
	}


	public void loadField(IniFile inifile, String group, String record, int fieldno, boolean hasAccess,
							Label lb, Component component, boolean[] access)	{
		boolean accessok = false;
		String s=inifile.get(group,record,"");

		if(s.length()==0)	{
			if(lb!=null)
				lb.hide();
			if(component!=null)
				component.hide();
		}
		else {
			if(hasAccess)
				{
				// Example: "YName" sets accessok to true and shows "Name". Any other first
				// character gives false.
				accessok = s.charAt(0)=='Y';
				s=s.substring(1);
				}
			if(lb!=null)
				lb.setText(s);
		}

		// A fieldno of -1 skips registration. Otherwise setComponentCount must already have sized
		// the list beyond fieldno.
		if(fieldno!=-1)
			{
			components.setElementAt(component, fieldno);
			if(access!=null)
				access[fieldno] = accessok;
			}
	}

	public boolean handleEvent(Event evt) {
		boolean b;
		int  compCount = components!=null ? components.size() : 0;

		// now handle the FIELD NAVIGATION
		b=false;
		if(evt.target instanceof TextField)
		if(evt.id == Event.ACTION_EVENT || evt.id==Event.KEY_PRESS || evt.id == Event.KEY_ACTION)
			if(compCount>0)
				{
				// find the index of the current one
				int  i;
				// If the target is not in the list, i ends at compCount, so Down or Enter wraps to
				// 0 and Up goes to compCount-1.
				for( i=0; i<compCount; i++)
					if(evt.target==components.elementAt(i))
						break;

				// key pressed
				if(evt.key == Event.TAB && evt.modifiers==Event.SHIFT_MASK 
														|| 
					evt.key==Event.UP)
					{
					// With 3 components, Up from index 0 moves focus to index 2.
					if(--i<0) i=compCount-1;
					focusComponent(i);
					b=true;
					}
				else
				if(evt.id == Event.ACTION_EVENT || 
					evt.key==Event.TAB || evt.key==Event.DOWN || evt.key==13)	{// 13: carriage return
					// With 3 components, Enter in index 2 wraps focus back to index 0.
					if(++i>=compCount) i=0;
					focusComponent(i);
					b=true;
					}
				}

		if(b) return b;		
		return super.handleEvent(evt);
        }


}
