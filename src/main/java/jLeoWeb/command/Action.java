package jLeoWeb.command;

import jLeoWeb.animation.Painter;
import lorbeNia.LeoState;
import lorbeNia.set.GOVector;
import lorbeNia.set.objects.GraphicObject;
import lorbeNia.set.objects.TextGO;

import java.awt.Color;
import java.awt.Point;
import java.util.Vector;

/**
 * An action on declared objects, such as moveAbsolute or setColor, one class for all of them.
 * The targets are the ids the action acts on: the id it was written on, or the members of a set.
 * Moves, moveEndpointAbs and smoothColor run over their interframe count n in the player; the
 * other actions apply at once.
 */
public class Action extends AbstractCommand {
  private final Vector targets;
  private final int[] a;
  private final String s;
  private final boolean flag;
  /** The action that a jump does at once, e.g. moveTo for jumpTo. */
  private final String kind;
  /** Objects under way in the player, with the values they go from and to. */
  private Vector objects, from, to;
  private int steps;

  /**
   * a holds the integer arguments in order; s the string of setString or the other id of
   * moveTo/jumpTo; flag the value of setActive.
   */
  public Action(String name, Vector targets, int[] a, String s, boolean flag) {
    super(name, ACTION);
    this.targets = targets;
    this.a = a;
    this.s = s;
    this.flag = flag;
    this.kind = name.startsWith("jump") ? "move" + name.substring(4) : name;
  }

  /** True for the actions that take n steps. */
  private boolean gradual() {
    return getCommand().startsWith("move") || getCommand().equals("smoothColor");
  }

  /** True for the actions that go from one value to another: the gradual ones and the jumps. */
  private boolean going() {
    return kind.startsWith("move") || kind.equals("smoothColor");
  }

  /**
   * Changes the objects with the target ids in the current frame, and keeps the interframe count
   * on the same objects in the frame before, where the script is written from.
   */
  public void modifyBuilderState(LeoState state) {
    GOVector frame = state.currentFrame();
    GOVector previous = state.getFrame(state.currentFrameN() - 2);
    boolean changed = false;
    for (int k = 0; k < targets.size(); k++) {
      String id = (String)targets.get(k);
      GraphicObject obj = state.findObject(id, frame);
      if (obj == null) {
        continue;
      }
      changed = true;
      if (going()) {
        int[] f = from(obj);
        int[] t = f == null ? null : to(f, frame);
        if (t != null) {
          set(obj, t);
        }
      } else if (kind.equals("setVisibility")) {
        state.shiftObjectDelta(obj, a[0], frame);
      } else {
        apply(obj);
      }
      GraphicObject p = previous == null ? null : state.findObject(id, previous);
      if (p != null && gradual()) {
        if (kind.equals("smoothColor")) {
          p.setColorInterFrames(a[a.length - 1]);
        } else {
          p.setMovementInterFrames(a[a.length - 1]);
        }
      }
    }
    if (changed) {
      state.stateChanged();
    }
  }

  /**
   * Takes the start values of the targets in the scene, so that the action can be started again
   * later, and applies the actions that do not take steps.
   */
  public int start(Painter painter) {
    GOVector scene = painter.getScene();
    objects = new Vector();
    from = new Vector();
    to = new Vector();
    for (int k = 0; k < targets.size(); k++) {
      GraphicObject obj = scene.find((String)targets.get(k));
      if (obj == null) {
        continue;
      }
      if (going()) {
        int[] f = from(obj);
        int[] t = f == null ? null : to(f, scene);
        if (t == null) {
          continue;
        }
        if (gradual()) {
          objects.add(obj);
          from.add(f);
          to.add(t);
        } else {
          set(obj, t);
        }
      } else if (kind.equals("setVisibility")) {
        int i = scene.indexOf(obj);
        scene.remove(i);
        scene.add(Math.max(0, Math.min(scene.size(), i + a[0])), obj);
      } else {
        apply(obj);
      }
    }
    steps = gradual() ? Math.max(1, a[a.length - 1]) : 1;
    return steps;
  }

  /**
   * Puts each gradual target at start + (end - start) * i / steps.
   */
  public void step(Painter painter, int i) {
    for (int k = 0; k < objects.size(); k++) {
      int[] f = (int[])from.get(k);
      int[] t = (int[])to.get(k);
      int[] v = new int[f.length];
      for (int j = 0; j < v.length; j++) {
        v[j] = f[j] + (t[j] - f[j]) * i / steps;
      }
      set((GraphicObject)objects.get(k), v);
    }
  }

  /** The value a going action starts from: place, endpoint or colour channels; null if none. */
  private int[] from(GraphicObject obj) {
    if (kind.equals("moveEndpointAbs")) {
      Point p = obj.getEndpoint(a[0]);
      return p == null ? null : new int[] {p.x, p.y};
    }
    if (kind.equals("smoothColor")) {
      Color c = obj.getColor();
      return new int[] {c.getRed(), c.getGreen(), c.getBlue()};
    }
    return new int[] {obj.getX(), obj.getY()};
  }

  /** The value a going action ends on; null if the object of moveTo is missing from frame. */
  private int[] to(int[] f, GOVector frame) {
    GraphicObject other = frame.find(s);
    switch (kind) {
      case "moveRelative":
        return new int[] {f[0] + a[0], f[1] + a[1]};
      case "moveAbsolute":
        return new int[] {a[0], a[1]};
      case "moveTo":
        return other == null ? null : new int[] {other.getX(), other.getY()};
      case "moveEndpointAbs":
        return new int[] {a[1], a[2]};
      default:
        return new int[] {channel(f[0] + a[0]), channel(f[1] + a[1]), channel(f[2] + a[2])};
    }
  }

  private static int channel(int c) {
    return Math.max(0, Math.min(255, c));
  }

  private void set(GraphicObject obj, int[] v) {
    if (kind.equals("moveEndpointAbs")) {
      obj.setEndpoint(a[0], new Point(v[0], v[1]));
    } else if (kind.equals("smoothColor")) {
      obj.setColor(new Color(v[0], v[1], v[2]));
    } else {
      obj.setPosition(v[0], v[1]);
    }
  }

  /** setColor, setString and setActive. */
  private void apply(GraphicObject obj) {
    if (kind.equals("setColor")) {
      obj.setColor(new Color(a[0], a[1], a[2]));
    } else if (kind.equals("setString")) {
      if (obj instanceof TextGO) {
        ((TextGO)obj).setText(s);
      }
    } else {
      obj.setActive(flag);
    }
  }
}
