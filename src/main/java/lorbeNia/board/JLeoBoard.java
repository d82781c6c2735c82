/*
 * Wraps a LeoBoardPanel in a scroll pane inside an internal frame that can be iconified but not
 * resized, closed or maximized, and updates itself when notified as an observer of a LeoState. On
 * each notification the title shows the document name, with a trailing asterisk while the state is
 * dirty, and a change in the state's size resizes both the panel and the frame. Toolset adapters
 * are attached to and detached from the panel itself, so their mouse and key input comes from the
 * drawing surface.
 */
package lorbeNia.board;

import lorbeNia.LeoState;
import lorbeNia.toolset.ToolsetInputAdapter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;

/**
* Leoboard internal frame panel.
*/
public class JLeoBoard extends JInternalFrame implements Observer  {
	private LeoBoardPanel board;
	private JScrollPane scpane;
	/**
	 * Last size applied by redimension; update compares the state's size with these to decide
	 * whether to resize.
	 */
	private int width, height;
	
	public JLeoBoard(String title,int width,int height,LeoState state){
		super(title,false,false,false,true);
		
		board = new LeoBoardPanel(width,height,state);
		scpane = new JScrollPane(board);
		scpane.setVisible(true);

		// Writes the initial size into the shared state, so a later update finds matching
		// dimensions and does not resize again.
		state.setSize(new Dimension(width,height));
		
		getContentPane().add(scpane,BorderLayout.CENTER);
		
		redimension(width,height);
		
		this.moveToFront();
		this.setVisible(true);
	}
	
	/**
	 * Redimension the board window.
	 */
	public void redimension(int x,int y){
		width = x; height = y;
		// The frame asks for 40 pixels more than the board, capped at 440 per side. A 300x200
		// board gets a 340x240 frame, while a 600x500 board gets 440x440 and the scroll pane shows
		// the rest.
		this.setPreferredSize(new Dimension(Math.min(x+40,440),Math.min(y+40,440)));
		
		board.setPreferredSize(new Dimension(x,y));
		
		// pack applies the frame's new preferred size; revalidate then makes the scroll pane pick
		// up the panel's new size.
		pack();
		
		board.revalidate();
	}
	
	/**
	 * Adds ToolsetInputAdapter to the board panel.
	 */
	public void addToolsetAdapter(ToolsetInputAdapter adapter){
		board.addMouseListener(adapter);
		board.addMouseMotionListener(adapter);
		board.addKeyListener(adapter);
	}
	/**
	 * Remove ToolsetInputAdapter from the board panel.
	 */
	public void removeToolsetAdapter(ToolsetInputAdapter adapter){
		board.removeMouseListener(adapter);
		board.removeMouseMotionListener(adapter);
		board.removeKeyListener(adapter);
	}
	
	public void update(Observable obs,Object arg){
		String dirty="";
		if(((LeoState)obs).getDirty()){
			dirty = "*";
		}
		this.setTitle(((LeoState)obs).getDocumentName()+dirty);
		
		Dimension size = ((LeoState)obs).getSize();
		// Resizes only when the state's size differs from the last applied one; the board is
		// repainted either way so drawing changes show.
		if(size.getWidth()!=width || size.getHeight()!=height){
			this.redimension((int)size.getWidth(),(int)size.getHeight());
		}
		this.board.repaint();
	}

}
