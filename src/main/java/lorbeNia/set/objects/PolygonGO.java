package lorbeNia.set.objects;

import lorbeNia.production.JLeoTranslator;

import java.awt.Color;
import java.awt.Polygon;
import java.awt.Shape;

/**
 * A closed polygon through its vertices; its place is the first vertex, or 0, 0 when it has none.
 */
public class PolygonGO extends GraphicObject {
  protected int[] xs, ys;

  public PolygonGO(String id, int[] xs, int[] ys, Color color, boolean filled) {
    super(id, xs.length > 0 ? xs[0] : 0, ys.length > 0 ? ys[0] : 0, color, filled);
    this.xs = xs;
    this.ys = ys;
  }

  protected Shape getShape() {
    return new Polygon(xs, ys, xs.length);
  }

  protected void declare(JLeoTranslator script) {
    script.Polygon(id, xs, ys, color.getRed(), color.getGreen(), color.getBlue(), filled);
  }

  public void moveRelative(int dx, int dy) {
    super.moveRelative(dx, dy);
    for (int i = 0; i < xs.length; i++) {
      xs[i] += dx;
      ys[i] += dy;
    }
  }

  /**
   * The copy has its own vertex arrays.
   */
  public Object clone() {
    PolygonGO copy = (PolygonGO)super.clone();
    copy.xs = xs.clone();
    copy.ys = ys.clone();
    return copy;
  }
}
