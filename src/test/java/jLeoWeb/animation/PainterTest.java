/*
 * Drives a Painter through a Gather filled as the retriever fills it, with repaint overridden to
 * record the scene as text while the image shows what was painted. The tests poll the trace for up
 * to five seconds instead of assuming when painting has finished.
 */
package jLeoWeb.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import jLeoWeb.buffer.Gather;
import jLeoWeb.command.ICommand;
import jLeoWeb.command.instruction.BeginEnd;
import jLeoWeb.production.Parser;
import lorbeNia.set.objects.GraphicObject;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;

/**
 * Plays parsed scripts on a painter that draws into an image. Each paint is traced as the ids and
 * x places of the scene ("c10 d50"; "h" marks a hidden object).
 */
public class PainterTest {
  /**
   * pixel drops the alpha byte, so colours compare as plain RGB.
   */
  private static final int RED = 0xFF0000, WHITE = 0xFFFFFF;

  /**
   * A copy-on-write list, so the test can read the trace while repaint may be adding to it.
   */
  private final List<String> trace = new CopyOnWriteArrayList<>();
  private final Parser parser = new Parser();
  private final Gather gather = new Gather(50, 10);
  private BufferedImage img;
  private Painter painter;

  @Before
  public void setUp() {
    img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
    painter = new Painter(gather, img, img.getGraphics(), 200, 100) {
      public void repaint() {
        String s = "";
        for (Object o : getScene()) {
          GraphicObject obj = (GraphicObject)o;
          // A circle c at x 110, hidden, gives "c110h".
          s += " " + obj.getId() + obj.getX() + (obj.getActive() ? "" : "h");
        }
        trace.add(s.trim());
      }
    };
  }

  private ICommand parse(String line) {
    ICommand c = parser.getCommand(line);
    assertNotNull(line, c);
    return c;
  }

  /** Adds one frame, as the retriever does. */
  private void add(ICommand c) {
    synchronized (gather) {
      // Same order as the retriever: the creation number is the index in gather, set before the
      // add.
      c.setCreationNumber(gather.size());
      gather.add(c);
      gather.notify();
    }
  }

  private void add(String... lines) {
    for (String line : lines) {
      add(parse(line));
    }
  }

  private void block(String... lines) {
    BeginEnd b = (BeginEnd)parse("begin()");
    for (String line : lines) {
      b.addCommand(parse(line));
    }
    add(b);
  }

  private void finish() {
    synchronized (gather) {
      gather.setFinish();
    }
  }

  private String last() {
    return trace.get(trace.size() - 1);
  }

  private int pixel(int x, int y) {
    return img.getRGB(x, y) & 0xFFFFFF;
  }

  private void await(String what, BooleanSupplier done) throws InterruptedException {
    long end = System.currentTimeMillis() + 5000;
    // Polls every 2 ms and fails after 5 s, printing the trace so far.
    while (!done.getAsBoolean()) {
      assertTrue("timed out waiting for " + what + ", trace " + trace,
          System.currentTimeMillis() < end);
      Thread.sleep(2);
    }
  }

  private void awaitLast(String scene) throws InterruptedException {
    await(scene, () -> last().equals(scene));
  }

  @Test
  public void movesRunTheirStepsAndBlocksRunTogether() throws Exception {
    // setDelay(0) comes first so the steps play without pauses.
    add("setDelay(0)", "c circle(10,10,5,255,0,0,true)", "d circle(50,50,5,0,0,255,true)",
        "c.moveAbsolute(110,10,10)");
    block("c.moveAbsolute(10,10,4)", "d.moveAbsolute(90,50,4)", "noop(6)");
    add("c.setActive(false)");
    finish();
    painter.play();
    awaitLast("c10h d90");

    // The 10-step move paints c from 10 to 110 in steps of 10. In the block both moves run
    // together for 4 steps, c by -25 and d by +10, and noop(6) keeps the frame for two more
    // paints, so it lasts 6; hiding c adds the last scene.
    List<String> expected = Arrays.asList("c10 d50", "c20 d50", "c30 d50", "c40 d50", "c50 d50",
        "c60 d50", "c70 d50", "c80 d50", "c90 d50", "c100 d50", "c110 d50",
        "c85 d60", "c60 d70", "c35 d80", "c10 d90", "c10 d90", "c10 d90", "c10h d90");
    assertEquals(expected, trace.subList(trace.size() - expected.size(), trace.size()));
  }

  @Test
  public void goingBackRestoresTheStartOfTheFrameAndHiddenObjectsAreNotPainted()
      throws Exception {
    add("setDelay(0)", "c circle(10,10,5,255,0,0,true)", "c.moveAbsolute(110,10,10)",
        "c.setActive(false)");
    finish();
    painter.play();
    awaitLast("c110h");
    assertEquals(WHITE, pixel(110, 10));

    // One step back from the hide frame shows c again at 110; a second one returns to the start of
    // the move frame, with c at 10 and 110 white again.
    painter.stepBackward();
    awaitLast("c110");
    assertEquals(RED, pixel(110, 10));

    painter.stepBackward();
    awaitLast("c10");
    assertEquals(RED, pixel(10, 10));
    assertEquals(WHITE, pixel(110, 10));

    // stop empties the scene and clears the image.
    painter.stop();
    awaitLast("");
    assertEquals(WHITE, pixel(10, 10));

    painter.play();
    awaitLast("c110h");
  }

  @Test
  public void playWaitsForFramesUntilTheGatherIsFinished() throws Exception {
    add("setDelay(0)", "c circle(10,10,5,255,0,0,true)");
    // The gather is not finished, so the painter waits for more frames instead of ending.
    painter.play();
    awaitLast("c10");

    add("c.moveAbsolute(30,10,2)");
    awaitLast("c30");
    int played = trace.size();
    finish();

    painter.playReverse();
    awaitLast("");
    // Reverse play passes c20, the middle step of the 2-step move from 10 to 30.
    assertTrue(trace.subList(played, trace.size()).contains("c20"));
    assertEquals(WHITE, pixel(10, 10));
  }
}
