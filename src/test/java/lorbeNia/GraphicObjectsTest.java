/*
 * Checks LeoState and the graphic objects together, each test building its own state or image.
 * newFrame must copy objects, so moving them in one frame leaves the other frame's copies
 * unchanged. findObject by point must hit a horizontal line within a pixel and a rectangle given a
 * negative width and height. draw must fill or outline a shape depending on its flag.
 */
package lorbeNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import lorbeNia.set.objects.CircleGO;
import lorbeNia.set.objects.GraphicObject;
import lorbeNia.set.objects.LineGO;
import lorbeNia.set.objects.PolygonGO;
import lorbeNia.set.objects.RectangleGO;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * The graphic objects as the document and the board use them: copied frames, hit tests, painting.
 */
public class GraphicObjectsTest {

  @Test
  public void newFrameCopiesObjectsDeeply() {
    LeoState state = new LeoState();
    state.addForward(new PolygonGO("p", new int[] {10, 40, 10}, new int[] {10, 10, 40},
                                   Color.RED, true));
    state.addForward(new LineGO("l", 0, 0, 30, 30, Color.BLACK));
    Rectangle polygonBox = state.findObject("p").getBoundingBox();
    // After newFrame and gotoFrame(1), moves act through findObject. getFrame(1) must still hold p
    // at 10,10 with its first box and l with both endpoints unchanged, so the frames cannot share
    // the polygon's arrays or the line's points.
    state.newFrame();
    state.gotoFrame(1);
    state.move(state.findObject("p"), 100, 100);
    state.move(state.findObject("l"), 100, 100);

    GraphicObject copy = state.getFrame(1).find("p");
    assertEquals(polygonBox, copy.getBoundingBox());
    assertEquals(new Point(10, 10), new Point(copy.getX(), copy.getY()));
    GraphicObject line = state.getFrame(1).find("l");
    assertEquals(new Point(0, 0), line.getEndpoint(0));
    assertEquals(new Point(30, 30), line.getEndpoint(1));
    GraphicObject moved = state.findObject("p");
    assertEquals(new Point(110, 110), new Point(moved.getX(), moved.getY()));
  }

  @Test
  public void findObjectHitsFlatLineAndNegativeRectangle() {
    LeoState state = new LeoState();
    LineGO line = new LineGO("l", 10, 50, 100, 50, Color.BLACK);
    // Width -50 and height -40 from 200,200 span 150 to 200 by 160 to 200. The corner 150,160 and
    // the inner point 170,180 must both hit, even though the rectangle is not filled.
    RectangleGO rect = new RectangleGO("r", 200, 200, -50, -40, Color.BLUE, false);
    state.addCurrent(line);
    state.addCurrent(rect);

    // The line runs along y 50 from x 10 to 100; 50,51, one pixel off, must still hit, and 300,300
    // hits nothing, which gives null.
    assertSame(line, state.findObject(50, 50));
    assertSame(line, state.findObject(50, 51));
    assertSame(rect, state.findObject(170, 180));
    assertSame(rect, state.findObject(150, 160));
    assertNull(state.findObject(300, 300));
  }

  @Test
  public void drawPaintsFilledAndOutlineShapes() {
    BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, 100, 100);
    // draw is called with null as its first argument. The filled red circle at 40,40 colours that
    // point, while the unfilled blue rectangle at 75,75 paints its edge at 75,85 and leaves 85,85
    // white.
    new CircleGO("c", 40, 40, 20, Color.RED, true).draw(null, g);
    new RectangleGO("r", 75, 75, 20, 20, Color.BLUE, false).draw(null, g);
    g.dispose();

    assertEquals(Color.RED.getRGB(), img.getRGB(40, 40));
    assertEquals(Color.BLUE.getRGB(), img.getRGB(75, 85));
    assertEquals(Color.WHITE.getRGB(), img.getRGB(85, 85));
  }
}
