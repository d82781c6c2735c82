package lorbeNia.set.objects;

import java.awt.Color;

/**
 * A rectangle with equal signed sides; it is declared as a rectangle.
 */
public class SquareGO extends RectangleGO {

  public SquareGO(String id, int x, int y, int side, Color color, boolean filled) {
    super(id, x, y, side, side, color, filled);
  }
}
