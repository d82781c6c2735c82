/*
 * Paints the current frame of a LeoState on a Swing panel: the state's background color, an
 * optional grid, the graphic objects of the current frame in list order, and the selection markers
 * on top. Drawing data is read from the state at paint time, so changing the state and then
 * repainting is enough to show a change.
 */
package lorbeNia.board;

import lorbeNia.LeoState;
import lorbeNia.set.GOVector;
import lorbeNia.set.objects.GraphicObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * Extension of Swing JPanel it's used in the LeoBoard frame.
 * 
 */
public class LeoBoardPanel extends JPanel {
	/**
	 * Size given at construction, used only for the initial preferred size; later resizing comes
	 * from the enclosing frame through setPreferredSize.
	 */
	private int width,height;
	private LeoState state;
	
	public LeoBoardPanel(int width,int height,LeoState s){
		this.width = width;
		this.height = height;
		
		setPreferredSize(new Dimension(width,height));
		
		state = s;
	}
	
	public void paintComponent(Graphics g){
		Graphics2D g2 = (Graphics2D)g;
		
		super.paintComponent(g2);
		
		Color back = state.getBackgroundColor();
		this.setBackground(back);
		
		if(state.getGridActive()){
			g2.setColor(Color.LIGHT_GRAY);
			g2.setStroke(new BasicStroke(0.5f));
			int w=(int)state.getSize().getWidth();
			int h=(int)state.getSize().getHeight();
			// The grid spans the state's size, not the panel's: with a 200x100 size and a grid
			// size of 20, vertical lines fall at x=0,20,...,180 and horizontal ones at
			// y=0,20,...,80.
			for(int x=0;x<w;x+=state.getGridSize()){
				g2.drawLine(x,0,x,h);
			}
			for(int y=0;y<h;y+=state.getGridSize()){
				g2.drawLine(0,y,w,y);
			}
			// Restores the default width so objects drawn next do not use the thin grid stroke.
			g2.setStroke(new BasicStroke(1.0f));
		}
		
		// Objects later in the frame's list are drawn over earlier ones.
		for(int i=0; i< state.currentFrame().size();i++){
			GraphicObject obj = (GraphicObject)state.currentFrame().get(i);
			obj.draw(this,g2);
			if(!obj.getActive()){
				Rectangle r = obj.getBoundingBox();
				g2.setColor(Color.BLACK);
				// XOR mode makes the label stand out from what lies beneath it; setPaintMode
				// afterwards keeps later drawing from being XORed too.
				g2.setXORMode(Color.RED);
				g2.drawString("(HIDDEN)", (int)r.getX()+(int)r.getWidth()/2, (int)r.getY()+(int)r.getHeight()/2);
				g2.setPaintMode();
			}
		}
		
		GOVector selObjs = state.getSelection();
		for(int k=0;k<selObjs.size();k++){
			GraphicObject sel= (GraphicObject)state.getSelection().get(k);
			g2.setColor(new Color(32,128,255));
			Rectangle r = sel.getBoundingBox();
			final int L=3;
			int left=(int)r.getX();
			int right=(int)r.getX()+(int)r.getWidth();
			int top=(int)r.getY();
			int bottom=(int)r.getY()+(int)r.getHeight();
			
			g2.drawRect(left,top,right-left,bottom-top);
			// Marks the box centre with a cross of arm length L: a box at (10,20) of size 40x30
			// has centre (30,35), and the arms run from 27 to 33 on x and from 32 to 38 on y.
			g2.drawLine((left+right)/2-L,(top+bottom)/2,(left+right)/2+L,(top+bottom)/2);
			g2.drawLine((left+right)/2,(top+bottom)/2-L,(left+right)/2,(top+bottom)/2+L);
			
			for(int i=0; i< sel.getEndpointNumber();i++){				
				Point e = sel.getEndpoint(i);
				// Each endpoint gets a 2L-pixel square centred on it.
				g2.drawRect(e.x-L,e.y-L,2*L,2*L);							
			}
		}
	}
}
