/*
 * Draws an ellipse, or a circle while Shift is held, by press and drag: the press sets a
 * grid-aligned anchor, each drag replaces a preview named "temp", and the release removes that
 * preview and adds a shape with a new name through addForward, unless the gesture has no extent.
 */
package lorbeNia.toolset;

import lorbeNia.LeoState;
import lorbeNia.set.objects.CircleGO;
import lorbeNia.set.objects.GraphicObject;
import lorbeNia.set.objects.OvalGO;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class OvalInputAdapter extends ToolsetInputAdapter {

  protected GraphicObject temp;
  protected boolean filled;

  protected static final int shiftMask = KeyEvent.SHIFT_DOWN_MASK;

  public OvalInputAdapter(LeoState state, boolean filled) {
    super(state);
    this.filled = filled;
  }

  public void mousePressed(MouseEvent e) {
    super.mousePressed(e);

    // Shift is read on every event, so toggling it mid-drag swaps between circle and ellipse;
    // ellipse sizes are twice the raw distances, so anchor (10,10) and pointer (15,30) give 10 and
    // 40.
    if ((e.getModifiersEx() & shiftMask) == shiftMask)
      temp = new CircleGO("temp", x0, y0, Math.abs(e.getX() - x0),
                            state.getForegroundColor(),
                            filled);
    else
      temp = new OvalGO("temp", x0, y0,
                          2 * Math.abs(e.getX() - x0),
                          2 * Math.abs(e.getY() - y0),
                          state.getForegroundColor(),
                          filled);
    state.addCurrent(temp);
  }

  public void mouseDragged(MouseEvent e) {
    // Removing the old preview first keeps only one preview in the state at a time.
    state.remove(temp);

    if ((e.getModifiersEx() & shiftMask) == shiftMask)
      temp = new CircleGO("temp", x0, y0, Math.abs(e.getX() - x0),
                            state.getForegroundColor(),
                            filled);
    else
      temp = new OvalGO("temp", x0, y0,
                          2 * Math.abs(e.getX() - x0),
                          2 * Math.abs(e.getY() - y0),
                          state.getForegroundColor(),
                          filled);

    state.addCurrent(temp);
  }

  public void mouseReleased(MouseEvent e) {
    state.remove(temp);
    // Raw pointer coordinates are compared with the grid-aligned anchor; the preview was already
    // removed, so an early return leaves nothing behind.
    if (x0 == e.getX() || y0 == e.getY() || releasedAtPress(e))
      return; // no extent in one direction, or a click; don't create a null object

    if ((e.getModifiersEx() & shiftMask) == shiftMask)
      temp = new CircleGO("circle" + state.getNewID(), x0, y0,
                          Math.abs(e.getX() - x0), state.getForegroundColor(),
                          filled);
    else
      temp = new OvalGO("oval" + state.getNewID(), x0, y0,
                        2 * Math.abs(e.getX() - x0),
                        2 * Math.abs(e.getY() - y0),
                        state.getForegroundColor(), filled);

    state.addForward(temp);
  }
}
