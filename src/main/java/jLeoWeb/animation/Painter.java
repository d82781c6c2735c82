package jLeoWeb.animation;

import jLeoWeb.buffer.Gather;
import jLeoWeb.command.ICommand;
import lorbeNia.set.GOVector;
import lorbeNia.set.objects.GraphicObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * The player's slide. It runs the commands of a {@link jLeoWeb.buffer.Gather Gather}, one frame
 * each, on a scene of graphic objects, paints every step into an image and shows that image.
 * <br /><br />
 * A worker thread does the running; the controls only tell it what to do next, so they never wait
 * for it. Before frame k runs forward, the scene and background are kept as snapshot k, so that
 * going back puts them as they stood at the start of that frame.
 */
public class Painter extends JComponent {
  // What the worker is told to do.
  private static final int IDLE = 0, FORWARD = 1, BACKWARD = 2, STEP_FORWARD = 3,
      STEP_BACKWARD = 4, STOP = 5;

  private final Gather gather;
  private final Image img;
  private final Graphics g;
  private final int width, height;
  private final Thread worker;
  private volatile int mode = IDLE;
  // The pause after each painted step, in milliseconds.
  private volatile int delay = 100;

  // Only the worker touches these (and the commands it runs). The scene stands at the start of
  // frame `frame`, or, when `current` is not null, at step `shown` of the `steps` steps of
  // `current`, the command of frame `frame`.
  private GOVector scene = new GOVector();
  private Color bgColor = Color.WHITE;
  private final Vector snapshots = new Vector();
  private int frame;
  private ICommand current;
  private int steps, shown;

  /**
   * g draws into img, which has the size w by h. The painter places itself at 0,0 with that size.
   */
  public Painter(Gather gat, Image img, Graphics g, int w, int h) {
    gather = gat;
    this.img = img;
    this.g = g;
    width = w;
    height = h;
    setBounds(0, 0, w, h);
    snapshots.add(new Snapshot(scene, bgColor));
    render();
    worker = new Thread(this::work, "jLeoWeb.animation.Painter");
    worker.setDaemon(true);
    worker.start();
  }

  /** The objects on the slide, in layer order; the commands change them. */
  public GOVector getScene() {
    return scene;
  }

  public void setBgColor(Color c) {
    bgColor = c;
  }

  /** The pause after each painted step, in tenths of a second. */
  public void setDelay(int tenths) {
    delay = tenths * 100;
  }

  public void play() { order(FORWARD); }
  public void playReverse() { order(BACKWARD); }
  public void pause() { order(IDLE); }
  public void stop() { order(STOP); }
  public void stepForward() { order(STEP_FORWARD); }
  public void stepBackward() { order(STEP_BACKWARD); }

  public void faster() {
    delay = delay / 2;
  }

  public void slower() {
    delay = Math.max(delay * 2, 50);
  }

  protected void paintComponent(Graphics screen) {
    screen.drawImage(img, 0, 0, this);
  }

  /**
   * The interrupt wakes the worker wherever it waits: in a pause, for a frame or for an order.
   */
  private synchronized void order(int m) {
    mode = m;
    worker.interrupt();
  }

  /** Ends order m, unless another one came meanwhile. */
  private synchronized void finished(int m) {
    if (mode == m) {
      mode = IDLE;
    }
  }

  private synchronized void awaitOrder() throws InterruptedException {
    while (mode == IDLE) {
      wait();
    }
  }

  private void work() {
    while (true) {
      int m = mode;
      try {
        if (m == IDLE) {
          awaitOrder();
          continue;
        }
        if (m == FORWARD) {
          while (forward(m)) { }
        } else if (m == BACKWARD) {
          while (backward(m)) { }
        } else if (m == STEP_FORWARD) {
          forward(m);
        } else if (m == STEP_BACKWARD) {
          stepBack();
        } else {
          current = null;
          frame = 0;
          restore(0);
        }
        finished(m);
      } catch (InterruptedException e) {
        // A new order: look at the mode again.
      } catch (RuntimeException e) {
        // A failing command halts the run, and the controls still work.
        e.printStackTrace();
        finished(m);
      }
    }
  }

  /**
   * Runs the frame in hand, or else the next one, to its end. False when the script has no more
   * frames or the mode changed.
   */
  private boolean forward(int m) throws InterruptedException {
    if (current == null) {
      ICommand cmd = frameAt(frame);
      if (cmd == null) {
        return false;
      }
      snapshots.setSize(frame);
      snapshots.add(new Snapshot(scene, bgColor));
      current = cmd;
      steps = cmd.start(this);
      shown = 0;
      if (steps == 0) {
        render();
      }
    }
    while (shown < steps) {
      if (mode != m) {
        return false;
      }
      shown++;
      current.step(this, shown);
      render();
      Thread.sleep(delay);
    }
    current = null;
    frame++;
    return true;
  }

  /**
   * Plays the frame in hand, or else the one before, backwards to its start. False at the first
   * frame or when the mode changed.
   */
  private boolean backward(int m) throws InterruptedException {
    if (current == null) {
      if (frame == 0) {
        return false;
      }
      frame--;
      current = (ICommand)gather.get(frame);
      shown = Integer.MAX_VALUE;
    }
    // Steps are absolute, so starting the frame again from its snapshot lets them run backwards.
    setScene(frame);
    steps = current.start(this);
    shown = Math.min(shown, steps);
    current.step(this, shown);
    while (shown > 0) {
      if (mode != m) {
        return false;
      }
      shown--;
      current.step(this, shown);
      render();
      Thread.sleep(delay);
    }
    current = null;
    restore(frame);
    return true;
  }

  /** Puts the scene back at the start of the frame in hand, or else of the one before. */
  private void stepBack() {
    if (current == null && frame > 0) {
      frame--;
    }
    current = null;
    restore(frame);
  }

  /** Frame k, waiting while the retriever has not read it yet; null past the last frame. */
  private ICommand frameAt(int k) throws InterruptedException {
    synchronized (gather) {
      while (gather.size() <= k && !gather.isFinished()) {
        gather.wait();
      }
      return k < gather.size() ? (ICommand)gather.get(k) : null;
    }
  }

  private void restore(int k) {
    setScene(k);
    render();
  }

  private void setScene(int k) {
    Snapshot s = (Snapshot)snapshots.get(k);
    scene = (GOVector)s.scene.clone();
    bgColor = s.bgColor;
  }

  /** Paints the background, then the active objects in layer order, into the image. */
  private void render() {
    g.setColor(bgColor);
    g.fillRect(0, 0, width, height);
    for (int i = 0; i < scene.size(); i++) {
      GraphicObject obj = (GraphicObject)scene.get(i);
      if (obj.getActive()) {
        obj.draw(this, (Graphics2D)g);
      }
    }
    repaint();
  }

  /** A copy of the scene and background at the start of a frame. */
  private static class Snapshot {
    final GOVector scene;
    final Color bgColor;

    Snapshot(GOVector scene, Color bgColor) {
      this.scene = (GOVector)scene.clone();
      this.bgColor = bgColor;
    }
  }
}
