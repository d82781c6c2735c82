package lorbeNia.set.objects;

import lorbeNia.production.JLeoTranslator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * A line of text in a plain font of a given point size; its place is the start of the baseline.
 */
public class TextGO extends GraphicObject {
  protected static final FontRenderContext frc = new FontRenderContext(null, false, false);
  protected Font font;
  protected String text;

  public TextGO(String id, int x, int y, int size, Color color, String text) {
    super(id, x, y, color, false);
    this.font = new Font("Dialog", Font.PLAIN, size);
    this.text = text;
  }

  /**
   * The bounds of the string as this font lays it out.
   */
  protected Shape getShape() {
    Rectangle2D r = font.getStringBounds(text, frc);
    r.setRect(x + r.getX(), y + r.getY(), r.getWidth(), r.getHeight());
    return r;
  }

  protected void declare(JLeoTranslator script) {
    script.Text(id, x, y, color.getRed(), color.getGreen(), color.getBlue(), text, font.getSize());
  }

  /**
   * Leaves the font of g as it found it.
   */
  public void draw(Component c, Graphics2D g) {
    Font old = g.getFont();
    g.setColor(color);
    g.setFont(font);
    g.drawString(text, x, y);
    g.setFont(old);
  }

  public void setText(String text) {
    this.text = text;
  }
}
