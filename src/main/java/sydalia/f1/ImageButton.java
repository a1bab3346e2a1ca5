package sydalia.f1;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * This class implements an image button drawn on a Canvas.<br>
 * A click posts an action event to the parent container.<br>
 * 
 */

public class ImageButton extends Canvas implements ImageObserver {
	/**
	 * This field contains the padding around the button image needed to
	 * simulate a push button.
	 */
	static final int PADDING = 4;
	/**
	 * This field contains the image used when the button is not pressed.
	 */
    Image normalImage;
	/**
	 * This field contains the image used when the button is pressed.
	 */
    Image pressedImage;
	/**
	 * This field contains the current image displayed.
	 */
    Image currentImage;
	/**
	 * This field contains a flag == true if the button is pressed.
	 */
    boolean pressed = false;
	/**
	 * This field contains a flag indicating whether the button is toggle-able.
	 */
    boolean toggle = false;
	/**
	 * This field contains a flag indicating whether the button is disabled.
	 */
    boolean disabled = false;
	/**
	 * This field contains a flag indicating whether the button is drawn without a border.
	 */
    boolean borderless = false;
	/**
	 * This field contains the width of the button image object.
	 */
    int width;
	/**
	 * This field contains the height of the button image object.
	 */
    int height;
	/**
	 * This field contains the text associated with the button image.
	 */
    String label;

	/** This class is used to construct a new image Button.
	 * It is sized from the image plus the padding.
	 * @param img The image to be displayed on the canvas
	 */	
    
    public ImageButton(Image img) {
		// getWidth returns -1 while the image is still loading, which gives a width of 7. A 32x32
		// image gives a 40x40 button.
		this.width = img.getWidth(this) + PADDING*2;
		this.height = img.getHeight(this) + PADDING*2;
		setImage(img);
    }

	/** This class is used to construct a new image Button
	 * of the given size.
	 * @param img The image to be displayed on the canvas
	 * @param width	The width of the canvas to be used
	 * @param height The height of the canvas to be used
	 */	
    public ImageButton(Image img, int width, int height) {
		this.width = width;
		this.height = height;
		setImage(img);
    }

	/** This class is used to construct a new image Button
	 * with a normal and a pressed image.
	 * It is sized from the normal image plus the padding.
	 * @param imgUp The image displayed when the button is not pressed
	 * @param imgDown The image displayed when the button is pressed
	 */	
    public ImageButton(Image imgUp, Image imgDown) {
		this.width = imgUp.getWidth(this) + PADDING*2;
		this.height = imgUp.getHeight(this) + PADDING*2;
		setImages(imgUp, imgDown);
    }

	/** This class is used to construct a new image Button
	 * with a normal and a pressed image, of the given size.
	 * @param imgUp The image displayed when the button is not pressed
	 * @param imgDown The image displayed when the button is pressed
	 * @param width	The width of the canvas to be used
	 * @param height The height of the canvas to be used
	 */	
    public ImageButton(Image imgUp, Image imgDown, int width, int height) {
		this.width = width;
		this.height = height;
		setImages(imgUp, imgDown);
    }

	/** This class sets the image displayed in the image button object.
	 * @param img The image to be displayed on the canvas
	 */	
    public void setImage(Image img) {
		// With no pressed image, a press sets currentImage to null and paint falls back to the
		// normal image.
		setImages(img, null);
    }
	
	/** This class sets the images displayed the button object.
	 * @param imgNormal The image displayed when the button is not pressed
	 * @param imgPressed The image displayed when the button is pressed
	 */	
    public void setImages(Image imgNormal, Image imgPressed) {
		this.normalImage = imgNormal;
		this.pressedImage = imgPressed;
		this.currentImage = imgNormal;
		// prepareImage starts loading at the button size; this component is the observer, so it
		// repaints when the image arrives.
		if(normalImage != null)
				prepareImage(normalImage,width,height,this);
		if(pressedImage != null)
				prepareImage(pressedImage,width,height,this);
		repaint();
    }

	/** This class flags the button as disabled and repaints it.
	 * @param disable this is to flag the button to be displayed as disabled
	 */	
    public void setDisabled(boolean disable) {
		this.disabled = disable;
		repaint();
    }

	/** This class sets whether the button is painted without
	 * a border and repaints it.
	 * @param isBorderless true to paint the button without a border
	 */	
    public void setBorderless(boolean isBorderless) {
		this.borderless = isBorderless;
		repaint();
    }

	/** This class posts the action event to the parent
	 * when the button is enabled.
	 */	
    public void fireAction() {
		// Only do the action if the button's not disabled
		if((getParent() != null) && !disabled)
		getParent().postEvent(new Event(this,Event.ACTION_EVENT,this));
    }

// This class responds to the operator depressing the mouse
// button on the ImageButton. This code is called only if the operator
// presses the mouse button.
// When the button is not in the toggle mode, it acts
// like a normal push button.

    public boolean mouseDown(Event evt, int x, int y)
    {
		// In push mode a press is recorded even when the button is disabled; fireAction suppresses
		// the event.
		if(toggle == false)
		{
	 	 pressed = true;
	 	 currentImage = pressedImage;
	 	 repaint();
		}
	 	else
	 	{
	 		// If the button isn't disabled, respond to mouse selection.	 		
	 		if(disabled == false)
	 		{
	 			if(pressed == true)
	 			{
	 				pressed = false;
	 				currentImage = normalImage;
	 			}
	 			else
	 			{
	 				pressed = true;
	 				currentImage = pressedImage;
	 			}
				repaint();
				fireAction();
	 		}
	 	}
		return true;
    }

    public boolean mouseUp(Event evt, int x, int y) {

		if(pressed == true)
		{
			if(toggle == false)
			{
				pressed = false;
				currentImage = normalImage;
				repaint();
			// Releasing outside the button cancels the action. For width 40, x from 0 to 39 still
			// counts.
			if((x < 0) || (y < 0) || (x >= width) || (y >= height))
			return true;  //turned off outside
			fireAction();
			}
		}
		return true;
		}
	

    /**
     * This draws straight on the screen rather than through paint, so the highlight is lost on the
     * next repaint.
     */
    public boolean mouseEnter(Event evt, int x, int y) {
		// Only respond to enters/exits when the button is enabled.
		// That way disabled buttons don't change state at all.
		if(disabled == false)
		{
			Graphics g;

			g = this.getGraphics();
			g.setColor(Color.red);
			g.draw3DRect(0,0,width-1,height-1,true);

			g.dispose();
		}
			return true;
	}


    public boolean mouseExit(Event evt, int x, int y) {
		// Only respond to enters/exits when the button is enabled.
		// That way disabled buttons don't change state at all.
		if(disabled == false)
		{
			Graphics g;
			g = this.getGraphics();
			g.setColor(Color.darkGray);
			g.draw3DRect(0,0, width-1,height-1, true);
			g.dispose();
		}			
			return true;
		}

    /**
     * This skips the background clear that the default update does.
     */
    public void update(Graphics g) {
		paint(g);
   }

    public void paint(Graphics g) {
		int x = 0;
		int y = 0;
		int w = width;
		int h = height;

		// Draw a button window.
		
		if(borderless == false)
		{
			g.setColor(Color.darkGray);
			// The 3D border is raised when the button is enabled
			// and lowered when it is disabled.
			g.draw3DRect(0, 0, width-1, height-1, !disabled);
			x+= PADDING;
			y+= PADDING;
			// Padding is taken from both sides, so a 40-wide button draws its image 32 wide at
			// x=4.
			w-= PADDING*2;
			h-= PADDING*2;
			}
		
		if(currentImage == null && normalImage != null)
			currentImage = normalImage;
		
		if(currentImage != null)
			{
			// Dimensions of zero or less mean the image is not loaded yet, so a placeholder is
			// drawn.
			if(currentImage.getHeight(this)>0 && currentImage.getWidth(this)>0)
				g.drawImage(currentImage,x, y, w, h,this);
			else
				{
				g.setColor(Color.white);
				g.clearRect(x, y, w, h);
				g.setColor(Color.black);
				g.drawString("Loading", x,y+(h/2));
				}
			}
		}

    /**
     * The size is fixed by the constructor, and layout managers use it.
     */
    public Dimension preferredSize()
    {
	 	return new Dimension(this.width,this.height);
    }

    public Dimension minimumSize()
    {
	 	return new Dimension(this.width,this.height);
    }
		
}
