package jLeoWeb.production;

import jLeoWeb.command.Action;
import jLeoWeb.command.Declaration;
import jLeoWeb.command.ICommand;
import jLeoWeb.command.instruction.BeginEnd;
import jLeoWeb.command.instruction.Instruction;
import lorbeNia.set.objects.CircleGO;
import lorbeNia.set.objects.GraphicObject;
import lorbeNia.set.objects.LeoImageGO;
import lorbeNia.set.objects.LineGO;
import lorbeNia.set.objects.OvalGO;
import lorbeNia.set.objects.PolygonGO;
import lorbeNia.set.objects.RectangleGO;
import lorbeNia.set.objects.TextGO;

import java.awt.Color;
import java.io.File;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns one line of a script into a command, or null when the line is no valid command. Lines are
 * "id name(args)" for a declaration, "id.name(args)" for an action and "name(args)" for an
 * instruction. The parser remembers the sets declared so far, so that an action on a set's id
 * gets the set's members as its targets.
 */
public class Parser {
  /**
   * Each form: its name, what joins it to an id (" " a declaration, "." an action, "" no id) and
   * its argument kinds: I an int, C a colour channel 0..255, B true or false, S a string between
   * double quotes, D an id. A text may add a size; a polygon has vertex pairs before its colour;
   * a set has one id or more.
   */
  private static final String[][] FORMS = {
    {"text", " ", "IICCCS"}, {"triangle", " ", "IIIIIICCCB"}, {"circle", " ", "IIICCCB"},
    {"endpointLine", " ", "IIIICCC"}, {"oval", " ", "IIIICCCB"}, {"rectangle", " ", "IIIICCCB"},
    {"polygon", " ", "CCCB"}, {"set", " ", "D"}, {"image", " ", "IIS"},
    {"moveRelative", ".", "III"}, {"moveAbsolute", ".", "III"}, {"moveTo", ".", "DI"},
    {"jumpRelative", ".", "II"}, {"jumpAbsolute", ".", "II"}, {"jumpTo", ".", "D"},
    {"setColor", ".", "CCC"}, {"smoothColor", ".", "IIII"}, {"setString", ".", "S"},
    {"setVisibility", ".", "I"}, {"setActive", ".", "B"}, {"moveEndpointAbs", ".", "IIII"},
    {"bgColor", "", "CCC"}, {"begin", "", ""}, {"end", "", ""}, {"setDelay", "", "I"},
    {"noop", "", "I"}, {"setSize", "", "II"}};
  private static final Pattern HEAD = Pattern.compile("(?:(\\w+)(\\s+|\\.))?([A-Za-z]+)\\(");
  private static final Pattern ID = Pattern.compile("\\w+");
  private static final Pattern INT = Pattern.compile("-?[0-9]+");
  private static final Pattern END_NUMBER = Pattern.compile("[0-9]+$");

  private final String folder;
  private final Map sets = new HashMap();
  private int maxIDCount;

  public Parser() {
    this(null);
  }

  /**
   * folder is where relative image paths start from; null for none.
   */
  public Parser(String folder) {
    this.folder = folder;
  }

  /**
   * The highest number that ends an id declared so far: "circle12" gives 12.
   */
  public int getMaxIDCount() {
    return maxIDCount;
  }

  public ICommand getCommand(String line) {
    if (line == null) {
      return null;
    }
    line = line.trim();
    Matcher m = HEAD.matcher(line);
    if (!m.lookingAt()) {
      return null;
    }
    String id = m.group(1);
    String join = m.group(2) == null ? "" : m.group(2).equals(".") ? "." : " ";
    String name = m.group(3);
    Vector args = arguments(line, m.end());
    if (args == null) {
      return null;
    }
    String kinds = null;
    for (int k = 0; k < FORMS.length; k++) {
      if (FORMS[k][0].equals(name) && FORMS[k][1].equals(join)) {
        kinds = kinds(name, FORMS[k][2], args.size());
      }
    }
    if (kinds == null || kinds.length() != args.size()) {
      return null;
    }
    int[] a = new int[args.size()];
    int n = 0;
    String s = null;
    boolean flag = false;
    Vector ids = new Vector();
    for (int k = 0; k < args.size(); k++) {
      String t = (String)args.get(k);
      char kind = kinds.charAt(k);
      if (kind == 'I' || kind == 'C') {
        if (!INT.matcher(t).matches()) {
          return null;
        }
        try {
          a[n] = Integer.parseInt(t);
        } catch (NumberFormatException e) {
          return null;
        }
        if (kind == 'C' && (a[n] < 0 || a[n] > 255)) {
          return null;
        }
        n++;
      } else if (kind == 'B') {
        if (!t.equals("true") && !t.equals("false")) {
          return null;
        }
        flag = t.equals("true");
      } else if (kind == 'S') {
        if (!t.startsWith("\"")) {
          return null;
        }
        s = t.substring(1, t.length() - 1);
      } else {
        if (!ID.matcher(t).matches()) {
          return null;
        }
        ids.add(t);
      }
    }
    a = Arrays.copyOf(a, n);
    if (join.equals(".")) {
      return new Action(name, members(id), a, ids.isEmpty() ? s : (String)ids.get(0), flag);
    }
    if (join.equals("")) {
      return name.equals("begin") ? new BeginEnd() : new Instruction(name, a);
    }
    return declaration(id, name, a, s, flag, ids);
  }

  /**
   * The argument kinds of the form for a count of arguments.
   */
  private static String kinds(String name, String kinds, int count) {
    if (name.equals("text") && count == 7) {
      return kinds + "I";
    }
    if (name.equals("polygon") && count >= 4 && count % 2 == 0) {
      return "I".repeat(count - 4) + kinds;
    }
    if (name.equals("set") && count >= 1) {
      return "D".repeat(count);
    }
    return kinds;
  }

  /**
   * The arguments from p, just after the opening parenthesis, to the closing one that ends the
   * line; null if they are not a comma-separated list. A string runs to the last double quote of
   * the line, as no form has two, so it may hold anything.
   */
  private static Vector arguments(String line, int p) {
    Vector args = new Vector();
    int n = line.length();
    p = skipSpaces(line, p);
    if (p < n && line.charAt(p) == ')') {
      return p + 1 == n ? args : null;
    }
    while (true) {
      p = skipSpaces(line, p);
      int q = p;
      if (p < n && line.charAt(p) == '"') {
        q = line.lastIndexOf('"') + 1;
        if (q == p + 1) {
          return null;
        }
      } else {
        while (q < n && (Character.isLetterOrDigit(line.charAt(q)) || "_-".indexOf(line.charAt(q)) >= 0)) {
          q++;
        }
        if (q == p) {
          return null;
        }
      }
      args.add(line.substring(p, q));
      p = skipSpaces(line, q);
      if (p == n) {
        return null;
      }
      char c = line.charAt(p++);
      if (c == ')') {
        return p == n ? args : null;
      }
      if (c != ',') {
        return null;
      }
    }
  }

  private static int skipSpaces(String line, int p) {
    while (p < line.length() && Character.isWhitespace(line.charAt(p))) {
      p++;
    }
    return p;
  }

  /**
   * The ids an action on id acts on: the members of the set id, or id itself.
   */
  private Vector members(String id) {
    if (sets.containsKey(id)) {
      return (Vector)sets.get(id);
    }
    Vector v = new Vector();
    v.add(id);
    return v;
  }

  private ICommand declaration(String id, String name, int[] a, String s, boolean flag, Vector ids) {
    GraphicObject object = null;
    Vector set = null;
    switch (name) {
      case "text":
        object = new TextGO(id, a[0], a[1], a.length == 6 ? a[5] : 12, color(a, 2), s);
        break;
      case "triangle":
        object = new PolygonGO(id, new int[] {a[0], a[2], a[4]}, new int[] {a[1], a[3], a[5]},
            color(a, 6), flag);
        break;
      case "circle":
        object = new CircleGO(id, a[0], a[1], a[2], color(a, 3), flag);
        break;
      case "endpointLine":
        object = new LineGO(id, a[0], a[1], a[2], a[3], color(a, 4));
        break;
      case "oval":
        object = new OvalGO(id, a[0], a[1], a[2], a[3], color(a, 4), flag);
        break;
      case "rectangle":
        object = new RectangleGO(id, a[0], a[1], a[2], a[3], color(a, 4), flag);
        break;
      case "polygon":
        int[] xs = new int[(a.length - 3) / 2];
        int[] ys = new int[xs.length];
        for (int k = 0; k < xs.length; k++) {
          xs[k] = a[2 * k];
          ys[k] = a[2 * k + 1];
        }
        object = new PolygonGO(id, xs, ys, color(a, 2 * xs.length), flag);
        break;
      case "image":
        String path = resolve(s);
        if (path == null) {
          return null;
        }
        object = new LeoImageGO(id, a[0], a[1], s, path);
        break;
      default:
        set = new Vector();
        for (int k = 0; k < ids.size(); k++) {
          set.addAll(members((String)ids.get(k)));
        }
        break;
    }
    sets.remove(id);
    if (set != null) {
      sets.put(id, set);
    }
    Matcher m = END_NUMBER.matcher(id);
    if (m.find()) {
      try {
        maxIDCount = Math.max(maxIDCount, Integer.parseInt(m.group()));
      } catch (NumberFormatException e) {
        // too long to be a count
      }
    }
    return new Declaration(name, object);
  }

  private static Color color(int[] a, int k) {
    return new Color(a[k], a[k + 1], a[k + 2]);
  }

  /**
   * The file an image path names: a "file:" URI its file, an absolute path itself, a relative path
   * under the folder; null for a URI that names no file.
   */
  private String resolve(String path) {
    if (path.startsWith("file:")) {
      try {
        return new File(new URI(path)).getPath();
      } catch (Exception e) {
        return null;
      }
    }
    if (folder == null || new File(path).isAbsolute()) {
      return path;
    }
    try {
      // The image tool writes the path as a relative URI: "my%20pic.png" for "my pic.png".
      return new File(new File(folder).toURI().resolve(new URI(path))).getPath();
    } catch (Exception e) {
      return new File(folder, path).getPath();
    }
  }
}
