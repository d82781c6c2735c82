/*
 * Shows, when notified by a LeoState, the movement interframe count of the only selected graphic
 * object, and empty text when zero or several objects are selected. It has the same styling as the
 * color interframe field.
 */
package lorbeNia.toolset;

import lorbeNia.LeoState;
import lorbeNia.set.GOVector;
import lorbeNia.set.objects.GraphicObject;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

/**
 * Toolbar text field for showing the interframes between movements 
 * of the current selected GraphicObject.
 */
public class GOInterframeTextField extends JTextField implements Observer{

	public GOInterframeTextField(Color col){
		super(6);
		setBackground(col);
		setHorizontalAlignment(RIGHT);
		Dimension size = new Dimension(80,50);
		// Caps the field at 80x50 so layouts that honour maximum sizes do not widen it.
		setMaximumSize(size);
		
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Mov. IF"));
		
		setToolTipText("Movement Interframes");
	}
	
	public void update(Observable obj,Object arg){
		LeoState state = (LeoState)obj;
		GOVector objs = state.getSelection();
		String ifn="";
		// Only a selection of exactly one object fills the text; the count is appended to the
		// empty string, so 8 shows as "8".
		if(objs.size()==1){
			ifn +=((GraphicObject)objs.get(0)).getMovementInterFrames();
		}
		setText(ifn);
	}
	

}
