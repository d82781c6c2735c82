package lorbeNia.set.objects;

import lorbeNia.production.JLeoTranslator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.ImageIcon;

/**
 * An image with its top left corner at its place. It is declared with its path relative to the
 * script's folder; an image that could not be loaded shows as a 20x20 outline box.
 */
public class LeoImageGO extends GraphicObject {
  protected String relativePath;
  protected Image image;

  public LeoImageGO(String id, int x, int y, String relativePath, String absolutePath) {
    super(id, x, y, Color.BLACK, false);
    this.relativePath = relativePath;
    ImageIcon icon = new ImageIcon(absolutePath);
    if (icon.getImageLoadStatus() == MediaTracker.COMPLETE) {
      image = icon.getImage();
    }
  }

  protected Shape getShape() {
    if (image == null) {
      return new Rectangle(x, y, 20, 20);
    }
    return new Rectangle(x, y, image.getWidth(null), image.getHeight(null));
  }

  /**
   * The image's own size; the outline box keeps the default.
   */
  public Rectangle getBoundingBox() {
    return image == null ? super.getBoundingBox() : getShape().getBounds();
  }

  protected void declare(JLeoTranslator script) {
    script.Image(id, x, y, relativePath);
  }

  public void draw(Component c, Graphics2D g) {
    if (image == null) {
      super.draw(c, g);
    } else {
      g.drawImage(image, x, y, c);
    }
  }
}
