/*
 * Selects, moves and reshapes objects: a press decides whether it grabs an endpoint of a single
 * selected object, a drag then reshapes that endpoint or moves the whole selection, and a release
 * with no drag before it changes the selection at the clicked point. currentAction carries that
 * choice from press to release, and arrow keys nudge the selection.
 */
package lorbeNia.toolset;

import lorbeNia.LeoState;
import lorbeNia.set.objects.GraphicObject;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class SelectInputAdapter extends ToolsetInputAdapter {

  private static final int NOTHING = 0;
  private static final int TRANSFORMING = 1;
  private static final int DRAGGING = 2;

  int currentAction = NOTHING;
  int endpoint = -1; // if action==TRANSFORMING, then this stores the
                     // endpoint being transformed

  public SelectInputAdapter(LeoState state) {
    super(state);
  }

  public void mousePressed(MouseEvent e) {
    super.mousePressed(e);
    // Focus is requested so the clicked component receives later key events such as the arrow
    // nudges.
    e.getComponent().requestFocus();

    if (e.getButton() == MouseEvent.BUTTON1) {
      // Endpoints are searched only when exactly one object is selected; otherwise a press never
      // starts a reshape.
      if (state.getSelection().size() == 1) {
        endpoint = state.findSelectionEndpoint(e.getX(), e.getY());
        if (endpoint != -1)
          currentAction = TRANSFORMING;
        else
          currentAction = NOTHING;
      }
      else
        currentAction = NOTHING;

      if (currentAction == NOTHING) {
      }
    }

  }

  public void mouseDragged(MouseEvent e) {
    if (currentAction == NOTHING || currentAction == DRAGGING) {
      currentAction = DRAGGING;
      Point p = state.gridAlign(new Point(e.getX(), e.getY()));
      // Moves by the step since the last aligned point, then advances the anchor: anchor 40 and
      // pointer aligned to 50 move 10, and the next step starts from 50.
      state.moveSelectionForward(p.x - x0, p.y - y0);
      x0 = p.x;
      y0 = p.y;
    }
    else if (currentAction == TRANSFORMING) {
      Point p = state.gridAlign(new Point(e.getX(), e.getY()));
      GraphicObject obj = (GraphicObject) state.getSelection().get(0);
      obj.setEndpoint(endpoint, p);
      state.stateChanged();
    }
  }

  public void mouseReleased(MouseEvent e) {

    // Only a release with no drag or reshape before it reaches this branch; a plain click on empty
    // space clears the selection.
    if (currentAction == NOTHING) {
      GraphicObject obj = state.findObject(e.getX(), e.getY());
      if (e.isControlDown()) { // switch the selection state of the clicked object
        if (obj != null) {
          if (state.getSelection().contains(obj))
            state.deselectObject(obj);
          else
            state.selectObject(obj);
        }
      }
      else { // clicking as usual -- deselect then select; i.e., any selection is
        // counted as a new one
        state.deselect();
        if (obj != null)
          state.selectObject(obj);
      }
    }
    else if (currentAction == TRANSFORMING) {
    }

    currentAction = NOTHING;

  }

  public void toolDeselected() {
    state.deselect();
  }

  public void keyPressed(KeyEvent e) {
    if (state.getSelection() == null)
      return;

    // nudge the selection
    int dx = 0, dy = 0;
    // Each arrow moves by one pixel, ignoring the grid; other keys do nothing.
    switch (e.getKeyCode()) {
      case KeyEvent.VK_UP:
        dx = 0;
        dy = -1;
        state.moveSelectionForward(dx, dy);
        break;
      case KeyEvent.VK_DOWN:
        dx = 0;
        dy = 1;
        state.moveSelectionForward(dx, dy);
        break;
      case KeyEvent.VK_LEFT:
        dx = -1;
        dy = 0;
        state.moveSelectionForward(dx, dy);
        break;
      case KeyEvent.VK_RIGHT:
        dx = 1;
        dy = 0;
        state.moveSelectionForward(dx, dy);
        break;
    }
  }

}
