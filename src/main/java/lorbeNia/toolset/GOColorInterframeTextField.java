/*
 * Text field that, when notified by a LeoState, shows the color interframe count of the single
 * selected graphic object and is blank otherwise.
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
 * Toolbar text field for showing the interframes between colors of the
 * current selected Graphic Object.
 */
public class GOColorInterframeTextField extends JTextField implements Observer{

	public GOColorInterframeTextField(Color col){
		// Six columns with a maximum of 80x50 keep the field from stretching in layouts that
		// honour maximum sizes.
		super(6);
		setBackground(col);
		setHorizontalAlignment(RIGHT);
		Dimension size = new Dimension(80,50);
		setMaximumSize(size);
		
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Col. IF"));
		
		setToolTipText("Color smoothing Interframes");
	}
	
	public void update(Observable obj,Object arg){
		LeoState state = (LeoState)obj;
		GOVector objs = state.getSelection();
		String ifn="";
		// No selection or several selected objects clear the field. A single selection's count is
		// turned into text by appending it to the empty string, so 12 shows as "12".
		if(objs.size()==1){
			ifn +=((GraphicObject)objs.get(0)).getColorInterFrames();
		}
		setText(ifn);
	}
	

}
