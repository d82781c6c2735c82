/*
 * Exercises Parser.getCommand on script lines: each valid form must give the expected command name
 * and type, each malformed one must give null, and getMaxIDCount must follow the declarations that
 * parsed. A further test applies parsed commands to a LeoState, so a declaration, a nested set and
 * a relative move take effect. That test also checks that an image path is resolved against the
 * folder given to the Parser. The last test covers Filereader: a missing or empty path, line reads
 * across LF and CRLF endings, the reported length and a file URL.
 */
package jLeoWeb.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jLeoWeb.command.ICommand;
import lorbeNia.LeoState;
import lorbeNia.set.objects.GraphicObject;
import lorbeNia.set.objects.LeoImageGO;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Constructor;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Checks that the Parser reads every script form and refuses malformed lines, that actions on a
 * set reach its members and image paths start from the script's folder, and the Filereader.
 */
public class ParserTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void everyFormParses() {
    // Each row holds a script line, the name getCommand must report and its type. Declarations
    // give 1, actions on a named object give 2 and bare commands give 3. Quoted strings may
    // contain commas, parentheses and quotes, and a polygon may list no points at all.
    String[][] forms = {
      {"t1 text(1,2,3,4,5,\"a, (b) \"c\"\")", "text", "1"}, {"t2 text(1,2,3,4,5,\"s\",18)", "text", "1"},
      {"tr triangle(1,2,3,4,5,6,0,0,0,true)", "triangle", "1"}, {"c circle(1,2,3,255,0,0,false)", "circle", "1"},
      {"l endpointLine(1,2,3,4,0,0,0)", "endpointLine", "1"}, {"o oval(1,2,3,4,0,0,0,true)", "oval", "1"},
      {"r rectangle(1,2,-3,-4,0,0,0,false)", "rectangle", "1"},
      {"p polygon(1,2,3,4,5,6,0,0,0,true)", "polygon", "1"}, {"q polygon(0,0,0,false)", "polygon", "1"},
      {"g set(c,l)", "set", "1"}, {"i image(5,6,\"img/a.gif\")", "image", "1"},
      {"c.moveRelative(-1,2,3)", "moveRelative", "2"}, {"c.moveAbsolute(1,2,3)", "moveAbsolute", "2"},
      {"c.moveTo(l,3)", "moveTo", "2"}, {"c.jumpRelative(1,-2)", "jumpRelative", "2"},
      {"c.jumpAbsolute(1,2)", "jumpAbsolute", "2"}, {"c.jumpTo(l)", "jumpTo", "2"},
      {"c.setColor(1,2,3)", "setColor", "2"}, {"c.smoothColor(-1,2,-3,4)", "smoothColor", "2"},
      {"t1.setString(\"x,)\")", "setString", "2"}, {"c.setVisibility(-2)", "setVisibility", "2"},
      {"c.setActive(false)", "setActive", "2"}, {"l.moveEndpointAbs(1,30,40,5)", "moveEndpointAbs", "2"},
      {"bgColor(1,2,3)", "bgColor", "3"}, {"begin()", "begin", "3"}, {"end()", "end", "3"},
      {"setDelay(4)", "setDelay", "3"}, {"noop(5)", "noop", "3"}, {"setSize(400,300)", "setSize", "3"}};
    // A single Parser reads every row in order, and the action rows name ids declared in earlier
    // rows, such as c, l and t1.
    Parser par = new Parser();
    for (String[] f : forms) {
      ICommand c = par.getCommand(f[0]);
      // The script line is the assertion message, so a failure names its row.
      assertNotNull(f[0], c);
      assertEquals(f[0], f[1], c.getCommand());
      assertEquals(f[0], Integer.parseInt(f[2]), c.getType());
    }
  }

  @Test
  public void malformedLinesGiveNull() {
    // Each line breaks one rule: too few arguments, an unknown action, a non-number, a boolean
    // other than true or false, a colour value of 256, a negative colour, an unclosed string, an
    // empty line, trailing text, an empty set, an action without an object, a quoted id, an odd
    // coordinate count and missing parentheses.
    String[] bad = {"c circle(1,2,3,4,5,6)", "c.fly(1)", "c circle(1,2,a,0,0,0,true)",
      "c circle(1,2,3,0,0,0,yes)", "c circle(1,2,3,256,0,0,true)", "c.setColor(-1,0,0)",
      "t text(1,2,3,4,5,\"abc)", "", "begin() x", "g set()", "moveRelative(1,2,3)",
      "c.moveTo(\"l\",3)", "p polygon(1,0,0,0,true)", "c circle 1,2,3,0,0,0,true"};
    Parser par = new Parser();
    for (String line : bad) {
      assertNull(line, par.getCommand(line));
    }
  }

  @Test
  public void maxIDCountEndsDeclaredIds() {
    Parser par = new Parser();
    // The expected 12 comes from the trailing number of circle12, which beats clone5; abc has no
    // number. x99 is only named by an action, not declared, and the z40 declaration fails on
    // "maybe", so neither counts.
    par.getCommand("circle12 circle(1,2,3,0,0,0,true)");
    par.getCommand("clone5 circle(1,2,3,0,0,0,true)");
    par.getCommand("abc circle(1,2,3,0,0,0,true)");
    par.getCommand("x99.setActive(true)");
    par.getCommand("z40 circle(1,2,3,0,0,0,maybe)");
    assertEquals(12, par.getMaxIDCount());
  }

  @Test
  public void setsReachMembersAndImagesStartFromFolder() throws Exception {
    // The name holds a space that the script writes as %20, so the path has to be decoded before
    // it is found in the folder.
    File pic = tmp.newFile("a pic.png");
    ImageIO.write(new BufferedImage(37, 23, BufferedImage.TYPE_INT_RGB), "png", pic);
    // LeoState is built through its no-argument constructor by reflection, and setAccessible lets
    // the test call it from this package.
    Constructor<LeoState> k = LeoState.class.getDeclaredConstructor();
    k.setAccessible(true);
    LeoState state = k.newInstance();
    // The temporary folder given here is the base that the image's relative path is resolved
    // against.
    Parser par = new Parser(tmp.getRoot().getPath());
    for (String line : new String[] {"a circle(10,10,5,0,0,0,true)", "b circle(20,20,5,0,0,0,true)",
        "g set(a)", "h set(g,b)", "i image(3,4,\"a%20pic.png\")"}) {
      // Each parsed command changes the state directly; g holds a, and h holds g and b, so h is a
      // set nested in another set.
      par.getCommand(line).modifyBuilderState(state);
    }
    // The move comes after newFrame, and its third argument, 4, is afterwards read back from b in
    // frame 0.
    state.newFrame();
    par.getCommand("h.moveRelative(1,2,4)").modifyBuilderState(state);
    GraphicObject a = state.findObject("a");
    GraphicObject b = state.findObject("b");
    // Moving h by 1,2 must reach a through g as well as b directly: a goes from 10,10 to 11,12 and
    // b from 20,20 to 21,22.
    assertEquals("11,12 21,22", a.getX() + "," + a.getY() + " " + b.getX() + "," + b.getY());
    assertEquals(4, state.getFrame(0).find("b").getMovementInterFrames());

    Rectangle box = state.findObject("i").getBoundingBox();
    // The expected box comes from a LeoImageGO built with the decoded name and the full path, and
    // the written image's 37 by 23 size bounds it from below.
    assertEquals(new LeoImageGO("i", 3, 4, "a pic.png", pic.getPath()).getBoundingBox(), box);
    assertTrue(box.width >= 37 && box.height >= 23);
  }

  @Test
  public void filereaderReadsLinesAndLength() throws Exception {
    // A missing file gives null from Read and a length of 0, and an empty path also gives null.
    Filereader none = new Filereader(new File(tmp.getRoot(), "missing.txt").getPath());
    assertNull(none.Read());
    assertEquals(0, none.getLength());
    assertNull(new Filereader("").Read());

    File f = tmp.newFile("s.txt");
    // getLength must report 8, the character count a, b, LF, c, d, CR, LF, ü, not the 9 bytes that
    // UTF-8 writes.
    Files.write(f.toPath(), "ab\ncd\r\n\u00fc".getBytes(StandardCharsets.UTF_8));
    Filereader r = new Filereader(f.getPath());
    assertEquals(8, r.getLength());
    // Read drops both LF and CRLF endings, returns the last line without an ending and then gives
    // null.
    assertEquals("ab", r.Read());
    assertEquals("cd", r.Read());
    assertEquals("\u00fc", r.Read());
    assertNull(r.Read());
    r.Close();
    // A file URL string is accepted in place of a plain path.
    assertEquals("ab", new Filereader(f.toURI().toURL().toString()).Read());
  }
}
