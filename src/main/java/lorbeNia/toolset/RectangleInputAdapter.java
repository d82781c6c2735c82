/*
 * Draws a rectangle, or a square while Shift is held, by press and drag: each drag replaces a
 * preview named "temp" anchored at the grid-aligned press point, and the release swaps it for a
 * shape with a new "rect" name through addForward.
 */
package lorbeNia.toolset;

import lorbeNia.LeoState;
import lorbeNia.set.objects.GraphicObject;
import lorbeNia.set.objects.RectangleGO;
import lorbeNia.set.objects.SquareGO;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class RectangleInputAdapter extends ToolsetInputAdapter {

  protected boolean square;
  protected boolean filled;
  protected GraphicObject temp;

  protected static final int shiftMask = KeyEvent.SHIFT_DOWN_MASK;

  public RectangleInputAdapter(LeoState state, boolean square, boolean filled) {
    super(state);
    this.square = square;
    this.filled = filled;
  }

  public void mousePressed(MouseEvent e) {
    super.mousePressed(e);

    // Sizes are signed raw offsets from the anchor, so anchor (20,20) and pointer (5,30) give
    // width -15 and height 10; the square takes only the horizontal offset.
    if ( (e.getModifiersEx() & shiftMask) == shiftMask)
      temp = new SquareGO("temp", x0, y0,
                            e.getX() - x0,
                            state.getForegroundColor(),
                            filled);
    else
      temp = new RectangleGO("temp", x0, y0,
                               e.getX() - x0,
                               e.getY() - y0,
                               state.getForegroundColor(),
                               filled);
    state.addCurrent(temp);
  }

  public void mouseDragged(MouseEvent e) {
    // The old preview must be removed before the new one is added, or each drag step would leave a
    // stale copy.
    state.remove(temp);

    if ( (e.getModifiersEx() & shiftMask) == shiftMask)
      temp = new SquareGO("temp", x0, y0,
                            e.getX() - x0,
                            state.getForegroundColor(),
                            filled);
    else
      temp = new RectangleGO("temp", x0, y0,
                               e.getX() - x0,
                               e.getY() - y0,
                               state.getForegroundColor(),
                               filled);

    state.addCurrent(temp);
  }

  public void mouseReleased(MouseEvent e) {
    state.remove(temp);
    // Only a release at the press point, or in its grid cell with the grid on, is skipped; moving
    // along a single axis still adds a shape with zero width or height.
    if (releasedAtPress(e))
      return; // no movement occurred; don't create a null object

    // Shift is checked again on release, so the final shape can differ from the last preview if
    // Shift changed in between; squares also get the rect prefix.
    if ( (e.getModifiersEx() & shiftMask) == shiftMask)
      temp = new SquareGO("rect" + state.getNewID(), x0, y0, e.getX() - x0,
                          state.getForegroundColor(), filled);
    else
      temp = new RectangleGO("rect" + state.getNewID(), x0, y0, e.getX() - x0,
                             e.getY() - y0, state.getForegroundColor(), filled);

    state.addForward(temp);
  }
}
