package lorbeNia.toolset;

import lorbeNia.LeoState;
import lorbeNia.set.objects.LineGO;

import java.awt.event.MouseEvent;

/**
 * Adapter for object
 * {@link lorbeNia.set.objects.LineGO LineGO}.
 */
public class LineInputAdapter extends ToolsetInputAdapter{
	protected LineGO temp;
	
	public LineInputAdapter(LeoState state){
		super(state);
	}
	
	public void mousePressed(MouseEvent e){
		super.mousePressed(e);
		temp = new LineGO("temp",x0,y0,e.getX(),e.getY(),state.getForegroundColor());
		state.addCurrent(temp);
	}
	
	/**
	 * Each drag removes the previous preview line before adding one to the current point.
	 */
	public void mouseDragged(MouseEvent e){
		state.remove(temp);
		temp = new LineGO("temp",x0,y0,e.getX(),e.getY(),state.getForegroundColor());
		state.addCurrent(temp);
	}
	
	public void mouseReleased(MouseEvent e){
		state.remove(temp);
		
		// A click without movement, or one in the press point's grid cell, adds no line. The kept line
		// gets a fresh numbered ID.
		if(!releasedAtPress(e)){
			temp = new LineGO("line"+state.getNewID(),x0,y0,e.getX(),e.getY(),state.getForegroundColor());
			state.addForward(temp);	
		}
	}
}
