/*
 * Shows the LeoState background color as the fill of a toolbar button and lets the user change it
 * through a color dialog. The button registers as an observer of the state, so a background change
 * made elsewhere also recolors it. A change made here is written to the state and applied to the
 * button directly.
 */
package lorbeNia.toolset;

import lorbeNia.LeoState;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;

/**
 * Toolbar panel for choosing the LeoState background color.
 */
public class BackgroundColorChooser extends JButton implements 
																ActionListener,
																Observer{
	
	public BackgroundColorChooser(JComponent father,LeoState state){
		super("BACK");
		
		this.state = state;
		this.father = father;
		
		setBackground(state.getBackgroundColor());
		
		addActionListener(this);
		setToolTipText("Background Color");
		
		state.addObserver(this);
	}
	
	public void actionPerformed(ActionEvent e){
		// The dialog starts from the current background and returns null when cancelled, which
		// leaves state and button unchanged.
		Color c = JColorChooser.showDialog(father,"Choose background color",state.getBackgroundColor());
		
		if(c!=null){
			state.setBackgroundColor(c);
			setBackground(c);
			repaint();
		}
	}
	
	public void update(Observable obs,Object arg){
		// Compares Color references, so an equal color held in a different object still resets the
		// fill and repaints.
		if(state.getBackgroundColor()!=getBackground()){
			setBackground(state.getBackgroundColor());
			
			repaint();
		}
	}
	
	
	/**
	 * Parent component for the color dialog.
	 */
	protected JComponent father;
	protected LeoState state;

}
