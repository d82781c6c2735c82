package lorbeNia.set.objects;

import lorbeNia.production.JLeoTranslator;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * A rectangle from its place x, y to x + w, y + h. The sizes are signed: a drag to the left or up
 * gives a negative one, kept as given so that the script declares it as drawn.
 */
public class RectangleGO extends GraphicObject {
  protected int w, h;

  public RectangleGO(String id, int x, int y, int w, int h, Color color, boolean filled) {
    super(id, x, y, color, filled);
    this.w = w;
    this.h = h;
  }

  protected Shape getShape() {
    return new Rectangle(Math.min(x, x + w), Math.min(y, y + h), Math.abs(w), Math.abs(h));
  }

  protected void declare(JLeoTranslator script) {
    script.Rectangle(id, x, y, w, h, color.getRed(), color.getGreen(), color.getBlue(), filled);
  }
}
