package lorbeNia.toolset;

import lorbeNia.LeoState;
import lorbeNia.set.GOVector;
import lorbeNia.set.objects.GraphicObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Toolbar button with icon for showing the color of the current selected GraphicObject.
 */
public class GOColorButton extends JButton implements Observer {
	
	// Blank icon that only sizes the button; the color is shown by its background
	private class ColorIcon implements Icon{
		public void paintIcon(Component c,Graphics g,int x,int y){
		}
		
		/**
		 * A 25x5 icon gives the button its size, and the background shows through around it.
		 */
		public int getIconWidth(){ return 25; }
		public int getIconHeight(){ return 5; } 
	}
	
	/**
	 * init is the color shown whenever the selection is not exactly one object.
	 */
	public GOColorButton(Color init){
		setIcon(new ColorIcon());
		this.init=init;
		
		this.setBackground(init);
		
		// With no border, the background color fills the whole button.
		setBorderPainted(false);
		
		setToolTipText("Object color");
	}

	public void update(Observable obj,Object arg){
		LeoState state = (LeoState)obj;
		GOVector objs = state.getSelection();
		// One selected object shows its color; none or several fall back to init.
		if(objs.size()==1){
			this.setBackground(((GraphicObject)objs.get(0)).getColor());
		}else{
			this.setBackground(init);
		}
	}
	
	protected Color init;
	
}
