/*
 * Drives the JLeoBuilder editor on the event dispatch thread, checking b.state after each step.
 * The steps are a Rectangle tool drag on the board, the Frame menu's New item, a Select click and
 * the Object menu's Hide item. A second test runs TextInputAdapter.mouseClicked on its own thread
 * because it waits on input dialogs, and answer fills each dialog and presses OK. onEdt, mouse,
 * click and find are shared helpers: they run code on the EDT with its exception rethrown, build
 * mouse events, press a button by its text and search components and menu contents.
 */
package lorbeNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import lorbeNia.board.LeoBoardPanel;
import lorbeNia.set.objects.GraphicObject;
import lorbeNia.set.objects.RectangleGO;
import lorbeNia.set.objects.TextGO;
import lorbeNia.toolset.TextInputAdapter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Builds the editor window and uses it as a user would: a tool button, mouse drags on the board
 * and menu items.
 */
public class JLeoBuilderTest {
  /**
   * A field holds the builder because the lambda that creates it runs on the EDT and later code
   * must reach it; a captured local would have to be effectively final.
   */
  private JLeoBuilder b;

  @Test
  public void toolsAndMenusChangeTheState() throws Throwable {
    onEdt(() -> {
      b = new JLeoBuilder();
      b.setVisible(true);
    });
    try {
      Component panel = find(b.board, LeoBoardPanel.class);
      onEdt(() -> {
        click(b.getContentPane(), "Rectangle");
        // Pressing at 50,60, dragging and releasing at 150,120 must create one rectangle whose
        // position is the press point 50,60.
        mouse(panel, MouseEvent.MOUSE_PRESSED, 50, 60);
        mouse(panel, MouseEvent.MOUSE_DRAGGED, 100, 90);
        mouse(panel, MouseEvent.MOUSE_DRAGGED, 150, 120);
        mouse(panel, MouseEvent.MOUSE_RELEASED, 150, 120);
      });
      assertEquals(1, b.state.currentFrame().size());
      GraphicObject rect = (GraphicObject)b.state.currentFrame().get(0);
      assertTrue(rect instanceof RectangleGO);
      assertEquals(50, rect.getX());
      assertEquals(60, rect.getY());

      // New adds a second frame and makes it current, so both counts become 2.
      onEdt(() -> click(find(b.getJMenuBar(), "Frame"), "New"));
      assertEquals(2, b.state.maxFrameN());
      assertEquals(2, b.state.currentFrameN());

      onEdt(() -> {
        click(b.getContentPane(), "Select");
        // The click at 100,90 lies inside the copied rectangle's span of 50 to 150 by 60 to 120,
        // so it selects that object.
        mouse(panel, MouseEvent.MOUSE_PRESSED, 100, 90);
        mouse(panel, MouseEvent.MOUSE_RELEASED, 100, 90);
      });
      assertEquals(1, b.state.getSelection().size());
      onEdt(() -> click(find(b.getJMenuBar(), "Object"), "Hide"));
      // Hide deactivates the object only in the current frame, and the copy in frame 0 stays
      // active.
      assertFalse(((GraphicObject)b.state.currentFrame().get(0)).getActive());
      assertTrue(((GraphicObject)b.state.getFrame(0).get(0)).getActive());
    } finally {
      onEdt(() -> b.dispose());
    }
  }

  @Test
  public void textToolReadsTheSizeTyped() throws Throwable {
    LeoState state = new LeoState();
    TextInputAdapter tool = new TextInputAdapter(state);
    MouseEvent e = new MouseEvent(new JPanel(), MouseEvent.MOUSE_CLICKED, 0, 0, 20, 40, 1, false,
        MouseEvent.BUTTON1);
    // mouseClicked blocks while its dialogs show, so it runs on a thread while answer supplies the
    // text and then the size. " 30 " must give size 30 and "big" size 12, as the two box
    // comparisons check.
    for (String size : new String[] {" 30 ", "big"}) {
      Thread t = new Thread(() -> tool.mouseClicked(e));
      t.start();
      answer("Hi");
      answer(size);
      // The join lets the second click start only after the first has finished or 5 seconds have
      // passed.
      t.join(5000);
    }
    assertEquals(new TextGO("t", 20, 40, 30, Color.BLACK, "Hi").getBoundingBox(),
        ((GraphicObject)state.currentFrame().get(0)).getBoundingBox());
    assertEquals(new TextGO("t", 20, 40, 12, Color.BLACK, "Hi").getBoundingBox(),
        ((GraphicObject)state.currentFrame().get(1)).getBoundingBox());
  }

  /**
   * Types the answer into the input dialog that is showing, then presses OK.
   */
  private static void answer(String text) throws Throwable {
    // Polls every 20 ms until some JDialog shows; if several show, the last one in
    // Window.getWindows is taken.
    JDialog shown = null;
    while (shown == null) {
      Thread.sleep(20);
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing()) {
          shown = (JDialog)w;
        }
      }
    }
    JDialog d = shown;
    onEdt(() -> {
      ((JTextField)find(d, JTextField.class)).setText(text);
      click(d, "OK");
    });
    // Waiting for the dialog to close keeps the next answer from finding this same dialog again.
    while (d.isShowing()) {
      Thread.sleep(20);
    }
  }

  /**
   * invokeAndWait wraps what the EDT code throws, assertion errors included, and rethrowing the
   * cause fails the test with the original error.
   */
  private static void onEdt(Runnable r) throws Throwable {
    try {
      SwingUtilities.invokeAndWait(r);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    }
  }

  private static void mouse(Component c, int id, int x, int y) {
    // Press and drag carry BUTTON1_DOWN_MASK while release carries no modifiers. Drags give
    // NOBUTTON as their button and the others give BUTTON1.
    boolean release = id == MouseEvent.MOUSE_RELEASED;
    c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
        release ? 0 : InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
        id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1));
  }

  private static void click(Component in, String text) {
    ((AbstractButton)find(in, text)).doClick();
  }

  /**
   * Depth-first search, through menus too, for a component of a class or a button with a text.
   */
  private static Component find(Component c, Object key) {
    // A Class key matches by instance, and any other key is compared with a button's text.
    if (key instanceof Class ? ((Class)key).isInstance(c)
        : c instanceof AbstractButton && key.equals(((AbstractButton)c).getText())) {
      return c;
    }
    // A JMenu's items come from getMenuComponents because they sit in its popup, not among its own
    // components.
    Component[] kids = c instanceof JMenu ? ((JMenu)c).getMenuComponents()
        : c instanceof Container ? ((Container)c).getComponents() : new Component[0];
    for (Component k : kids) {
      Component f = find(k, key);
      if (f != null) {
        return f;
      }
    }
    return null;
  }
}
