/*
 * Drives the JLeoFrame player with a small script written to a temporary folder: a size, a red
 * circle that moves, and a blue image. One test waits for the progress bar to fill, presses Play
 * and samples the painted content pane until the circle's red arrives at its target. The other
 * calls main with and without a script path and counts the frames it opened. find and pixel serve
 * both tests: a recursive component search and a render of a component into an off-screen image.
 */
package lanneVia;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JProgressBar;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JLeoFrameTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Depth-first search for the first component of a type, optionally matched by tooltip; the
   * JComponent cast is only reached when tip is not null.
   */
  private static Component find(Container c, Class type, String tip) {
    for (Component k : c.getComponents()) {
      if (type.isInstance(k) && (tip == null || tip.equals(((JComponent)k).getToolTipText()))) {
        return k;
      }
      if (k instanceof Container) {
        Component f = find((Container)k, type, tip);
        if (f != null) {
          return f;
        }
      }
    }
    return null;
  }

  /**
   * Paints the component into an RGB image of its own size and masks off the alpha byte, so pure
   * red compares as 0xff0000.
   */
  private static int pixel(Component painter, int x, int y) {
    BufferedImage shot = new BufferedImage(painter.getWidth(), painter.getHeight(),
        BufferedImage.TYPE_INT_RGB);
    Graphics2D g = shot.createGraphics();
    painter.paint(g);
    g.dispose();
    return shot.getRGB(x, y) & 0xffffff;
  }

  private File script() throws Exception {
    BufferedImage blue = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = blue.createGraphics();
    g.setColor(java.awt.Color.BLUE);
    g.fillRect(0, 0, 10, 10);
    ImageIO.write(blue, "png", tmp.newFile("pic.png"));
    File f = tmp.newFile("demo.script");
    // The circle starts at 20,20 and moves to 400,200 with 5 as the third argument, and the 10 by
    // 10 image at 200,100 covers 205,105.
    Files.writeString(f.toPath(), "setSize(500,300)\nsetDelay(0)\nbegin()\n"
        + "c circle(20,20,10,255,0,0,true)\ni image(200,100,\"pic.png\")\nend()\n"
        + "c.moveAbsolute(400,200,5)\n");
    return f;
  }

  @Test
  public void playsAScriptAtItsSizeWithItsControls() throws Exception {
    JLeoFrame f = new JLeoFrame(script());
    assertEquals(500, f.width);
    assertEquals(300, f.height);
    JProgressBar bar = (JProgressBar)find(f.getContentPane(), JProgressBar.class, null);
    // One 5-second deadline covers both the loading and the playback waits, so a stalled player
    // fails the test instead of hanging it.
    long end = System.currentTimeMillis() + 5000;
    while (bar.getValue() < bar.getMaximum() && System.currentTimeMillis() < end) {
      Thread.sleep(20);
    }
    assertEquals(bar.getMaximum(), bar.getValue());

    ((AbstractButton)find(f.getContentPane(), AbstractButton.class, "Play")).doClick();
    // The first child of the content pane is taken as the drawing surface that is sampled.
    Component painter = f.getContentPane().getComponent(0);
    while (pixel(painter, 400, 200) != 0xff0000 && System.currentTimeMillis() < end) {
      Thread.sleep(20);
    }
    assertEquals(0xff0000, pixel(painter, 400, 200));
    assertEquals(0x0000ff, pixel(painter, 205, 105));
    f.dispose();
  }

  @Test
  public void mainOpensTheScriptItIsGivenOrAnEmptyPlayer() throws Exception {
    File s = script();
    JLeoFrame.main(new String[] {s.getPath()});
    JLeoFrame.main(new String[0]);
    int opened = 0;
    for (Frame w : Frame.getFrames()) {
      // An empty title marks the player opened without a script, and each match is disposed.
      // Exactly two showing frames are expected.
      if (w.isShowing() && (w.getTitle().equals(s.getName()) || w.getTitle().equals(""))) {
        opened++;
        w.dispose();
      }
    }
    assertEquals(2, opened);
  }
}
