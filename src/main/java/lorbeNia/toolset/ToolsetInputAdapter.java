package lorbeNia.toolset;

import lorbeNia.LeoState;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * Base for drawing tools; x0, y0 hold the press point snapped to the grid.
 */
public class ToolsetInputAdapter extends MouseInputAdapter implements
    KeyListener {

  protected LeoState state;
  protected int x0, y0;

  public ToolsetInputAdapter(LeoState state) {
    super();
    this.state = state;
  }

  /**
   * Subclasses that override this call it first so x0, y0 are set before use.
   */
  public void mousePressed(MouseEvent e) {
    x0 = e.getX();
    y0 = e.getY();
    Point p = state.gridAlign(new Point(x0, y0));
    x0 = p.x;
    y0 = p.y;
  }

  /**
   * Whether the release is at the press point, or in its grid cell with the grid on: a click.
   */
  protected boolean releasedAtPress(MouseEvent e) {
    return state.gridAlign(e.getPoint()).equals(new Point(x0, y0));
  }

  public void toolDeselected() {
  }

  public void keyPressed(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
  }

  public void keyTyped(KeyEvent e) {
  }
}
