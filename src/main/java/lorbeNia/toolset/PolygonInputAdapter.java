/*
 * Collects polygon vertices from left clicks, marking each with a small black crosshair and
 * joining it to the previous vertex; a right click deletes those markers by name and adds a
 * polygon of the collected points.
 */
package lorbeNia.toolset;

import lorbeNia.LeoState;
import lorbeNia.set.objects.LineGO;
import lorbeNia.set.objects.PolygonGO;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class PolygonInputAdapter extends ToolsetInputAdapter {

  protected PolygonGO temp;
  protected boolean filled;
  protected int n_clicks = 0;
  /**
   * Parallel lists of boxed coordinates where index i in both is vertex i, and n_clicks equals
   * their size.
   */
  protected Vector xV = new Vector(), yV = new Vector();

  public PolygonInputAdapter(LeoState state, boolean filled) {
    super(state);
    this.filled = filled;
  }

  public void mouseClicked(MouseEvent e) {
    int x = e.getX(), y = e.getY();
    int L = 4;

    //as points are added, draw some crosshairs
    if (e.getButton() == MouseEvent.BUTTON1) {
      n_clicks++;
      xV.add(new Integer(x));
      yV.add(new Integer(y));
      // Marker names carry the vertex index, so vertex i gets temppolyLH i and temppolyLV i, and
      // the edge ending at it gets temppoly i, counted from 1.
      state.addCurrent(new LineGO("temppolyLH" + (n_clicks - 1), x - L, y,
                                  x + L, y, Color.BLACK));
      state.addCurrent(new LineGO("temppolyLV" + (n_clicks - 1), x, y - L, x,
                                  y + L, Color.BLACK));
      if (n_clicks >= 2) {
        state.addCurrent(new LineGO("temppoly" + (n_clicks - 1),
                                    ( (Integer) xV.get(n_clicks - 2)).intValue(),
                                    ( (Integer) yV.get(n_clicks - 2)).intValue(),
                                    ( (Integer) xV.get(n_clicks - 1)).intValue(),
                                    ( (Integer) yV.get(n_clicks - 1)).intValue(),
                                    Color.BLACK));
      }
    }
    else if (e.getButton() == MouseEvent.BUTTON3 && n_clicks > 0) { //get rid of crosshairs and draw the PolygonGO
      int[] xvarr = new int[n_clicks], yvarr = new int[n_clicks];
      for (int i = 0; i < n_clicks; i++) {
        state.remove(state.findObject("temppolyLH" + i));
        state.remove(state.findObject("temppolyLV" + i));
        // Edges exist only for 1 to n_clicks-1: three vertices have edges temppoly1 and temppoly2,
        // and no closing edge is previewed.
        if (i < n_clicks - 1) {
          state.remove(state.findObject("temppoly" + (i + 1)));
        }
        xvarr[i] = ( (Integer) xV.get(i)).intValue();
        yvarr[i] = ( (Integer) yV.get(i)).intValue();
      }
      temp = new PolygonGO("polygon" + state.getNewID(), xvarr, yvarr,
                           state.getForegroundColor(), filled);
      state.addForward(temp);
      // The reset clears the path so the next left click starts a new polygon.
      n_clicks = 0;
      xV = new Vector();
      yV = new Vector();
    }

  }
}
