package lorbeNia.toolset;

import lorbeNia.LeoState;
import lorbeNia.set.objects.CircleGO;

import java.awt.event.MouseEvent;

/**
 * Adapter for object
 * {@link lorbeNia.set.objects.CircleGO CircleGO}.
 */
public class CircleInputAdapter extends ToolsetInputAdapter{
	protected CircleGO temp;
	protected boolean filled;
	
	public CircleInputAdapter(LeoState state,boolean filled){
		super(state);
		
		this.filled = filled;
	}
	
	/**
	 * super.mousePressed sets x0,y0. The third argument is |x - x0|, so vertical mouse movement is
	 * ignored.
	 */
	public void mousePressed(MouseEvent e){
		super.mousePressed(e);
		temp = new CircleGO("temp",x0,y0,Math.abs(e.getX()-x0),state.getForegroundColor(),filled);
		state.addCurrent(temp);
	}
	
	public void mouseDragged(MouseEvent e){
		// The preview is replaced on every drag: the old temp is removed before the new one is
		// added.
		state.remove(temp);
		temp = new CircleGO("temp",x0,y0,Math.abs(e.getX()-x0),state.getForegroundColor(),filled);
		state.addCurrent(temp);
	}
	
	public void mouseReleased(MouseEvent e){
		state.remove(temp);
		
		// Releasing at the press x, or in the press point's grid cell, adds no circle. The kept circle
		// gets a fresh numbered ID.
		if(x0!=e.getX() && !releasedAtPress(e)){
			temp = new CircleGO("circle"+state.getNewID(),x0,y0,Math.abs(e.getX()-x0),state.getForegroundColor(),filled);
			state.addForward(temp);	
		}
	}
}
