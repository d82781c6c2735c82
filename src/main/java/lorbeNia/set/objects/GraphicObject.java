package lorbeNia.set.objects;

import lorbeNia.production.JLeoTranslator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * An object drawn on a frame. x, y is its place: the point that moveAbsolute and setPosition put
 * where they are told. The interframe counts are the painted steps of the move and of the colour
 * change that lead from this frame to the next.
 */
public abstract class GraphicObject implements Cloneable {
  protected String id;
  protected int x, y;
  protected Color color;
  protected boolean filled;
  protected boolean active = true;
  protected int movementInterFrames, colorInterFrames;

  protected GraphicObject(String id, int x, int y, Color color, boolean filled) {
    this.id = id;
    this.x = x;
    this.y = y;
    this.color = color;
    this.filled = filled;
  }

  /**
   * The outline that draw fills or strokes, and whose bounds make the bounding box.
   */
  protected abstract Shape getShape();

  /**
   * Writes the command that declares this object as it stands.
   */
  protected abstract void declare(JLeoTranslator script);

  /**
   * c is the component painted on, the observer of images.
   */
  public void draw(Component c, Graphics2D g) {
    g.setColor(color);
    if (filled) {
      g.fill(getShape());
    } else {
      g.draw(getShape());
    }
  }

  /**
   * One pixel wider and higher than the shape, as a stroked outline covers its right and bottom
   * edges too.
   */
  public Rectangle getBoundingBox() {
    Rectangle r = getShape().getBounds();
    r.width++;
    r.height++;
    return r;
  }

  /**
   * Declares the object, hidden if it is.
   */
  public void doDeclaration(JLeoTranslator script) {
    declare(script);
    if (!active) {
      script.SetActive(id, false);
    }
  }

  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e.toString());
    }
  }

  public void moveRelative(int dx, int dy) {
    x += dx;
    y += dy;
  }

  public void setPosition(int x, int y) {
    moveRelative(x - getX(), y - getY());
  }

  public int getX() { return x; }
  public int getY() { return y; }
  public String getId() { return id; }
  public void setId(String id) { this.id = id; }
  public Color getColor() { return color; }
  public void setColor(Color color) { this.color = color; }
  public boolean getActive() { return active; }
  public void setActive(boolean active) { this.active = active; }
  public int getMovementInterFrames() { return movementInterFrames; }
  public void setMovementInterFrames(int n) { movementInterFrames = n; }
  public int getColorInterFrames() { return colorInterFrames; }
  public void setColorInterFrames(int n) { colorInterFrames = n; }

  /**
   * Endpoints are the points the select tool drags to reshape an object; only a line has them.
   */
  public int getEndpointNumber() { return 0; }
  public Point getEndpoint(int i) { return null; }
  public void setEndpoint(int i, Point p) { }
}
