/*
 * Draws one image per ButtonGrid cell and reports a click by posting an ACTION_EVENT to the
 * listener, with the cell index as an Integer. A cell counts as clicked only when the mouse is
 * released over the same cell that select last marked and that cell is enabled. Dragging off that
 * cell cancels the click.
 */
package sydalia.f1;

import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class ImageButtonBar extends ButtonGrid {
    
    /**
     * -1 means no cell is currently pressed.
     */
    int selected=-1;
    Image images[];
    Component listener;

    public ImageButtonBar(Component listener, Image images[], int rows, int columns, int cellWidth, int cellHeight, int reserved1Width, int reserved2Width){
        super(rows,columns,cellWidth,cellHeight,reserved1Width,reserved2Width);
        this.images=images;
        this.listener=listener;
        }
        
    void drawContent(Graphics g,int index,Rectangle ltwh){
        // Cells past the end of the image array draw nothing, so the grid may have more cells than
        // images.
        if(index<images.length && images[index]!=null)g.drawImage(images[index],ltwh.x,ltwh.y,ltwh.width,ltwh.height,this);
        }
    
    public void cellClicked(int index){
        // Posts only when enabled[index] is true and a listener is set.
        if(index<images.length && enabled[index] && listener!=null)listener.postEvent(new Event(this,Event.ACTION_EVENT,new Integer(index)));
        }

    public boolean isChecked(int index){
        return true;
        }

    void refreshCell(int index){
        Graphics g=getGraphics();
        if(g!=null){
            clearCell(g,index);
            // A disabled cell is drawn empty instead of raised.
            if(enabled[index])drawUpCell(g,index);else drawEmptyCell(g,index);
            g.dispose();
            }
        }

    public void select(int i) {
        Graphics g=getGraphics();
        selected=i;
        if(g!=null){
            clearCell(g,selected);
            drawDownCell(g,selected);
            g.dispose();
            }
    	}

    public boolean mouseUp(Event evt, int x, int y) {
	int i=cellAt(x,y);
        // The event is posted only when the release lands on the cell that select marked. This is
        // the same index check that cellClicked makes.
        if(i==selected && i!=-1){
            if(i<images.length && enabled[i] && listener!=null)listener.postEvent(new Event(this,Event.ACTION_EVENT,new Integer(i)));
            }
        if(i!=-1){
            Graphics g=getGraphics();
            if(g!=null){
                selected=i;
                clearCell(g,selected);
                drawUpCell(g,selected);
                g.dispose();
                }
            }
        // Cleared after every release, so the next click must be marked again.
        selected=-1;
        return true;/*don't pass the event on to the parent*/
    	}
    
    public boolean mouseDrag(Event evt, int x, int y) {
	int i=cellAt(x,y);
        // Moving off the pressed cell redraws it raised and clears selected, so the later mouseUp
        // posts nothing.
        if(selected!=-1 && i!=selected){
            Graphics g=getGraphics();
            clearCell(g,selected);
            drawUpCell(g,selected);
            g.dispose();
            selected=-1;
            }
        return true;
    	}
    
    }
