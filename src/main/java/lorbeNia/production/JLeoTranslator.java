/*
 * Builds the text commands of a drawing and animation script and writes each one both to an output
 * file and to an in-memory copy of the script. Each builder method formats its arguments into a
 * command string and asks the Parser for it. A null result rejects the command with a
 * JLeoException before anything is recorded. An accepted command is appended to the script field
 * after a newline, then printed as its own line through write, which counts lines. Each Element
 * variant rebuilds the same string, delegates to its plain method and returns the string. Begin
 * and End share a counter that allows only one open begin() at a time.
 */
package lorbeNia.production;

import lorbeNia.JLeoException;

import jLeoWeb.production.Parser;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * One instance owns one open output writer from construction until close. Builder calls may be
 * made in any order, but each begin() must be matched by an end() before the next begin().
 */
public class JLeoTranslator{

  /**
   * Set only by the String constructor; after the File constructor it stays null, so getScriptName
   * returns null.
   */
  private String scriptName;
  /**
   * Grows by "\n"+command for each builder call, so a non-empty script starts with a newline. For
   * example, SetSize(400,300) then Begin() leaves "\nsetSize(400,300)\nbegin()".
   */
  private String script = "";
  /**
   * Set only by the File constructor; null after the String constructor.
   */
  private File file;
  /**
   * Receives every accepted command; the copy methods use their own writers and leave this one
   * untouched.
   */
  private PrintWriter out;
  private Parser commandParser;
  /**
   * beginCounter is 0 or 1 while Begin and End keep their checks. lineCounter counts the lines
   * printed through write. beginLine holds the line number of the last begin() and defaults to 0.
   */
  private int beginCounter, lineCounter, beginLine;

  /**
   * FileWriter creates the named file, or empties it if it already exists, so earlier contents are
   * lost as soon as the translator is built.
   */
  public JLeoTranslator(String scriptName) throws JLeoException{
    try{
      this.scriptName=scriptName;
      // An IOException from opening the file is turned into a JLeoException carrying its text. No
      // Parser is created in that case.
      this.out=new PrintWriter(new FileWriter(scriptName));
      this.commandParser=new Parser();
      this.beginCounter=0;
      this.lineCounter=0;
    }  catch (IOException e){throw new JLeoException(e.toString());}
  }
  /**
   * Same setup as the String constructor, but keyed on a File, so scriptName is left unset.
   */
  public JLeoTranslator(File file) throws JLeoException{
    try{
      this.file=file;
      // Truncates an existing file just as the String constructor does.
      this.out=new PrintWriter(new FileWriter(this.file));
      this.commandParser=new Parser();
      this.beginCounter=0;
      this.lineCounter=0;
    }  catch (IOException e){throw new JLeoException(e.toString());}
  }

 /**
  * Returns the name of the script
  * @return scriptName the name of the script
  **/
  public String getScriptName(){return this.scriptName;}

  /**
  * Returns the script
  * @return script the string containing the script
  **/
  public String getScript(){return this.script;}

  /**
   * Replicate the script (no worry about output)
   * @param newScriptName the new name of the script
   */
  public void flushCopy(String newScriptName) throws JLeoException{
    // Writes the whole in-memory script to a separate file and closes it at once. The main output
    // writer is not flushed or read, so the copy holds exactly what the script field holds at this
    // moment.
    try{
      PrintWriter out=new PrintWriter(new FileWriter(newScriptName));
      // print, not println: the copy holds no trailing line break, and it opens with the newline
      // added by the first builder call.
      out.print(this.script);
      out.close();
    } catch (IOException e) {throw new JLeoException(e.toString());}
  }
  /**
   * Same as flushCopy but takes a File. Like flushCopy, it overwrites any existing file.
   */
  public void flushFileCopy(File backUpFile) throws JLeoException{
    try{
      PrintWriter out=new PrintWriter(new FileWriter(backUpFile));
      out.print(this.script);
      out.close();
    } catch (IOException e) {throw new JLeoException(e.toString());}
  }
  /**
   * The PrintWriter is built without auto-flush, so buffered commands may not reach the file until
   * this is called. Any later builder call writes to a closed writer.
   */
  public void close(){
    out.close();
  }
  /**
   * Declared to throw JLeoException but raises none itself. PrintWriter does not throw IOException
   * on write errors either, so a failed write goes unreported here.
   */
  public void write(String command) throws JLeoException{
    // Advanced before printing, so after the n-th write the counter equals n. Begin relies on this
    // to record its own line.
    lineCounter++;
    out.println(command);
  }
  /**
   * Accepts a raw command string instead of building one. It returns false rather than throwing
   * when the command is rejected.
   */
  public boolean Command(String command){
    // The literal "end()" is let through without consulting the Parser. End likewise skips the
    // parse check.
    if (("end()".equals(command))||(this.commandParser.getCommand(command)!=null)){
      // Unlike the builder methods, this path adds no leading newline, prints no line break and
      // leaves lineCounter unchanged. Consecutive calls therefore run together in both the script
      // and the file.
      this.script+=command;
      out.print(command);
      return true;
    }
    else
      return false;
  }
  /**
   * Example: "t", 10, 20, 0, 0, 255, "hi" builds t text(10,20,0,0,255,"hi"). The text is put
   * between double quotes exactly as given.
   */
  public void Text(String id, int x, int y, int red, int green, int blue,String text) throws JLeoException{
    /* @text(id [, xPosition, yPosition] , red,green,blue,string);
     *       id
     *       text(xPosition,yPosition,red,green,blue,string)
     */
    String command=id+" text("+x+","+y+","+red+","+green+","+blue+",\""+text+"\")";
    // A null from getCommand means the Parser did not accept the string. The exception is thrown
    // before the script or the file is touched, so a rejected call leaves no trace.
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    // The script is updated before the file line is written. If write failed, the two copies would
    // still hold the same command.
    this.script+="\n"+command;
    write(command);
  }
  /**
   * Text at a font size: the size follows the string. Example: id "t", 10,20, 255,0,0, "hi", 18
   * gives: t text(10,20,255,0,0,"hi",18).
   */
  public void Text(String id, int x, int y, int red, int green, int blue,String text, int size) throws JLeoException{
    // The size goes after the closing quote of the string, as its eighth argument.
    String command=id+" text("+x+","+y+","+red+","+green+","+blue+",\""+text+"\","+size+")";
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  /**
   * An image at x,y; the path is relative to the script's folder. Example: i, 5,6, "img/a.gif"
   * gives: i image(5,6,"img/a.gif").
   */
  public void Image(String id, int x, int y, String path) throws JLeoException{
    /* @image(id [, xPosition, yPosition], path);
     *       id
     *       image(xPosition,yPosition,path)
     */
    String command=id+" image("+x+","+y+",\""+path+"\")";
    // The path is quoted but not checked for existence here. Acceptance depends only on the
    // Parser.
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  /**
   * Checks the command once itself and again inside Text. A rejection surfaces from this method's
   * own check, before Text is called.
   */
  public String TextElement(String id, int x, int y, int red, int green, int blue,String text) throws JLeoException{
    /* @text(id [, xPosition, yPosition] , red,green,blue,string);
     *       id
     *       text(xPosition,yPosition,red,green,blue,string)
     */
    String command=id+" text("+x+","+y+","+red+","+green+","+blue+",\""+text+"\")";
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    // The returned command is built here separately from the one Text builds. The two formats must
    // be kept identical for the return value to match the recorded line.
    Text(id, x, y, red, green, blue, text);
    return command;
  }
  /**
   * Example: "tr", 0,0, 10,0, 5,8, 255,0,0, true builds tr triangle(0,0,10,0,5,8,255,0,0,true).
   */
  public void Triangle(String id, int xVer1,int yVer1,int xVer2,int yVer2,int xVer3,int yVer3,int red, int green,int blue, boolean filled) throws JLeoException{
    /* @triangle(id[, x1,y1,x2,y2,x3,y3],red,green,blue,filled);
     *       id
     *       triangle(x1,y1,x2,y2,x3,y3,red,green,blue,filled)
     */
    String command=id+" triangle("+xVer1+","+yVer1+","+xVer2+","+yVer2+","+xVer3+","+yVer3+","+red+","+green+","+blue+",";
    // The boolean is written as the literal word true or false, the last argument.
    if (filled) command+="true)";
    else command+="false)";
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  /**
   * Unlike TextElement, it does no parse check of its own; rejection comes from Triangle.
   */
  public String TriangleElement(String id, int xVer1,int yVer1,int xVer2,int yVer2,int xVer3,int yVer3,int red, int green,int blue, boolean filled) throws JLeoException{
    /* @triangle(id[, x1,y1,x2,y2,x3,y3],red,green,blue,filled);
     *       id
     *       triangle(x1,y1,x2,y2,x3,y3,red,green,blue,filled)
     */
    String command=id+" triangle("+xVer1+","+yVer1+","+xVer2+","+yVer2+","+xVer3+","+yVer3+","+red+","+green+","+blue+",";
    if (filled) command+="true)";
    else command+="false)";
    // Triangle may throw, in which case nothing is returned and nothing is recorded.
    Triangle(id, xVer1, yVer1, xVer2, yVer2, xVer3, yVer3, red, green, blue,filled);
    return command;
  }
  /**
   * Example: "c", 50,50, 20, 0,255,0, false builds c circle(50,50,20,0,255,0,false).
   */
  public void Circle(String id, int x,int y,int radius,int red,int green,int blue,boolean filled) throws JLeoException{
    /* @body(id[, xPosition, yPosition], radius,red,green,blue,filled);
     *       id
     *       circle(xPosition,yPosition,radius,red,green,blue,filled)
     */
    String command=id+" circle("+x+","+y+","+radius+","+red+","+green+","+blue+",";
    if (filled) command+="true)";
    else command+="false)";
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  /**
   * Returns the same string Circle records, rebuilt from the same arguments.
   */
  public String CircleElement(String id, int x,int y,int radius,int red,int green,int blue,boolean filled) throws JLeoException{
    /* @body(id[, xPosition, yPosition], radius,red,green,blue,filled);
     *       id
     *       circle(xPosition,yPosition,radius,red,green,blue,filled)
     */
    String command=id+" circle("+x+","+y+","+radius+","+red+","+green+","+blue+",";
    if (filled) command+="true)";
    else command+="false)";
    Circle(id,x,y,radius,red,green,blue,filled);
    return command;
  }
  /**
   * Example: "l", 0,0, 100,50, 0,0,0 builds l endpointLine(0,0,100,50,0,0,0). There is no filled
   * flag for lines.
   */
  public void EndpointLine(String id, int x1,int y1,int x2,int y2,int red,int green,int blue) throws JLeoException{
    /* @line(id[, x1,y1,x2,y2],red,green,blue);
     *       id
     *       endpointLine(x1,y1,x2,y2,red,green,blue)
     */
    String command=id+" endpointLine("+x1+","+y1+","+x2+","+y2+","+red+","+green+","+blue+")";
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  /**
   * The returned string matches EndpointLine's only while both keep the same format.
   */
  public String EndpointLineElement(String id, int x1,int y1,int x2,int y2,int red,int green,int blue) throws JLeoException{
    /* @line(id[, x1,y1,x2,y2],red,green,blue);
     *       id
     *       endpointLine(x1,y1,x2,y2,red,green,blue)
     */
    String command=id+" endpointLine("+x1+","+y1+","+x2+","+y2+","+red+","+green+","+blue+")";
    EndpointLine(id, x1, y1, x2, y2, red, green, blue);
    return command;
  }
  /**
   * xWith and yWith follow the position. Example: "o", 10,10, 40,20, 0,0,255, true gives o
   * oval(10,10,40,20,0,0,255,true).
   */
  public void Oval(String id, int x,int y,int xWith,int yWith,int red,int green,int blue,boolean filled)throws JLeoException{
    /* @oval(id [,xPosition, yPosition], xWith,yWith,red,green,blue,filled);
     *       id
     *       oval(xPosition,yPosition,xWith,yWith,red,green,blue,filled)
     */
    String command=id+" oval("+x+","+y+","+xWith+","+yWith+","+red+","+green+","+blue+",";
    if (filled) command+="true)";
    else command+="false)";
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  public String OvalElement(String id, int x,int y,int xWith,int yWith,int red,int green,int blue,boolean filled)throws JLeoException{
    /* @oval(id [,xPosition, yPosition], xWith,yWith,red,green,blue,filled);
     *       id
     *       oval(xPosition,yPosition, xWith,yWith,red,green,blue,filled)
     */
    String command=id+" oval("+x+","+y+","+xWith+","+yWith+","+red+","+green+","+blue+",";
    if (filled) command+="true)";
    else command+="false)";
    Oval(id, x, y, xWith, yWith, red, green, blue, filled);
    return command;
  }
  /**
   * Same argument layout as Oval, under the rectangle keyword. Example: "r", 0,0, 30,30, 9,9,9,
   * false gives r rectangle(0,0,30,30,9,9,9,false).
   */
  public void Rectangle(String id, int x,int y,int xWith,int yWith,int red,int green,int blue,boolean filled)throws JLeoException{
    /* @rectangle(id [,xPosition, yPosition], xWith,yWith,red,green,blue,filled);
     *       id
     *       rectangle(xPosition,yPosition,xWith,yWith,red,green,blue,filled)
     */
    String command=id+" rectangle("+x+","+y+","+xWith+","+yWith+","+red+","+green+","+blue+",";
    if (filled) command+="true)";
    else command+="false)";
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  public String RectangleElement(String id, int x,int y,int xWith,int yWith,int red,int green,int blue,boolean filled)throws JLeoException{
    /* @rectangle(id [,xPosition, yPosition], xWith,yWith,red,green,blue,filled);
     *       id
     *       rectangle(xPosition,yPosition,xWith,yWith,red,green,blue,filled)
     */
    String command=id+" rectangle("+x+","+y+","+xWith+","+yWith+","+red+","+green+","+blue+",";
    if (filled) command+="true)";
    else command+="false)";
    Rectangle(id, x, y, xWith, yWith, red, green, blue, filled);
    return command;
  }
  /**
   * The length check comes first, so arrays of unequal length are refused before any string is
   * built.
   */
  public void Polygon(String id, int[] xVertex,int[] yVertex,int red, int green,int blue, boolean filled) throws JLeoException{
    /* @polygon(id[,x1,y1,x2,y2,....,xn,yn],red,green,blue,filled);
     *       id
     *       polygon(x1,y1,x2,y2,....,xn,yn,red,green,blue,filled)
     */
    if (xVertex.length!=yVertex.length)
      throw new JLeoException("Vertex params have different length");
    String command=id+" polygon(";
    // Vertices are emitted as interleaved x,y pairs. Example: x {0,10,5}, y {0,0,8}, color
    // 0,0,255, not filled gives p polygon(0,0,10,0,5,8,0,0,255,false).
    for(int i=0;i<xVertex.length;i++)
      command+=xVertex[i]+","+yVertex[i]+",";
    command+=red+","+green+","+blue+",";
    if (filled) command+="true)";
    else command+="false)";
    // With empty arrays the command is p polygon(red,green,blue,filled). Whether that passes is
    // left to the Parser.
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  /**
   * Repeats the length check and the string building, then delegates. Polygon checks the lengths
   * again.
   */
  public String PolygonElement(String id, int[] xVertex,int[] yVertex,int red, int green,int blue, boolean filled) throws JLeoException{
    /* @polygon(id[,x1,y1,x2,y2,....,xn,yn],red,green,blue,filled);
     *       id
     *       polygon(x1,y1,x2,y2,....,xn,yn,red,green,blue,filled)
     */
    if (xVertex.length!=yVertex.length)
      throw new JLeoException("Vertex param has different length");
    String command=id+" polygon(";
    for(int i=0;i<xVertex.length;i++)
      command+=xVertex[i]+","+yVertex[i]+",";
    command+=red+","+green+","+blue+",";
    if (filled) command+="true)";
    else command+="false)";
    // The arrays are passed through as they are, so Polygon formats the same values that built the
    // return string.
    Polygon(id, xVertex, yVertex, red, green, blue, filled);
    return command;
  }
  /**
   * Example: "s", {"a","b","c"} gives s set(a,b,c). The ids are written bare, without quotes.
   */
  public void Set(String id, String[] ids)throws JLeoException{
    /* @set(id,ids);
     *       id
     *       set(ids)
     */
    String command=id+" set(";
    int i=0;
    // The loop stops one short so the last id can be appended without a trailing comma. With one
    // id the loop is skipped.
    for(;i<ids.length-1;i++)
      command+=ids[i]+",";
   // With an empty ids array, i is 0 and this index raises ArrayIndexOutOfBoundsException before
   // the Parser is asked.
   command+=ids[i];
   command+=")";
   if (this.commandParser.getCommand(command)==null)
     throw new JLeoException("problems with the parsing:\n "+command);
   this.script+="\n"+command;
   write(command);
  }
  /**
   * Fails in the same way as Set on an empty ids array, during its own string building.
   */
  public String SetElement(String id, String[] ids)throws JLeoException{
    /* @set(id,ids);
     *       id
     *       set(ids)
     */
    String command=id+" set(";
    int i=0;
    for(;i<ids.length-1;i++)
      command+=ids[i]+",";
   command+=ids[i];
   command+=")";
   Set(id,ids);
   return command;
  }
  /**
   * Example: "b", 5,-3, 10 gives b.moveRelative(5,-3,10). The id is prefixed with a dot rather
   * than a space, unlike the shape builders.
   */
  public void MoveRelative(String id,int xDelta,int yDelta,int iFramesNo)throws JLeoException{
    /* @id.moveRelative(xDelta, yDelta, iFramesNo);
     *       id
     *       id.moveRelative(xDelta, yDelta, iFramesNo)
     */
    String command=id+".moveRelative("+xDelta+","+yDelta+","+iFramesNo+")";
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  public String MoveRelativeElement(String id,int xDelta,int yDelta,int iFramesNo)throws JLeoException{
    /* @id.moveRelative(xDelta, yDelta, iFramesNo);
     *       id
     *       id.moveRelative(xDelta, yDelta, iFramesNo)
     */
    String command=id+".moveRelative("+xDelta+","+yDelta+","+iFramesNo+")";
    MoveRelative(id, xDelta, yDelta, iFramesNo);
    return command;
  }
  /**
   * Example: "b", 100,200, 25 gives b.moveAbsolute(100,200,25).
   */
  public void MoveAbsolute(String id,int x,int y,int iFramesNo)throws JLeoException{
    /* @id.moveAbsolute(x, y, iFramesNo);
     *       id
     *       id.moveAbsolute(x, y, iFramesNo)
     */
    String command=id+".moveAbsolute("+x+","+y+","+iFramesNo+")";
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  public String MoveAbsoluteElement(String id,int x,int y,int iFramesNo)throws JLeoException{
    /* @id.moveAbsolute(x, y, iFramesNo);
     *       id
     *       id.moveAbsolute(x, y, iFramesNo)
     */
    String command=id+".moveAbsolute("+x+","+y+","+iFramesNo+")";
    MoveAbsolute(id, x, y, iFramesNo);
    return command;
  }
  /**
   * Both ids are written bare. Example: "a", "b", 12 gives a.moveTo(b,12).
   */
  public void MoveTo(String id1, String id2, int iFramesNo)throws JLeoException{
    /* @id1.moveTo(id2, iFramesNo);
     *       id1
     *       id1.moveTo(id2, iFramesNo)
     */
    String command=id1+".moveTo("+id2+","+iFramesNo+")";
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  public String MoveToElement(String id1, String id2, int iFramesNo)throws JLeoException{
    /* @id1.moveTo(id2, iFramesNo);
     *       id1
     *       id1.moveTo(id2, iFramesNo)
     */
    String command=id1+".moveTo("+id2+","+iFramesNo+")";
    MoveTo(id1, id2, iFramesNo);
    return command;
  }
  /**
   * The jump variants take no frame count. Example: "b", 4,4 gives b.jumpRelative(4,4).
   */
  public void JumpRelative(String id, int xDelta, int yDelta)throws JLeoException{
    /* @id.jumpRelative(xDelta, yDelta);
     *       id
     *       id.jumpRelative(xDelta, yDelta)
     */
    String command=id+".jumpRelative("+xDelta+","+yDelta+")";
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  public String JumpRelativeElement(String id, int xDelta, int yDelta)throws JLeoException{
    /* @id.jumpRelative(xDelta, yDelta);
     *       id
     *       id.jumpRelative(xDelta, yDelta)
     */
    String command=id+".jumpRelative("+xDelta+","+yDelta+")";
    JumpRelative(id, xDelta, yDelta);
    return command;
  }
  /**
   * Example: "b", 0,0 gives b.jumpAbsolute(0,0).
   */
  public void JumpAbsolute(String id, int x, int y)throws JLeoException{
    /* @id.jumpAbsolute(x, y);
     *       id
     *       id.jumpAbsolute(x, y)
     */
    String command=id+".jumpAbsolute("+x+","+y+")";
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  public String JumpAbsoluteElement(String id, int x, int y)throws JLeoException{
    /* @id.jumpAbsolute(x, y);
     *       id
     *       id.jumpAbsolute(x, y)
     */
    String command=id+".jumpAbsolute("+x+","+y+")";
    JumpAbsolute(id, x, y);
    return command;
  }
  /**
   * Example: "a", "b" gives a.jumpTo(b).
   */
  public void JumpTo(String id1, String id2)throws JLeoException{
    /* @id1.jumpTo(id2);
     *       id1
     *       id1.jumpTo(id2)
     */
    String command=id1+".jumpTo("+id2+")";
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  public String JumpToElement(String id1, String id2)throws JLeoException{
    /* @id1.jumpTo(id2);
     *       id1
     *       id1.jumpTo(id2)
     */
    String command=id1+".jumpTo("+id2+")";
    JumpTo(id1, id2);
    return command;
  }
  /**
   * Example: "c", 255,255,0 gives c.setColor(255,255,0).
   */
  public void SetColor(String id, int r, int g, int b)throws JLeoException{
    /* @id.setColor(red,green,blue);
     *       id
     *       id.setColor(red,green,blue)
     */
    String command=id+".setColor("+r+","+g+","+b+")";
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  public String SetColorElement(String id, int r, int g, int b)throws JLeoException{
    /* @id.setColor(red,green,blue);
     *       id
     *       id.setColor(red,green,blue)
     */
    String command=id+".setColor("+r+","+g+","+b+")";
    SetColor(id, r, g, b);
    return command;
  }
  /**
   * Like setColor, with a fourth argument for the frame count. Example: "c", 0,0,0, 30 gives
   * c.smoothColor(0,0,0,30).
   */
  public void SmoothColor(String id, int r, int g, int b,int iFramesNo)throws JLeoException{
    /* @id.smoothColor(red,green,blue,iFramesNo);
     *       id
     *       id.smoothColor(red,green,blue,iFramesNo)
     */
    String command=id+".smoothColor("+r+","+g+","+b+","+iFramesNo+")";
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  public String SmoothColorElement(String id, int r, int g, int b,int iFramesNo)throws JLeoException{
    /* @id.smoothColor(red,green,blue,iFramesNo);
     *       id
     *       id.smoothColor(red,green,blue,iFramesNo)
     */
    String command=id+".smoothColor("+r+","+g+","+b+","+iFramesNo+")";
    SmoothColor(id, r, g, b, iFramesNo);
    return command;
  }
  /**
   * Moves one endpoint of a line to x,y. Example: l, 1, 30,40, 5 gives: l.moveEndpointAbs(1,30,40,5).
   */
  public void MoveEndpointAbs(String id,int endpoint,int x,int y,int iFramesNo)throws JLeoException{
    /* @id.moveEndpointAbs(endpoint, x, y, iFramesNo);
     *       id
     *       id.moveEndpointAbs(endpoint, x, y, iFramesNo)
     */
    String command=id+".moveEndpointAbs("+endpoint+","+x+","+y+","+iFramesNo+")";
    // Unlike most builders, this one has no Element variant returning the string.
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  /**
   * The new string is quoted as given. Example: "t", "bye" gives t.setString("bye").
   */
  public void SetString(String id, String string)throws JLeoException{
    /* @id.setString(string);
     *       id
     *       id.setString(string)
     */
    String command=id+".setString(\""+string+"\")";
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  public String SetStringElement(String id, String string)throws JLeoException{
    /* @id.setString(string)
     *       id
     *       id.setString(string)
     */
    String command=id+".setString(\""+string+"\")";
    SetString(id, string);
    return command;
  }
  /**
   * Example: "t", 5 gives t.setVisibility(5).
   */
  public void SetVisibility(String id, int vDelta)throws JLeoException{
    /* @id.setVisibility(vDelta);
     *       id
     *       id.setVisibility(vDelta)
     */
    String command=id+".setVisibility("+vDelta+")";
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  public String SetVisibilityElement(String id, int vDelta)throws JLeoException{
    /* @id.setVisibility(vDelta);
     *       id
     *       id.setVisibility(vDelta)
     */
    String command=id+".setVisibility("+vDelta+")";
    SetVisibility(id, vDelta);
    return command;
  }
  public void SetActive(String id, boolean active)throws JLeoException{
    /* @id.setActive(true/false);
     *       id
     *       id.setActive(true/false)
     */
    String command=id+".setActive("+active+")";
    // String concatenation turns the boolean into true or false. Example: "t", false gives
    // t.setActive(false).
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  public String SetActiveElement(String id, boolean active)throws JLeoException{
    /* @id.setActive(true/false);
     *       id
     *       id.setActive(true/false)
     */
    String command=id+".setActive("+active+")";
    SetActive(id,active);
    return command;
  }
  /**
   * Takes no id. Example: 0,0,0 gives bgColor(0,0,0).
   */
  public void BgColor(int r, int g, int b)throws JLeoException{
    /* @bgColor(red,green,blue);
     *       bgColor(red,green,blue)
     */
    String command="bgColor("+r+","+g+","+b+")";
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  public String BgColorElement(int r, int g, int b)throws JLeoException{
    /* @bgColor(red,green,blue);
     *       bgColor(red,green,blue)
     */
    String command="bgColor("+r+","+g+","+b+")";
    BgColor(r, g, b);
    return command;
  }
  /**
   * Checks run in a fixed order: parse first, then the open-block rule, so an unparsable begin()
   * is reported as a parse problem.
   */
  public void Begin()throws JLeoException{
    /* @begin();
     *       begin()
     */
    String command="begin()";
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    // Any begin() still open causes a refusal. The message cites the line where that earlier
    // begin() was written.
    if (this.beginCounter!=0)
      throw new JLeoException("there is a begin() not close with a end() before this one at line "+beginLine);
    this.beginCounter++;
    this.script+="\n"+command;
    write(command);
    // Read after write has advanced lineCounter, so beginLine is the line of this begin() itself.
    // After setSize and setDelay, for example, it is 3.
    this.beginLine=lineCounter;
  }
  public String BeginElement()throws JLeoException{
    /* @begin();
     *       begin()
     */
    String command="begin()";
    Begin();
    return command;
  }
  /**
   * Skips the Parser and checks only the counter.
   */
  public void End()throws JLeoException{
    /* @end();
     *       end()
     */
    String command="end()";
    // Requires exactly one open begin(). An end() with none open, or a second end() in a row, is
    // refused.
    if(this.beginCounter!=1)
      throw new JLeoException("there is no begin() opened before this end()");
    // Decrementing back to 0 lets the next Begin pass its check.
    this.beginCounter--;
    this.script+="\n"+command;
    write(command);
  }
  public String EndElement()throws JLeoException{
    /* @end();
     *       end()
     */
    String command="end()";
    End();
    return command;
  }
  /**
   * Example: 40 gives setDelay(40).
   */
  public void SetDelay(int delay)throws JLeoException{
    /* @setDelay(delay);
     *       setDelay(delay)
     */
    String command="setDelay("+delay+")";
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  /**
   * The size of the slide. A saved script starts with it, and the player reads its "(w,h)".
   */
  public void SetSize(int width, int height)throws JLeoException{
    /* @setSize(width,height);
     *       setSize(width,height)
     */
    String command="setSize("+width+","+height+")";
    // Example: 400,300 gives setSize(400,300).
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  public String SetDelayElement(int delay)throws JLeoException{
    /* @setDelay(delay);
     *       setDelay(delay)
     */
    String command="setDelay("+delay+")";
    SetDelay(delay);
    return command;
  }
  /**
   * Example: 5 gives noop(5).
   */
  public void Noop(int numberOfNoop)throws JLeoException{
    /* @noop(n);
     *       noop(n)
     */
    String command="noop("+numberOfNoop+")";
    if (this.commandParser.getCommand(command)==null)
      throw new JLeoException("problems with the parsing:\n "+command);
    this.script+="\n"+command;
    write(command);
  }
  /**
   * Returns the same noop string that Noop records, or throws if Noop rejects it.
   */
  public String NoopElement(int numberOfNoop)throws JLeoException{
    /* @noop(n);
     *       noop(n)
     */
    String command="noop("+numberOfNoop+")";
    Noop(numberOfNoop);
    return command;
  }
}
