/*
 * A circle kept as centre and radius, drawn through its bounding ellipse and declared to the
 * script with its colour's red, green and blue parts and fill flag.
 */
package lorbeNia.set.objects;

import lorbeNia.production.JLeoTranslator;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

/**
 * A circle; its place is the centre.
 */
public class CircleGO extends GraphicObject {
  protected int radius;

  public CircleGO(String id, int cx, int cy, int radius, Color color, boolean filled) {
    super(id, cx, cy, color, filled);
    this.radius = radius;
  }

  protected Shape getShape() {
    // Radius 5 at 10, 10 gives the box from 5, 5, 10 wide and high.
    return new Ellipse2D.Float(x - radius, y - radius, 2 * radius, 2 * radius);
  }

  protected void declare(JLeoTranslator script) {
    script.Circle(id, x, y, radius, color.getRed(), color.getGreen(), color.getBlue(), filled);
  }
}
