package lorbeNia.set.objects;

import lorbeNia.production.JLeoTranslator;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;

/**
 * A straight line between two ends, its endpoints 0 and 1. Its place is the first end.
 */
public class LineGO extends GraphicObject {
  protected int x2, y2;

  public LineGO(String id, int x1, int y1, int x2, int y2, Color color) {
    super(id, x1, y1, color, false);
    this.x2 = x2;
    this.y2 = y2;
  }

  protected Shape getShape() {
    return new Line2D.Float(x, y, x2, y2);
  }

  /**
   * Grown by 2 pixels on every side, so a horizontal or vertical line can still be clicked.
   */
  public Rectangle getBoundingBox() {
    Rectangle r = super.getBoundingBox();
    r.grow(2, 2);
    return r;
  }

  protected void declare(JLeoTranslator script) {
    script.EndpointLine(id, x, y, x2, y2, color.getRed(), color.getGreen(), color.getBlue());
  }

  public void moveRelative(int dx, int dy) {
    super.moveRelative(dx, dy);
    x2 += dx;
    y2 += dy;
  }

  public int getEndpointNumber() { return 2; }

  public Point getEndpoint(int i) {
    return i == 0 ? new Point(x, y) : new Point(x2, y2);
  }

  public void setEndpoint(int i, Point p) {
    if (i == 0) {
      x = p.x;
      y = p.y;
    } else {
      x2 = p.x;
      y2 = p.y;
    }
  }
}
