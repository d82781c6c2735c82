/*
 * Holds an editable animation as an ordered list of frames, each a GOVector of graphic objects,
 * together with the current frame, a selection, canvas size, colors, delay and grid settings, and
 * notifies Observers after visible changes. load reads a script line by line and turns each Parser
 * command into calls back on this state that build the frames. translateToFile writes the frames
 * back out through JLeoTranslator as per-frame differences. Frames are numbered from 1 in
 * currentFrameNumber and maxFrameNumber, while frameVector is indexed from 0, so frame n lives at
 * index n-1. Methods whose names end in Forward reach from the current frame through the last one,
 * and most edits mark the document dirty.
 */
package lorbeNia;

import lorbeNia.set.GOVector;
import lorbeNia.set.objects.GraphicObject;
import lorbeNia.set.objects.LineGO;

import lorbeNia.production.ApplicationFilereader;
import lorbeNia.production.JLeoTranslator;

import jLeoWeb.command.ICommand;
import jLeoWeb.production.Parser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JOptionPane;

public class LeoState extends Observable {
  /**
   * Modes for shiftObject; they choose how far an object moves in its frame's order, where the
   * last index counts as the front.
   */
  public static final int BRING_TO_FRONT = 0;
  public static final int SEND_TO_BACK = 1;
  public static final int BRING_FORWARD = 2;
  public static final int SEND_BACKWARD = 3;
  /**
   * Frame n is at index n-1; newFrame and removeCurrentFrame keep maxFrameNumber equal to this
   * vector's size.
   */
  private Vector frameVector;
  private int currentFrameNumber;
  private int maxFrameNumber;
  private String documentName;
  private String pathName;
  /**
   * True until load or translateToFile completes; dirtyBit is set by edits and cleared by reset,
   * load and a finished save.
   */
  private boolean neverSaved;
  private boolean dirtyBit;
  /**
   * Last number handed out by getNewID; load sets it from the parser so new ids follow those read
   * from the file.
   */
  private int objCounter;
  private Color foregroundColor;
  private Color backgroundColor;
  private int delay;
  /**
   * Emptied by deselect whenever the current frame changes or a frame is added or removed.
   */
  private GOVector selectedObjs;
  private int xSize;
  private int ySize;
  private boolean gridActive;
  private int gridSize;
  /**
   * The constructor is package-private, and reset builds the single empty first frame.
   */
  LeoState() {
    super();
    reset();
  }
  /**
   * Each begin…end block, and each command that is not an instruction (noop counts as one of
   * these), opens a new frame after the first by copying the current frame through newFrame, then
   * applies its commands to that frame. Example: "begin / A / end / begin / B / end" gives frame 1
   * with A's effect and frame 2 as a copy of frame 1 with B's effect.
   */
  public void load(File file) {
    reset();
    neverSaved = false;
    setDocumentName(file.getName());
    setPathName(file.getPath());
    ApplicationFilereader reader = new ApplicationFilereader(file);
    Parser par = new Parser(file.getParent());
    ICommand c = null;
    String s = null;
    boolean firstTime = true;
    boolean lastCmdNotUnderstood = false;
    while ((s = reader.Read()) != null) {
      c = par.getCommand(s);
      if (c != null && "begin".equals(c.getCommand())) {
        // a begin/end block collects several commands into one frame
        ICommand cc = null;
        boolean foundCommand = true;
        // Frame 1 already exists from reset, so only later blocks call newFrame; a begin right
        // after an unreadable line reuses the current frame instead.
        if (!firstTime) {
          if (!lastCmdNotUnderstood) {
            newFrame();
          }
        }
        lastCmdNotUnderstood = false;
        while (foundCommand) {
          if ((s = reader.Read()) != null) {
            // Any line that starts with "end" closes the block, whatever follows it on the line.
            if (s.length() >= "end".length()) {
              if ("end".equals(s.substring(0, "end".length()))) {
                break;
              }
            }
            cc = par.getCommand(s);
            // A nested begin or an unparsable line ends the block without an end marker; that line
            // is consumed and the outer loop carries on with the next one.
            if (cc != null && !"begin".equals(cc.getCommand())) {
              cc.modifyBuilderState(this);
              firstTime = false;
            } else {
              foundCommand = false;
            }
          } else {
            foundCommand = false;
          }
        }
        // An empty block is a frame too.
        firstTime = false;
      } else if (c != null) {
        // Instructions, other than noop, act on the current frame without opening a new one.
        if (c.getType() != ICommand.INSTRUCTION || "noop".equals(c.getCommand())) {
          if (!firstTime) {
            newFrame();
          }
          firstTime = false;
        }
        c.modifyBuilderState(this);
      } else {
        // Blank lines are skipped silently; any other unknown line is reported on standard output.
        if (!s.equals("") && !s.equals("\n")) {
          System.out.println("line not understood: " + s);
          lastCmdNotUnderstood = true;
        }
      }
    }
    objCounter = par.getMaxIDCount();
     
    reader.Close();
    // Loading leaves the view on frame 1; gotoFrame does nothing if it is already there.
    gotoFrame(1);
    // Cleared here because newFrame and the commands applied during loading set the dirty flag.
    dirtyBit = false;
    stateChanged();
  }
  /**
   * With maxFrameNumber at 0, newFrame adds one empty GOVector, and currentFrameNumber stays 1
   * because nextFrame only advances below maxFrameNumber. The dirty flag is cleared afterwards,
   * which undoes newFrame's setDirty.
   */
  public void reset() {
    maxFrameNumber = 0;
    frameVector = new Vector();
    selectedObjs = new GOVector();
    currentFrameNumber = 1;
    newFrame();
    documentName = "untitled";
    pathName = "";
    neverSaved = true;
    objCounter = 0;
    foregroundColor = Color.RED;
    backgroundColor = Color.WHITE;
    delay = 1;
    xSize = 400;
    ySize = 400;
    gridActive = false;
    gridSize = 10;
    dirtyBit = false;
    stateChanged();
  }
  /**
   * Observable.notifyObservers only reaches observers after setChanged, so every visible change is
   * routed through here; observers get no argument.
   */
  public void stateChanged() {
    setChanged();
    notifyObservers();
    clearChanged();
  }
  private void setDirty() {
    dirtyBit = true;
  }
  private void resetDirty() {
    dirtyBit = false;
  }
  public boolean getDirty() {
    return dirtyBit;
  }
  public int currentFrameN() {
    return currentFrameNumber;
  }
  public int maxFrameN() {
    return maxFrameNumber;
  }
  public String getDocumentName() {
    return documentName;
  }
  public void setDocumentName(String name) {
    if (name != null) {
      documentName = name;
      stateChanged();
    }
  }
  public String getPathName() {
    return pathName;
  }
  public boolean getNeverSaved() {
    return neverSaved;
  }
  public void setPathName(String path) {
    pathName = path; 
  }
  /**
   * Converts the 1-based current frame number to the vector's 0-based index.
   */
  public GOVector currentFrame() {
    return (GOVector)frameVector.get(currentFrameNumber - 1);
  }
  /**
   * Unlike currentFrame, this takes a 0-based index and answers null outside 0..maxFrameNumber-1.
   */
  public GOVector getFrame(int frameIndex) {
    if (0 <= frameIndex && frameIndex < maxFrameNumber) {
      return (GOVector)frameVector.get(frameIndex);
    } else {
      return null;
    }
  }
  public GOVector getSelection() {
    return selectedObjs;
  }
  public Dimension getSize() {
    return new Dimension(xSize, ySize);
  }
  /**
   * Changes the canvas size without marking the document dirty.
   */
  public void setSize(Dimension d) {
    xSize = (int)d.getWidth();
    ySize = (int)d.getHeight();
    stateChanged();
  }
  public void setGridActive(boolean b) {
    gridActive = b;
    stateChanged();
  }
  public boolean getGridActive() {
    return gridActive;
  }
  public int getGridSize() {
    return gridSize;  
  }
  public void setGridSize(int s) {
    // Sizes of zero or less keep the old value, so the modulo in gridAlign never uses zero.
    gridSize = s > 0 ? s : gridSize;
    // Observers hear about it only while the grid is shown, since that is the only case where the
    // change is visible.
    if (getGridActive()) { 
      stateChanged();
    }
  }
  /**
   * Inserts a clone of the current frame right after it and moves onto the copy, shifting later
   * frames up by one. Example: frames 1..3 with current 2 puts the copy at index 2, so it becomes
   * frame 3 and the old frame 3 becomes frame 4. maxFrameNumber must grow before nextFrame, or the
   * advance check would fail.
   */
  public void newFrame() {
    if (maxFrameNumber == 0) {
      frameVector.add(new GOVector());
    } else {
      frameVector.add(currentFrameNumber, currentFrame().clone());
    }
    maxFrameNumber++;
    nextFrame();
    deselect();
    stateChanged();
    setDirty();
  }
  /**
   * The last remaining frame is kept. Removing the final frame steps back by one so the current
   * number stays in range; otherwise the following frame slides into the current number.
   */
  public void removeCurrentFrame() {
    if (maxFrameNumber > 1) {
      frameVector.remove(currentFrameNumber - 1);
      if (currentFrameNumber == maxFrameNumber) {
        currentFrameNumber--;
      }
      maxFrameNumber--;
      deselect();
      stateChanged();
      setDirty();
    }
  }
  public void nextFrame() {
    if (currentFrameNumber < maxFrameNumber) { 
      currentFrameNumber++;
      deselect();
      stateChanged();
    }
  }
  public void prevFrame() {
    if (currentFrameNumber > 1) { 
      currentFrameNumber--;
      deselect();
      stateChanged();
    }
  }
  /**
   * Numbers outside 1..maxFrameNumber are ignored.
   */
  public void gotoFrame(int fn) {
    if (1 <= fn && fn <= maxFrameNumber && fn != currentFrameNumber) {
      currentFrameNumber = fn;
      deselect();
      stateChanged();
    }
  }
  /**
   * Each frame from the current one to the last gets its own clone of go, not go itself; the
   * clones share go's id, which the Forward methods rely on.
   */
  public void addForward(GraphicObject go) {
    for (int f = currentFrameNumber; f <= maxFrameNumber; f++) {
      ((GOVector)frameVector.get(f - 1)).add(go.clone());  
    }
    stateChanged();
    setDirty();
  }
  public void addCurrent(GraphicObject go) {
    // Unlike addForward, this stores go itself, and only in the current frame.
    currentFrame().add(go);
    stateChanged();
    setDirty();
  }
  /**
   * Ids are the counter's decimal string; for example, if the counter is 7 the call returns "8".
   */
  public String getNewID() {
    objCounter++;
    return "" + objCounter;
  }
  public Color getForegroundColor() {
    return foregroundColor;
  }
  public Color getBackgroundColor() {
    return backgroundColor;
  }
  public int getDelay() {
    return delay;
  }
  public void setForegroundColor(Color f) {
    foregroundColor = f;
  }
  public void setBackgroundColor(Color b) {
    backgroundColor = b;
  }
  public void setDelay(int d) {
    delay = d;
  }
  public void selectObject(GraphicObject obj) {
    if (!selectedObjs.contains(obj)) {
      selectedObjs.add(obj);
      stateChanged();
    }
  }
  public void deselectObject(GraphicObject obj) {
    if (selectedObjs.contains(obj)) {
      selectedObjs.remove(obj);
      stateChanged();
    }
  }
  public void deselect() {
    if (selectedObjs.size() != 0) {
      selectedObjs.clear();
      stateChanged();
    }
  }
  /**
   * Returns the last object whose bounding box holds the point, i.e. the one with the highest
   * index, which BRING_TO_FRONT treats as the front; null if none.
   */
  public GraphicObject findObject(int x, int y) {
    GraphicObject f = null;
    GraphicObject obj;
    for (int i = 0; i < currentFrame().size(); i++) {
      obj = (GraphicObject)currentFrame().get(i);
      if (obj.getBoundingBox().contains(x, y)) {
        f = obj;
      }
    }
    return f;
  }
  /**
   * Tests the first selected object's endpoints against a square tolerance of 3 pixels in x and in
   * y and returns the index of the first match, or -1. Example: endpoint (10,10) matches a click
   * at (12,13) but not at (14,10).
   */
  public int findSelectionEndpoint(int x, int y) {
    int L = 3;
    GraphicObject f = (GraphicObject)getSelection().get(0);
    if (f == null) return -1;
    for (int i = 0; i < f.getEndpointNumber(); i++) {
      Point e = f.getEndpoint(i);
      if ((Math.abs(e.x - x) <= L) &&
          (Math.abs(e.y - y) <= L)) {
        return i;
      }
    }
    return -1;
  }
  /**
   * Returns the last object in frame with this id, or null when no object has it.
   */
  public GraphicObject findObject(String id, GOVector frame) {
    GraphicObject f = null;
    GraphicObject obj;
    for (int i = 0; i < frame.size(); i++) {
      obj = (GraphicObject)frame.get(i);
      if (obj.getId().equals(id)) {
        f = obj;
      }
    }
    return f;
  }
  public GraphicObject findObject(String id) {
    return findObject(id, currentFrame());
  }
  public void move(GraphicObject obj, int dx, int dy) {
    // A zero move leaves the object alone and the dirty flag unchanged.
    if (obj != null && (dx != 0 || dy != 0)) {
      obj.moveRelative(dx, dy);
      stateChanged();
      setDirty();
    }
  }
  public void moveSelection(int dx, int dy) {
    for (int i = 0; i < getSelection().size(); i++) {
      move((GraphicObject)getSelection().get(i), dx, dy);
    }
  }
  /**
   * For each selected object, walks the copies with its id from the current frame onward and moves
   * each one while it still sits at the selected object's old position. Frames lacking the id are
   * skipped. Example: copies at (5,5) in frames 2 and 3 and at (9,9) in frame 4, current frame 2,
   * dx 1: frames 2 and 3 go to (6,5), and the walk stops at frame 4.
   */
  public void moveSelectionForward(int dx, int dy) {
    int frame;
    GraphicObject obj;
    for (int i = 0; i < getSelection().size(); i++) {
      obj = (GraphicObject)getSelection().get(i);
      if (obj != null && (dx != 0 || dy != 0)) {
        int oldx = obj.getX();
        int oldy = obj.getY();
        GraphicObject objInFrame;
        String id = obj.getId();
        GOVector vect;
        for (frame = currentFrameN() - 1; frame < maxFrameN(); frame++) {
          vect = (GOVector)frameVector.get(frame); 
          objInFrame = findObject(id, vect);
          if (objInFrame != null) {
            // stop at the first frame where the object was already moved differently
            if (objInFrame.getX() == oldx &&
                objInFrame.getY() == oldy) {
              objInFrame.moveRelative(dx, dy);
            } else {
              // Setting frame to maxFrameN ends the loop after this pass.
              frame = maxFrameN();
            }
          }
        }
        stateChanged();
        setDirty();
      }
    }
  }
  /**
   * Only the current frame loses the object; copies in other frames stay.
   */
  public void remove(GraphicObject obj) { 
    if (obj != null) {
      currentFrame().remove(obj);
      stateChanged();
      setDirty();
    }
  }
  public void removeSelection() {
    for (int i = 0; i < getSelection().size(); i++) {
      remove((GraphicObject)getSelection().get(i));
    }
    // Clears the selection, which otherwise would still hold objects that are no longer in the
    // frame.
    deselect();
  }
  /**
   * Sets the active flag on copies from the current frame onward until one is found whose flag
   * differs from the selected object's original value.
   */
  public void setSelectionActiveForward(boolean value) {
    int frame;
    GraphicObject obj;
    for (int i = 0; i < getSelection().size(); i++) {
      obj = (GraphicObject)getSelection().get(i);
      if (obj != null) {
        boolean oldValue = obj.getActive();
        GraphicObject objInFrame;
        String id = obj.getId();
        GOVector vect;
        for (frame = currentFrameN() - 1; frame < maxFrameN(); frame++) {
          vect = (GOVector)frameVector.get(frame); 
          objInFrame = findObject(id, vect);
          if (objInFrame != null) {
            if (objInFrame.getActive() == oldValue) {
              objInFrame.setActive(value);
            } else {
              frame = maxFrameN();
            }
          }
        }
        stateChanged();
        setDirty();
      }
    }
  }
  /**
   * Moves obj delta places within vect by adjacent swaps, clamping the target to 0..size-1, so the
   * other objects keep their relative order. Example: [A,B,C,D] with B and delta 5 clamps the
   * target to 3 and gives [A,C,D,B]. Callers handle notification and the dirty flag.
   */
  public void shiftObjectDelta(GraphicObject obj, int delta, GOVector vect) {
    if (obj != null && delta != 0 && vect != null) {
      int objIndex = vect.indexOf(obj);
      int newIndex = objIndex + delta;
      if (newIndex < 0) {
        newIndex = 0;
      }
      if (newIndex > vect.size() - 1) {
        newIndex = vect.size() - 1;
      }
      if (newIndex != objIndex) {
        GraphicObject swapObject;
        if (delta > 0) {
          for (int j = objIndex; j < newIndex; j++) {
            swapObject = (GraphicObject)vect.set(j + 1, obj);
            vect.set(j, swapObject);
          }
        }
        if (delta < 0) {
          for (int j = objIndex; j > newIndex; j--) {
            swapObject = (GraphicObject)vect.set(j - 1, obj);
            vect.set(j, swapObject);
          }
        }
      }
    }
  }
  public void shiftObject(GraphicObject obj, GOVector vect, int mode) {
    if (obj != null) {
      int objIndex = vect.indexOf(obj);
      int delta = 0;
      // With size 4 and obj at index 1, BRING_TO_FRONT gives delta 2 and SEND_TO_BACK gives -1; an
      // unknown mode leaves delta 0, so nothing happens.
      switch (mode) {
        case BRING_TO_FRONT:
          delta = vect.size() - 1 - objIndex;
          break;
        case SEND_TO_BACK:
          delta = 0 - objIndex;
          break;
        case BRING_FORWARD:
          delta = +1;
          break;
        case SEND_BACKWARD:
          delta = -1;
          break;
        default:
          break;
      }
      if (delta != 0) {
        shiftObjectDelta(obj, delta, vect);
        stateChanged();
        setDirty();
      }
    }
  }
  /**
   * Unlike the other Forward methods, this does not stop early: each frame that holds the id is
   * reordered, and the delta is computed from the object's index in that frame.
   */
  public void shiftSelectionLayerForward(int mode) {
    int frame;
    GraphicObject obj;
    for (int i = 0; i < getSelection().size(); i++) {
      obj = (GraphicObject)getSelection().get(i);
      if (obj != null) {
        GraphicObject objInFrame;
        String id = obj.getId();
        GOVector vect;
        for (frame = currentFrameN() - 1; frame < maxFrameN(); frame++) {
          vect = (GOVector)frameVector.get(frame); 
          objInFrame = findObject(id, vect);
          if (objInFrame != null) {
            shiftObject(objInFrame, vect, mode);
          }
        }
      }
    }
  }
  /**
   * Looks the id up in every frame, because each frame holds its own copy rather than obj itself.
   */
  public void destroy(GraphicObject obj) { 
    if (obj != null) {
      for (int frame = 0; frame < maxFrameN(); frame++) {
        GOVector current = (GOVector)frameVector.get(frame); 
        current.remove(findObject(obj.getId(), current));
      }
      stateChanged();
      setDirty();
    }
  }
  public void destroySelection() {
    for (int i = 0; i < getSelection().size(); i++) {
      destroy((GraphicObject)getSelection().get(i));
    }
    deselect();
  }
  public void destroySelectionAsk() {
    int b = 0;  
    if (getSelection() != null) {
      // The confirmation dialog has no parent window; only the Yes answer destroys anything.
      b = JOptionPane.showConfirmDialog(
          null, "Really remove selected object(s) from ALL frames?",
          "Confirm object destruction",
          JOptionPane.YES_NO_OPTION,
          JOptionPane.WARNING_MESSAGE);
      if (b == JOptionPane.YES_OPTION) {
        destroySelection();
      }
    }
  }
  /**
   * The clone gets the id "clone" plus a new counter value (for example "clone8" after 7) and is
   * offset by 15 pixels in x and y. addForward then places it in the current frame and in every
   * later frame.
   */
  public void duplicate(GraphicObject obj) {
    if (obj != null) {
      GraphicObject objClone = (GraphicObject)obj.clone();
      objClone.setId("clone" + getNewID()); 
      objClone.setPosition(objClone.getX() + 15, objClone.getY() + 15);
      addForward(objClone);
    }
  }
  public void duplicateSelection() {
    for (int i = 0; i < getSelection().size(); i++) {
      // The new copies are not added to the selection.
      duplicate((GraphicObject)getSelection().get(i));
    }
    stateChanged();
    setDirty();
  }
  public void setObjectColor(GraphicObject obj, Color c) {
    if (obj != null) {
      obj.setColor(c);
      stateChanged();
      setDirty();
    }
  }
  /**
   * Recolors copies from the current frame onward until one is found whose color differs from the
   * selected object's original color.
   */
  public void setSelectionColorForward(Color value) {
    int frame;
    GraphicObject obj;
    for (int i = 0; i < getSelection().size(); i++) {
      obj = (GraphicObject)getSelection().get(i);
      if (obj != null) {
        Color oldValue = obj.getColor();
        GraphicObject objInFrame;
        String id = obj.getId();
        GOVector vect;
        for (frame = currentFrameN() - 1; frame < maxFrameN(); frame++) {
          vect = (GOVector)frameVector.get(frame); 
          objInFrame = findObject(id, vect);
          if (objInFrame != null) {
            if (objInFrame.getColor().equals(oldValue)) {
              objInFrame.setColor(value);
            } else {
              frame = maxFrameN();
            }
          }
        }
        stateChanged();
        setDirty();
      }
    }
  }
  public void translateToFile() {
    translateToFile(getPathName());
  }
  /**
   * Writes the document as a script and makes pathname the current path. The dirty flag is cleared
   * once the whole script is written; a JLeoException leaves the document unsaved.
   */
  public void translateToFile(String pathname) {
    JLeoTranslator script = new JLeoTranslator(pathname);
    // Frame 1 is compared against an empty frame, so every object in it is declared.
    GOVector emptyFrame = new GOVector();
    // objects taken off the slide in an earlier frame: the script keeps them hidden at the back
    GOVector hidden = new GOVector();
    script.SetSize((int)getSize().getWidth(), (int)getSize().getHeight());
    script.SetDelay(getDelay());
    Color background = getBackgroundColor();
    script.BgColor(background.getRed(),
                   background.getGreen(),
                   background.getBlue());
    GOVector previous = null;
    GOVector current = null;
    // each frame is written as the difference to the frame before it
    for (int frame = 0; frame < maxFrameN(); frame++) {
      current = (GOVector)frameVector.get(frame); 
      if (frame == 0) {
        previous = emptyFrame;
      } else {
        // This is a copy, so adding the hidden objects leaves the stored frame untouched. With the
        // hidden objects included, an object that reappears counts as present in both frames and
        // is not declared a second time.
        previous = (GOVector)((GOVector)frameVector.get(frame - 1)).clone();
        previous.addAll(hidden);
      }
      // added holds the objects that minus finds in current but not in previous; moved holds the
      // rest of current, which is present in both.
      GOVector added = current.minus(previous);
      GOVector moved = current.minus(added);
      GraphicObject pobj;
      GraphicObject obj;
      String id;
      script.Begin();
      for (int i = 0; i < added.size(); i++) {
        obj = (GraphicObject)added.get(i);
        obj.doDeclaration(script);
      }
      for (int i = 0; i < moved.size(); i++) {
        obj = (GraphicObject)moved.get(i);
        // The earlier state is looked up by id; its interframe counts set how long the script's
        // transition lasts.
        pobj = (GraphicObject)previous.find(obj.getId()); 
        if (obj instanceof LineGO && pobj instanceof LineGO) {
          LineGO o = (LineGO)obj;
          LineGO p = (LineGO)pobj;
          Point o1 = o.getEndpoint(0);
          Point o2 = o.getEndpoint(1);
          Point p1 = p.getEndpoint(0);
          Point p2 = p.getEndpoint(1);
          // a line whose shape changed moves its endpoints, otherwise it moves as a whole
          if (o2.x - o1.x != p2.x - p1.x ||
              o2.y - o1.y != p2.y - p1.y) {
            // Example: a line going from (0,0)-(10,0) to (5,5)-(15,5) keeps its shape and gets a
            // single MoveAbsolute; going to (0,0)-(20,0) writes a move for endpoint 1 only.
            if (!o1.equals(p1)) {
              script.MoveEndpointAbs(o.getId(),
                                     0, o1.x, o1.y,
                                     p.getMovementInterFrames());
            }
            if (!o2.equals(p2)) {
              script.MoveEndpointAbs(o.getId(),
                                     1, o2.x, o2.y,
                                     p.getMovementInterFrames());
            }
          } else if (obj.getX() != pobj.getX() || obj.getY() != pobj.getY()) {
            script.MoveAbsolute(o.getId(),
                                o.getX(), o.getY(), 
                                p.getMovementInterFrames()); 
          } 
        } else if (obj.getX() != pobj.getX() || obj.getY() != pobj.getY()) {
          script.MoveAbsolute(obj.getId(),
                              obj.getX(), obj.getY(), 
                              pobj.getMovementInterFrames());
        }
        if(obj.getActive() != pobj.getActive()) {
          script.SetActive(obj.getId(), obj.getActive());
        }
        // SmoothColor receives per-channel differences: for example, (255,0,0) to (200,0,50) gives
        // -55, 0 and 50.
        Color col = obj.getColor();
        Color pcol = pobj.getColor();
        if (!col.equals(pcol)) {
          int rd = col.getRed() - pcol.getRed();
          int gd = col.getGreen() - pcol.getGreen();
          int bd = col.getBlue() - pcol.getBlue();
          script.SmoothColor(obj.getId(),
                             rd, 
                             gd, 
                             bd, 
                             pobj.getColorInterFrames());
        }
      }
      // an object the frame lacks is taken off the slide, as the script cannot remove it
      GOVector removed = previous.minus(current);
      for (int i = 0; i < removed.size(); i++) {
        obj = (GraphicObject)removed.get(i);
        // SetActive false is written only once, while the object is still active. Clearing the
        // flag means that if the object reappears, the comparison in the next frame sees an active
        // change and writes SetActive true.
        if (obj.getActive()) {
          script.SetActive(obj.getId(), false);
        }
        obj.setActive(false);
      }
      // Objects that stay absent come out of previous minus current again in each later frame, so
      // hidden keeps everything that has left and not come back.
      hidden = removed;
      // previousCopy models the script's stacking after this frame's declarations: the earlier
      // objects first, then the added ones at the end.
      GOVector previousCopy = (GOVector)previous.clone();
      for (int i = 0; i < added.size(); i++) {
        obj = (GraphicObject)added.get(i);
        previousCopy.add(obj);
      }
      for (int i = 0; i < current.size(); i++) {
        obj = (GraphicObject)current.get(i);
        if (obj != null) {
          id = obj.getId(); 
          pobj = (GraphicObject)previousCopy.find(id); 
          if (pobj != null) {
            int pid = previousCopy.indexOf(pobj);
            int delta = i - pid;
            // Each mismatch is sent to the script and applied to the model as well, so later
            // indexes are compared against the updated order. Example: model [A,B,C] and current
            // [B,A,C] write SetVisibility(B,-1), after which A matches.
            if (delta != 0) {
              script.SetVisibility(id, delta);
              shiftObjectDelta(pobj, delta, previousCopy);
            }
          }
        }
      }
      script.End();
    }
    script.close();
    // The dirty flag is cleared, and the path and saved status are updated, only after the script
    // has been closed.
    resetDirty(); 
    stateChanged();
    neverSaved = false;
    setPathName(pathname);
  }
  /**
   * Rounds each coordinate toward zero onto the grid: with size 10, (23,47) becomes (20,40) and -3
   * becomes 0. When the grid is on a new Point is returned; when it is off the argument itself is
   * returned.
   */
  public Point gridAlign(Point p) {
    if (gridActive) {
      Point q = new Point();
      q.x = (p.x - (p.x % gridSize));
      q.y = (p.y - (p.y % gridSize));
      return q;
    } else {
      return p;
    }
  }
}
