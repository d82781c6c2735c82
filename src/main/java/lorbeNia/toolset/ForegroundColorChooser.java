/*
 * Mirrors the LeoState foreground color, which the drawing adapters use for new shapes, in the
 * fill of a toolbar button. A click opens a color dialog seeded with that color, and as an
 * observer of the state the button picks up changes made elsewhere.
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
 * Toolbar panel for choosing the LeoState foreground color.
 */
public class ForegroundColorChooser extends JButton implements 
																ActionListener,
																Observer{
	
	public ForegroundColorChooser(JComponent father,LeoState state){
		super("FORE");
		
		this.state = state;
		this.father = father;
		
		setBackground(state.getForegroundColor());
		
		addActionListener(this);
		setToolTipText("Foreground Color");
		
		state.addObserver(this);
	}
	
	public void actionPerformed(ActionEvent e){
		// Cancelling yields null, so nothing is written back to the state.
		Color c = JColorChooser.showDialog(father,"Choose foreground color",state.getForegroundColor());
		
		if(c!=null){
			state.setForegroundColor(c);
			setBackground(c);
			repaint();
		}
	}
	
	public void update(Observable obs,Object arg){
		// Reference comparison: a different Color object resets the fill even when its values
		// match, while the same reference skips the repaint.
		if(state.getForegroundColor()!=getBackground()){
			setBackground(state.getForegroundColor());
			
			repaint();
		}
	}
	
	
	/**
	 * Owner component that the color dialog is shown relative to.
	 */
	protected JComponent father;
	protected LeoState state;

}
