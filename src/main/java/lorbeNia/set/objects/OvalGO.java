package lorbeNia.set.objects;

import lorbeNia.production.JLeoTranslator;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

/**
 * An ellipse; its place is the centre, w and h its full width and height.
 */
public class OvalGO extends GraphicObject {
  protected int w, h;

  public OvalGO(String id, int cx, int cy, int w, int h, Color color, boolean filled) {
    super(id, cx, cy, color, filled);
    this.w = w;
    this.h = h;
  }

  protected Shape getShape() {
    return new Ellipse2D.Float(x - w / 2f, y - h / 2f, w, h);
  }

  protected void declare(JLeoTranslator script) {
    script.Oval(id, x, y, w, h, color.getRed(), color.getGreen(), color.getBlue(), filled);
  }
}
