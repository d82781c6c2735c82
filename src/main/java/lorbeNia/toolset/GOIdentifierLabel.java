/*
 * Label that shows the identifier of the single object selected in a LeoState it is notified by,
 * inside a titled etched border.
 */
package lorbeNia.toolset;

import lorbeNia.LeoState;
import lorbeNia.set.GOVector;
import lorbeNia.set.objects.GraphicObject;

import java.awt.Dimension;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Toolbar JLabel for showing the identifier of the current selected Graphic Object.
 */
public class GOIdentifierLabel extends JLabel implements Observer{

	public GOIdentifierLabel(){
		super("", SwingConstants.RIGHT);
		this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Object ID"));
		
		// The same 150x50 size serves as minimum, maximum and preferred size, so the label keeps
		// its width whatever text it holds.
		Dimension size = new Dimension(150,50);
		
		setMinimumSize(size);
		setMaximumSize(size);
		setPreferredSize(size);
		
		setToolTipText("Object ID");
	}
	
	public void update(Observable obj,Object arg){
		LeoState state = (LeoState)obj;
		GOVector objs = state.getSelection();
		String id=null;
		// An empty or multiple selection blanks the label, so at most one object's ID is shown.
		if(objs.size()!=1){
			id = "";
		}
		else{
			id = ((GraphicObject)objs.get(0)).getId();
		}

		setText(id);
	}

}
