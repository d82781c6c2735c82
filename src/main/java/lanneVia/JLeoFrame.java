/*
 * Opens a window that shows a slide painter with playback controls under it, sized from a
 * "(width,height)" text read from a file or a name. Both constructors read the source, parse the
 * size, and create one Gather buffer that a retriever and the painter share. They then lay out the
 * components. Closing the window closes the retriever and ends the JVM.
 */
package lanneVia;

import lorbeNia.animation.ApplicationPainterControls;
import lorbeNia.production.ApplicationFilereader;
import lorbeNia.production.ApplicationRetriever;

import jLeoWeb.animation.Painter;
import jLeoWeb.buffer.Gather;
import jLeoWeb.production.Filereader;
import jLeoWeb.production.Retriever;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;

/**
*
* La classe <code>JLeoFrame</code> affiche une fenêtre contenant un <code>Painter</code>
* et ses contrôles de lecture (<code>ApplicationPainterControls</code>).
* <br /><br />
* La résolution de la diapositive est lue dans le fichier, sous la forme "(largeur,hauteur)".
*
**/

public class JLeoFrame extends JFrame{

private Retriever ret;
private Painter painter;
private ApplicationPainterControls controls;
private Gather gat;
protected int width,height;

public JLeoFrame(File f){
  super(f.getName());
  // pack makes the frame displayable, which createImage in initComponents needs to return an
  // image.
  pack();

  //Application

  ApplicationFilereader reader = new ApplicationFilereader(f);
  String s = reader.Read();
  reader.Close();

  // Must run before initComponents, which sizes the image and the layout from width and height.
  initResolution(s);

  // The same Gather goes to the retriever here and to the Painter in initComponents.
  gat=new Gather(50,10);
  ret = new ApplicationRetriever(gat,f);

  //Fin Application
  initComponents();
 }

public JLeoFrame(String s) {
  super(s);
  pack();
  Filereader reader = new Filereader(s);
  String s2 = reader.Read();
  reader.Close();

  initResolution(s2);

  gat=new Gather(50,10);
  ret = new Retriever(gat,s);

  initComponents();


 }

public void closeFrame() {
  exitForm();
}

// Lit "(largeur,hauteur)" ; 400x400 par défaut, largeur minimale 400
private void initResolution(String s) {

  try {
    // "(640,480)" gives 640 and 480, and "(300,200)" gives width 400. A missing comma, non-digits
    // or a null string throws, so the catch sets 400x400.
    width= Integer.parseInt(s.substring(s.indexOf("(")+1,s.indexOf(",")));
    height= Integer.parseInt(s.substring(s.indexOf(",")+1,s.indexOf(")")));
    if (width < 400) {width=400;}
    if (height <=0) {height = 400;}
  }
  catch (Exception e) {
    width=400;
    height=400;
  }
}

private void initComponents() {
  Container c = getContentPane();
  c.setLayout(null);
  c.setBackground(Color.LIGHT_GRAY);
  Image img = c.createImage(width,height);
  Graphics g = img.getGraphics();
  painter = new Painter(gat,img,g,width,height);

  // Ajout JLecteur
  controls = new ApplicationPainterControls(painter,ret,"/img/player/");
  // The 400-pixel bar is centred under the slide: width 640 gives x=120. Since width is at least
  // 400, x is never negative.
  controls.setBounds((width-400)/2,height,400,70);

  c.add(painter);
  c.add(controls);

  addWindowListener (new JLWindowAdapter(this));
  // The extra 105 pixels of height hold the 70-pixel control bar and the window decorations.
  setBounds(50, 0, width+5, height+105);
}

private void exitForm() {

  // Closes the retriever before the window is disposed and the process exits.
  ret.Close();

  dispose();

  System.gc();

  System.exit(0);
  return;
}

private void exitFormEvent() {

  ret.Close();

  dispose();

  System.gc();

  System.exit(0);
  return;
}

public static void main(String args[]) {
  // With no argument, the String constructor is given an empty name.
  JLeoFrame f = args.length > 0 ? new JLeoFrame(new File(args[0])) : new JLeoFrame("");
  f.show();
}

public void windowClosing(WindowEvent e) {
  exitFormEvent();
}

private static class JLWindowAdapter extends WindowAdapter {
  private final JLeoFrame frame;

  private JLWindowAdapter(JLeoFrame frame) {
    this.frame = frame;
  }

  public void windowClosing (WindowEvent evt) {
    frame.exitForm (); // Ferme la fenetre et quitte l'application
  }
}

}
