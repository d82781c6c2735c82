/*
 * Builds the editor window and ties every control to one shared LeoState, which the board, the
 * object colour button, the id label, the two interframe fields and the grid check box observe so
 * they follow its changes. The first tool bar holds toggle buttons in one group, each swapping the
 * drawing tool attached to the board; the second edits the selected objects. Most menu items call
 * LeoState directly. Saving and playing go through save, saveAs and write, so a failed write shows
 * a dialog and keeps Play from launching. main builds the window on the Swing event thread.
 */
package lorbeNia;

import lorbeNia.board.JLeoBoard;
import lorbeNia.set.objects.GraphicObject;
import lorbeNia.toolset.BackgroundColorChooser;
import lorbeNia.toolset.CircleInputAdapter;
import lorbeNia.toolset.ForegroundColorChooser;
import lorbeNia.toolset.GOColorButton;
import lorbeNia.toolset.GOColorInterframeTextField;
import lorbeNia.toolset.GOIdentifierLabel;
import lorbeNia.toolset.GOInterframeTextField;
import lorbeNia.toolset.LeoImageInputAdapter;
import lorbeNia.toolset.LineInputAdapter;
import lorbeNia.toolset.OvalInputAdapter;
import lorbeNia.toolset.PolygonInputAdapter;
import lorbeNia.toolset.RectangleInputAdapter;
import lorbeNia.toolset.SelectInputAdapter;
import lorbeNia.toolset.TextInputAdapter;
import lorbeNia.toolset.ToolsetInputAdapter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JColorChooser;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * The editor's main window and start: the board on a desktop, two tool bars (drawing tools, then
 * colours and the fields of the selected object), the frame thumbnails and the menus, each menu
 * item calling the LeoState method that does its job.
 */
public class JLeoBuilder extends JFrame {
  /**
   * The one LeoState that every control below reads and edits; observers are registered on it once
   * in the constructor, so New and Open act on this same object.
   */
  LeoState state;
  JLeoBoard board;
  /**
   * The tool now attached to the board; null only until the constructor selects the Select tool,
   * and selectTool compares against it to detach the old one.
   */
  private ToolsetInputAdapter currentTool;
  /**
   * Holds every tool button, so pressing one releases the one pressed before.
   */
  private ButtonGroup toolGroup = new ButtonGroup();

  public JLeoBuilder() {
    super("JLeoBuilder");
    setDefaultCloseOperation(EXIT_ON_CLOSE);

    state = new LeoState();
    Dimension size = state.getSize();
    board = new JLeoBoard(state.getDocumentName(), size.width, size.height, state);
    // The board observes state, so changes made through menus or fields reach it.
    state.addObserver(board);
    JDesktopPane desktop = new JDesktopPane();
    desktop.add(board);
    board.setLocation(10, 10);
    // The board frame is at most 440x440, plus its 10 px margin on both sides.
    desktop.setPreferredSize(new Dimension(460, 460));

    JToolBar tools = new JToolBar();
    SelectInputAdapter select = new SelectInputAdapter(state);
    addTool(tools, "Select", select).setSelected(true);
    // setSelected does not fire the button's action listener, so the Select tool must be attached
    // here by hand.
    selectTool(select);
    addTool(tools, "Line", new LineInputAdapter(state));
    addTool(tools, "Circle", new CircleInputAdapter(state, false));
    addTool(tools, "Filled circle", new CircleInputAdapter(state, true));
    addTool(tools, "Oval", new OvalInputAdapter(state, false));
    addTool(tools, "Filled oval", new OvalInputAdapter(state, true));
    // Of the two flags, only the second differs between the outline and the filled rectangle
    // button.
    addTool(tools, "Rectangle", new RectangleInputAdapter(state, false, false));
    addTool(tools, "Filled rectangle", new RectangleInputAdapter(state, false, true));
    addTool(tools, "Polygon", new PolygonInputAdapter(state, false));
    addTool(tools, "Filled polygon", new PolygonInputAdapter(state, true));
    addTool(tools, "Text", new TextInputAdapter(state));
    addTool(tools, "Image", new LeoImageInputAdapter(state));

    JToolBar props = new JToolBar();
    props.add(new ForegroundColorChooser(desktop, state));
    props.add(new BackgroundColorChooser(desktop, state));
    props.addSeparator();
    final GOColorButton colorButton = new GOColorButton(Color.LIGHT_GRAY);
    colorButton.addActionListener(e -> {
      // The dialog starts at the button's current colour; cancelling returns null and changes
      // nothing.
      Color c = JColorChooser.showDialog(this, "Choose object color", colorButton.getBackground());
      if (c != null) {
        state.setSelectionColorForward(c);
      }
    });
    state.addObserver(colorButton);
    props.add(colorButton);
    GOIdentifierLabel idLabel = new GOIdentifierLabel();
    state.addObserver(idLabel);
    props.add(idLabel);
    // The first field sets movement interframes, the second colour interframes.
    addInterframeField(props, new GOInterframeTextField(Color.WHITE), true);
    addInterframeField(props, new GOColorInterframeTextField(Color.WHITE), false);

    JPanel bars = new JPanel(new BorderLayout());
    bars.add(tools, BorderLayout.NORTH);
    bars.add(props, BorderLayout.SOUTH);

    // Thumbnails scroll sideways only; the vertical bar is never shown.
    JScrollPane thumbs = new JScrollPane(new JLeoThumbnailList(state),
                                         JScrollPane.VERTICAL_SCROLLBAR_NEVER,
                                         JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

    getContentPane().add(bars, BorderLayout.NORTH);
    getContentPane().add(desktop, BorderLayout.CENTER);
    getContentPane().add(thumbs, BorderLayout.SOUTH);
    setJMenuBar(createMenus());
    // pack sizes the window from the preferred sizes, among them the 460x460 desktop.
    pack();
  }

  /**
   * Adds a toggle button that makes tool the board's input adapter.
   */
  private JToggleButton addTool(JToolBar bar, String name, final ToolsetInputAdapter tool) {
    JToggleButton b = new JToggleButton(name);
    b.setMargin(new Insets(2, 4, 2, 4));
    // Each listener captures its own tool; pressing the current tool's button again does nothing,
    // through selectTool's check.
    b.addActionListener(e -> selectTool(tool));
    toolGroup.add(b);
    bar.add(b);
    return b;
  }

  private void selectTool(ToolsetInputAdapter tool) {
    // Compared by identity, so the current tool is never attached to the board twice.
    if (tool != currentTool) {
      if (currentTool != null) {
        // The old tool is told it is deselected and detached before the new one is added, so one
        // tool is attached at a time.
        currentTool.toolDeselected();
        board.removeToolsetAdapter(currentTool);
      }
      currentTool = tool;
      board.addToolsetAdapter(tool);
    }
  }

  /**
   * Enter in the field sets its number as the movement (or colour) interframe count of each
   * selected object; a text that is no number is ignored.
   */
  private void addInterframeField(JToolBar bar, final JTextField field, final boolean movement) {
    field.addActionListener(e -> {
      int n;
      try {
        // trim lets spaces through: " 12 " gives 12, while "1.5" or an empty field throws and the
        // handler returns with the selection untouched.
        n = Integer.parseInt(field.getText().trim());
      } catch (NumberFormatException ex) {
        return;
      }
      for (int i = 0; i < state.getSelection().size(); i++) {
        // Each selected element is cast to GraphicObject.
        GraphicObject obj = (GraphicObject)state.getSelection().get(i);
        if (movement) {
          obj.setMovementInterFrames(n);
        } else {
          obj.setColorInterFrames(n);
        }
      }
      // Observers are notified once, after every selected object has the new count.
      state.stateChanged();
    });
    // Both field classes are cast to Observer here, so a field class that is not one would throw
    // ClassCastException.
    state.addObserver((Observer)field);
    bar.add(field);
  }

  private JMenuBar createMenus() {
    JMenuBar bar = new JMenuBar();
    JMenu file = menu(bar, "File");
    item(file, "New", e -> state.reset());
    item(file, "Open", e -> {
      JFileChooser fc = new JFileChooser();
      if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
        state.load(fc.getSelectedFile());
      }
    });
    item(file, "Save", e -> save());
    item(file, "Save As", e -> saveAs());
    item(file, "Play", e -> play());
    file.addSeparator();
    item(file, "Exit", e -> System.exit(0));

    JMenu frame = menu(bar, "Frame");
    item(frame, "New", e -> state.newFrame());
    item(frame, "Remove", e -> state.removeCurrentFrame());
    item(frame, "Previous", e -> state.prevFrame());
    item(frame, "Next", e -> state.nextFrame());

    JMenu object = menu(bar, "Object");
    item(object, "Remove from frame", e -> state.removeSelection());
    item(object, "Destroy in all frames", e -> state.destroySelectionAsk());
    item(object, "Duplicate", e -> state.duplicateSelection());
    object.addSeparator();
    // The four layer moves share one method, told apart by a LeoState constant.
    item(object, "Bring to front", e -> state.shiftSelectionLayerForward(LeoState.BRING_TO_FRONT));
    item(object, "Send to back", e -> state.shiftSelectionLayerForward(LeoState.SEND_TO_BACK));
    item(object, "Bring forward", e -> state.shiftSelectionLayerForward(LeoState.BRING_FORWARD));
    item(object, "Send backward", e -> state.shiftSelectionLayerForward(LeoState.SEND_BACKWARD));
    object.addSeparator();
    item(object, "Hide", e -> state.setSelectionActiveForward(false));
    item(object, "Show", e -> state.setSelectionActiveForward(true));

    JMenu options = menu(bar, "Options");
    final JCheckBoxMenuItem grid = new JCheckBoxMenuItem("Grid on/off");
    // isSelected is read after the click has already toggled the check box.
    grid.addActionListener(e -> state.setGridActive(grid.isSelected()));
    // New and Open turn the grid off; the check box follows.
    state.addObserver((o, arg) -> grid.setSelected(state.getGridActive()));
    options.add(grid);
    item(options, "Grid size", e -> {
      // Exactly one number is taken and passed on as typed; "10,20" or Cancel leaves the grid size
      // unchanged.
      int[] n = askNumbers("Grid size:", "" + state.getGridSize());
      if (n != null && n.length == 1) {
        state.setGridSize(n[0]);
      }
    });
    item(options, "Board size", e -> {
      Dimension d = state.getSize();
      // Prefilled as width and height, such as "400,300"; both must be positive, so "400" alone or
      // "0,300" is ignored.
      int[] n = askNumbers("Board size (width,height):", d.width + "," + d.height);
      if (n != null && n.length == 2 && n[0] > 0 && n[1] > 0) {
        state.setSize(new Dimension(n[0], n[1]));
      }
    });
    item(options, "Delay", e -> {
      // One number of zero or more; "-1" is ignored.
      int[] n = askNumbers("Delay after each step (tenths of a second):", "" + state.getDelay());
      if (n != null && n.length == 1 && n[0] >= 0) {
        state.setDelay(n[0]);
      }
    });
    return bar;
  }

  private JMenu menu(JMenuBar bar, String name) {
    JMenu m = new JMenu(name);
    bar.add(m);
    return m;
  }

  private void item(JMenu menu, String name, ActionListener action) {
    JMenuItem i = new JMenuItem(name);
    i.addActionListener(action);
    menu.add(i);
  }

  /**
   * Asks for comma separated integers; null when cancelled or when one is no number.
   */
  private int[] askNumbers(String question, String value) {
    String s = JOptionPane.showInputDialog(this, question, value);
    // showInputDialog returns null when the dialog is cancelled.
    if (s == null) {
      return null;
    }
    // "3, 4" gives {3, 4}; split drops trailing empty parts, so "4," gives {4}, while an empty
    // answer gives one empty part that fails parsing and returns null.
    String[] parts = s.split(",");
    int[] n = new int[parts.length];
    try {
      for (int i = 0; i < parts.length; i++) {
        n[i] = Integer.parseInt(parts[i].trim());
      }
    } catch (NumberFormatException e) {
      return null;
    }
    return n;
  }

  /**
   * Saves to the current file, or asks for one when the document was never saved. Returns
   * whether the document was written.
   */
  private boolean save() {
    // A document with no file yet goes through the file chooser instead.
    if (state.getNeverSaved()) {
      return saveAs();
    }
    return write(() -> state.translateToFile());
  }

  private boolean saveAs() {
    JFileChooser fc = new JFileChooser();
    // Cancelling counts as not written, so play stops there too.
    if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
      return false;
    }
    File f = fc.getSelectedFile();
    // The document name changes only after the write succeeds, so a failed Save As keeps the old
    // name.
    if (!write(() -> state.translateToFile(f.getPath()))) {
      return false;
    }
    state.setDocumentName(f.getName());
    return true;
  }

  /**
   * Runs a save, showing its failure (a JLeoException, or an unopened file) in a dialog.
   */
  private boolean write(Runnable saving) {
    try {
      saving.run();
      return true;
    } catch (RuntimeException e) {
      JOptionPane.showMessageDialog(this, "Could not save: " + e.getMessage(), "Save",
                                    JOptionPane.ERROR_MESSAGE);
      return false;
    }
  }

  /**
   * Saves, then plays the script in a player of its own, since closing a JLeoFrame ends its JVM.
   */
  private void play() {
    // The player is handed a path and reads the script from it, so unsaved edits would not reach
    // it; a cancelled or failed save stops here.
    if (!save()) {
      return;
    }
    // The java launcher of the running JVM, started with the same class path, so the player class
    // is found without further setup.
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    try {
      // inheritIO sends the player's output to this console; the process is started and not waited
      // on, so the editor stays usable.
      new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                         "lanneVia.JLeoFrame", state.getPathName()).inheritIO().start();
    } catch (IOException e) {
      JOptionPane.showMessageDialog(this, "Could not start the player: " + e.getMessage(), "Play",
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  public static void main(String[] args) {
    // Swing components are created on the event dispatch thread.
    SwingUtilities.invokeLater(() -> new JLeoBuilder().setVisible(true));
  }
}
